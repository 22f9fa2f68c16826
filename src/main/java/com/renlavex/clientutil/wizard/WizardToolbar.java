package com.renlavex.clientutil.wizard;

import com.renlavex.clientutil.toolbar.Toolbar;
import com.renlavex.clientutil.toolbar.ToolbarButton;
import com.renlavex.resources.ResourceHandler;

import java.util.EventObject;

import javax.swing.SwingConstants;

/**
 * Toolbar specialized for the features of a wizard.
 */
public class WizardToolbar extends Toolbar {
	private WizardPanel wizardPanel;	//the wizard panel that this toolbar is associated with

	private ToolbarButton cancelButton = new ToolbarButton("Cancel", null);
	private ToolbarButton finishButton = new ToolbarButton("Finish", null);
	private ToolbarButton nextButton = new ToolbarButton("Next", null);
	private ToolbarButton backButton = new ToolbarButton("Back", null);

	/**
	 * Constructor for WizardToolbar.
	 */
	public WizardToolbar(WizardPanel wizardPanel) {
		super(true, 46);

		setOrientation(SwingConstants.HORIZONTAL);
		this.wizardPanel = wizardPanel;

		// The order of these calls sets the button order: Cancel, then Back and Next, then Finish,
		// with separators between the groups.
		add(cancelButton);
		addSeparator();
		add(backButton);
		add(nextButton);
		addSeparator();
		add(finishButton);
		// Label mode: each button shows its top and bottom labels under its icon, as setFinishTitle sets them.
		setShowText(false);
		init();
	}

	/** 
	 * Initialize the tips for the buttons 
	 */
	public void initTooltips() {
		cancelButton.setToolTipText("Cancel");
		finishButton.setToolTipText("Finish");
		backButton.setToolTipText("Back");
		nextButton.setToolTipText("Next");
	}

	/** 
	 * Initialize the images for the buttons 
	 */
	public void initToolbarIcons() {
		cancelButton.setIcon(ResourceHandler.getLargeIcon("Cancel.gif"));
		finishButton.setIcon(ResourceHandler.getLargeIcon("Finish4.gif"));
		backButton.setIcon(ResourceHandler.getLargeIcon("ArrowLeft4.gif"));
		nextButton.setIcon(ResourceHandler.getLargeIcon("ArrowRight4.gif"));
	}

	/**
	 * Handle a button action and update the toolbar's button states.
	 * @param ev the event to handle
	 */
	public void componentActionOccurred(EventObject ev) {
		// With no wizard panel, clicks are ignored and the buttons are not refreshed.
		if (wizardPanel == null)
			return;

		Object source = ev.getSource();

		if (source == backButton)
			wizardPanel.goBack();
		else if (source == nextButton)
			wizardPanel.goForward();
		else if (source == finishButton)
			wizardPanel.finish();
		else if (source == cancelButton)
			wizardPanel.cancel();

		// Every action can change the current page or its flags, so button states are refreshed
		// afterwards.
		updateToolbarComponents();
	}

	/**
	 * Update the state of all the buttons in this toolbar.
	 */
	public void updateToolbarComponents() {
		// The wizard panel must be non-null here. This check is not guarded, unlike in
		// componentActionOccurred.
		WizardPage currentPage = wizardPanel.getWizardPagePanel().getCurrentPage();
		boolean hasPrev = wizardPanel.getWizardPagePanel().canShowPrevCard();
		nextButton.setEnabled((currentPage != null) && currentPage.allowNext());
		// Back requires both a current page and a previously shown card.
		backButton.setEnabled((currentPage != null) && hasPrev);
		cancelButton.setEnabled(currentPage != null);
		// With no current page, every button is disabled.
		finishButton.setEnabled((currentPage != null) && currentPage.allowFinish());
	}

	/**
	 * set the label of the finish button.
	 * @param topLbl The label string to display under the finish icon
	 * @param bottomLbl An optional message to describe what the finish does.
	 */
	public void setFinishTitle(String topLbl, String bottomLbl) {
		finishButton.setLabelTop(topLbl);
		finishButton.setLabelBottom(bottomLbl);
		setShowText(false);
	}
}
