// Stand-in for the QQ wtlogin SDK's WtloginListener: the callbacks of WtloginHelper's
// asynchronous calls (ret 0 = done, 1 = wrong account or password, 2 = captcha needed).
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

public abstract class WtloginListener {

	public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap,
			long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
	}

	public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput,
			WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
	}

	public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo,
			byte[] pictureData, int ret, ErrMsg errMsg) {
	}
}
