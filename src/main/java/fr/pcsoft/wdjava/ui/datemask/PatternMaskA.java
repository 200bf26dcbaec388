/*
 * Filter that passes the text through StringUtils.applyPattern with two fixed pattern strings
 * built once when the class loads.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

/**
 * Prise en charge d'un masque d'affichage de la donnée.<br>
 */
class PatternMaskA implements InputFilter {

	private static final String[] patterns;
	final InputMask inputMask;

	PatternMaskA(InputMask inputMask) {
		super();
		this.inputMask = inputMask;
	}

	static
	{
		// The two patterns are built once, when the class loads, through prepareChars then
		// decodeString.
		patterns = new String[] {decodeString(prepareChars("")),
											  decodeString(prepareChars(""))};
	}
	/**
	 * XORs each character in place with a key cycling by index mod 5, starting 0x24, 0x53, and
	 * returns the interned string.
	 */
	private static String decodeString(char[] chars)
	{
		char[] cars = chars;
		int sz = cars.length;
		for(int i=0;sz>i;i++) cars[i] = (char)(cars[i] ^ (i % 5==0?0x24:(i % 5 ==1?0x53:(i % 5 ==2?0x19:(i % 5 ==3?0x4:0x3e)))));
		return new String(cars).intern();
	}
	/**
	 * A one-character input is XORed with 0x3e here before decodeString applies its index-0 key.
	 */
	private static char[] prepareChars(String str)
	{
		char[] cars = (str).toCharArray();
		if(cars.length == 1) cars[0] ^= 0x3e;
		return cars;
	}
	/**
	 * {@inheritDoc}
	 *
	 * {@link InputFilter#filter(String,int,TextEditState)}
	 */
	@Override
	public String filter(String text, int position,TextEditState state) {
		// The first pattern is passed before the second; no state or position is used.
		return StringUtils.applyPattern(text, patterns[0], patterns[1]);
	}

}
