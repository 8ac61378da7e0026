// Stands in for the obfuscated Universal Image Loader's DisplayImageOptions; hands on to com.nostra13.universalimageloader.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	/** Builder of the options. */
	public static class a_2 {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/** Keeps loaded images in the memory cache. */
		public a_2 d(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		/** Image shown while loading. */
		public a_2 d(int imageRes) {
			builder.showImageOnLoading(imageRes);
			return this;
		}

		/** Image shown when loading or decoding fails. */
		public a_2 b(int imageRes) {
			builder.showImageOnFail(imageRes);
			return this;
		}

		/** Image shown for an empty uri. */
		public a_2 c(int imageRes) {
			builder.showImageForEmptyUri(imageRes);
			return this;
		}

		public a_2 a(BitmapDisplayer displayer) {
			builder.displayer(displayer);
			return this;
		}

		/** Builds the options. */
		public c_2 d() {
			return new c_2(builder.build());
		}
	}
}
