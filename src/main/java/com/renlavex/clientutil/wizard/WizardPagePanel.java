package com.renlavex.clientutil.wizard;

import com.renlavex.clientutil.card.CardPanelImpl;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Container to hold Wizard pages. Wizard Pages are "Card"s.
 */
public class WizardPagePanel extends JPanel {
	/**
	 * All wizard pages share this one card panel. Back navigation relies on the cards it has
	 * already shown.
	 */
	private CardPanelImpl cardPanelImpl = new CardPanelImpl("Wizard Inner Card", 40);

	/**
	 * WizardPagePanel constructor.
	 */
	public WizardPagePanel() {
		super();
		this.setLayout(new BorderLayout(0, 0));
		add("Center", cardPanelImpl);
	}

	/**
	 * Remove current page from the cards and make the next previous.
	 */
	public void prevPage() {
		cardPanelImpl.prevCard();
	}

	/**
	 * Get the current wizardPage (card) being displayed.
	 * @return WizardPage the new current wizard page
	 */
	public WizardPage getCurrentPage() {
		// The cast holds because setActiveCard here only accepts WizardPage. The result can be
		// null when no card is active.
		return (WizardPage)cardPanelImpl.getActiveCard();
	}

	/**
	 * Return whether or not it's okay to back up to the last card in the stack.
	 * @return boolean true if the previous card can be shown, false if not
	 */
	public boolean canShowPrevCard() {
		return cardPanelImpl.canShowPrevCard();
	}

	/**
	 * Set the Active card consuming the Cards under the active card, if needed.
	 * @param newCard the new card to be shown
	 */
	public void setActiveCard(WizardPage newCard) {
		cardPanelImpl.setActiveCard(newCard);
	}

	/**
	 * Save the current card.
	 * @return boolean true if the act of saving completed without error, or fasle if it should be re-edited.
	 */
	public boolean saveActiveCard() {
		// A false result means the page wants to be edited again. WizardPanel only changes pages
		// when this returns true.
		return cardPanelImpl.saveActiveCard(true);
	}
}
