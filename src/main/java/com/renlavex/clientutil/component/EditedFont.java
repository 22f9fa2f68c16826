/*
 * Bold default-size Verdana; building it also turns the given component's text blue.
 */
package com.renlavex.clientutil.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public class EditedFont extends Font
{
    public EditedFont(Component comp)
    {
        super(DefaultFont.FONTNAME, BOLD, DefaultFont.FONTSIZE);
        comp.setForeground(Color.blue);
    }
}
