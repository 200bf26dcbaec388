/*
 * Keeps only the digits of the text and regroups them into dot-separated pairs, with a lone
 * leading digit first when the digit count is odd.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

class DotPairFormatFilter implements TextFilter {
	final InputMask inputMask;

	DotPairFormatFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		String result;
		if (text.equals("")) {
			result=text;
		} else {
			StringBuffer formatted=new StringBuffer();
			int length=text.length();
			StringBuffer digits=new StringBuffer();
			int i=1;
			int j=0;
			while (j<length) {
				char charAt=text.charAt(j);
				if (Character.isDigit(charAt)) {
					digits.append(charAt);
				}
				j++;
			}
			int digitCount=digits.length();
			// Odd count: "12345" gives "1.23.45", and i starts at 1 so the digit already emitted
			// is skipped; even "1234" gives "12.34".
			if (digitCount%2!=0) {
				formatted.append(digits.charAt(0));
				if (digitCount>1) {
					formatted.append('.');
				}
			} else {
				// A non-empty text with no digits also lands here, the pair loop never runs, and
				// the result is "".
				i=0;
			}
			while (i<digitCount) {
				formatted.append(digits.charAt(i));
				formatted.append(digits.charAt(i+1));
				if (i+2<digitCount) {
					formatted.append('.');
				}
				i+=2;
			}
			result=formatted.toString();
		}
		return result;
	}
}
