/*
 * Wraps the remote operations of an RTZ32 controller device. Each INVOKE constant pairs a route
 * with an operation name, and its getResponse builds parameters under the "colors" group, adds the
 * call's parameters and optional body, then calls device.invoke with 15000 and the shared
 * external-connection flag. The static methods pass typed bodies or parameters to a constant and
 * cast the reply. Most have a twin that catches every exception and returns an empty Optional,
 * which the async variants run on the common pool. Each save first runs updateOperation, which
 * rewrites program 0 with the edited program's shared data, then sends a copy whose variable
 * phases are sorted by end time.
 */
package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.M.types.SPTP.M_SPTP_Demand_Result;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Configuration_Write;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Calculate_TMAX_TIMF_Result;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Persistent_Configuration;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Persistent_Configurations;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Report_Information;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Synchronism_Source;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;

import java.util.Comparator;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public class InvokesColorsRTZ32 extends Invokes {

    /**
     * Text passed as the first argument of device.invoke; toString returns it, so route.toString()
     * yields "art" or "get".
     */
    private static enum ROUTE {
        ART("art"),
        GET("get");

        private final String route;

        ROUTE(String route) {
            this.route = route;
        }

        @Override
        public String toString() {
            return route;
        }
    }

    /**
     * One constant per remote operation, each on ROUTE.ART; method is the operation name sent to
     * the device and can differ from the constant name (REMOVE_PROGRAM sends "deleteProgram",
     * GET_SYNC_SOURCES sends "getSynchronismSources").
     */
    public static enum INVOKE {
        GET_PROGRAM(ROUTE.ART, "getProgram"),
        ADD_PROGRAM(ROUTE.ART, "addProgram"),
        SEND_COMMANDS(ROUTE.ART, "sendCommands"),
        LIST_PROGRAMS(ROUTE.ART, "listPrograms"),
        ADD_MAP(ROUTE.ART, "addMap"),
        DELETE_MAP(ROUTE.ART, "deleteMap"),
        LIST_MAPS(ROUTE.ART, "listMaps"),
        CALCULATE_TIMES(ROUTE.ART, "calculateTimes"),
        GET_MAP(ROUTE.ART, "getMap"),
        VALIDATE_PROGRAM_NORMAL(ROUTE.ART, "validateProgramNormal"),
        VALIDATE_PROGRAM_EPROM(ROUTE.ART, "validateProgramEPROM"),
        REMOVE_PROGRAM(ROUTE.ART, "deleteProgram"),
        SAVE_PROGRAM(ROUTE.ART, "saveProgram"),
        LIST_CONFIGURATIONS(ROUTE.ART, "listConfigurations"),
        GET_CONFIGURATION_READ_TABLES(ROUTE.ART, "getConfigurationReadTables"),
        GET_CONFIGURATION(ROUTE.ART, "getConfiguration"),
        PRINT(ROUTE.ART, "print"),
        PREVIEW_CONFIGURATION(ROUTE.ART, "previewConfiguration"),
        GET_SYNC_SOURCES(ROUTE.ART, "getSynchronismSources"),
        SET_SYNC_SOURCES(ROUTE.ART, "setSynchronismSources");

        private final ROUTE route;
        private final String method;

        INVOKE(ROUTE route, String method) {
            this.route = route;
            this.method = method;
        }

        /**
         * T is inferred from the caller and the cast is unchecked, so a payload of another type
         * fails only where the caller uses it; a null payload makes Optional.of throw
         * NullPointerException instead of giving an empty Optional, which is why getProgram reads
         * the payload itself.
         */
        public <T> Optional<T> getValue(Device device, Object bodyContent, InteropParameter... parameters) throws Exception {
            return Optional.of((T) getResponse(device, bodyContent, parameters).get().getResponse());
        }

        public <T> Optional<T> getValue(Device device, InteropParameter... parameters) throws Exception {
            return getValue(device, null, parameters);
        }

        /**
         * Builds a fresh parameter set per call, adds the given parameters in order and attaches
         * the body only when it is non-null, so overloads without a body send parameters alone.
         */
        public Optional<InteropResponse> getResponse(Device device, Object bodyContent, InteropParameter... parameters) throws Exception {
            InteropParameters interopParameters = getInteropParameters(method);
            Stream.of(parameters).forEach(interopParameters::addParameter);
            if (bodyContent != null) {
                interopParameters.addBodycontent(bodyContent);
            }
            return Optional.of(device.invoke(route.toString(), interopParameters, 15000, Shared.isConnectionExternal));
        }

        public Optional<InteropResponse> getResponse(Device device, InteropParameter... parameters) throws Exception {
            return getResponse(device, null, parameters);
        }
    }

    /**
     * True only when the returned action's resultCode equals 1; any other code gives false.
     */
    public static Optional<Boolean> sendCommandsResponse(Device device, DeviceCommands commands) throws Exception {
        return Optional.of(sendCommands(device, commands).get().resultCode == 1);
    }

    public static Optional<DeviceAction> sendCommands(Device device, DeviceCommands commands) throws Exception {
        return INVOKE.SEND_COMMANDS.getValue(device, commands);
    }

    /**
     * The wrapped call swallows every exception, so the future completes normally with an empty
     * Optional on failure; supplyAsync without an executor runs on the ForkJoinPool common pool.
     */
    public static CompletableFuture<Optional<Boolean>> sendCommandsResponseAsync(Device device, DeviceCommands commands) {
        return CompletableFuture.supplyAsync(() -> sendCommandsResponseIgnoreException(device, commands));
    }

    public static CompletableFuture<Optional<DeviceAction>> sendCommandsAsync(Device device, DeviceCommands commands) {
        return CompletableFuture.supplyAsync(() -> sendCommandsIgnoreException(device, commands));
    }

    /**
     * The body bundles the configuration with the shared message table; format and the shared
     * language travel as parameters.
     */
    public static Optional<InteropResponse> print(Device device, RTZ32_Configuration configuration, String format) throws Exception {
        RTZ32_Report_Information report_information = new RTZ32_Report_Information();
        report_information.configuration = configuration;
        report_information.messages = Shared.configuration.lmessage;
        return INVOKE.PRINT.getResponse(device, report_information,
                new InteropParameter("format", format),
                new InteropParameter("language", Shared.configuration.general.language)
        );
    }

    /**
     * Writes into the caller's program object: its description is copied from the matching program
     * entry of its configuration before sending, so the report carries it; the "type" value
     * JUZGADOS selects this report kind.
     */
    public static Optional<InteropResponse> printCourt(Device device, RTZ32_Information_Program program, String format) throws Exception {
        RTZ32_Report_Information report_information = new RTZ32_Report_Information();
        report_information.program = program;
        report_information.messages = Shared.configuration.lmessage;

        program.description = program.configuration.rtz32.getProgram(program.program).description;

        return INVOKE.PRINT.getResponse(device, report_information,
                new InteropParameter("format", format),
                new InteropParameter("type", "JUZGADOS"),
                new InteropParameter("language", Shared.configuration.general.language)
        );
    }

    /**
     * Same as printCourt, but the "type" parameter is CCT; the caller's program description is
     * also overwritten.
     */
    public static Optional<InteropResponse> printCCT(Device device, RTZ32_Information_Program program, String format) throws Exception {
        RTZ32_Report_Information report_information = new RTZ32_Report_Information();
        report_information.program = program;
        report_information.messages = Shared.configuration.lmessage;

        program.description = program.configuration.rtz32.getProgram(program.program).description;

        return INVOKE.PRINT.getResponse(device, report_information,
                new InteropParameter("format", format),
                new InteropParameter("type", "CCT"),
                new InteropParameter("language", Shared.configuration.general.language)
        );
    }

    /**
     * Sends the program as given; calculateTimesNoException sorts its variable phases first.
     */
    public static Optional<RTZ32_Calculate_TMAX_TIMF_Result> calculateTimes(Device device, RTZ32_Information_Program program) throws Exception {
        return INVOKE.CALCULATE_TIMES.getValue(device, program);
    }

    public static Optional<String[]> listMaps(Device device) throws Exception {
        return INVOKE.LIST_MAPS.getValue(device);
    }

    public static Optional<byte[]> getMap(Device device, String name) throws Exception {
        return INVOKE.GET_MAP.getValue(device, new InteropParameter("name", name));
    }

    /**
     * Unlike the INVOKE-based deleteMap, this overload builds its parameters by hand, adds a
     * subcontroller number, uses the "get" route and discards the reply; any exception is caught
     * and dropped.
     */
    public static void deleteMap(Device device, int suncontroller, String name) {
        try {
            InteropParameters parameters = getInteropParameters("deleteMap");
            parameters.addParameter(new InteropParameter("subcontroller", "" + suncontroller));
            parameters.addParameter(new InteropParameter("name", name));

            device.invoke("get", parameters, 15_000, Shared.isConnectionExternal);
        } catch (Exception e) {

        }
    }

    /**
     * Asks for "getBusDemands" for this controller's identifier within the from–to window, paged
     * by offset and limit; returns null when the reply raises SerializationException.
     */
    public static M_SPTP_Demand_Result getDemands(Device device, long from, long to, int offset, int limit) {
        InteropParameters parameters = getInteropParameters("getBusDemands");
        parameters.addParameter(new InteropParameter("controller", device.getIdentifier()));
        parameters.addParameter(new InteropParameter("from", String.valueOf(from)));
        parameters.addParameter(new InteropParameter("to", String.valueOf(to)));
        parameters.addParameter(new InteropParameter("offset", String.valueOf(offset)));
        parameters.addParameter(new InteropParameter("limit", String.valueOf(limit)));

        M_SPTP_Demand_Result lDemands = null;
        try {
            lDemands = device.invoke("get", parameters, 15_000, Shared.isConnectionExternal).getResponse();
        } catch (SerializationException ex) {
        }
        return lDemands;
    }

    public static Optional<RTZ32_Information_Programs> listPrograms(Device device) throws Exception {
        return INVOKE.LIST_PROGRAMS.getValue(device);
    }

    /**
     * A null payload gives an empty Optional. For any program other than 0, a second call fetches
     * program 0 and replaces the result's trolleys with program 0's, so getProgram(device, 3)
     * makes two calls; if program 0 comes back empty, get() throws NoSuchElementException.
     */
    public static Optional<RTZ32_Information_Program> getProgram(Device device, int program) throws Exception {
        Optional<InteropResponse> response = INVOKE.GET_PROGRAM.getResponse(device,
                new InteropParameter("program", "" + program)
        );
        Optional<RTZ32_Information_Program> output = response.get().getResponse() == null ? Optional.empty() : Optional.of(response.get().getResponse());

        if (output.isPresent() && program != 0) {
            output.get().configuration.rtz32.trolleys = getProgram(device, 0).get().configuration.rtz32.trolleys;
        }

        return output;
    }

    /**
     * The program number is sent as a decimal string; the reply comes back as a raw Optional.
     */
    public static Optional removeProgram(RTZ32_Controller rtz32, RTZ32_Information_Program program_information) throws Exception {
        return INVOKE.REMOVE_PROGRAM.getValue(rtz32,
                new InteropParameter("program", String.valueOf(program_information.program))
        );
    }

    public static Optional removeProgram(RTZ32_Controller rtz32, int program) throws Exception {
        return INVOKE.REMOVE_PROGRAM.getValue(rtz32,
                new InteropParameter("program", String.valueOf(program))
        );
    }

    public static Optional<Boolean> addProgram(Device device, RTZ32_Information_Program program) throws Exception {
        return INVOKE.ADD_PROGRAM.getValue(device, program);
    }

    /**
     * The map bytes are the body and the name is a parameter.
     */
    public static Optional<Boolean> addMap(Device device, byte[] map, String name) throws Exception {
        return INVOKE.ADD_MAP.getValue(device,map, new InteropParameter("name", name));
    }

    public static Optional<Boolean> deleteMap(Device device, String name) throws Exception {
        return INVOKE.DELETE_MAP.getValue(device, new InteropParameter("name", name));
    }

    /**
     * updateOperation must run first so program 0 is saved before this program; the saved body is
     * a sorted copy, and "type" eprom selects the validation mode.
     */
    public static Optional<RTZ32_Validation_Result> saveValidationEprom(Device device, RTZ32_Information_Program program) throws Exception {
        updateOperation(program, device);
        return INVOKE.SAVE_PROGRAM.getValue(device,
                sortVariablePhases(program),
                new InteropParameter("type", "eprom")
        );
    }

    /**
     * Same order as saveValidationEprom, with "type" normal.
     */
    public static Optional<RTZ32_Validation_Result> saveValidation(Device device, RTZ32_Information_Program program) throws Exception {
        updateOperation(program, device);
        return INVOKE.SAVE_PROGRAM.getValue(device, sortVariablePhases(program), new InteropParameter("type", "normal"));
    }

    /**
     * Same order, with "type" none; updateOperation itself saves program 0 through this method.
     */
    public static Optional<RTZ32_Validation_Result> saveProgramNoValidation(Device device, RTZ32_Information_Program program) throws Exception {
        updateOperation(program, device);
        return INVOKE.SAVE_PROGRAM.getValue(device, sortVariablePhases(program), new InteropParameter("type", "none"));
    }

    /**
     * Both bounds are sent as decimal strings.
     */
    public static Optional<RTZ32_Persistent_Configurations> listConfigurations(Device device, long from, long to) throws Exception {
        return INVOKE.LIST_CONFIGURATIONS.getValue(device, new InteropParameter("from", String.valueOf(from)), new InteropParameter("to", String.valueOf(to)));
    }

    public static Optional<RTZ32_Persistent_Configuration> getConfiguration(Device device, long timestamp) throws Exception {
        return INVOKE.GET_CONFIGURATION.getValue(device, new InteropParameter("timestamp", String.valueOf(timestamp)));
    }

    public static Optional<RTZ32_Configuration> getConfigurationPreview(Device device, RTZ32_Commands_Configuration_Write configurationWrite) throws Exception {
        return INVOKE.PREVIEW_CONFIGURATION.getValue(device, configurationWrite);
    }

    public static Optional<Object> getConfigurationReadTables(Device device) throws Exception {
        return INVOKE.GET_CONFIGURATION_READ_TABLES.getValue(device);
    }

    public static Optional<RTZ32_Synchronism_Source[]> getSyncSources(Device device) throws Exception {
        // Deserializes the reply as an array of sources through InteropResponse.getValue instead
        // of the unchecked cast used by INVOKE.getValue.
        return Optional.of(INVOKE.GET_SYNC_SOURCES.getResponse(device).get().getValue(RTZ32_Synchronism_Source[].class));
    }

    public static Optional<Boolean> setSyncSources(Device device, RTZ32_Synchronism_Source[] lsources) throws Exception {
        return INVOKE.SET_SYNC_SOURCES.getValue(device, lsources);
    }

    /**
     * Starts empty and replaces the value only on success, so any exception leaves an empty
     * Optional; the following NoException and IgnoreException methods follow the same pattern.
     */
    public static Optional<RTZ32_Information_Programs> listProgramsIgnoreException(Device device) {
        Optional<RTZ32_Information_Programs> output = Optional.empty();
        try {
            output = listPrograms(device);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<InteropResponse> printNoException(Device device, RTZ32_Configuration configuration, String format) {
        Optional<InteropResponse> output = Optional.empty();
        try {
            output = print(device, configuration, format);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<InteropResponse> printCourtNoException(Device device, RTZ32_Information_Program program, String format) {
        Optional<InteropResponse> output = Optional.empty();
        try {
            output = printCourt(device, program, format);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<InteropResponse> printCCTNoException(Device device, RTZ32_Information_Program program, String format) {
        Optional<InteropResponse> output = Optional.empty();
        try {
            output = printCCT(device, program, format);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<RTZ32_Information_Program> getProgramIgnoreException(Device device, int program) {
        Optional<RTZ32_Information_Program> output = Optional.empty();
        try {
            output = getProgram(device, program);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<Boolean> addProgramIgnoreException(Device device, RTZ32_Information_Program program) {
        Optional<Boolean> output = Optional.empty();
        try {
            output = addProgram(device, program);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional removeProgramIgnoreException(RTZ32_Controller rtz32, RTZ32_Information_Program program_information) {
        Optional<Boolean> output = Optional.empty();
        try {
            output = removeProgram(rtz32, program_information);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional removeProgramIgnoreException(RTZ32_Controller rtz32, int program) {
        Optional<Boolean> output = Optional.empty();
        try {
            output = removeProgram(rtz32, program);
        } catch (Exception ex) {
        }

        return output;
    }

    /**
     * Sorts the variable phases into a copy before calculating, unlike calculateTimes.
     */
    public static Optional<RTZ32_Calculate_TMAX_TIMF_Result> calculateTimesNoException(Device device, RTZ32_Information_Program program) {
        program = sortVariablePhases(program);
        Optional<RTZ32_Calculate_TMAX_TIMF_Result> output = Optional.empty();
        try {
            output = calculateTimes(device, program);
        } catch (Exception ex) {
        }

        return output;
    }

    /**
     * Program 0 is returned as the same instance. Any other program is cloned, so the caller's
     * object is not changed. Its non-empty variable phases are sorted by endTime ascending and
     * padded to 8 with new empty phases. Example: end times 30, empty, 10, 20 become 10, 20, 30
     * followed by five empty phases. If any step throws, the clone is returned with its phases as
     * they were, because the write-back is the last step.
     */
    public static RTZ32_Information_Program sortVariablePhases(RTZ32_Information_Program program) {
        if (program.program == 0) {
            return program;
        }
        // The clone keeps sorting from reordering the phases of an object the caller still holds.
        program = Serialization.clone(program);
        try {

            RTZ32_Configuration_Program_VariablePhase[] variablePhaseSorted = Stream
                    .of(program.configuration.rtz32.getProgram(program.program).variablePhases)
                    .filter(val -> !val.isEmpty())
                    .sorted(Comparator.comparingInt(val -> val.endTime))
                    .toArray(T -> new RTZ32_Configuration_Program_VariablePhase[T]);

            //Get array of variable phases
            RTZ32_Configuration_Program_VariablePhase[] variablePhases = new RTZ32_Configuration_Program_VariablePhase[8];

            //Fill with the sorted phases, padding the rest with empty ones
            for (int i = 0; i < variablePhases.length; i++) {
                // Only the first 8 sorted phases are kept; with fewer, the remaining slots get
                // fresh empty phases.
                if (variablePhaseSorted.length > i) {
                    variablePhases[i] = variablePhaseSorted[i];
                } else {
                    variablePhases[i] = new RTZ32_Configuration_Program_VariablePhase();
                }
            }

            // Replaces the array on the clone's own program entry, the same entry read above.
            program.configuration.rtz32.getProgram(program.program).variablePhases = variablePhases;
        } catch (Exception ex) {
        }
        return program;
    }

    public static Optional<Boolean> addMapIgnoreException(Device device, byte[] map, String name) {
        Optional<Boolean> output = Optional.empty();
        try {
            output = addMap(device, map, name);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<Boolean> deleteMapIgnoreException(Device device, String name) {
        Optional<Boolean> output = Optional.empty();
        try {
            output = deleteMap(device, name);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<DeviceAction> sendCommandsIgnoreException(Device device, DeviceCommands commands) {
        Optional<DeviceAction> output = Optional.empty();
        try {
            output = sendCommands(device, commands);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<Boolean> sendCommandsResponseIgnoreException(Device device, DeviceCommands commands) {
        Optional<Boolean> output = Optional.empty();
        try {
            output = sendCommandsResponse(device, commands);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<String[]> listMapsIgnoreException(Device device) {
        Optional<String[]> output = Optional.empty();
        try {
            output = listMaps(device);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<byte[]> getMapIgnoreException(Device device, String name) {
        Optional<byte[]> output = Optional.empty();
        try {
            output = getMap(device, name);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<RTZ32_Validation_Result> saveValidationIgnoreException(Device device, RTZ32_Information_Program program) {
        Optional<RTZ32_Validation_Result> output = Optional.empty();
        try {
            output = saveValidation(device, program);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<RTZ32_Validation_Result> saveValidationEpromIgnoreException(Device device, RTZ32_Information_Program program) {
        Optional<RTZ32_Validation_Result> output = Optional.empty();
        try {
            output = saveValidationEprom(device, program);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<RTZ32_Validation_Result> saveProgramNoValidationIgnoreException(Device device, RTZ32_Information_Program program) {
        Optional<RTZ32_Validation_Result> output = Optional.empty();
        try {
            output = saveProgramNoValidation(device, program);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<RTZ32_Persistent_Configurations> listConfigurationsIgnoreException(Device device, long from, long to) {
        Optional<RTZ32_Persistent_Configurations> output = Optional.empty();
        try {
            output = listConfigurations(device, from, to);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<RTZ32_Persistent_Configuration> getConfigurationIgnoreException(Device device, long timestamp) {
        Optional<RTZ32_Persistent_Configuration> output = Optional.empty();
        try {
            output = getConfiguration(device, timestamp);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<RTZ32_Configuration> getConfigurationPreviewIgnoreException(Device device, RTZ32_Commands_Configuration_Write configurationWrite) {
        Optional<RTZ32_Configuration> output = Optional.empty();
        try {
            output = getConfigurationPreview(device, configurationWrite);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<Object> getConfigurationReadTablesNoException(Device device) {
        Optional<Object> output = Optional.empty();
        try {
            output = getConfigurationReadTables(device);
        } catch (Exception ex) {
        }

        return output;
    }

    /**
     * True when getProgram returns a value; any exception counts as absent, and for a nonzero
     * number program 0 is fetched as well.
     */
    public static boolean existsProgram(RTZ32_Controller controller, int program) {
        Optional<RTZ32_Information_Program> pr = getProgramIgnoreException(controller, program);
        if (pr.isPresent()) {
            return true;
        }
        return false;
    }

    public static Optional<RTZ32_Synchronism_Source[]> getSyncSourcesNoException(Device device) {
        Optional<RTZ32_Synchronism_Source[]> output = Optional.empty();
        try {
            output = getSyncSources(device);
        } catch (Exception ex) {
        }

        return output;
    }

    public static Optional<Boolean> setSyncSourcesNoException(Device device, RTZ32_Synchronism_Source[] lsources) {
        Optional<Boolean> output = Optional.empty();
        try {
            output = setSyncSources(device, lsources);
        } catch (Exception ex) {
        }

        return output;
    }

    /**
     * Applies only to nonzero programs. It fetches program 0, moves the edited program's trolleys,
     * subtable group transitions and groups into it, then saves program 0 without validation. That
     * save calls updateOperation again, which does nothing when the fetched object's program field
     * is 0. If program 0 cannot be fetched, nothing is written.
     */
    public static void updateOperation(RTZ32_Information_Program informationProgram, Device device) throws Exception {
        if (informationProgram.program != 0) {
            Optional<RTZ32_Information_Program> operationProgram = getProgram(device, 0);

            if (operationProgram.isPresent()) {
                RTZ32_Information_Program program0 = operationProgram.get();
                // getProgram copies trolleys from program 0 into every other program, so edits
                // made on another program reach the device only by being copied back here.
                if (!Serialization.equals(program0.configuration.rtz32.trolleys, informationProgram.configuration.rtz32.trolleys)) {
                    program0.configuration.rtz32.trolleys = informationProgram.configuration.rtz32.trolleys;
                }

                try {
                    // Both assignments share one try, so if looking up the program entry throws,
                    // groups are not copied either and the save still goes ahead.
                    program0.configuration.rtz32.getProgram(informationProgram.program).subtableGroupTransitions = informationProgram.configuration.rtz32.getProgram(informationProgram.program).subtableGroupTransitions;
                    program0.configuration.rtz32.groups = informationProgram.configuration.rtz32.groups;
                } catch (Exception ex) {
                }

                saveProgramNoValidation(device, program0);
            }
        }
    }

    /**
     * Puts every operation of this class under the "colors" group; package-private so INVOKE and
     * the hand-built calls share it.
     */
    static InteropParameters getInteropParameters(String operation) {
        return getParameters("colors", operation);
    }

}
