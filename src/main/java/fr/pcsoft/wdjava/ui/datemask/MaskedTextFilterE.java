/*
 * Maps typed text through StringUtils.translate with two strings built once at class load by
 * prepare then decode; position and edit state play no part.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

class MaskedTextFilterE implements TextFilter {
	private static final String[] strings=new String[] {decode(prepare("")),decode(prepare(""))};
	final InputMask inputMask;

	MaskedTextFilterE(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	// Undoes the XOR scrambling of an embedded string, key cycling every 5 chars
	private static String decode(char[] chars) {
		int length=chars.length;
		int i=0;
		while (length>i) {
			char key;
			char ch=chars[i];
			// The key depends only on i % 5, and the array passed in is overwritten in place
			// before the result is interned.
			int slot=i%5;
			if (slot==0) {
				key=109;
			} else if (slot!=1) {
				key=slot!=2?slot!=3?(char) 51:(char) 115:(char) 2;
			} else {
				key=127;
			}
			chars[i]=(char) (ch^key);
			i++;
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String str) {
		char[] chars=str.toCharArray();
		// A one-character array gets an extra XOR with the key decode uses at indices 4, 9 and so
		// on.
		if (chars.length==1) {
			chars[0]=(char) (chars[0]^51);
		}
		return chars;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		return StringUtils.translate(text,strings[0],strings[1]);
	}
}
