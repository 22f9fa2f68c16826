/*
 * Transparent check box that draws its own images for the checked and unchecked states; the
 * shorter constructors give an empty label and start unchecked.
 */
package com.renlavex.clientutil.component;

import com.renlavex.resources.ResourceHandler;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

public class CustomCheckBox extends JCheckBox
{
    private static final ImageIcon checkedIcon = ResourceHandler.getIcon("checked.gif");
    private static final ImageIcon uncheckedIcon = ResourceHandler.getIcon("checkOff.gif");

    public CustomCheckBox()
    {
        this("");
    }

    public CustomCheckBox(String text)
    {
        this(text, false);
    }

    public CustomCheckBox(String text, boolean flag)
    {
        super(text, flag);
        // Not opaque, so the parent's background shows around it.
        setOpaque(false);
        setSelectedIcon(checkedIcon);
        setIcon(uncheckedIcon);
    }
}
