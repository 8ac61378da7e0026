/*
 * Watches incoming SMS broadcasts, pulls a verification code out of each message body and passes
 * it to a callback. The byte arrays in the intent's "pdus" extra are each turned into an
 * SmsMessage. Util.extractVerificationCode is applied to each display body, and a non-empty result
 * is passed to the listener. Each PDU becomes its own message, so a text split over several PDUs
 * is checked part by part.
 */
package com.bm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.bm.callback2.TextCallback;
import com.bm.util.Logger;
import com.bm.util.Util;

public class SmsCodeReceiver extends BroadcastReceiver {

    public static final String LOG_TAG = "CodeReceiver";

    public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    private TextCallback codeListener;


    public SmsCodeReceiver(TextCallback codeListener) {
        this.codeListener = codeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.verbose("CodeReceiver监听到短信==========================");
        if (ACTION_SMS_RECEIVED.equals(intent.getAction())) {
            final SmsMessage[] messages = extractMessages(intent);
            for (final SmsMessage message : messages) {
                String smsBody = message.getDisplayMessageBody();

                String Code = Util.extractVerificationCode(smsBody);
                // A missing listener or an empty or null code is skipped; one broadcast can call
                // the listener once per message part.
                if (codeListener != null && !TextUtils.isEmpty(Code)) {
                    codeListener.accept(Code);
                }
            }
        }
    }

    private SmsMessage[] extractMessages(Intent intent) {
        // The "pdus" extra holds one byte array per PDU, cast element by element below.
        Object[] data = (Object[]) intent.getSerializableExtra("pdus");
        byte[][] pdusObj = new byte[data.length][];

        for (int i = 0; i < data.length; i++) {
            pdusObj[i] = (byte[]) data[i];
        }
        byte[][] pdus = new byte[pdusObj.length][];
        int pduCount = pdus.length;
        SmsMessage[] msgs = new SmsMessage[pduCount];
        for (int i = 0; i < pduCount; i++) {
            pdus[i] = pdusObj[i];
            msgs[i] = SmsMessage.createFromPdu(pdus[i]);
        }
        return msgs;
    }

}
