/*
 * Shows the general status of a No device in a horizontal split: on the left, a general status
 * table above an SVG schematic; on the right, tabs for a detailed-value table in ppm and for
 * alarms. reload refreshes the three shared status subpanels and writes the device's status value
 * into the detail table, and timer simply calls reload, while edit, selection and deselection do
 * nothing. The nested MySignalsPanel pairs a sortable signal table with a description area. It is
 * filled wholesale by reload(list) or merged by name through update(list), and its beans format
 * each value according to the signal's format code, using the outer panel's date format.
 */
package art.client.GUI.components.devices.window.No.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.ModelGUI;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.signalsboard.status.SignalStatus;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * <p>Panel con informacion general de estado del elemento</p>
 */

public class PanelNoStatusGeneral extends FlatPanel {
	
	// DISPOSITIVO
	private No device=null;
	// PANEL DE DIVIDORES
	private FlatSplitPane flatSplitPane1 = null;

	private Dimension symmetricalWidthDimension;
	// PANEL ESTADO GENERAL
	private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
	// PANEL ALARMAS GENERAL
	private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
	// PANEL ESQUEMA GENERAL
	private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
	
	private FlatTableInput tableInputDetail;
	private MySignalsPanel mySignalsPanel;

	/**
	 * Shared with SignalStatusBean.getValue, which uses it to show format-5 signals as dates.
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * Constructor de la clase
	 */
	public PanelNoStatusGeneral(No device){
		this.device=device;
		// initialise must run before reload, because reload writes into tableInputDetail, which
		// initialise creates.
		initialise();
		reload();
	}
	
	// SE HA ACTUALIZADO LA INFORMACION DINAMICA DEL PANEL
	public void timer() {
		// Leer y mostrar informacion
		reload();
	}
	
	// SE HAN MODIFICADO LOS DATOS
	public void edit(boolean control){
	}

	// ACTIVACION / DESACTIVACION PANEL
	public void selection(){}
	public void deselection(){}

	// RECARGA EL PANEL
	public void reload() {
		// Reload componentes panel
		if (panelDeviceStatusGeneral!=null) panelDeviceStatusGeneral.reload();
		if (panelDeviceStatusGeneralAlarms!=null) panelDeviceStatusGeneralAlarms.reload();
		if (panelDeviceStatusGeneralSvg!=null) panelDeviceStatusGeneralSvg.reload();

		// When the device has no status yet, the field shows -1 instead of keeping the previous
		// value.
		if (device.getDeviceStatus()!=null){
			NoStatus status = device.getDeviceStatus();
			tableInputDetail.setValue(Shared.getMessage("Value"), status.value);
		}else{
			tableInputDetail.setValue(Shared.getMessage("Value"), -1);
		}
	}

	// INICIALIZACIÓN DEL PANEL
	private void initialise() {

		dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		try {
			// Divisor de paneles
			flatSplitPane1 = new FlatSplitPane();
			
			// Panel estado general y panel esquema general
			FlatPanel panel1=new FlatPanel();
			panelDeviceStatusGeneral=new PanelDeviceStatusGeneral(device);
			panelDeviceStatusGeneral.setRaisedBorder(0, 0, 1, 0);
			panelDeviceStatusGeneralSvg=new PanelDeviceStatusGeneralSvg(device);
			panel1.setMinimumSize(new Dimension(0,0));
			panel1.setPreferredSize(symmetricalWidthDimension);
			panel1.setRaisedBorder(0, 1, 0, 0);
			panel1.setLayout(new BorderLayout());
			panel1.add(panelDeviceStatusGeneral,BorderLayout.NORTH);
			panel1.add(panelDeviceStatusGeneralSvg,BorderLayout.CENTER);
			// This replaces the preferred size set a few lines above, so the left side is sized
			// from the general status table.
			panel1.setPreferredSize(panelDeviceStatusGeneral.getTableDimensionWith());

			
			// Panel alarmas y estado detallado
			FlatTabbedPane panel2=new FlatTabbedPane();
			mySignalsPanel = new MySignalsPanel();
			FlatPanel panelTableInputDetail = new FlatPanel();
			tableInputDetail = new FlatTableInput(200);
			// Creates the single "Value" field that reload updates on every timer tick.
			tableInputDetail.addNumericTextField(Shared.getMessage("Value"), 0.0, 0.0, 24);
			tableInputDetail.setMeasurementUnits(Shared.getMessage("Value"), Shared.getMessage("ppm"), 100, 2);
			panelTableInputDetail.setMinimumSize(new Dimension(0,0));
			panelTableInputDetail.setLayout(new BorderLayout());
			panelTableInputDetail.add(tableInputDetail.getScrollPane(), BorderLayout.CENTER);
			// The height is the table's height plus one pixel, so the detail tab is exactly as
			// tall as its rows.
			panelTableInputDetail.setPreferredSize(new Dimension(0,tableInputDetail.getDimensionHeight()+1));
			panelTableInputDetail.setRaisedBorder(0, 0, 1, 0);
			panelDeviceStatusGeneralAlarms=new PanelDeviceStatusGeneralAlarms(device, true);
			panelDeviceStatusGeneralAlarms.setPreferredSize(panelDeviceStatusGeneralAlarms.getTableDimensionWith());
			panel2.allowTitleChange(false);
			panel2.addTab(Shared.getMessage("Detailed status"), panelTableInputDetail);
			panel2.addTab(Shared.getMessage("Alarms"), panelDeviceStatusGeneralAlarms);
	
			// Elementos del divisor
			flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			flatSplitPane1.setOneTouchExpandable();
			flatSplitPane1.changeDividerSize(16);
			flatSplitPane1.setLeftComponent(panel1);
			flatSplitPane1.setRightComponent(panel2);
			
		    // Gestionar el redimensionamiento del panel
		    addComponentListener(new ComponentAdapter(){
		    	public void componentResized(ComponentEvent e){
		    		// The divider is reset to the middle on every resize, so any position the user
		    		// drags it to is lost when the panel changes size.
		    		if (flatSplitPane1!=null) flatSplitPane1.setDividerLocation(0.5);
		    	}
		    });
			
			// Distribucion componentes
			setLayout(new BorderLayout());
			add(flatSplitPane1,BorderLayout.CENTER);
		}catch (Exception e) {}
	}
	
