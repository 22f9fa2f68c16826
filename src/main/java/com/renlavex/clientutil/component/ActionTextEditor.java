/*
 * Pairs a text field or a scrolling text area with an icon button, and sends Enter and button
 * clicks to processButtonAction, which does nothing here. In single-line mode the field's own
 * action event reaches actionPerformed. In multi-line mode Enter is rebound to the same action,
 * and Shift+Enter adds a line break. Gaining focus selects all the text and losing it clears the
 * selection. Enabling, fonts and focus listeners are passed on to the text component.
 */
package com.renlavex.clientutil.component;

import com.renlavex.resources.ResourceHandler;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class ActionTextEditor extends JPanel implements ActionListener
{
	protected JTextComponent	textComponent;
	protected JButton			actionButton;
	
	protected static final ImageIcon	actionIcon = ResourceHandler.getIcon("runReport.gif");
	
	/**
	 * Create an instance with a single or multi line text component.
	 */
	public ActionTextEditor(boolean multiLine)
	{
		if (multiLine)
		{
			textComponent = new JTextArea();

            ActionMap actionMap = textComponent.getActionMap();
            InputMap inputMap = textComponent.getInputMap();
            // Rebinding Enter takes away the area's usual line break, so Shift+Enter is mapped to
            // NewLineAction to keep a way to add lines.
            inputMap.put(KeyStroke.getKeyStroke("ENTER"), "enterAction");
            actionMap.put("enterAction", new TextAreaAction());
            inputMap.put(KeyStroke.getKeyStroke("shift ENTER"), "shiftEnterAction");
            actionMap.put("shiftEnterAction", new NewLineAction());

			textComponent.setToolTipText("Press <Shift><Enter> to add a new line");
		}
		else
		{
			textComponent = new JTextField();
			((JTextField)textComponent).addActionListener(this);
			textComponent.setBorder(null);
		}

		actionButton = new JButton("");
        actionButton.setMargin(new Insets(0,0,0,0));
        actionButton.setIconTextGap(0);
        // Icon-only button with no margin; top alignment keeps the icon level with the first line
        // beside a tall text area.
        actionButton.setVerticalAlignment(SwingConstants.TOP);
        actionButton.setIcon(actionIcon);

        setLayout(new BorderLayout(0,0));
        add(actionButton, BorderLayout.EAST);
		if (multiLine)
		{
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.setViewportView(textComponent);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			add(scrollPane, BorderLayout.CENTER);
		}
		else
		{
			add(textComponent, BorderLayout.CENTER);
		}

		SymFocus symFocus = new SymFocus();
		textComponent.addFocusListener(symFocus);
		actionButton.addActionListener(this);
	}

    private class TextAreaAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            processButtonAction();
        }
    }

    private class NewLineAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
			if (textComponent instanceof JTextArea)
			{
				JTextArea textArea = (JTextArea)textComponent;
				// append puts the break at the end of the text, wherever the caret is.
				textArea.append("\n");
			}
        }
    }

	/**
	 * Listeners go to the text component, because that is what receives focus, not the panel.
	 */
	public void addFocusListener(FocusListener focusListener)
	{
		textComponent.addFocusListener(focusListener);
	}

	public void actionPerformed(ActionEvent event)
	{
		processButtonAction();
	}

	/**
	 * Empty here, so Enter and the button have no effect unless a subclass overrides this method.
	 */
	protected void processButtonAction()
	{
		
	}
	
	public void setText(String newText)
	{
		textComponent.setText(newText);
	}

	public String getText()
	{
		return textComponent.getText();
	}

	public void selectAll()
	{
		textComponent.selectAll();
	}	
	
	public void requestFocus()
	{
		textComponent.requestFocus();
	}

	public void select(int startIndex, int endIndex)
	{
		textComponent.select(startIndex, endIndex);
	}
	
	private class SymFocus extends FocusAdapter
	{
		public void focusGained(FocusEvent event)
		{
			selectAll();
		}

		public void focusLost(FocusEvent event)
		{
			// Moves the caret to the start so that no text stays highlighted.
			select(0,0);
		}
	}
	
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		// The null checks cover calls made before the constructor has created the components.
		if (textComponent != null)
		{
			textComponent.setEnabled(enabled);
		}

		if (actionButton != null)
		{
			actionButton.setEnabled(enabled);
		}
	}
	
	/**
	 * Runs during JPanel construction through the look-and-feel defaults, before textComponent
	 * exists; only the text component's font changes, and the panel keeps its own.
	 */
	public void setFont(Font font)
	{
		if (textComponent != null)
		{
			textComponent.setFont(font);
		}
	}
}
