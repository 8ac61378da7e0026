// Stands in for the obfuscated zoomable ImageView's view-tap listener.
package a.a.a.a.e;

import android.view.View;

public interface e_2 {
	void b(View view, float x, float y);
}
