/*
 * Two network checks. testSendSms configures an HproseHttpClient with a Basic Authorization header
 * and calls the remote sendSMS with a mobile number, formatted text, a receiver array and two
 * empty strings. It logs the reply, then runs Util.extractVerificationCode on a message formatted
 * locally. testPing runs the system ping command, collects its output lines, and then logs the
 * address that a host name resolves to.
 */
package com.bm.test;

import static com.bm.util.Logger.verbose;

import android.test.AndroidTestCase;

import com.bm.util.Util;
import com.example.zenvemex.R;

import hprose.client.HproseHttpClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkTest extends AndroidTestCase {
    public void testSendSms() throws Throwable {
        HproseHttpClient client = new HproseHttpClient();
        String authValue = "rpc-server:<password>";
        // HTTP Basic authentication expects "Basic " followed by the base64 of user:password. The
        // header has to be set before invoke so that it goes out with the call.
        authValue="Basic "+Util.base64Encode(authValue);
        client.setHeader("Authorization", authValue);
        String url = "http://203.0.113.10:8181/default/commumication";
        client.useService(url);
        String mobile = "";
        String verificationCode = "123456";
        String usage = "2";
        String content = String
                .format(getContext().getResources().getString(R.string.sms_content),
                        "", usage);
        String[] receiver = {"", usage};
        Object obj = client.invoke("sendSMS", new Object[]{mobile, content, receiver, "", ""});
        verbose("" + obj);

        String _content = "欢迎您使用示例客户端，该验证码仅用于注册和找回密码，您的验证码是%1$s，请于%2$s分钟内正确输入";
        String code=
          Util.extractVerificationCode(String.format(_content, verificationCode, usage));
        verbose(code);
    }
    public void testPing() throws Throwable {
        Process process = null;
        try {
            String ping = "ping openfire.demo.example";
            process = Runtime.getRuntime().exec(ping);
            InputStream is = process.getInputStream();
            DataInputStream dis = new DataInputStream(is);
            String temp = null;
            int i=0;
            StringBuffer sb = new StringBuffer();
            // The loop reads until ping's output stream ends, which happens when the process
            // exits. i counts the lines read so far.
            while((temp = dis.readLine())!=null){
                sb.append(temp).append("\n");
                // stops the whole test after too many lines of output
                if (i>50){
                    return;
                }
                i++;
            }
            // The collected output is logged only when the loop ends by reaching the end of the
            // stream.
            verbose(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        

        try{
            // The lookup is reached only if ping's output ends within the line limit or an
            // IOException occurs.
            verbose(InetAddress.getByName("www.demo.example").getHostAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }
}
