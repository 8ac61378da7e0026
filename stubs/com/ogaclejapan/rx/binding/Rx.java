// Stands in for the rx-binding library's Rx: binds a target to an RxProperty through an action.
package com.ogaclejapan.rx.binding;

import android.os.Handler;
import android.os.Looper;

import rx.Subscriber;

public abstract class Rx<V> {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected final V target;
	private Subscriber<?> binding;

	protected Rx(V target) {
		this.target = target;
	}

	/**
	 * Calls the action with the target and the property's current and later values, on the main
	 * thread. A new bind replaces the earlier one, so a reused row view follows only its latest item.
	 */
	public <T> void bind(RxProperty<T> property, final Action action) {
		// bind returns nothing here, unlike rx-binding, whose bind returns the Subscription for
		// the caller to unsubscribe.
		if (binding != null) {
			binding.unsubscribe();
		}
		Subscriber<T> subscriber = new Subscriber<T>() {
			@Override
			public void onNext(final T value) {
				if (Looper.myLooper() == Looper.getMainLooper()) {
					action.call(target, value);
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!isUnsubscribed()) {
							action.call(target, value);
						}
					}
				});
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}
		};
		binding = subscriber;
		property.asObservable().subscribe(subscriber);
	}

	/** What a binding does with the target and a value. */
	public interface Action {
		void call(Object target, Object value);
	}
}
