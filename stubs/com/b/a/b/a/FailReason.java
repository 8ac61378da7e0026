// Stands in for the Universal Image Loader's FailReason under the obfuscated package.
package com.b.a.b.a;

public class FailReason {
}
