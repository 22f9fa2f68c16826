package com.renlavex.clientutil.util;

import com.renlavex.clientutil.session.ClientCallbackHandler;

import foxtrot.Task;

/**
 * Helper class for performing a long operation on a separate thread.
 */
public abstract class LongOperationThread extends Task {
	/**
	 * This is null until setClientCallbackHandler is called, so execute implementations must allow
	 * for a missing handler.
	 */
	protected ClientCallbackHandler clientCallbackHandler; //call back handler to provide feedback for dialog
	
	/**
	 * Constructor for LongOperationThread.
	 */
	public LongOperationThread() {
		super();
	}

	/**
	 * Execute long running code.
	 */
	public abstract void execute();

	/**
	 * @see foxtrot.Task#run()
	 */
	@Override
	public Object run() throws Exception
	{
		// This always returns null, so whoever posts the task gets no result. Exceptions from
		// execute pass through to that caller.
		execute();
		return null;
	}

	//----------------------- Call Back Methods ------------------------//

	/**
	 * Sets the client call back handler for updating server driven dialogs.
	 * @param clientCallbackHandler the client call back handler
	 */
	public void setClientCallbackHandler(ClientCallbackHandler clientCallbackHandler) {
		this.clientCallbackHandler = clientCallbackHandler;
	}
}
