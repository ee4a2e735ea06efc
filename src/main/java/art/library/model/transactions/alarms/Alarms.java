/*
 * Keeps an in-memory register of alarm records keyed by device class, device identifier and alarm
 * name, fed from devices' live alarm state and from historical records, plus a separate map of
 * alarm descriptions keyed by class and alarm name. updateAlarms opens a record when a device
 * alarm carries a nonzero timestamp and none exists yet, and closes it when the timestamp returns
 * to zero, re-keying closed records with their deactivation time. Descriptions come from
 * getAlarmMessage, which reads the map loaded by setAlarmsInformation, so that map should be set
 * first or descriptions fall back to the raw alarm name. Each map has its own Mutex, and readers
 * get a copied list from getAlarmsList.
 */
package art.library.model.transactions.alarms;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarmHistorical;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.utils.synchro.Mutex;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

@JsonRootName("Alarms")
public class Alarms {

    private Mutex mutexMapAlarm = new Mutex();
    /**
     * Open alarms sit under "class.identifier.name"; closed ones under that key with the
     * deactivation timestamp appended.
     */
    private final Map<String, Alarm> mAlarm = new HashMap<>();

    private Mutex mutexMapAlarmInformation = new Mutex();
    /**
     * Replaced as a whole by setAlarmsInformation rather than edited in place.
     */
    private Map<String, AlarmInformation> mAlarmInformation = new HashMap<>();

