/*
 * Answers whether the current session may visit, edit or execute a feature, and maps some window
 * classes to the permission they need. Custom permissions are matched by group and name against
 * the session's configured permission features, with the user "root" as a fallback. Other
 * permissions go through hasPermission, which checks a name that is a device key against the
 * readable or writable device lists, lets BYPASS through, and otherwise asks the current session.
 * Each public check catches exceptions and returns false. lPermission is a shared cache that
 * existsPermission loads lazily from the transactions controller.
 */
package art.client.permissions;

import art.client.GUI.components.debugger.WindowDebugger;
import art.client.GUI.components.window.scheduleprocedure.WindowScheduleProcedureView;
import art.client.GUI.components.window.scheduler.WindowScheduler;
import art.client.controllers.ControllerTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.permissions.interfaces.IPermission;
import art.library.model.devices.Device;
import art.library.model.transactions.permissions.ListPermission;
import art.library.model.transactions.permissions.PermissionFeature;
import art.library.tutor.gui.WindowProcedureEditor;
import art.library.tutor.gui.executor.WindowProcedureExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SessionPermissionsStore extends PermissionConstants {

    /**
     * The lookup needs an exact class match. A subclass of a listed window is not found and gets
     * BYPASS.
     */
    private static final Map<Class, IPermission> mapClassPermissions = //
            Collections.unmodifiableMap(new HashMap<Class, IPermission>() {{
                put(WindowProcedureExecutor.class, PERMISSION.PROCEDURES);
                put(WindowProcedureEditor.class, PERMISSION.PROCEDURES);
                put(WindowScheduler.class, PERMISSION.SCHEDULETASKS);
                put(WindowScheduleProcedureView.class, PERMISSION.SCHEDULETASKS);
                put(WindowDebugger.class, PERMISSION.DEBUG);
            }});
    
    /**
     * Stays null until the first existsPermission call. If the fetch fails it stays null, and the
     * next call tries again.
     */
    public static ListPermission lPermission;

    public static IPermission getPermissionForClass(final Class clazz) {

        // Unlisted classes get BYPASS. hasPermission grants BYPASS unless its name also matches a
        // device key.
        return mapClassPermissions.getOrDefault(clazz, PERMISSION.BYPASS);
    }

    /**
     * For a CustomPermission the feature plays no part, so visit, edit and execute all give the
     * same answer.
     */
    public static boolean getVisitPermissionFor(final IPermission permission) {
        try {
            return permission instanceof CustomPermission ? //
                    getCustomPermission(CustomPermission.class.cast(permission)) //
                    : hasPermission(permission, PERMISSION_FEATURE.VISIT);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getEditPermissionFor(final IPermission permission) {
        try {
            return permission instanceof CustomPermission ? //
                    getCustomPermission(CustomPermission.class.cast(permission)) //
                    : hasPermission(permission, PERMISSION_FEATURE.EDIT);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getExecutePermissionFor(final IPermission permission) {
        try {
            return permission instanceof CustomPermission ? //
                    getCustomPermission(CustomPermission.class.cast(permission)) //
                    : hasPermission(permission, PERMISSION_FEATURE.EXECUTE);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getCustomPermission(final CustomPermission cp) {
        try {
            Optional<PermissionFeature> permissionFeatureOpt = //
                    Shared.model.currentSession.configuration.permissions.lPermissionFeature.stream() //
                            .filter(pf -> pf.group.equals(cp.getCustomPermissionGroup())
                                    && pf.name.equals(cp.getCustomPermissionName())) //
                            .findAny();
            // Any configured feature with the same group and name grants access. Otherwise only a
            // session user whose identifier is "root" passes. If there is no session user, get()
            // throws and the catch returns false.
            return permissionFeatureOpt.isPresent() ? //
                    true //
                    : ModelSession.getSessionUser().get().getIdentifier().equals("root");
        } catch (Exception ex) {
            return false;
        }
    }

    private static boolean existsPermission(final String group, final String name) {
        if (lPermission == null) {
            try {
                // The permission list is requested in the configured general language.
                lPermission = ((ControllerTransactions) Shared.model.getController(ControllerTransactions.class
                        .getName())).getPermissions(Shared.configuration.general.language);
            } catch (Exception e) {
            }
        }

        // Requires a match on both group and name. An unloaded list gives false.
        return lPermission != null ?
                lPermission.permissionsFeature.stream()
                    .anyMatch(pf -> pf.group.equals(group) && pf.name.equals(name))
                : false;
    }

    private static boolean hasPermission(final IPermission permission, final PERMISSION_FEATURE permissionFeature) {

        try {
            // The device check comes first, so a name that is both a device key and BYPASS's name
            // is decided by the device lists. A non-device name other than BYPASS is resolved by
            // the session's permission feature, using the feature enum's toString as the key.
            return Shared.model.modelDevices.getDevices().containsKey(permission.getPermissionName())
                    ? hasPermissionDevice(permission, permissionFeature)
                    : PERMISSION.BYPASS.getPermissionName().equals(permission.getPermissionName()) ?
                    true
                    : Shared.model.currentSession.getPermissionFeature(permission.getPermissionName(),
                    permissionFeature.toString());
        } catch (Exception e) {
            // Pilla cualquier error para no estopear la aplicación
            return false;
        }
    }

    private static boolean hasPermissionDevice(final IPermission permission, final PERMISSION_FEATURE permissionFeature) {

        try {
            List<Device> lDevices;

            // VISIT needs the device in the readable list. EDIT and EXECUTE both need it in the
            // writable list.
            switch (permissionFeature) {
                case VISIT:
                    lDevices = Shared.model.modelDevices.getDevicesListRead();
                    break;
                case EDIT:
                case EXECUTE:
                    lDevices = Shared.model.modelDevices.getDevicesListWrite();
                    break;
                default:
                    throw new AssertionError();
            }

            // Access is granted when any device in the chosen list has an identifier equal to the
            // permission name.
            return lDevices.parallelStream() //
                    .map(Device::getIdentifier) //
                    .anyMatch(id -> id.equals(permission.getPermissionName()));
        } catch (Exception e) {
            return false;
        }

    }
}
