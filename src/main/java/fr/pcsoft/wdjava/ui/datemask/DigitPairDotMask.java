/*
 * Filter that appends a dot after a typed digit that follows a digit at the end of the text, so
 * digits form dot-separated pairs.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

class DigitPairDotMask implements InputFilter {
	
	final InputMask inputMask;

	/**
	 * Constructeur.<br>
	 */
	DigitPairDotMask(InputMask inputMask) {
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
		if (nouveau.length() == 1) {
			String texte = state.getTexteAffiche();
			if (state.getDebutSelection() == state.getFinSelection()) {				
				// This applies only with no selection, the caret at the end and both characters
				// digits, and while the new length stays under 14. Example: "12.3" plus 4 gives
				// "12.34.", while "12." plus 3 adds nothing.
				if ((p_iPosition>=1) && (p_iPosition==texte.length()) && 
						Character.isDigit(texte.charAt(p_iPosition-1)) &&
						Character.isDigit(nouveau.charAt(0)) && 
						texte.length() + 1 <14) {					
					nouveau += ".";
					// The range is placed two past the caret, after the digit and the dot.
					InputMask.matchRange[0]=state.getDebutSelection()+2;
					InputMask.matchRange[1]=state.getDebutSelection()+2;
				}
			}
		}
		return nouveau;
	}
}
