// Stand-in for the QQ wtlogin SDK's WUserSigInfo: the signatures a login hands back. The
// stand-in keeps the QQ number and the session keys used for cookies (skey, lskey).
package oicq.wlogin_sdk.request;

public class WUserSigInfo {

	/** QQ number of the signed-in account. */
	public long uin;
	/** Session key (cookie "skey"). */
	public String skey;
	/** Long session key (cookie "lskey"). */
	public String lskey;
}
