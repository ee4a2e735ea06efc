/*
 * Shows a signals board's realtime data as nested tabs: one outer tab per list field of the
 * realtime object, one inner tab per group name, and in each a sorted table of signals beside a
 * detail view of the selected signal. Each reload saves the selected list, group and signal
 * titles, rebuilds every tab from the device, then finds the same titles again and reselects them.
 * The timer calls reload while the panel is visible, so the whole tree is rebuilt on each tick.
 */
package art.client.GUI.components.devices.window.signalsboard.realtime;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.signalsboard.SignalsBoard;
import art.library.model.devices.signalsboard.SignalsBoardRealtime;
import art.library.model.devices.signalsboard.status.SignalStatus;
import art.library.model.devices.signalsboard.status.SignalStatusGroup;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PanelSignalsBoardRealtime extends ArticPanel {
	private SignalsBoard device = null;
	/**
	 * Shared by every detail view to render format 5 values; created in initialise before reload
	 * can use it.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Outer tabs, one per list field; emptied and refilled by each reload.
	 */
	private FlatTabbedPane tabbedPaneSignals;
	/**
	 * initialise must run first, because reload reads and rebuilds tabbedPaneSignals.
	 */
	public PanelSignalsBoardRealtime(SignalsBoard device)
	{
		this.device=device;
		initialise();
		reload();
	}
	private void initialise()
	{
		dateFormat =new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		tabbedPaneSignals=new FlatTabbedPane();
		tabbedPaneSignals.allowTitleChange(false);
		// Paints the outer content area with this panel's own background.
		tabbedPaneSignals.getLook().colorContentArea=getBackground();
		tabbedPaneSignals.revalidate();
		tabbedPaneSignals.repaint();

		
		setLayout(new BorderLayout());
		add(this.tabbedPaneSignals);
		
	}
	/**
	 * On the first call there are no tabs, so the lookup throws, the exception is swallowed and
	 * all three saved titles stay null, which skips the restore step below.
	 */
	@Override
	public void reload()
	{
		/**
		 * Guardando la seleccion actual
		 */
		String currentSelectedList=null;
		String currentselectedSignalGroup=null;
		String currentselectedSignal=null;
		try
		{
			FlatTabbedPane.FlatTab innerTab=tabbedPaneSignals.getTab(tabbedPaneSignals.getSelectedIndex());
			MySignalsTabPanel mySignalsTabPanel=(MySignalsTabPanel) innerTab.componente;
			MySignalsPanel signalsPanel=(MySignalsPanel) mySignalsTabPanel.getTab(mySignalsTabPanel.getSelectedIndex()).componente;
			// Reached only if the casts above succeed, so the three saved values are either all
			// set or all null.
			currentSelectedList=tabbedPaneSignals.getTitleAt(tabbedPaneSignals.getSelectedIndex());
			currentselectedSignalGroup=mySignalsTabPanel.getTitleAt(mySignalsTabPanel.getSelectedIndex());
			// Gives "" when no row is selected, so the restore step then selects only a signal
			// whose translated name is empty.
			currentselectedSignal= (signalsPanel.getTable().getSelectedData()!= null && signalsPanel.getTable().getSelectedData().length>0 ) ? Shared.getMessage(((SignalStatus)signalsPanel.getTable().getSelectedData()[0]).name) :"";			
			System.out.println(currentSelectedList);
		}
		catch(Exception e) {}
		// Tabs are cleared before the null check, so a device without realtime data shows an empty
		// panel.
		tabbedPaneSignals.closeAllTabs();
		SignalsBoardRealtime boardRealtime = device.getDeviceRealtime();
		//Verifica si hay realtime
		if (boardRealtime==null)
			return;
		//Recoger cada campo que sea un Signals
		for (Field field : boardRealtime.getClass().getFields())
			if (field.getType().isAssignableFrom(List.class))
				try
				{ 
					// Every public field whose type List can be assigned to becomes a tab; a null
					// value, a value that is not a List or a missing JsonProperty annotation
					// throws, and the field is skipped without a tab.
					@SuppressWarnings("unchecked")
					List<SignalStatusGroup> lSignals = (List<SignalStatusGroup>) Objects.requireNonNull(field.get(boardRealtime));
					// The tab title is the translated JSON property name, which is also the key
					// used to find the tab again after the next reload.
					tabbedPaneSignals.addTab(Shared.getMessage(field.getAnnotation(JsonProperty.class).value()), new MySignalsTabPanel(lSignals));
				} catch (Exception e) {}
		
		/**
		 * Marcando las cosas seleccionadas
		 */
		if ( currentSelectedList!= null)
		{
			// Titles are matched without regard to case; when several tabs share a title, each
			// match is selected in turn and the last one wins.
			for (int i=0;i<tabbedPaneSignals.getTabCount();i++)
				if (tabbedPaneSignals.getTitleAt(i).equalsIgnoreCase(currentSelectedList))
				{
					FlatTabbedPane.FlatTab tab=tabbedPaneSignals.getTab(i);
					tabbedPaneSignals.setSelectedIndex(i);
					// Each outer tab holds a MySignalsTabPanel, so this cast holds for tabs built
					// above.
					FlatTabbedPane innerTabbedPane=(FlatTabbedPane) tab.componente;
					if ( currentselectedSignalGroup!= null)
					{
						for (int t=0;t<innerTabbedPane.getTabCount();t++)
							if (innerTabbedPane.getTitleAt(t).equalsIgnoreCase(currentselectedSignalGroup))
							{
								FlatTabbedPane.FlatTab finalTab=innerTabbedPane.getTab(t);
								innerTabbedPane.setSelectedIndex(t);
								MySignalsPanel msp = (MySignalsPanel)finalTab.componente;
								if ( currentselectedSignal!= null)
								{
									for (Object obj : msp.getTable().tableData.getData())
									{
										// Rows are compared by translated name, the same value
										// saved before the rebuild.
										SignalStatus signalStatus =(SignalStatus)obj;
										if (Shared.getMessage(signalStatus.name).equalsIgnoreCase(currentselectedSignal))
										{
											msp.getTable().setSelectedObjects(new Object[]{obj});
											// The listeners are called directly with the row,
											// which rebuilds the detail view for the restored
											// signal.
											msp.getTable().listFlatTableListener.forEach(listener -> listener.selection(new Object[]{obj}));
										}
									}
								}
							}
					}
				}
		}
	}
	@Override
	public void grants()
	{
	}
	@Override
	public void help()
	{
		
	}

	/**
	 * Rebuilding only while visible avoids rebuilding tabs that nobody can see.
	 */
	@Override
	public void timer()
	{
		if (isVisible())
			reload();
	}

	@Override
	public void print()
	{
	}
	@Override
	public void edit(boolean value)
	{
	}
	@Override
	public void selection()
	{
		
	}
	@Override
	public void deselection()
	{
		
	}

	
	/**
	 * Clase MySignalsTabPanel
	 */
	private class MySignalsTabPanel extends FlatTabbedPane
	{
		private List<SignalStatusGroup> lSignals=null;
		private Map<String,MySignalsPanel> mGroupTabs;
		/**
		 * Groups the signal lists by name: first one empty table per distinct name, then every
		 * group's signals into its table, then one tab per name.
		 */
		public MySignalsTabPanel(List<SignalStatusGroup> lSignals)
		{
			// A null list becomes empty, so the panel shows no tabs instead of failing.
			this.lSignals=(lSignals!=null)? lSignals : new ArrayList<SignalStatusGroup>();
			mGroupTabs=new HashMap<>();
			initialise();
		}
		private void initialise()
		{
			allowTitleChange(false);
			getLook().colorContentArea=getLook().colorTabBackground;
			revalidate();
			//Agrupando las señales por grupo
			// Objectivo : Crear un tab por grupo
			Stream.of(getGroups(lSignals)).forEach(x->{
				// Names from getGroups are distinct, so each put adds a new table.
				MySignalsPanel panel = mGroupTabs.put(x, new MySignalsPanel());
				
			});
				
			// Recorriendo los Signals por Signal
			// Objetivo : Agregar cada signal en un Signal Tab segun su grupo
			lSignals.forEach(x -> mGroupTabs.get(x.name).addSignal(x));
			
			// Adding a tab for each group
			mGroupTabs.keySet().forEach(x-> 
				this.addTab(Shared.getMessage(x), mGroupTabs.get(x))
			);
						
		}
		/**
		 * Returns distinct group names in first-seen order; for groups named A, B, A it gives A,
		 * B.
		 */
		private String[] getGroups(List<SignalStatusGroup> lSignals)
		{
			List<String> groups=new ArrayList<String>();
			lSignals.forEach(x ->{
				if (!groups.contains(x.name))
					groups.add(x.name);	
			});
		
			return groups.toArray(new String[0]);
		}
	}
	/**
	 * SignalsPanel
	 */
	public  class MySignalsPanel extends FlatPanel
	{
		// Variables para el Signals
		private FlatTable tableSignal;
		private FlatPanel panel_center;
		public MySignalsPanel()
		{
			initialise();
		}
		public FlatTable getTable()
		{
			return tableSignal;
		}
		/**
		 * Appends each signal of the group to this table's data.
		 */
		public void addSignal(SignalStatusGroup signalStatusGroup)
		{
			signalStatusGroup.signals.forEach(x->
				tableSignal.tableData.addData(x)
			);
		}
		/**
		 * Builds the detail view for one signal: a read-only value field with optional units above
		 * a read-only description, placed in panel_center.
		 */
		private void loadTableInput(SignalStatus signalStatus)
		{
			//Carga los datos de cada Signal en un tableInput con su descripción
			FlatPanel panel_main=new FlatPanel();
			FlatPanel panel_1=new FlatPanel();
			FlatTableInput tableInputSignal = new FlatTableInput(80);
			// Segun el formato del valor se cargara de formas diferentes
			switch(signalStatus.format)
			{
				// These formats show the raw value string unchanged.
				case 1:
				case 2:
				case 3:
				case 6:
					tableInputSignal.addTextField(Shared.getMessage("Value"),24);
					tableInputSignal.setValue(Shared.getMessage("Value"), signalStatus.value);
					break;
				case 4: // booleano
					tableInputSignal.addTextField(Shared.getMessage("Value"),24);
					// Boolean.valueOf is true only for "true" in any case, so any other text, or
					// null, shows No.
					tableInputSignal.setValue(Shared.getMessage("Value"), (Boolean.valueOf(signalStatus.value))?Shared.getMessage("Yes"):Shared.getMessage("No"));
					break;
				case 5: // fecha en milisegundos
					tableInputSignal.addTextField(Shared.getMessage("Value"),24);
					// The value is read as epoch milliseconds, so "0" shows as 01/01/1970 00:00:00
					// in UTC; text that is not a number throws NumberFormatException, which is not
					// caught here.
					tableInputSignal.setValue(Shared.getMessage("Value"), dateFormat.format(new Date(Long.parseLong(signalStatus.value))));
					break;	
				default:
					// Any other format code shows the translated Unknown text instead of the
					// value.
					tableInputSignal.addTextField(Shared.getMessage("Value"),24);
					tableInputSignal.setValue(Shared.getMessage("Value"),Shared.getMessage("Unknown"));
					break;
			}
			//Si la medida tiene una unidad
			if (signalStatus.units!=null)
				tableInputSignal.setMeasurementUnits(Shared.getMessage("Value"),Shared.getMessage(signalStatus.units),75,2);
			// Units, when present, are set before editing is turned off.
			tableInputSignal.setEditable(false);
			tableInputSignal.revalidate();
			panel_1.setRaisedBorder(0,0,1,0);
			panel_1.setLayout(new BorderLayout());
			panel_1.add(tableInputSignal.getScrollPane(),BorderLayout.CENTER);
			
			FlatPanel panel_2 = new FlatPanel();
			FlatTextArea textArea=new FlatTextArea();
			textArea.setEditable(false);
			// A null description shows as empty text.
			textArea.setText(signalStatus.description!=null? signalStatus.description:"");
			panel_2.setRaisedBorder(1,0,0,0);
			panel_2.setLayout(new BorderLayout());
			panel_2.add(new FlatTitle(Shared.getMessage("Description"),26),BorderLayout.NORTH);
			panel_2.add(textArea,BorderLayout.CENTER);
			
			
			panel_main.setLayout(new BorderLayout());
			panel_main.add(panel_1,BorderLayout.NORTH);
			panel_main.add(panel_2,BorderLayout.CENTER);
			// The caller empties panel_center first, so only one detail view is present at a time.
			panel_center.add(panel_main,BorderLayout.CENTER);
		}
		/**
		 * Funciones para FlatTable
		 *
		 */
		public String getTranslatedName(Object obj)
		{
			// The name column calls this method on each row, so sorting and display use the
			// translated name.
			return Shared.getMessage(((SignalStatus)obj).name);
		}
		/**
		 * Fin FlatTable
		 */
		private void initialise()
		{
			tableSignal=new FlatTable();
			// The column is given this panel and the method name, and reads each row's text
			// through getTranslatedName.
			tableSignal.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Name"),this,"getTranslatedName",  1f, false,true,SwingConstants.LEFT));
			tableSignal.initialise();
			// Sorts by the translated Name column in ascending order; the key must equal the
			// column title given above.
			tableSignal.tableData.properties.sortNameColumn=Shared.getMessage("Name");
			tableSignal.tableData.properties.sortAscendent=true;
			// Single selection, so objects[0] in the listener is the whole selection.
			tableSignal.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableSignal.addFlatTableListener(new FlatTableListener(){
				@Override
				public void doubleClick(Object[] objects) {}
				@Override
				public void selection(Object[] objects)
				{
					// panel_center is read when the event fires, so it must exist before the first
					// selection; with no rows selected the detail area is left empty.
					panel_center.removeAll();
					panel_center.revalidate();
					if ( objects.length>0)
						loadTableInput((SignalStatus)objects[0]);
					// Repaints the whole window so the swapped detail view is drawn.
					SwingUtilities.getWindowAncestor(tableSignal).repaint();
				}
				@Override
				public void modified(Object object) {}
				@Override
				public void add(int index) {}
				@Override
				public void delete(Object[] objects, KeyEvent evt) {}
				@Override
				public void button(Object source, Object[] objects) {}
			});
			
			tableSignal.setMinimumSize(new Dimension(0,0));
			tableSignal.setEditable(false);
			tableSignal.allowEditing(false);
			//Left Panel
			FlatPanel panel_left=new FlatPanel();
			panel_left.setRaisedBorder(0,0,0,1);
			// The signal list is fixed at 250 pixels wide and the detail view takes the remaining
			// width.
			panel_left.setPreferredSize(new Dimension(250,0));
			panel_left.setLayout(new BorderLayout());
			panel_left.add(tableSignal,BorderLayout.CENTER);
			//Center Panel
			panel_center=new FlatPanel();
			panel_center.setRaisedBorder(0,1, 0, 0);
			panel_center.setLayout(new BorderLayout());
			
			setPreferredSize(new Dimension(0,350));
			setLayout(new BorderLayout());
			add(panel_left,BorderLayout.WEST);
			add(panel_center,BorderLayout.CENTER);
			revalidate();
			repaint();
		}
	}
}
