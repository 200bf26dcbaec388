/*
 * STAND-IN: a small HF client/server server for this project's tests and runs. The real server
 * can't be had here; this one is own code, listens on 127.0.0.1 only, and does the work the app
 * asks of it: it checks the login, password and database it was started with and refuses the rest.
 * Requests are lines of tab-separated fields, answered "OK[\t...]" or "ERR\tmessage":
 *   LOGIN user password   then   OPEN database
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

public class HFServer implements AutoCloseable
{
	private final String login;
	private final String password;
	private final String database;
	private final ServerSocket server;

	/** Listens on 127.0.0.1 at that port (0: a free one) and serves clients on daemon threads. */
	public HFServer(int port, String login, String password, String database) throws IOException
	{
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

	/** Usage: HFServer port login password database */
	public static void main(String[] args) throws Exception
	{
		HFServer s = new HFServer(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("HF stand-in listening on 127.0.0.1:" + s.getPort());
		Thread.currentThread().join();
	}
}
