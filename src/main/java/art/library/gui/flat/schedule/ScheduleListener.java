package art.library.gui.flat.schedule;

public abstract class ScheduleListener {
}
