package art.client.GUI.components.window.scheduler;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.scheduleprocedure.WindowProcedureView;
import art.client.GUI.components.window.scheduleprocedure.WindowScheduleProcedureView;
import art.client.invokes.InvokesTransactions;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.transactions.client.ParametersWindow;
import art.library.model.transactions.client.WorkspaceState;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.scheduler.ScheduledTaskProcedure;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.tutor.gui.WindowProcedureEditor;
import art.library.tutor.gui.executor.WindowProcedureExecutor;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Procedures are written in the editor, sent from the sender, scheduled in the editor
 * and the viewer, and a due manual one is accepted in its pop-up; all on the stand-in.
 */
public class ProceduresAndSchedulesTest
{
	static StandInImplementation standIn;

	@BeforeAll
	static void start() throws Exception
	{
		standIn = login();
		addResetCoMacro();
	}

	/**
	 * Stores a procedure in folder Tunnel whose single step is an information action naming the
	 * Reset CO macro, and returns the object that was sent; executing it is expected to send one
	 * reset command to CO-01.
	 */
	private static Procedure procedure(String name) throws Exception
	{
		Procedure procedure = new Procedure();
		procedure.folder = "Tunnel";
		procedure.name = name;
		ProcedureElementInformationAction action = new ProcedureElementInformationAction();
		action.macroFolder = "Tunnel";
		action.macroName = "Reset CO";
		procedure.lelement.add(action);
		InvokesTransactions.addProcedure(procedure);
		return procedure;
	}

	/**
	 * Stores a scheduled task that runs once at the given epoch-millisecond timestamp; it also
	 * stores a procedure with the same name as the task, which the task runs.
	 */
	private static ScheduledTask task(String name, long timestamp) throws Exception
	{
		ScheduledTask task = new ScheduledTask();
		task.folder = "Tunnel";
		task.name = name;
		task.scheduledTask = new ScheduledTaskProcedure();
		task.scheduledTask.procedure = procedure(name);
		task.scheduledTask.specificTimestamp = timestamp;
		InvokesTransactions.addScheduledTask(task);
		return task;
	}

	@Test
	void editorSavesANewProcedureWithAStep() throws Exception
	{
		GuiManager.newTutorWindow();
		WindowProcedureEditor window = opened(WindowProcedureEditor.class);
		click(window, "&Edit");
		click(window, "&New");
		// New makes every text field of the editor editable; the name and folder fields are then
		// reached by reflection through field.
		waitFor(() -> findAll(window, JTextField.class).stream().allMatch(JTextField::isEditable));
		JTextField name = field(window, "textName"), folder = field(window, "textFolder");
		// without a name it is not saved
		answerNext("Tunnel/Reset CO");
		// The queued reply answers the dialog that Add step opens, giving the macro as folder and
		// name joined by a slash.
		click(window, "Add step");
		FlatTableVerticalFilter steps = field(window, "tableSteps");
		waitFor(() -> steps.tableData.data.size() == 1);
		click(window, "&Save");
		// the save has run once the event thread has taken the click
		edt(() -> {});
		// The first Save was made with the name field still blank, so no stored procedure may have
		// a null or empty name.
		assertTrue(Arrays.stream(InvokesTransactions.getProceduresSummary("")).noneMatch(procedure -> procedure.name == null || procedure.name.isEmpty()));
		// Once a name and folder are filled in, saving again stores the same step, which is read
		// back below.
		name.setText("Close tunnel");
		folder.setText("Tunnel");
		click(window, "&Save");
		waitFor(() -> InvokesTransactions.getProcedure("Close tunnel", "Tunnel") != null);
		ProcedureElementInformationAction step = (ProcedureElementInformationAction) InvokesTransactions.getProcedure("Close tunnel", "Tunnel").lelement.get(0);
		assertEquals("Reset CO", step.macroName);
	}

	// a procedure renamed and saved while the server refuses the add is still stored under its old name
	@Test
	void editorKeepsARenamedProcedureWhoseAddIsRefused() throws Exception
	{
		procedure("Evacuate");
		// Any editor already open is noted first, so that opened waits for the newly created
		// window and not the earlier one.
		WindowProcedureEditor other = window(WindowProcedureEditor.class);
		GuiManager.newTutorWindow();
		WindowProcedureEditor window = opened(WindowProcedureEditor.class, each -> each != other);
		click(window, "&Edit");
		PanelTreeFolderObjects tree = field(window, "treeProcedures");
		JTextField name = field(window, "textName");
		// Selects the tree row whose last path component reads Evacuate; the editor fills its name
		// field from that selection, and the wait checks this before the field is renamed.
		edt(() -> IntStream.range(0, tree.tree.getRowCount()).filter(row -> "Evacuate".equals(tree.tree.getPathForRow(row).getLastPathComponent().toString())).forEach(tree.tree::setSelectionRow));
		waitFor(() -> "Evacuate".equals(name.getText()));
		edt(() -> name.setText("Evacuate all"));
		refusingAdds(standIn, () ->
		{
			click(window, "&Save");
			// An empty task on the event thread returns only after the Save click queued before it
			// has been handled.
			edt(() -> {});
		});
		assertNotNull(InvokesTransactions.getProcedure("Evacuate", "Tunnel"));
		// Closes this editor so it does not stay open during the later tests.
		edt(window::dispose);
	}

