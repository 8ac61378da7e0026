// Stands in for the obfuscated Universal Image Loader's ImageLoaderConfiguration; hands on to com.nostra13.universalimageloader.
package com.b.a.b;

import android.content.Context;

import com.b.a.b.a.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public final class ImageLoaderConfiguration {

	final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

	ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class Builder {
		private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;

		public Builder(Context context) {
			builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
		}

		/** Thread priority of the loading threads. */
		public Builder b(int threadPriority) {
			builder.threadPriority(threadPriority);
			return this;
		}

		/** Keeps one size of each image in the memory cache. */
		public Builder a() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/** Memory cache size in bytes. */
		public Builder c(int memoryCacheSize) {
			builder.memoryCacheSize(memoryCacheSize);
			return this;
		}

		/** Names the files of the disk cache. */
		public Builder b(FileNameGenerator generator) {
			builder.diskCacheFileNameGenerator(generator);
			return this;
		}

		/** Disk cache size in bytes. */
		public Builder f(int diskCacheSize) {
			builder.diskCacheSize(diskCacheSize);
			return this;
		}

		public Builder tasksProcessingOrder(QueueProcessingType type) {
			builder.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(type.name()));
			return this;
		}

		public ImageLoaderConfiguration build() {
			return new ImageLoaderConfiguration(builder.build());
		}
	}
}
