package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

/**
 * Numeric: only the digits typed stay. Its mode's own rule rests on hidden strings: this is the plainest reading of its name.
 */
class NumericFilter implements TextFilter {
	final InputMask inputMask;

	NumericFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		// \D is [^0-9] here, so signs, decimal separators and other scripts' digits are dropped
		// too; the result can be empty.
		return text.replaceAll("\\D","");
	}
}
