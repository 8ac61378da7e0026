/*
 * Checks the generated TitleContentBox_: built from four attributes, it binds the title and
 * content texts and applies both text colours. setContent ignores an empty string but replaces the
 * value with any other text.
 */
package com.zenvemex.ui.components;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The measure screens' value boxes: the generated class binds the texts and applies the attributes. */
@RunWith(RobolectricTestRunner.class)
public class TitleContentBoxTest {

	@Test
	public void attributesReachTheBoundTitleAndContent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TitleContentBox box = TitleContentBox_.build(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.ttcbTitleText, "胎心")
				.addAttribute(R.attr.ttcbContentText, "140")
				.addAttribute(R.attr.ttcbTitleColor, "#FF0000FF")
				.addAttribute(R.attr.ttcbContentColor, "#FF00FF00").build());
		TextView title = (TextView) box.findViewById(R.id.title);
		TextView content = (TextView) box.findViewById(R.id.content);
		assertEquals("胎心", title.getText().toString());
		assertEquals("140", box.getContent());
		// The ARGB hex string given as an attribute becomes the same int colour on the title.
		assertEquals(0xFF0000FF, title.getCurrentTextColor());
		assertEquals(0xFF00FF00, content.getCurrentTextColor());

		box.setContent("");
		// After an empty string, getContent still returns the earlier value.
		assertEquals("140", box.getContent());
		box.setContent("152");
		assertEquals("152", content.getText().toString());
	}
}
