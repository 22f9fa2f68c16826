package com.renlavex.clientutil.util;

import com.renlavex.api.util.ClientCallbackOperations;
import com.renlavex.api.util.ServerException;
import com.renlavex.clientutil.session.ClientCallbackHandler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * This class provides a set of utility methods for reading files.
 */
public class FileHelper {
	/**
	 * Constructor for FileHelper.
	 */
	public FileHelper() {;}

	/**
	 * Read a file into a StringBuffer.
	 * @param infile the file to read
	 * @param clientCallback the client callback handler to pass percent 
	 *						 complete callbacks to
	 * @return a string representing the file read, including return 
	 *		   characters
	 */
	public static String readFile(File infile, ClientCallbackHandler clientCallback)
			throws IOException, ServerException {
		// The file is opened read-only. The overload below closes it once reading completes; the
		// finally closes it when reading fails.
		RandomAccessFile ras = new RandomAccessFile(infile, "r");
		try {
			return readFile(ras, clientCallback);
		} finally {
			ras.close();
		}
	}

	/**
	 * Read a RandomAccessFile. The client callback handler, if given, is updated
	 * in order to provide feedback to the user on the progress.
	 * @param infile the RandomAccessFile to read
	 * @param clientCallback the callback handler to update on the status of the
	 *						 file load
	 * @return a string representing the file read, including return 
	 *		   characters
	 */
	public static String readFile(RandomAccessFile infile, ClientCallbackOperations clientCallback)
			throws IOException, ServerException {
		// An empty file is rejected before any callback message is sent.
		StringBuffer dataBuffer = new StringBuffer();
		//check for empty file
		if (infile.length() == 0)
			throw new IOException("Empty file encountered!");
		//start message
		if (clientCallback != null)
			clientCallback.updateMessage("Reading file...");
		//read all lines of file
		double bytesRead = 0;
		double totalBytes = infile.length();
		double percentComplete = 0;
		int lastPercentUpdate = 0;
		// Line terminators are dropped and lines are rejoined with '\n'. As a result, "\r\n" input
		// comes back as '\n', and a final trailing newline is lost.
		String line = infile.readLine();
		boolean firstTime = true;
		while (line != null) {
			//add carriage return if not first time
			if (firstTime)
				firstTime = false;
			else
				dataBuffer.append('\n');
			//append line, whose chars readLine took one per byte, decoded as UTF-8
			dataBuffer.append(new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			//get next line
			line = infile.readLine();
			//update callback when progress advanced by more than 5 percent
			if (clientCallback != null) {
				// Progress is reported only after it has advanced more than 5 points since the
				// last report. It lags one line behind, because percentComplete is updated after
				// this check. For example, with 1000 bytes total, 60 bytes counted gives 6%, which
				// is reported on the next pass.
				if (((int)percentComplete - lastPercentUpdate) > 5) {
					clientCallback.updatePercentComplete(percentComplete);
					lastPercentUpdate = (int)percentComplete;
				}
			}
			// Only line characters are counted, without terminators or the first line. The
			// percentage therefore ends below 100.
			if (line != null)
				bytesRead += line.length();
			//update progress
			percentComplete = (bytesRead / totalBytes) * 100.0d;
		}
		//complete message
		if (clientCallback != null)
			clientCallback.updateMessage("File read complete.");
		//close file
		infile.close();
		//return data
		return dataBuffer.toString();
	}
}
