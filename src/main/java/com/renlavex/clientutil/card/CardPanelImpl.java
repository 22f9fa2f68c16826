/*
 * Keeps a short history of cards in a circular array and shows one of them at a time as the
 * panel's centre component, with an optional CardToolbar above it. setActiveCard stores a card
 * through addCard and shows the slot at head. prevCard and nextCard move activeCardPosition among
 * the kept cards, and canShowPrevCard and canShowNextCard tell the toolbar which moves are
 * allowed. head marks the newest kept card and tail the oldest, so with the default size of three
 * only the last three forward/back cards survive. Each change of the shown card, and each
 * successful save, goes to the registered listeners and to any stored card that is itself a
 * CardListener.
 */
package com.renlavex.clientutil.card;

import com.renlavex.clientapi.card.Card;
import com.renlavex.clientapi.card.CardListener;
import com.renlavex.clientapi.card.CardPanel;
import com.renlavex.clientutil.component.GradientPanel;
import com.renlavex.util.LogWriter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import javax.swing.JPanel;

/**
 * Presents Panels in a single view with navigation buttons to switch between panels.
 * Panels can contain input forms.  This will allow common processing from the CardPanel
 * to save unsaved form input or cancel them.
 */
public class CardPanelImpl extends JPanel implements CardPanel
{
    private static LogWriter logWriter = new LogWriter(CardPanelImpl.class);
    /**
     * Length of deck; positions wrap from maxDeckSize - 1 back to 0 through getNextPosition and
     * getPrevPosition.
     */
    private int maxDeckSize;
    /**
     * Ring of kept cards, running from tail (oldest) to head (newest); a null slot is empty.
     */
    private Card[] deck;
    /**
     * Slot of the card on screen; only showCard changes it, so it moves only when a card is
     * actually shown.
     */
    private int activeCardPosition;
    /**
     * Slot of the newest card; addCard writes here, and clearForwardPath empties the slots after
     * it up to tail.
     */
    private int head;
    /**
     * Slot of the oldest kept card; it advances only when head wraps onto it while the following
     * slot is filled, which drops that oldest card.
     */
    private int tail;
    /**
     * Registered listeners; add keeps duplicates, and a duplicate is told once per entry.
     */
    private List<CardListener> listeners;
    /**
     * Set while saveActiveCard runs, so a nested save call returns true at once instead of saving
     * again.
     */
    private boolean savingActiveCard = false;
    /**
     * Placeholder shown after reset and when prevCard has nothing to go back to; canShowPrevCard
     * and canShowNextCard never treat it as a target.
     */
    private EmptyCard emptyCard = null;
    private String name;

    public CardPanelImpl(String name) {
        // Keeps a history of three slots.
        this(name, 3);
    }

    public CardPanelImpl(String name, int maxDeckSize)
    {
        listeners = new ArrayList<CardListener>();
        activeCardPosition = 0;
        head = 0;
        tail = 0;
        this.maxDeckSize = maxDeckSize;
        deck = new Card[this.maxDeckSize];
        this.name = name;
        Arrays.fill(deck, null);
        setLayout(new BorderLayout(0, 0));
        // The constructor creates the placeholder but shows nothing; the panel stays blank until
        // setActiveCard or reset is called.
        emptyCard = new EmptyCard();
    }


    /**
     * Adds a card to the deck.  This is called by setActiveCard.
     */
    private void addCard(Card card) throws Exception
    {
        // showCard casts the card to Component to add it, so other cards are refused here before
        // any state changes; setActiveCard logs the exception instead of passing it on.
        if(!(card instanceof Component))
        {
            throw new Exception("Card must be a component.");
        }
        // Starts from the shown card, so a card without forward/back support is overwritten by the
        // new one instead of staying in the history.
        head = activeCardPosition;

        // If the active card supports forward/back, keep it and place
        // the new card in the next position
        if(deck[head] != null && deck[activeCardPosition].supportsForwardAndBack())
        {
            head = getNextPosition(head);
        }
        // When head has wrapped onto tail, the new card will overwrite the oldest one, so tail
        // moves on to the next filled slot. Example with three slots holding A, B, C at 0, 1, 2,
        // tail 0 and C shown: head becomes 0, slot 1 holds B, tail becomes 1 and A is replaced.
        if(head == tail)
        {
            int nextPos = getNextPosition(tail);
            if(deck[nextPos] != null)
            {
                tail = nextPos;
            }
        }
        deck[head] = card;
        // Adding a card after going back drops every card that was ahead of the shown one.
        clearForwardPath();
    }

