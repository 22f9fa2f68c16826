package com.renlavex.clientutil.util;

/**
 * A value paired with the string shown for it, for example as an item of a combo box.
 */
public class StringValuePair {
	private String string;
	private Object value;

	/**
	 * @param string the string shown for the value
	 * @param value the value
	 */
	public StringValuePair(String string, Object value) {
		this.string = string;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * @return the string shown for the value
	 */
	public String toString() {
		return string;
	}
}
