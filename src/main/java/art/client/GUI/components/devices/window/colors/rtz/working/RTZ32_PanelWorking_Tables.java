/*
 * Shows the configuration tables of an RTZ32 controller's working program in two levels of tabs,
 * building a table only when its tab is selected. The program at index 0 is fetched through
 * InvokesColorsRTZ32 and cached in a field. selection() builds the visible table from that cached
 * program, and fetches it again first unless the change came from this panel's own tab listener.
 * save() sends the cached program back. Load/Save and Print buttons are placed in the enclosing
 * FlatWindow's menu while the panel is selected and taken out on deselection. Print swaps the tab
 * view for a print panel, and the next press swaps it back.
 */
package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Tables_Print;
import art.client.GUI.components.devices.window.colors.rtz.send.RTZ32_PanelSend_Configuration;
import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table41;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table42;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table43;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table44;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table45;
import art.client.GUI.components.devices.window.colors.rtz.tables.actuated.Table46;
import art.client.GUI.components.devices.window.colors.rtz.tables.distributions.Table11_28;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table91;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table92;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table93;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table94;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table1;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table2;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table3;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table4;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table5;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table6;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table7;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table95;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table65;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table66;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table67;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table68;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table69;
import art.client.GUI.components.devices.window.colors.rtz.tables.others.Table78;
import art.client.GUI.components.devices.window.colors.rtz.tables.others.Table79;
import art.client.GUI.components.devices.window.colors.rtz.tables.saturations.Table81;
import art.client.GUI.components.devices.window.colors.rtz.tables.saturations.Table82_85;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table50;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table51;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table52;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table53_60;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table33;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table34;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table35;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table36;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table37;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table38_40;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table31;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table32;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table70;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table71;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table72;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table73;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table74;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table75;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table80;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Every table tab starts as an empty FlatPanel. selection() fills the chosen panel with a freshly
 * built Table and empties the panel that was filled before it, so only the latest table stays
 * attached.
 */
public class RTZ32_PanelWorking_Tables extends PanelConfigurationGeneric
{
	// CONSTRUCTOR VARIABLES
	private MyChangeListener				myChangeListener				= new MyChangeListener();
	/**
	 * Outer pane whose tabs are the ten group panes. initialiseTabs() replaces it on every call:
	 * once from initialise() and again after each successful load().
	 */
	private FlatTabbedPane					flatTabbedPane1					= null;
	/**
	 * Not part of this panel's layout; selection() adds it to the window menu, and a null parent
	 * is how selection() tells that it has not been added yet.
	 */
	private FlatButton						buttonLoadSave					= null;
	/**
	 * Created hidden by initialise() and added to the window menu next to Load/Save.
	 */
	private FlatButton						buttonPrint						= null;
	/**
	 * Panel currently holding current_table; it is emptied before the next table is put in another
	 * panel.
	 */
	private FlatPanel						current_panel					= null;
	/**
	 * Last table built by selection(); editable() forwards the edit mode to it.
	 */
	private Table							current_table					= null;
	// CLASS VARIABLES
	private RTZ32_Controller				controller						= null;
	/**
	 * Working program (index 0) whose configuration feeds most tables and which save() sends. It
	 * is null after a failed load.
	 */
	private RTZ32_Information_Program		program							= null;
	/**
	 * True only while MyChangeListener is calling selection(); it tells selection() to reuse the
	 * cached program instead of fetching it again.
	 */
	private boolean							internal_tab_change				= false;
	// CONSTRUCTOR

	RTZ32_PanelWorking_Tables(RTZ32_Controller controller)
	{
		// Must be set before load(), which fetches the program through this controller.
		this.controller = controller;
		// Builds the buttons and a first tab tree. load(false) then fetches the program and
		// rebuilds the tabs without asking the user; on failure it leaves the panel empty and
		// program null, with no dialog.
		this.initialise();
		this.load(false);
	}

	// METHODS
	@Override
	public void editable(boolean value)
	{
		// The base class keeps the flag that isEditable() reads, and selection() applies that flag
		// to each new table. Forwarding here covers the table already on screen.
		super.editable(value);
		if (this.current_table != null)
			this.current_table.editable(value);
	}

