/*
 * Generic one-way converter from T to R, single or list.
 */
package com.bm.model.converter;

import java.util.List;

// 转换接口
public interface Converter<T, R> {

    R convert(T source);

    List<R> convertAll(List<T> sources);

}
