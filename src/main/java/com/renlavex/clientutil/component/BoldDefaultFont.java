/*
 * Bold Verdana from DefaultFont, at 12 points unless another size is given.
 */
package com.renlavex.clientutil.component;

public class BoldDefaultFont extends DefaultFont
{
    public BoldDefaultFont()
    {
        this(DefaultFont.FONTSIZE);
    }
    
    public BoldDefaultFont(int size)
    {
        super(BOLD, size);
    }
}
