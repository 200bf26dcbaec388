/*
 * Filter that appends a computed check digit when a single ASCII digit is typed after exactly 7 or
 * 12 displayed characters. It then writes the new range into the static InputMask.matchRange,
 * which is shared by every filter that sets it.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

class CheckDigitMask implements InputFilter {

	final InputMask inputMask;

	/**
	 * Constructeur.<br>
	 */
	CheckDigitMask(InputMask inputMask) {
		super();
		this.inputMask = inputMask;
	}

	/**
	 * {@inheritDoc}
	 *
	 * {@link InputFilter#filter(String,int,TextEditState)}
	 */
	@Override
	public String filter(String nouveau, int p_iPosition, TextEditState state) {
		
		
		// Input of any other length, including empty text, passes through unchanged.
		if (nouveau.length()!=1) {
			return nouveau;
		}
		
		char c=nouveau.charAt(0);
		
		if (!Character.isDigit(c)) {
			return nouveau;
		}

		String texte=state.getTexteAffiche();
		
		// The test against '/' and ':' keeps only ASCII 0 to 9, which is narrower than isDigit.
		// Example: 7 displayed characters plus the typed digit make 8, the check digit makes 9,
		// and the range becomes 8 and 9.
		if (texte.length()==7 && c>'/' && c<':') {
		
			
			nouveau += StringUtils.computeCheckDigit(texte+nouveau);
			
			InputMask.matchRange[0]=8;
			InputMask.matchRange[1]=9;			
		}
		else
		if (texte.length()==12 && c>'/' && c<':') {
			nouveau += StringUtils.computeCheckDigit(texte+nouveau);
			
			InputMask.matchRange[0]=13;
			InputMask.matchRange[1]=14;			
		}
		
		return nouveau;
	}
}
