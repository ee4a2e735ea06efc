package art.library.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field stored in its own column of the table, besides the JSON of the whole object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	/**
	 * The column's name in the table; it has no default, so every annotated field must give one.
	 */
	String name();
	boolean primary() default false;
	boolean notnull() default false;
	String index() default "";
}
