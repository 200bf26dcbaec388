/*
 * Drops a typed '.' when the displayed text already ends with '.' and the caret sits at its end
 * with nothing selected; digits and every other input pass through unchanged.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

class DecimalPointFilter implements TextFilter {
	final InputMask inputMask;

	DecimalPointFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		if (text.length()==1) {
			char charAt=text.charAt(0);
			if (Character.isDigit(charAt)||charAt=='.') {
				String texteAffiche=editState.getTexteAffiche();
				int length=texteAffiche.length();
				// With display "3." and selection 2..2, a typed "." becomes ""; a caret inside the
				// text or a non-empty selection lets it through.
				if (charAt=='.'&&length>0&&texteAffiche.charAt(length-1)=='.'&&editState.getDebutSelection()==editState.getFinSelection()&&editState.getFinSelection()==length) {
					text="";
				}
			}
		}
		return text;
	}
}
