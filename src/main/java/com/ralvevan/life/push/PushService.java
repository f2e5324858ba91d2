/*
 * Runs the push connection on one background thread. onCreate parses any saved config and requests
 * a fresh one; either the fetch result or its finish callback starts that thread once. The thread
 * repeats a cycle: open a session with the first server, close it, ask the HTTP poll for the
 * latest push, sleep for the configured period. Decoded frames, poll results and fetched news
 * items are passed to PushMessageHandler as messages told apart by arg1. The static socket and
 * nextAlarm are shared with the alarm code through their static accessors.
 */
package com.ralvevan.life.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.UserState;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.ItemsByLoadMore;
import com.ralvevan.life.model.pojo.Msg;
import com.ralvevan.life.model.pojo.PushConfig;
import com.ralvevan.life.model.pojo.Servers;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.preference.AppConfigPrefs;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.request.ResponseParser;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.listener.ModelListener;
import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.PushNewsDetailActivity;
import com.ralvevan.life.utils.AlarmUtils;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.HashUtils;
import com.ralvevan.life.utils.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * 推送服务：从PUSH_MSG_CONFIG取得推送服务器，与之保持长连接（注册、心跳、接收推送），
 * 连接断开时改用PUSH_MSG_CONN的HTTP轮询；推送的新闻取到后以通知栏提示，点击打开PushNewsDetailActivity。
 * 设置中的推送开关决定收到的推送是否提示。
 */
public class PushService extends Service implements HttpTaskListener, ModelListener {

	/**
	 * Fixed header values that request() writes into every register and heartbeat frame.
	 */
	private static final short VERSION = 1;
	private static final short CMD_REGISTER = 257;
	private static final short BIZ_TYPE = 1;
	/** Heartbeat period when the config gives none, in seconds. */
	private static final int DEFAULT_PERIOD = 300;

	/**
	 * Static so that getSocket and closeSocket work without an instance. session sets it once the
	 * channel is open, and closeSocket clears it.
	 */
	private static SocketChannel socket;
	/**
	 * Epoch milliseconds of the next keep-alive alarm. It is 0 until first set, so the first
	 * onStartCommand arms the alarm.
	 */
	private static long nextAlarm;

	/**
	 * Not private: loadItem reads pushMsg and showNotification prefers pushItem's title, so
	 * whoever sets them must do so before those calls.
	 */
	boolean pushEnabled;
	Msg pushMsg;
	Item pushItem;

	/**
	 * Receives work from the connection thread and from the HTTP callbacks; arg1 tells the kinds
	 * apart.
	 */
	private final PushMessageHandler handler = new PushMessageHandler(this);
	private final PushCodec codec = new PushCodecImpl();
	/**
	 * Null until parsed from prefs or fetched. keepConnected, period and request read it on the
	 * connection thread.
	 */
	private PushConfig pushConfig;
	private Thread connThread;
	/**
	 * Volatile because onDestroy clears it on the main thread while the connection thread checks
	 * it in both loops.
	 */
	private volatile boolean running;

	/** The channel to the push server, or null while not connected. */
	public static SocketChannel getSocket() {
		return socket;
	}

