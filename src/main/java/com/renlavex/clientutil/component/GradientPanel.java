package com.renlavex.clientutil.component;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A panel whose background is a vertical gradient, light at the top and darker at the bottom.
 */
public class GradientPanel extends JPanel {
    private static final Color TOP_COLOR = Color.white;
    private static final Color BOTTOM_COLOR = new Color(190, 210, 240);

    public GradientPanel() {
        super();
    }

    /**
     * Fills the whole panel with the gradient in place of the plain background.
     */
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setPaint(new GradientPaint(0, 0, TOP_COLOR, 0, getHeight(), BOTTOM_COLOR));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }
}
