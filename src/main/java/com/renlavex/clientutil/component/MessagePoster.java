package com.renlavex.clientutil.component;

import java.awt.Frame;

import javax.swing.SwingWorker;

/**
 * Uses a SwingWorker to post a non blocking message
 */

public class MessagePoster
    extends SwingWorker {

  private String message;
  private String title;

  private Frame parent;

  public MessagePoster(Frame parent, String title, String message) {
    this.parent = parent;
    this.title = title;
    this.message = message;
  }

  protected Object doInBackground() throws Exception {
    return null;
  }

  /**
   * The dialog is built and shown in done, on the event dispatch thread.
   * displayMessage returns without waiting.
   */
  protected void done() {
    NonModalMessageDialog messageDlg = new NonModalMessageDialog(parent, title,
        message);
    messageDlg.setVisible(true);
  }

  public static void displayMessage(Frame parent, String title, String message) {
      MessagePoster messagePoster = new MessagePoster(parent, title, message);
      messagePoster.execute();
    }
}
