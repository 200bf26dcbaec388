/*
 * Filter that passes the text through StringUtils.applyPattern with two fixed pattern strings, in
 * reverse table order, built once when the class loads.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

class PatternMaskF implements InputFilter {

	private static final String[] patterns;
	final InputMask inputMask;
	
	/**
	 * Constructeur.<br>
	 */
	PatternMaskF(InputMask inputMask) {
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
	 * XORs each character in place with a key cycling by index mod 5, starting 0x74, 0x60, and
	 * returns the interned string.
	 */
	private static String decodeString(char[] chars)
	{
		char[] cars = chars;
		int sz = cars.length;
		for(int i=0;sz>i;i++) cars[i] = (char)(cars[i] ^ (i % 5==0?0x74:(i % 5 ==1?0x60:(i % 5 ==2?0x70:(i % 5 ==3?0x6c:0xc)))));
		return new String(cars).intern();
	}
	/**
	 * A one-character input is XORed with 0x0c here before decodeString applies its index-0 key.
	 */
	private static char[] prepareChars(String str)
	{
		char[] cars = (str).toCharArray();
		if(cars.length == 1) cars[0] ^= 0xc;
		return cars;
	}
	/**
	 * {@inheritDoc}
	 *
	 * {@link InputFilter#filter(String,int,TextEditState)}
	 */
	@Override
	public String filter(String text, int position,TextEditState state) {
		// The second pattern is passed before the first; the position and state arguments are
		// ignored.
		return StringUtils.applyPattern(text,patterns[1], patterns[0]);
	}
}
