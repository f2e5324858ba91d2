/*
 * Lets the user write a forum thread with a subject, a message and up to eight photos, then
 * uploads the photos and posts the thread. submit checks the input, then sends one upload request
 * per chosen photo. Each upload callback, whether it succeeds, is cancelled or finishes with an
 * error, adds one entry to uploadResponses. When that count equals the number of uploads,
 * postThread turns the successful uploads into attachment keys and sends the thread request. The
 * photo grid holds a placeholder item that acts as the add slot, and each grid position doubles as
 * the request code for the camera or gallery activity that fills that slot.
 */
package com.ralvevan.life.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.ForumUpload;
import com.ralvevan.life.model.pojo.ForumUploadResponse;
import com.ralvevan.life.model.pojo.MediaItem;
import com.ralvevan.life.model.pojo.NewThread;
import com.ralvevan.life.model.pojo.ThreadResponse;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.NetStatusReceiver;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.PhotoAdapter;
import com.ralvevan.life.ui.view.ActionSheetPopup;
import com.ralvevan.life.ui.view.OnItemSelectedListener;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewThreadActivity extends BaseActivity implements OnItemSelectedListener{

	/**
	 * Taken from the "newThread" intent extra; it supplies the forum id and the upload hash and
	 * uid, so it must be non-null before submit runs.
	 */
	private NewThread newThread;
	private EditText subjectEdit;
	EditText messageEdit;
	PhotoAdapter imageAdapter;
	private GridView imageGrid;
	private WindowNavigationView navigationBar;
	ActionSheetPopup pickerDialog;
	/**
	 * One entry per photo sent in the current submit; its size is the number of upload callbacks
	 * to wait for.
	 */
	private List<ForumUpload> uploads;
	/**
	 * Gets one entry per upload callback, with failures recorded as ret -1, so its size can catch
	 * up with uploads even when requests fail.
	 */
	private List<ForumUploadResponse> uploadResponses;
	private ProgressDialog progressDialog;
	
	
	private void initViews(){
		progressDialog = new ProgressDialog(this);
		pickerDialog = new ActionSheetPopup(this);
		navigationBar = (WindowNavigationView)findViewById(R.id.navigation_view);
		navigationBar.setNavigationListener(this);
		navigationBar.showCommentBar();
		navigationBar.setTitle("发表新帖");
		navigationBar.setReportText("发表");
		this.subjectEdit = (EditText)findViewById(R.id.new_thread_title);
		this.messageEdit = (EditText)findViewById(R.id.new_thread_message);
		this.imageGrid = (GridView)findViewById(R.id.new_thread_images);
		
		// The grid starts with a single empty item, which serves as the slot for adding the first
		// photo.
		List<MediaItem> photos = new ArrayList<MediaItem>();
		MediaItem emptyItem = new MediaItem();
		photos.add(emptyItem);
		imageAdapter = new PhotoAdapter(this, photos);
		imageGrid.setAdapter(imageAdapter);
	}
	
	private void bindListeners(){
		pickerDialog.setItemListener(this);
		navigationBar.setReportClickListener(new NewThreadClickListener(this));
		imageGrid.setOnItemClickListener(new NewThreadItemClickListener(this));
	}
	
	/**
	 * The checks run in a fixed order: subject, then message, then a logged-in user, then network.
	 * A missing user opens the login screen with request code 101, and nothing is sent until every
	 * check passes.
	 */
	final void submit(){
		String subject = subjectEdit.getText().toString();
		String message = messageEdit.getText().toString();
		if (TextUtils.isEmpty(subject)) {
			ToastHelper.getInstance().showSuccess("主题不能为空");
		}else if (TextUtils.isEmpty(message)) {
			ToastHelper.getInstance().showSuccess("内容不能为空");
		}else if (UserInfoDao.getInstance().getUserInfo() == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("com.tencent.news.login_from", 2);
			startActivityForResult(intent, 101);
		}else if (NetStatusReceiver.networkType == 0) {
			ToastHelper.getInstance().showSuccess("无网络连接\n请启用数据网络");
		}else {
			progressDialog.setMessage("正在载入数据...");
			progressDialog.show();
			newThread.setSubject(subject);
			newThread.setMessage(message);
			// Both lists are cleared so that counts left over from an earlier submit cannot
			// trigger postThread too early.
			uploads.clear();
			uploadResponses.clear();
			
			if (imageAdapter.getCount() > 0) {
				for (int i = 0; i < imageAdapter.getCount(); i++) {
					MediaItem item = imageAdapter.getMediaItem(i);
					// Placeholder items carry no Uri, so they are skipped and only real photos are
					// uploaded.
					if (item != null && item.getUri() != null){
						Bitmap bitmap = BitmapUtils.decodeUri(getContentResolver(), item.getUri(), 1024);
						ForumUpload upload = new ForumUpload();
						upload.setHash(newThread.getUpload().getHash());
						upload.setUid(newThread.getUpload().getUid());
						upload.setFiledata(bitmap);
						uploads.add(upload);
						// Upload requests go out one after another without waiting, so replies can
						// arrive in any order; only their count is tracked.
						ImageLoader.downloadData(ForumApi.getInstance().uploadFile(newThread.getFid(), upload), this);
					}
				}
			}
			if (uploads.isEmpty()) {
				// With no images to upload, the thread is posted directly without any upload round.
				ImageLoader.downloadData(ForumApi.getInstance().newThread(newThread), this);
			}
		}
	}
	
	/**
	 * Only responses with ret 0 become attachment keys; null entries and the -1 entries made for
	 * failures are skipped. For example, aid 57 yields "attachnew[57][57]". The thread is still
	 * posted when every upload failed, just with an empty list.
	 */
	private void postThread(){
		List<String> uploadhashs = new ArrayList<String>();
		for (int i = 0; i < uploadResponses.size(); i++) {
			ForumUploadResponse uploadResponse = uploadResponses.get(i);
			if (uploadResponse != null && uploadResponse.getRet() == 0) {
				String aid = String.format("attachnew[%1$s][%2$s]", uploadResponse.getAid(), uploadResponse.getAid());
				uploadhashs.add(aid);
			}
		}
		newThread.setAttachnew(uploadhashs);
		ImageLoader.downloadData(ForumApi.getInstance().newThread(newThread), this);
	}
	
	/**
	 * The grid position arrives as the request code, so onActivityResult knows which slot to fill.
	 * action_first opens the camera and action_second opens the image gallery.
	 */
	@Override
	public void onItemSelected(View v, int position) {
		switch(v.getId()){
		case R.id.action_first:
			Intent imageCaptureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(imageCaptureIntent, position);
			break;
		case R.id.action_second:
			Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(imagePickerIntent, position);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A cancelled upload is counted as a failed one, so the expected count is still reached and
	 * the thread still gets posted. A cancelled thread request closes the progress dialog and
	 * shows the error toast.
	 */
	@Override
	public void onCancelled(HttpTag tag) {
		if (tag == HttpTag.FORUM_FILE_UPLOAD) {
			ForumUploadResponse response = new ForumUploadResponse();
			response.setRet(-1);
			uploadResponses.add(response);
			if (uploads.size() > 0 && uploads.size() == uploadResponses.size()) {
				postThread();
			}
		}else {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			ToastHelper.getInstance().showError("发送失败，请重试");
		}
	}
	
	/**
	 * Handled exactly like onCancelled: an upload that ends here counts as a failure with ret -1,
	 * and any other request shows the error.
	 */
	@Override
	public void onFinish(HttpTag tag, HttpCode resultCode, String message) {
		if (tag == HttpTag.FORUM_FILE_UPLOAD) {
			ForumUploadResponse response = new ForumUploadResponse();
			response.setRet(-1);
			uploadResponses.add(response);
			if (uploads.size() > 0 && uploads.size() == uploadResponses.size()) {
				postThread();
			}
		}else {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			ToastHelper.getInstance().showError("发送失败，请重试");
		}
	}
	
	@Override
	public void onUpdate(HttpTag tag, Object data) {
		// A post counts as successful only when the server returns the message value
		// "post_newthread_succeed"; any other reply, including null, shows the error toast.
		if (tag == HttpTag.FORUM_NEW_THREAD) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			ThreadResponse response = (ThreadResponse)data;
			if (response != null && response.getMessage() != null && "post_newthread_succeed".equals(response.getMessage().getMessageval())) {
				ToastHelper.getInstance().showInfo("发送成功");
				closeActivity();
			}else {
				ToastHelper.getInstance().showError("发送失败，请重试");
			}
		}else if (tag == HttpTag.FORUM_FILE_UPLOAD) {
			ForumUploadResponse response = (ForumUploadResponse)data;
			// The response is added even when it is null, because postThread filters out null
			// entries.
			uploadResponses.add(response);
			if (uploads.size() > 0 && uploads.size() == uploadResponses.size()) {
				postThread();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (pickerDialog.isShowing()) {
			pickerDialog.dismiss();
		}
		if (resultCode == RESULT_OK && data != null) {
			// Thumbnails are decoded at 100dp converted to pixels; the full-size decode happens
			// later, in submit.
			int thumbnailSize = DeviceInfo.dpToPx(100);
			// result of the multi-image picker
			if (requestCode == 100) {
				@SuppressWarnings("unchecked")
				List<Uri> uris = data.getParcelableArrayListExtra("uris");
				if (uris != null) {
					List<MediaItem> items = new ArrayList<MediaItem>();
					if (uris.size() == 0) {
						MediaItem emptyItem = new MediaItem();
						items.add(emptyItem);
						imageAdapter.setItems(items);
					}else {
						for (Uri uri : uris) {
							MediaItem item = new MediaItem();
							Bitmap bitmap = BitmapUtils.decodeUri(getContentResolver(), uri, thumbnailSize);
							item.setThumbnail(bitmap);
							item.setUri(uri);
							// Position 1 marks the slot as filled; in the camera and gallery path,
							// position 0 means the slot is still a placeholder.
							item.setPosition(1);
							items.add(item);
						}
						// A trailing placeholder is added only while there are fewer than eight
						// photos, which caps the grid at eight filled slots.
						if (items.size() < 8) {
							MediaItem emptyItem = new MediaItem();
							items.add(emptyItem);
						}
					}
					imageAdapter.setItems(items);
					imageAdapter.notifyDataSetChanged();
				}
			}else {
				Bitmap bitmap = null;
				Uri uri = null;
				// Extras with a "data" bitmap are the camera case. That bitmap is saved under a
				// random UUID .jpg name in the upload directory so it has a file Uri. If saving
				// fails, uri stays null: the thumbnail still shows, but submit skips the item.
				Bundle extras = data.getExtras();
				if (extras != null) {
					bitmap = (Bitmap) extras.get("data");
					try {
						String saveFilePath =  StoragePaths.UPLOAD_DIR + UUID.randomUUID().toString() + ".jpg";
						BitmapUtils.saveBitmap(bitmap, saveFilePath, 100);
						uri = Uri.fromFile(new File(saveFilePath));
					} catch (Exception e) {
						e.printStackTrace();
						uri = null;
					}
				}else {
					// The gallery case returns a content Uri, which is decoded to a thumbnail.
					uri = data.getData();
					bitmap = BitmapUtils.decodeUri(getContentResolver(), uri, thumbnailSize);
				}
				
				// Only request codes 0–7 are grid slots; the login result (101) and the
				// multi-picker result (100) never reach this branch.
				if (requestCode < 8 && bitmap != null) {
					MediaItem item = imageAdapter.getMediaItem(requestCode);
					if (item != null) {
						// Filling a placeholder appends a new placeholder, unless the filled slot
						// is the eighth (index 7). For example, filling an empty slot 2 adds a
						// slot 3, while replacing an existing photo adds nothing.
						if (requestCode < 7 && item.getPosition() == 0) {
							MediaItem emptyItem = new MediaItem();
							imageAdapter.addItem(emptyItem);
						}
						item.setThumbnail(bitmap);
						item.setUri(uri);
						// Position rises by one each time the slot is filled, so any non-zero
						// value means the slot holds a photo.
						item.setPosition(item.getPosition() + 1);
						imageAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_thread_layout);
		this.newThread = (NewThread)getIntent().getSerializableExtra("newThread");
		// Both lists must exist before any callback arrives, because every callback reads their
		// sizes.
		this.uploads = new ArrayList<ForumUpload>();
		this.uploadResponses = new ArrayList<ForumUploadResponse>();
		initViews();
		bindListeners();
	}
	
}
