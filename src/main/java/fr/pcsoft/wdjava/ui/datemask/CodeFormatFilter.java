package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

/**
 * Code format: a code is written without spaces. Its mode's own rule rests on hidden strings: this is the plainest reading of its name.
 */
class CodeFormatFilter implements TextFilter {
	final InputMask inputMask;

	CodeFormatFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		// Only U+0020 spaces go; tabs and other blanks stay.
		return text.replace(" ","");
	}
}
