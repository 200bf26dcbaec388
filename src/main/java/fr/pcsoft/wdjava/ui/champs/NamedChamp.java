package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.UIControl;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;

/**
 * A named control of a window, possibly inside a super-control. Its QUID (its unique id) and its
 * checksum (that of its description) tell persistence whether a stored value is still its own.
 * ChampSaisie (the edit field) is the program's control of this kind.
 */
public abstract class NamedChamp extends UIControl implements ChampElement
{
	private final String mNom;
	private final Fenetre mFenetreMere;
	private final NamedChamp mSuperChamp;
	private final long mQUID;
	private final String mChecksum;
	/**
	 * Empty until persistence gives the node name; the type stays 0 until then.
	 */
	private String mNomNoeudPersistance = "";
	private int mTypeSupportPersistance;

	public NamedChamp(String nom, Fenetre fenetreMere, NamedChamp superChamp, long quid, String checksum)
	{
		mNom = nom;
		mFenetreMere = fenetreMere;
		mSuperChamp = superChamp;
		mQUID = quid;
		mChecksum = checksum;
	}

	/**
	 * Same name as _getNom.
	 */
	public String getNom()
	{
		return _getNom();
	}

	@Override
	public String _getNom()
	{
		return mNom;
	}

	@Override
	public boolean isFenetre()
	{
		return false;
	}

	@Override
	public boolean isColonne()
	{
		return false;
	}

	@Override
	public boolean isChamp()
	{
		return true;
	}

	@Override
	public Fenetre getFenetreMere()
	{
		return mFenetreMere;
	}

	@Override
	public Object getPere()
	{
		// The super-control comes first, then the window; null only when the control has neither.
		return mSuperChamp != null ? mSuperChamp : mFenetreMere;
	}

	@Override
	public NamedChamp getSuperChamp()
	{
		return mSuperChamp;
	}

	@Override
	public void setNomNoeudPersistance(String nom, int typeSupport)
	{
		mNomNoeudPersistance = nom;
		mTypeSupportPersistance = typeSupport;
	}

	@Override
	public String getNomNoeudPersistance()
	{
		return mNomNoeudPersistance;
	}

	@Override
	public int getTypeSupportPersistance()
	{
		return mTypeSupportPersistance;
	}

	@Override
	public long getQUID()
	{
		return mQUID;
	}

	@Override
	public String getChecksum()
	{
		return mChecksum;
	}
}
