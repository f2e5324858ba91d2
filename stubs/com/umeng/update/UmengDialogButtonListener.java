// Stand-in for the Umeng update SDK's UmengDialogButtonListener: the callback for the buttons of
// the update dialog (status codes such as 6 = "remind me later").
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}
