package com.renlavex.util;

/**
 * A message from the server: type 0 plain, 1 info, 2 warning, 3 error.
 */
public class ClientCallbackMessage
{
    private final short messageType;
    private final String message;

    public ClientCallbackMessage(short messageType, String message)
    {
        this.messageType = messageType;
        this.message = message;
    }

    public short getMessageType()
    {
        return messageType;
    }

    public String getMessage()
    {
        return message;
    }
}
