/*
 * Shows one MedicalServiceFragmentWithViews in the container of layout_act_medicalservice and
 * keeps the back key from reaching the base handler.
 */
package com.obbedex.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.example.zenvemex.R;

public class MedicalServiceActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_medicalservice);
		showFragment();
		
	}

	/**
	 * Runs on every onCreate, so after a restore the restored fragment is replaced by a new
	 * MedicalServiceFragmentWithViews.
	 */
	private void showFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Uses replace rather than add, so the container never holds more than this one fragment.
		fragmentManager.beginTransaction()   
        .replace(R.id.container, Fragment.instantiate(this, MedicalServiceFragmentWithViews.class.getName()))  
        .commit(); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skipping super.onKeyDown means this activity never starts its own back handling;
		// returning false reports the event as unhandled.
		if(KeyEvent.KEYCODE_BACK==keyCode){
			return false;  // 禁用返回键
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
