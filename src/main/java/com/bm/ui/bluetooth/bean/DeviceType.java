/*
 * Three device kinds, each named by a short code.
 */
package com.bm.ui.bluetooth.bean;

/**
 * 设备种类：胎心仪、体重秤、体温计
 */
public enum DeviceType {
	FHR, WT, TEMP
}
