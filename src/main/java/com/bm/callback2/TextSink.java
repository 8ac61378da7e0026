/*
 * Receiver for four text values: caption, subtitle, label and hint.
 */
package com.bm.callback2;

public interface TextSink {

    void setCaption(String value);

    void setSubtitle(String value);

    void setLabel(String value);

    void setHint(String value);
}
