/*
 * Declares a documented parameter annotation, kept at runtime, with a required string a and a
 * string b that defaults to "binary".
 */
package e.b;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface p {
	String a();

	String b() default "binary";
}
