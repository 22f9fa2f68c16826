package com.renlavex.clientutil.wizard;

import com.renlavex.clientapi.card.Card;
import com.renlavex.clientutil.component.GradientPanel;
import com.renlavex.clientutil.component.IconTitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.ListIterator;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * The Main component of the wizard workflow, this panel manages the
 * display of new pages, the previous pages, and collects all the data
 * associated with this work flow.
 */
public abstract class WizardPanel extends JPanel implements Card, WizardPageListener {
	protected WizardToolbar wizardToolbar;		//the wizard specific toolbar
	protected WizardPagePanel wizardPagePanel;	//pane that shows wizard cards
	protected List<WizardListener> listeners;	//list of listeners to notify when the wizard is completed
	/**
	 * This is true only while finish runs. It makes cancel and cancelChanges skip the confirmation
	 * dialog.
	 */
	protected boolean finishing;				//have we encountered the finish?

	protected IconTitledBorder iconTitledBorder = new IconTitledBorder("", null);

	public WizardPanel() {
		super();
		listeners = new ArrayList<>();
		finishing = false;

		setLayout(new BorderLayout()); // Uses BorderLayout

		// The inner titled border is the one retitled and given a new icon for each page through
		// setBorderTitle and setBorderImage.
		this.setBorder(new CompoundBorder(new LineBorder(Color.blue.darker().darker(), 2, true), iconTitledBorder));

		wizardPagePanel = new WizardPagePanel();
		// The toolbar keeps this panel so its buttons can call goBack, goForward, finish and
		// cancel.
		wizardToolbar = new WizardToolbar(this);
		GradientPanel toolBarPanel = new GradientPanel();
		toolBarPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		toolBarPanel.add(wizardToolbar);
		wizardToolbar.init();

		add(toolBarPanel, BorderLayout.NORTH);
		add(wizardPagePanel, BorderLayout.CENTER);
	}

	/**
	 * Perform any custom component initialization prior to
	 * the WizardMgrPanel being displayed.
	 */
	protected void performCustomInitialization() {
		// The constructor never calls this, because getStartupScreen is abstract and the subclass
		// must be ready first. The page is made active before update runs, because update needs a
		// current page.
		WizardPage startupScreen = getStartupScreen();
		wizardPagePanel.setActiveCard(startupScreen);
		startupScreen.addWizardPageListener(this);
		// update dereferences the current page, so it must only run after a page is active.
		update();  // causes toolbar to update.
	}

	/**
	 * Get that starting point screen - provides background image
	 * and Card panel, as well as the all important first user option menu.
	 */
	public abstract WizardPage getStartupScreen();

	/**
	 * set the label of the finish button.
	 * @param topLbl The label string to display under the finish icon
	 * @param bottomLbl An optional message to describe what the finish does.
	 */
	public void setFinishTitle(String topLbl, String bottomLbl) {
		wizardToolbar.setFinishTitle(topLbl, bottomLbl);
	}

