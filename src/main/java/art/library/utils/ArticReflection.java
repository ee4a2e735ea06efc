package art.library.utils;

import java.lang.reflect.Method;

public class ArticReflection {

	// The method declared by the class or its nearest superclass, whatever its access.
	public static Method getMethod(Class<?> type, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				// The first match walking up the superclasses wins; interfaces are not searched
				// and the method is not made accessible.
				return c.getDeclaredMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
			}
		}
		throw new NoSuchMethodException(name);
	}
}
