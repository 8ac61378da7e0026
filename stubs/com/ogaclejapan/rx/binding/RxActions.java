// Stands in for the rx-binding library's RxActions: ready-made binding actions.
package com.ogaclejapan.rx.binding;

import android.webkit.WebView;
import android.widget.TextView;

public final class RxActions {

	private RxActions() {
	}

	/** Shows the value as the TextView's text. */
	public static Rx.Action setText() {
		return (target, value) -> ((TextView) target).setText((CharSequence) value);
	}

	/** Loads the value as the WebView's url. */
	public static Rx.Action loadUrl() {
		return (target, value) -> ((WebView) target).loadUrl((String) value);
	}
}
