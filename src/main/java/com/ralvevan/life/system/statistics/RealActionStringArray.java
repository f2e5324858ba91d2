/*
 * Gson target for reading a stored data file once its contents are wrapped as an object holding a
 * realAction array.
 */
package com.ralvevan.life.system.statistics;

import java.io.Serializable;

public class RealActionStringArray implements Serializable {

	private static final long serialVersionUID = -2936678934921741423L;

	String[] realAction;

	public String[] getRealAction() {
		return realAction;
	}

	public void setRealAction(String[] realActionStringArray) {
		this.realAction = realActionStringArray;
	}

}
