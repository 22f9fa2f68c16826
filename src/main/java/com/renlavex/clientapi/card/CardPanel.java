/*
 * Contract for a panel showing one Card at a time, stepping back and forward through its history,
 * saving or cancelling the active card and notifying CardListeners.
 */
package com.renlavex.clientapi.card;

/**
 * Shows cards one at a time, with a back/next history.
 */
public interface CardPanel
{
    public Card getActiveCard();

    public void setActiveCard(Card newCard);

    public void nextCard();

    public void prevCard();

    public boolean canShowNextCard();

    public boolean canShowPrevCard();

    public boolean saveActiveCard(boolean prompt);

    public boolean cancelActiveCard();

    public void reset();

    public void addCardListener(CardListener newListener);

    public void removeCardListener(CardListener oldListener);
}
