/*
 * A single rewrite step: given typed text, its position and the edit state, it returns the text's
 * replacement.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

interface TextFilter {
	String filter(String text,int position,TextEditState editState);
}
