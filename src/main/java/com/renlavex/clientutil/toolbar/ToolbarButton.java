package com.renlavex.clientutil.toolbar;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button that relays clicks to ToolbarListeners and switches between full text and a stacked HTML
 * label.
 */
public class ToolbarButton extends JButton implements Comparable, ToolbarComponent, ActionListener {

	protected List<ToolbarListener> listeners = new ArrayList<ToolbarListener>();
	
	/*
	 * If true, the display text is shown on the button.  If false, the top and
	 * bottom labels are shown instead and the display text is used as the tooltip.
	 */
	protected boolean displayFullText = true;
	protected String displayText = "";
	protected String labelTop;
	protected String labelBottom;
	protected int functionId;
	/**
	 * Sort key used by compareTo. New buttons start at 100.
	 */
	protected int order;

	public ToolbarButton(){
		this(null,null,0);
	}
	
	public ToolbarButton(int functionId) {
		this(null, null, functionId);
	}
	
	public ToolbarButton(String labelTop, String labelBottom){
		this(labelTop, labelBottom, 0);
	}
	
	public ToolbarButton(String labelTop, String labelBottom, int functionId){
		super();
		this.labelBottom = labelBottom;
		this.functionId = functionId;
		order = 100;
		setLabelTop(labelTop);
		setContentAreaFilled(false);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setBorderPainted(false);
		setDefaultCapable(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setRolloverEnabled(false);
		addActionListener(this);
	}



	/**
	 * Label mode keeps displayText as the tooltip only. It shows labelTop over labelBottom, or no
	 * text when labelTop is null.
	 */
	public void setShowText(boolean showFullText){
		displayFullText = showFullText;
		if (displayFullText) {
			// The superclass setter is used because this class's setText would overwrite
			// displayText and call back into this method.
			super.setText(displayText);
			super.setToolTipText(displayText);
		}else{
			super.setToolTipText(displayText);
			if (labelTop != null){
				// Smaller font for the stacked labels. The empty first paragraph adds space above
				// them.
				super.setFont(new Font("Arial", Font.PLAIN, 11));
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
				super.setText("");
			}
		}
	}
	
	/**
	 * Sets the text for the toolbar button.  If text is set when the toolbar button
	 * is in image-mode, the text will be used as the button's tooltip text
	 */
	public void setText(String text) {
		displayText = text;
		setShowText(displayFullText);
	}
	
	/**
	 * Returns the text that is being displayed on the toolbar button.
	 * If the displayText is empty, however, it will return the tooltip text 
	 */
	public String getDisplayText() {
		// Falls back to the tooltip when no display text has been set.
		return (displayText.length() > 0) ? displayText : getToolTipText();
	}

	
	public void setLabelTop(String t){
		labelTop = t;
		if (t != null){
			setVerticalTextPosition(AbstractButton.BOTTOM);
			setHorizontalTextPosition(SwingConstants.CENTER);
			// The negative gap pulls the text 10 pixels up into the icon area.
			setIconTextGap(-10);
		}else{
			setHorizontalAlignment(SwingConstants.LEFT);
		}
	}
	
	public void setLabelBottom(String t){
		labelBottom = t;
	}
	
	
	public int getFunctionId(){
		return functionId;
	}
	
	public int getOrder(){
		return order;
	}
	
	public void  setOrder(int order){
		this.order = order;
	}
	
	public void addToolbarListener(ToolbarListener t){
		// Duplicates are ignored, so each listener is notified once per action.
		if (!listeners.contains(t)){
			listeners.add(t);
		}
	}
	
	public void removeToolbarListener(ToolbarListener t){
		listeners.remove(t);
	}
	
	public void performAction(){
		EventObject e = new EventObject(this);
		fireActionOccurred(e);
	}
	
	public void fireActionOccurred(EventObject e){
		Iterator<ToolbarListener> it = listeners.iterator();
		while (it.hasNext()){
			ToolbarListener t = it.next();
			t.componentActionOccurred(e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The ActionEvent is passed on as the EventObject, so its source is this button.
		fireActionOccurred(e);
	}
	
	   /**
     * Implementation of the Comparable interface.
     * This is used when sorting ToolbarButtons by their order.
     */
    public int compareTo(Object o)
    {
        // Anything that is not a ToolbarButton compares as greater than this one.
        if (!(o instanceof ToolbarButton))
            return -1;

        ToolbarButton b = (ToolbarButton) o;
        return new Integer(order).compareTo(b.getOrder());
    }

	
	
}
