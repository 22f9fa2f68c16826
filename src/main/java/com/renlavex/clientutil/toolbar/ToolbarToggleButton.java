/*
 * A toggle button that takes part in a toolbar. Its text can appear as full text, or as compact
 * top and bottom labels under the icon with the full text in the tooltip. Clicks are handled by
 * its own actionPerformed and passed to every registered ToolbarListener in the order they were
 * added. Its function id is always 0, so Toolbar.getFunctionList leaves it out.
 */
package com.renlavex.clientutil.toolbar;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class ToolbarToggleButton extends JToggleButton implements ToolbarComponent, ActionListener
{
	protected List<ToolbarListener> listeners = new ArrayList<ToolbarListener>();

	protected String labelTop;
	protected String labelBottom;
	/**
	 * This starts true in the constructor, so text set before any setShowText call is shown in
	 * full.
	 */
	private boolean displayFullText;
	private String displayText = "";
	
	public ToolbarToggleButton(String labelTop, String labelBottom){
		super();
		// labelBottom is assigned before setLabelTop runs, so both labels are in place before any
		// text is built.
		this.labelBottom = labelBottom;
		this.displayFullText = true;
		this.setLabelTop(labelTop);
		setContentAreaFilled(false);
		setMargin(new Insets(0,0,0,0));
		setBorderPainted(false);
		setHorizontalAlignment(SwingConstants.LEFT);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setRolloverEnabled(true);
		setAlignmentY(Component.TOP_ALIGNMENT);
		addActionListener(this);
	}
	
	public void setLabelTop(String t){
		labelTop = t;
		// With a top label, the text is centred below the icon, and the -10 gap pulls it up 10
		// pixels toward the icon. Without a top label, the content is left-aligned.
		if (t != null){
			setVerticalTextPosition(AbstractButton.BOTTOM);
			setHorizontalTextPosition(SwingConstants.CENTER);
			setIconTextGap(-10);
		}else{
			setHorizontalAlignment(SwingConstants.LEFT);
		}
	}
	
	/**
	 * Both branches call super.setToolTipText, which skips the HTML wrapping in this class's
	 * setToolTipText. So tooltips set here appear as plain displayText.
	 */
	public void setShowText(boolean displayFullText){
		this.displayFullText = displayFullText;
		if (displayFullText) {
			super.setText(displayText);
			super.setToolTipText(displayText);
		}else{
			super.setToolTipText(displayText);
			if (labelTop != null){
				super.setFont(new Font("Arial", Font.PLAIN, 11));
				// With labelTop "Edit" and labelBottom "Rows", this builds
				// "<html><body><center><p></p><p>Edit</p><p> Rows</p></body></html>". The empty
				// first paragraph adds space above the labels.
				StringBuilder s = new StringBuilder("<html><body><center><p></p><p>");
				s.append(labelTop);
				s.append("</p>");
				if (labelBottom != null){
					s.append("<p> ");
					s.append(labelBottom);
					s.append("</p>");
				}
				s.append("</body></html>");
				super.setText(s.toString());
			}else{
				// With no top label, compact mode shows only the icon, and displayText survives
				// only as the tooltip.
				super.setText("");
			}
		}
	}
	
	public String getDisplayText() {
		return displayText;
	}
	
	/**
	 * Sets the text for the toolbar button.  If text is set when the toolbar button
	 * is in image-mode, the tooltip text will be changed
	 */
	public void setText(String text) {
		// The text is stored first and then shown again in the current mode, so calling setText in
		// compact mode changes only the tooltip.
		displayText = text;
		setShowText(displayFullText);
	}
	
	public void addToolbarListener(ToolbarListener t){
		// There is no duplicate check, so adding the same listener twice makes it receive each
		// event twice.
		listeners.add(t);
	}
	
	public void removeToolbarListener(ToolbarListener t){
		listeners.remove(t);
	}
	
	public void performAction(){
		EventObject e = new EventObject(this);
		fireActionOccurred(e);
	}
	
	protected void fireActionOccurred(EventObject e){
		ListIterator<ToolbarListener> listIterator = listeners.listIterator();
		while (listIterator.hasNext()){
			ToolbarListener t = listIterator.next();
			t.componentActionOccurred(e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The Swing ActionEvent is passed on unchanged as the EventObject, and its source is this
		// button.
		fireActionOccurred(e);
	}
	
	/** 
	 * Wraps the tooltip text in HTML so it is shown bold in dark blue.
	 */
	
	public void setToolTipText(String s){
		// For example, "Bold" becomes "<html><body><font
		// color=#00007C><p><b>Bold</b></p></font></body></html>".
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<body>");
		sb.append("<font color=#00007C>");
		sb.append("<p><b>");
		sb.append(s);
		sb.append("</b></p>");
		sb.append("</font>");
		sb.append("</body>");
		sb.append("</html>");
		super.setToolTipText(sb.toString());
	}
	
	@Override	
	public int getFunctionId() {
		// A return of 0 marks the button as bound to no function.
		return 0;
	}


	
}
