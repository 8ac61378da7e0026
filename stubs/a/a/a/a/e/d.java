// Stands in for the obfuscated zoomable ImageView's photo-tap listener.
package a.a.a.a.e;

import android.view.View;

public interface d {
	void a(View view, float x, float y);
}
