/*
 * Callback with no arguments, so a listener reads the row's new choice itself.
 */
package lib.common.app.core;

/** Told when a picker row has a new choice. */
public interface ItemListener {
    void onXlItemSelected();
}
