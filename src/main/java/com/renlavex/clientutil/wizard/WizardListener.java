package com.renlavex.clientutil.wizard;

import java.util.EventObject;

/**
 * Interface to be implemented by classes that wish to listen for a completion or cancel to a Wizard.
 */
public interface WizardListener {

	/**
	 * Respond to the indication of a canceled wizard work flow.
	 */
	public void wizardCancelled(EventObject ev);

	/**
	 * Respond to the completed work flow.
	 * The action lister should steal the user data and stop listening to the wizard.
	 */
	public void wizardCompleted(EventObject ev);
}
