package com.renlavex.clientapi.card;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when the active card of a CardPanel changes or is saved; the event source is the card.
 */
public interface CardListener extends EventListener
{
    public void activeCardChanged(EventObject event);

    public void activeCardSaved(EventObject event);
}
