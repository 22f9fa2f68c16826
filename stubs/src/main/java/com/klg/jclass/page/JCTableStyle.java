// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.awt.Color;

/** Look of a table: here only the shade behind its header rows. */
public class JCTableStyle implements Cloneable {
	/** Header rows on light grey. */
	public static final JCTableStyle STYLE_2 = new JCTableStyle(new Color(225, 225, 225));

	final Color headerShade;

	JCTableStyle(Color headerShade) {
		this.headerShade = headerShade;
	}

	@Override
	public JCTableStyle clone() {
		try {
			return (JCTableStyle) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
