// Stand-in for the Tencent open SDK's IUiListener: the result callback of QQ login, user info,
// share and post calls.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
