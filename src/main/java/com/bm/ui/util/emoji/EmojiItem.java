/*
 * Plain holder for one emoji: its drawable resource id, its text and a label, with public fields
 * also exposed through getters and setters; the adapter draws a blank cell when the text is empty.
 */
package com.bm.ui.util.emoji;

public class EmojiItem {

    public int resId;

    public String text;

    public String label;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