	@SuppressWarnings("resource")
	@Override
	public void selection()
	{
		try
		{
			// Adds the buttons only once, while buttonLoadSave has no parent, and never when this
			// panel sits inside an RTZ32_PanelSend_Configuration.
			if (this.buttonLoadSave.getParent() == null && ArticSwingUtils.getParentComponents(this).stream().anyMatch(component -> component instanceof RTZ32_PanelSend_Configuration) == false)
			{
				// If the root is not a FlatWindow (or is null, as during construction), the cast
				// or call throws and the empty catch drops it. The button then still has no
				// parent, so the next selection() tries again.
				FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
				window.addButtonMenu(this.buttonLoadSave);
				window.addButtonSeparator();
				window.addButtonMenu(this.buttonPrint);
			}
		}
		catch (Exception exception)
		{}
		
		try
		{
			// The selected outer tab is always a group FlatTabbedPane, and the selected tab inside
			// it is the FlatPanel that will receive the table.
			FlatTabbedPane tabbed_pane = (FlatTabbedPane) this.flatTabbedPane1.getSelectedComponent();
			FlatPanel panel = (FlatPanel) tabbed_pane.getComponentAt(tabbed_pane.getSelectedIndex());
			// Takes the second space-separated word of the title, for example "Table 38-40" gives
			// "38-40". The translated word for "Table" must therefore contain no space.
			String table_number = tabbed_pane.getTitleAt(tabbed_pane.getSelectedIndex()).split(" ")[1];
			panel.setLayout(new BorderLayout());
			Table table = null;
			// A call from outside (the constructor via load, the window selecting this panel)
			// fetches the working program again. Tab clicks routed through MyChangeListener reuse
			// the cached one.
			if (this.internal_tab_change == false)
				this.program = InvokesColorsRTZ32.getProgram(this.controller, 0).get();
			RTZ32_ControllerConfiguration configuration = this.program.configuration;
			// Maps the tab number to its Table class. Most cases get the working program's
			// configuration; the distribution, hourly and saturation cases also pass an extra
			// argument.
			switch (table_number)
			{
				case "1" :
					table = new Table1(configuration);
					break;
				case "2" :
					table = new Table2(configuration);
					break;
				case "3" :
					table = new Table3(configuration);
					break;
				case "4" :
					table = new Table4(configuration);
					break;
				case "5" :
					table = new Table5(configuration);
					break;
				case "6" :
					table = new Table6(configuration);
					break;
				case "7" :
					table = new Table7(configuration);
					break;
				case "95" :
					table = new Table95(configuration);
					break;
				case "33" :
					table = new Table33(configuration);
					break;
				case "34" :
					table = new Table34(configuration);
					break;
				case "35" :
					table = new Table35(configuration);
					break;
				case "36" :
					table = new Table36(configuration);
					break;
				case "37" :
					table = new Table37(configuration);
					break;
				case "38-40" :
					table = new Table38_40(configuration);
					break;
				case "11" :
					// Distribution tables 11 to 28 each fetch a separate program, number minus 10,
					// so table 11 uses program 1 and table 28 uses program 18. These
					// configurations are not the one held in this.program.
					RTZ32_ControllerConfiguration configuration_11 = InvokesColorsRTZ32.getProgram(this.controller, 1).get().configuration;
					table = new Table11_28(configuration_11, 1);
					break;
				case "12" :
					RTZ32_ControllerConfiguration configuration_12 = InvokesColorsRTZ32.getProgram(this.controller, 2).get().configuration;
					table = new Table11_28(configuration_12, 2);
					break;
				case "13" :
					RTZ32_ControllerConfiguration configuration_13 = InvokesColorsRTZ32.getProgram(this.controller, 3).get().configuration;
					table = new Table11_28(configuration_13, 3);
					break;
				case "14" :
					RTZ32_ControllerConfiguration configuration_14 = InvokesColorsRTZ32.getProgram(this.controller, 4).get().configuration;
					table = new Table11_28(configuration_14, 4);
					break;
				case "15" :
					RTZ32_ControllerConfiguration configuration_15 = InvokesColorsRTZ32.getProgram(this.controller, 5).get().configuration;
					table = new Table11_28(configuration_15, 5);
					break;
				case "16" :
					RTZ32_ControllerConfiguration configuration_16 = InvokesColorsRTZ32.getProgram(this.controller, 6).get().configuration;
					table = new Table11_28(configuration_16, 6);
					break;
				case "17" :
					RTZ32_ControllerConfiguration configuration_17 = InvokesColorsRTZ32.getProgram(this.controller, 7).get().configuration;
					table = new Table11_28(configuration_17, 7);
					break;
				case "18" :
					RTZ32_ControllerConfiguration configuration_18 = InvokesColorsRTZ32.getProgram(this.controller, 8).get().configuration;
					table = new Table11_28(configuration_18, 8);
					break;
				case "19" :
					RTZ32_ControllerConfiguration configuration_19 = InvokesColorsRTZ32.getProgram(this.controller, 9).get().configuration;
					table = new Table11_28(configuration_19, 9);
					break;
				case "20" :
					RTZ32_ControllerConfiguration configuration_20 = InvokesColorsRTZ32.getProgram(this.controller, 10).get().configuration;
					table = new Table11_28(configuration_20, 10);
					break;
				case "21" :
					RTZ32_ControllerConfiguration configuration_21 = InvokesColorsRTZ32.getProgram(this.controller, 11).get().configuration;
					table = new Table11_28(configuration_21, 11);
					break;
				case "22" :
					RTZ32_ControllerConfiguration configuration_22 = InvokesColorsRTZ32.getProgram(this.controller, 12).get().configuration;
					table = new Table11_28(configuration_22, 12);
					break;
				case "23" :
					RTZ32_ControllerConfiguration configuration_23 = InvokesColorsRTZ32.getProgram(this.controller, 13).get().configuration;
					table = new Table11_28(configuration_23, 13);
					break;
				case "24" :
					RTZ32_ControllerConfiguration configuration_24 = InvokesColorsRTZ32.getProgram(this.controller, 14).get().configuration;
					table = new Table11_28(configuration_24, 14);
					break;
				case "25" :
					RTZ32_ControllerConfiguration configuration_25 = InvokesColorsRTZ32.getProgram(this.controller, 15).get().configuration;
					table = new Table11_28(configuration_25, 15);
					break;
				case "26" :
					RTZ32_ControllerConfiguration configuration_26 = InvokesColorsRTZ32.getProgram(this.controller, 16).get().configuration;
					table = new Table11_28(configuration_26, 16);
					break;
				case "27" :
					RTZ32_ControllerConfiguration configuration_27 = InvokesColorsRTZ32.getProgram(this.controller, 17).get().configuration;
					table = new Table11_28(configuration_27, 17);
					break;
				case "28" :
					RTZ32_ControllerConfiguration configuration_28 = InvokesColorsRTZ32.getProgram(this.controller, 18).get().configuration;
					table = new Table11_28(configuration_28, 18);
					break;
				case "41" :
					table = new Table41(configuration);
					break;
				case "42" :
					table = new Table42(configuration);
					break;
				case "43" :
					table = new Table43(configuration);
					break;
				case "44" :
					table = new Table44(configuration);
					break;
				case "45" :
					table = new Table45(configuration);
					break;
				case "46" :
					table = new Table46(configuration);
					break;
				case "50" :
					table = new Table50(configuration);
					break;
				case "51" :
					table = new Table51(configuration);
					break;
				case "52" :
					table = new Table52(configuration);
					break;
				case "53" :
					// Tables 53 to 60 share one class and get (number − 53) × 10 as the second
					// argument: 53 gives 0, 57 gives 40, 60 gives 70.
					table = new Table53_60(configuration, 0);
					break;
				case "54" :
					table = new Table53_60(configuration, 10);
					break;
				case "55" :
					table = new Table53_60(configuration, 20);
					break;
				case "56" :
					table = new Table53_60(configuration, 30);
					break;
				case "57" :
					table = new Table53_60(configuration, 40);
					break;
				case "58" :
					table = new Table53_60(configuration, 50);
					break;
				case "59" :
					table = new Table53_60(configuration, 60);
					break;
				case "60" :
					table = new Table53_60(configuration, 70);
					break;
				case "65" :
					table = new Table65(configuration);
					break;
				case "66" :
					table = new Table66(configuration);
					break;
				case "67" :
					table = new Table67(configuration);
					break;
				case "68" :
					table = new Table68(configuration);
					break;
				case "69" :
					table = new Table69(configuration);
					break;
				case "91" :
					table = new Table91(configuration);
					break;
				case "92" :
					table = new Table92(configuration);
					break;
				case "93" :
					table = new Table93(configuration);
					break;
				case "94" :
					table = new Table94(configuration);
					break;
				case "31" :
					table = new Table31(configuration);
					break;
				case "32" :
					table = new Table32(configuration);
					break;
				case "70" :
					table = new Table70(configuration);
					break;
				case "71" :
					table = new Table71(configuration);
					break;
				case "72" :
					table = new Table72(configuration);
					break;
				case "73" :
					table = new Table73(configuration);
					break;
				case "74" :
					table = new Table74(configuration);
					break;
				case "75" :
					table = new Table75(configuration);
					break;
				case "80" :
					table = new Table80(configuration);
					break;
				case "81" :
					table = new Table81(configuration);
					break;
				case "82" :
					// Tables 82 to 85 share one class and get their own table number as the second
					// argument.
					table = new Table82_85(configuration, 82);
					break;
				case "83" :
					table = new Table82_85(configuration, 83);
					break;
				case "84" :
					table = new Table82_85(configuration, 84);
					break;
				case "85" :
					table = new Table82_85(configuration, 85);
					break;
				case "78" :
					table = new Table78(configuration);
					break;
				case "79" :
					table = new Table79(configuration);
					break;
			}
			// If no case matches, table stays null and this block is skipped. The removeAll calls
			// below still run; the add or editable call then throws and the catch drops it.
			if (table != null)
			{
				// Header sorting is turned off on every FlatTable nested anywhere inside the new
				// table, not only on its top-level table.
				List<FlatTable> l_tables = ArticSwingUtils.getComponentsOfType(table, FlatTable.class);
				l_tables.forEach(ftable -> ftable.tableHeaderRenderer.enableSorting(false));
			}
			// Empties the previously used panel, which may sit in another group pane, so the old
			// table is detached before the new one is shown.
			if (this.current_panel != null)
				this.current_panel.removeAll();
			// The target panel is cleared too, since it may already hold a table from an earlier
			// visit to the same tab.
			panel.removeAll();
			panel.add(table, BorderLayout.CENTER);
			this.current_panel = panel;
			this.current_table = table;
			// Applies the panel's current edit mode to the new table, which would otherwise keep
			// its constructor default.
			table.editable(this.isEditable());
		}
		catch (Exception exception)
		{}
	}

