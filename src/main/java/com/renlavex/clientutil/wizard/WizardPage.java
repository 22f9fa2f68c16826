package com.renlavex.clientutil.wizard;

import com.renlavex.clientapi.card.Card;

import java.awt.Image;

/**
 * The interface required for all card panels to be used as a wizard screen
 * on a WizardPanel.
 */
public interface WizardPage extends Card {
	/**
	 * These are the values passed to setDirection. NONE is the starting value. WizardPanel sets
	 * BACK or FORWARD on the current page before saving it, so a page's saveChanges can tell which
	 * way the user is leaving and validate accordingly.
	 */
	static final int NONE = 0;
	static final int BACK = 1;
	static final int FORWARD = 2;

	/**
	 * Return true if the next button is enabled in the wizard.
	 * @return true if the next button should be enabled, false otherwise
	 */
	public boolean allowNext();

	/**
	 * Return the Page that should be shown after this page in the Wizard work flow.
	 * @return WizardPage the page to show next
	 */
	public WizardPage getNext();

	/**
	 * Return true if the finish button is enabled in the wizard.
	 * @return true if the finish button should be enabled, false otherwise
	 */
	public boolean allowFinish();

	/**
	 * Get the title of the page.
	 * @return String title of the page.
	 */
	public String getTitle();

	/**
	 * Get the image to show on the wizard background.
	 * @return Image	the image to show on the wizard background
	 */
	public Image getBorderImage();

	/**
	 * Get the primary/user object associated with this page.
	 * @return Object the user object associated with this page.
	 */
	public Object getUserObject();

	/**
	 * Set the direction that this wizardPage is traveling.
	 * @param direction the direction the wizard page is moving (forward/backward)
	 */
	public void setDirection(int direction);

	/**
	 * Add a WizardPageListener to the list to be notified.
	 * @param newListener the new WizardPageListener to add to the list
	 */
	public void addWizardPageListener(WizardPageListener newListener);

	/**
	 * Remove an existing WizardPageListener from the list.
	 * @param oldListener the old WizardPageListener to remove from the list
	 */
	public void removeWizardPageListener(WizardPageListener oldListener);
}
