// Stands in for the Universal Image Loader's QueueProcessingType under the obfuscated package.
package com.b.a.b.a;

public enum QueueProcessingType {
	LIFO
}
