/*
 * Filter that inserts a space before the 4th, 7th and 10th characters of the text, counting from
 * the left and ignoring any spaces already present.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

class DigitGroupingMask implements InputFilter {
	final InputMask inputMask;
	
	/**
	 * Constructeur.<br>
	 */
	DigitGroupingMask(InputMask inputMask) {
		super();
		this.inputMask = inputMask;
	}	
	/**
	 * {@inheritDoc}
	 *
	 * {@link InputFilter#filter(String,int,TextEditState)}
	 */
	@Override
	public String filter(String texte, int p_iPosInsertion, TextEditState p_indic) {
		char c;
		int cpt = 0;
		int sz = texte.length();
		StringBuffer buffer = new StringBuffer(sz+3);
		for(int i=0;i<sz;i++)
		{
			c = texte.charAt(i);
			if(cpt > 0)
			{
				if(cpt % 3 == 0)
				{
					// Only counts 3, 6 and 9 add a space, so at most three are inserted. Example:
					// 13 digits give "123 456 789 0123".
					if(cpt<=9) buffer.append(' ');
				}
			}
			buffer.append(c);
			cpt++;
		}
		return buffer.toString();
	}
}
