package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;
import fr.pcsoft.wdjava.ui.datemask.NumberMask;
import fr.pcsoft.wdjava.ui.datemask.TextEditor;

/**
 * The edit field: a named control over an Android EditText that holds the text shown, its selection
 * and the field's internal value. Each edit of the text goes through the field's input mask (its
 * TextEditor) before it is shown: the mask gets the text shown before the edit, the position, the
 * count of chars replaced and the new text, and returns either the text to put in their place or,
 * for a mask that keeps the whole text itself (isEnabled() false), the whole new text. Its caret
 * range, when it gives one, is then the selection.
 */
public class ChampSaisie extends NamedChamp implements InputField, TextValueField
{
	/**
	 * Made in the constructor with the watcher that sends each edit through the mask.
	 */
	private final EditText mEditText;
	private TextEditor mMasque;
	private String mValeurInterne = "";
	private boolean mMiseABlancSiZero;
	// The text and selection shown before the edit in progress, the edit itself, and whether the field is the one writing the text.
	private String mTexteAvant = "";
	/**
	 * Selection from before the edit, read by the mask through getDebutSelection and
	 * getFinSelection.
	 */
	private int mDebutAvant;
	private int mFinAvant;
	private int mPosition;
	private int mNbRemplaces;
	private String mNouveau = "";
	private boolean mEcriture;

	public ChampSaisie(Context contexte, String nom, Fenetre fenetreMere, NamedChamp superChamp, long quid, String checksum)
	{
		super(nom, fenetreMere, superChamp, quid, checksum);
		mEditText = new EditText(contexte);
		mEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// The text the field writes itself must not overwrite the state of the edit being
				// masked.
				if (mEcriture)
				{
					return;
				}
				// The mask needs the text and selection as they were, because the text has already
				// changed when afterTextChanged runs.
				mTexteAvant = s.toString();
				mDebutAvant = Selection.getSelectionStart(s);
				mFinAvant = Selection.getSelectionEnd(s);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (mEcriture)
				{
					return;
				}
				mPosition = start;
				mNbRemplaces = before;
				// Only the count chars typed from start, not the whole text.
				mNouveau = s.subSequence(start, start + count).toString();
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// With no mask the edit stays as typed; while the field writes its own text the
				// mask is not run again.
				if (!mEcriture && mMasque != null)
				{
					appliquerMasque(s);
				}
			}
		});
	}

	public EditText getEditText()
	{
		return mEditText;
	}

	/** Gives the field its input mask; its text goes through it from the next edit on. */
	public void setMasqueSaisie(TextEditor masque)
	{
		mMasque = masque;
	}

	public void setMiseABlancSiZero(boolean miseABlancSiZero)
	{
		mMiseABlancSiZero = miseABlancSiZero;
	}

	private void appliquerMasque(Editable s)
	{
		String resultat;
		try
		{
			mEcriture = true; // while the mask runs, the text shown is still the one before the edit
			resultat = mMasque.formatText(this, mNouveau, mPosition, mNbRemplaces, mMasque);
			// A mask that keeps its own text returns it whole; otherwise its result replaces the
			// edited range of the old text. Example: before "12/05", position 3, nothing replaced,
			// result "4" gives "12/405".
			String texte = !mMasque.isEnabled() ? resultat : mTexteAvant.substring(0, mPosition) + resultat + mTexteAvant.substring(mPosition + mNbRemplaces);
			// This write fires the watcher again, and mEcriture makes it do nothing.
			s.replace(0, s.length(), texte);
			int debut = mMasque.getCaretPosition();
			int fin = mMasque.getCaretEnd();
			// An out-of-range caret falls back to just after the inserted text, or to the edit
			// position clamped to the new text.
			if (debut < 0 || debut > texte.length())
			{
				debut = fin = mMasque.isEnabled() ? mPosition + resultat.length() : Math.min(mPosition, texte.length());
			}
			// The end is clamped between the start and the text length, so the range is never
			// reversed.
			Selection.setSelection(s, debut, Math.max(debut, Math.min(fin, texte.length())));
		}
		finally
		{
			mEcriture = false;
		}
	}

	@Override
	public String getTexteAffiche()
	{
		// While the mask runs, the text shown is the one from before the edit, not the one being
		// replaced.
		return mEcriture ? mTexteAvant : mEditText.getText().toString();
	}

	@Override
	public int getDebutSelection()
	{
		return mEcriture ? mDebutAvant : mEditText.getSelectionStart();
	}

	@Override
	public int getFinSelection()
	{
		return mEcriture ? mFinAvant : mEditText.getSelectionEnd();
	}

	/** Nothing in the program gives a field the automatic end of input: a full field keeps the focus. */
	@Override
	public boolean isFinSaisieAutomatique()
	{
		return false;
	}

	@Override
	public void modifValeurInterne(String valeur)
	{
		mValeurInterne = valeur;
	}

	@Override
	public void selectionnerTout()
	{
		mEditText.selectAll();
	}

	@Override
	public boolean isMiseABlancSiZero()
	{
		return mMiseABlancSiZero;
	}

	/** Hands the focus on to the next control of the window, if there is one. */
	@Override
	public void transfererFocus()
	{
		View suivant = mEditText.focusSearch(View.FOCUS_FORWARD);
		if (suivant != null)
		{
			suivant.requestFocus();
		}
	}

	@Override
	public void prendreFocus()
	{
		mEditText.requestFocus();
	}

	/** The field's internal value. */
	@Override
	public String getString()
	{
		return mValeurInterne;
	}

	/** Sets the internal value and shows it, through the mask when it is a numeric one. */
	@Override
	public void setValeur(String valeur)
	{
		mValeurInterne = valeur;
		// Only a numeric mask formats a value set from code; any other mask shows it as given.
		String texte = mMasque instanceof NumberMask ? ((NumberMask) mMasque).assignValue(valeur) : valeur;
		// Set so the watcher does not send text set from code through the mask as if it were
		// typed.
		mEcriture = true;
		try
		{
			mEditText.setText(texte);
		}
		finally
		{
			mEcriture = false;
		}
	}
}
