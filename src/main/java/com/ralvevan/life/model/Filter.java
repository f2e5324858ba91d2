package com.ralvevan.life.model;

/**
 * provide a interface for using the filter of specific objects
 */
public abstract class Filter {

	/**
	 * Returns true when obj passes this filter.
	 */
	public abstract boolean accept(Object obj);

}