	@SuppressWarnings("resource")
	@Override
	public void deselection()
	{
		try
		{
			// Takes out both buttons that selection() put in the window menu. Any exception, such
			// as a missing or non-FlatWindow root, is ignored.
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(this.buttonLoadSave);
			window.removeComponentMenu(this.buttonPrint);
		}
		catch (Exception exception)
		{}
	}

	private void initialise()
	{
		// Width comes from the label's string width; the height of 0 is the value passed in the
		// preferred size.
		this.buttonLoadSave = new FlatButton(Shared.getMessage("&Load/Save"));
		this.buttonLoadSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		this.buttonLoadSave.setPreferredSize(new Dimension(this.buttonLoadSave.getStringWidth(), 0));
		this.buttonLoadSave.setVisible(true);
		this.buttonLoadSave.addActionListener(new ActionListener()
		{
			@Override public void actionPerformed(ActionEvent evt)
			{
				RTZ32_PanelWorking_Tables.this.loadsave();
			}
		});
		this.buttonPrint = new FlatButton(Shared.getMessage("&Print"));
		this.buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
		this.buttonPrint.setPreferredSize(new Dimension(this.buttonPrint.getStringWidth(), 0));
		// Print starts hidden; nothing in this class makes it visible.
		this.buttonPrint.setVisible(false);
		this.buttonPrint.addActionListener(new ActionListener()
		{
			@Override public void actionPerformed(ActionEvent evt)
			{
				RTZ32_PanelWorking_Tables.this.print();
			}
		});
		this.initialiseTabs();
	}

