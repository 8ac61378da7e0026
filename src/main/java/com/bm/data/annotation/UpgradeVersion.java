/*
 * Runtime type annotation carrying a version range and a comparison; VersionParser copies all
 * three values into a VersionInfo for callers.
 */
package com.bm.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库升级策略适用的版本：start 与旧版本按 compare 比较
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UpgradeVersion {

	int start();

	int end();

	Compare compare();

	enum Compare {
		LT, EQ, GT, NE, LE, GE
	}
}
