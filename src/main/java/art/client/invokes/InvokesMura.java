/*
 * Builds interop requests for a Mura device and sends them through the device's own invoke and
 * invokeAsync methods. Each request gets session data from setSessionData first, then language,
 * service "mura" and an operation name, plus operation-specific parameters or a serialized body.
 * listImages and getImage use the "get" route and every other call uses "set". Window calls read a
 * DeviceActionResult and only on resultCode 1 mirror the change into mura.getDeviceRealtime(), so
 * local state changes only after the device accepts it. Realtime calls catch every exception and
 * report failure as false or not at all, while the image and configuration calls let
 * SerializationException reach the caller.
 */
package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.DeviceActionResult;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.MuraConfiguration;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class InvokesMura extends Invokes
{
    /****************************************************************************************************/
    /********************************** GET MURA CONTROLLER STUFF  **************************************/
    /****************************************************************************************************/
    public static Object[] listImages(Mura mura) throws SerializationException
    {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "listImages"));

        // Only the value part of the response is returned, as an Object[]; its element type comes
        // from the device and is not checked here.
        return mura.invoke("get", parameters, 5000, Shared.isConnectionExternal).getValue();
    }
    
    //*** images
    public static byte[] getImage(Mura mura, String name) throws SerializationException
    {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "getImage"));
        parameters.addParameter(new InteropParameter("name", name));

        // The raw response is cast to byte[], so the device must answer getImage with the file
        // bytes; any other payload type throws ClassCastException to the caller.
        return (byte[])mura.invoke("get", parameters, 5000, Shared.isConnectionExternal).getResponse();
    }

    public static boolean addImage(Mura mura, String fileName, byte[] data) throws SerializationException
    {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "addImage"));
        parameters.addParameter(new InteropParameter("name", fileName));
        // The file bytes travel as an ordinary parameter named "body-content" rather than through
        // addBodycontent, which the window and configuration calls use.
        parameters.addParameter(new InteropParameter("body-content", data));

        // The response is unboxed to a primitive boolean, so a null response throws
        // NullPointerException instead of yielding false.
        return (boolean)mura.invoke("set", parameters, 5000, Shared.isConnectionExternal).getResponse();
    }

    public static void removeImage(Mura mura, String name) throws SerializationException
    {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "removeImage"));
        parameters.addParameter(new InteropParameter("name", name));

        // The response is fetched but not inspected; only exceptions reach the caller, so a
        // refusal by the device goes unreported.
        mura.invoke("set", parameters, 5000, Shared.isConnectionExternal).getResponse();
    }

    /****************************************************************************************************/
    /********************************** REALTIME INVOKES  ***********************************************/
    /****************************************************************************************************/
    public static void applyLayout(Mura mura, String layoutName, boolean reload)
    {
        // The layout is applied asynchronously and any exception is dropped, so the caller gets no
        // confirmation; reload is passed through as a boolean parameter.
        try
        {
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "applyLayout"));
            parameters.addParameter(new InteropParameter("layout", layoutName));
            parameters.addParameter(new InteropParameter("reload", reload));
            mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
        }
        catch (Exception err)
        {
        }
    }

    public static void keyboard(Mura mura, int keycode, String keyaction)
    {
        try
        {
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "keyboard"));
            // The key code is sent as its decimal string, so 65 becomes "65"; keyaction is passed
            // unchanged.
            parameters.addParameter(new InteropParameter("keycode", "" + keycode));
            parameters.addParameter(new InteropParameter("keyaction", keyaction));
            mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
        }
        catch (Exception err)
        {
        }
    }
    
    public static void focus(Mura mura, String windowCaption)
    {
        try
        {
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "focus"));
            // The target window is named by its caption under the key "window", whereas
            // deleteWindow and the source overload use "caption".
            parameters.addParameter(new InteropParameter("window", windowCaption));

            mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
        }
        catch (Exception err)
        {
        }
    }

    public static boolean createWindow(Mura mura, MuraConfigurationLayoutWindow muraConfigurationLayoutWindow)
    {
        try
        {
            // The new window is created without a source
            muraConfigurationLayoutWindow.source = "";
            muraConfigurationLayoutWindow.sourceType = "";
            
            // Clearing the source fields changes the caller's object, and that same object is what
            // gets stored in the realtime layout on success.
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "createWindow"));
            parameters.addBodycontent(muraConfigurationLayoutWindow);

            InteropResponse response = mura.invoke("set",  parameters, 5000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult)response.getResponse();
            
            // Only a result code of 1 counts as success; any other code leaves the realtime layout
            // untouched and the method returns false.
            if(result.resultCode == 1)
                mura.getDeviceRealtime().layout.updateWindow(muraConfigurationLayoutWindow);
            
            return result.resultCode == 1;
        }
        catch (Exception err)
        {
        }
        // Reached only when building, sending or casting threw; the exception is discarded and the
        // caller sees false.
        return false;
    }

    public static boolean setWindow(Mura mura, MuraConfigurationLayoutWindow muraConfigurationLayoutWindow)
    {
        try
        {
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "setWindow"));
            parameters.addBodycontent(muraConfigurationLayoutWindow);

            // Unlike createWindow, a successful change is not copied into the realtime layout, so
            // local state stays as it was.
            InteropResponse response = mura.invoke("set",  parameters, 5000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult)response.getResponse();
            return result.resultCode == 1;
        }
        catch (Exception err)
        {
        }
        return false;
    }

    public static boolean setWindowSource(Mura mura, String windowCaption, MuraConfigurationSource source)
    {
        try
        {
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "setWindowSource"));
            parameters.addParameter(new InteropParameter("caption", windowCaption));
            // source.name is read here, so a null source, which the delegating overloads pass on
            // unchecked, throws at this point; the stack trace is printed and false is returned.
            parameters.addParameter(new InteropParameter("source", source.name));
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            // This overload and the sequence overload pass a timeout argument of 2000, shorter
            // than the 5000 used by the other window calls.
            InteropResponse response = mura.invoke("set",  parameters, 2000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult)response.getResponse();
            
            // On success the realtime model records the new source for this caption, so the local
            // view matches what the device just accepted.
            if(result.resultCode == 1)
                mura.getDeviceRealtime().setWindowSource(windowCaption, source);
            
            return result.resultCode == 1;
        }
        catch (Exception err)
        {
          err.printStackTrace();  
        }
        return false;
    }

    public static boolean setWindowSource(Mura mura, String windowCaption, CameraInformationSequence source)
    {
        try
        {
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            // Sequences use their own operation, setSequence, name the window under "window" and
            // send the whole sequence serialized as the body.
            parameters.addParameter(new InteropParameter("operation", "setSequence"));
            parameters.addParameter(new InteropParameter("window", windowCaption));
            parameters.addBodycontent(source);
            
            InteropResponse response = mura.invoke("set",  parameters, 2000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult)response.getResponse();
            // Same success rule as above; the realtime model stores the sequence as the window's
            // source through its own setWindowSource overload.
            if(result.resultCode == 1)
                mura.getDeviceRealtime().setWindowSource(windowCaption, source);
            
            return result.resultCode == 1;
        }
        catch (Exception err)
        {
        }
        return false;  
    }

    public static boolean setWindowSource(Mura mura, String windowCaption, int cameraNumber)
    {
        try
        {
            // The number is first resolved against the model's readable cameras; when one matches,
            // its identifier is used as the source name.
            Camera camera = (Camera)Shared.model.modelDevices.getDeviceRead(Camera.class.getName(), cameraNumber);
            MuraConfigurationSource source;
            
            if (camera != null)
            {
                source = mura.getDeviceConfiguration().getSource(camera.getIdentifier());
                return setWindowSource(mura, windowCaption, source);
            }
            
            // With no camera for the number, the source is looked up by a computed input name:
            // cameraNumber 9903 gives "Input 3" and 9900 gives "Input 0".
            source = mura.getDeviceConfiguration().getSource("Input " + (cameraNumber-9900));
            return setWindowSource(mura, windowCaption, source);
        }
        catch (Exception err)
        {
        }
        return false;
    }
    
    public static boolean setWindowSource(Mura mura, String windowCaption, Camera camera)
    {
        try
        {
            MuraConfigurationSource source;
            // A null camera throws on getIdentifier, which is caught, and the method returns
            // false.
            source = mura.getDeviceConfiguration().getSource(camera.getIdentifier());
            return setWindowSource(mura, windowCaption, source);
        }
        catch (Exception err)
        {
        }
        return false;
    }

    public static boolean setWindowSourceNext(Mura mura, MuraConfigurationLayoutWindow window)
    {
        try
        {
            // The current source is found by the name stored in window.source, getNextSource picks
            // the one after it, and the switch goes through setWindowSource so the realtime model
            // updates only on success.
            MuraConfigurationSource source = mura.getDeviceConfiguration().getSource(window.source);
            MuraConfigurationSource nextsource = mura.getDeviceConfiguration().getNextSource(source);
            return setWindowSource(mura, window.caption, nextsource);
        }
        catch (Exception err)
        {
        }
        return false;  
    }
    
    public static boolean setWindowSourcePrevious(Mura mura, MuraConfigurationLayoutWindow window)
    {
        try
        {
            // Mirror of setWindowSourceNext, using getPreviousSource to pick the source before the
            // current one.
            MuraConfigurationSource source = mura.getDeviceConfiguration().getSource(window.source);
            MuraConfigurationSource previoussource = mura.getDeviceConfiguration().getPreviousSource(source);
            return setWindowSource(mura, window.caption, previoussource);
        }
        catch (Exception err)
        {
        }
        return false;   
    }

    public static boolean deleteWindow(Mura mura, String windowCaption)
    {
        try
        {
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "deleteWindow"));
            parameters.addParameter(new InteropParameter("caption", windowCaption));
            
            InteropResponse response = mura.invoke("set",  parameters, 5000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult)response.getResponse();
            // On success the caption is removed from the realtime layout; on any other result the
            // local layout still lists the window.
            if(result.resultCode == 1)
                 mura.getDeviceRealtime().layout.removeWindow(windowCaption);
            
            return result.resultCode == 1;
        }
        catch (Exception err)
        {
        }
        return false;  
    }
    
    public static void setWindowAsync(Mura mura, MuraConfigurationLayoutWindow muraConfigurationLayoutWindow)
    {
        try
        {
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter("service", "mura");
            parameters.addParameter("operation", "setWindow");
            parameters.addParameter("language", Shared.configuration.general.language);
            parameters.addBodycontent(muraConfigurationLayoutWindow);
            // Fire-and-forget form of setWindow: no result is read and exceptions are dropped, so
            // the caller cannot tell whether the device applied the change.
            mura.invokeAsync("set",  parameters, 5000, Shared.isConnectionExternal);
        }
        catch (Exception err)
        {
        }
    }

    public static void mouse(Mura mura, int x, int y, String action, MouseEvent event, MouseWheelEvent wheelEvent)
    {
        try
        {
            // Points outside 0 to the total resolution are dropped silently, and the upper bound
            // is inclusive, so on a wall 3840 wide x = 3840 is sent and x = 3841 is not.
            if (x < 0) return;
            if (y < 0) return;
            if (x > mura.getDeviceInformation().getTotalResolution().getX()) return;
            if (y > mura.getDeviceInformation().getTotalResolution().getY()) return;
            
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "mouse"));
            parameters.addParameter(new InteropParameter("mouseaction", action));
            parameters.addParameter(new InteropParameter("x", "" + x));
            parameters.addParameter(new InteropParameter("y", "" + y));
            
            // Buttons are sent as the AWT modifier bitmask of the event, and wheel ticks as the
            // signed rotation count; either is left out when its event is null.
            if (event != null) parameters.addParameter(new InteropParameter("buttons", "" + event.getModifiers()));
            if (wheelEvent != null) parameters.addParameter(new InteropParameter("ticks", "" + wheelEvent.getWheelRotation()));
            mura.invokeAsync("set",  parameters, 5000, Shared.isConnectionExternal);
        }
        catch (Exception err)
        {
        }
    }
    
    /****************************************************************************************************/
    /********************************** CONFIGURATION INVOKES  ******************************************/
    /****************************************************************************************************/
    public static void addLayout(Mura mura, MuraConfigurationLayout layout) throws SerializationException
    {
    	InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "addLayout"));
       
        
        parameters.addBodycontent(layout);

        // Layouts get a timeout argument of 60000, far above the 5000 of the other calls, and the
        // response is not inspected, so only serialization errors reach the caller.
        mura.invoke("set", parameters, 60000, Shared.isConnectionExternal);
    }
    
    public static void addSource(Mura mura, MuraConfigurationSource source) throws SerializationException
    {
    	InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "addSource"));
        parameters.addBodycontent(source);

        // The call is synchronous but its response is discarded, so a rejected source is not
        // reported.
        mura.invoke("set", parameters, 5000, Shared.isConnectionExternal);
    }
    
    public static void synchronizeSources(Mura mura, MuraConfiguration muraConfiguration) throws SerializationException
    {
    	InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        // Sources, layouts and the full configuration each have their own reload operation, and
        // all three send the same complete MuraConfiguration as the body, asynchronously.
        parameters.addParameter(new InteropParameter("operation", "reloadSources"));
        parameters.addBodycontent(muraConfiguration);

        mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
    }
    
    public static void synchronizeLayouts(Mura mura, MuraConfiguration muraConfiguration) throws SerializationException
    {
    	InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "reloadLayouts"));
        parameters.addBodycontent(muraConfiguration);

        mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
    }
    
    public static void synchronize(Mura mura, MuraConfiguration muraConfiguration) throws SerializationException
    {
    	InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        // Differs from the two methods above only in its operation name, reloadConfiguration.
        parameters.addParameter(new InteropParameter("operation", "reloadConfiguration"));
        parameters.addBodycontent(muraConfiguration);

        mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
    }
    
    /*############## SUPPORT ###############*/
    private static void setSessionData(InteropParameters parameters)
    {
        // Session fields are added only when Shared.configuration is set; any exception, for
        // example from a missing current session, is swallowed, so the request goes out with
        // whichever of username, console and computer were added before the failure.
        try
        {
            if(Shared.configuration!=null)
            {
                parameters.addParameter("username", Shared.model.currentSession.getUsernamesString());
                parameters.addParameter("console", Shared.model.currentSession.identification.console);
                parameters.addParameter("computer", getComputer());
            }
        }
        catch (Exception err)
        {
        }
    }
}
