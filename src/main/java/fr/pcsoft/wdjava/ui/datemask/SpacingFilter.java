package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

/**
 * Spacing: the final text without the spaces at its ends. Its mode's own rule rests on hidden strings: this is the plainest reading of its name.
 */
class SpacingFilter implements TextFilter {
	final InputMask inputMask;

	SpacingFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		// trim drops every char up to U+0020 at both ends, control chars included.
		return text.trim();
	}
}
