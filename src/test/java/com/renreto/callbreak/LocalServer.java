package com.renreto.callbreak;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the stand-in game server (stubs/server) once per test run on a free port of this machine,
 * and points the client's server settings at it.
 */
public class LocalServer {

	public static synchronized void start() throws Exception {
		if (System.getProperty("callbreak.server") != null) return;
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/CallbreakServer.java", "0").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		String base = line.substring(line.indexOf("http://"));
		System.setProperty("callbreak.server", base + "callbreak/");
		System.setProperty("callbreak.push.server", base);
	}
}
