/*
 * Polls the transactions service every 5 s for manually scheduled procedures and opens a
 * ScheduledTaskPopup for each one that needs the user's attention. It does this only while at
 * least one GUI window exists. Shown popups are remembered by task name with the time they were
 * last seen, which decides whether a task is shown again. A single instance is created lazily
 * through getSingletonControllerProcedures.
 */
package art.client.controllers;

import art.client.GUI.components.ScheduledTaskPopup;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesTransactions;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.SerializationException;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.tutor.Procedure;

import java.util.HashMap;
import java.util.Optional;
import java.util.stream.Stream;

public class ControllerProcedures extends Thread {

	/**
	 * Task name to the procedure copy made when its popup was last shown. Entries are never
	 * removed.
	 */
	private final HashMap<String, MyProcedure> mPopUpsOpenProcedure = new HashMap<>();
	private static ControllerProcedures controllerProcedures;
	
	private ControllerProcedures() {
		super();
		this.setName("Controller Procedures");
	}

	@Override
	public void run() {
		while (!this.isInterrupted()) {
			try {
				Thread.sleep(5000);
				ScheduledTask[] scheduledTaskManual = InvokesTransactions.getScheduledProceduresManual();
				if (scheduledTaskManual == null) {
					continue;
				}
				// Without any open window there is nothing to show the popup over, so the whole
				// batch waits for the next cycle.
				if (!getReferenceWindow().isPresent()) {
					continue;
				}
				Stream.of(scheduledTaskManual).forEach(this::processTask);
			} catch (Exception ex) {
			}
		}

	}

	private void processTask(ScheduledTask scheduledtask) {
		if (!taskIsNotNull(scheduledtask))
			return;
		try {
			// A task not yet recorded opens a popup only if the service says it is valid now. An
			// unrecorded, invalid task fails on the null lookup below, and the exception is
			// ignored.
			if (!mPopUpsOpenProcedure.containsKey(scheduledtask.name)
					&& InvokesTransactions.isScheduledProcedureValid(scheduledtask, System.currentTimeMillis())) {
				notifyTaskToClient(scheduledtask);
				return;
			}

			// A task seen within the last 30 s just has its time refreshed. Because polls come
			// every 5 s, a task keeps being refreshed while it is returned. It is shown again only
			// after it has been absent for more than 30 s, for example when it reappears 40 s
			// after it was last seen.
			if (mPopUpsOpenProcedure.get(scheduledtask.name).timeStamp >= System.currentTimeMillis() - 30000) {
				mPopUpsOpenProcedure.get(scheduledtask.name).timeStamp = System.currentTimeMillis();
			} else {
				mPopUpsOpenProcedure.get(scheduledtask.name).timeStamp = System.currentTimeMillis();

				notifyTaskToClient(scheduledtask);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The map is updated before the popup opens, which replaces any previous entry with a fresh
	 * timestamp.
	 */
	private void notifyTaskToClient(ScheduledTask scheduledtask) throws SerializationException {

		MyProcedure p = new MyProcedure(scheduledtask.scheduledTask.procedure);
		mPopUpsOpenProcedure.put(scheduledtask.name, p);

		new ScheduledTaskPopup(scheduledtask);

	}

	/**
	 * A field-by-field copy of the task's procedure plus the time the copy was made, which
	 * processTask compares against the 30 s window.
	 */
	public class MyProcedure extends Procedure {

		public MyProcedure(Procedure p) {
			super();
			this.description = p.description;
			this.folder = p.folder;
			this.historical = p.historical;
			this.lelement = p.lelement;
			this.name = p.name;
			this.sx = p.sx;
			this.sy = p.sy;
			this.tx = p.tx;
			this.ty = p.ty;
			this.timeStamp = System.currentTimeMillis();
		}

		public long timeStamp;

	}

	private static Optional<FlatWindow> getReferenceWindow() {
		return GuiManager.getWindows().stream().findAny();
	}

	private static boolean taskIsNotNull(ScheduledTask scheduledtask) {
		return null != scheduledtask && null != scheduledtask.scheduledTask
				&& null != scheduledtask.scheduledTask.procedure && null != scheduledtask.scheduledTask.procedure.name;
	}

	/**
	 * Created on first call and returned on every later one; the caller must start the thread.
	 */
	public static ControllerProcedures getSingletonControllerProcedures() {
		if (controllerProcedures == null) {
			controllerProcedures = new ControllerProcedures();
		}
		return controllerProcedures;
	}

}
