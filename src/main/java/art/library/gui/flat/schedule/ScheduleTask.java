/*
 * Holds one scheduled entry: its time span as two Calendars, display data such as name, color,
 * description and folder, and an attached object.
 */
package art.library.gui.flat.schedule;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.util.Calendar;

public class ScheduleTask {

	public String name="";
	public Object object=null;
	/**
	 * The default color is read from the shared lookDesign when each task is created.
	 */
	public Color color=FlatGUI.lookDesign.getColor("button.color.selected.background");
	public Calendar calendarBegin=null;
	public Calendar calendarEnd=null;
	public String description="";
	public String folder="";

	public ScheduleTask(){
	}
	
	public ScheduleTask(long timestampBegin, long timestampFinish){
		setTimestamps(timestampBegin, timestampFinish);
	}

	public void setName(String name){
		this.name=name;
	}
	
	public void setObject(Object object){
		this.object=object;
	}
	
	public Object getObject(){
		return object;
	}
	
	public void setColor(Color color){
		this.color=color;
	}
	
	public void setDescription(String description){
		this.description=description;
	}
	
	/**
	 * Each call makes fresh Calendars in the default time zone. Until the first call both are
	 * null, and the timestamp getters throw NullPointerException.
	 */
	public void setTimestamps(long timestampBegin, long timestampFinish){
		calendarBegin=Calendar.getInstance();
		calendarEnd=Calendar.getInstance();
		
		calendarBegin.setTimeInMillis(timestampBegin);
		calendarEnd.setTimeInMillis(timestampFinish);
	}
	
	public long getTimestampBegin(){
		return calendarBegin.getTimeInMillis();
	}
	
	public long getTimestampEnd(){
		return calendarEnd.getTimeInMillis();
	}
	
	public int getMinutes(){
		// Whole minutes, truncated toward zero: 90,000 ms gives 1, and -90,000 ms gives -1.
		return (int)((calendarEnd.getTimeInMillis()-calendarBegin.getTimeInMillis())/(1000*60));
	}
	
	public String getDescription(){
		return description;
	}
}
