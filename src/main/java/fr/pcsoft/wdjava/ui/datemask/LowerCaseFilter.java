/*
 * Lower-cases the typed text with String.toLowerCase, which uses the default locale; null is
 * returned unchanged.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

class LowerCaseFilter implements TextFilter {
	final InputMask inputMask;

	LowerCaseFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		return text!=null?text.toLowerCase():text;
	}
}
