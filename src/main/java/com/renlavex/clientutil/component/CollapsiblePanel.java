/*
 * Shows a content panel below or beside a clickable header, hiding or showing it on each click.
 * The outer constructor stores orientation and state before building HeaderPanel, which reads both
 * to size itself and to choose its arrow icons when painting. toggleSelection flips selected, sets
 * the content's visibility to match, lays the panel out again and repaints the header so its arrow
 * follows.
 */
package com.renlavex.clientutil.component;

import com.renlavex.resources.ResourceHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class CollapsiblePanel extends JPanel
{
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	/**
	 * True while the content is shown; HeaderPanel reads it to choose its arrows.
	 */
	private boolean selected;
	private int orientation;
	private JPanel contentPanel;
	private HeaderPanel headerPanel;
	
	/**
	 * Clickable header that toggles the content panel.
	 */
	private class HeaderPanel extends JPanel implements MouseListener
	{
		private String text;
		private Font font;
		private final ImageIcon downIcon = ResourceHandler.getIcon("ArrowsDown.gif");
		private final ImageIcon upIcon = ResourceHandler.getIcon("ArrowsUp.gif");
		private final ImageIcon leftIcon = ResourceHandler.getIcon("ArrowsLeft.gif");
		private final ImageIcon rightIcon = ResourceHandler.getIcon("ArrowsRight.gif");
		
		/**
		 * OFFSET is the title's x position, clear of the 16-pixel arrow drawn PAD pixels in from
		 * the edge.
		 */
		private final int OFFSET = 30;
		private final int PAD = 5;
		
		public HeaderPanel(String text)
		{
			addMouseListener(this);
			
			this.text = text;
            font = new DefaultFont(14);
			// A horizontal header is a 20-pixel strip with a grey bottom line; a vertical header
			// is a 20-pixel column.
			if (orientation == HORIZONTAL)
			{
				setBorder(new MatteBorder(0, 0, 1, 0, Color.gray));
				setPreferredSize(new Dimension(200, 20));
			}
			else
			{
				setPreferredSize(new Dimension(20, 200));
			}
		}
		
		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			String displayText = text;			
			
			if (orientation == HORIZONTAL)
			{
				int h = 16;
				if (selected)
					g2.drawImage(upIcon.getImage(), PAD, 0, h, h, this);
				else
					g2.drawImage(downIcon.getImage(), PAD, 0, h, h, this);

				g2.setFont(font);
				FontRenderContext frc = g2.getFontRenderContext();
				LineMetrics lm = font.getLineMetrics(displayText, frc);
				float height = lm.getAscent() + lm.getDescent();
				float x = OFFSET;
				// Baseline that centres the text in the 16-pixel icon band: with ascent 12 and
				// descent 3, height is 15 and y = (16 + 15) / 2 - 3 = 12.5.
				float y = (h + height) / 2 - lm.getDescent();
				
				g2.drawString(displayText, x, y);
			}
			else
			{
				// The vertical header draws only the arrow; the title is not painted.
				int w = 16;
				if (selected)
					g2.drawImage(leftIcon.getImage(), 0, PAD, w, w, this);
				else
					g2.drawImage(rightIcon.getImage(), 0, PAD, w, w, this);
			}
		}
		
		/**
		 * A click anywhere in the header toggles; the other mouse events are ignored.
		 */
		public void mouseClicked(MouseEvent event)
		{
			toggleSelection();
		}
		
		public void mouseEntered(MouseEvent event)
		{
		}
		
		public void mouseExited(MouseEvent event)
		{
		}
		
		public void mousePressed(MouseEvent event)
		{
		}
		
		public void mouseReleased(MouseEvent event)
		{
		}
	}
	
	public CollapsiblePanel(String title, JPanel panel)
	{
		// Horizontal and initially expanded.
		this(title, panel, true, HORIZONTAL);
	}
	
	public CollapsiblePanel(String title, JPanel panel, boolean state, int orientation)
	{
		super(new BorderLayout(1, 1));
		
		// Must be set before HeaderPanel is built, because its constructor reads it.
		this.orientation = orientation;
		this.selected = state;
		contentPanel = panel;
		headerPanel = new HeaderPanel(title);
		// true starts the panel expanded, false collapsed.
		contentPanel.setVisible(state);
		
		if (orientation == HORIZONTAL)
		{
			add(headerPanel, BorderLayout.NORTH);
			add(contentPanel, BorderLayout.CENTER);
		}
		else
		{
			add(headerPanel, BorderLayout.WEST);
			add(contentPanel, BorderLayout.CENTER);
		}
	}
	

	/**
     * Toggle the selection state.
	 */
	public void toggleSelection()
	{
		selected = !selected;
		// Visibility follows selected, also while the panel is not on screen.
		if (!selected)
			contentPanel.setVisible(false);
		else
			contentPanel.setVisible(true);
		// validate lays the panel out again for the changed content, and the header repaint swaps
		// the arrow.
		this.validate();
		headerPanel.repaint();
	}
	
}
