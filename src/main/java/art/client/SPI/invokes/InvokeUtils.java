/*
 * Lets an enum or class describe one remote operation by a route and a method name, and turns that
 * into a call on a Device. getResponse builds the interop parameters, attaches optional body
 * content and invokes the device, and getValue unwraps the response payload into an Optional of
 * the caller's type. ROUTE and METHOD provide ready-made values whose toString is the text that is
 * sent.
 */
package art.client.SPI.invokes;

import art.client.gost.Gost;
import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.client.invokes.Invokes;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public interface InvokeUtils {
    /**
     * Calls toString on the argument, so a null argument throws NullPointerException.
     */
    default InteropParameter getInteropIdentifier(Object o)
    {
        return new InteropParameter("identifier",o.toString());
    }
    /**
     * The cast to T is unchecked and erased, so a payload of another type fails with
     * ClassCastException only later, when the value is used as its expected type. A null payload
     * gives an empty Optional.
     */
    default <T> Optional<T> getValue(Device device,Object bodyContent, InteropParameter... parameters) throws Exception
    {
        return Optional.ofNullable((T) getResponse(device,bodyContent, parameters).get().getResponse());
    }
    default <T> Optional<T> getValue(Device device, InteropParameter... parameters) throws Exception
    {
        return getValue(device,null,parameters);
    }
    default Optional<InteropResponse> getResponse(Device device,Object bodyContent, InteropParameter... parameters) throws Exception
    {
        InteropParameters  interopParameters=Invokes.getParameters("unknown",getMethod().toString());
        // Skipping nulls lets callers pass null for a parameter they want to leave out.
        Stream.of(parameters).filter(Objects::nonNull).forEach(interopParameters::addParameter);
        if(bodyContent!=null)interopParameters.addBodycontent(bodyContent);
        return Optional.of(device.invoke(getRoute().toString(),interopParameters,60000,Gost.isConnectionExternal));
    }
    default Optional<InteropResponse> getResponse(Device device, InteropParameter... parameters) throws Exception
    {
        return getResponse(device,null,parameters);
    }
    static InteropParameters getInteropParameters(String operation)
    {
        return Gost.getConfiguration().getSessionParameters(operation);
    }

    ROUTE getRoute();
    IReflectionMethod getMethod();

    enum ROUTE {
        ART("art"),
        GET("get");
        private final String route;
        ROUTE(String route)
        {
            this.route=route;
        }

        @Override
        public String toString() {
            return route;
        }
    }

    enum METHOD implements IReflectionMethod {
        LIST_MAPS("listMaps"),
        GET_MAP("getMap"),
        DELETE_MAP("deleteMap"),
        /**
         * GET_DEVICE_WHEN and GET_DEVICE_NEXT both yield getDevices, so their toString cannot tell
         * them apart.
         */
        GET_DEVICE_WHEN("getDevices"),
        GET_DEVICE_NEXT("getDevices");
        private final String methodName;
        METHOD(String method)
        {
            this.methodName=method;
        }

        @Override
        public String toString() {
            return methodName;
        }
    }
}
