package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

/**
 * Plain text: the text as typed, neither upper- nor lower-cased. Its mode's own rule rests on hidden strings: this is the plainest reading of its name.
 */
class PlainFilter implements TextFilter {
	final InputMask inputMask;

	PlainFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		// The text stays as given, case and spaces included.
		return text;
	}
}
