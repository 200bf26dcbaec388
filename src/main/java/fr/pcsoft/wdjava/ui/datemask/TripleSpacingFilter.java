/*
 * Inserts a space before every third character, so "1234567" becomes "123 456 7"; spaces already
 * in the text count as ordinary characters.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

class TripleSpacingFilter implements TextFilter {
	final InputMask inputMask;

	TripleSpacingFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		int length=text.length();
		StringBuffer stringBuffer=new StringBuffer(length+2);
		int i=0;
		int count=0;
		while (i<length) {
			char charAt=text.charAt(i);
			// The count > 0 test keeps a space from being added at the front.
			if (count>0&&count%3==0) {
				stringBuffer.append(' ');
			}
			stringBuffer.append(charAt);
			i++;
			count++;
		}
		return stringBuffer.toString();
	}
}
