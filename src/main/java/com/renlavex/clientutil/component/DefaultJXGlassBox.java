package com.renlavex.clientutil.component;

import javax.swing.RepaintManager;

import org.jdesktop.swingx.JXGlassBox;

/**
 * Behaves like the SwingX JXGlassBox, except that setting its alpha keeps the application's
 * RepaintManager: SwingX would install its own, which fails on every repaint since Java 9.
 */
public class DefaultJXGlassBox extends JXGlassBox
{
    private boolean settingAlpha;

    public void setAlpha(float alpha)
    {
        RepaintManager manager = RepaintManager.currentManager(this);
        settingAlpha = true;
        try
        {
            super.setAlpha(alpha);
        }
        finally
        {
            settingAlpha = false;
            RepaintManager.setCurrentManager(manager);
        }
        repaint();
    }

    /** Holds back the repaint that SwingX asks for while its own manager is installed. */
    public void repaint()
    {
        if (!settingAlpha)
            super.repaint();
    }
}
