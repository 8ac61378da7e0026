/*
 * Reads UpgradeVersion from the runtime class of an object and copies its values into a new
 * VersionInfo.
 */
package com.bm.data.annotation.parser;

import com.bm.data.annotation.UpgradeVersion;

/**
 * 读取对象所属类上的 UpgradeVersion 注解，没有该注解时返回 null
 */
public class VersionParser {

	public VersionInfo parse(Object target) {
		// A null target throws NullPointerException. UpgradeVersion is not @Inherited, so a
		// subclass of an annotated class yields null here.
		UpgradeVersion annotation = target.getClass().getAnnotation(UpgradeVersion.class);
		if (annotation == null) {
			return null;
		}
		VersionInfo info = new VersionInfo();
		info.start = annotation.start();
		info.end = annotation.end();
		info.compare = annotation.compare();
		return info;
	}
}
