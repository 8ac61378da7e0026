// Stands in for the rx-binding library's RxList: a List that reports each change to a listener and an Observable.
package com.ogaclejapan.rx.binding;

import com.ogaclejapan.rx.binding.tuple.Tuple1;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxList<T> extends AbstractList<T> implements RxReadOnlyList<T> {

	private final List<T> items = new ArrayList<T>();
	private final PublishSubject<Kind> changes = PublishSubject.create();
	private OnDataSetChangeListener listener;

	public static <T> RxList<T> create() {
		return new RxList<T>();
	}

	@Override
	public T get(int index) {
		return items.get(index);
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public boolean add(T item) {
		items.add(item);
		modCount++;
		changed(Event.add, new Tuple1<T>(item));
		return true;
	}

	@Override
	public void add(int index, T item) {
		items.add(index, item);
		modCount++;
		changed(Event.addAt, new Tuple1<T>(item));
	}

	@Override
	public boolean addAll(Collection<? extends T> added) {
		// An empty collection changes nothing and emits no event.
		if (added.isEmpty()) {
			return false;
		}
		List<T> copy = new ArrayList<T>(added);
		items.addAll(copy);
		modCount++;
		changed(Event.addAll, copy);
		return true;
	}

	@Override
	public T set(int index, T item) {
		T old = items.set(index, item);
		changed(Event.set, new Tuple1<T>(item));
		return old;
	}

	@Override
	public T remove(int index) {
		T removed = items.remove(index);
		modCount++;
		changed(Event.remove, new Tuple1<T>(removed));
		return removed;
	}

	@Override
	public void clear() {
		items.clear();
		modCount++;
		changed(Event.clear, null);
	}

	@Override
	public Observable<Kind> onDataSetChanged() {
		return changes.asObservable();
	}

	@Override
	public void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener hears the Event before the Observable gets the Kind, and both run on the
	 * calling thread.
	 */
	private void changed(Event event, Object data) {
		if (listener != null) {
			listener.onDataSetChanged(event);
		}
		changes.onNext(new Kind(data));
	}
}
