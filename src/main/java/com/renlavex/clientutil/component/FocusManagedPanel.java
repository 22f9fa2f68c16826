package com.renlavex.clientutil.component;

import com.renlavex.clientutil.wizard.DefaultWizardPage;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/*
 * Passes the focus on to the next component whenever this panel gains it
 */

public class FocusManagedPanel extends DefaultWizardPage implements FocusListener {
    public FocusManagedPanel() {
        this.addFocusListener(this);
    }

    /**
     * Passing focus straight on means this panel never keeps focus itself.
     */
    public void focusGained(final FocusEvent e) {
        transferFocus();
    }

    public void focusLost(final FocusEvent e) {
    }
}
