// Stands in for the obfuscated Universal Image Loader's LinkedBlockingDeque; hands on to com.nostra13.universalimageloader.
package com.b.a.b.a.a;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

public class c<E> extends LinkedBlockingDeque<E> {
}
