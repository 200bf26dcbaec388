/*
 * Rewrites typed text by replacing each '&' with the character 1 through StringUtils.replaceAll; a
 * null text comes back as null without any call.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextEditState;

class AmpersandReplaceFilter implements TextFilter {
	final InputMask inputMask;

	AmpersandReplaceFilter(InputMask inputMask) {
		this.inputMask=inputMask;
	}

	@Override
	public String filter(String text,int position,TextEditState editState) {
		return text!=null?StringUtils.replaceAll(text,"&","1"):text;
	}
}
