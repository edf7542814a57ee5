package com.valmerex.gts;

/**
 * Receives the field's text when Enter is pressed. Other keys edit the text normally.
 */
@FunctionalInterface
public interface EnterListener {
	
	/**
	 * Called when the enter key is pressed in the {@link PlaceholderTextField}
	 *
	 * @param text The (raw) query the user has input
	 */
	void onEnter(String text);
	
}
