/*
 * Declares an empty package-private class with no members.
 */
package com.bm.adapter;

class NoopHolder {
}
