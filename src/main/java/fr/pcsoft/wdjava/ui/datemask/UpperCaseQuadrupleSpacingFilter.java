/*
 * Upper-cases typed text and, for a single digit or space typed when the display's non-space count
 * is 3, 7 and so on up to 39, appends a space and sets both InputMask.matchRange slots to display
 * length plus 2.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

class UpperCaseQuadrupleSpacingFilter implements TextFilter {
	final InputMask inputMask;

	UpperCaseQuadrupleSpacingFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		String str;
		String upperCase=text.toUpperCase();
		if (upperCase.length()==1) {
			char charAt=upperCase.charAt(0);
			if (Character.isDigit(charAt)||charAt==' ') {
				String texteAffiche=editState.getTexteAffiche();
				str=upperCase;
				String withoutSpaces=StringUtils.replaceAll(texteAffiche," ","");
				// Spaces thus follow characters 4, 8 and so on up to 40; a letter typed at a
				// boundary is only upper-cased.
				if (withoutSpaces.length()%4==3&&withoutSpaces.length()<42) {
					str=upperCase+" ";
					InputMask.matchRange[0]=texteAffiche.length()+2;
					InputMask.matchRange[1]=texteAffiche.length()+2;
				}
			} else {
				str=upperCase;
			}
		} else {
			str=upperCase;
		}
		return str;
	}
}
