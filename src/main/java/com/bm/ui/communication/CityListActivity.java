/*
 * Hosts a chain of fragments in R.id.container for picking an area, then a hospital, then a
 * department. initViews opens the first fragment with the AreaEntity from the intent. Each
 * selection callback pushes the next fragment onto the back stack through openFragment. Choosing a
 * department starts HospitalDoctorListActivity_ and closes this screen. The header back button
 * pops one fragment, or finishes when none is left, and ValueHolder lets callers read and set the
 * header title.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bm.callback2.Consumer;
import com.bm.callback2.ValueHolder;
import com.bm.data.entity.AreaEntity;
import com.bm.data.entity.HospitalDepart;
import com.bm.data.entity.HospitalEntity;
import com.bm.ui.BaseFragment;
import com.bm.ui.BaseFragmentActivity;
import com.bm.ui.communication.fragments.CityListFragment.OnCitySelectedListener;
import com.bm.ui.communication.fragments.CityListFragmentBinder;
import com.bm.ui.communication.fragments.HospitalDetailFragment_;
import com.bm.ui.communication.fragments.HospitalInfoFragment.OnDepartSelectedListener;
import com.bm.ui.communication.fragments.HospitalListFragment2.HospitalSelectListener;
import com.bm.ui.communication.fragments.HospitalListFragment_;
import com.bm.util.Logger;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_act_citylist)
public class CityListActivity extends BaseFragmentActivity implements View.OnClickListener, ValueHolder, OnCitySelectedListener, OnDepartSelectedListener, HospitalSelectListener {

  public static final String DATA_KEY = "data";
  
  private AreaEntity area;
  
  @AfterViews
  protected void initViews() {
    headerView.setBackOnClickLinstener(this);
    headerView.showBackButton();
    Bundle extras = getIntent().getExtras();
    if ((extras != null) && extras.containsKey(DATA_KEY)) {
      area = (AreaEntity) extras.getSerializable(DATA_KEY);
      headerView.setHeaderTitle(area.getName());
      // The first fragment is not put on the back stack, so back from it finishes the activity
      // instead of leaving an empty container.
      openFragment(CityListFragmentBinder.class, area, false);
    } else {
      Logger.verbose("无法获取AreaEntity", new String[0]);
    }
  }

  private <T> void openFragment(Class<?> fragmentClass, T entity, boolean addToBackStack) {
    // Fragment.instantiate needs a public no-argument constructor, and the result must be a
    // BaseFragment or the cast throws.
    BaseFragment fragment = (BaseFragment) Fragment.instantiate(this, fragmentClass.getName());
    // The entity is handed over before the transaction commits, so a Consumer fragment has it
    // before its views are created.
    if (fragment instanceof Consumer) {
      ((Consumer)fragment).accept(entity);
    }
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    if (addToBackStack) {
      ft.addToBackStack(fragmentClass.getName());
    }
    // add rather than replace keeps the earlier fragment in the container under the new one, and a
    // back-stack pop removes only the added one.
    ft.add(R.id.container, fragment).commit();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.baseheader_back:
      FragmentManager fragmentManager = getSupportFragmentManager();
      // popBackStackImmediate returns false when nothing is on the back stack, which is the case
      // at the first fragment.
      boolean popped = fragmentManager.popBackStackImmediate();
      if (!popped) {
        finish();
      }
      break;
    }
  }

  @Override
  public void onHospitalSelected(HospitalEntity hospital) {
    openFragment(HospitalDetailFragment_.class, hospital, true);
  }

  @Override
  public void onCitySelected(AreaEntity area) {
    openFragment(HospitalListFragment_.class, area, true);
  }

  @Override
  public void onDepartSelected(HospitalEntity hospital, HospitalDepart depart) {
    Bundle extras = new Bundle();
    extras.putSerializable("hospital", hospital);
    extras.putSerializable("depart", depart);
    startPage(HospitalDoctorListActivity_.class, extras);
    // The activity finishes after starting the doctor list, so going back from that list does not
    // return to this selection flow.
    finish();
  }
  
  @Override
  public void setValue(String value) {
    if (headerView != null) {
      headerView.setHeaderTitle(value);
    }
  }

  @Override
  public String getValue() {
    return headerView.getHeaderTitle();
  }

}
