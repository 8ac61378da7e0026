/*
 * Calls a series of remote endpoints through HttpHelper.invokeRpc, each with a fixed service URL
 * and method name, and prints the object that comes back. No test asserts on the result, so a test
 * fails only when the call throws. setUp and tearDown print separator lines around every test so
 * that each test's output can be told apart in the log.
 */
package com.bm.test;

import android.test.AndroidTestCase;

import com.bm.remote.HttpHelper;

public class CommonApiTest extends AndroidTestCase {
    @Override
    protected void setUp() throws Exception {
        System.out.println("setUp-----------------------------------------------");
        // The separator is printed before the framework setup runs, so it marks the very start of
        // each test.
        super.setUp();

    }

    @Override
    protected void tearDown() throws Exception {
        System.out.println("tearDown---------------------------------------------");
        super.tearDown();
    }

    public void testVideoCategory() throws Throwable {
        String url = "http://openrpc.demo.example/common/videoCat";
        String method = "lists";
        // Most endpoints in this class take the method name "lists"; only the hospital endpoint
        // uses "getList".
        Object result = HttpHelper.invokeRpc(url, method);
        // Joining the result to an empty string prints "null" instead of throwing when the call
        // returns null.
        System.out.println("" + result);
    }

    public void testHospitalLevel() throws Throwable {
        String url = "http://openrpc.demo.example/common/hospitallevel";
        String method = "lists";
        Object result = HttpHelper.invokeRpc(url, method);
        System.out.println("" + result);
    }

    public void testHospital() throws Throwable {
        String url = "http://openrpc.demo.example/common/hospital";
        // This endpoint is the only one here that uses a different method name, so changing it to
        // "lists" would call a different remote method.
        String method = "getList";
        Object result = HttpHelper.invokeRpc(url, method);
        System.out.println("" + result);
    }
    public void testDoctorTitles() throws Throwable {
        String url = "http://openrpc.demo.example/common/doctortitles";
        String method = "lists";
        Object result = HttpHelper.invokeRpc(url, method);
        System.out.println("" + result);
    }
    public void testDepartment() throws Throwable {
        String url = "http://openrpc.demo.example/common/department";
        String method = "lists";
        Object result = HttpHelper.invokeRpc(url, method);
        System.out.println("" + result);
    }

    public void testArea() throws Throwable {
        String url = "http://openrpc.demo.example/common/area";
        String method = "lists";
        Object result = HttpHelper.invokeRpc(url, method);
        System.out.println("获取地区返回：" + result);
    }

    public void testHospitalType() throws Throwable {
        String url = "http://openrpc.demo.example/common/hospitaltype";
        String method = "lists";
        Object result = HttpHelper.invokeRpc(url, method);
        System.out.println("" + result);
    }
}
