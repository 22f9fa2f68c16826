package com.renlavex.clientutil.component;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A dialog that, when made modal, blocks only its own owner: setVisible(true) still returns once
 * the dialog is hidden, but the application's other windows stay usable.
 */
public class NonBlockingDialog extends JDialog {
    private boolean centerOnScreen = false;

    /**
     * @param owner the frame owning the dialog; null gives it Swing's shared hidden owner, so no
     *              other window is blocked
     */
    public NonBlockingDialog(Frame owner) {
        super(owner);
    }

    /**
     * A modal dialog is made document-modal, which blocks only the windows of its owner.
     */
    public void setModal(boolean modal) {
        if (modal) {
            setModalityType(ModalityType.DOCUMENT_MODAL);
        }
        else {
            setModalityType(ModalityType.MODELESS);
        }
    }

    /**
     * When set, the dialog is centred on the screen each time it is shown.
     */
    public void setCenterOnScreen(boolean centerOnScreen) {
        this.centerOnScreen = centerOnScreen;
    }

    public void setVisible(boolean visible) {
        if (visible && centerOnScreen) {
            setLocationRelativeTo(null);
        }

        super.setVisible(visible);
    }
}