	private void initialiseTabs()
	{
		// Reused for each group: it lists tab positions inside that group, not table numbers,
		// whose labels get the green marking.
		int[] editable = null;
		
		this.flatTabbedPane1 = new FlatTabbedPane();
			// MAIN
			FlatTabbedPane flatTabbedPane1_1 = new FlatTabbedPane();
			flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 1", new FlatPanel());
			flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 2", new FlatPanel());
			flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 3", new FlatPanel());
			flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 4", new FlatPanel());
			flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 5", new FlatPanel());
			flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 6", new FlatPanel());
			flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 7", new FlatPanel());
			flatTabbedPane1_1.addTab(Shared.getMessage("Table") + " 95", new FlatPanel());
			// Set editable tabs
			editable = new int[]{4, 5};
			for (int edit : editable)
			{
				// Only changes how the tab label looks (green and opaque). Whether a table can be
				// edited is still set through editable(). For Main, positions 4 and 5 are tables 5
				// and 6.
				flatTabbedPane1_1.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
				flatTabbedPane1_1.getTab(edit).label.getLook().opaque = true;
			}

			// STRUCTURESS
			FlatTabbedPane flatTabbedPane1_2 = new FlatTabbedPane();
			flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 33", new FlatPanel());
			flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 34", new FlatPanel());
			flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 35", new FlatPanel());
			flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 36", new FlatPanel());
			flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 37", new FlatPanel());
			flatTabbedPane1_2.addTab(Shared.getMessage("Table") + " 38-40", new FlatPanel());
			// Set editable tabs
			editable = new int[]{0, 1, 5};
			for (int edit : editable)
			{
				flatTabbedPane1_2.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
				flatTabbedPane1_2.getTab(edit).label.getLook().opaque = true;
			}
			
			// DISTRIBUTION
			FlatTabbedPane flatTabbedPane1_3 = new FlatTabbedPane();
			// Adds tabs "Table 11" to "Table 28", eighteen in all, matching the distribution cases
			// in selection(). No tab in this group is marked.
			for (int index = 11; index <= 28; index++)
				flatTabbedPane1_3.addTab(Shared.getMessage("Table") + " " + index, new FlatPanel());
	
			// ACTUATED
			FlatTabbedPane flatTabbedPane1_4 = new FlatTabbedPane();
			flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 41", new FlatPanel());
			flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 42", new FlatPanel());
			flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 43", new FlatPanel());
			flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 44", new FlatPanel());
			flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 45", new FlatPanel());
			flatTabbedPane1_4.addTab(Shared.getMessage("Table") + " 46", new FlatPanel());
			// Set editable tabs
			editable = new int[]{0, 1, 2, 3};
			for (int edit : editable)
			{
				flatTabbedPane1_4.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
				flatTabbedPane1_4.getTab(edit).label.getLook().opaque = true;
			}

			// Hourly Tables
			FlatTabbedPane flatTabbedPane1_5 = new FlatTabbedPane();
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 50", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 51", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 52", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 53", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 54", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 55", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 56", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 57", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 58", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 59", new FlatPanel());
			flatTabbedPane1_5.addTab(Shared.getMessage("Table") + " 60", new FlatPanel());
			// Set editable tabs
			editable = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
			for (int edit : editable)
			{
				flatTabbedPane1_5.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
				flatTabbedPane1_5.getTab(edit).label.getLook().opaque = true;
			}

