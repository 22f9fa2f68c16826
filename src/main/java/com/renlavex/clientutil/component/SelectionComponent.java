package com.renlavex.clientutil.component;

import com.renlavex.resources.ResourceHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Text field with a button on its east edge. The button does nothing until a subclass overrides
 * processSelectionButtonAction.
 */
public class SelectionComponent extends JPanel implements ActionListener {
	protected SelectionTextField selectionTextField;
	protected JButton selectionButton;
	protected static final ImageIcon selectionIcon = ResourceHandler.getIcon("listbox.gif");

	public SelectionComponent() {
		initComponents();
	}

	/**
	 * Initialize GUI components and look-and-feel.
	 */
	protected void initComponents() {
		selectionTextField = new SelectionTextField();
		selectionButton = new JButton("");
		selectionButton.setMargin(new Insets(0, 0, 0, 0));
		selectionButton.setIconTextGap(0);
		selectionButton.setIcon(selectionIcon);

		setLayout(new BorderLayout(0, 0));

		add(selectionButton, BorderLayout.EAST);
		add(selectionTextField, BorderLayout.CENTER);
		
		SymFocus aSymFocus = new SymFocus();
		selectionTextField.addFocusListener(aSymFocus);
		SymAction lSymAction = new SymAction();
		// addActionListener is overridden to register on the text field, so pressing Enter there
		// reaches processSelectionTextFieldAction. It must run after the field is created.
		addActionListener(lSymAction);
		
		// Add action listeners
		selectionButton.addActionListener(this);
	}

	/**
	 * Handle button press events.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == selectionButton)
			processSelectionButtonAction();
	}

	protected void processSelectionButtonAction() {
	}

	public void addActionListener(ActionListener actionListener) {
		selectionTextField.addActionListener(actionListener);
	}
	
	/**
	 * Mouse listeners go to the text field only, so clicks on the button are not reported to them.
	 */
	public synchronized void addMouseListener(MouseListener l) {
		selectionTextField.addMouseListener(l);
	}
	
	public void setText(String newText) {
		selectionTextField.setText(newText);
	}

	public String getText() {
		return selectionTextField.getText();
	}
	
	public void selectAll() {
		selectionTextField.selectAll();
	}
	
	public void select(int index1, int index2) {
		selectionTextField.select(index1,index2);
	}
	public Object getCurrentValue() {
		return getText();
	}

	/**
	 * Editing has been stopped, so focus this component and select its text.
	 * 
	 * @return true to indicate that it's okay to stop editing.
	 */
	public boolean stopEditing() {
		// Always returns true, so callers may always stop editing.
		requestFocus();
		selectAll();
		return true;
	}

	/**
	 * Handle the changing focus for the selection text field.
	 */

	private class SymFocus extends FocusAdapter {
		public void focusGained(FocusEvent event) {
			processFocusGainedEvent();
		}

		public void focusLost(FocusEvent event) {
			processFocusLostEvent();
		}
	}

	protected void processFocusLostEvent() {
		// Collapsing the selection to position 0 clears the highlight when focus leaves.
		select(0,0);
	}

	protected void processFocusGainedEvent() {
		selectAll();
	}

	/**
	 * Handle action events on the selection field.
	 */
	private class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			processSelectionTextFieldAction();
		}
	}

	/**
	 * Called when text is entered into the selection field.
	 */
	protected void processSelectionTextFieldAction() {
		stopEditing();
	}
	

	public JComponent getComponent() {
		return this;
	}

	/**
	 * JTextField whose editing can be stopped programmatically.
	 */
	protected static class SelectionTextField extends JTextField {
		/**
		 * Force stop editing by firing an action event to the listeners.
		 */
		public void stopEditing() {
			// Listeners on this field include SymAction, so firing here ends in
			// processSelectionTextFieldAction.
			super.fireActionPerformed();
		}
	}
	
	/**
	 * Each child is null-checked because the panel's constructor can call these setters before
	 * initComponents has created the children.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(null != selectionTextField)
			selectionTextField.setEnabled(enabled);
		if(null != selectionButton)
			selectionButton.setEnabled(enabled);
	}
	
	/**
	 * super.setFont is not called, so only the field's font changes and the panel keeps its own.
	 */
	public void setFont(Font font) {
		if(null != selectionTextField)
			selectionTextField.setFont(font);
	}
	
	public void setForeground(Color fg) {
		super.setForeground(fg);
		if(null != selectionTextField)
			selectionTextField.setForeground(fg);
	}
}
