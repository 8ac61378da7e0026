package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the framework's own TabHost run (indicators, tab switching, tab content from intents). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
