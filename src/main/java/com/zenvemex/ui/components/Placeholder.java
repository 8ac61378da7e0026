/*
 * Declares an empty package-private class with no members.
 */
package com.zenvemex.ui.components;

class Placeholder {
}
