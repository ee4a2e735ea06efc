/*
 * Client-side calls to the "transactions" service: each method builds InteropParameters, sends
 * them through the inherited getInvoke, and turns the reply into a typed result. Generic object
 * operations keyed by a class name (folders, summaries, fetch, add, remove, rename) are wrapped
 * per model type: macros, procedures, scheduled tasks and resources. Reads go as "get" and writes
 * as "set", while the Java library and user-change operations go as "art" with an OPERATION
 * constant. Methods that declare SerializationException pass failures on; the file, library and
 * user methods catch every exception and return an empty array or an empty Optional instead.
 */
package art.client.invokes;

import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.DeviceAlarmHistorical;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserIdentification;
import art.library.model.general.ModelFile;
import art.library.model.transactions.javalib.JavaLibraries;
import art.library.model.transactions.javalib.JavaLibrary;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.model.transactions.tutor.Resource;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

public class InvokesTransactions extends Invokes
{
    /**
     * Operation names for the "art" invokes; getParameters reads the string through
     * IOperationString.getString, so the text sent is the constructor argument and not the
     * constant name, e.g. GET_USER sends "getUsers".
     */
    private static enum OPERATION implements Invokes.IOperationString
    {
        GET_JAVA_LIBRARY("getJavaLibrary"),
        LIST_JAVA_LIBRARIES("listJavaLibraries"),
        LIST_USERS("listUsers"),
        GET_USER("getUsers"),
        SET_USER("setUser"),
        DELETE_USER("deleteUser"),
        ;

        /**
         * Server-side method name returned by getString; set once per constant.
         */
        private final String method;

        OPERATION(String method)
        {
            this.method = method;
        }

        @Override
        public String getString()
        {
            return method;
        }
    }

