package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.menu.MenuOption;
import fr.pcsoft.wdjava.ui.UIElement;

/**
 * Base of the project's windows. A window opens in the runtime's current activity, whose content
 * it becomes; it stays open while that activity lives.
 */
public abstract class WDFenetre extends WDObjet implements FenetreImpl, UIElement
{
	private final String mNom;
	private Activity mActivite;
	private View mVue;

	protected WDFenetre(String nom)
	{
		mNom = nom;
	}

	@Override
	public String getNomFenetre()
	{
		return mNom;
	}

	public void ouvrir()
	{
		// The window keeps the activity it opened in, so estOuverte follows that activity, not
		// whichever is current later.
		mActivite = WDAppManager.getActivite();
		mVue = new FrameLayout(mActivite);
		mActivite.setTitle(mNom);
		mActivite.setContentView(mVue);
	}

	public View getVue()
	{
		return mVue;
	}

	@Override
	public boolean estOuverte()
	{
		// A window never opened counts as closed, and so does one whose activity is finishing or
		// destroyed.
		return mActivite != null && !mActivite.isFinishing() && !mActivite.isDestroyed();
	}

	@Override
	public void verifierOuverte()
	{
		if (!estOuverte())
		{
			// Raised through the runtime's error manager, not thrown here.
			WDErreurManager.raiseError("The window " + mNom + " is not open");
		}
	}

	/**
	 * The project's windows have no menu: no option is found.
	 */
	@Override
	public MenuOption chercherOptionMenu(int indice)
	{
		return null;
	}

	@Override
	public MenuOption chercherOptionMenu(String nom)
	{
		return null;
	}

	@Override
	public boolean isFenetre()
	{
		return true;
	}

	@Override
	public boolean isColonne()
	{
		return false;
	}

	@Override
	public boolean isChamp()
	{
		return false;
	}

	@Override
	public String _getNom()
	{
		return mNom;
	}

	@Override
	public Fenetre getFenetreMere()
	{
		return this;
	}

	@Override
	public Object getPere()
	{
		return null;
	}

	@Override
	public void setNomNoeudPersistance(String nom, int typeSupport)
	{
		// A window's node is its name, which persistence computes again each time: nothing reads it back.
	}

	/**
	 * The checksum of the window's description, which tells persistence whether a stored position is
	 * still the window's own. The project's windows hold only their names, so it is the CRC-32 of the
	 * name, in decimal.
	 */
	public String getChecksum()
	{
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		// UTF-8 makes the bytes the same on every device. getValue is unsigned 32-bit, so the
		// string is from 0 to 4294967295, never negative.
		crc.update(mNom.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return String.valueOf(crc.getValue());
	}
}
