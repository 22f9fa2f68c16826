/*
 * Placeholder card whose save and cancel always succeed, so showing or leaving it never blocks. It
 * offers no toolbar, border or history support, so CardPanelImpl overwrites it with the next card
 * added.
 */
package com.renlavex.clientutil.card;

import com.renlavex.clientapi.card.Card;
import com.renlavex.clientutil.component.GradientPanel;

import javax.swing.border.Border;

/**
 * A placeholder card used by CardPanelImpl when no other card is shown.
 */
public class EmptyCard extends GradientPanel implements Card
{

    public boolean saveChanges(boolean prompt)
    {
        return true;
    }

    public boolean cancelChanges()
    {
        return true;
    }

    public boolean isSavable()
    {
        return false;
    }

    public boolean showToolbar()
    {
        return false;
    }

    public Border getCardBorder()
    {
        return null;
    }

    public boolean supportsForwardAndBack()
    {
        return false;
    }
}
