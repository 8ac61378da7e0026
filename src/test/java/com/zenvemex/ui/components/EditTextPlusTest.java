/*
 * Checks EditTextPlus built from attributes as the login layouts build it: with delete-on-type on
 * and the hint given as a string resource. The delete button stays hidden while the box is empty
 * and shows once text is set, and the status listener gets the text length. Clicking delete clears
 * the box, hides the button, reports length 0, and passes the delete listener a view whose tag is
 * the inner EditText.
 */
package com.zenvemex.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.example.zenvemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The edit box of the login screens, made from attributes as the layouts make it. */
@RunWith(RobolectricTestRunner.class)
public class EditTextPlusTest {

	@Test
	public void deleteButtonShowsWhileTypingAndClearsTheBox() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditTextPlus input = new EditTextPlus(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.showDeleteOnType, "true")
				.addAttribute(android.R.attr.hint, "@string/back").build());
		activity.setContentView(input);
		EditText edit = input.getEditText();
		View delete = input.findViewById(R.id.et_delable_del);
		// The hint attribute was given as a resource reference, so this shows it was resolved to
		// the string.
		assertEquals("返回", edit.getHint().toString());
		assertEquals(View.GONE, delete.getVisibility());

		// Single-element arrays let the lambdas record values; -1 marks that no status was
		// reported yet.
		final int[] lengths = { -1 };
		final Object[] tagged = new Object[1];
		input.setOnStatusChangedListener(length -> lengths[0] = length);
		input.setDeleteOnClickListener(v -> tagged[0] = v.getTag());
		// The box gets focus before text is set, as it would when a user types.
		edit.requestFocus();
		input.setText("13800000000");
		assertEquals(View.VISIBLE, delete.getVisibility());
		// The reported length is the character count of the eleven-digit number just set.
		assertEquals(11, lengths[0]);

		delete.performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, delete.getVisibility());
		assertEquals(0, lengths[0]);
		// The view handed to the delete listener carries the inner EditText as its tag.
		assertSame(edit, tagged[0]);
	}
}
