package fr.pcsoft.wdjava.database.hf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An HF client/server connection. Each setting is copied when it is set. Opening it connects over
 * TCP to the server's host:port, logs in and opens the database; requests are lines of
 * tab-separated fields, each answered by a line that starts with OK or ERR. The system property
 * {@value #PROPRIETE_SERVEUR}, when set, replaces the server address.
 */
public class WDHF_Connexion extends WDObjet
{
	public static final String PROPRIETE_SERVEUR = "tpnclaimscan.hf.server";
	private static final int PORT_DEFAUT = 4900;
	private static final int DELAI_MS = 10000;

	private static final Map<String, WDHF_Connexion> ms_connexions = new HashMap<>();

	private final String mNom;
	private String mUtilisateur = "";
	private String mMotDePasse = "";
	private String mServeur = "";
	private String mBaseDeDonnees = "";
	private String mProvider = "";
	private int mAcces;
	private String mInfosEtendues = "";
	private Socket mSocket;
	private BufferedReader mEntree;
	private Writer mSortie;

	public WDHF_Connexion(String nom)
	{
		mNom = nom;
		synchronized (ms_connexions)
		{
			// A later connection of the same name replaces this one in the lookup.
			ms_connexions.put(nom, this);
		}
	}

	/**
	 * The connection created under exactly that name, or null.
	 */
	public static WDHF_Connexion getConnexion(String nom)
	{
		synchronized (ms_connexions)
		{
			return ms_connexions.get(nom);
		}
	}

	@Override public void setUtilisateur(String utilisateur) { mUtilisateur = utilisateur; }
	@Override public void setMotDePasse(WDObjet motDePasse) { mMotDePasse = motDePasse.getString(); }
	@Override public void setServeur(String serveur) { mServeur = serveur; }
	@Override public void setBaseDeDonnees(String base) { mBaseDeDonnees = base; }
	@Override public void setProvider(String provider) { mProvider = provider; }
	@Override public void setAcces(int acces) { mAcces = acces; }
	@Override public void setInfosEtendues(String infos) { mInfosEtendues = infos; }

	public String getNom()
	{
		return mNom;
	}

	/**
	 * Connects, logs in and opens the database on a worker thread (no network I/O on Android's
	 * main thread); true when all of it succeeded. Never throws.
	 */
	public boolean ouvrir()
	{
		return surFilDeTravail(this::connecter, false);
	}

	/**
	 * Runs the network work on a worker thread and waits for its result; siEchec when it failed.
	 */
	private <T> T surFilDeTravail(Callable<T> travail, T siEchec)
	{
		FutureTask<T> tache = new FutureTask<>(travail);
		// Each call starts a new thread, and get() waits for it, so the caller still blocks; the
		// socket's 10 s timeouts bound each step.
		new Thread(tache, "HF " + mNom).start();
		try
		{
			return tache.get();
		}
		catch (Exception e)
		{
			return siEchec;
		}
	}

	private synchronized boolean connecter()
	{
		// Reopening drops any earlier socket first.
		fermer();
		// The system property, when set, wins over the server set on the connection.
		String serveur = System.getProperty(PROPRIETE_SERVEUR, mServeur);
		int i = serveur.lastIndexOf(':');
		try
		{
			Socket socket = new Socket();
			// The socket is kept before connecting, so the fermer below closes it when the connect
			// fails.
			mSocket = socket;
			// "host:4910" gives host and port 4910; "host" alone uses 4900. A port that is not a
			// number fails the open.
			socket.connect(new InetSocketAddress(i < 0 ? serveur : serveur.substring(0, i),
					i < 0 ? PORT_DEFAUT : Integer.parseInt(serveur.substring(i + 1))), DELAI_MS);
			socket.setSoTimeout(DELAI_MS);
			mEntree = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			mSortie = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			if (demander("LOGIN", mUtilisateur, mMotDePasse) != null && demander("OPEN", mBaseDeDonnees) != null)
			{
				return true;
			}
		}
		catch (IOException | RuntimeException e)
		{
			// Unreachable server or a broken answer: the open failed.
		}
		fermer();
		return false;
	}

	/**
	 * Sends one request; the fields of an OK answer after the OK, or null for an ERR answer.
	 */
	synchronized String[] demander(String... champs) throws IOException
	{
		// A field holding a tab or a line break would split the request, so fields must hold
		// neither.
		mSortie.write(String.join("\t", champs) + "\n");
		mSortie.flush();
		String reponse = mEntree.readLine();
		if (reponse == null)
		{
			throw new IOException("Connection closed by the server");
		}
		// The -1 keeps trailing empty fields: OK followed by two tabs gives two empty fields, and
		// "OK" alone gives none. Any first field other than OK reads as ERR.
		String[] parties = reponse.split("\t", -1);
		return parties[0].equals("OK") ? java.util.Arrays.copyOfRange(parties, 1, parties.length) : null;
	}

	private void fermer()
	{
		if (mSocket != null)
		{
			try
			{
				mSocket.close();
			}
			catch (IOException e)
			{
				// Closing anyway.
			}
			mSocket = null;
			mEntree = null;
			mSortie = null;
		}
	}

	/**
	 * Sends one request on a worker thread, as ouvrir does; the fields of an OK answer, or null for
	 * an ERR answer, a connection that is not open or broken.
	 */
	String[] requete(String... champs)
	{
		// mSortie is null when the connection was never opened or after a failed open.
		return surFilDeTravail(() -> mSortie == null ? null : demander(champs), null);
	}
}
