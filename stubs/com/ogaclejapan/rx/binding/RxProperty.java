// Stands in for the rx-binding library's RxProperty: a value whose changes are an RxJava Observable.
package com.ogaclejapan.rx.binding;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class RxProperty<T> {

	private final BehaviorSubject<T> subject;

	private RxProperty(BehaviorSubject<T> subject) {
		this.subject = subject;
	}

	/** A property with no value yet: observers hear nothing until the first set. */
	public static <T> RxProperty<T> create() {
		return new RxProperty<T>(BehaviorSubject.<T>create());
	}

	/** A property holding the given value. */
	public static <T> RxProperty<T> of(T value) {
		return new RxProperty<T>(BehaviorSubject.create(value));
	}

	/** The current value, or null before the first set. */
	public T get() {
		return subject.getValue();
	}

	public synchronized void set(T value) {
		subject.onNext(value);
	}

	/** The current value, if any, then every later one. */
	public Observable<T> asObservable() {
		return subject.asObservable();
	}
}
