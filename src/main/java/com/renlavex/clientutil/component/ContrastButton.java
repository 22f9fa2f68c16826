/*
 * Button whose text colour is recomputed through twiddle, one colour channel at a time, whenever
 * the background is set.
 */
package com.renlavex.clientutil.component;

import java.awt.Color;

import javax.swing.JButton;

public class ContrastButton extends JButton
{
	public ContrastButton()
	{
		super();
		setBackground(Color.gray);
	}
	
	public ContrastButton(String text)
	{
		super(text);
		setBackground(Color.gray);
	}
	
	public void setBackground(Color color)
	{
		super.setBackground(color);
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		Color foreground = new Color(twiddle(r), twiddle(g), twiddle(b));
		setForeground(foreground);
	}
	
	/**
	 * Channels above 192 or below 64 are inverted and the rest shift by 128: 200 gives 55, 30
	 * gives 225, 100 gives 228, and the default gray's 128 gives 0, so its text is black.
	 */
	public static int twiddle(int i)
	{
		if (i > 192) { return (255-i); }
		if (i < 64) { return (255-i); }
		return ((i+128) % 256);
	}
}
