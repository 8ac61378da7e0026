/*
 * A runtime-retained type annotation whose single member names a class, for code that reads the
 * annotated type by reflection.
 */
package com.bm.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指明读取本类注解的解析类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParsedBy {

	Class<?> parser();
}
