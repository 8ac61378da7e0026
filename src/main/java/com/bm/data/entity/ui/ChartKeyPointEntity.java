/*
 * Six doubles passed in the order startWeek, earlyMax, earlyMin, earlyWeek, totalMax, totalMin.
 * Each max comes before its min, so swapped arguments silently invert the band.
 */
package com.bm.data.entity.ui;

/**
 * 体重增长曲线的关键点: 孕早期 (从 startWeek 到 earlyWeek 周) 的增重上下限, 以及整个孕期的增重上下限, 单位 kg
 */
public class ChartKeyPointEntity {

	public double startWeek;

	public double earlyMax;

	public double earlyMin;

	public double earlyWeek;

	public double totalMax;

	public double totalMin;

	public ChartKeyPointEntity(double startWeek, double earlyMax, double earlyMin, double earlyWeek,
			double totalMax, double totalMin) {
		this.startWeek = startWeek;
		this.earlyMax = earlyMax;
		this.earlyMin = earlyMin;
		this.earlyWeek = earlyWeek;
		this.totalMax = totalMax;
		this.totalMin = totalMin;
	}
}
