/*
 * All of the work runs in the constructor rather than in a test method. It logs
 * Util.isMobileNumber for empty input five times. It then passes an expression string and a
 * one-item parameter list to a_2.c and prints what that returns.
 */
package com.bm.test;

import static com.bm.util.Logger.verbose;

import android.test.AndroidTestCase;

import com.bm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.d;
import org.a.a.a_2;

public class ExpressionTest extends AndroidTestCase {
    public ExpressionTest() throws Throwable {
        verbose("" + Util.isMobileNumber(""));
        verbose("" + Util.isMobileNumber(""));
        verbose("" + Util.isMobileNumber(""));
        verbose("" + Util.isMobileNumber(""));

        verbose("" + Util.isMobileNumber(""));
        List<d> parameters = new ArrayList<d>();
        final d p = d.a("" , Integer.valueOf(11111));
        parameters.add(p);
        Object res2 = a_2.c("\"Hello World \" + 用户名 ", parameters);
        System.out.println("Result = " + res2);
    }
}
