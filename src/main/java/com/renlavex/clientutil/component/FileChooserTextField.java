/*
 * A text field with a "..." button that opens a file browser and writes the chosen path into the
 * field. Action, mouse and tooltip calls go to the inner field, so action listeners fire both on
 * Enter and after a pick from the browser, while the panel's own listener handles only the button.
 */
package com.renlavex.clientutil.component;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileChooserTextField extends JPanel
        implements ActionListener {
    private static class FileTextField extends JTextField {
        /**
         * Fires the field's action event by hand, so listeners added through addActionListener
         * learn of a path set by code.
         */
        public void stopEditing() {
            //This implementation does not stop any active cell editors
            //before firing.
            super.fireActionPerformed(); 
        }
    }

    private FileTextField fileTextField;
    private JButton fileButton;

    public FileChooserTextField() {
        super();
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout(0,0));
        fileTextField = new FileTextField();
        add(fileTextField, BorderLayout.CENTER);
        fileButton = new JButton("...");
        fileButton.setMargin(new Insets(1,3,1,3));
        fileButton.setIconTextGap(0);
        Font font = fileButton.getFont();
        fileButton.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
        add(fileButton, BorderLayout.EAST);
        fileButton.addActionListener(this);
    }

    public void addActionListener(ActionListener actionListener) {
        fileTextField.addActionListener(actionListener);
    }

    /**
     * Goes to the inner field rather than the panel, so clicks on the button reach no listener
     * added here.
     */
    public synchronized void addMouseListener(MouseListener l) {
        fileTextField.addMouseListener(l);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fileTextField.setEnabled(enabled);
        fileButton.setEnabled(enabled);
    }

    public void setText(String newText) {
        fileTextField.setText(newText);
    }

    public String getText() {
        return fileTextField.getText();
    }

    public void selectAll() {
        fileTextField.selectAll();
    }

    public void select(int start, int finish) {
        fileTextField.select(start, finish);
    }

    public void setToolTipText(String tip) {
        fileTextField.setToolTipText(tip);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == fileButton) {
            // Not embedded and single-select, so on macOS this is a native FileDialogBrowser and
            // elsewhere a FileChooserBrowser.
            FileBrowser fileBrowser = FileBrowserFactory.createFileOpenBrowser(false, false);
            fileBrowser.setTitle("Choose File...");
            int response = fileBrowser.showDialog();
            // Both browsers return 1, JFileChooser.CANCEL_OPTION, when nothing is picked.
            if (response != JFileChooser.CANCEL_OPTION) {
                String filePath = fileBrowser.getSelectedFile().getPath();
                this.setText(filePath);
                // Runs after setText so listeners read the new path.
                fileTextField.stopEditing();
            }
        }
    }
}
