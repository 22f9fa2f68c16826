package com.renlavex.clientutil.component;

import java.awt.Dimension;

import javax.swing.plaf.basic.BasicArrowButton;

/**
 * An arrow button for ScrollableBar, pointing in the given direction (SwingConstants.WEST or
 * EAST) and as wide as the given width. It keeps that width but may grow to the bar's height.
 */
public class ScrollButton extends BasicArrowButton {
  private int width;

  public ScrollButton(int direction, int width) {
    super(direction);
    this.width = width;
  }

  public Dimension getPreferredSize() {
    return new Dimension(width, width);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getMaximumSize() {
    return new Dimension(width, Integer.MAX_VALUE);
  }
}
