/*
 * When one ASCII digit is typed onto a seven-character display, appends what
 * StringUtils.checkDigit returns for the resulting eight characters and writes 8 and 9 into the
 * shared static InputMask.matchRange.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

class DigitSuffixFilter implements TextFilter {
	final InputMask inputMask;

	DigitSuffixFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		if (text.length()==1) {
			char charAt=text.charAt(0);
			if (Character.isDigit(charAt)) {
				String texteAffiche=editState.getTexteAffiche();
				// The '/' and ':' bounds admit only '0' to '9', narrower than Character.isDigit,
				// which also accepts other Unicode digits.
				if (texteAffiche.length()==7&&charAt>'/'&&charAt<':') {
					text=text+StringUtils.checkDigit(texteAffiche+text);
					InputMask.matchRange[0]=8;
					InputMask.matchRange[1]=9;
				}
			}
		}
		return text;
	}
}