	/** Records when the keep-alive alarm (PushAlarmReceiver) fires next. */
	public static void setNextAlarm(long time) {
		nextAlarm = time;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any callback can reach connect, which refuses to start a thread while it is
		// false.
		running = true;
		pushEnabled = SettingsObservable.getInstance().getSettings().getLoggedIn();
		SettingsObservable.getInstance().addObserver(this);

		// The saved config lets onFinish still start a connection when the fresh fetch fails.
		String saved = AppConfigPrefs.getPushConfig();
		if (saved != null && saved.length() > 0) {
			pushConfig = ResponseParser.parsePushConfig(saved);
		}
		ImageLoader.downloadData(RequestFactory.getInstance().getPushConfig(), this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The keep-alive alarm re-arms itself; it is set here when none is pending.
		if (nextAlarm < System.currentTimeMillis()) {
			// For example, with nextAlarm at 0 the alarm is set and nextAlarm becomes now plus
			// 300000 ms. Later starts before that time leave the alarm alone.
			AlarmUtils.setAlarm(this);
			setNextAlarm(System.currentTimeMillis() + 5 * 60 * 1000L);
		}
		// The system restarts a killed sticky service, possibly with a null intent; intent is not
		// read here.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Clearing running first lets both loops exit. The interrupt ends the thread's sleep or
		// select, and closing the socket ends a session.
		running = false;
		SettingsObservable.getInstance().removeObserver(this);
		if (connThread != null) {
			connThread.interrupt();
		}
		closeSocket();
		super.onDestroy();
	}

	/** The settings' push switch. */
	@Override
	public void onModelChanged(UserState model) {
		pushEnabled = model.getLoggedIn();
	}

	/**
	 * True when seq differs from the last push handled (kept in AppConfigPrefs), which it then
	 * becomes.
	 */
	boolean isNewSeq(String seq) {
		// Example: stored "41" and seq "42" stores 42 and returns true; the same seq again returns
		// false. Null or empty returns false and stores nothing.
		if (seq == null || seq.length() == 0 || seq.equals(AppConfigPrefs.getPushSeq())) {
			return false;
		}
		AppConfigPrefs.setPushSeq(seq);
		return true;
	}

	/** The full channel id of a pushed channel: "cq_news" is "news_cq_news"; none is the news channel. */
	String ext(String chlid) {
		// A value already starting with "news_" is returned unchanged, so the prefix is never
		// doubled.
		if (chlid == null || chlid.length() == 0) {
			return "news_cq_news";
		}
		return chlid.startsWith("news_") ? chlid : "news_" + chlid;
	}

	/** Loads the pushed news item (pushMsg's newsId) of the channel; onUpdate hands it to the handler. */
	void loadItem(String chlid) {
		// pushMsg must already be set, or this throws before any request is made.
		ImageLoader.downloadData(RequestFactory.getInstance().getNewsList(pushMsg.getNewsId(), chlid), this);
	}

	/**
	 * Shows the pushed news in the notification bar; a tap opens it in PushNewsDetailActivity.
	 * flag is the server's message code; quiet leaves out sound and vibration.
	 */
	void showNotification(Msg msg, String commentNo, String flag, boolean quiet) {
		if (msg == null) {
			return;
		}
		LogUtils.log("push " + msg.getNewsId() + " flag " + flag, "PushService");
		// Falls back to the message text when no item has been loaded or it has no title.
		String title = pushItem != null && pushItem.getTitle() != null ? pushItem.getTitle() : msg.getMsg();

		Intent intent = new Intent(this, PushNewsDetailActivity.class);
		intent.putExtra("pushserviceid", msg.getNewsId());
		intent.putExtra("commentno", commentNo);
		intent.putExtra("com.tencent_news_detail_chlid", msg.getChlid());
		intent.putExtra("com.tencent.news.newsdetail", getString(R.string.topic_department));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The same news id gives the same notification id and request code, so a repeated push
		// replaces its notification instead of adding one.
		int id = String.valueOf(msg.getNewsId()).hashCode();
		// FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent; FLAG_IMMUTABLE
		// is required on recent Android versions.
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_layout);
		views.setImageViewResource(R.id.iv_notify_icon, R.drawable.icon144_144_logo);
		views.setTextViewText(R.id.tv_notify_title, title);
		views.setViewVisibility(R.id.pb_notify_progress, View.GONE);

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification must name a channel, so the channel is created before the
		// builder uses its id.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "push");
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.icon144_144_logo).setContentTitle(title).setContentText(msg.getMsg())
				.setTicker(title).setContent(views).setContentIntent(contentIntent).setAutoCancel(true);
		// Without these defaults the notification is posted silently.
		if (!quiet) {
			builder.setDefaults(Notification.DEFAULT_ALL);
		}
		manager.notify(id, builder.build());
	}

	@Override
	public void onCancelled(HttpTag tag) {
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode rspCode, String rspMsg) {
		LogUtils.log(tag + " " + rspCode + " " + rspMsg, "PushService");
		// Without a fresh config the saved one still names a server.
		if (tag == HttpTag.PUSH_MSG_CONFIG && pushConfig != null) {
			connect();
		}
	}

	@Override
	public void onUpdate(HttpTag tag, Object update) {
		if (tag == HttpTag.PUSH_MSG_CONFIG) {
			pushConfig = (PushConfig) update;
			// Stored as a string that onCreate parses again on the next start.
			AppConfigPrefs.setPushConfig(pushConfig.toString());
			connect();
		} else if (tag == HttpTag.PUSH_MSG_CONN) {
			handler.obtainMessage(0, 64, 0, update).sendToTarget();
		} else if (tag == HttpTag.NEWS_LIST_ITEMS) {
			// Only the first returned item is used; its comment count travels beside it in the
			// bundle.
			ItemsByLoadMore items = (ItemsByLoadMore) update;
			if (items != null && items.getNewslist() != null && items.getNewslist().length > 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", items.getNewslist()[0]);
				bundle.putString("commentno", items.getNewslist()[0].getCommentNum());
				handler.obtainMessage(0, 1001, 0, bundle).sendToTarget();
			}
		}
	}

	/** Starts the connection thread once. */
	private void connect() {
		// connThread is never reset, so a later config does not start a second thread.
		// keepConnected picks up the new config on its next cycle.
		if (connThread != null || !running) {
			return;
		}
		connThread = new Thread(new Runnable() {
			@Override
			public void run() {
				keepConnected();
			}
		}, "PushService");
		connThread.start();
	}

	private int period() {
		try {
			// Both a non-numeric period and a missing one fall back to 300 seconds.
			return Integer.parseInt(pushConfig.getPeriod());
		} catch (RuntimeException e) {
			return DEFAULT_PERIOD;
		}
	}

	/**
	 * Holds the long connection to the first server of the config; while it is down the HTTP poll
	 * asks for the latest push, and the server is tried again a period later.
	 */
	private void keepConnected() {
		while (running) {
			// Read again on every cycle, so a config fetched meanwhile applies from the next
			// attempt.
			Servers[] servers = pushConfig.getServers();
			try {
				if (servers == null || servers.length == 0) {
					throw new IOException("no push server");
				}
				session(servers[0]);
			} catch (IOException e) {
				LogUtils.log("push connection: " + e, "PushService");
			} finally {
				// Runs whether the session ended by error or by shutdown, so getSocket returns
				// null between sessions.
				closeSocket();
			}
			if (!running) {
				break;
			}
			// While the long connection is down, the latest push arrives through this request's
			// onUpdate.
			ImageLoader.downloadData(RequestFactory.getInstance().getPushConnection(pushConfig.getAuth()), this);
			try {
				// With the default 300 s period this waits 300000 ms; an interrupt from onDestroy
				// ends the loop.
				Thread.sleep(period() * 1000L);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	/** Registers with the server, then reads its frames and sends a heartbeat every period. */
	private void session(Servers server) throws IOException {
		// The wake lock covers only the connect and the register send, and it is released even
		// when they fail.
		AlarmUtils.acquireWakeLock(this);
		SocketChannel channel;
		try {
			// Opens in blocking mode, so the connect completes first; non-blocking mode is then
			// needed for the selector.
			channel = SocketChannel.open(new InetSocketAddress(server.getIp(), server.getPort()));
			channel.configureBlocking(false);
			// Published before the register frame is sent, so other code sees the channel as soon
			// as it is open.
			socket = channel;
			send(channel, codec.encodeLogin(request()));
		} finally {
			AlarmUtils.releaseWakeLock();
		}
		Selector selector = Selector.open();
		try {
			channel.register(selector, SelectionKey.OP_READ);
			ByteBuffer in = ByteBuffer.allocate(8192);
			// Example: a period of 300 schedules the first heartbeat 300000 ms after the register.
			long heartbeat = System.currentTimeMillis() + period() * 1000L;
			while (running) {
				long wait = heartbeat - System.currentTimeMillis();
				// Checked before selecting because select(0) would block with no timeout; continue
				// recomputes the wait from the new deadline.
				if (wait <= 0) {
					send(channel, codec.encodeHeartbeat(request()));
					heartbeat = System.currentTimeMillis() + period() * 1000L;
					continue;
				}
				selector.select(wait);
				// Keys are cleared because the read below runs whether or not the channel was
				// ready.
				selector.selectedKeys().clear();
				// In non-blocking mode read returns 0 when nothing arrived before the timeout and
				// -1 when the server closed the stream.
				if (channel.read(in) < 0) {
					throw new EOFException("push server closed the connection");
				}
				in.flip();
				// compact keeps the bytes of an incomplete frame at the front of the buffer, so
				// the next read appends to them.
				readFrames(in);
				in.compact();
			}
		} finally {
			selector.close();
		}
	}

	/** Decodes every whole frame in the buffer; the decode flag is the frame's length (8 heartbeat, 9 register). */
	private void readFrames(ByteBuffer in) {
		// A frame starts with the byte 2, followed by a 2-byte big-endian length that counts the
		// whole frame including these three bytes.
		while (in.remaining() >= 3) {
			int start = in.position();
			// Skipping one byte at a time resyncs on the next possible frame start.
			if (in.get(start) != 2) {
				in.get();
				continue;
			}
			// Example: bytes 02 00 0A give a length of 10, so the frame is these 3 bytes plus 7
			// more.
			int length = in.getShort(start + 1) & 0xffff;
			// A length under 4 cannot hold a body, so the start byte is dropped and the scan
			// continues.
			if (length < 4) {
				in.get();
				continue;
			}
			// Returns with the position still at the frame start, so the partial frame is kept for
			// the next read.
			if (in.remaining() < length) {
				return;
			}
			byte[] frame = new byte[length];
			in.get(frame);
			stHead head = codec.decode(frame, length);
			if (head instanceof stResponseData) {
				// Response frames go to the handler; register replies are only logged, and any
				// other decoded type is dropped.
				handler.obtainMessage(0, 32, 0, head).sendToTarget();
			} else if (head instanceof stRegisterData) {
				LogUtils.log("registered: " + ((stRegisterData) head).getResult(), "PushService");
			}
		}
	}

	private static void send(SocketChannel channel, byte[] frame) throws IOException {
		ByteBuffer out = ByteBuffer.wrap(frame);
		// A non-blocking write may send only part of the buffer, so it repeats until every byte is
		// written.
		while (out.hasRemaining()) {
			channel.write(out);
		}
	}

	/** The register/heartbeat request: the member's uin, the device id's md5 (32 bytes) and the config's auth. */
	private stRequestData request() {
		stRequestData data = new stRequestData();
		data.setVersion(VERSION);
		data.setCommand(CMD_REGISTER);
		data.setBizType(BIZ_TYPE);
		// Stays 0 when no user is stored or the uin does not parse as an int.
		int userId = 0;
		UserInfo user = UserInfoDao.getInstance().getUserInfo();
		if (user != null) {
			try {
				userId = Integer.parseInt(user.getUin());
			} catch (RuntimeException e) {
				userId = 0;
			}
		}
		data.setUserId(userId);
		// Always 32 bytes; a shorter hash or a null one leaves the remaining bytes zero.
		byte[] devId = new byte[32];
		String md5 = HashUtils.md5(DeviceInfo.getDeviceId());
		if (md5 != null) {
			System.arraycopy(md5.getBytes(), 0, devId, 0, Math.min(32, md5.length()));
		}
		data.setDevId(devId);
		data.setReserved(0);
		byte[] auth = pushConfig.getAuth() == null ? new byte[0] : pushConfig.getAuth().getBytes();
		// The length field and the bytes come from the same array, so they always match; a missing
		// auth sends length 0.
		data.setAuthStrLen(auth.length);
		data.setacAuthStr(auth);
		return data;
	}

	private static void closeSocket() {
		// The field is cleared before closing, so getSocket stops returning the channel even if
		// close throws.
		SocketChannel channel = socket;
		socket = null;
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
