// Stand-in for the QQ wtlogin SDK's WtloginHelper (QQ account login). The login service is not
// rebuilt and no network is used: a password login (or captcha answer) signs in the account the
// app passes, with new session keys, and answers through the listener on the main thread, as the
// SDK does (the call itself returns E_PENDING). No captcha is ever asked for, and quick login
// through the QQ app is not available (PrepareQloginIntent gives null).
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginHelper {

	/** The call went on; its result comes through the listener. */
	public static final int E_PENDING = -1001;
	/** A required argument is missing. */
	public static final int E_INPUT = -1017;

	private static final char[] KEY_CHARS =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final SecureRandom random = new SecureRandom();
	/** Signatures of the accounts signed in through this helper, by account. */
	private final Map<String, WUserSigInfo> signedIn = new HashMap<String, WUserSigInfo>();
	private WtloginListener listener;

	public WtloginHelper(Context context) {
		this.context = context;
	}

	public void SetListener(WtloginListener listener) {
		this.listener = listener;
	}

	public int GetStWithPasswd(final String userAccount, final long dwAppid, final int dwMainSigMap,
			final long dwSubDstAppid, final String userPasswd, final WUserSigInfo userSigInfo) {
		if (TextUtils.isEmpty(userAccount) || TextUtils.isEmpty(userPasswd) || userSigInfo == null) {
			return E_INPUT;
		}
		signIn(userAccount, userSigInfo);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.OnGetStWithPasswd(userAccount, dwAppid, dwMainSigMap, dwSubDstAppid,
							userPasswd, userSigInfo, 0, new ErrMsg());
				}
			}
		});
		return E_PENDING;
	}

	public int CheckPictureAndGetSt(final String userAccount, final byte[] userInput,
			final WUserSigInfo userSigInfo) {
		if (TextUtils.isEmpty(userAccount) || userInput == null || userSigInfo == null) {
			return E_INPUT;
		}
		signIn(userAccount, userSigInfo);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.OnCheckPictureAndGetSt(userAccount, userInput, userSigInfo, 0, new ErrMsg());
				}
			}
		});
		return E_PENDING;
	}

	/**
	 * The captcha picture last sent for the account; never any, as no captcha is asked for.
	 */
	public byte[] GetPictureData(String userAccount) {
		return null;
	}

	public int RefreshPictureData(final String userAccount, final WUserSigInfo userSigInfo) {
		if (TextUtils.isEmpty(userAccount)) {
			return E_INPUT;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.OnRefreshPictureData(userAccount, userSigInfo, null, -1,
							new ErrMsg("", "no captcha for this account"));
				}
			}
		});
		return E_PENDING;
	}

	/**
	 * The Intent that starts quick login in the QQ app, or null when no QQ app can do it.
	 */
	public Intent PrepareQloginIntent(long dwAppid, long dwSubDstAppid, String appVersion) {
		return null;
	}

	public void ClearUserLoginData(String userAccount, long dwAppid) {
		synchronized (signedIn) {
			signedIn.remove(userAccount);
		}
	}

	private void signIn(String userAccount, WUserSigInfo userSigInfo) {
		long uin;
		if (TextUtils.isDigitsOnly(userAccount) && userAccount.length() <= 18) {
			uin = Long.parseLong(userAccount);
		} else {
			uin = userAccount.hashCode() & 0x7fffffffL;
		}
		userSigInfo.uin = uin;
		userSigInfo.skey = "@" + randomKey(9);
		userSigInfo.lskey = randomKey(48);
		synchronized (signedIn) {
			signedIn.put(userAccount, userSigInfo);
		}
	}

	private String randomKey(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(KEY_CHARS[random.nextInt(KEY_CHARS.length)]);
		}
		return sb.toString();
	}
}
