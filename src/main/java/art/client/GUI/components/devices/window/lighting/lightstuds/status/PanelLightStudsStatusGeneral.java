/*
 * Shows the live status of a light studs device in a horizontal split. The left side is a general
 * status panel. The right side stacks a state table and one tab per circuit above an SVG view.
 * initialise builds the layout once from the circuits present at that time and stores each circuit
 * tab in tabList under its number. reload, also run on every timer tick, rereads the device
 * status, updates the subpanels, the state text and each circuit tab, and then redraws the SVG.
 * The SVG receives a cloned device that keeps only the circuit whose tab was last shown, held in
 * selectedCircuit.
 */
package art.client.GUI.components.devices.window.lighting.lightstuds.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsRealtime;
import art.library.model.devices.lighting.lightstuds.LightStudsStatus;
import art.library.model.devices.lighting.lightstuds.status.LightStudsStatus_BUSVAO_Circuit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class PanelLightStudsStatusGeneral extends FlatPanel 
{


	   private LightStuds device = null;
	   private LightStudsStatus deviceStatus = null;
	   private FlatSplitPane flatSplitPane1 = null;
	   private FlatTableInput tableRealtimeStatus = null;
	   /**
	    * Row heights handed to FlatTableInput for fields and titles; the inner circuit panels use
	    * the same values.
	    */
	   private final int TABLE_FIELD_HEIGTH = 24;
	   private final int TABLE_TITLE_HEIGTH = 26;
	   private Dimension symmetricalWidthDimension;
	   private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
		private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
		private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
		/**
		 * Maps a circuit number, as a string, to its tab, for example circuit 3 under key "3"; it
		 * is filled once in initialise.
		 */
		private Map<String,MyFlatPanel> tabList = new HashMap<>();
		/**
		 * Number of the circuit whose tab was last shown; it stays 0 until a tab is shown, so
		 * until then the SVG filter keeps only a circuit numbered 0.
		 */
		private int selectedCircuit;


	   /**
	    * initialise must run first, because reload writes into the table and circuit tabs that it
	    * creates.
	    */
	   public PanelLightStudsStatusGeneral(LightStuds device) 
	   {
	      this.device = device;
	      this.initialise();
	      this.reload();
	    }

	    /**
	     * Each timer tick does a full reload, including cloning the device for the SVG view.
	     */
	    public void timer()    { this.reload(); }

	    public void edit(boolean value){}

	    @Override
	    public void selection(){}

	    @Override
	    public void deselection(){}

	    /**
	     * Steps run in order, and an exception ends the refresh at that step without notice.
	     */
	    public void reload() 
	    {
	       try 
	       {
				this.deviceStatus = this.device.getDeviceStatus();
				
				if(this.panelDeviceStatusGeneral != null)
					this.panelDeviceStatusGeneral.reload();
				if(this.panelDeviceStatusGeneralAlarms != null)
					this.panelDeviceStatusGeneralAlarms.reload();
				if(this.panelDeviceStatusGeneralSvg != null)
					this.panelDeviceStatusGeneralSvg.reload();
				
				if(this.deviceStatus.BUSVAO != null)
				{
					// BUSVAO status 1 shows automatic, 2 shows manual, and any other value, for
					// example 0, shows unknown.
					switch (this.deviceStatus.BUSVAO.status) 
					{
					case 1:
						tableRealtimeStatus.setValue(Shared.getMessage("State"), Shared.getMessage("Automatic status"));
						break;
					case 2:
						tableRealtimeStatus.setValue(Shared.getMessage("State"), Shared.getMessage("Manual status"));
						break;
					default:
						tableRealtimeStatus.setValue(Shared.getMessage("State"), Shared.getMessage("Status unknown"));
						break;
					}
					
					if(this.deviceStatus.BUSVAO.circuits != null)
					{
						for(LightStudsStatus_BUSVAO_Circuit c : this.deviceStatus.BUSVAO.circuits)
						{
							// Only circuits present when initialise ran have a tab in tabList.
							MyFlatPanel mfp = this.tabList.get(String.valueOf(c.number));
							mfp.reload(c);
						}
					}
				}
				
				// Show only the selected circuit in the svg view
				LightStuds cloneStuds = Serialization.clone(this.device);
				cloneStuds.getDeviceStatus().BUSVAO.circuits = cloneStuds.getDeviceStatus().BUSVAO.circuits
						.stream()
						.filter(c -> c.number == selectedCircuit)
						.collect(Collectors.toList());
				panelDeviceStatusGeneralSvg.reload(cloneStuds);

	        } 
	        catch (Exception e) {}

	    } 

	    private void initialise() 
	    {
	       try 
	       {
	          this.deviceStatus = this.device.getDeviceStatus();

	          // Gives the device an empty LightStudsRealtime when none is set, before the
	          // subpanels are built from it.
	          if (this.device.realtime == null) 
	             this.device.realtime = new LightStudsRealtime();

	          this.flatSplitPane1 = new FlatSplitPane();
	          FlatPanel panelLeft = new FlatPanel();
	          
	          this.panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(this.device, true);

	          panelLeft.setMinimumSize(new Dimension(0, 0));
	          panelLeft.setLayout(new BorderLayout());
	          panelLeft.add(this.panelDeviceStatusGeneral, BorderLayout.CENTER);

	          this.symmetricalWidthDimension = new Dimension(this.panelDeviceStatusGeneral.getWidth(), 0);
	          FlatPanel panelRight = new FlatPanel();
	          FlatPanel panelDetailedStatus = new FlatPanel();
	          
	          this.tableRealtimeStatus = new FlatTableInput(200);
	          this.tableRealtimeStatus.addTitle(Shared.getMessage("Detailed State"), this.TABLE_TITLE_HEIGTH);
	          this.tableRealtimeStatus.addTextField(Shared.getMessage("State"), this.TABLE_FIELD_HEIGTH);
	          this.tableRealtimeStatus.getScrollPane().setWheelScrollingEnabled(false);
	          this.tableRealtimeStatus.setEditable(false);
	          this.tableRealtimeStatus.revalidate();
	          
	          panelDetailedStatus.setMinimumSize(new Dimension(0, 0));
	          panelDetailedStatus.setLayout(new BorderLayout());
	          panelDetailedStatus.setRaisedBorder(0, 0, 1, 0);
	          // The extra pixel leaves room for the one-pixel bottom border set just above.
	          panelDetailedStatus.setPreferredSize(new Dimension(0, this.tableRealtimeStatus.getDimensionHeight() + 1));
	          panelDetailedStatus.add(this.tableRealtimeStatus.getScrollPane(), BorderLayout.CENTER);
	          
	          FlatTabbedPane tabbedCircuits = new FlatTabbedPane();
	   	   	  tabbedCircuits.allowTitleChange(false);
	   	   	  
	   	   	  // Circuit tabs are built only when BUSVAO and its circuit list exist; otherwise the
	   	   	  // tabbed pane stays empty.
	   	   	  if(this.deviceStatus.BUSVAO != null && this.deviceStatus.BUSVAO.circuits != null)
	   	   	  {
	   	   		  for(LightStudsStatus_BUSVAO_Circuit c : this.device.getDeviceStatus().BUSVAO.circuits)
	   	   		  {
	   	   			  MyFlatPanel newTab = new MyFlatPanel(c);
	   	   			  // When a circuit tab becomes visible, its number becomes the selected
	   	   			  // circuit and reload redraws the SVG for that circuit alone.
	   	   			  newTab.addComponentListener(new ComponentAdapter() 
	   	   			  {
	   	   	  			@Override
	   	   	  			public void componentShown(ComponentEvent e)
	   	   	  			{
	   	   	  				selectedCircuit = newTab.getCircuitNumber();
	   	   	  				reload();
	   	   	  			}
	   	   			  });
	   	   			  tabbedCircuits.add(Shared.getMessage("Circuit") + " " + c.number, newTab);
	   	   			  tabList.put(String.valueOf(c.number), newTab);
	   	   		  }
	   	   	  }
	          
	          this.panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(this.device);
	          
	          FlatPanel panel = new FlatPanel();
	          panel.setLayout(new BorderLayout());
	          // Reserves height for the state table plus the circuit tabs, with 5 pixels to spare.
	          panel.setPreferredSize(new Dimension(0, (panelDetailedStatus.getPreferredSize().height + tabbedCircuits.getPreferredSize().height + 5)));
	          panel.add(panelDetailedStatus, BorderLayout.NORTH);
	          panel.add(tabbedCircuits, BorderLayout.CENTER);

	          panelRight.setMinimumSize(new Dimension(0, 0));
	          panelRight.setPreferredSize(symmetricalWidthDimension);
	          panelRight.setPreferredSize(new Dimension(0, this.tableRealtimeStatus.getDimensionHeight() + 300 ));
	          panelRight.setRaisedBorder(0, 1, 0, 0);
	          panelRight.setLayout(new BorderLayout());
	          panelRight.add(panel, BorderLayout.NORTH);
	          panelRight.add(panelDeviceStatusGeneralSvg ,BorderLayout.CENTER);

	          FlatScrollPane scrollRight = new FlatScrollPane(panelRight);
	          // The right side scrolls only vertically, so its content is fitted to the split
	          // width.
	          scrollRight.setHorizontalScrollBarPolicy(FlatScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	          scrollRight.setVerticalScrollBarPolicy(FlatScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

	          panelLeft.setPreferredSize(symmetricalWidthDimension);
	          this.flatSplitPane1.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
	          this.flatSplitPane1.setOneTouchExpandable();
	          this.flatSplitPane1.changeDividerSize(16);
	          this.flatSplitPane1.setLeftComponent(panelLeft);
	          this.flatSplitPane1.setRightComponent(scrollRight);
	          // Each resize puts the divider back at half the width, undoing any drag by the user.
	          this.addComponentListener(new ComponentAdapter() 
	          {
	      		@Override
	      		public void componentResized(ComponentEvent e)
	      		{
	      			if(flatSplitPane1 != null)
	      				flatSplitPane1.setDividerLocation(0.5);
	      		}
	      	});

	          setLayout(new BorderLayout());
	          add(this.flatSplitPane1, BorderLayout.CENTER);
	       }
	       catch(Exception e)
	       {
	    	   e.printStackTrace();
	       }
	    }
	    
	    private String getStateString(int state)
	    {
	    	return "";
	    }

	    /**
	     * One tab per circuit: a read-only table of the circuit's values and its last order, plus
	     * the circuit number read by the tab's show listener.
	     */
	    private class MyFlatPanel extends FlatPanel
		{
			private FlatTableInput tableDetail;
			private int circuitNumber;
			private SimpleDateFormat dateFormat;
			
			public MyFlatPanel(LightStudsStatus_BUSVAO_Circuit circuit)
			{
				this.initialise();
				this.reload(circuit);
			}
			
			public void initialise()
			{
				this.tableDetail = new FlatTableInput(200);
				this.tableDetail.addTitle(Shared.getMessage("Detail Information"), TABLE_TITLE_HEIGTH);
				this.tableDetail.addNumericTextField(Shared.getMessage("Number"), 0.0, 0.0, TABLE_FIELD_HEIGTH);
				this.tableDetail.addTextField(Shared.getMessage("Status"), TABLE_FIELD_HEIGTH);
				this.tableDetail.addNumericTextField(Shared.getMessage("Brightness level"), 0.0, 5.0, TABLE_FIELD_HEIGTH);
				this.tableDetail.addTextField(Shared.getMessage("Alarm brightness level"), TABLE_FIELD_HEIGTH);
				this.tableDetail.addTitle(Shared.getMessage("Last order"), TABLE_TITLE_HEIGTH);
				this.tableDetail.addTextField(Shared.getMessage("Timestamp"), TABLE_FIELD_HEIGTH);
				this.tableDetail.addTextField(Shared.getMessage("Last Order Status"), TABLE_FIELD_HEIGTH);
				this.tableDetail.addNumericTextField(Shared.getMessage("Last Order Brightness level"), 0.0, 5.0, TABLE_FIELD_HEIGTH);
				this.tableDetail.setEditable(false);
				this.tableDetail.revalidate();
				
				this.setLayout(new BorderLayout());
				this.add(this.tableDetail.getScrollPane(), BorderLayout.CENTER);
				
				// The date pattern is itself looked up through Shared.getMessage before being
				// used.
				this.dateFormat = new SimpleDateFormat(Shared.getMessage("dd/MM/yyyy HH:mm:ss"));
			}
			
			public void reload(LightStudsStatus_BUSVAO_Circuit circuit)
			{
				// Refreshed on each reload, so the show listener always reads the number from the
				// latest data.
				this.circuitNumber = circuit.number;

				this.tableDetail.setValue(Shared.getMessage("Number"), circuit.number);
				this.tableDetail.setValue(Shared.getMessage("Status"), statusTranslate(circuit.status));
				this.tableDetail.setValue(Shared.getMessage("Brightness level"), circuit.brightnessLevel);
				this.tableDetail.setValue(Shared.getMessage("Alarm brightness level"), dateFormat.format(Long.valueOf(circuit.alarmBrightnessLevel)));
				
				if(circuit.order != null)
				{
					// The timestamp is boxed as a Long, which SimpleDateFormat formats as
					// milliseconds since the epoch.
					this.tableDetail.setValue(Shared.getMessage("Timestamp"), dateFormat.format(Long.valueOf(circuit.order.timestamp)));
					this.tableDetail.setValue(Shared.getMessage("Last Order Status"), statusTranslate(circuit.order.status));
					this.tableDetail.setValue(Shared.getMessage("Last Order Brightness level"), circuit.order.brightnessLevel);
				}
				else
				{
					// Without a last order, the three order fields are blanked so values from an
					// earlier reload do not remain.
					this.tableDetail.setValue(Shared.getMessage("Timestamp"), " ");
					this.tableDetail.setValue(Shared.getMessage("Last Order Status"), " ");
					this.tableDetail.setValue(Shared.getMessage("Last Order Brightness level"), " ");
				}
			}
			
			/**
			 * Circuit and order status 1 reads Off, 2 reads On, and any other value reads unknown.
			 */
			public String statusTranslate(int status)
			{
				switch (status)
				{
					case 1: return Shared.getMessage("Off");
					case 2: return Shared.getMessage("On");
					default: return Shared.getMessage("Status Unknown");
				}
			}
			
			public int getCircuitNumber()
			{
				return this.circuitNumber;
			}
		}
}