	public class MySignalsPanel extends FlatPanel {
		
		/**
		 * Table signals list
		 */
		private FlatTable tableSignal;
		
		/**
		 * Signal description area 
		 */
		private FlatTextArea textArea;
		
		public MySignalsPanel(){
			initialise();
		}
		
		/**
		 * Merges incoming signals into the existing rows by raw name. A matching bean gets its
		 * signal's value overwritten in place, and a name with no row is appended as a new bean.
		 * For example, with rows A=1 and B=2, the input [B=5, C=7] leaves A=1, B=5 and adds C=7.
		 * Rows missing from the input stay as they were.
		 */
		public void update(List<SignalStatus> lSignals){
			List<SignalStatusBean> lBeans = Arrays.asList(tableSignal.tableData.getData());
			lSignals.forEach(signal -> {
				// The reduce keeps the last bean whose name matches, or null if none does; the
				// loop does not stop early, so each incoming signal costs a scan of every row.
				SignalStatusBean bean = lBeans.stream().reduce(null,(x, y) ->  y.getSignal().name.equals(signal.name)?y:x);
				if (bean != null) bean.getSignal().value = signal.value;
				else tableSignal.tableData.addData(new SignalStatusBean(signal));
			});
			// Only a repaint is needed for changed values, because the bean objects themselves are
			// modified.
			tableSignal.repaint();
		}
		
		/**
		 * Unlike update, this discards all current rows and builds fresh beans from the given
		 * list.
		 */
		public void reload(List<SignalStatus> lSignals){
			List<SignalStatusBean> lBeans = lSignals.stream().map(s->new SignalStatusBean(s)).collect(Collectors.toList());
			tableSignal.tableData.setData(lBeans.toArray());
		}
		
