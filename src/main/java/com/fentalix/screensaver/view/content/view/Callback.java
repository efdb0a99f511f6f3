/*
 * Declares an empty public interface with no methods.
 */
package com.fentalix.screensaver.view.content.view;

public interface Callback {
}
