/*
 * A field annotation kept at runtime, so reflection can find it and fill the field from a JSON
 * config file.
 */
package quaneza.sharoncn.android.updateutil.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用以标记需要自动注入的Field
 * */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AutoWire {
	String value() default "";
	String field() default "";//用于指定注入项(json key)
	String location() default "";//json配置文件
}
