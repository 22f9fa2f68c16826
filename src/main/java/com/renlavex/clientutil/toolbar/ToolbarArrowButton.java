/*
 * A toolbar button that can hold a popup menu and, when showArrow is set, draws a small grey
 * down-pointing triangle centred on its bottom edge after the normal painting.
 */
package com.renlavex.clientutil.toolbar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JPopupMenu;

/**
 * Same as a toolbar button, but holds an associated JPopupMenu and can
 * paint a small down-arrow below its content.
 */
public class ToolbarArrowButton extends ToolbarButton {
	
	private JPopupMenu popupMenu = null;
	private boolean showArrow;

	public ToolbarArrowButton(String labelTop, String labelBottom, int functionId, boolean showArrow){
		super(labelTop, labelBottom, functionId);
		this.showArrow = showArrow;
	}
	
	public ToolbarArrowButton(int functionId, boolean showArrow){
		this(null, null, functionId, showArrow);
	}
	
	public void setPopupMenu(JPopupMenu menu) {
		// Clearing the menu hides a menu that was set before, so it does not stay on screen
		// detached from the button.
		if (menu == null && popupMenu != null) {
			popupMenu.setVisible(false);
		}
		popupMenu = menu;
		
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (showArrow){
			Polygon p = new Polygon();
			// For a 40x30 button, the points are (20,30), (16,26) and (24,26), giving an
			// 8-pixel-wide triangle whose tip touches the bottom edge.
			int x = getWidth() / 2;
			int y = getHeight();
			p.addPoint(x, y);
			p.addPoint(x - 4, y - 4);
			p.addPoint(x + 4, y - 4);
			g.setColor(Color.GRAY);
			g.fillPolygon(p);
		}
	}

}
