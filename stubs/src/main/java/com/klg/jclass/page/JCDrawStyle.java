// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.awt.Color;

/** Colour and width (points) of drawn lines: rules and table borders. */
public class JCDrawStyle implements Cloneable {
	public static final JCDrawStyle LINE = new JCDrawStyle(0.5f);
	public static final JCDrawStyle LINE_1POINT = new JCDrawStyle(1f);

	Color color = Color.black;
	float width;

	public JCDrawStyle() {
		this(1f);
	}

	JCDrawStyle(float width) {
		this.width = width;
	}

	public void setForegroundColor(Color color) {
		this.color = color;
	}

	@Override
	public JCDrawStyle clone() {
		try {
			return (JCDrawStyle) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