    /**
     * Drops the whole history and shows a new placeholder; registered listeners are kept.
     */
    public void reset()
    {
        removeAll();
        Arrays.fill(deck, null);
        activeCardPosition = 0;
        head = 0;
        tail = 0;
        emptyCard = new EmptyCard();
        setActiveCard(emptyCard);
    }

    /**
     * Nulls each slot from the one after head up to, but not including, tail. When head equals
     * tail it walks the whole ring and leaves only head filled.
     */
    private void clearForwardPath()
    {
        int nextPos = getNextPosition(head);
        while(nextPos != tail)
        {
            deck[nextPos] = null;
            nextPos = getNextPosition(nextPos);
        }
    }

    /**
     * Step forward around the ring: with three slots, 0 to 1 to 2 to 0.
     */
    private int getNextPosition(int position)
    {
        int nextPosition = position + 1;
        if(nextPosition >= maxDeckSize)
        {
            nextPosition = 0;
        }
        return nextPosition;
    }

    /**
     * Step back around the ring: with three slots, 0 to 2 and 2 to 1.
     */
    private int getPrevPosition(int position)
    {
        int prevPosition = position - 1;
        if(prevPosition < 0)
        {
            prevPosition = maxDeckSize - 1;
        }
        return prevPosition;
    }

    /**
     * Moves forward whenever the following slot is filled; the head and tail limits are applied by
     * canShowNextCard, which CardToolbar uses to enable its Next button.
     */
    public void nextCard()
    {
        if(deck[activeCardPosition] != null)
        {
            int nextPosition = getNextPosition(activeCardPosition);
            if(deck[nextPosition] != null)
            {
                showCard(nextPosition, true);
            }
        }
    }

    public void prevCard()
    {
        if(deck[activeCardPosition] != null)
        {
            int position = activeCardPosition;
            int prevPosition = getPrevPosition(activeCardPosition);
            if(deck[prevPosition] != null)
            {
                // If the current card is not one of the forward/back
                // cards then clear it and set head to prev
                if(!deck[position].supportsForwardAndBack())
                {
                    deck[position] = null;
                    // Once the card at head is dropped, the card about to be shown becomes the
                    // newest one.
                    if(position == head)
                    {
                        head = getPrevPosition(head);
                    }
                }
                showCard(prevPosition, true);
            }
            else
            {
                // No previous card, so replace a card without forward/back
                // support with the empty card
                if(!deck[position].supportsForwardAndBack())
                {
                    // addCard writes the placeholder over this card, because head stays on a card
                    // without forward/back support.
                    setActiveCard(emptyCard);
                }
            }
        }
    }

    public Card getActiveCard()
    {
        return deck[activeCardPosition];
    }

    /**
     * Replaces the panel's contents with the card in the given slot; an empty slot leaves
     * everything unchanged and fires nothing.
     */
    private void showCard(int position, boolean isNavigation)
    {
        Card card = deck[position];
        if(card != null)
        {
            removeAll();

            // Add component
            Component comp = (Component) card;
            add(comp, BorderLayout.CENTER);
            comp.setVisible(true);
            // Must be updated before the toolbar is built, because CardToolbar reads getActiveCard
            // and the canShow methods while it is being set up.
            activeCardPosition = position;
            if (card.showToolbar())
            {
                // A new toolbar is built for each shown card, so its buttons match that card.
                CardToolbar toolbar = new CardToolbar(this);
                toolbar.updateToolbarComponents();
                GradientPanel panel = new GradientPanel();
                panel.setLayout(new FlowLayout(FlowLayout.LEFT));
                panel.add(toolbar);
                add(panel, BorderLayout.NORTH);
            }
            setBorder(card.getCardBorder());
            revalidate();
            repaint();
            fireActiveCardChanged(isNavigation);
        }
    }

    /**
     * A null card is ignored; a card that is not a Component is logged, and the display stays as
     * it was.
     */
    public void setActiveCard(Card newCard)
    {
        if(newCard != null)
        {
            try
            {
                addCard(newCard);
                // addCard leaves the new card at head. isNavigation false keeps the new card from
                // getting its own change event.
                showCard(head, false);
            }
            catch(Exception e)
            {
                logWriter.logError(e, "Error adding card " + newCard + " : " + e);
            }
        }
    }

    /**
     * Returns true when there is no active card or the card is not savable; otherwise the card's
     * cancelChanges decides.
     */
    public boolean cancelActiveCard()
    {
        boolean cancel = true;
        Card card = getActiveCard();
        if(card != null && card.isSavable())
        {
            cancel = card.cancelChanges();
        }
        return cancel;
    }

