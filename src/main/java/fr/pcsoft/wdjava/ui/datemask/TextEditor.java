/*
 * Contract for an editor that reformats text during editing: both format methods take the edit
 * state, incoming text, insert position, replaced count and another TextEditor, and return a
 * string.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.ui.champs.TextEditState;

public interface TextEditor {
	String formatText(TextEditState editState,String newText,int insertPosition,int replacedCount,TextEditor inputMask);

	String formatTextWithOptions(TextEditState editState,String newText,int insertPosition,int replacedCount,boolean isFinal,boolean singleEdit,TextEditor inputMask);

	void reset();

	void setText(String text);

	int getCaretPosition();

	boolean isEnabled();

	int getCaretEnd();

	/**
	 * The defaults report event code 0 and validity true, so implementers override them only when
	 * needed.
	 */
	default int getEntryEvent() {
		return 0;
	}

	default boolean isValid() {
		return true;
	}

	default int getExitEvent() {
		return 0;
	}
}
