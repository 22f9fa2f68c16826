package com.renlavex.clientutil.component;

import java.awt.Dimension;

/**
 * A titled border with a font size of 14 and an icon size of 20x20.
 */
public class BigTitledBorder extends IconTitledBorder
{
	/**
	 * drawLine defaults to true. The icon is null, with a 14 point title and a 20x20 icon size.
	 */
	public BigTitledBorder(String title)
	{
		this(title, true);
	}
	
	public BigTitledBorder(String title, boolean drawLine)
	{
		super(title, null, 14, new Dimension(20, 20), drawLine);
	}
}