    public boolean saveActiveCard(boolean prompt)
    {
        boolean success = true;
        if(!savingActiveCard)
        {
            savingActiveCard = true;
            try
            {
                Card card = getActiveCard();
                if(card != null && card.isSavable())
                {
                    success = card.saveChanges(prompt);
                    if (success)
                    {
                        // Listeners hear of the save only when the card reports success.
                        fireActiveCardSaved();
                    }
                }
            }
            finally
            {
                // Cleared in finally, so a saveChanges that throws does not block later saves.
                savingActiveCard = false;
            }
        }
        return success;
    }

    /**
     * check limits the slots to look at: the whole array when the ring has wrapped (head below
     * tail), otherwise up to head. A previous slot equal to head would wrap from the oldest card
     * onto the newest, so it is refused. With head 0, tail 1 and D, B, C in slots 0 to 2, showing
     * D gives previous slot 2 and true, while showing B gives previous slot 0, which is head, and
     * false.
     */
    public boolean canShowPrevCard()
    {
        boolean showIt = false;
        int check;
        if(head < tail)
        {
            check = maxDeckSize - 1;
        }
        else
        {
            check = head;
        }
        int prevPosition = getPrevPosition(activeCardPosition);
        if(prevPosition <= check)
        {
            if(prevPosition != head)
            {
                if(deck[prevPosition] != null && deck[prevPosition] != emptyCard)
                {
                    showIt = true;
                }
            }
        }
        return showIt;
    }

    /**
     * Mirrors canShowPrevCard: stepping onto tail would wrap from the newest card to the oldest,
     * so it is refused. With head 0 and tail 1, showing D at 0 gives next slot 1, which is tail,
     * and false; showing C at 2 gives next slot 0 and true.
     */
    public boolean canShowNextCard()
    {
        boolean showIt = false;
        int check;
        if(head < tail)
        {
            check = maxDeckSize - 1;
        }
        else
        {
            check = head;
        }
        int nextPosition = getNextPosition(activeCardPosition);
        if(nextPosition <= check)
        {
            if(nextPosition != tail)
            {
                if(deck[nextPosition] != null && deck[nextPosition] != emptyCard)
                {
                    showIt = true;
                }
            }
        }
        return showIt;
    }

    private void fireActiveCardChanged(boolean isNavigation)
    {
        Card activeCard = getActiveCard();
        EventObject event = new EventObject(getActiveCard());
        // Dispatch runs over a copy, so listeners may add or remove listeners while being called.
        List<CardListener> listenerList = new ArrayList<CardListener>();
        listenerList.addAll(listeners);

        // First inform any listeners on this CardPanel
        for (CardListener listener: listenerList) {
            listener.activeCardChanged(event);
        }

        // Now send out to any listeners in the form of the Card
        for(Card card : deck)
        {
            if(card != null)
            {
                if(card instanceof CardListener)
                {
                    CardListener cardListener = (CardListener) card;
                    // Cards that are already registered were told above and are skipped here; a
                    // card stored in two slots is told once per slot.
                    if(!listenerList.contains(cardListener))
                    {
                        if(card == activeCard)
                        {
                            // Since this is the active card, only process the event
                            // if this change is due to navigation (back/next)
                            if(isNavigation)
                            {
                                cardListener.activeCardChanged(event);
                            }
                        }
                        else
                        {
                            // Not the active card so tell them about their change
                            cardListener.activeCardChanged(event);
                        }
                    }
                }
            }
        }
    }

    private void fireActiveCardSaved()
    {
        EventObject event = new EventObject(getActiveCard());
        List<CardListener> listenerList = new ArrayList<CardListener>();
        listenerList.addAll(listeners);

        // First inform any listeners on this CardPanel
        for (CardListener listener : listenerList) {
            listener.activeCardSaved(event);
        }

        // Now send out to any listeners in the form of the Card
        for(Card card : deck)
        {
            if(card != null)
            {
                if(card instanceof CardListener)
                {
                    CardListener cardListener = (CardListener) card;
                    if(!listenerList.contains(cardListener))
                    {
                        // Unlike the change event, the saved event also reaches the active card
                        // when it is a CardListener.
                        cardListener.activeCardSaved(event);
                    }
                }
            }
        }
    }

    public void addCardListener(CardListener newListener)
    {
        listeners.add(newListener);
    }

    public void removeCardListener(CardListener oldListener)
    {
        listeners.remove(oldListener);
    }

    /**
     * Falls back to the JPanel description when the panel was built with a null name.
     */
    public String toString()
    {
        return name != null ? name : super.toString();
    }
}
