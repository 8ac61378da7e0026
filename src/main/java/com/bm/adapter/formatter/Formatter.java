/*
 * Contract for text formatters: accepts decides, format transforms.
 */
package com.bm.adapter.formatter;

public interface Formatter {
    public String format(String text);
    public boolean accepts(String text);

}
