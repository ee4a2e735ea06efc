package art.servers.controller;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * What a listener answers. Each route (get, set, art) runs the public method named by the
 * "operation" parameter, taking the parameters and returning the response; a server adds its
 * operations in a subclass. An operation it does not have answers an empty response.
 */
public class ListenerImplementation {

	public InteropResponse get(InteropParameters parameters) throws SerializationException {
		return this.operation(parameters);
	}

	public InteropResponse set(InteropParameters parameters) throws SerializationException {
		return this.operation(parameters);
	}

	public InteropResponse art(InteropParameters parameters) throws SerializationException {
		return this.operation(parameters);
	}

	private InteropResponse operation(InteropParameters parameters) throws SerializationException {
		// A missing operation becomes the name "null", which matches no method and so gets an
		// empty response.
		Object operation = parameters.getParameterValue("operation");
		Method method;
		try {
			// Only public methods taking exactly one InteropParameters are found, inherited ones
			// included.
			method = this.getClass().getMethod(String.valueOf(operation), InteropParameters.class);
			// The routes themselves are refused, so an operation named get, set or art cannot call
			// back into this dispatch.
			if (method.getName().equals("get") || method.getName().equals("set") || method.getName().equals("art")) return new InteropResponse();
		} catch (NoSuchMethodException e) {
			return new InteropResponse();
		}
		try {
			return (InteropResponse) method.invoke(this, parameters);
		} catch (InvocationTargetException e) {
			// The operation's own SerializationException goes out unchanged; any other cause is
			// wrapped, keeping it as the cause.
			if (e.getCause() instanceof SerializationException) throw (SerializationException) e.getCause();
			throw new SerializationException(String.valueOf(e.getCause()), e.getCause());
		} catch (IllegalAccessException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}
}
