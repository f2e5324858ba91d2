/*
 * Pairs a request with the listener for its response, plus a sequence number that is set after
 * construction.
 */
package com.ralvevan.life.model.pojo;

import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTaskListener;

public class CommandPair {
	private CommonHeaderRequest primary;
	private HttpTaskListener secondary;
	/**
	 * The constructor does not set this, so it stays 0 until setSequence is called.
	 */
	private long sequence;

	public CommandPair(CommonHeaderRequest primary, HttpTaskListener secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	public long getSequence() {
		return sequence;
	}

	public CommonHeaderRequest getPrimary() {
		return primary;
	}

	public HttpTaskListener getSecondary() {
		return secondary;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	/**
	 * Pairs are equal when their requests' keys are equal, whatever their listeners or sequences;
	 * a null primary on either side throws NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof CommandPair) {
			CommandPair pair = (CommandPair) o;
			result = pair.primary.getKey().equals(primary.getKey());
		}
		return result;
	}
}
