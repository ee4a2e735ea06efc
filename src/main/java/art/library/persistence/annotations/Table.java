package art.library.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The table that stores a class: its name, the column holding the object as JSON, and whether
 * changes are logged.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String name();
	/**
	 * Only name must be given; json defaults to empty and log to false.
	 */
	String json() default "";
	boolean log() default false;
}
