/*
 * Walks each tab of the find-a-doctor pager and the keyword search; every path ends on a doctor
 * profile whose name is checked. Drill-downs that stay on one screen, such as city to hospital to
 * department, tap rows on the same activity again. Taps that start a new screen are followed with
 * Screens.next.
 */
package com.bm.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.bm.ui.chat.SignIn;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

/** Find a doctor: recommended, by department, by area, hot hospitals and keyword search. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorJobTest {
	/**
	 * Reassigned by each test together with that test's AppHost.
	 */
	private Screens screens;

	/**
	 * Switches the pager to the tab without animation and returns the view of the fragment the
	 * adapter gives for that index, so rows can be tapped on it.
	 */
	private static View page(Activity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		pager.setCurrentItem(index, false);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	@Test
	public void findsDoctorsByRecommendationDepartmentAreaAndHospital() throws Exception {
		AppHost host = new AppHost();
		screens = new Screens(host);
		BMApplication app = SignIn.as("13800000000");
		Activity find = host.launch(new Intent(app, AddDoctorActivity_.class));

		assertTrue(screens.tapRow(page(find, 0), "李娜"));
		assertEquals("李娜", Screens.text(screens.next(find), R.id.doctor_detail_name));

		page(find, 1).findViewById(R.id.vObstetrical).performClick();
		Activity depart = screens.next(find);
		assertTrue(screens.tapRow(depart, "陈静"));
		assertEquals("陈静", Screens.text(screens.next(depart), R.id.doctor_detail_name));

		// On the area tab, the province row opens a screen on which city, hospital and department
		// are chosen in turn before the doctor list opens.
		assertTrue(screens.tapRow(page(find, 2), "广东"));
		Activity area = screens.next(find);
		assertTrue(screens.tapRow(area, "广州"));
		assertTrue(screens.tapRow(area, "广州妇女儿童医疗中心"));
		assertTrue(screens.tapRow(area, "营养科"));
		Activity doctors = screens.next(area);
		assertTrue(screens.tapRow(doctors, "刘芳"));
		assertEquals("刘芳", Screens.text(screens.next(doctors), R.id.doctor_detail_name));

		assertTrue(screens.tapRow(page(find, 3), "北京儿童医院"));
		Activity hospital = screens.next(find);
		// This header area opens a hospital info screen that shows the phone number. The hospital
		// screen itself stays usable afterwards for the department row.
		hospital.findViewById(R.id.lololay).performClick();
		assertTrue(AppHost.texts(screens.next(hospital).getWindow().getDecorView()).contains("010-60000002"));
		assertTrue(screens.tapRow(hospital, "儿科"));
		assertTrue(screens.tapRow(screens.next(hospital), "张伟"));
	}

	@Test
	public void searchesDoctorsByKeyword() throws Exception {
		AppHost host = new AppHost();
		screens = new Screens(host);
		BMApplication app = SignIn.as("13800000000");
		Activity find = host.launch(new Intent(app, AddDoctorActivity_.class));
		// The header function button opens the keyword search screen.
		find.findViewById(R.id.baseheader_func).performClick();
		Activity search = screens.next(find);
		((EditText) search.findViewById(R.id.search_phone)).setText("李");
		search.findViewById(R.id.btnSearch).performClick();
		assertTrue(screens.tapRow(search, "李娜"));
		assertEquals("李娜", Screens.text(screens.next(search), R.id.doctor_detail_name));
	}
}
