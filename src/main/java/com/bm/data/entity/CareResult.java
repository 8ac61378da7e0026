/*
 * Plain string holder for one weight-assessment entry; the pattern fields are kept as text, and
 * nothing in this class evaluates them.
 */
package com.bm.data.entity;

/**
 * 一个孕期阶段的体重评估 (assets/weightresult.json): 体重增长和 BMI 的判断表达式 (变量名为 valueName),
 * 以及对应的结论和建议.
 */
public class CareResult {

	public String valueName;

	public String growPattern;

	public String bmiPattern;

	public String result;

	public String grownSuggest;

	public String expectGrownEach;

	public String expectGrownTotal;

	public String nutritionSuggest;

	public String sportSuggest;

	public String effect;
}
