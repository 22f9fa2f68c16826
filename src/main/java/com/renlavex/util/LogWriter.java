/*
 * Wraps a java.util.logging Logger named after the given class and logs each error at SEVERE, with
 * or without a Throwable, while toStackTrace renders a Throwable's stack trace as text.
 */
package com.renlavex.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs errors through java.util.logging under the name of the class given.
 */
public class LogWriter
{
    private final Logger logger;

    public LogWriter(Class<?> source)
    {
        logger = Logger.getLogger(source.getName());
    }

    public void logError(String message)
    {
        logger.log(Level.SEVERE, message);
    }

    public void logError(Throwable throwable)
    {
        // The throwable's toString() serves as the message, so the log line names its class and
        // message.
        logger.log(Level.SEVERE, String.valueOf(throwable), throwable);
    }

    public void logError(Throwable throwable, String message)
    {
        logger.log(Level.SEVERE, message, throwable);
    }

    public static String toStackTrace(Throwable throwable)
    {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
