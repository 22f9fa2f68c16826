/*
 * Serves as the client end of a server callback: callers report status, percent and messages
 * through the update and display methods, which store the values and notify registered
 * ClientCallbackListener objects on the calling thread, then throw ServerException once the user
 * has aborted so long work stops at its next report. Dialog methods either run Swing prompts on
 * the event dispatch thread through small Runnable prompter classes that carry the answer back, or
 * show browsers and dialogs directly on the calling thread. setCallbackManager must run before
 * create(), and showFieldEntryDialog needs a ClientCallbackProcessor set first. The byte methods
 * move whole files between disk and byte arrays.
 */
package com.renlavex.clientutil.session;

import com.renlavex.api.callback.CallbackHandler;
import com.renlavex.api.datafielddefinition.DataFieldDefinition;
import com.renlavex.api.datafielddefinition.DataFieldDefinitions;
import com.renlavex.api.datarecord.DataRecord;
import com.renlavex.api.plugin.PluginResult;
import com.renlavex.api.servermanager.CallbackManagerRMI;
import com.renlavex.api.user.AuthenticationInfo;
import com.renlavex.api.user.ESignAuthentication;
import com.renlavex.api.user.ESignature;
import com.renlavex.api.user.User;
import com.renlavex.api.util.ClientCallbackOperations;
import com.renlavex.api.util.ClientCallbackRMI;
import com.renlavex.api.util.ClientPluginTransferObject;
import com.renlavex.api.util.ServerException;
import com.renlavex.clientutil.component.FileBrowser;
import com.renlavex.clientutil.component.FileBrowserFactory;
import com.renlavex.clientutil.component.FileExtensionFilter;
import com.renlavex.clientutil.component.ListBoxDialog;
import com.renlavex.resources.ResourceHandler;
import com.renlavex.util.ClientCallbackMessage;
import com.renlavex.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ClientCallbackHandler extends CallbackHandler implements ClientCallbackOperations {

    private static final LogWriter logWriter = new LogWriter(ClientCallbackHandler.class);
    /**
     * Shared by every instance and null until setCallbackManager runs; create() dereferences it,
     * so that setter must be called first.
     */
    private static CallbackManagerRMI callbackManagerRMI;
    private List<ClientCallbackListener> listeners;
    /**
     * Latest values from updateStatus, updateMessage and updatePercentComplete; events carry only
     * this handler as source, so listeners read these back through the getters.
     */
    private String statusMessage;
    private double percentComplete;
    /**
     * Every ClientCallbackMessage passed to displayMessage, in arrival order; nothing here removes
     * entries, and getLastMessage reads the tail.
     */
    private List messageList;
    /**
     * Read and written through the synchronized abort methods; abortDisabled masks abortedFlag
     * without clearing it.
     */
    boolean abortedFlag;
    boolean abortDisabled;
    /**
     * Null until setClientCallbackProcessor is called; showFieldEntryDialog throws while it is
     * null.
     */
    private ClientCallbackProcessor clientCallbackProcessor;

    /**
     * A RemoteException from the manager is logged and rethrown as an unchecked Error, so callers
     * declare nothing but a failed call still stops them.
     */
    public static ClientCallbackHandler create() {
        try {
            ClientCallbackRMI clientCallbackRMI = callbackManagerRMI.createClientCallbackRMI();
            return new ClientCallbackHandler(clientCallbackRMI);
        } catch (RemoteException e) {
            logWriter.logError(e);
            throw new Error(e.toString());
        }
    }

    public static void setCallbackManager(CallbackManagerRMI callbackManager) {
        callbackManagerRMI = callbackManager;
    }

    public ClientCallbackHandler(ClientCallbackRMI clientCallbackRMI) {
        super(clientCallbackRMI);
        init();
    }

    private void init() {
        listeners = new ArrayList<ClientCallbackListener>();
        messageList = new ArrayList();
        abortedFlag = false;
        abortDisabled = false;
        clientCallbackProcessor = null;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public double getPercentComplete() {
        return percentComplete;
    }

    public void setOperationComplete() {
        fireOperationCompleted();
    }

    /**
     * On an empty list this asks for index -1 and throws IndexOutOfBoundsException, so call it
     * only after at least one displayMessage, for example from newMessageReceived.
     */
    public ClientCallbackMessage getLastMessage() {
        return (ClientCallbackMessage) messageList.get(messageList.size() - 1);
    }

    /**
     * Fires the status event, then hands the percent to updatePercentComplete, which fires its own
     * event and may already throw when aborted; both events therefore reach listeners before the
     * cancellation surfaces.
     */
    public void updateStatus(String statusMessage, double percentComplete) throws ServerException {
        this.statusMessage = statusMessage;
        fireStatusMessageUpdated();
        updatePercentComplete(percentComplete);
        if (isAborted()) {
            throw new ServerException("Cancelled by user.");
        }
    }

    @Override
    public void updateMessage(String statusMessage) throws ServerException {
        this.statusMessage = statusMessage;
        fireStatusMessageUpdated();
        // The abort check follows notification, so listeners show the last message even when this
        // call throws and stops the caller's work.
        if (isAborted()) {
            throw new ServerException("Cancelled by user.");
        }
    }

    @Override
    public void updatePercentComplete(double newPercentComplete) throws ServerException {
        this.percentComplete = newPercentComplete;
        firePercentCompleteUpdated();
        if (isAborted()) {
            throw new ServerException("Cancelled by user.");
        }
    }

    /**
     * Disabling masks the flag rather than clearing it: after abort() then disableAbort() this
     * returns false, and after enableAbort() it returns true again until resetAbort().
     */
    public synchronized boolean isAborted() {
        if (abortDisabled) {
            return false;
        } else {
            return abortedFlag;
        }
    }

    public synchronized void abort() {
        abortedFlag = true;
    }

    /**
     * Needed before reusing the handler for new work, since abort() leaves the flag set for every
     * later check.
     */
    public synchronized void resetAbort() {
        abortedFlag = false;
    }

    public synchronized void disableAbort() {
        abortDisabled = true;
    }

    public synchronized void enableAbort() {
        abortDisabled = false;
    }

    public void removeClientCallbackListener(ClientCallbackListener oldListener) {
        listeners.remove(oldListener);
    }

    public void addClientCallbackListener(ClientCallbackListener newListener) {
        listeners.add(newListener);
    }

    private void fireStatusMessageUpdated() {
        EventObject event = new EventObject(this);
        // Iterates over a copy so a listener that adds or removes listeners during its callback
        // causes no ConcurrentModificationException; each listener runs on the thread that called
        // the update method.
        Iterator listenerIterator = (new ArrayList(listeners)).iterator();
        while (listenerIterator.hasNext()) {
            ClientCallbackListener clientCallbackListener = (ClientCallbackListener) listenerIterator.next();
            clientCallbackListener.statusMessageUpdated(event);
        }
    }

    /**
     * Reached only through setOperationComplete, and unlike the other notifications it is followed
     * by no abort check.
     */
    private void fireOperationCompleted() {
        EventObject event = new EventObject(this);
        Iterator listenerIterator = (new ArrayList(listeners)).iterator();
        while (listenerIterator.hasNext()) {
            ClientCallbackListener clientCallbackListener = (ClientCallbackListener) listenerIterator.next();
            clientCallbackListener.operationCompleted(event);
        }
    }

    private void firePercentCompleteUpdated() {
        EventObject event = new EventObject(this);
        Iterator listenerIterator = (new ArrayList(listeners)).iterator();
        while (listenerIterator.hasNext()) {
            ClientCallbackListener clientCallbackListener = (ClientCallbackListener) listenerIterator.next();
            clientCallbackListener.percentCompleteUpdated(event);
        }
    }

    private void fireNewMessageReceived() {
        EventObject event = new EventObject(this);
        Iterator listenerIterator = (new ArrayList(listeners)).iterator();
        while (listenerIterator.hasNext()) {
            ClientCallbackListener clientCallbackListener = (ClientCallbackListener) listenerIterator.next();
            clientCallbackListener.newMessageReceived(event);
        }
    }

    /**
     * The convenience methods differ only in the type code they pass: 1, 2 and 3 here and 0 in the
     * one-argument displayMessage.
     */
    public void displayInfo(String message) throws ServerException {
        displayMessage((short) 1, message);
    }

    public void displayWarning(String message) throws ServerException {
        displayMessage((short) 2, message);
    }

    public void displayError(String message) throws ServerException {
        displayMessage((short) 3, message);
    }

    public void displayMessage(String message) throws ServerException {
        displayMessage((short) 0, message);
    }

    /**
     * Records the message before notifying, so a listener handling newMessageReceived can fetch it
     * with getLastMessage; the abort check follows as in the update methods.
     */
    public void displayMessage(short messageType, String message) throws ServerException {
        ClientCallbackMessage statusMessage = new ClientCallbackMessage(messageType, message);
        messageList.add(statusMessage);
        fireNewMessageReceived();
        if (isAborted()) {
            throw new ServerException("Cancelled by user.");
        }
    }

    /**
     * Blocks until the prompt closes on the event dispatch thread; invokeAndWait throws an Error
     * when called from that thread itself, which the catch for Exception does not convert, while
     * interruption or a failure inside the dialog becomes ServerException.
     */
    public String showInputDialog(String label) throws ServerException {
        SingleInputPrompter singleInputPrompter = new SingleInputPrompter(label);
        try {
            SwingUtilities.invokeAndWait(singleInputPrompter);
        } catch (Exception e) {
            throw new ServerException(e, "Failed to get " + label);
        }
        // JOptionPane returns null when the user cancels or closes the prompt, otherwise the typed
        // text, which may be empty.
        return singleInputPrompter.getResponse();
    }

    /**
     * Carries the label into the event dispatch thread and the answer back out; getResponse is
     * meaningful only after run has finished.
     */
    private static class SingleInputPrompter implements Runnable {

        String response = "";
        String label;

        public SingleInputPrompter(String label) {
            this.label = label;
        }

        public void run() {
            response = JOptionPane.showInputDialog(label);
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Narrows the superclass callback object to the ClientCallbackRMI type that the constructor
     * received.
     */
    public ClientCallbackRMI getClientCallbackRMI() {
        return (ClientCallbackRMI) getCallbackRMI();
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; the output buffer is presized to
     * file.length() so it need not grow, and any failure, including a missing file, is logged and
     * wrapped in ServerException.
     */
    public byte[] readBytes(String filePath) throws ServerException {
        BufferedInputStream bufferedInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            File file = new File(filePath);
            byte[] buffer = new byte[1024];

            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            byteArrayOutputStream = new ByteArrayOutputStream((int) file.length());
            int bytesRead;
            while ((bytesRead = bufferedInputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();

        } catch (Exception e) {
            logWriter.logError(e, "Error in readBytes: " + LogWriter.toStackTrace(e));
            throw new ServerException(e, "Error reading data from file: " + e);
        }
        finally {
            // Closed in the finally block after toByteArray has produced the result; close
            // failures are only logged, so they never replace the returned array or the original
            // exception.
            close(byteArrayOutputStream);
            close(bufferedInputStream);
        }
    }

    /**
     * Discards the success flag, so a cancelled save dialog is silent to this caller.
     */
    public void writeBytes(final byte[] rawData, final String defaultFileName, final boolean requestFileName) throws ServerException {
        writeBytesReturnStatus(rawData, defaultFileName, requestFileName);
    }

    public boolean writeBytesReturnStatus(final byte[] rawData, final String defaultFileName) throws ServerException {
        return writeBytesReturnStatus(rawData, defaultFileName, true);
    }

    /**
     * Returns false for null data (after displayError, which may itself throw if aborted) or a
     * cancelled dialog, and true otherwise.
     */
    public boolean writeBytesReturnStatus(final byte[] rawData, final String defaultFileName, final boolean requestFileName) throws ServerException {
        if (rawData == null) {
            displayError("Unable to write data: data is null.");
            return false;
        }
        try {
            // One-element arrays let the anonymous Runnable hand results back, since it can only
            // capture final locals; response stays 0 when no dialog is shown, so the no-prompt
            // path is never taken as a cancel.
            final int[] response = new int[1];
            final File[] selectedFile = new File[1];

            Runnable writeBytesRunnable = new Runnable() {
                @Override
                public void run() {

                    // With requestFileName false and a default name, that name is used as the
                    // target path directly and no dialog appears.
                    if ((!requestFileName) && (defaultFileName != null)) {
                        selectedFile[0] = new File(defaultFileName);
                    } else {
                        FileBrowser fileBrowser = FileBrowserFactory.createFileSaveBrowser(false, false);
                        String defaultExtension = null;
                        if (defaultFileName != null && defaultFileName.length() > 0) {
                            final File defaultFile = new File(defaultFileName);
                            // Queued with invokeLater, so the default file is applied as a later
                            // event on the dispatch thread rather than within this call.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    fileBrowser.setSelectedFile(defaultFile);
                                }
                            });
                            // Takes the text after the last dot: "report.csv" gives "csv", while a
                            // name without a dot leaves defaultExtension null so nothing is
                            // appended.
                            int index = defaultFileName.lastIndexOf(".");
                            if (index != -1) {
                                defaultExtension = defaultFileName.substring(index + 1, defaultFileName.length());
                            }
                        }

                        response[0] = fileBrowser.showDialog();

                        // 1 means the dialog was cancelled
                        if (response[0] != 1) {
                            selectedFile[0] = fileBrowser.getSelectedFile();

                            //add the extension if user forgets to specify extension
                            if (selectedFile[0] != null && defaultExtension != null && defaultExtension.length() > 0) {
                                // Compared case-insensitively: with default "report.csv", a chosen
                                // /tmp/out becomes /tmp/out.csv, while /tmp/OUT.CSV is kept as is.
                                String fileName = selectedFile[0].getAbsolutePath().toLowerCase();
                                if (!fileName.endsWith(defaultExtension.toLowerCase())) {
                                    String newFilePath = selectedFile[0].getAbsolutePath() + "." + defaultExtension;
                                    selectedFile[0] = new File(newFilePath);
                                }
                            }
                        }
                    }
                }
            };

            // invokeAndWait cannot be called from the event dispatch thread, so when already on it
            // the runnable runs inline; either way the arrays are filled before the checks below.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeAndWait(writeBytesRunnable);
            } else {
                writeBytesRunnable.run();
            }

            if (response[0] == 1) {
                return false;
            }

            // If the dialog was not cancelled but yielded no file, nothing is written and the
            // method still returns true.
            if (selectedFile[0] != null) {
                if (!selectedFile[0].exists()) {
                    selectedFile[0].createNewFile();
                }

                BufferedOutputStream bufferedOutputStream = null;
                ByteArrayInputStream byteArrayInputStream = null;
                try {
                    byte[] buffer = new byte[1024];
                    // FileOutputStream truncates an existing file, so the chosen file is replaced
                    // rather than appended to.
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(selectedFile[0]));

                    byteArrayInputStream = new ByteArrayInputStream(rawData);
                    int bytesRead;
                    while ((bytesRead = byteArrayInputStream.read(buffer, 0, buffer.length)) != -1) {
                        bufferedOutputStream.write(buffer, 0, bytesRead);
                    }
                    bufferedOutputStream.flush();
                } finally {
                    close(byteArrayInputStream);
                    close(bufferedOutputStream);
                }
            }
            return true;
        } catch (IOException ex) {
            logWriter.logError(ex, "Error in writeBytes: " + LogWriter.toStackTrace(ex));
            throw new ServerException(ex, "Error writing data to file: " + ex);
        } catch (Exception e) {
            logWriter.logError(e, "Error in writeBytes: " + LogWriter.toStackTrace(e));
            throw new ServerException(e, "Failed to get file path: " + e);
        }
    }

    /**
     * Logs and swallows IOException so cleanup in finally blocks never masks the value or
     * exception already on its way out.
     */
    private void close(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {
                logWriter.logError("Error on close: " + e);
            }
        }
    }

    /**
     * Always prompts for a file name, and the success flag is discarded as in the three-argument
     * writeBytes.
     */
    public void writeBytes(byte[] rawData, String defaultFileName) throws ServerException {
        writeBytes(rawData, defaultFileName, true);
    }

    /**
     * Runs the browser on the calling thread and returns the selected path, or null when
     * showDialog answers 1; a non-null extension is passed to FileExtensionFilter with the same
     * text prefixed by an asterisk, e.g. ".txt" and "*.txt".
     */
    public String showFileDialog(String title, String extension) throws ServerException {
        String filePath = null;
        FileBrowser fileBrowser = FileBrowserFactory.createFileOpenBrowser(false, false);
        if (extension != null) {
            FileExtensionFilter filter = new FileExtensionFilter(extension, "*" + extension);
            fileBrowser.setFileFilter(filter);
        }
        fileBrowser.setTitle(title);
        int response = fileBrowser.showDialog();
        if (response != 1) {
            filePath = fileBrowser.getSelectedFile().getPath();
        }
        return filePath;
    }

    /**
     * Same flow as showFileDialog with multi-selection enabled; returns null on a result of 1,
     * otherwise one path per selected file in the order getSelectedFiles gives.
     */
    public List<String> showMultiFileDialog(String title, String extension) throws ServerException {
        List<String> filePathList = null;
        FileBrowser fileBrowser = FileBrowserFactory.createFileOpenBrowser(false, true);
        if (extension != null) {
            FileExtensionFilter filter = new FileExtensionFilter(extension, "*" + extension);
            fileBrowser.setFileFilter(filter);
        }
        fileBrowser.setTitle(title);
        int response = fileBrowser.showDialog();
        if (response != 1) {
            File[] fileList = fileBrowser.getSelectedFiles();
            filePathList = new ArrayList<String>();
            for (File file : fileList) {
                filePathList.add(file.getPath());
            }
        }
        return filePathList;
    }

    /**
     * Reads the selection right after setVisible(true) returns, on the calling thread.
     */
    public List showListDialog(String title, List itemList, boolean multiSelect, User user) {
        ListBoxDialog listBoxDialog = new ListBoxDialog(title, itemList, multiSelect, user);
        listBoxDialog.setVisible(true);
        return listBoxDialog.getSelectedItemList();
    }


    /**
     * @deprecated
     */
    @Deprecated
    public boolean authenticateUser(User user) {
        // Shows the credential prompt directly on the calling thread; returns true only when OK is
        // pressed and user.authenticate accepts the signature, and any exception while signing or
        // checking is logged and yields false.
        boolean isAuthenticated = false;

        //not the best implementation here but it displays user and password dialog
        JLabel userNameLabel = new JLabel("User Name:");
        JTextField userNameTextField = new JTextField();
        // Puts the caret in the user name field once the dialog displays it, so typing starts
        // there.
        userNameTextField.addAncestorListener(new RequestFocusListener());
        JLabel passwordLabel = new JLabel("Password:");
        JPasswordField passwordField = new JPasswordField();
        passwordField.setEchoChar('*');

        Object[] array = {userNameLabel, userNameTextField,
                          passwordLabel, passwordField};

        int response = JOptionPane.showConfirmDialog(null, array, "Authentication", JOptionPane.OK_CANCEL_OPTION,
                                                     JOptionPane.PLAIN_MESSAGE, ResourceHandler.getLargeIcon(
                "LockedUser.gif"));
        if (response == JOptionPane.OK_OPTION) {

            //create e-signature
            try {
                ESignature newESignature = new ESignature(userNameTextField.getText(),
                                                          new String(passwordField.getPassword()));
                if (user.authenticate(newESignature)) {
                    isAuthenticated = true;
                }
            } catch (Exception ex) {
                logWriter.logError(ex, "Error authenticating user");
                isAuthenticated = false;
            }
        }

        return isAuthenticated;

    }

    /**
     * @deprecated
     */
    @Deprecated
    public AuthenticationInfo authenticate(User user) throws ServerException {
        // Adds a comment area whose text becomes the signature's third value and returns
        // user.authenticateUser's result; null means the dialog was cancelled, while a signature
        // or remote failure throws ServerException instead of being hidden.
        AuthenticationInfo authenticationInfo = null;
        JLabel userNameLabel = new JLabel("User Name:");
        JTextField userNameTextField = new JTextField();
        userNameTextField.addAncestorListener(new RequestFocusListener());
        JLabel passwordLabel = new JLabel("Password:");
        JPasswordField passwordField = new JPasswordField();
        passwordField.setEchoChar('*');
        JLabel messageLabel = new JLabel(
                "Comment:                        ");
        JTextArea messageTextArea = new JTextArea();
        messageTextArea.setRows(3);
        messageTextArea.setLineWrap(true);
        messageTextArea.setWrapStyleWord(true);
        JScrollPane messageScrollPane = new JScrollPane();
        messageScrollPane.setViewportView(messageTextArea);

        Object[] array = {userNameLabel, userNameTextField,
                          passwordLabel, passwordField,
                          messageLabel, messageScrollPane
        };

        int response = JOptionPane.showConfirmDialog(null, array, "Authentication", JOptionPane.OK_CANCEL_OPTION,
                                                     JOptionPane.PLAIN_MESSAGE, ResourceHandler.getLargeIcon(
                "LockedUser.gif"));
        if (response == JOptionPane.OK_OPTION) {

            //create e-signature
            ESignature newESignature;
            try {
                newESignature = new ESignature(userNameTextField.getText(),
                                               new String(passwordField.getPassword()),
                                               messageTextArea.getText());
            } catch (Exception ex) {
                throw new ServerException(ex, "Failed to create e-signature");

            }

            try {
                authenticationInfo = user.authenticateUser(newESignature);
            } catch (RemoteException ex) {
                throw new ServerException(ex, "Communcations error during authentication attempt");
            }
        }

        return authenticationInfo;
    }


    /**
     * Requests focus when the component joins a displayed hierarchy; the default constructor makes
     * it remove itself after the first request, so later re-adds do not move focus.
     */
    private class RequestFocusListener implements AncestorListener {

        private boolean removeListener;

        public RequestFocusListener() {
            this(true);
        }

        /*
         * Convenience constructor so focus can be requested any time the
         * component is added to the component hierarchy
         *
         * @param removeListener remove listener after the first focus request if true
         */
        public RequestFocusListener(boolean removeListener) {
            this.removeListener = removeListener;
        }

        @Override
        public void ancestorAdded(AncestorEvent e) {
            JComponent component = e.getComponent();
            component.requestFocusInWindow();
            if (removeListener) {
                component.removeAncestorListener(this);
            }
        }

        @Override
        public void ancestorMoved(AncestorEvent e) {
        }

        @Override
        public void ancestorRemoved(AncestorEvent e) {
        }
    }

    /**
     * Blocks the caller until the user answers on the event dispatch thread; only OK yields true,
     * so Cancel or closing the window gives false.
     */
    public boolean showOkCancelDialog(String title, String message) throws ServerException {
        ConfirmPrompter confirmPrompter = new ConfirmPrompter(message, title,
                                                              JOptionPane.OK_CANCEL_OPTION);
        try {
            SwingUtilities.invokeAndWait(confirmPrompter);
        } catch (Exception e) {
            throw new ServerException(e, "Failed to display Ok/Cancel dialog: " + message);
        }
        if (confirmPrompter.getResponse() == JOptionPane.OK_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    public boolean showYesNoDialog(String title, String message) throws ServerException {
        ConfirmPrompter confirmPrompter = new ConfirmPrompter(message, title, JOptionPane.YES_NO_OPTION);
        try {
            SwingUtilities.invokeAndWait(confirmPrompter);
        } catch (Exception e) {
            throw new ServerException(e, "Failed to display Yes/No dialog: " + message);
        }
        // Only YES_OPTION counts, so No or closing the window returns false.
        if (confirmPrompter.getResponse() == JOptionPane.YES_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    private static class ConfirmPrompter implements Runnable {

        /**
         * Starts at CANCEL_OPTION and is replaced by JOptionPane's answer once run completes on
         * the event thread.
         */
        int response = JOptionPane.CANCEL_OPTION;
        Object message;
        String title;
        int optionType;

        public ConfirmPrompter(Object message, String title, int optionType) {
            this.message = message;
            this.title = title;
            this.optionType = optionType;
        }

        public void run() {
            response = JOptionPane.showConfirmDialog(null, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
        }

        public int getResponse() {
            return response;
        }
    }

    /**
     * Returns the index in buttonList of the pressed button, or JOptionPane.CLOSED_OPTION (-1)
     * when the window is closed; with buttons {"Save", "Discard", "Cancel"} and default 0,
     * clicking Discard returns 1.
     */
    public int showOptionDialog(String title, String message, String[] buttonList, int defaultSelection) throws
            ServerException {
        OptionPrompter optionPrompter = new OptionPrompter(message, title, buttonList, defaultSelection);
        try {
            SwingUtilities.invokeAndWait(optionPrompter);
        } catch (Exception e) {
            throw new ServerException(e, "Failed to display option dialog: " + message);
        }
        return optionPrompter.getResponse();
    }

    private static class OptionPrompter implements Runnable {

        int response = JOptionPane.CANCEL_OPTION;
        String message;
        String[] buttonList;
        String title;
        int defaultSelection;

        public OptionPrompter(String message, String title, String[] buttonList, int defaultSelection) {
            this.buttonList = buttonList;
            this.title = title;
            this.message = message;
            this.defaultSelection = defaultSelection;
        }

        public void run() {
            // defaultSelection must index buttonList: an out-of-range value throws inside run on
            // the event thread, which invokeAndWait wraps and showOptionDialog turns into
            // ServerException.
            response = JOptionPane.showOptionDialog(null, message,
                                                    title,
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE,
                                                    null,     //don't use a custom Icon
                                                    buttonList, //the titles of buttons
                                                    buttonList[defaultSelection]); //default button title
        }

        public int getResponse() {
            return response;
        }
    }

    /** Shows a field entry dialog through the registered client callback processor.
     * Fields of type 9, 11 and 12 are left out of the definitions passed to the dialog.
     * @param title Title to display in the title bar of the dialog
     * @param message Text to display inside the dialog
     * @param dataFieldDefs The definitions of the fields to enter values for.
     */
    public Map<String, Object> showFieldEntryDialog(String title, String message, DataFieldDefinitions dataFieldDefs) throws
            ServerException {
        if (clientCallbackProcessor != null) {
            // Builds a new definitions object with the same data type name and the kept
            // definitions, then copies over getDataFormList(false), leaving the caller's object
            // unchanged.
            DataFieldDefinitions copiedDefs = new DataFieldDefinitions(dataFieldDefs.getDataTypeName());
            for (Object o : dataFieldDefs.getDataFieldDefinitionList()) {
                DataFieldDefinition dfd = (DataFieldDefinition) o;
                switch (dfd.dataFieldType) {
                    case 9:
                    case 11:
                    case 12:
                        break;
                    default:
                        copiedDefs.set(dfd);
                }
            }

            copiedDefs.setDataFormList(dataFieldDefs.getDataFormList(false));

            FieldEntryPrompter fieldEntryPrompter = new FieldEntryPrompter(clientCallbackProcessor, message, title,
                                                                           copiedDefs);
            try {
                // A ServerException in the processor is rethrown by the prompter as
                // RuntimeException, which invokeAndWait wraps and this catch turns back into a
                // ServerException carrying the message.
                SwingUtilities.invokeAndWait(fieldEntryPrompter);
            } catch (Exception e) {
                throw new ServerException(e, "Failed to display field entry dialog: " + message);
            }
            return fieldEntryPrompter.getResultMap();
        } else {
            throw new ServerException("There is no client callback action handler registered to process this request");
        }
    }

    /**
     * Carries its inputs into the event dispatch thread and the processor's result back out;
     * resultMap starts empty and is replaced by whatever the processor returns.
     */
    private static class FieldEntryPrompter implements Runnable {

        private ClientCallbackProcessor clientCallbackProcessor;
        private String title;
        private String message;
        private DataFieldDefinitions dataFieldDefinitions;
        private Map<String, Object> resultMap;

        public FieldEntryPrompter(ClientCallbackProcessor actionHandler, String message, String title,
                                  DataFieldDefinitions dataFieldDefs) {
            this.clientCallbackProcessor = actionHandler;
            this.title = title;
            this.message = message;
            this.dataFieldDefinitions = dataFieldDefs;
            resultMap = new HashMap<String, Object>();
        }

        public void run() {
            try {
                resultMap = clientCallbackProcessor.showFieldEntryDialog(title, message, dataFieldDefinitions);
            } catch (ServerException e) {
                logWriter.logError(e, "Failed to display file entry dialog");
                throw new RuntimeException(e);
            }
        }

        public Map<String, Object> getResultMap() {
            return resultMap;
        }
    }

    /**
     * Must be called before showFieldEntryDialog; setting null makes that method throw again.
     */
    public void setClientCallbackProcessor(ClientCallbackProcessor clientCallbackProcessor) {
        this.clientCallbackProcessor = clientCallbackProcessor;
    }

    /**
     * Routes the text into the message list with type 0 and notifies listeners like any other
     * message, including the abort check.
     */
    public void displayPopupInfo(String message) throws ServerException {
        displayMessage(message);
    }

    public List<Map<String, Object>> showTableEntryDialog(String title, String message, DataFieldDefinitions dataFieldDefinitions,
        List<Map<String, Object>> defaultValuesList) throws ServerException {
        // Always throws, so callers must be ready for ServerException here.
        throw new ServerException("Method not supported by this default client callback handler.");
    }

    public PluginResult showClientPluginDialog(String clientPluginName, ClientPluginTransferObject userObject) throws ServerException {
        // TODO  This needs to be implemented
        return null;
    }

    public List<DataRecord> showInputSelectionDialog(String dataType, String overrideTitle, User user) throws ServerException {
        //TODO  This needs to be implemented
        return null;
    }

    public List<Map<String, Object>> showDataRecordSelectionDialog(
            List<Map<String, Object>> initialRecords, DataFieldDefinitions fieldDefinitions,
            String overrideTitle, User user)throws ServerException {
        //TODO This needs to be implemented
        return null;
    }

    public String getClientRootURL() {
        return null;
    }

    public ESignAuthentication showESignatureDialog(String title, String message, boolean isShowComment, DataFieldDefinitions dataFieldDefinitions, User user)
            throws ServerException {
        //Not supported
        return null;
    }
}
