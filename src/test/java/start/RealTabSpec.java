package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the framework's own TabSpec build the tab indicator and content. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
