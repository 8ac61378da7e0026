/*
 * Weight-analysis screen for one Weight record passed in the "data" extra. After views are bound,
 * it computes BMI from the user's profile weight (kg) and height (cm) and shows its band. It then
 * shows the record's gain over the profile weight, and fills the suggestion texts from a
 * WeightResult chosen by BMI, growweigth and week. It extends ImageChooserDialog, so the inherited
 * screenshot-sharing dialog handling comes with it. Weeks up to 13 show "?" for growth and make
 * the week layout open an explanation page.
 */
package com.bm.ui.weight;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.data.entity.UserInfo;
import com.bm.data.entity.Weight;
import com.bm.data.entity.WeightResult;
import com.bm.util.Logger;
import com.bm.util.WeightResultRepository;
import com.example.zenvemex.R;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_weightdetail_new)
public class WeightDetailActivity2 extends ImageChooserDialog
        implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the Weight record.
     */
    public final static String EXTRA_DATA = "data";

    @ViewById protected TextView resultNameView;

    @ViewById protected TextView bmiView;

    @ViewById protected TextView weightLabel;

    @ViewById protected TextView gainView;

    @ViewById protected TextView growWeightView;

    @ViewById protected TextView growSuggestView;
    @ViewById protected TextView nutritionView;
    @ViewById protected TextView sportView;
    @ViewById protected TextView effectView;
    @ViewById protected RelativeLayout weekGrowLayout;

    private UserInfo userInfo;

    private String weightValue;

    private double previousWeight;

    private Weight weightRecord;

    /**
     * Stays 0.0 when height is empty or weight is not positive, and that 0.0 is what findResult
     * then receives.
     */
    private double bmi;
    private Double weightGain;

    private String week = "";


    @AfterViews
    protected void initDialogs() {
        header.setHeaderTitle("体重指数分析");
        // Back clicks arrive at onClick(View), which finishes on R.id.baseheader_back.
        header.setBackOnClickLinstener(this);

        header.showBackButton();
        userInfo = getApp().getCurrentUser();
        Bundle bundle = getIntent().getExtras();
        // Without the record extra, none of the views below are filled and the week layout gets no
        // listener.
        if (bundle != null && bundle.containsKey(EXTRA_DATA)) {
            weightRecord = (Weight) bundle.get(EXTRA_DATA);
            String weight = userInfo.getWeight();
            String height = userInfo.getHeight();
            // The profile weight must parse as a number. Example: weight "60" and height "165"
            // give 60 / (1.65 × 1.65) = 22.04, shown as "22.0", which falls in the second band.
            if(height.length()>0&&Double.parseDouble(weight)>0){
              double weight1 = Double.parseDouble(weight);
                double height1 = Double.parseDouble(height)/100.0;
                bmi = weight1 / (Double.parseDouble(height)/100.0 * height1);
               String  bmiStr = new DecimalFormat("0.0").format(bmi);
                // Bands: below 18.5, 18.5 up to 24, 24 up to 28, 28 and above.
                if(bmi<18.5){
                    bmiView.setText("孕前BMI:"+bmiStr+"KG/㎡ 、偏瘦");
                }
                if(18.5<=bmi&&bmi<24){
                    bmiView.setText("孕前BMI:"+bmiStr+"KG/㎡、正常");
                }
                if(24<=bmi&&bmi<28){
                    bmiView.setText("孕前BMI:"+bmiStr+"KG/㎡、超重");
                }
                if(bmi>=28){
                    bmiView.setText("孕前BMI:"+bmiStr+"KG/㎡、肥胖");
                }
            }
           // week is set before showWeightGain, because showWeightResult parses it.
           String growWeight = weightRecord.getWeight();
            Logger.verbose("weight:" + growWeight);
            week = weightRecord.getWeek();
            showWeightGain(growWeight);
            weekGrowLayout.setOnClickListener(this);
        }
    }


    private void showWeightGain(String growWeight){
        weightValue = userInfo.getWeight();
        previousWeight = Double.parseDouble(weightValue);
        // The gain is the record weight minus the profile weight. Example: "63.5" − 60 = 3.5,
        // shown as "3.50".
        weightGain = Double.parseDouble(growWeight) - previousWeight;

        // For weeks 1–13 the growth field shows "?" instead of the record's growweigth value.
        if (Integer.parseInt(weightRecord.getWeek()) <= 13) {
            growWeightView.setText("?");
        } else {
            growWeightView.setText(weightRecord.getGrowweigth());
        }
        gainView.setText(new DecimalFormat("0.00").format(weightGain));

        showWeightResult();
    }


    /**
     * 获取结果
     */
    private void showWeightResult(){
        int i = Integer.parseInt(week);
        // growweigth is parsed here even for weeks up to 13, where it is not displayed, so it must
        // be numeric in every record.
        WeightResult weightResult = WeightResultRepository.getInstance(this).findResult(bmi, Double.parseDouble(weightRecord.getGrowweigth()), i);
        Spanned grownSuggest = Html.fromHtml(weightResult.getGrownSuggest(i));
        Spanned nutritionSuggest = Html.fromHtml(weightResult.getNutritionSuggest(i));
        Spanned sportSuggest = Html.fromHtml(weightResult.getSportSuggest(i));
        Spanned effect = Html.fromHtml(weightResult.getEffect(i));
        // Drops the first three characters of the result name and prefixes the fixed phrase, so
        // the name must be at least three characters long.
        Spanned resultName = Html.fromHtml("您的体重"+weightResult.getResultName().substring(3));
        resultNameView.setText(resultName);//您的体重
        growSuggestView.setText(grownSuggest);
        nutritionView.setText(nutritionSuggest);
        sportView.setText(sportSuggest);
        effectView.setText(effect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.rl_week_grow:
                // Only weeks up to 13 open the explanation page; for later weeks a tap does
                // nothing. The bundle holds the title, the HTML asset name and two
                // image-name-to-asset-URL pairs.
                if(Integer.parseInt(weightRecord.getWeek()) <=13) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "体重监护说明");
                    bundle.putString("filename", "weightdescribe.html");
                    bundle.putString("img_jh_ts02@2x.png", "file:///android_asset/img_jh_ts02.png");
                    bundle.putString("ico_jh_ts@2x.png", "file:///android_asset/ico_jh_ts_2x.png");
                    startPage(HtmlSpanActivty_.class, bundle);
                }
                break;
        }

    }

}
