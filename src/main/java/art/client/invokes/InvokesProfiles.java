/*
 * Sends user-profile requests to the controller found by server service name "transactions" and
 * wraps the answers in Optional. Each INVOKE constant pairs a route with an operation name.
 * getResponse builds parameters through getInteropParameters, appends the extra parameters and an
 * optional body, and calls getInvoke with a timeout argument of 5000; on any failure it prints the
 * error and returns an empty Optional. getValue unwraps that response and casts its payload to the
 * caller's type. The IgnoreException variants turn any exception from their throwing counterparts
 * into an empty Optional.
 */
package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.transactions.users.UserProfile;

import java.util.Optional;
import java.util.stream.Stream;

public class InvokesProfiles extends Invokes
{
    /**
     * Route names passed to getInvoke; toString yields the lowercase text, so ART gives "art".
     */
    private enum ROUTE
    {
        ART("art"),
        GET("get");
        
        private final String route;
        
        private ROUTE(String route)
        {
            this.route = route;
        }
        
        public String toString()
        {
            return route;
        }
    }
    
    /**
     * Each profile operation here goes over ROUTE.ART; DELETE_PROFILE maps to the device operation
     * removeProfile.
     */
    public enum INVOKE
    {
        LIST_PROFILES(ROUTE.ART, "listProfiles"),
        GET_PROFILE(ROUTE.ART, "getProfile"),
        SET_PROFILE(ROUTE.ART, "setProfile"),
        DELETE_PROFILE(ROUTE.ART, "removeProfile");
        
        private final ROUTE route;
        private final String method;
        
        private INVOKE(ROUTE route, String method)
        {
            this.route = route;
            this.method = method;
        }
        
        @SuppressWarnings({"unchecked", "hiding"})
        public <T> Optional<T> getValue(Object bodyContent, InteropParameter... parameters) throws Exception
        {
            // An empty response makes get() throw NoSuchElementException, and a null payload makes
            // Optional.of throw NullPointerException, so this never returns an empty Optional; the
            // cast is unchecked, so a wrong T fails only where the value is used.
            return Optional.of((T)getResponse(bodyContent, parameters).get().getResponse());
        }
        
        public <T> Optional<T> getValue(InteropParameter... parameters) throws Exception
        {
            return getValue(null, parameters);
        }
        
        public Optional<InteropResponse> getResponse(Object bodyContent, InteropParameter... parameters) throws Exception
        {
            InteropParameters interopParameters = InvokesProfiles.getInteropParameters(method);
            
            // Extra parameters are appended after service and operation, in the order given.
            Stream.of(parameters).forEach(interopParameters::addParameter);
            
            // A null body is skipped, which lets the overloads that take only parameters reuse
            // this method.
            if(bodyContent!=null) interopParameters.addBodycontent(bodyContent);
            
            try
            { return Optional.of((InteropResponse)Shared.model.getControllerByServerServiceName("transactions").getInvoke(route.toString(), interopParameters, 5000)); }
            catch(Exception ex)
            {
                ex.printStackTrace();
                
                return Optional.empty();
            }
        }
        
        public Optional<InteropResponse> getResponse(InteropParameter... parameters) throws Exception
        {
            return getResponse(null, parameters);
        }
    }
    
    public static Optional<String[]> listProfiles() throws Exception
    {
        // getTransactionsServer returns a Device, not an InteropParameter, so it binds to the
        // Object body slot; since it is null, no body is added. The payload is then read with
        // getValue(String[].class).
        return Optional.of(INVOKE.LIST_PROFILES.getResponse(getTransactionsServer()).get().getValue(String[].class));
    }
    
    public static Optional<UserProfile> getProfile(String name) throws Exception
    {
        return INVOKE.GET_PROFILE.getValue(new InteropParameter("name", name));
    }
    
    public static Optional<Boolean> addProfile(UserProfile profile) throws Exception
    {
        return INVOKE.SET_PROFILE.getValue(profile, new InteropParameter("name", profile.name));
    }
    
    public static Optional<Boolean> deleteProfile(String name) throws Exception
    {
        return INVOKE.DELETE_PROFILE.getValue(new InteropParameter("name", name));
    }
    
    public static Optional<String[]> listProfilesIgnoreException()
    {
        Optional<String[]> output = Optional.empty();
        
        // Any exception from listProfiles, including NoSuchElementException when the request
        // failed, leaves the output as an empty Optional.
        try
        { output = listProfiles(); }
        catch(Exception ex)
        {}
        
        return output;
    }
    
    public static Optional<UserProfile> getProfileIgnoreException(String name)
    {
        Optional<UserProfile> output = Optional.empty();
        
        try
        { output = getProfile(name); }
        catch(Exception ex)
        {}
        
        return output;
    }
    
    public static Optional<Boolean> addProfileIgnoreException(UserProfile profile)
    {
        Optional<Boolean> output = Optional.empty();
        
        try
        { output = addProfile(profile); }
        catch(Exception ex)
        {}
        
        return output;
    }
    
    public static Optional<Boolean> deleteProfileIgnoreException(String name)
    {
        Optional<Boolean> output = Optional.empty();
        
        try
        { output = deleteProfile(name); }
        catch(Exception ex)
        {}
        
        return output;
    }
    
    // Always returns null
    static Device getTransactionsServer()
    {
        return null;
    }
    
    /**
     * Every profile request is built with service name "transactions" and the given operation.
     */
    static InteropParameters getInteropParameters(String operation)
    {
        return getParameters("transactions", operation);
    }
}
