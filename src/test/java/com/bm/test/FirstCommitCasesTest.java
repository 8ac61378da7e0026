/*
 * Runs JUnit 3 android.test cases inside a Robolectric JUnit 4 run. Each test method hands one
 * case class to run, which builds that class's suite and gives every case the application as its
 * context. It then runs the suite into a TestResult and turns any error or failure into one
 * assertion, whose message joins all their traces.
 */
package com.bm.test;

import static org.junit.Assert.assertTrue;

import android.test.AndroidTestCase;

import junit.framework.Test;
import junit.framework.TestFailure;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Enumeration;

/**
 * Runs the first commit's android.test cases in com.bm.test that need neither a server nor a
 * device, each with the application as its context.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstCommitCasesTest {

	private static void run(Class<? extends AndroidTestCase> caseClass) {
		TestSuite suite = new TestSuite(caseClass);
		// AndroidTestCase needs a context before it runs. The suite holds one instance per test
		// method, so each instance is given the application here.
		for (Enumeration<Test> tests = suite.tests(); tests.hasMoreElements();) {
			((AndroidTestCase) tests.nextElement()).setContext(RuntimeEnvironment.getApplication());
		}
		TestResult result = new TestResult();
		suite.run(result);
		StringBuilder sb = new StringBuilder();
		for (Enumeration<TestFailure> e = result.errors(); e.hasMoreElements();) {
			sb.append(e.nextElement().trace());
		}
		for (Enumeration<TestFailure> e = result.failures(); e.hasMoreElements();) {
			sb.append(e.nextElement().trace());
		}
		// Because of the runCount check, a suite that ran no tests fails instead of passing
		// silently.
		assertTrue(sb.toString(), result.wasSuccessful() && result.runCount() > 0);
	}

	@org.junit.Test
	public void areaTree() {
		run(AreaTreeTest.class);
	}

	@org.junit.Test
	public void placeholders() {
		run(PlaceholderTest.class);
		run(AudioDataTest.class);
	}

	@org.junit.Test
	public void growthStatus() {
		run(GrowthStatusTest.class);
	}
}
