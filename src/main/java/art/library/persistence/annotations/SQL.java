package art.library.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The statements that create a class's table and its indexes, per database.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SQL {
	/**
	 * Empty by default, so a class may carry this annotation with no PostgreSQL statements.
	 */
	String[] postgresql() default {};
}
