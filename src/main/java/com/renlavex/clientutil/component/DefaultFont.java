/*
 * Plain 12-point Verdana font, with constructors that chain down to the one taking style and size.
 */
package com.renlavex.clientutil.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public class DefaultFont extends Font
{
    public static final String FONTNAME = "Verdana";
    public static final int FONTSIZE = 12;

    public DefaultFont()
    {
        this(DefaultFont.FONTSIZE);
    }

    public DefaultFont(int size)
    {
        this(PLAIN, size);
    }

    public DefaultFont(int style, int size)
    {
        super(FONTNAME, style, size);
    }

    /**
     * Sets the component's text colour to black; the font itself is not applied to the component.
     */
    public DefaultFont(Component comp)
    {
        this();
        comp.setForeground(Color.black);
    }
}
