package art.client.GUI.components.devices.window.colors.rtz.send;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.rtz.send.RTZ32_PanelSend_Configuration.SEND_MODE;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Configuration_Write;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Choice of what to write to an RTZ32 controller: the operation tables and any of the 18
 * distributions. With a preview the choice is among the working copies stored on the server,
 * otherwise among the programs of the configuration shown.
 */
public class RTZ32_PanelSend_TableSelection extends ArticFlatPanel
{
	private RTZ32_Controller controller = null;
	private RTZ32_ControllerConfiguration configuration = null;
	private SEND_MODE mode = null;

	private FlatPanel panelChecks = null;
	private FlatCheckBox checkOperationTables = null;
	/**
	 * Index i holds distribution i + 1, so the numbers run from 1 to 18.
	 */
	private FlatCheckBox[] checkPrograms = new FlatCheckBox[18];
	private Runnable changeListener = null;

	public RTZ32_PanelSend_TableSelection(RTZ32_Controller controller, RTZ32_ControllerConfiguration configuration, SEND_MODE mode)
	{
		this.controller = controller;
		this.configuration = configuration;
		this.mode = mode;
		initialise();
		// In preview this already asks the server for the working copies.
		reloadTree();
	}

	/**
	 * Runs on every click of any box, the operation tables included.
	 */
	public void setChangeListener(Runnable changeListener)
	{
		this.changeListener = changeListener;
	}

	/**
	 * Commands that write what is ticked: the operation tables and the numbers of the ticked
	 * distributions.
	 */
	public RTZ32_ControllerCommands getCommands()
	{
		RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
		commands.online = new RTZ32_Commands_Online();
		commands.online.configurationWrite = new RTZ32_Commands_Configuration_Write();
		// A controller whose configuration was not read yet has none; with a preview the working
		// copies on the server are written.
		commands.online.configurationWrite.configuration = (configuration != null) ? configuration.rtz32 : null;
		commands.online.configurationWrite.operationTables = checkOperationTables.isSelected();
		List<Integer> programs = new ArrayList<>();
		for (int i = 0; i < checkPrograms.length; i++)
		{
			// A box must be both ticked and enabled, so a box disabled by reloadTree is never
			// sent. Example: ticks on boxes 1 and 3 give programs [1, 3].
			if (checkPrograms[i].isSelected() && checkPrograms[i].isEnabled()) programs.add(i + 1);
		}
		commands.online.configurationWrite.programs = programs;
		// Distribution tables are written exactly when at least one distribution is listed.
		commands.online.configurationWrite.distributionTables = !programs.isEmpty();
		return commands;
	}

	/**
	 * Names each distribution after its program and enables only those that can be written: the
	 * working copies that exist, or the programs of the configuration that are not empty.
	 */
	public void reloadTree()
	{
		RTZ32_Information_Programs workings = null;
		if (mode == SEND_MODE.PREVIEW)
		{
			Optional<RTZ32_Information_Programs> programs = InvokesColorsRTZ32.listProgramsIgnoreException(controller);
			// A failed or empty listing becomes an empty set. Every distribution and the operation
			// tables then turn off, and the configuration, which may be absent in preview, is
			// never read.
			workings = programs.orElse(new RTZ32_Information_Programs());
		}
		for (int i = 0; i < checkPrograms.length; i++)
		{
			int number = i + 1;
			String description = "";
			boolean enabled = false;
			if (workings != null)
			{
				RTZ32_Information_Program working = workings.getProgram(number);
				enabled = (working != null);
				if (working != null && working.description != null) description = working.description;
			}
			else
			{
				// Outside preview the configuration must be present; a null one throws here.
				RTZ32_Configuration_Program program = configuration.rtz32.getProgram(number);
				enabled = (program != null) && !program.isEmpty();
				if (program != null && program.description != null) description = program.description;
			}
			checkPrograms[i].setText(Shared.getMessage("Distribution") + " " + number + (description.isEmpty() ? "" : " - " + description));
			checkPrograms[i].setEnabled(enabled);
			// Unticks what cannot be written, so no hidden choice survives a reload.
			if (!enabled) checkPrograms[i].setSelected(false);
		}
		// Outside preview the operation tables box keeps its state.
		if (workings != null)
		{
			// Working copy number 0 stands for the operation tables.
			checkOperationTables.setEnabled(workings.getProgram(0) != null);
			if (!checkOperationTables.isEnabled()) checkOperationTables.setSelected(false);
		}
		revalidate();
		repaint();
	}

	private void initialise()
	{
		panelChecks = new FlatPanel();
		// One row for the operation tables plus one per distribution, 19 in all.
		panelChecks.setLayout(new GridLayout(checkPrograms.length + 1, 1));

		checkOperationTables = new FlatCheckBox(Shared.getMessage("Operation tables"));
		checkOperationTables.addActionListener(evt -> changed());
		panelChecks.add(checkOperationTables);
		for (int i = 0; i < checkPrograms.length; i++)
		{
			checkPrograms[i] = new FlatCheckBox(Shared.getMessage("Distribution") + " " + (i + 1));
			checkPrograms[i].addActionListener(evt -> changed());
			panelChecks.add(checkPrograms[i]);
		}

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelChecks, BorderLayout.NORTH);

		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Tables"), 32), BorderLayout.NORTH);
		add(new FlatScrollPane(panel), BorderLayout.CENTER);
		setPreferredSize(new Dimension(300, 0));
	}

	private void changed()
	{
		if (changeListener != null) changeListener.run();
	}
}
