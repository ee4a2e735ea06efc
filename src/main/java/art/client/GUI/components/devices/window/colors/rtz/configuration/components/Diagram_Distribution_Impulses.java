/*
 * Lays out one row per impulse of each distribution group, or a single row for a group without
 * impulses, stacked top to bottom in an absolutely positioned panel. reevaluate recreates the
 * rows, passes the current bars diagram and editable flag to them and lays them out again. resized
 * places rows from y=27 using a forced height or the row height reported by the groups header of
 * the enclosing Diagram_Distribution, so impulse rows line up with the bars; resizing the panel
 * repeats this layout.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

public class Diagram_Distribution_Impulses extends FlatPanel{
	
	public RTZ32_Configuration configuration = null;
	public int programNumber = 0;
	public RTZ32_Distribution distribution = null;
	public List<Diagram_Distribution_Impulses_Group> diagram_Distribution_Impulses_Groups = null;
	public Diagram_Distribution_Bars diagram_Distribution_Bars = null;
	public FlatPanel panel1 = null;
	public boolean editable = false;
	
	/**
	 * Row height override; null means ask the groups header.
	 */
	private Double calculatedHeight = null;

	public Diagram_Distribution_Impulses(RTZ32_Configuration configuration, int programNumber, RTZ32_Distribution distribution){
		this.configuration = configuration;
		this.programNumber = programNumber;
		this.distribution = distribution;
		initialise();
	}
	
	/**
	 * Rows built by reevaluate start without the diagram, so reevaluate calls this again after
	 * rebuilding.
	 */
	public void setDiagram(Diagram_Distribution_Bars diagram_Distribution_Bars){
		this.diagram_Distribution_Bars = diagram_Distribution_Bars;
		for (Diagram_Distribution_Impulses_Group diagram : diagram_Distribution_Impulses_Groups){
			diagram.setDiagram(diagram_Distribution_Bars);
		}
	}
	
	public void editable(boolean value){
		editable = value;
		for (Diagram_Distribution_Impulses_Group diagram_Distribution_Impulses_Group : diagram_Distribution_Impulses_Groups){
			diagram_Distribution_Impulses_Group.editable(value);
		}
	}
	
	/**
	 * Takes effect at the next layout, on resize or reevaluate.
	 */
	public void forceCalculatedHeight(Double height){
		this.calculatedHeight = height;
	}
	
	public void reevaluate(){
		
		// Old rows are removed before new ones are added; panel1 must already exist because rows
		// are added to it below.
		if (panel1!=null) panel1.removeAll();
		
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		
		diagram_Distribution_Impulses_Groups = new ArrayList<Diagram_Distribution_Impulses_Group>();
		int maxImpulses = 0;
		// Largest impulse count over all groups, passed to every row; e.g. counts 1, 3, 2 give 3.
		for (RTZ32_Distribution_Group group: distribution.groups) maxImpulses = Math.max(maxImpulses, group.getNumberImpulses());
		for (RTZ32_Distribution_Group distributionGroup: distribution.groups){
			if (distributionGroup.listImpulses.isEmpty()){
				Diagram_Distribution_Impulses_Group diagram_Distribution_Impulses_Group = new Diagram_Distribution_Impulses_Group(configuration, program, distributionGroup, maxImpulses);
				diagram_Distribution_Impulses_Groups.add(diagram_Distribution_Impulses_Group);
				panel1.add(diagram_Distribution_Impulses_Group);
			} else {
				for (int i=0; i<distributionGroup.listImpulses.size(); i++){
					Diagram_Distribution_Impulses_Group diagram_Distribution_Impulses_Group = new Diagram_Distribution_Impulses_Group(configuration, program, distributionGroup, i, maxImpulses);
					diagram_Distribution_Impulses_Groups.add(diagram_Distribution_Impulses_Group);
					panel1.add(diagram_Distribution_Impulses_Group);
				}
			}	
		}
		
		setDiagram(diagram_Distribution_Bars);
		editable(editable);

		resized();
		
	}
	
	/**
	 * Rebuilding replaces every text field, so the focused field's position (row, field group,
	 * field) is found first and focus goes to the field at the same position afterward. If it
	 * isn't found, all indices stay 0 and focus goes to the first field of the first row.
	 */
	public void reevaluateSpecial(Object focusedItem){
		
		int indexI = 0;
		int indexK = 0;
		int indexJ = 0;

		for (int i=0; i<diagram_Distribution_Impulses_Groups.size(); i++){
			for (int k=0; k<diagram_Distribution_Impulses_Groups.get(i).textfields.size(); k++){
				for (int j=0; j<diagram_Distribution_Impulses_Groups.get(i).textfields.get(k).textfields.size(); j++){
					FlatTextField tfield = diagram_Distribution_Impulses_Groups.get(i).textfields.get(k).textfields.get(j);
					if (tfield==focusedItem){
						indexI = i;
						indexK = k;
						indexJ = j;
					}
				}
			}
		}
		
		//update diagram
		reevaluate();
		diagram_Distribution_Impulses_Groups.get(indexI).textfields.get(indexK).textfields.get(indexJ).requestFocus();
		
	}
	
	/**
	 * panel1 is created before reevaluate runs, since reevaluate adds rows to it.
	 */
	private void initialise(){
		this.panel1 = new FlatPanel();
		this.panel1.setLayout(null);
		this.panel1.setBackground(Color.white);
		this.reevaluate();
		this.setLayout(new BorderLayout());
		add(panel1, BorderLayout.CENTER);
		addComponentListener( new ComponentAdapter(){
			@Override
			public void componentResized( ComponentEvent e ){
				resized();
			}
		});
	}
		
	
	private synchronized void resized(){
		
		try{
			
			int w=panel1.getWidth();
			
			// Default of 10 pixels, kept when neither a forced height nor the header lookup
			// supplies one.
			double height = (calculatedHeight==null)? 10 : calculatedHeight;
			
			if (calculatedHeight==null){
				try{
					// Expects the fourth ancestor to be a Diagram_Distribution; any other nesting
					// or a missing header throws, which is caught here and keeps the default.
					Diagram_Distribution diagram_Distribution = Diagram_Distribution.class.cast(this.getParent().getParent().getParent().getParent());
					height = diagram_Distribution.diagram_Distribution_Bars.diagram_Distribution_Bars_Header_Groups.getCalculatedHeight();
				}catch (Exception e){}
			}
			
			// E.g. a height of 20 puts rows at y=27, 47, 67.
			int currentY = 27;
			
			for (int i=0; i<diagram_Distribution_Impulses_Groups.size(); i++){
				diagram_Distribution_Impulses_Groups.get(i).setBounds(0, currentY, w, (int)height);
				diagram_Distribution_Impulses_Groups.get(i).revalidate();
				currentY = (int)(currentY + height);
			}
			
		}catch (Exception e){
		}
		
		this.panel1.revalidate();
		
	}
	
}
