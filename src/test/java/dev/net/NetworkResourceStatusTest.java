/*
 * Writes a resource status XML document to a temporary file, runs NetworkResourceStatus.main on
 * its file URI and captures standard output. The expected text shows the status, message and long
 * message, with the CDATA's markup dropped from "Back at <b>noon</b>.".
 */
package dev.net;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class NetworkResourceStatusTest
{
	@Test
	public void mainReadsAndPrintsTheStatusAtALocalAddress() throws Exception
	{
		File file = File.createTempFile("server_status", ".xml");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "<resource_status status=\"down\"><message>Maintenance</message>"
				+ "<long_message><![CDATA[Back at <b>noon</b>.]]></long_message></resource_status>");
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output goes to the buffer until the finally block restores the real stream, even if main
		// throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			NetworkResourceStatus.main(new String[] {file.toURI().toString()});
		} finally {
			System.setOut(out);
		}
		// Trimming and dropping carriage returns lets the comparison hold with any platform line
		// separator.
		assertEquals("Status         : down\nMessage        : Maintenance\nLong Message   : Back at noon.",
				buffer.toString().trim().replace("\r", ""));
	}
}