	@Test
	void senderRunsTheMacrosOfAProcedure() throws Exception
	{
		// The command count is taken first, so the check holds however many commands earlier tests
		// already sent to CO-01.
		int before = standIn.getCommands("CO-01").size();
		GuiManager.newTutorExecutorWindow(procedure("Ventilate"));
		click(opened(WindowProcedureExecutor.class), "Execute");
		waitFor(() -> standIn.getCommands("CO-01").size() == before + 1);
		assertEquals(Boolean.TRUE, ((CoCommands) standIn.getCommands("CO-01").get(before)).reset);
	}

	// A workspace gives the sender back its tabs in their saved order, though it is applied before
	// the sender's content is built.
	@Test
	void workspaceReopensTheTabsOfTheSender() throws Exception
	{
		// Holds what a saved workspace keeps for one sender window: its class, an identifier, a
		// size, and a state listing three procedures in order.
		ParametersWindow parameters = new ParametersWindow();
		parameters.className = WindowProcedureExecutor.class.getName();
		parameters.identifier = "sender-1";
		parameters.w = 800;
		parameters.h = 600;
		WorkspaceState state = new WorkspaceState(WindowProcedureExecutor.class.getName());
		state.saveValue("procedures", new Procedure[] {procedure("Open lanes"), procedure("Close lanes"), procedure("Ventilate")});
		parameters.lWorkspaceState = List.of(state);
		GuiManager.openWindowWithParameters(parameters);
		// The identifier picks out this particular sender, and the three tab titles must appear in
		// the order the procedures were saved.
		waitFor(() -> window(WindowProcedureExecutor.class, window -> "sender-1".equals(window.identifier)
				&& findAll(window, FlatTabbedPane.class).stream().anyMatch(tabs -> tabs.getTabCount() == 3
						&& "Open lanes".equals(tabs.getTitleAt(0)) && "Close lanes".equals(tabs.getTitleAt(1)) && "Ventilate".equals(tabs.getTitleAt(2)))) != null);
	}

	@Test
	void scheduleEditorSchedulesAProcedure() throws Exception
	{
		procedure("Night");
		GuiManager.newScheduleEditorWindow();
		WindowScheduler window = opened(WindowScheduler.class);
		click(window, "&Edit");
		// Three answers queued in order for the prompts that New raises: the task name, the
		// procedure as folder/name, and the run time.
		answerNext("Night run", "Tunnel/Night", "2031-01-01 22:00");
		click(window, "&New");
		waitFor(() -> InvokesTransactions.getScheduledTask("Night run", "Tunnel") != null);
		ScheduledTask task = InvokesTransactions.getScheduledTask("Night run", "Tunnel");
		// The expected time is parsed in the JVM's default time zone, so the client must read the
		// typed time in that same zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2031-01-01 22:00").getTime(), task.scheduledTask.specificTimestamp);
		assertEquals("Night", task.scheduledTask.procedure.name);
	}

	@Test
	void viewerListsTheDayAndDisablesATask() throws Exception
	{
		// 23:59 today keeps this task inside the current day; "Next year" is set 366 days ahead,
		// which is 31,622,400,000 ms, a value past the int range, so the long literal is needed.
		Calendar evening = Calendar.getInstance();
		evening.set(Calendar.HOUR_OF_DAY, 23);
		evening.set(Calendar.MINUTE, 59);
		task("Later today", evening.getTimeInMillis());
		task("Next year", System.currentTimeMillis() + 366L * 86400000);
		GuiManager.newProceduresScheduleWindow();
		WindowScheduleProcedureView window = opened(WindowScheduleProcedureView.class);
		PanelScheduler panel = findAll(window, PanelScheduler.class).get(0);
		waitFor(() -> !panel.tableTasks.tableData.data.isEmpty());
		// Each table row is a PanelScheduler.TaskRow; their tasks are gathered to check which ones
		// the day's list holds.
		List<ScheduledTask> lTask = panel.tableTasks.tableData.data.stream().map(row -> ((PanelScheduler.TaskRow) row).task).collect(Collectors.toList());
		assertTrue(lTask.stream().noneMatch(task -> task.name.equals("Next year")));
		ScheduledTask task = lTask.stream().filter(each -> each.name.equals("Later today")).findFirst().get();

		GuiManager.newScheduleViewerWindow(task);
		WindowProcedureView view = opened(WindowProcedureView.class);
		// After the Enabled click, the wait reads the task back from the server until its enabled
		// flag is false.
		click(view, "&Enabled");
		waitFor(() -> !InvokesTransactions.getScheduledTask("Later today", "Tunnel").scheduledTask.enabled);
	}

	@Test
	void dueManualProcedureIsAccepted() throws Exception
	{
		// The reply is queued before the task is stored, because the pop-up can open as soon as
		// the controller finds the task; a timestamp one second in the past makes it due at once.
		answerNext("yes");
		task("Due now", System.currentTimeMillis() - 1000);
		// the controller asks every five seconds
		waitFor(() -> standIn.getScheduledProcedureState("Due now") != null);
		assertEquals("yes", standIn.getScheduledProcedureState("Due now"));
	}

	/**
	 * Looks up a field declared in the object's own class only, not in its superclasses, and turns
	 * off access checks before reading it; the cast to T is unchecked, so a wrong type fails only
	 * where the value is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object object, String name) throws Exception
	{
		java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}
}
