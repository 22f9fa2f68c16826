// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

/**
 * A tab stop, measured from the left of the frame. Type 2 right-aligns the text that follows at
 * the stop, type 3 centres it on the stop, any other type starts it at the stop.
 */
public class JCTab {
	final double pos;
	final int type;

	public JCTab(JCUnit.Measure position, int type) {
		this.pos = position.pt;
		this.type = type;
	}
}
