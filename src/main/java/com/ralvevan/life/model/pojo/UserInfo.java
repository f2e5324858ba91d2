package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * The logged-in QQ user with the keys that make up the request cookie, and the member card once it
 * is known. Stored by UserInfoDao as the JSON of toString().
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 7305464747235938445L;

	private String account;
	private String uin;
	private String luin;
	private String skey;
	private String lskey;
	private String nick;
	private String headurl;
	private String sex;
	private String strongCookieSession;
	/**
	 * Null until the member card has been fetched.
	 */
	private CqlifeCardInfo cardInfo;

	/**
	 * The cookie sent with authenticated requests, ending with a separator so that another
	 * cookie can follow, e.g. "luin=o0123; lskey=k; uin=123; skey=s; ".
	 */
	public String creatCookieStr() {
		// A null key appears as the text "null" because of string concatenation. For example, luin
		// 123 gives "luin=o0123".
		return "luin=o0" + luin + "; lskey=" + lskey + "; uin=" + uin + "; skey=" + skey + "; ";
	}

	@Override
	public String toString() {
		// This JSON is the stored form, so renaming a field changes the stored key and old records
		// lose that value.
		return new Gson().toJson(this);
	}


	public String getAccount() {
		return account;
	}

	public String getUin() {
		return uin;
	}

	public String getLuin() {
		return luin;
	}

	public String getSkey() {
		return skey;
	}

	public String getLskey() {
		return lskey;
	}

	public String getNick() {
		return nick;
	}

	public String getHeadurl() {
		return headurl;
	}

	public String getSex() {
		return sex;
	}

	public String getStrongCookieSession() {
		return strongCookieSession;
	}

	public CqlifeCardInfo getCardInfo() {
		return cardInfo;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setLuin(String luin) {
		this.luin = luin;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public void setLskey(String lskey) {
		this.lskey = lskey;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStrongCookieSession(String strongCookieSession) {
		this.strongCookieSession = strongCookieSession;
	}

	public void setCardInfo(CqlifeCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

}