			// MICROREGULATION
			FlatTabbedPane flatTabbedPane1_6 = new FlatTabbedPane();
			flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 65", new FlatPanel());
			flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 66", new FlatPanel());
			flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 67", new FlatPanel());
			flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 68", new FlatPanel());
			flatTabbedPane1_6.addTab(Shared.getMessage("Table") + " 69", new FlatPanel());
			// Set editable tabs
			editable = new int[]{0, 1, 2, 3, 4};
			for (int edit : editable)
			{
				flatTabbedPane1_6.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
				flatTabbedPane1_6.getTab(edit).label.getLook().opaque = true;
			}

			// Incompatibilities
			FlatTabbedPane flatTabbedPane1_7 = new FlatTabbedPane();
			flatTabbedPane1_7.addTab(Shared.getMessage("Table") + " 91", new FlatPanel());
			flatTabbedPane1_7.addTab(Shared.getMessage("Table") + " 92", new FlatPanel());
			flatTabbedPane1_7.addTab(Shared.getMessage("Table") + " 93", new FlatPanel());
			flatTabbedPane1_7.addTab(Shared.getMessage("Table") + " 94", new FlatPanel());

			// TROLLEYS
			FlatTabbedPane flatTabbedPane1_8 = new FlatTabbedPane();
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 31", new FlatPanel());
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 32", new FlatPanel());
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 70", new FlatPanel());
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 71", new FlatPanel());
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 72", new FlatPanel());
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 73", new FlatPanel());
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 74", new FlatPanel());
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 75", new FlatPanel());
			flatTabbedPane1_8.addTab(Shared.getMessage("Table") + " 80", new FlatPanel());
			// Set editable tabs
			editable = new int[]{0, 1, 2, 3, 4, 7};
			for (int edit : editable)
			{
				flatTabbedPane1_8.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
				flatTabbedPane1_8.getTab(edit).label.getLook().opaque = true;
			}

