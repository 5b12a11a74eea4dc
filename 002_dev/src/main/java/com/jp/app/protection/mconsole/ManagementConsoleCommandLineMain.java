package com.jp.app.protection.mconsole;

import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;

import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.JmxServerConnection;
import dev.kit.appshell.mconsole.RmiServerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The console's command-line mode: performs one command on a server without
 * opening a window. A command is the action's name and its arguments as
 * NAME=VALUE, separated by blanks, for example
 * <code>downloadReport reportID=requests scope=7 fileName=requests-{0,date,yyyyMMdd}.csv</code>.
 * The server is the one of the config file (a properties file with the keys
 * host, port, user and password), else the first server the console keeps.
 */
public class ManagementConsoleCommandLineMain {

	/** The action that downloads a statistics report. */
	public static final String DOWNLOAD_REPORT = "downloadReport";

	/** @return whether the command succeeded */
	public static boolean main(ManagementConsoleMain console, String configFileName, String command) {
		CommandLineActionData data;
		try {
			data = parse(command);
		} catch (NumberFormatException ex) {
			System.err.println("The scope is a number of days: " + ex.getMessage());
			return false;
		}
		if (!DOWNLOAD_REPORT.equals(data.getAction())) {
			System.err.println("Unknown command " + data.getAction() + ", the command is " + DOWNLOAD_REPORT);
			return false;
		}
		// The action's init runs before any connection is made, so bad arguments fail without
		// contacting a server.
		CommandLineAction action = new DownloadReportAction(data);
		if (!action.init())
			return false;
		RmiServerConnection connection;
		try {
			connection = getConnection(console, configFileName);
		} catch (Exception ex) {
			System.err.println(BasicServerConnection.getMessage(ex));
			return false;
		}
		if (connection == null) {
			System.err.println("No server: give a config file or add a server in the console");
			return false;
		}
		// The factory is set before connect, so the connection is made through it.
		connection.setClientSocketFactory(new RMISSLClientSocketFactory());
		try {
			connection.connect();
		} catch (Exception ex) {
			System.err.println(connection.getName() + ": " + BasicServerConnection.getMessage(ex));
			return false;
		}
		try {
			return action.perform(connection);
		} finally {
			try {
				connection.release();
			} catch (Exception ex) {
				// the result is in
			}
		}
	}

	/** The action and its arguments; the scope is a number of days. */
	static CommandLineActionData parse(String command) {
		// Splitting on runs of blanks after trimming means an empty command gives one empty word,
		// which then fails as an unknown action.
		String[] words = command.trim().split("\\s+");
		Map arguments = new HashMap();
		// The scope is 0 unless the command gives one.
		arguments.put(DownloadReportAction.PROP_SCOPE, 0);
		for (int i = 1; i < words.length; i++) {
			int eq = words[i].indexOf('=');
			// Only the first '=' splits a word, so a value may itself hold '='. A word without '='
			// is a name with an empty value, and a repeated name keeps its last value.
			String name = eq < 0 ? words[i] : words[i].substring(0, eq);
			String value = eq < 0 ? "" : words[i].substring(eq + 1);
			// A scope that is not a whole number, or is given without '=', throws the
			// NumberFormatException that main reports.
			arguments.put(name, name.equals(DownloadReportAction.PROP_SCOPE) ? (Object) Integer.valueOf(value) : value);
		}
		return new CommandLineActionData(words[0], arguments);
	}

	static RmiServerConnection getConnection(ManagementConsoleMain console, String configFileName) throws Exception {
		if (configFileName == null) {
			List<JmxServerConnection> kept = JmxServerConnection.fromPreferences(console.getPreferences());
			// Only the first kept server is used.
			return kept.isEmpty() ? null : kept.get(0);
		}
		Properties config = new Properties();
		try (InputStream in = new FileInputStream(new File(configFileName))) {
			config.load(in);
		}
		JmxServerConnection connection = new JmxServerConnection();
		connection.setHost(config.getProperty(BasicServerConnection.KEY_HOST, connection.getHost()));
		// A missing port becomes 0. A port that is not a number throws, and main reports it.
		connection.setPort(Integer.parseInt(config.getProperty(BasicServerConnection.KEY_PORT, "0").trim()));
		// A user or password missing from the file is set as null.
		connection.setUser(config.getProperty(BasicServerConnection.KEY_USER));
		connection.setPassword(config.getProperty(BasicServerConnection.KEY_PASSWORD));
		return connection;
	}
}