		private void initialise() {
			// Top panel
			FlatPanel panel_top = new FlatPanel();
			this.tableSignal = new FlatTable();
			// The string arguments name the SignalStatusBean getters that supply each column's
			// cells; the widths 0.4, 0.4 and 0.2 add up to 1.
			tableSignal.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "getName", 0.4f,false,true,2));
			tableSignal.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Value"), "getValue", 0.4f,false,true,2));
			tableSignal.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Units"), "getUnits", 0.2f,false,true,2));
			tableSignal.initialise();
			// Ordenacion de datos
			tableSignal.tableData.properties.sortNameColumn=Shared.getMessage("Name");
			tableSignal.tableData.properties.sortAscendent=true;
			// With single selection, the listener below only ever describes one row.
			tableSignal.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableSignal.setMinimumSize(new Dimension(0,0));
			tableSignal.setEditable(false);
			tableSignal.allowEditing(false);
			tableSignal.addFlatTableListener(new FlatTableListener(){
				public void doubleClick(Object[] bean) {}

				@Override
				public void selection(Object[] bean) {
					if (bean!=null && bean.length>0){
						// Shows the raw description of the first selected signal; an empty
						// selection leaves the previous text in place.
						textArea.setText(((SignalStatusBean)bean[0]).getSignal().description);
					}
				}

				public void modified(Object bean) {}

				public void add(int numRows) {}

				public void delete(Object[] bean, KeyEvent e) {}

				public void button(Object source, Object[] beans) {}
			});
			// Layout
			panel_top.setRaisedBorder(0, 0, 1, 0);
			panel_top.setLayout(new BorderLayout());
			panel_top.add(tableSignal);
			// Bottom panel
			FlatPanel panel_bottom = new FlatPanel();
			textArea = new FlatTextArea();
			textArea.setEditable(false);
			panel_bottom.setPreferredSize(new Dimension(0,200));
			panel_bottom.setRaisedBorder(1, 0, 0, 0);
			panel_bottom.setLayout(new BorderLayout());
			panel_bottom.add(new FlatTitle(Shared.getMessage("Description"),26),BorderLayout.NORTH);
			panel_bottom.add(textArea,BorderLayout.CENTER);
			// Layout
			setLayout(new BorderLayout());
			add(panel_top,BorderLayout.CENTER);
			add(panel_bottom,BorderLayout.SOUTH);
			revalidate();
			repaint();
		}
		
		private class SignalStatusBean {
			
			// Referencia al objeto SignalsStatus usado para conformar el bean
			private SignalStatus signalStatus;
			
			public SignalStatusBean(SignalStatus signalStatus) {
				this.signalStatus = signalStatus;
			}
			
			public SignalStatus getSignal() {
				return signalStatus;
			}
			
			public String getValue() {
				// Formats 1 to 3 are passed through the message translation. Format 4 shows Yes
				// for "true" in any letter case and No for anything else. Formats 5 and 6 parse
				// the value as milliseconds and throw on non-numeric text. Any other format
				// returns the value unchanged.
				switch (signalStatus.format) {
				// Valores numericos y texto: se traducen
				case 1:
				case 2:
				case 3:
					return Shared.getMessage(signalStatus.value);
				// Booleano
				case 4: 
					return Boolean.valueOf(signalStatus.value) ? Shared.getMessage("Yes"):Shared.getMessage("No");
				// Marca de tiempo como fecha
				case 5:
					return dateFormat.format(new Date(Long.parseLong(signalStatus.value)));
				// Marca de tiempo como duracion
				case 6:
					return getTimeddHHMMSS(Long.valueOf(signalStatus.value));
				}
				return signalStatus.value;
			}
			
			/**
			 * The pattern pads to two digits, so 5 becomes "05".
			 */
			private DecimalFormat formato2 = new DecimalFormat("00");
			
			/**
			 * Formatea una duracion entregada en milisegundos <br>
			 * el formato de salida es: d HH:mm:ss <br>
			 */
			private String getTimeddHHMMSS(long timestamp) {
				
				// Comprobar valor correcto
				if (timestamp<0) return "";
				
				// Calcular fecha
				long difference = timestamp;
				// Each unit is peeled off in turn by subtracting the larger units already counted.
				// For example, with ModelGUI's hour and minute lengths in milliseconds, 3,723,000
				// gives 0 days, 1 hour, 2 minutes and 3 seconds. Leftover milliseconds are dropped
				// by the integer division.
				int dias = (int) (difference / ModelGUI.DAY_MILIS);
				int horas = (int) ((difference - dias * ModelGUI.DAY_MILIS) / ModelGUI.HOUR_MILIS);
				int minutos = (int) ((difference - dias * ModelGUI.DAY_MILIS - horas * ModelGUI.HOUR_MILIS) / ModelGUI.MINUTE_MILIS);
				int segundos = (int) ((difference - dias * ModelGUI.DAY_MILIS - horas * ModelGUI.HOUR_MILIS - minutos * ModelGUI.MINUTE_MILIS) / 1000L);
				
				// Montar catena
				String result = "";
				// The day prefix appears only for durations of at least one day, giving "2 d
				// 03:04:05" rather than "0 d ...".
				if (dias > 0) {
					result += dias + " d ";
				}
				
				result += formato2.format(horas) + ":";
				result += formato2.format(minutos) + ":";
				result += formato2.format(segundos);
				
				return result.trim();
			}
			
			public String getName() {
				// Both the name and the units are translated; matching in update uses the
				// untranslated name.
				return Shared.getMessage(signalStatus.name);
			}
			
			public String getUnits(){
				return Shared.getMessage(signalStatus.units);
			}
			
		}
	}
	
}
