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

  /**
   * The dialog is built and shown on the worker's background thread, not the event dispatch
   * thread. displayMessage returns without waiting.
   */
  protected Object doInBackground() throws Exception {
    NonModalMessageDialog messageDlg = new NonModalMessageDialog(parent, title,
        message);
    messageDlg.setVisible(true);
    return null;
  }

  public static void displayMessage(Frame parent, String title, String message) {
      MessagePoster messagePoster = new MessagePoster(parent, title, message);
      messagePoster.execute();
    }
}
