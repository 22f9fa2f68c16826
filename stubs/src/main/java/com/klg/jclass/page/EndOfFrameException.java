// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

/** Thrown when something printed into a frame no longer fits in it; the frame keeps what it had. */
public class EndOfFrameException extends Exception {
	EndOfFrameException(String frame) {
		super("frame '" + frame + "' is full");
	}
}
