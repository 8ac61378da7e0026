/*
 * Sorts objects by a getter chosen at run time through reflection.
 */
package com.bm.util;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * 排序工具
 */
public class SortUtils {

	/**
	 * 按无参 getter 的返回值（Comparable）排序。order 为 "asc" 时升序，缺省或其他值时降序；
	 * null 值排在最后。
	 */
	public static class MethodComparator<T> implements Comparator<T> {
		private final Method method;
		private final boolean ascending;

		public MethodComparator(Method method, String... order) {
			this.method = method;
			this.ascending = order.length > 0 && "asc".equalsIgnoreCase(order[0]);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public int compare(T lhs, T rhs) {
			try {
				Comparable a = (Comparable) method.invoke(lhs);
				Comparable b = (Comparable) method.invoke(rhs);
				if (a == null || b == null) {
					// Nulls go last in both directions: ascending, 3, null, 1 sorts to 1, 3, null;
					// descending, it sorts to 3, 1, null.
					return a == b ? 0 : (a == null ? 1 : -1);
				}
				return ascending ? a.compareTo(b) : b.compareTo(a);
			} catch (Exception e) {
				// Reflection failures and a getter value that is not Comparable all surface as
				// IllegalArgumentException.
				throw new IllegalArgumentException(e);
			}
		}
	}
}
