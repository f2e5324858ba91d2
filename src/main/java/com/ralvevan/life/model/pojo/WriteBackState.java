package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * Reply of a multi-publish request (Gson target; no member is read).
 */
public class WriteBackState implements Serializable {

	/**
	 * Kept fixed so serialized replies still read back after the class changes.
	 */
	private static final long serialVersionUID = 7674918311415852851L;


}