    /**
     * Asks the server for the folder names that hold objects of the given class; the typed
     * getXxxFolders wrappers below all come through here.
     */
    public static String[] getObjectsFolders(String classname) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "getObjectsFolders",
            new InteropParameter("classname", classname));
        InteropResponse response = getInvoke("get", parameters, "transactions");

        // Arrays.copyOf with String[].class builds a new array whose runtime type is String[]; any
        // element that is not a String raises ArrayStoreException rather than being skipped.
        return Arrays.copyOf(response.getValue(), response.getValue().length, String[].class);
    }

    /**
     * Lists summary objects of a class, optionally limited to one folder; the typed summary
     * wrappers always pass folderlike as true.
     */
    public static Object[] getObjectsSummary(String classname, String folder, boolean folderlike) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "getObjectsSummary",
            new InteropParameter("classname", classname));

        // The folder parameter is sent only when non-null, so a null folder leaves the filter to
        // the server's default.
        if (folder != null)
        {
            parameters.addParameter("folder", folder);
        }
        // folder_like is added only when true; false sends no parameter at all rather than an
        // explicit false.
        if (folderlike)
        {
            parameters.addParameter("folder_like", true);
        }

        InteropResponse response = getInvoke("get", parameters, "transactions");

        return Arrays.copyOf(response.getValue(), response.getValue().length, Object[].class);
    }

    /**
     * Fetches every object of the class with no folder filter and returns a new Object[] copy of
     * the reply array.
     */
    public static Object[] getObjects(String classname) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "getObjects",
                new InteropParameter("classname", classname));
        InteropResponse response = getInvoke("get", parameters, "transactions");

        return Arrays.copyOf(response.getValue(), response.getValue().length, Object[].class);
    }

    /**
     * Same "getObjects" request as above, with the folder always sent, even when it is null.
     */
    public static Object[] getObjects(String classname, String folder) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "getObjects",
            new InteropParameter("classname", classname),
            new InteropParameter("folder", folder));
        InteropResponse response = getInvoke("get", parameters, "transactions");

        return Arrays.copyOf(response.getValue(), response.getValue().length, Object[].class);
    }

    /**
     * Reuses the "getObjects" method with a name filter and returns getResponse as a single
     * object, which the typed getters then cast to the model class.
     */
    public static Object getObject(String classname, String name, String folder) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "getObjects",
                new InteropParameter("classname", classname),
                new InteropParameter("folder", folder),
                new InteropParameter("name", name));
        InteropResponse response = getInvoke("get", parameters, "transactions");

        return response.getResponse();
    }

    /**
     * The from and to bounds go as long parameters here, while the classname-only overload below
     * sends them as strings.
     */
    public static Object getObject(String classname, String name, String folder, long from, long to) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "getObjects",
                new InteropParameter("classname", classname),
                new InteropParameter("folder", folder),
                new InteropParameter("name", name),
                new InteropParameter("from", from),
                new InteropParameter("to", to));
        InteropResponse response = getInvoke("get", parameters, "transactions");

        return response.getResponse();
    }

    public static Object getObject(String classname, long from, long to) throws SerializationException
    {
        // from and to are sent as text, e.g. from 1000 and to 2000 become "1000" and "2000".
        InteropParameters parameters = getParameters("transactions", "getObjects",
                new InteropParameter("classname", classname),
                new InteropParameter("from", String.valueOf(from)),
                new InteropParameter("to", String.valueOf(to)));
        InteropResponse response = getInvoke("get", parameters, "transactions");

        return response.getResponse();
    }

    /**
     * The array goes as the body content; casting the reply to boolean unboxes it, so a null reply
     * throws NullPointerException and a non-Boolean reply throws ClassCastException.
     */
    public static boolean addObject(String classname, Object[] lobject) throws SerializationException
    {
        InteropParameters parameters = getParametersWithBodyContent("transactions", "addObject", lobject,
            new InteropParameter("classname", classname));
        return (boolean)getInvoke("set", parameters, "transactions").getResponse();
    }

    /**
     * Single-object form of addObject; the body carries the object itself, and the reply is
     * unboxed the same way as in the array form.
     */
    public static boolean addObject(String classname, Object object) throws SerializationException
    {
        InteropParameters parameters = getParametersWithBodyContent("transactions", "addObject", object,
                new InteropParameter("classname", classname));
        return (boolean)getInvoke("set", parameters, "transactions").getResponse();
    }

    /**
     * Same call shape as addObject but with the "addHistoricalObject" method; used by
     * saveHistoricalProcedure.
     */
    public static boolean addHistoricalObject(String classname, Object object) throws SerializationException
	{
        InteropParameters parameters = getParametersWithBodyContent("transactions", "addHistoricalObject", object,
            new InteropParameter("classname", classname));
        return (boolean)getInvoke("set", parameters, "transactions").getResponse();
    }

    /**
     * Sends the objects to delete as body content; callers pass the array class name, such as
     * DeviceMacro[].
     */
    public static boolean removeObject(String classname, Object[] lobject) throws SerializationException
    {
        InteropParameters parameters = getParametersWithBodyContent("transactions", "removeObject", lobject,
            new InteropParameter("classname", classname));
        return (boolean)getInvoke("set", parameters, "transactions").getResponse();
    }

    /**
     * Renames a folder for every object of the class through one request carrying the old and new
     * folder names.
     */
    public static boolean renameObjectFolder(String classname, String previousFolder, String newFolder) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "renameObjectFolder",
            new InteropParameter("classname", classname),
            new InteropParameter("previousFolder", previousFolder),
            new InteropParameter("newFolder", newFolder));
        return (boolean)getInvoke("set", parameters, "transactions").getResponse();
    }

    public static String[] getMacroFolders() throws SerializationException
    {
        return getObjectsFolders(DeviceMacro.class.getName());
    }

    public static DeviceMacro[] getMacrosSummary(String folder) throws SerializationException
    {
        // The summary array is recopied as DeviceMacro[]; an element of another type raises
        // ArrayStoreException.
        Object[] lobject = getObjectsSummary(DeviceMacro.class.getName(), folder, true);
        return Arrays.copyOf(lobject, lobject.length, DeviceMacro[].class);
    }

    public static DeviceMacro getMacro(String name, String folder) throws SerializationException
    {
        return (DeviceMacro)getObject(DeviceMacro.class.getName(), name, folder);
    }

    /**
     * Sends the macro as a single object under the DeviceMacro class name, unlike procedures,
     * tasks and resources, which are wrapped in one-element arrays.
     */
    public static boolean addMacro(DeviceMacro deviceMacro) throws SerializationException
    {
        return addObject(DeviceMacro.class.getName(), deviceMacro);
    }

    public static boolean removeMacro(DeviceMacro[] ldeviceMacro) throws SerializationException
    {
        // Deletion names the array class DeviceMacro[], matching the array sent as the body.
        return removeObject(DeviceMacro[].class.getName(), ldeviceMacro);
    }

    public static boolean renameMacroFolder(String previousFolder, String newFolder) throws SerializationException
    {
        return renameObjectFolder(DeviceMacro.class.getName(), previousFolder, newFolder);
    }

    public static String[] getProcedureFolders() throws SerializationException
    {
        return getObjectsFolders(Procedure.class.getName());
    }

    public static Procedure[] getProceduresSummary(String folder) throws SerializationException
    {
        Object[] lobject = getObjectsSummary(Procedure.class.getName(), folder, true);
        return Arrays.copyOf(lobject, lobject.length, Procedure[].class);
    }

    public static Procedure getProcedure(String name, String folder) throws SerializationException
    {
        return (Procedure)getObject(Procedure.class.getName(), name, folder);
    }

    public static boolean addProcedure(Procedure procedure) throws SerializationException
    {
        // The procedure is wrapped in a one-element array so the class name Procedure[] matches
        // the body sent.
        return addObject(Procedure[].class.getName(), new Procedure[] { procedure });
    }

    public static boolean removeProcedure(Procedure[] lProcedure) throws SerializationException
    {
        return removeObject(Procedure[].class.getName(), lProcedure);
    }

    public static boolean renameProcedureFolder(String previousFolder, String newFolder) throws SerializationException
    {
        return renameObjectFolder(Procedure.class.getName(), previousFolder, newFolder);
    }

    /**
     * Stores a snapshot of the procedure through addHistoricalObject under the plain Procedure
     * class name.
     */
    public static boolean saveHistoricalProcedure(Procedure procedure) throws SerializationException
    {
        return addHistoricalObject(Procedure.class.getName(), procedure);
    }

    public static String[] getScheduledTaskFolders() throws SerializationException
    {
        return getObjectsFolders(ScheduledTask.class.getName());
    }

    public static ScheduledTask[] getScheduledTasksSummary(String folder) throws SerializationException
    {
        Object[] lobject = getObjectsSummary(ScheduledTask.class.getName(), folder, true);
        return Arrays.copyOf(lobject, lobject.length, ScheduledTask[].class);
    }

    public static ScheduledTask getScheduledTask(String name, String folder) throws SerializationException
    {
        return (ScheduledTask)getObject(ScheduledTask.class.getName(), name, folder);
    }

    /**
     * Time-bounded fetch of one task by name and folder; from and to go as long parameters.
     */
    public static ScheduledTask getScheduledTask(String name, String folder, long from, long to) throws SerializationException
    {
        return (ScheduledTask)getObject(ScheduledTask.class.getName(), name, folder, from, to);
    }

    /**
     * The cast succeeds because the overload below copies the reply with ScheduledTask[].class, so
     * the returned Object[] already has runtime type ScheduledTask[].
     */
    public static ScheduledTask[] getScheduledTask(long from, long to) throws SerializationException
    {
        return (ScheduledTask[])getScheduledTask(ScheduledTask.class.getName(), from, to);
    }

    /**
     * Requests "getScheduledTasks" with the bounds as strings; the classname argument is not put
     * into the request.
     */
    public static Object[] getScheduledTask(String classname, long from, long to) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "getScheduledTasks",
                new InteropParameter("from", String.valueOf(from)),
                new InteropParameter("to", String.valueOf(to)));
        InteropResponse response = getInvoke("get", parameters, "transactions");

        return Arrays.copyOf(response.getValue(), response.getValue().length, ScheduledTask[].class);
    }

    public static boolean addScheduledTask(ScheduledTask scheduleTask) throws SerializationException
    {
        return addObject(ScheduledTask[].class.getName(), new ScheduledTask[] { scheduleTask });
    }

    /**
     * Before the tasks are deleted, each task in the folder named by the localized "Deferred
     * commands" message also has its macro and procedure deleted. The macro is located through the
     * first element of the task's procedure, cast to ProcedureElementInformationAction.
     */
    public static boolean removeScheduledTask(ScheduledTask[] ScheduleTask) throws SerializationException
    {
        // The filter runs outside the try block, so a task with a null folder throws
        // NullPointerException out of the stream, and removeObject below is then never called.
        Stream.of(ScheduleTask).parallel()
                .filter((ScheduledTask task) -> task.folder.equals(Shared.getMessage("Deferred commands")))
                .forEach((ScheduledTask task) ->
        {
            // Any failure for one task is swallowed: an empty element list, a non-action first
            // element, a missing macro or a remote error. The other tasks still get their cleanup.
            try
            {
                ProcedureElementInformationAction action = ProcedureElementInformationAction.class
                        .cast(task.scheduledTask.procedure.lelement.get(0));
                // The action stores only the macro's name and folder, so the macro is fetched
                // first and the fetched object is what gets removed.
                removeMacro(new DeviceMacro[] { getMacro(action.macroName, action.macroFolder) });
                removeProcedure(new Procedure[] { task.scheduledTask.procedure });
            }
            catch (Exception e)
            {
            }
        });

        // forEach finishes on the parallel stream before this line runs, so all the tasks are
        // removed after any macro and procedure cleanup.
        return removeObject(ScheduledTask[].class.getName(), ScheduleTask);
    }

    public static boolean renameScheduledTaskFolder(String previousFolder, String newFolder) throws SerializationException
    {
        return renameObjectFolder(ScheduledTask.class.getName(), previousFolder, newFolder);
    }

    /**
     * Passes 30000 as getInvoke's fourth argument, which the plain reads omit; getAlarmsHistorical
     * passes 120000 and the library and user calls pass 15000.
     */
    public static ScheduledTask[] getScheduledProceduresManual() throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "getScheduledProceduresManual");
        InteropResponse response = getInvoke("get", parameters, "transactions", 30000);
        return Arrays.copyOf(response.getValue(), response.getValue().length, ScheduledTask[].class);
    }

    public static boolean isScheduledProcedureValid(ScheduledTask scheduledTask, long timestamp) throws SerializationException
    {
        InteropParameters parameters = getParameters("transactions", "isScheduledProcedureValid",
                new InteropParameter("timestamp", timestamp));
        // The task goes in as body content after construction, alongside the timestamp parameter,
        // rather than through getParametersWithBodyContent.
        parameters.addBodycontent(scheduledTask);
        return (boolean)getInvoke("set", parameters, "transactions").getResponse();
    }

    public static boolean setScheduledProcedureState(ScheduledTask scheduledTask, boolean isAccepted) throws SerializationException
    {
        // The decision goes as the text "yes" or "no" in the accept parameter, not as a boolean.
        InteropParameters parameters = getParametersWithBodyContent("transactions", "setScheduledProcedureState",
                scheduledTask,
                new InteropParameter("accept", isAccepted ? "yes" : "no"));
        return (boolean)getInvoke("set", parameters, "transactions").getResponse();
    }

    public static String[] getResourceFolders() throws SerializationException
	{
		// Folder names for Resource objects, through the generic getObjectsFolders.
		return getObjectsFolders(Resource.class.getName());
	}

    public static Resource[] getResourcesSummary(String folder) throws SerializationException
    {
        Object[] lobject = getObjectsSummary(Resource.class.getName(), folder, true);
        return Arrays.copyOf(lobject, lobject.length, Resource[].class);
    }

    public static Resource getResource(String name, String folder) throws SerializationException
    {
        return (Resource)getObject(Resource.class.getName(), name, folder);
    }

    public static boolean addResource(Resource Resource1) throws SerializationException
    {
        // One-element array under Resource[], the same wrapping used for procedures and scheduled
        // tasks.
        return addObject(Resource[].class.getName(), new Resource[] { Resource1 });
    }

    public static boolean removeResource(Resource[] lResource) throws SerializationException
    {
        return removeObject(Resource[].class.getName(), lResource);
    }

    public static boolean renameResourceFolder(String previousFolder, String newFolder) throws SerializationException
    {
        return renameObjectFolder(Resource.class.getName(), previousFolder, newFolder);
    }

    /**
     * Lists files, optionally in one folder; any failure, including a reply of another type,
     * returns an empty array, so callers cannot tell an error apart from an empty folder.
     */
    public static ModelFile[] listFiles(String folder)
    {
        try
        {
            // Builds the parameters with the local helper at the end of this class, which fixes
            // the service name to "transactions".
            InteropParameters parameters = getInteropParameters("listFiles");
            if (folder != null) {
                parameters.addParameter(new InteropParameter("folder", folder));
            }
            // The "updated" parameter is always sent, with the literal value "updated".
            parameters.addParameter("updated", "updated");
            InteropResponse response = getInvoke("get",parameters, "transactions");
            return (ModelFile[])response.getResponse();
        } catch (Exception e)
        {
            return new ModelFile[0];
        }
    }

    public static byte[] getFile(ModelFile file)
    {
        try
        {
            // Logs the requested folder, name and extension to standard output; a null file throws
            // NullPointerException here, which the catch turns into an empty array.
            System.out.println("GetFile: " +file.folder + " - " + file.name + " - "+file.extension);
            InteropParameters parameters = getInteropParameters("getFile");
            parameters.addParameter(new InteropParameter("folder",file.folder));
            parameters.addParameter(new InteropParameter("name",file.name));
            parameters.addParameter(new InteropParameter("extension",file.extension));
            InteropResponse response = getInvoke("get",parameters, "transactions");
            return (byte[])response.getResponse();

        } catch (Exception e)
        {
            // An empty array stands for every failure, so a zero-length result does not show
            // whether the file exists.
            return new byte[0];
        }
    }

    /* **********************************************************************************************************
     JAVA LIBRARIES
    ********************************************************************************************************** */

    public static Optional<JavaLibraries> listJavaLibraries()
    {
        // The Optional stays empty on any failure; Optional.of also rejects a null reply with
        // NullPointerException, which the catch absorbs, so a null reply also gives empty.
        Optional<JavaLibraries> responseOpt = Optional.empty();

        try
        {
            InteropParameters parameters = getParameters("transactions", OPERATION.LIST_JAVA_LIBRARIES);
            responseOpt = Optional.of((JavaLibraries)getInvoke("art", parameters, "transactions", 15000).getResponse());
        } catch (Exception e) {}

        return responseOpt;
    }

    public static Optional<byte[]> getJavaLibrary(JavaLibrary library)
    {
        Optional<byte[]> responseOpt = Optional.empty();

        try
        {
            // The file is chosen only by the library's name; a null library fails on library.name
            // and yields an empty Optional.
            InteropParameters parameters = getParameters("transactions", OPERATION.GET_JAVA_LIBRARY);
            parameters.addParameter(new InteropParameter("name", library.name));
            InteropResponse response = getInvoke("art", parameters, "transactions", 15000);
            responseOpt = Optional.of((byte[])response.getResponse());
        }
        catch (Exception e) {}

        return responseOpt;
    }

    /**
     * Reads users locally through the ControllerTransactions held by Shared.model: first all
     * groups, then the identifications for those groups. A missing controller or any failure
     * leaves the Optional empty.
     */
    public static Optional<UserIdentification[]> listUsersIdentification()
    {
        Optional<UserIdentification[]> responseOpt = Optional.empty();

        try
        {
            String[] groups = ((ControllerTransactions)Shared.model.getController(ControllerTransactions.class.getName())).getGroups();
            UserIdentification[] users = ((ControllerTransactions)Shared.model.getController(ControllerTransactions.class.getName())).getUsersIdentification(groups);
            responseOpt = Optional.of(users);
        } catch (Exception e) {}

        return responseOpt;
    }

    public static Optional<String[]> listUsers()
    {
        Optional<String[]> responseOpt = Optional.empty();

        try
        {
            String[] groups = ((ControllerTransactions)Shared.model.getController(ControllerTransactions.class.getName())).getGroups();
            UserIdentification[] users = ((ControllerTransactions)Shared.model.getController(ControllerTransactions.class.getName())).getUsersIdentification(groups);
            // Keeps only each user's username, in the order the controller returned them.
            responseOpt = Optional.of(Stream.of(users).map(user -> user.username).toArray(String[]::new));
        } catch (Exception e) {}

        return responseOpt;
    }

    public static Optional<User> getUser(String userName)
    {
        Optional<User> responseOpt = Optional.empty();

        try
        {
            // Asks the controller for this one name with 0L as the second argument and keeps the
            // first entry; an empty array throws ArrayIndexOutOfBoundsException and a null entry
            // fails in Optional.of, and both give an empty Optional.
            User[] luser = ((ControllerTransactions)Shared.model.getController(ControllerTransactions.class.getName())).getUsers(new String[] { userName }, 0L);
            responseOpt = Optional.of(luser[0]);
        } catch (Exception e) {}

        return responseOpt;
    }

    public static Optional<Boolean> setUser(String userName)
    {
        Optional<Boolean> responseOpt = Optional.empty();

        try
        {
            // Only the user name is sent; the Boolean reply is wrapped as it is, and a null reply
            // ends up as an empty Optional.
            InteropParameters parameters = getParameters("transactions", OPERATION.SET_USER);
            parameters.addParameter(new InteropParameter("name", userName));

            InteropResponse response = getInvoke("art", parameters, "transactions", 15000);
            responseOpt = Optional.of((Boolean)response.getResponse());
        } catch (Exception e) {}

        return responseOpt;
    }

    public static Optional<Boolean> deleteUser(String userName)
    {
        Optional<Boolean> responseOpt = Optional.empty();

        try
        {
            // Same shape as setUser with the DELETE_USER operation, so a present false means the
            // server answered and an empty Optional means the call failed.
            InteropParameters parameters = getParameters("transactions", OPERATION.DELETE_USER);
            parameters.addParameter(new InteropParameter("name", userName));

            InteropResponse response = getInvoke("art", parameters, "transactions", 15000);
            responseOpt = Optional.of((Boolean)response.getResponse());
        } catch (Exception e) {}

        return responseOpt;
    }

    public static DeviceAlarmHistorical[] getAlarmsHistorical(long from, long to) throws SerializationException
    {
        final InteropParameters parameters = getParameters("transactions", "getAlarmsHistorical",
                new InteropParameter("from", String.valueOf(from)),
                new InteropParameter("to", String.valueOf(to)));
        // Uses the largest wait value in this class, 120000, for a time-bounded alarm history
        // read; from and to are sent as strings.
        final InteropResponse response = getInvoke("get", parameters, "transactions", 120000);

        // Recopied as DeviceAlarmHistorical[]; any other element type raises ArrayStoreException.
        return Arrays.copyOf(response.getValue(), response.getValue().length, DeviceAlarmHistorical[].class);
    }

    /**
     * Package-level shortcut that fixes the service to "transactions" for listFiles and getFile.
     */
    static InteropParameters getInteropParameters(String operation)
    {
        return getInteropParameters("transactions", operation);
    }
}
