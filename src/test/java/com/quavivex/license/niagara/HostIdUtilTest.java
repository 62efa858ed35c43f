/*
 * Runs HostIdUtil.main with standard output captured and compares its lines with host ids computed
 * by LicenseManager.getHostId, so the tool and the library must agree. It covers values given on
 * the command line, input and output files, and falling back to help.
 */
package com.quavivex.license.niagara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavivex.license.LicenseManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 14: the host-id tool on the command line. */
class HostIdUtilTest
{
	private static String run(String... args)
	{
		// System.out is swapped for a buffer and restored in finally, even if main throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			HostIdUtil.main(args);
		}
		finally
		{
			System.setOut(old);
		}
		return out.toString();
	}

	private static String line(String id)
	{
		// Each output line is the id, a comma, its host id, then CRLF.
		return id + "," + LicenseManager.getHostId(LicenseManager.QUAVIVEX_CONTROLS_NAMESPACE, "QVX", id) + "\r\n";
	}

	@Test
	void convertsValuesAndFiles() throws Exception
	{
		// -v takes comma-separated ids and -p the prefix, and the lines must come out in the given
		// order.
		assertTrue(run("-vLinux-1,Linux-2", "-pQVX").contains(line("Linux-1") + line("Linux-2")));
		File in = Files.createTempFile("ids", ".txt").toFile();
		File out = new File(in.getParent(), in.getName() + ".out");
		Files.writeString(in.toPath(), "Linux-1\nLinux-3\n");
		// -i reads one id per line, and -o must receive exactly those lines.
		run("-i" + in.getAbsolutePath(), "-pQVX", "-o" + out.getAbsolutePath());
		assertEquals(line("Linux-1") + line("Linux-3"), Files.readString(out.toPath()));
	}

	@Test
	void helpAndMissingPrefix()
	{
		assertTrue(run("-h").contains("Host Id Util"));
		assertTrue(run().contains("Host Id Util"));
		// Without -p (here an unknown -x is given instead) the tool prints help and never echoes
		// the prefix.
		String missing = run("-vLinux-1", "-xQVX");
		assertTrue(missing.contains("Host Id Util") && !missing.contains("Prefix:QVX"));
	}
}