    @JsonIgnore
    public void updateAlarms(List<UserAlarmConfiguration> lsessionAlarmConfiguration, List<Device> ldevice) {

        // Taken once, so every alarm closed in this call gets the same deactivation time.
        long timestamp = System.currentTimeMillis();
        try {

            // The write lock spans both the activation pass and the configuration pass, so readers
            // never see one done without the other.
            mutexMapAlarm.lockWrite();

            // update alarm activation
            for (Iterator<Device> iterator = ldevice.iterator(); iterator.hasNext();) {
                Device device = iterator.next();

                for (DeviceAlarms.MyAlarm myAlarm : device.getDeviceAlarms().getAlarms()) {
                    // Per-alarm try, so one failing alarm is skipped silently and the rest of the
                    // device's alarms are still processed.
                    try {

                        long alarmTimestamp = myAlarm.timestamp;

                        String alarmIdentifier = device.getClassName() + "." + device.getIdentifier() + "." + myAlarm.name;
                        Alarm alarm = mAlarm.get(alarmIdentifier);
                        if (alarm == null) {
                            // A zero timestamp means the alarm is not raised, so no record is
                            // created for it.
                            if (alarmTimestamp > 0) {
                                alarm = new Alarm();
                                alarm.alarmInformation = new AlarmInformation();
                                alarm.alarmInformation.clazz = device.getClassName();
                                alarm.alarmInformation.deviceIdentifier = device.getIdentifier();
                                alarm.alarmInformation.alarmName = myAlarm.name;

                                // Example: alarm "alarmPower" gives its configured description
                                // followed by the value of field "messagePower" as " (value )", or
                                // just the description when that field is absent.
                                alarm.alarmInformation.description = getAlarmMessage(device.getClassName(), myAlarm.name) + getValueString(device.getDeviceAlarms(), myAlarm.name.replace("alarm", "message"));

                                alarm.timestampActivation = alarmTimestamp;
                                // The severity was never copied, so every alarm showed as 0.
                                alarm.severity = myAlarm.severity;

                                mAlarm.put(alarmIdentifier, alarm);
                            }
                        } else {
                            // Only an active record is closed, so a zero timestamp seen again on
                            // later calls does nothing.
                            if ((alarmTimestamp == 0) && (alarm.isActive())) {
                                alarm.deactivate(timestamp);

                                // allow several between same
                                mAlarm.remove(alarmIdentifier);
                                // Example: key "X.D1.alarmPower" closed with deactivation time
                                // 5000 moves to "X.D1.alarmPower5000", freeing the base key for a
                                // new activation.
                                mAlarm.put(alarmIdentifier + alarm.timestampDeactivation, alarm);
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            }

            // update alarm configuration
            if (lsessionAlarmConfiguration.size() != 0) {
                Iterator<Map.Entry<String, Alarm>> it = mAlarm.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Alarm> entry = it.next();
                    Alarm alarm = entry.getValue();

                    for (UserAlarmConfiguration sessionAlarm : lsessionAlarmConfiguration) {
                        if (sessionAlarm.getIdentifier().equals(alarm.getIdentifier())) {
                            alarm.alarmUserConfiguration = sessionAlarm;
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Reached for failures outside the per-alarm try, such as a null list; the lock is
            // still released in finally.
            Logger.getLogger(Alarms.class.getName()).log(Level.INFO, "", e);
        } finally {
            mutexMapAlarm.releaseWrite();
        }
    }

    /**
     * Adds already-closed alarms, each stored under its key plus deactivation time, so they never
     * take the base key an open alarm uses; a repeated record overwrites the earlier one.
     */
    public void updateHistoricalAlarms(DeviceAlarmHistorical[] historicalAlarms, List<Device> lDevice) {
        try {
            mutexMapAlarm.lockWrite();
            for (DeviceAlarmHistorical historicalAlarm : historicalAlarms) {
                try {

                    // With no matching device, get() throws NoSuchElementException, and the catch
                    // below skips only that record.
                    Device device = lDevice.stream().filter(dev -> dev.getIdentifier().equals(historicalAlarm.identifier)).findAny().get();
                    String alarmIdentifier = device.getClassName() + "." + device.getIdentifier() + "." + historicalAlarm.alarm;

                    Alarm alarm = new Alarm();
                    alarm.alarmInformation = new AlarmInformation();
                    alarm.alarmInformation.clazz = device.getClass().getName();
                    alarm.alarmInformation.deviceIdentifier = device.getIdentifier();
                    alarm.alarmInformation.alarmName = historicalAlarm.alarm;

                    alarm.alarmInformation.description = getAlarmMessage(device.getClassName(), historicalAlarm.alarm) + getValueString(device.getDeviceAlarms(), historicalAlarm.alarm.replace("alarm", "message"));
                    
                    alarm.timestampActivation = historicalAlarm.tsActivation;
                    
                    alarm.deactivate(historicalAlarm.tsDeactivation);
                    
                    mAlarm.put(alarmIdentifier + alarm.timestampDeactivation, alarm);
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        } finally {
            mutexMapAlarm.releaseWrite();
        }
    }

    /**
     * Returns a snapshot list, so callers can iterate without holding the lock, though the Alarm
     * objects are the same instances held in the map; on any exception an empty list is returned.
     */
    public List<Alarm> getAlarmsList() {
        try {
            mutexMapAlarm.lockRead();
            return new ArrayList<>(mAlarm.values());
        } catch (Exception ex) {
            return new ArrayList<>();
        } finally {
            mutexMapAlarm.releaseRead();
        }
    }

    @JsonIgnore
    public static void getFields(String className, List<Field> lfield) {
        try {
            lfield.addAll(Arrays.asList(Class.forName(className).getDeclaredFields()));
            if (Class.forName(className).getSuperclass() != null) {
                getFields(Class.forName(className).getSuperclass().getName(), lfield);
            }
        } catch (Exception e) {

        }
    }

    @JsonIgnore
    public static long getValue(Object object, String fieldName) throws Exception {

        try {
            Field field = object.getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.getLong(object);
        } catch (Exception e) {

            try {
                Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.getLong(object);
            } catch (Exception e1) {

            }
        }
        return 0;
    }

    @JsonIgnore
    public static String getValueString(Object object, String fieldName) throws Exception {

        try {
            Field field = object.getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return " (" + field.get(object).toString() + " )";
        } catch (Exception e) {

            try {
                Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                return " (" + field.get(object) +  " )";
            } catch (Exception e1) {

            }
        }
        return "";
    }

    /**
     * A missing entry makes the lookup throw, so the caught exception leaves the result as the key
     * itself.
     */
    public String getAlarmMessage(String clazz, String key) {
        String result = key;

        // Locked before the try, so the finally only releases a lock actually taken.
        mutexMapAlarmInformation.lockRead();
        try {
            AlarmInformation alarmInformation = mAlarmInformation.get(clazz + "." + key);
            result = alarmInformation.description;
        } catch (Exception e) {
            
        } finally{
            mutexMapAlarmInformation.releaseRead();
        }

        return result;
    }

    /**
     * Duplicate identifiers make toMap throw IllegalStateException; it is logged and the previous
     * map stays in place because the assignment never happens.
     */
    public void setAlarmsInformation(List<AlarmInformation> alarmsInformation) {

        mutexMapAlarmInformation.lockWrite();
        try {

            // easier to locate alarm information
            mAlarmInformation = alarmsInformation.stream()
                    .collect(Collectors.toMap(t -> t.getIdentififer(), t -> t));

        } catch (Exception e) {
            Logger.getLogger(Alarms.class.getName()).log(Level.INFO, "", e);
        } finally {
            mutexMapAlarmInformation.releaseWrite();
        }
    }
}
