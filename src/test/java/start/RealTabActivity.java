package start;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Lets the framework's own TabActivity find its TabHost in the content view. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
