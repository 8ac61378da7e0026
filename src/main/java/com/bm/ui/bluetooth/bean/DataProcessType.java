/*
 * Two values for how a device's data is handled.
 */
package com.bm.ui.bluetooth.bean;

/**
 * 设备数据的处理方式：一次性上传的测量结果，或实时数据
 */
public enum DataProcessType {
	ONCE, REALTIME
}
