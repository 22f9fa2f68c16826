package com.renlavex.clientutil.wizard;

/**
 * Interface for Listening to Wizard Page Updates
 */
public interface WizardPageListener {
	
	/** 
	 * A method to update when the user navigates the screens, for example, the title.
	 */
	public void update();
	
	
	/**
	 * A method to call when the user desires to go forward in the wizard chain (i.e. next screen)
	 */
	public void goForward();
	
	
	/**
	 * A method to call when the user desires to move back in the wizard chain (i.e. prev screen)
	 */
	public void goBack();
}
