package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * A hot-channel entry of the remote config (Gson target; no member is read).
 */
public class HotChannel implements Serializable {

	/**
	 * The class has no fields. Gson skips every key, so each entry becomes an empty instance.
	 */
	private static final long serialVersionUID = 3741603982383516983L;


}
