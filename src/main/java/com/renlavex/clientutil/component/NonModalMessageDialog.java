package com.renlavex.clientutil.component;

import com.renlavex.resources.ResourceHandler;
import com.renlavex.util.LogWriter;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class NonModalMessageDialog
    extends JDialog
    implements ActionListener {
  private static LogWriter logWriter = new LogWriter(NonModalMessageDialog.class);

  JLabel iconLabel = new JLabel();
  JTextArea messageTextArea = new JTextArea();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JPanel overallPanel = new JPanel();
  EmptyBorder emptyBorder = new EmptyBorder(10, 10, 10, 10);

  /**
   * NonModalMessageDialog
   *
   * Display the error or warning in the text area
   *
   * @param owner Frame
   * @param title String - on the dialog bar
   * @param errorText String
   */
  public NonModalMessageDialog(Frame owner, String title, String errorText) {
    // Non-modal. A failed jbInit is only logged and construction continues.
    super(owner, title, false);

    try {
      jbInit();
    }
    catch (Exception e) {
      logWriter.logError(e);
    }

    // Attach a suitable icon
    iconLabel.setIcon(ResourceHandler.getImage("warning.gif"));

    // Set the text to the Text Area
    messageTextArea.setText(errorText);

    // Connect the Button
    okButton.addActionListener(this);

    // Set extent
    this.setBounds(0, 0, 450, 160);
    // Keep the dialog a reasonable height for the reading - controlled by setVisible
  }

  /**
   * Establish Panel with Button
   *
   * @throws Exception
   */

  private void jbInit() throws Exception {
    // A 1x1 grid lets the overall panel fill the whole content pane.
    this.getContentPane().setLayout(new GridLayout(1, 1));
    // Establish Overall Panel
    overallPanel.setLayout(new BorderLayout(5, 5));
    overallPanel.setBorder(emptyBorder);
    // Img Label
    iconLabel.setVerticalAlignment(SwingConstants.TOP);
    // Text Area
    messageTextArea.setWrapStyleWord(true);
    messageTextArea.setLineWrap(true);
    // Transparent and read-only so the text reads as a label over the panel background.
    messageTextArea.setOpaque(false);
    messageTextArea.setEditable(false);
    // Button.
    okButton.setText("  Ok  ");
    // Collate
    overallPanel.add(iconLabel, BorderLayout.WEST);
    overallPanel.add(messageTextArea, BorderLayout.CENTER);
    overallPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    this.getContentPane().add(overallPanel);
  }

  /**
   * setVisible
   *
   * @param display boolean
   */
  public void setVisible(boolean display) {
    // Place dialog centrally over the parent
    Rectangle bounds = this.getParent().getBounds();
    // Bounds are read before resizing, so centring uses the earlier size, initially 450 by 160.
    Rectangle abounds = getBounds();
    if (display) {
      setLocation(bounds.x + (bounds.width - abounds.width) / 2,
                  bounds.y + (bounds.height - abounds.height) / 2);
    }

    // Display.
    super.setVisible(display);

    // Now set size according to number of lines.
    int numLines = messageTextArea.getLineCount();
    // Height grows by 20 per line after showing, so 3 lines give 260. getLineCount counts line
    // breaks, not wrapped lines, and this also runs when hiding.
    this.setSize(abounds.width, numLines * 20 + 200);
    doLayout(); validate(); repaint();
  }

  /**
   * actionPerformed
   *
   * Dismiss the dialog on the ok button
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // Hides first, which runs the resize above, then releases the window.
    if (e.getSource() == okButton) {
      this.setVisible(false);
      this.dispose();
    }
  }
}
