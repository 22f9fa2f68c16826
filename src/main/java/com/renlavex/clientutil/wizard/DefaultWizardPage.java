package com.renlavex.clientutil.wizard;

import com.renlavex.clientutil.component.GradientPanel;
import com.renlavex.resources.ResourceHandler;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.border.Border;

/**
 * Provides a basic implementation of a wizard page.
 */
public class DefaultWizardPage extends GradientPanel implements WizardPage {
	/**
	 * This stays NONE until the wizard sets BACK or FORWARD just before the page is saved.
	 */
	protected int direction = WizardPage.NONE;

	/**
	 * Listeners are notified in the order they were added, each once.
	 */
	private List<WizardPageListener> listeners = new ArrayList<>();
	/**
	 * Both flags start true. Subclasses clear them to disable the Finish and Next buttons. The
	 * toolbar reads them on every update.
	 */
	protected boolean canFinish = true;
	protected boolean canGoForward = true;
	
	public DefaultWizardPage() {
		super();
	}

	/**
	 * @see com.renlavex.clientapi.card.Card#isSavable()
	 */
	@Override
	public boolean isSavable() {
		return true;
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPage#getNext()
	 */
	@Override
	public WizardPage getNext() {
		// A null next page makes WizardPanel keep showing this page after saving it.
		return null;
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPage#getUserObject()
	 */
	@Override
	public Object getUserObject() {
		return null;
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPage#allowNext()
	 */
	@Override
	public boolean allowNext() {
		return canGoForward;
	}

	/**
	 * Wheather the finish button is enabled in the wizard.
	 */
	public boolean allowFinish() {
		return canFinish;
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPage#getTitle()
	 */
	public String getTitle() {
		return null;
	}

	/**
	 * @see com.renlavex.clientapi.card.Card#cancelChanges()
	 */
	public boolean cancelChanges() {
		return true;
	}

	/**
	 * @see com.renlavex.clientapi.card.Card#saveChanges(boolean)
	 */
	@Override
	public boolean saveChanges(boolean doSaveNow) {
		return true;
	}

	/**
	 * Do not show the toolbar.
	 *
	 */
	public boolean showToolbar() {
		return false;
	}

	/**
	 * @see com.renlavex.clientapi.card.Card#supportsForwardAndBack()
	 */
	@Override
	public boolean supportsForwardAndBack() {
		return true;
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPage#setDirection(int)
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Get the direction that this wizardPage is traveling.
	 * @return the int direction of travel (forward/backward)
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPage#addWizardPageListener(WizardPageListener)
	 */
	public void addWizardPageListener(WizardPageListener newListener) {
		// WizardPanel adds itself each time the page becomes active, so it must be kept only once.
		if (!listeners.contains(newListener))
			listeners.add(newListener);
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPage#removeWizardPageListener(WizardPageListener)
	 */
	public void removeWizardPageListener(WizardPageListener oldListener) {
		listeners.remove(oldListener);
	}

	/**
	 * Fire the WizardPage's Update event to all listeners
	 */
	protected void fireWizardUpdate() {
		// These fire methods iterate the live list. A listener that adds or removes page listeners
		// during the call causes a ConcurrentModificationException.
		for(WizardPageListener listener : listeners)
			listener.update();
	}


	/**
	 * Fire the WizardPage's Forward event to all listeners (move to next page in chain).
	 */
	protected void fireWizardForward() {
		// WizardPanel answers this by saving this page and moving on, so a page can advance the
		// wizard itself.
		for(WizardPageListener listener : listeners)
			listener.goForward();
	}
	
	
	/**
	 * Fire the WizardPage's Back event to all listeners  (move to previous page in chain).
	 */
	protected void fireWizardBack() {
		for(WizardPageListener listener : listeners)
			listener.goBack();
	}
	
	/**
	 * @see com.renlavex.clientutil.wizard.WizardPage#getBorderImage()
	 */
	public Image getBorderImage() {
		// The image is looked up from resources on every call.
		return ResourceHandler.getImage("notepad.gif").getImage();
	}

	/**
	 * @see com.renlavex.clientapi.card.Card#getCardBorder()
	 */
	public Border getCardBorder() {
		return null;
	}
}
