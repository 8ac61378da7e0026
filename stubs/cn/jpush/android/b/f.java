// Stands in for the obfuscated JPush push switch: b resumes and c stops push, of which there is none.
package cn.jpush.android.b;

import android.content.Context;

public final class f {

	private f() {
	}

	/** Resumes push. */
	public static void b(Context context) {
	}

	/** Stops push. */
	public static void c(Context context) {
	}
}
