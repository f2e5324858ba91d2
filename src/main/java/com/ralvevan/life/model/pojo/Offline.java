package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * An offline-download entry of the remote config (Gson target; no member is read).
 */
public class Offline implements Serializable {

	/**
	 * The class has no fields. Gson skips every key, so each entry becomes an empty instance.
	 */
	private static final long serialVersionUID = 545363681616962640L;


}
