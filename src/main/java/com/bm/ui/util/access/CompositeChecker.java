/*
 * Chains several conditions into one that passes only if each of them passes, in insertion order.
 */
package com.bm.ui.util.access;

import java.util.ArrayList;
import java.util.List;

public class CompositeChecker implements AccessCondition {
	private List<AccessCondition> checkers = new ArrayList<AccessCondition>();

	@Override
	public boolean check() {
		boolean allow = true;
		for (AccessCondition checker : this.checkers) {
			// Stops at the first false, so later checkers never run and never show their dialogs;
			// an empty list returns true.
			allow &= checker.check();
			if (!allow) {
				break;
			}
		}
		return allow;
	}

	public void add(AccessCondition checker) {
		this.checkers.add(checker);
	}

	public void removeAt(int i) {
		// Indices at or beyond the size are ignored.
		if (i < this.checkers.size()) {
			this.checkers.remove(i);
		}
	}

	public void clear() {
		this.checkers.clear();
	}

}
