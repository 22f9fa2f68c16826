package com.renlavex.clientutil.session;

import com.renlavex.api.datafielddefinition.DataFieldDefinitions;
import com.renlavex.api.util.ServerException;

import java.util.Map;

/**
 * This interface contains any callback methods that require processing on the client side
 */
public interface ClientCallbackProcessor
{
	/**
	 * Client-side callback that shows a field entry dialog for the given definitions and hands the
	 * resulting map back; failures surface as ServerException.
	 */
	public Map<String,Object> showFieldEntryDialog(String dialogTitle, String messageText, DataFieldDefinitions dataFieldDefinitions) throws ServerException;
}
