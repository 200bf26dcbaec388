package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

/**
 * Separators out: only the letters and digits stay. Its mode's own rule rests on hidden strings: this is the plainest reading of a separator filter.
 */
class SeparatorRemovingFilter implements TextFilter {
	final InputMask inputMask;

	SeparatorRemovingFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		// \p{L} and \p{N} keep letters and digits of any script; spaces, punctuation and symbols
		// go.
		return text.replaceAll("[^\\p{L}\\p{N}]","");
	}
}
