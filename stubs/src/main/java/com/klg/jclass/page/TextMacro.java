// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

/** Text filled in for each page when it is put out. */
public enum TextMacro {
	PAGE_NUMBER, PAGE_TOTAL;

	String value(int page, int total) {
		return String.valueOf(this == PAGE_NUMBER ? page : total);
	}
}
