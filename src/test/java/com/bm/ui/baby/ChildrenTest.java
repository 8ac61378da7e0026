/*
 * Adds a child through the add-child screen and checks that the child list shows it. The birthday,
 * gender and name are each set through the dialog the screen opens for that row. The looper is
 * idled after dialog buttons so the screen's posted updates land before the screen is read or
 * saved. names reads the list adapter and keeps only the names of Baby items.
 */
package com.bm.ui.baby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.bm.data.entity.Baby;
import com.bm.ui.bluetooth.HealthTestSupport;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {

	private static List<String> names(ChildListActivity_ list) {
		List<String> names = new ArrayList<String>();
		ListAdapter rows = list.refreshListView.getRefreshableView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof Baby) {
				names.add(((Baby) rows.getItem(i)).getName());
			}
		}
		return names;
	}

	@Test
	public void anAddedChildIsListed() throws Exception {
		HealthTestSupport.login();
		AddChildActivity_ add = Robolectric.buildActivity(AddChildActivity_.class).setup().get();
		add.findViewById(R.id.vBabyBirthday).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).onDateChanged(null, 2016, 4, 20);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The date dialog's month is zero-based, so month 4 given above shows as 05, giving
		// 2016-05-20.
		assertEquals("2016-05-20", add.cBabyBirthday.getText().toString());
		add.findViewById(R.id.vGender).performClick();
		// Picks the second choice in the gender list dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.findViewById(R.id.vName).performClick();
		AlertDialog nick = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) nick.findViewById(R.id.inputnick)).setText("乐乐");
		nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		add.findViewById(R.id.btnSave).performClick();

		// Each poll builds a new list screen, which loads the children again, until the saved name
		// appears.
		HealthTestSupport.await(() -> names(Robolectric.buildActivity(ChildListActivity_.class).setup().get()).contains("乐乐"));
	}
}
