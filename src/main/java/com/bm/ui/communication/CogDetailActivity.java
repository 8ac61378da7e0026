/*
 * Shows a fixed information page: a header title, name, icon, department line and long
 * description, all set once in initViews. The FLAG_JUST_SHOW boolean extra hides the consult
 * button, and both the back and consult buttons close the screen.
 */
package com.bm.ui.communication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvemex.ui.components.MTextView;
import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_h24detail)
public class CogDetailActivity extends BaseActivity implements View.OnClickListener {

  public static final String CONTACT_KEY = "contact";
  
  public static final String FLAG_JUST_SHOW = "flag_just_show";
  
  @ViewById(R.id.btnConsult)
  protected Button consultButton;
  
  @ViewById(R.id.desc)
  protected MTextView descView;
  
  @ViewById(R.id.comm_online_24_name)
  protected TextView nameView;
  
  @ViewById(R.id.comm_online_24_icon)
  protected ImageView iconView;
  
  @ViewById(R.id.comm_online_24_depart)
  protected TextView departView;
  
  /**
   * Built once in the static initializer and shared by every instance.
   */
  private static final CharSequence DESCRIPTION;
  
  private boolean justShow = false;
  
  static {
    DESCRIPTION = "中国妇产科在线（ www.cogonline.com）作为国内权威的妇产科专业学术网站，"
        + "拥有强大的学术背景，7万余名实名制会员，并与全国数百家医院的妇产科合作，"
        + "有百余名专家进行学术指导。旗下的中国妇幼健康网（ www.zgkyjk.com）是专属的女性健康"
        + "及科学育儿的大众网站，领域内权威专家面对面，科学指导女性全生命周期保健及育儿早教等问题。";
  }

  @AfterViews
  protected void initViews() {
    header.setHeaderTitle(R.string.cogonline);
    header.showBackButton();
    header.setBackOnClickLinstener(this);
    consultButton.setOnClickListener(this);
    nameView.setText(R.string.cogonline);
    iconView.setBackgroundResource(R.drawable.ico_cog);
    // Defaults to false when the extra is absent, so the button stays visible.
    justShow = getIntent().getBooleanExtra(FLAG_JUST_SHOW, false);
    if (justShow) {
      // INVISIBLE keeps the button's space, so the page has the same layout with or without it.
      consultButton.setVisibility(View.INVISIBLE);
    }
    descView.setText(DESCRIPTION);
    departView.setText("科学指导女性全生命周期保健及育儿早教");
  }
  
  @Background
  protected void prepareData() {
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()) {
    case R.id.baseheader_back:
      finish();
      break;
    // The consult button closes the screen the same way back does.
    case R.id.btnConsult:
      finish();
      break;
    }
  }

}
