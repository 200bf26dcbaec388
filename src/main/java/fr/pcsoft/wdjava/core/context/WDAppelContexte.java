package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.ui.UIControl;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;

/**
 * The context of the code that runs on a thread: its window, the control whose code it is, and the
 * flags of the call.
 */
public final class WDAppelContexte
{
	/**
	 * One context per thread, created on first use. Code on another thread sees neither this
	 * window nor this control.
	 */
	private static final ThreadLocal<WDAppelContexte> ms_contexte = ThreadLocal.withInitial(WDAppelContexte::new);

	private Fenetre mFenetre;
	private UIControl mObjet;
	private int mFlags;

	public static WDAppelContexte getContexte()
	{
		return ms_contexte.get();
	}

	/**
	 * Enters the code of a control of a window: the context now holds them and the call's flags.
	 */
	public void set(Fenetre fenetre, UIControl objet, int flags)
	{
		mFenetre = fenetre;
		mObjet = objet;
		mFlags = flags;
	}

	public Fenetre getCurrentWindow()
	{
		return mFenetre;
	}

	public UIControl getCurrentObject()
	{
		return mObjet;
	}

	/**
	 * True when the call runs with the flag.
	 */
	public boolean isFlagSet(int flag, UIControl objet)
	{
		// objet is not read. With a mask of several flags, one set bit is enough for true.
		return (mFlags & flag) != 0;
	}
}
