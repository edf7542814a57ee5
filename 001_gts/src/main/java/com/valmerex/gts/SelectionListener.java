/*
 * Lets a TabGroup member receive its group and its selection hooks.
 */
package com.valmerex.gts;

public interface SelectionListener {
	
	void setHandler(TabGroup group);
	
	void activate();
	
	void deactivate();
	
}
