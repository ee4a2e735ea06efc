/*
 * Runs a background thread that polls alarms every alarmsPolling seconds. Each pass loads the
 * user's alarm configuration once, if it is still empty, and checks SOS devices for pending calls.
 * It also refreshes the expired-data alarm of travel-time segments and updates the alarm model. It
 * then raises a popup once per alarm and plays a sound for each qualifying alarm. All state comes
 * from the shared Shared.model and Shared.configuration.
 */
package art.client.controllers;

import art.client.GUI.alarms.controllers.AlarmNotificationPopupController;
import art.client.GUI.alarms.controllers.AlarmSosPopupController;
import art.client.GUI.alarms.controllers.AlarmSoundController;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarmHistorical;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.transactions.alarms.Alarm;
import art.library.utils.licence.Licence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

public class ControllerAlarms extends Thread
{

    /**
     * Unique identifiers of alarms that already produced a popup. Entries are never removed, so
     * each alarm notifies at most once for the life of this thread.
     */
    private List<String> lfiredNotificationAlarms;
    private long timestampInit;
    private AlarmNotificationPopupController popupController;


    public ControllerAlarms()
    {
        super();
        this.setName("Controller Alarms");
        this.timestampInit = System.currentTimeMillis();
        this.lfiredNotificationAlarms = new ArrayList<>();
        this.popupController = new AlarmNotificationPopupController();
    }


    @Override
    public void run()
    {
        while (!this.isInterrupted())
        {
            long timetowait, startTimestamp = System.currentTimeMillis();
            try
            {
                reload();
                // Sleeps for the rest of the period. For example, with alarmsPolling 5 and a
                // reload of 1200 ms, it sleeps 3800 ms. The min caps the wait at one full period.
                // With alarmsPolling 0 the wait is never positive, so reloads run back to back.
                timetowait = ((Shared.configuration.alarmsPolling * 1000) - (System.currentTimeMillis() - startTimestamp));
                timetowait = Math.min(timetowait, (Shared.configuration.alarmsPolling * 1000));
                if (timetowait > 0)
                {
                    try
                    {
                        sleep(timetowait);
                    }
                    catch (InterruptedException exception)
                    {
                        // Restores the interrupt flag cleared by sleep so the while condition ends
                        // the loop.
                        this.interrupt();
                    }
                }
            }
            catch (Exception ex)
            {
                Logger.getLogger(ControllerAlarms.class.getName()).log(Level.INFO, "", ex);
            }
        }
    }

    private void reload()
    {

        try
        {
            if(Shared.model==null)return;

            // The configuration is fetched only when the list exists but is empty. A null list
            // does not trigger it. A failed fetch leaves the list empty, so the next pass tries
            // again.
            if (Shared.model.currentSession != null && Shared.model.currentSession.configuration != null && Shared.model.currentSession.configuration.lalarmConfiguration != null && Shared.model.currentSession.configuration.lalarmConfiguration.size() < 1)
            {
                loadUserAlarmsConfiguration();
            }

            try
            {
                // Errors from SOS or segment processing are ignored so that the alarm update below
                // still runs.
                Shared.model.modelDevices.getDevices(Sos.class.getName()).forEach(sos -> {checkSosIncomingCalls(sos);});
                Shared.model.modelDevices.getDevices(Segment.class.getName()).stream().map(d->(Segment) d).forEach(device->{updateSegmentAlarmsREMOVEME(device);} );
            }
            catch (Exception e)
            {
            }
            Shared.model.modelAlarms.updateAlarms(Shared.model.currentSession.configuration.lalarmConfiguration, Shared.model.modelDevices.getDevicesListRead());
            if (Shared.model.currentSession.configuration == null)
            {
                return;
            }

            if (Shared.model.modelAlarms.getAlarmsList().size() < 1)
            {
                return;
            }
            for (Alarm alarm : Shared.model.modelAlarms.getAlarmsList())
            {
                // Only enabled-by-user alarms that are active and neither validated nor confirmed
                // can notify or sound.
                if (alarm.alarmUserConfiguration != null && !alarm.alarmUserConfiguration.disable && !alarm.wasValidated() && !alarm.wasConfirmed() && alarm.isActive())
                {
                    if (alarm.alarmUserConfiguration.notification && alarm.getCountDownNotification() == 0 && !lfiredNotificationAlarms.contains(alarm.getUniqueIdentifier()))
                    {
                        // The identifier is recorded before the isEnabled check, so an alarm that
                        // is disabled at this moment never gets a popup later.
                        lfiredNotificationAlarms.add(alarm.getUniqueIdentifier());
                        if(!alarm.isEnabled())continue;
                        this.popupController.createNewPopupWindow(alarm);
                    }
                    // Unlike the popup, the sound has no record of what already played. It plays
                    // on every pass while the sonority countdown is 0 and the alarm is enabled.
                    if (alarm.alarmUserConfiguration.sound && alarm.getCountDownSonority() == 0 && alarm.isEnabled())
                    {
                        AlarmSoundController.play();
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Only inactive historical alarms are passed on; active ones are filtered out before the model
     * update.
     */
    public void reload(DeviceAlarmHistorical[] deviceAlarmsHistorical)
    {
        Shared.model.modelAlarms.updateHistoricalAlarms(Stream.of(deviceAlarmsHistorical).filter(alarm->!alarm.active).toArray(DeviceAlarmHistorical[]::new), Shared.model.modelDevices.getDevicesList());
    }

    private void checkSosIncomingCalls(Device sos){
        // Opens the SOS popup when any alarm named alarm_pending_call or
        // alarm_maintenance_pending_call, ignoring case, has a positive timestamp.
        if(0<sos.getDeviceAlarms().getAlarms().stream().filter(a->a.name.equalsIgnoreCase("alarm_pending_call")||a.name.equalsIgnoreCase("alarm_maintenance_pending_call")).filter(a->a.timestamp>0).count()){
            AlarmSosPopupController.sosWithPendingCall((Sos) sos);
        }
    }
    
	/**
	 * Clears alarm_expired_data when current data exists and has not expired. Otherwise, it raises
	 * the alarm only when getAlarm reports 0 or less, so an alarm already raised is not set again.
	 */
	private void updateSegmentAlarmsREMOVEME(Segment device)
	{
		if (device.getDeviceStatus().currentData != null)
		{
			if (!device.getDeviceStatus().currentData.expired)
			{
				device.setAlarm("alarm_expired_data", false);
			} else
				if (device.getAlarm("alarm_expired_data") <= 0)
					device.setAlarm("alarm_expired_data", true);

		} else
			if (device.getAlarm("alarm_expired_data") <= 0)
				device.setAlarm("alarm_expired_data", true);
	}


    private void loadUserAlarmsConfiguration()
    {
        try
        {

            ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());

            // The principal name is sent encrypted, as the body of a getAlarmsUserConfiguration
            // request to the transactions server, together with the configured language.
            String[] username = new String[]
            { Licence.encrypt(Shared.model.currentSession.getUsernamePrincipal()) };
            InteropParameters parameters = new InteropParameters();
            parameters.addParameter(new InteropParameter("service", "transactionsserver"));
            parameters.addParameter(new InteropParameter("operation", "getAlarmsUserConfiguration"));
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addBodycontent(username);

            // Arrays.asList gives a fixed-size list backed by the returned array.
            Shared.model.currentSession.configuration.lalarmConfiguration = Arrays.asList(controller.getAlarmsUserConfiguration(parameters));
        }
        catch (Exception e)
        {
        }
    }

}
