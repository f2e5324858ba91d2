// Stand-in for the QQ wtlogin SDK's ErrMsg: the message that comes with a login result code.
package oicq.wlogin_sdk.tools;

public class ErrMsg {

	private String title = "";
	private String message = "";

	public ErrMsg() {
	}

	public ErrMsg(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
