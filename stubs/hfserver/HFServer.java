/*
 * STAND-IN: a small HF client/server server for this project's tests and runs. The real server
 * can't be had here; this one is own code, listens on 127.0.0.1 only, and does the work the app
 * asks of it: it checks the login, password and database it was started with and refuses the rest.
 * Requests are lines of tab-separated fields, answered "OK[\t...]" or "ERR\tmessage":
 *   LOGIN user password   then   OPEN database
 * At its start it loads its database's data files as plain tables: each DIR/DATABASE/NAME.txt holds
 * a line of tab-separated field names, then a line per record. Once the database is open:
 *   FIELDS file                -> OK\tname...
 *   SEEK file field value      -> OK\trecordNumber\tvalue... (the first record whose field equals the
 *                                 value), or a bare OK when none does
 */
package hfserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HFServer implements AutoCloseable
{
	private final String login;
	private final String password;
	private final String database;
	private final ServerSocket server;
	/** The data files by name: the field names' line first, then the records. */
	private final Map<String, List<String[]>> files = new HashMap<>();

	/** Listens on 127.0.0.1 at that port (0: a free one) and serves clients on daemon threads. */
	public HFServer(int port, String login, String password, String database) throws IOException
	{
		this(port, login, password, database, null);
	}

	/** The same, serving the data files found in dataDir/database (none when dataDir is null). */
	public HFServer(int port, String login, String password, String database, File dataDir) throws IOException
	{
		File[] found = dataDir == null ? null : new File(dataDir, database).listFiles((d, n) -> n.endsWith(".txt"));
		for (File f : found == null ? new File[0] : found)
		{
			List<String[]> rows = new ArrayList<>();
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
			{
				rows.add(line.split("\t", -1));
			}
			files.put(f.getName().substring(0, f.getName().length() - 4).toLowerCase(), rows);
		}
		this.login = login;
		this.password = password;
		this.database = database;
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::acceptLoop, "HF stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	@Override
	public void close() throws IOException
	{
		server.close();
	}

	private void acceptLoop()
	{
		while (!server.isClosed())
		{
			try
			{
				Socket client = server.accept();
				Thread t = new Thread(() -> serve(client), "HF stand-in client");
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e)
			{
				// Closed, or a failed accept: the loop ends with the socket.
			}
		}
	}

	private void serve(Socket client)
	{
		boolean loggedIn = false;
		boolean open = false;
		try (Socket c = client;
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8))
		{
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				String[] f = line.split("\t", -1);
				String answer;
				if (f[0].equals("LOGIN") && f.length == 3)
				{
					loggedIn = f[1].equals(login) && f[2].equals(password);
					answer = loggedIn ? "OK" : "ERR\tbad login or password";
				}
				else if (f[0].equals("OPEN") && f.length == 2)
				{
					open = loggedIn && f[1].equals(database);
					answer = open ? "OK" : loggedIn ? "ERR\tunknown database" : "ERR\tnot logged in";
				}
				else if (f[0].equals("FIELDS") && f.length == 2 || f[0].equals("SEEK") && f.length == 4)
				{
					List<String[]> rows = files.get(f[1].toLowerCase());
					answer = !open ? "ERR\tno database open" : rows == null || rows.isEmpty() ? "ERR\tunknown data file"
							: f.length == 2 ? "OK\t" + String.join("\t", rows.get(0)) : seek(rows, f[2], f[3]);
				}
				else
				{
					answer = "ERR\tunknown request";
				}
				out.write(answer + "\n");
				out.flush();
			}
		}
		catch (IOException e)
		{
			// The client went away.
		}
	}

	private static String seek(List<String[]> rows, String field, String value)
	{
		int column = java.util.Arrays.asList(rows.get(0)).indexOf(field);
		if (column < 0)
		{
			return "ERR\tunknown field";
		}
		for (int i = 1; i < rows.size(); i++)
		{
			if (column < rows.get(i).length && rows.get(i)[column].equals(value))
			{
				return "OK\t" + i + "\t" + String.join("\t", rows.get(i));
			}
		}
		return "OK";
	}

	/** Usage: HFServer port login password database [dataDir] */
	public static void main(String[] args) throws Exception
	{
		HFServer s = new HFServer(Integer.parseInt(args[0]), args[1], args[2], args[3], args.length > 4 ? new File(args[4]) : null);
		System.out.println("HF stand-in listening on 127.0.0.1:" + s.getPort());
		Thread.currentThread().join();
	}
}
