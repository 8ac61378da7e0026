// Stand-in for the platform's android.test.AndroidTestCase (android.test.base), which no registry serves with code.
package android.test;

import android.content.Context;

import junit.framework.TestCase;

/**
 * A JUnit 3 test case that runs with a Context handed in by its runner.
 */
public class AndroidTestCase extends TestCase {

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
