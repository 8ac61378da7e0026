/*
 * Follows a manually typed weight from the weight screen into local storage and deletes it from
 * the history list. It then reaches the weekly input screen by posting the list key on the default
 * EventBus and saves a second weight there. type fills the dialog's edit view and presses its
 * confirming button. It then idles the main looper so the screen's update has run by the time the
 * test reads it.
 */
package com.bm.ui.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.data.LocalDataManager;
import com.bm.ui.weight.WeightListActivity;
import com.bm.ui.weight.WeigthInputActivity;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeightInputTest {

	/** Types into the open input dialog and presses its OK button (the negative slot). */
	private static void type(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void typedWeightsAreListedDeletedAndEnteredWeekly() throws Exception {
		BMApplication app = HealthTestSupport.login();
		LocalDataManager store = LocalDataManager.getInstance(app);
		BluetoothWeightActivity_ screen = Robolectric.buildActivity(BluetoothWeightActivity_.class).setup().get();
		screen.manualInputButton.performClick();
		type("60");
		// Typing 60 shows the weight with one decimal place and stores one record for the demo
		// account.
		assertEquals("60.0", screen.weightText.getText().toString());
		assertEquals(1, store.getWeightsByName(HealthTestSupport.PHONE).size());

		WeightListActivity list = Robolectric.buildActivity(WeightListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.weight_hisitary_list);
		HealthTestSupport.await(() -> rows.getAdapter().getCount() == 1);
		// A long press on the first row asks before deleting, and the positive button removes the
		// record from the store.
		list.onItemLongClick(rows, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(store.getWeightsByName(HealthTestSupport.PHONE).isEmpty());

		// The screen answers this posted key by starting other screens. Idling delivers the event
		// before the started intents are read.
		EventBus.getDefault().post(BluetoothWeightBaseActivity.TO_LIST_WEIGHT_KEY);
		ShadowLooper.idleMainLooper();
		Intent weekly = shadowOf(screen).getNextStartedActivity();
		// Skips other started screens until the weekly input one is found; if none was started,
		// weekly ends as null.
		while (weekly != null && !WeigthInputActivity.class.getName().equals(weekly.getComponent().getClassName())) {
			weekly = shadowOf(screen).getNextStartedActivity();
		}
		WeigthInputActivity input = Robolectric.buildActivity(WeigthInputActivity.class, weekly).setup().get();
		input.findViewById(R.id.babyplan_lay).performClick();
		type("58");
		// The growth text is read after typing 58, before the screen is saved.
		assertEquals("6.0kg", ((TextView) input.findViewById(R.id.d_grow)).getText().toString());
		input.findViewById(R.id.baseheader_func).performClick();
		ShadowLooper.idleMainLooper();
		// After saving, 58 is the latest stored weight, and the weight screen that is still open
		// shows the updated BMI entry.
		assertEquals("58", store.getLatestWeight(HealthTestSupport.PHONE).getWeight());
		assertEquals("6.00", screen.bmiItem.getContent().toString());
	}
}
