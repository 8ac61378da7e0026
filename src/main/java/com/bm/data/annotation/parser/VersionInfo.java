/*
 * Plain mutable holder for one UpgradeVersion's three values, filled by VersionParser.
 */
package com.bm.data.annotation.parser;

import com.bm.data.annotation.UpgradeVersion;

/**
 * UpgradeVersion 注解的值
 */
public class VersionInfo {
	public int start;
	public int end;
	public UpgradeVersion.Compare compare;
}
