// Stands in for the obfuscated Universal Image Loader's FailReason (the name the loading callbacks receive).
package com.b.a.b.a;

public class b extends FailReason {
}
