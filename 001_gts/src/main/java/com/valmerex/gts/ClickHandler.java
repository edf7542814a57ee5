/*
 * Callback a button runs when clicked, taking and returning nothing.
 */
package com.valmerex.gts;

@FunctionalInterface
public interface ClickHandler {
    void onClick();
}
