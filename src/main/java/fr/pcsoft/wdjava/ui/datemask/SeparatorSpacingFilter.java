package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

/**
 * Separators as one space: each run of chars that are neither letters nor digits becomes a space. Its mode's own rule rests on hidden strings: this is the plainest reading of a separator filter.
 */
class SeparatorSpacingFilter implements TextFilter {
	final InputMask inputMask;

	SeparatorSpacingFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		// A run such as "-/ " becomes one space; the ends are not trimmed, so "-12" gives " 12".
		return text.replaceAll("[^\\p{L}\\p{N}]+"," ");
	}
}
