/*
 * Upper-cases the typed text with String.toUpperCase in the default locale; null is returned
 * unchanged.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

class UpperCaseFilter implements TextFilter {
	final InputMask inputMask;

	UpperCaseFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		return text!=null?text.toUpperCase():text;
	}
}
