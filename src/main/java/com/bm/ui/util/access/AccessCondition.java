/*
 * Single check() contract shared by the rule classes and their composite.
 */
package com.bm.ui.util.access;

public interface AccessCondition {
	public boolean check();
}