	/**
	 * Ask the user to confirm canceling this wizard and discarding changes.
	 * @return boolean true if it is okay to close the window, false if not
	 */
	public static boolean cancelOperation() {
		int response = JOptionPane.showConfirmDialog(null, "Cancel and discard changes?", "Discard Changes?",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Closing the dialog returns -1 and counts as no.
		boolean cancelConfirmed = (response == JOptionPane.YES_OPTION);
		return cancelConfirmed;
	}

	/**
	 * Initiate the actions that need to be done prior to completing this wizard
	 * by saving the current page.
	 * @return boolean true if saving succeeded or there is no current page
	 */
	public boolean completeOperation() {
		boolean success = true;
		WizardPage lastPage = wizardPagePanel.getCurrentPage();
		if (lastPage != null) {
			// The direction is set before saving, so the last page validates as if moving forward.
			// A false save result stops completion.
			lastPage.setDirection(WizardPage.FORWARD);
			success = lastPage.saveChanges(false);
		}
		return success;
	}

	/**
	 * Get the next wizard screen by asking the current screen directly.
	 * @return WizardPage the new wizard page
	 */
	private WizardPage getNextScreen() {
		WizardPage nextPage = null;
		WizardPage currentPage = wizardPagePanel.getCurrentPage();
		if (currentPage != null)
			nextPage = currentPage.getNext();
		return nextPage;
	}

	/**
	 * Move back one step in the wizard-view, after saving the current page.
	 */
	private void back() {
		WizardPage currentPage = wizardPagePanel.getCurrentPage();
		if (currentPage != null) {
			currentPage.setDirection(WizardPage.BACK);
			// The current page is saved before moving back. A false result keeps the user on that
			// page.
			if (wizardPagePanel.saveActiveCard()) {
				wizardPagePanel.prevPage();
				WizardPage prevPage = wizardPagePanel.getCurrentPage();
				if (prevPage != null) {
					update();
					// The newly shown page becomes the focus cycle root and takes focus, so Tab
					// stays inside the page.
					if (prevPage instanceof Container) {
						((Container)prevPage).setFocusCycleRoot(true);
						((Component)prevPage).requestFocusInWindow();
					}
				}
			}
		}
	}

	/**
	 * Move forward one step in the wizard-view, after saving the current page.
	 */
	private void next() {
		WizardPage currentPage = wizardPagePanel.getCurrentPage();
		if (currentPage != null) {
			currentPage.setDirection(WizardPage.FORWARD);
			if (wizardPagePanel.saveActiveCard()) {
				// The next page is requested only after a successful save, so getNext can depend
				// on data just saved.
				WizardPage nextPage = getNextScreen();
				if (nextPage != null) {
					wizardPagePanel.setActiveCard(nextPage);
					// Each page gets this listener when it becomes active. The start page gets it
					// in performCustomInitialization.
					nextPage.addWizardPageListener(this);
					update();
					if (nextPage instanceof Container) {
						((Container)nextPage).setFocusCycleRoot(true);
						((Component)nextPage).requestFocusInWindow();
					}
				}
			}
		}
	}

	public void finish() {
		// The flag is raised while completion runs, so a cancel or cancelChanges reached from a
		// completion listener does not prompt. It is lowered again on normal return.
		finishing = true;
		if (completeOperation())
			this.fireWizardCompleted();
		finishing = false;
	}

	public void cancel() {
		// Ensures that fireWizardCancelled is not called while finishing.
		if (finishing == false) {
			// Listeners hear about cancellation only when the user confirms.
			if (cancelOperation())
				this.fireWizardCancelled();
		}
	}

	/**
	 * Confirm canceling this wizard; no confirmation is asked while finishing.
	 */
	@Override
	public boolean cancelChanges() {
		// While finishing, cancelling needs no confirmation.
		if (finishing == true) {
			return true;
		}
		return cancelOperation();
	}

	/**
	 * Complete the wizard by saving the current page.
	 */
	@Override
	public boolean saveChanges(boolean doSaveNow) {
		return completeOperation();
	}

	@Override
	public boolean isSavable() {
		return true;
	}

	/**
	 * Set the border text of this panel.
	 * @param title the title to display
	 */
	public void setBorderTitle(String title) {
		iconTitledBorder.setTitle(title);

		// The border's insets follow its title, so the panel is laid out, validated and repainted.
		doLayout();		// Lays out the entire UI
		validate();		// Validates the UI
		repaint(); 		// The display area is repainted
	}


	/**
	 * Set the border image of this panel.
	 * @param image the image to display, ignored if null
	 */
	public void setBorderImage(Image image) {
		// A null image leaves the previous icon in place.
		if (image != null) {
			iconTitledBorder.setIcon(new ImageIcon(image));

			doLayout();		// Lays out the entire UI
			validate();		// Validates the UI
			repaint(); 		// The display area is repainted
		}
	}

	/**
	 * A method to update when the user navigates the screens, for example, the title.
	 */
	@Override
	public void update() {
		wizardToolbar.updateToolbarComponents();
		WizardPage activeWizardCard = wizardPagePanel.getCurrentPage();
		// A current page is required here. With none, this throws a NullPointerException.
		this.setBorderImage(activeWizardCard.getBorderImage());
		this.setBorderTitle(activeWizardCard.getTitle());
	}

	/**
	 * Notify the listeners of the completed workflow.
	 */
	public void fireWizardCompleted() {
		EventObject ev = new EventObject(this);
		// Listeners are notified in the order they were added, each with the same event whose
		// source is this panel.
		ListIterator lit = new ArrayList<>(listeners).listIterator();
		while (lit.hasNext()) {
			WizardListener listener = (WizardListener) lit.next();
			listener.wizardCompleted(ev);
		}
	}

	/**
	 * Notify the listeners of the cancelled workflow.
	 */
	public void fireWizardCancelled() {
		EventObject ev = new EventObject(this);
		ListIterator lit = new ArrayList<>(listeners).listIterator();
		while (lit.hasNext()) {
			WizardListener listener = (WizardListener)lit.next();
			listener.wizardCancelled(ev);
		}
	}

	/**
	 * Add a wizard listener to this wizard.
	 */
	public void addWizardListener(WizardListener newListener) {
		listeners.add(newListener);
	}

	/**
	 * Remove a wizard listener from this wizard.
	 */
	public void removeWizardListener(WizardListener oldListener) {
		listeners.remove(oldListener);
	}

	/**
	 * Get the wizard card panel implementation object.
	 * @return WizardPagePanel
	 */
	public WizardPagePanel getWizardPagePanel() {
		return wizardPagePanel;
	}

	//---------------------------------- Required Card implemenation methods ----------------------------------//
	@Override
	public boolean showToolbar() {
		return false;
	}

	@Override
	public Border getCardBorder() {
		return null;
	}

	/**
	 * The wizard contains the forward and back ability, not the contained cards.
	 */
	@Override
	public boolean supportsForwardAndBack() {
		// The wizard's own toolbar does the navigation. The contained pages report true instead.
		return false;
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPageListener#goBack()
	 */
	@Override
	public void goBack() {
		back();
	}

	/**
	 * @see com.renlavex.clientutil.wizard.WizardPageListener#goForward()
	 */
	@Override
	public void goForward() {
		next();
	}
}
