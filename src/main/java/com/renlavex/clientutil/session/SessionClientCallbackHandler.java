/*
 * Receives server callbacks for a client session and fans most of them out, in registration order,
 * to the registered SessionClientListener objects, while also holding the session's login details
 * (user, account, password, IP address, client code) for other client code to read. Message and
 * password-expiry callbacks are wrapped in EventObjects, while the update, message-list, notebook,
 * kill and definition-change callbacks pass their arguments straight through. A listener sees only
 * the callbacks that arrive after it is added, because nothing is queued.
 */
package com.renlavex.clientutil.session;

import com.renlavex.api.callback.CallbackHandler;
import com.renlavex.api.datarecord.DataRecordUpdate;
import com.renlavex.api.eln.notebookexperiment.NotebookExperimentEvent;
import com.renlavex.api.session.SessionClientOperations;
import com.renlavex.api.session.SessionClientRMI;
import com.renlavex.api.session.VeloxMessage;
import com.renlavex.api.user.User;
import com.renlavex.util.DataEncryption;
import com.renlavex.util.LogWriter;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class SessionClientCallbackHandler extends CallbackHandler implements SessionClientOperations
{
	
	private static final LogWriter logWriter = new LogWriter(SessionClientCallbackHandler.class);
	
	private List<SessionClientListener> listeners = new ArrayList<SessionClientListener>();
	/**
	 * Starts empty rather than null, so getLastMessage has a value before the first displayMessage
	 * call.
	 */
	private String lastMessage = "";
	
	private String username;
	private String accountName;
	/**
	 * Held as bytes in the platform default charset, and getEncryptedPassword rebuilds the String
	 * with that same charset before encrypting it.
	 */
	private byte[] password;
	private String ipAddress;
	private String clientCode = null;


	public SessionClientCallbackHandler(SessionClientRMI sessionClientRMI)
	{
		super(sessionClientRMI);
	}

	/**
	 * Empty: a call that returns normally is the whole reply.
	 */
	public void ping() {

	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setPassword(String password)
	{
		this.password = password.getBytes();
	}

	public String getEncryptedPassword()
	{
		// If setPassword was never called, new String(null) throws NullPointerException, which is
		// caught here too, so the result is null.
		try {
			DataEncryption dataEncryption = new DataEncryption();
			return dataEncryption.encrypt(new String(password));
		} catch (Exception e) {
			logWriter.logError("Error sending encrypted password to session listener: " + e);
			return null;
		}
	}

	public String getClientCode()
	{
		return clientCode;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}


	public String getUsername()
	{
		return username;
	}


	public void setIPAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}


	public void addSessionClientListener(SessionClientListener newListener)
	{
		// Duplicates, judged by equals, are ignored, so a listener registered twice is still
		// notified once per event.
		if(!listeners.contains(newListener))
		{
			listeners.add(newListener);
		}
	}
	
	public String getLastMessage()
	{
		return lastMessage;
	}

	public void displayMessage(String message)
	{
		// The event carries only this handler as its source, so listeners read the text through
		// getLastMessage, which is why the field must be set before firing.
		lastMessage = message;
		
		fireDisplayMessageReceived();
	}

	public void userPasswordExpired(User user) {
		fireUserPasswordExpired(user);
	}

	private void fireDisplayMessageReceived()
	{
		EventObject event = new EventObject(this);
		for (SessionClientListener listener : listeners)
		{
			listener.displayMessageReceived(event);
		}
	}

	private void fireUserPasswordExpired(User user) {
		// Unlike displayMessage, the event source here is the User, not this handler.
		EventObject event = new EventObject(user);
		for (SessionClientListener listener : listeners) {
			listener.userPasswordExpired(event);
		}
	}

	@Override
	public void processUpdateEvents(List<DataRecordUpdate> dataRecordUpdateList)
	{
		for (SessionClientListener listener : listeners) {
			listener.processUpdateEvents(dataRecordUpdateList);
		}
	}
	
	public SessionClientRMI getSessionClientRMI()
	{
		return (SessionClientRMI)getCallbackRMI();
	}

	public void setClientCode(String clientCode)
	{
		this.clientCode = clientCode;
	}

	@Override
	public void sessionKilled() {
		for (SessionClientListener listener : listeners)
		{
			listener.sessionKilled();
		}
	}

	@Override
	public void processVeloxMessages(List<VeloxMessage> veloxMessageList)
	{
		for(SessionClientListener listener : listeners)
		{
			listener.processVeloxMessages(veloxMessageList);
		}
	}

	@Override
	public void processNotebookExperimentEvents(List<NotebookExperimentEvent> eNotebookEventList)
	{
		for (SessionClientListener listener : listeners) {
			listener.processENotebookEvents(eNotebookEventList);
		}
	}

	@Override
	public void dataDefinitionsChanged()
	{
		for (SessionClientListener listener : listeners) {
			listener.dataDefinitionsChanged();
		}
	}
}