			// SATURATIONS
			FlatTabbedPane flatTabbedPane1_9 = new FlatTabbedPane();
			flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 81", new FlatPanel());
			flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 82", new FlatPanel());
			flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 83", new FlatPanel());
			flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 84", new FlatPanel());
			flatTabbedPane1_9.addTab(Shared.getMessage("Table") + " 85", new FlatPanel());
			// Set editable tabs
			editable = new int[]{0, 1, 2, 3, 4};
			for (int edit : editable)
			{
				flatTabbedPane1_9.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
				flatTabbedPane1_9.getTab(edit).label.getLook().opaque = true;
			}


			// OTHERS
			FlatTabbedPane flatTabbedPane1_10 = new FlatTabbedPane();
			flatTabbedPane1_10.addTab(Shared.getMessage("Table") + " 78", new FlatPanel());
			flatTabbedPane1_10.addTab(Shared.getMessage("Table") + " 79", new FlatPanel());
			// Set editable tabs
			editable = new int[]{0};
			for (int edit : editable)
			{
				flatTabbedPane1_10.getTab(edit).label.getLook().colorBackground = new Color(197, 224, 180);
				flatTabbedPane1_10.getTab(edit).label.getLook().opaque = true;
			}

			// Configure tabbedPane 1
			this.flatTabbedPane1.addTab(Shared.getMessage("Main"), flatTabbedPane1_1);
			this.flatTabbedPane1.addTab(Shared.getMessage("Structures and emergency"), flatTabbedPane1_2);
			this.flatTabbedPane1.addTab(Shared.getMessage("Distributions"), flatTabbedPane1_3);
			this.flatTabbedPane1.addTab(Shared.getMessage("Actuated"), flatTabbedPane1_4);
			this.flatTabbedPane1.addTab(Shared.getMessage("Hourly tables"), flatTabbedPane1_5);
			this.flatTabbedPane1.addTab(Shared.getMessage("Microregulation"), flatTabbedPane1_6);
			this.flatTabbedPane1.addTab(Shared.getMessage("Incompatibilities"), flatTabbedPane1_7);
			this.flatTabbedPane1.addTab(Shared.getMessage("Trolleys"), flatTabbedPane1_8);
			this.flatTabbedPane1.addTab(Shared.getMessage("Saturations"), flatTabbedPane1_9);
			this.flatTabbedPane1.addTab(Shared.getMessage("Others"), flatTabbedPane1_10);
			// Listeners
			this.flatTabbedPane1.addChangeListener(this.myChangeListener);
			flatTabbedPane1_1.addChangeListener(this.myChangeListener);
			flatTabbedPane1_2.addChangeListener(this.myChangeListener);
			flatTabbedPane1_3.addChangeListener(this.myChangeListener);
			flatTabbedPane1_4.addChangeListener(this.myChangeListener);
			flatTabbedPane1_5.addChangeListener(this.myChangeListener);
			flatTabbedPane1_6.addChangeListener(this.myChangeListener);
			flatTabbedPane1_7.addChangeListener(this.myChangeListener);
			flatTabbedPane1_8.addChangeListener(this.myChangeListener);
			flatTabbedPane1_9.addChangeListener(this.myChangeListener);
			flatTabbedPane1_10.addChangeListener(this.myChangeListener);
			
