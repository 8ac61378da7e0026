/*
 * Computes the current target weekly weight gain and maps a BMI to a category and its label. As an
 * @EBean it gets babyProfile and the four strings injected, and init then opens LocalDataManager;
 * AndroidWeightTargetCalculator sets the same fields by hand and calls init itself.
 * calculateWeightGain uses the plain difference from getUserWeight for weeks 1 to 13, otherwise a
 * per-week rate against a stored weekly record. Without a usable record it falls back to
 * calculateRemainingGain, whose baseline comes from getBaselineGrowth and the BMI factors.
 */
package com.bm.util;

import com.zenvemex.app.BMApplication;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.Weight;
import com.bm.util.SortUtils.MethodComparator;
import com.example.zenvemex.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

/**
 * 现在的目标增重 = 如果(孕周数<=13) (现在体重-孕前体重)
 * 否则按照周计算，没有记录时初始增重使用BMI计算
 */
@EBean
public class WeightTargetCalculator {

    /**
     * Protected so the subclass can assign it without injection.
     */
    @App
    protected BMApplication babyProfile;

    @StringRes(R.string.bmi_thin)
    protected String thinText;
    @StringRes(R.string.bmi_normal)
    protected String normalText;
    @StringRes(R.string.bmi_fat)
    protected String fatText;
    @StringRes(R.string.bmi_veryfat)
    protected String veryFatText;

    private LocalDataManager weightDatabase;

    @AfterInject
    protected void init() {
        // Needs babyProfile set first; every database lookup below goes through this field.
        weightDatabase = LocalDataManager.getInstance(babyProfile.getApplicationContext());
    }

    public enum BmiCategory {
        THIN, NORMAL, FAT, VERYFAT;
    }

    /**
     * Minimum baseline weekly gain per BMI category for getBaselineGrowth; THIN and any unmatched
     * case use DEFAULT_FACTOR.
     */
    private static final double DEFAULT_FACTOR = 1.25;
    private static final double NORMAL_FACTOR = 0.75;
    private static final double FAT_FACTOR = 0.5;
    private static final double VERY_FAT_FACTOR = 0.25;

    /** 计算现在的目标增重 */
    public Double calculateWeightGain(double lastWeight) {

        double lastgain = 0;// 最后一个增重

        // For a week value from 1 to 13, the gain is lastWeight minus getUserWeight().
        if (babyProfile.getPregnancyWeeksLeft() > 0
                && babyProfile.getPregnancyWeeksLeft() <= 13)
            lastgain = lastWeight - babyProfile.getUserWeight();
        else {
            List<Weight> weightDatabase = this.weightDatabase
                    .getWeeklyWeights(babyProfile.getUserPhone());
            List<Weight> newData = new ArrayList<Weight>();

            Date at = new Date(System.currentTimeMillis());

            String today = TimeUtils.formatDate(at);

            // Records whose date string equals today's formatted date are skipped, so the rate is
            // taken against an earlier day.
            for (Weight weight : weightDatabase) {
                if (!today.equals(weight.date))// 去除当天数据
                    newData.add(weight);
            }

            // 针对现在的周数是否有记录
            if (!Util.isCollectionEmpty((Collection) newData) && !(newData.size() == 1 && matchesWeek(newData.get(0)))) {
                try {

                    Method dateMethod = Weight.class.getMethod("getDate");

                    Collections.sort(newData, new MethodComparator(dateMethod));

                    // 上次时间和上次体重
                    Weight weight = newData.get(0);

                    // A non-numeric weight string throws NumberFormatException out of this method,
                    // since only NoSuchMethodException is caught.
                    double lastWeight2 = Double.parseDouble(weight.getWeight());

                    long lastDate = Util.daysBetween(
                            TimeUtils.parseDate(Util.cast(weight.getDate())), at);

                    // Days are cut to whole weeks: 20 days gives 2, so lastWeight 62 against a
                    // record of 61 yields (62000 - 61000) / 2 / 1000 = 0.5. Under 7 days leaves
                    // gain at 0.
                    int weeks = (int) (Math.abs(lastDate) / 7);

                    double gain = 0;

                    if (weeks != 0) {
                        gain = (lastWeight * 1000 - lastWeight2 * 1000)
                                / weeks / 1000;
                    }
                    lastgain = gain;

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

            } else
                lastgain = calculateRemainingGain(lastWeight);
        }
        return lastgain;
    }

    private boolean matchesWeek(Weight weight) {
        // String comparison, so getPregnancyWeeksLeft's text form and the stored week must be
        // written the same way.
        return ("" + babyProfile.getPregnancyWeeksLeft()).equals(weight.getWeek());
    }

    private double calculateRemainingGain(double lastWeight) {// 按照怀孕周数

        // Weeks beyond 13. Zero is guarded against division. Example: week 23, lastWeight 62,
        // baseline 0.75, getUserWeight 55 gives (62 - 0.75 - 55) / 10 = 0.625.
        int weeksLeft = (int) babyProfile.getPregnancyWeeksLeft() - 13;

        double lastgain = 0;// 最后一个增重

        if (weeksLeft != 0) {
            lastgain = ((lastWeight - getBaselineGrowth()) * 1000 - babyProfile
                    .getUserWeight() * 1000)
                    / weeksLeft / 1000;
        }

        return lastgain;
    }

    /** 初始增重(最近一周增重与bmi) */
    private double getBaselineGrowth() {

        double factor = 0;
        List<Weight> weightDatabase = this.weightDatabase
                .getRecentWeights(babyProfile.getUserPhone());
        if (!Util.isCollectionEmpty((Collection) weightDatabase)) {
            Weight weight = weightDatabase.get(0);
            if (weight != null) {
                try {
                    factor = Double.parseDouble(weight.getGrowweigth());
                    if (factor > getBmiFactor())
                        return factor;
                } catch (Exception ex) {
                }
            }
        }
        factor = getBmiFactor();
        // 初始设置的最低目标
        return factor;
    }

    private double getBmiFactor() {
        BmiCategory cat = getBmiCategory(babyProfile.computeBmi());
        switch (cat) {
        case NORMAL:
            return NORMAL_FACTOR;
        case FAT:
            return FAT_FACTOR;
        case VERYFAT:
            return VERY_FAT_FACTOR;
        case THIN:
        default:
            return DEFAULT_FACTOR;
        }
    }

    /**
     * A category that matches no case keeps thinText.
     */
    public String getTextForCategory(BmiCategory cat) {
        String text = thinText;
        switch (cat) {
        case NORMAL:
            text = normalText;
            break;
        case FAT:
            text = fatText;
            break;
        case VERYFAT:
            text = veryFatText;
            break;
        case THIN:
        default:
            text = thinText;
            break;
        }
        return text;
    }

    public BmiCategory getBmiCategory(double bmi) {

        Logger.verbose("----------------bmi:" + bmi);

        // Below 18.5 THIN, 18.5 to under 24 NORMAL, 24 to 28 inclusive FAT, above 28 VERYFAT; NaN
        // fails every test and reaches THIN.
        if (bmi < 18.5) {
            return BmiCategory.THIN;
        } else if (bmi >= 18.5 && bmi < 24) {
            return BmiCategory.NORMAL;
        } else if (bmi >= 24 && bmi <= 28) {
            return BmiCategory.FAT;
        } else if (bmi > 28) {
            return BmiCategory.VERYFAT;
        }
        return BmiCategory.THIN;
    }
}
