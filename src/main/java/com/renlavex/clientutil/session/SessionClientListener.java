/*
 * Callbacks for session events: broadcast messages, password expiry, data record updates, session
 * termination, message lists, data definition changes and notebook experiment events.
 */
package com.renlavex.clientutil.session;

import com.renlavex.api.datarecord.DataRecordUpdate;
import com.renlavex.api.eln.notebookexperiment.NotebookExperimentEvent;
import com.renlavex.api.session.VeloxMessage;

import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

public interface SessionClientListener extends EventListener {

	/**
	 * The event source is the handler, and the message text is read from its getLastMessage.
	 */
	public void displayMessageReceived(EventObject event);

	/**
	 * @param event passed in is an EventObject containing the user whose password has expired
	 */
	public void userPasswordExpired(EventObject event);
	
	public void processUpdateEvents(List<DataRecordUpdate> dataRecordUpdateList);
	
	public void sessionKilled();
	
	public void processVeloxMessages(List<VeloxMessage> veloxMessageList);

	public void dataDefinitionsChanged();
	
	public void processENotebookEvents(List<NotebookExperimentEvent> eNotebookEventList);
}
