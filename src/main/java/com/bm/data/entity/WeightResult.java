/*
 * Wraps two CareResult records and picks one by period: before for period up to 13, after for
 * anything larger. Every method repeats this choice, then reads text from the chosen record or
 * evaluates one of its pattern strings against a single value. The growth and BMI checks build a
 * one-item parameter list with d.a from the record's valueName and the value. They pass that list
 * with the pattern to a_2.c and cast the reply to Boolean.
 */
package com.bm.data.entity;

import com.bm.util.Logger;
import com.bm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a_2;
import org.a.a.a.d;

public class WeightResult {

	public String name;
	public CareResult before;
	public CareResult after;
	
	/**
	 * @param name
	 * @param before 用于 period 不大于 13 的结果
	 * @param after 用于 period 大于 13 的结果
	 */
	public WeightResult(String name, CareResult before, CareResult after) {
		this.name = name;
		this.before = before;
		this.after = after;
	}
	
	/**
	 * 根据身高增长值计算是否满足表达式
	 * @param grown
	 * @param period
	 * @return
	 */
	public boolean grownMatchs(double grown, int period) {
		// For example, period 13 selects before and period 14 selects after.
		CareResult result = period > 13 ? after : before;
		Logger.verbose("result:" + Util.toJson(result));
		List parms = new ArrayList();
		parms.add(d.a(result.valueName, grown));
		// The pattern and the name the value is bound under both come from the chosen CareResult,
		// so each period band can use its own expression.
		Boolean ret = (Boolean) a_2.c(result.growPattern, parms);
		Logger.verbose("表达式：" + result.growPattern + "  grown:" + grown + "  result:" + ret);
		return ret;
	}
	
	public boolean bmiMatchs(double bmi, int period) {
		CareResult result = period > 13 ? after : before;
		Logger.verbose("result:" + Util.toJson(result));
		List parms = new ArrayList();
		parms.add(d.a(result.valueName, bmi));
		// Same flow as grownMatchs, but it evaluates bmiPattern against bmi.
		Boolean ret = (Boolean) a_2.c(result.bmiPattern, parms);
		Logger.verbose("表达式：" + result.bmiPattern + "  bmi:" + bmi + "  result:" + ret);
		return ret;
	}
	
	/**
	 * 获取诊断结果
	 * @param period
	 * @return
	 */
	public String getResult(int period) {
		CareResult result = period > 13 ? after : before;
		return result.result;
	}
	
	public String getGrownSuggest(int period) {
		CareResult result = period > 13 ? after : before;
		// Fills the placeholders from the same record. For example, "grow [expectGrownEach] cm"
		// with expectGrownEach "0.5" becomes "grow 0.5 cm". String.replace substitutes every
		// occurrence of each placeholder.
		return result.grownSuggest.replace("[expectGrownEach]", result.expectGrownEach).replace("[expectGrownTotal]", result.expectGrownTotal);
	}
	
	public String getNutritionSuggest(int period) {
		CareResult result = period > 13 ? after : before;
		return result.nutritionSuggest;
	}
	
	public String getSportSuggest(int period) {
		CareResult result = period > 13 ? after : before;
		return result.sportSuggest;
	}
	
	public String getEffect(int period) {
		CareResult result = period > 13 ? after : before;
		return result.effect;
	}
	
	/**
	 * Returns the name given to the constructor. It does not depend on period.
	 */
	public String getResultName() {
		return this.name;
	}
}
