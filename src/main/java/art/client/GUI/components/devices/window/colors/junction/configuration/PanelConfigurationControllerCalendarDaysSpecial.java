/*
 * Lets the user edit a configuration's list of special days, using a weekday combo above a
 * calendar of the current year. In edit mode, clicking a day first removes any stored entry with
 * the same day and month. It then either stores a new entry under the chosen weekday or, when the
 * blank choice is picked, removes the day's calendar mark. Each stored entry is shown as a green
 * interval labelled with its weekday's short name. Selecting the panel marks every stored entry
 * again from the configuration's list.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.calendar.CalendarInterval;
import art.library.gui.flat.calendar.FlatCalendarYear;
import art.library.gui.flat.listeners.FlatCalendarListener;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialDay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Calendar;

public class PanelConfigurationControllerCalendarDaysSpecial extends PanelConfigurationGeneric
{
private M_ControllerConfiguration m_controllerConfiguration=null;
private FlatTableInput table1=null;
private FlatCalendarYear flatCalendarYear=null;
private PanelConfigurationGeneric panel1=null;



public PanelConfigurationControllerCalendarDaysSpecial(M_ControllerConfiguration m_config)
{
m_controllerConfiguration=m_config;
initialise();
}

public void editable(boolean e)
{
super.editable(e);
grants();
}
public void selection()
{
reload();
}
public void deselection() {}
public void grants()
{
revalidate();
repaint();
}


private void reload()
{
	try
	{
		// An exception from the list or from any entry ends the loop without a message, so entries
		// after that point are left unmarked.
		for(M_SpecialDay sd:m_controllerConfiguration.lspecialDay) selection(sd);
	}
	catch (Exception e) {}

	grants();
	revalidate();
	repaint();
}

private void initialise()
{
	{
	// Index 0 is a blank entry, so combo index 0 means no weekday and indexes 1 to 7 run Monday to
	// Sunday, matching the weekday values handled in the switch below.
	String[] textWeekDays={Shared.getMessage(" "),
			               Shared.getMessage("Monday"),
			               Shared.getMessage("Tuesday"),
			               Shared.getMessage("Wednesday"),
			               Shared.getMessage("Thursday"),
			               Shared.getMessage("Friday"),
			               Shared.getMessage("Saturday"),
			               Shared.getMessage("Sunday")
			           };

	panel1=new PanelConfigurationGeneric();

	table1=new FlatTableInput(200);
	table1.addComboBox(Shared.getMessage("Weekday"),textWeekDays,22);
	table1.setEditable(true);
	table1.revalidate();
	panel1.setLayout(new BorderLayout());
	panel1.add(table1.getScrollPane(),BorderLayout.CENTER);
	panel1.setRaisedBorder(0,0,1,0);
	panel1.setSize(0,table1.getDimensionHeight()+1);
	} // panel 1

	{
 PanelConfigurationGeneric panel2=new PanelConfigurationGeneric();

 // The calendar opens on the year current when the panel is built.
 flatCalendarYear=new FlatCalendarYear(Calendar.getInstance().get(Calendar.YEAR),4,3);
 flatCalendarYear.addListener(new FlatCalendarListener()
 	{
 	public void selected(long timestamp)
 	{
 	Calendar c=Calendar.getInstance();
 	c.setTimeInMillis(timestamp);
 	// A click goes to the Calendar overload, which turns it into a special day.
 	selection(c);
 	}
 	});

 panel2.setLayout(new BorderLayout());
 panel2.add(flatCalendarYear,BorderLayout.CENTER);

 setLayout(new BorderLayout());
 add(panel1,BorderLayout.NORTH);
 add(panel2,BorderLayout.CENTER);
	}
}

/**
 * In edit mode, the day clicked becomes a special day run as the weekday chosen, in place of its
 * entry; the blank weekday makes it no longer special.
 */
private void selection(Calendar c)
{
// Outside edit mode, clicks on the calendar change nothing.
if (!isEditable()) return;
M_SpecialDay sd=new M_SpecialDay();
sd.day=c.get(Calendar.DAY_OF_MONTH);
// Calendar.MONTH counts from zero, so March gives 2 and is stored as 3.
sd.month=c.get(Calendar.MONTH)+1;
sd.weekday=table1.getValueIndex(Shared.getMessage("Weekday"));
// Only day and month are compared, so the list never holds two entries for the same date. A second
// click on a date replaces its earlier weekday.
m_controllerConfiguration.lspecialDay.removeIf(old->old.day==sd.day && old.month==sd.month);
if (sd.weekday==0)
	{
	// The interval carries only the day's start timestamp, which identifies the mark to take off
	// the calendar.
	CalendarInterval ci=new CalendarInterval();
	ci.timestamp1=sd.getTimestamp();
	flatCalendarYear.removeSelectionInterval(ci);
	return;
	}
m_controllerConfiguration.lspecialDay.add(sd);
selection(sd);
}

private void selection(M_SpecialDay day)
{
 CalendarInterval ci=new CalendarInterval();
 ci.timestamp1=day.getTimestamp();
 ci.timestamp2=0;
 ci.background=Color.green;
 ci.foreground=Color.black;
 // The weekday picks the label, for example 5 gives the Fri text. A value outside 0 to 7 leaves
 // the text as it was, and the interval is still added.
 switch(day.weekday)
		{
		case 0: ci.text="";break;
		case 1: ci.text=Shared.getMessage("Mon");day.weekday=1;break;
		case 2: ci.text=Shared.getMessage("Tue");day.weekday=2;break;
		case 3: ci.text=Shared.getMessage("Wed");day.weekday=3;break;
		case 4: ci.text=Shared.getMessage("Thu");day.weekday=4;break;
		case 5: ci.text=Shared.getMessage("Fri");day.weekday=5;break;
		case 6: ci.text=Shared.getMessage("Sat");day.weekday=6;break;
		case 7: ci.text=Shared.getMessage("Sun");day.weekday=7;break;
		}
 flatCalendarYear.addSelectionInterval(ci);
}

}
