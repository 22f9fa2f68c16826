/*
 * Builds the button row that CardPanelImpl places above a card and turns button clicks into calls
 * on the CardPanel. Only the buttons the active card supports are added: Back and Next for
 * forward/back cards, Save for savable ones and Print Preview for Previewable ones. Back and Next
 * first save the card with a prompt and move only if that save succeeds. After every click, the
 * enabled state of Back and Next is refreshed from canShowPrevCard and canShowNextCard.
 */
package com.renlavex.clientutil.card;

import com.renlavex.clientapi.card.Card;
import com.renlavex.clientapi.card.CardPanel;
import com.renlavex.clientutil.report.Previewable;
import com.renlavex.clientutil.toolbar.Toolbar;
import com.renlavex.clientutil.toolbar.ToolbarButton;
import com.renlavex.resources.ResourceHandler;

import java.util.EventObject;

import javax.swing.SwingConstants;

/**
 * Shows the save button, the print preview button and the buttons to go to the
 * previous and next card.
 */
public class CardToolbar extends Toolbar
{
    protected CardPanel cardPanel;
    /**
     * Field initialisers run before the constructor body, so the buttons exist by the time
     * initComponents chooses which to add.
     */
    protected ToolbarButton saveButton = new ToolbarButton("Save", "Changes");
    protected ToolbarButton previewButton = new ToolbarButton("Print", "Preview");
    protected ToolbarButton forwardButton = new ToolbarButton("Next", null);
    protected ToolbarButton backButton = new ToolbarButton("Back", null);

    public CardToolbar(CardPanel cardPanel)
    {
        this.cardPanel = cardPanel;
        setOrientation(SwingConstants.HORIZONTAL);
        initComponents();
        setShowText(false);
        init();
    }

    protected void initComponents()
    {
        // With no active card, no buttons are added.
        Card activeCard = cardPanel.getActiveCard();

        // Add toolbar buttons
        if(activeCard != null && activeCard.supportsForwardAndBack())
        {
            add(backButton);
            add(forwardButton);
            addSeparator();
        }
        if(activeCard != null && activeCard.isSavable())
        {
            add(saveButton);
            addSeparator();
        }
        if(activeCard != null && (activeCard instanceof Previewable))
        {
            add(previewButton);
        }
    }

    public void initTooltips()
    {
        saveButton.setToolTipText("Save any outstanding changes made on the form.");
        previewButton.setToolTipText("Print preview the currently displayed view and print or save as CSV, PDF or HTML.");
        backButton.setToolTipText("Go back to the previous screen.");
        forwardButton.setToolTipText("Go forward to the next screen.");
    }

    public void initToolbarIcons()
    {
        saveButton.setIcon(ResourceHandler.getMediumIcon("Floppy.gif"));
        previewButton.setIcon(ResourceHandler.getMediumIcon("Preview.gif"));
        backButton.setIcon(ResourceHandler.getMediumIcon("Back.gif"));
        forwardButton.setIcon(ResourceHandler.getMediumIcon("Forward.gif"));
    }

    public void componentActionOccurred(EventObject event)
    {
        // Clicks on a toolbar without a panel are ignored.
        if (cardPanel == null) return;

        Object object = event.getSource();
        if(object == backButton)
        {
            // Go the previous page.
            if(cardPanel.saveActiveCard(true))
            {
                // saveActiveCard returns true for a card that is not savable, so such a card moves
                // without a prompt; a false result keeps the current card.
                cardPanel.prevCard();
            }
        }
        else if(object == forwardButton)
        {
            // Go to the next page.
            if(cardPanel.saveActiveCard(true))
            {
                cardPanel.nextCard();
            }
        }
        else if(object == previewButton)
        {
            Card activeCard = cardPanel.getActiveCard();
            if (activeCard instanceof Previewable)
            {
                ((Previewable)activeCard).printPreview();
            }
        }
        else if(object == saveButton)
        {
            // Save changes.
            cardPanel.saveActiveCard(false);
        }
        // Refreshes this toolbar's Back and Next; after a move, CardPanelImpl has already put up a
        // new toolbar of its own.
        updateToolbarComponents();
    }

    /**
     * Only the navigation buttons are set here; Save and Preview are not touched.
     */
    public void updateToolbarComponents()
    {
        forwardButton.setEnabled(cardPanel.canShowNextCard());
        backButton.setEnabled(cardPanel.canShowPrevCard());
    }
}
