package com.renlavex.clientutil.component;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ScrollableBar
    extends JComponent
    implements ActionListener, ChangeListener {

  private JViewport viewport;

  private JButton scrollForwardButton;
  private JButton scrollBackButton;

  private int increment = 70;

  /**
   * ScrollableBar
   *
   * Allow for scrolling about the supplied component
   *
   * @param formattableComponent JComponent
   */
  public ScrollableBar(JComponent formattableComponent) {
    // Assumes the look and feel defines ScrollBar.width as an Integer; otherwise this throws.
    int scrollBarWidth = ( (Integer) UIManager.get("ScrollBar.width")).
        intValue();

    scrollBackButton = createButton(SwingConstants.WEST, scrollBarWidth);
    scrollBackButton.setVisible(false);
    scrollBackButton.addActionListener(this);

    scrollForwardButton = createButton(SwingConstants.EAST, scrollBarWidth);
    scrollForwardButton.setVisible(false);
    scrollForwardButton.addActionListener(this);

    // BoxLayout ignores the BorderLayout constraints. Add order alone places back, viewport and
    // forward from left to right.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    // Now create the viewport that will display the formatting
    viewport = new JViewport();
    viewport.setView(formattableComponent);
    viewport.setOpaque(false);

    add(scrollBackButton, BorderLayout.WEST);
    add(viewport, BorderLayout.CENTER);
    add(scrollForwardButton, BorderLayout.EAST);

    // Changes to the view's size or position re-check whether the buttons are needed.
    viewport.addChangeListener(this);
    this.setOpaque(false);
  }

  /**
   * Create base buttons with icon layout
   *
   * @param direction the direction of this button
   * @param width the desired width
   * @return JButton the created button
   */

  protected JButton createButton(final int direction, final int width) {
    return new ScrollButton(direction, width);
  }

  /**
   * state changed, makes sure the buttons are visible when
   * it is appropriate to use them
   *
   * @param changeEvent ChangeEvent
   */

  public void stateChanged(ChangeEvent changeEvent) {
    // Buttons show only while the view is wider than this whole bar.
    boolean cond = getWidth() < viewport.getViewSize().width;

    if (cond) {
      scrollBackButton.setVisible(true);
      scrollForwardButton.setVisible(true);
    }
    else {
      scrollBackButton.setVisible(false);
      scrollForwardButton.setVisible(false);
    }

    this.doLayout();
  }

  /**
   * action performed shifts the viewport along
   *
   * @param actionEvent ActionEvent
   */

  public void actionPerformed(ActionEvent actionEvent) {

    // Ascertain the underlying component that started this event
    Object source = actionEvent.getSource();

    // Retrieve the viewport position
    Point viewPosition = viewport.getViewPosition();
    // Any source other than the back button scrolls forward.
    if (source == scrollBackButton) {
      // Allow step by step through the current view
      viewPosition.x -= increment;
      if (viewPosition.x < 0) {
        viewPosition.x = 0;
      }
    }
    else {
      // Steps 70 while more than that remains hidden, else stops at the end. Example: view 500,
      // extent 300, position 150 leaves 50, so the position becomes 200.
      if (viewport.getViewSize().width - viewPosition.x -
          viewport.getExtentSize().width > increment) {
        viewPosition.x += increment;
      }
      else {
        viewPosition.x = viewport.getViewSize().width -
            viewport.getExtentSize().width;
      }
    }

    viewport.setViewPosition(viewPosition);
  }
}
