/*
 * Filter that normalizes the typed text with StringUtils.normalize, then converts it to upper
 * case.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

class UpperCaseMask implements InputFilter {

	final InputMask inputMask;
	
	/**
	 * Constructeur.<br>
	 */
	UpperCaseMask(InputMask inputMask) {
		super();
		this.inputMask = inputMask;
	}

	/**
	 * {@inheritDoc}
	 *
	 * {@link InputFilter#filter(String,int,TextEditState)}
	 */
	@Override
	public String filter(String texte, int p_iPosInsertion, TextEditState p_indic) {
		// Null passes through unchanged. The no-argument toUpperCase follows the default locale,
		// so results can differ between locales.
		if(texte!=null)
		{
			texte = StringUtils.normalize(texte).toUpperCase();
		}
		return texte;
	}
}
