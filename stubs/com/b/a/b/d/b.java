// Stands in for the obfuscated Universal Image Loader's ImageDownloader (its uri Scheme); hands on to com.nostra13.universalimageloader.
package com.b.a.b.d;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

public interface b {

	/** The scheme of an image uri. */
	enum a_2 {
		HTTP, HTTPS, FILE, CONTENT, ASSETS, DRAWABLE, UNKNOWN;

		/** The scheme of the given uri. */
		public static a_2 a(String uri) {
			return valueOf(ImageDownloader.Scheme.ofUri(uri).name());
		}
	}
}