			// selection() reads the table number from these titles, so they must keep the "Table
			// N" form.
			flatTabbedPane1_1.allowTitleChange(false);
			flatTabbedPane1_2.allowTitleChange(false);
			flatTabbedPane1_3.allowTitleChange(false);
			flatTabbedPane1_4.allowTitleChange(false);
			flatTabbedPane1_5.allowTitleChange(false);
			flatTabbedPane1_6.allowTitleChange(false);
			flatTabbedPane1_7.allowTitleChange(false);
			flatTabbedPane1_8.allowTitleChange(false);
			flatTabbedPane1_9.allowTitleChange(false);
			flatTabbedPane1_10.allowTitleChange(false);
			// GUI INITIALIZE
			this.removeAll();
			this.setLayout(new BorderLayout());
			this.add(this.flatTabbedPane1, BorderLayout.CENTER);
	}
	
	private class MyChangeListener implements ChangeListener
	{
		/**
		 * The flag is set around the call so that selection() reuses the cached program.
		 * selection() catches any Exception, so the flag is reset after each call.
		 */
		@Override public void stateChanged(ChangeEvent e)
		{
			RTZ32_PanelWorking_Tables.this.internal_tab_change = true;
			RTZ32_PanelWorking_Tables.this.selection();
			RTZ32_PanelWorking_Tables.this.internal_tab_change = false;
		}
	}
	
	private void loadsave()
	{
		try
		{
			// A new popup is built on each press, so the Save item reflects the edit mode at that
			// moment.
			FlatPopupMenu menu = new FlatPopupMenu();
			FlatMenuItem menuitem1 = new FlatMenuItem();
			menuitem1.setText(Shared.getMessage("&Load"));
			menuitem1.addActionListener(evt ->
			{
				this.load(true);
			});
			menu.add(menuitem1);
		
			// Save is offered only in edit mode; Load is always offered.
			if (this.isEditable())
			{
				FlatMenuItem menuitem2 = new FlatMenuItem();
				menuitem2.setText(Shared.getMessage("&Save"));
				menuitem2.addActionListener(evt ->
				{
					this.save();
				});
				menu.add(menuitem2);
			}
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			// Converts the button position into window coordinates so the popup can open just
			// under the button, 4 pixels up from its bottom edge.
			Point p = SwingUtilities.convertPoint(this.buttonLoadSave, 0, this.buttonLoadSave.getY(), window);
			menu.addPopupMenuListener(new PopupMenuListener()
			{
				@Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
				// Repaints the window when the popup closes or is cancelled.
				@Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {window.repaint();}
				@Override public void popupMenuCanceled(PopupMenuEvent e) { window.repaint();}
			});
			menu.show(window, p.x, p.y + this.buttonLoadSave.getHeight() - 4);
		}
		catch (Exception exception)
		{}
	}
	
	private void load(boolean question)
	{
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		try
		{
			// Only a user-triggered load asks for confirmation; the constructor passes false.
			if (question)
			{
				String message = Shared.getMessage("Current changes will be lost. Do you want to continue ?");
				int answer = FlatDialog.showDialog(window, Shared.getMessage("Load"), message, true, FlatDialog.QUESTION);
				// Any answer other than 0 returns here, which also skips the selection() call at
				// the end.
				if (answer != 0)
					return;
			}
			// get() throws when the Optional is empty, so a missing working copy goes to the catch
			// instead of replacing the tab tree.
			this.program = InvokesColorsRTZ32.getProgram(this.controller, 0).get();
			// Rebuilding the tabs discards every table built before and resets the tab selection.
			this.initialiseTabs();
		}
		catch (Exception exception)
		{
			// On failure the panel is emptied and program cleared. The error dialog appears only
			// for a user-triggered load, so construction fails silently.
			this.program = null;
			this.removeAll();
			if (question)
				FlatDialog.showDialog(window, Shared.getMessage("Error"), Shared.getMessage("Working copy does not exist"), true, FlatDialog.ERROR);
		}
		// Runs after success and after failure. It puts the buttons in the menu if needed and,
		// with the flag false, fetches the program again for the selected table.
		this.selection();
	}
	
	@SuppressWarnings("resource")
	private void save()
	{
		// The root must be a DeviceWindow as well as a FlatWindow; otherwise the casts throw and
		// the error dialog shows the exception message.
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		try
		{
			String message = Shared.getMessage("Do you want to save ?");
			// Only an answer of 0 continues.
			int answer = FlatDialog.showDialog(window, Shared.getMessage("Save"), message, true, FlatDialog.QUESTION);
			if (answer != 0)
				return;
			// The device is taken from the window, not from this.controller.
			RTZ32_Controller rtz32 = (RTZ32_Controller) ((DeviceWindow)window).getDevice();
			// Sends the cached working program without validation. An empty result becomes an
			// exception, so the user sees "Program could not be saved" in the error dialog.
			Optional<RTZ32_Validation_Result> result = InvokesColorsRTZ32.saveProgramNoValidation(rtz32, this.program);
			if (result.isPresent() == false)
				throw new Exception(Shared.getMessage("Program could not be saved"));
			// Errors take priority over warnings: a result with both shows the "due to errors"
			// message. The validation popup appears in all three cases.
			if (result.get().hasErrors())
				new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Program could not be saved due to errors"));
			else if (result.get().hasWarnings())
				new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Program saved with warnings"));
			else
				new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Program succesfully saved"));
		}
		catch (Exception exception)
		{
			FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, FlatDialog.ERROR);
		}
	}
	
	private void print()
	{
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		try
		{
			// Toggles the view. If the print panel is showing, the tab pane is added back and the
			// print panel removed.
			if (this.getComponent(0) instanceof RTZ32_PanelConfiguration_Tables_Print)
			{
				// Adding first makes the tab pane the second child, so getComponent(0) below still
				// points at the print panel.
				this.add(this.flatTabbedPane1, BorderLayout.CENTER);
				this.remove(this.getComponent(0));
			}
			else
			{
				// Otherwise fetches the working program again from the device of the DeviceWindow.
				// This replaces the cached program, so a later save sends this freshly fetched
				// object.
				RTZ32_Controller controller = (RTZ32_Controller) DeviceWindow.class.cast(window).getDevice();
				this.program = InvokesColorsRTZ32.getProgram(controller, 0).get();
				RTZ32_ControllerConfiguration configuration = this.program.configuration;
				// The print panel receives the outer tab pane along with the configuration, and is
				// then shown in place of the tabs.
				RTZ32_PanelConfiguration_Tables_Print RTZ32_PanelConfiguration_Tables_Print = new RTZ32_PanelConfiguration_Tables_Print(controller, configuration, this.flatTabbedPane1);
				this.setLayout(new BorderLayout());
				this.removeAll();
				this.add(RTZ32_PanelConfiguration_Tables_Print, BorderLayout.CENTER);
			}
		}
		catch (Exception exception)
		{
			// Any failure is shown with the exception message, for example when the panel has no
			// child after a failed load and getComponent(0) throws.
			FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, FlatDialog.ERROR);
		}
	}
}
