package com.renlavex.clientutil.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

public class IconTitledBorder
    extends TitledBorder {
  private String titlePadding = "";
  private ImageIcon borderIcon;
  private Dimension iconSize;

  /**
   * IconTitledBorder
   *
   * This is just a TitledBorder with the addition of an icon but we have
   * fixed some problems with the TitledBorder
   *
   * Uses a configuration of 20,32x32,no outerborder as the default
   *
   * @param name the display name
   * @param icon the icon displayed
   */
  public IconTitledBorder(final String name, final ImageIcon icon) {
    this(name, icon, 20, new Dimension(32, 32), false);
  }

  /**
   * IconTitledBorder
   *
   * This is just a TitledBorder with the addition of an icon but we have
   * fixed some problems with the TitledBorder
   *
   * @param name the display name
   * @param icon the icon displayed
   * @param size the size of the text
   * @param dimension the dimension of the icon
   * @param showAsOuterBorder is the border to be displayed externally
   */
  public IconTitledBorder(final String name, final ImageIcon icon,
                          int size, final Dimension dimension,
                          boolean showAsOuterBorder) {
    super(name);

    borderIcon = icon;
    iconSize = dimension;

    // Establish font size
    Font font = new Font("Verdana", (size > 16 ? Font.PLAIN : Font.BOLD), size);
    // Sizes above 16 are plain and 16 or under are bold; the default 20 is plain.
    setTitleFont(font);
    setTitleColor(Color.black);
    FontMetrics fm = (new JLabel()).getFontMetrics(font);

    // Create border with margin for the icon
    if (showAsOuterBorder) {
      // The empty top inset, equal to the icon height, leaves room for the icon above the
      // one-pixel red line. This variant adds an etched outer edge.
      this.setBorder(new CompoundBorder(new CompoundBorder(new EtchedBorder(
          EtchedBorder.
          LOWERED), new EmptyBorder(iconSize.height, 0, 0, 0)),
                                        new MatteBorder(1, 0, 0, 0, Color.red.darker())));
    }
    else {
      this.setBorder(new CompoundBorder(new
                                        EmptyBorder(iconSize.height, 0, 0, 0),
                                        new MatteBorder(1, 0, 0, 0,
          Color.red.darker())));
    }

    // Pad the icon side of text with spaces to allow room
    int stringWidth = 0;
    // Spaces are added until their width reaches the icon width plus 10, capped at that many
    // spaces. Example: an icon 32 wide with 5-pixel spaces gives 9 spaces, 45 pixels.
    for (int count = 0; count < iconSize.width + 10 && stringWidth < iconSize.width + 10; stringWidth = fm.stringWidth(
        titlePadding), count++) {
      titlePadding += " ";
    }

    // Rebuild the title
    setTitle(name);
  }

  /**
   * setIcon
   *
   * Set the title icon
   *
   * @param icon ImageIcon
   */
  public void setIcon(final ImageIcon icon) {
    borderIcon = icon;
  }

  /**
   * setTitle
   *
   * Allow a mutability to facilitate changing of the border
   *
   * @param title String
   */
  public void setTitle(final String title) {
    // Padding is added only while an icon is set, and only here. setIcon does not re-pad, and
    // passing getTitle() back in pads twice.
    super.setTitle( (borderIcon == null ? "" : titlePadding) + title);
  }

  /**
   * paintBorder
   *
   * Just display the icon at 10,10
   *
   * @param comp Component
   * @param g Graphics
   * @param x int
   * @param y int
   * @param width int
   * @param height int
   */
  public void paintBorder(Component comp, Graphics g, int x, int y, int width,
                          int height) {
    super.paintBorder(comp, g, x, y, width, height);

    if (borderIcon != null) {
      Graphics2D graphics2d = (Graphics2D) g;

      Image iconImage = borderIcon.getImage();
      // The icon is drawn at 10,10 of the graphics origin, not at x,y, scaled to the icon size.
      graphics2d.drawImage(iconImage, 10, 10, iconSize.width, iconSize.height,
                           null);
    }
  }

  /**
   * getBorderInsets
   *
   * @param comp Component
   * @param insets Insets
   * @return Insets
   */
  public Insets getBorderInsets(Component comp, Insets insets) {

    // Add size of the border area
    int byDescent = 0, byHeight = 16, byAscent = 16;
    // AbstractBorder fills insets in place; other borders are copied field by field.
    Border border = getBorder();
    if (border != null) {
      if (border instanceof AbstractBorder) {
        ( (AbstractBorder) border).getBorderInsets(comp, insets);
      }
      else {
        Insets insets2 = border.getBorderInsets(comp);
        insets.top = insets2.top;
        insets.right = insets2.right;
        insets.bottom = insets2.bottom;
        insets.left = insets2.left;
      }
    }
    else {
      insets.bottom = insets.right = insets.top = insets.left = 0;
    }

    // Pad inset
    insets.left += 4;
    insets.right += 4;
    insets.top += 4;
    insets.bottom += 4;

    // Collect needed variables.
    if (comp == null || this.getTitle() == null ||
        this.getTitle().length() == 0) {
      // Without a component or a title, only the 4-pixel padding is added.
      return insets;
    }

    // Space used in the title display

    Font font = getFont(comp);
    FontMetrics fm = comp.getFontMetrics(font);
    if (fm != null) {
      byDescent = fm.getDescent();
      byAscent = fm.getAscent();
      byHeight = fm.getHeight();
    }

    int position = getTitlePosition();
    switch (position) {
      case DEFAULT_POSITION:
      case TOP:
        // Example, icon 32 high with no outer border: 32 + 1 line + 4 + 10 gives a top of 47.
        insets.top += 10;
        break; // Font metrics header not needed

      case ABOVE_TOP:
        // The max term is always 0, so this adds ascent plus descent.
        insets.top += byAscent + byDescent + (Math.max(EDGE_SPACING, TEXT_SPACING) - EDGE_SPACING);
        break;

      case BELOW_TOP:
        insets.top += byAscent + byDescent + TEXT_SPACING;
        break;

      case ABOVE_BOTTOM:
        insets.bottom += byAscent + byDescent + TEXT_SPACING;
        break;

      case BOTTOM:
        insets.bottom += byAscent + byDescent;
        break;

      case BELOW_BOTTOM:
        insets.bottom += byHeight;
        break;

      default:
        break;
    } // end switch

    return insets;
  }
}
