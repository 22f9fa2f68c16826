package com.renlavex.clientapi.card;

import javax.swing.border.Border;

/**
 * A panel that a CardPanel shows one at a time.
 */
public interface Card
{
    public boolean saveChanges(boolean prompt);

    public boolean cancelChanges();

    public boolean isSavable();

    public boolean showToolbar();

    public Border getCardBorder();

    public boolean supportsForwardAndBack();
}
