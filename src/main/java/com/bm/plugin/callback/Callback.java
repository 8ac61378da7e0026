/*
 * Declares a single action with no arguments and no result, for callers to run.
 */
package com.bm.plugin.callback;

public interface Callback {
    void execute();
}
