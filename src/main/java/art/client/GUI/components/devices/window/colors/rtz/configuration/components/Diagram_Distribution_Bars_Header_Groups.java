/*
 * Draws the group column beside the distribution bars: a rotated "Group" title in the left 50
 * pixels, then one row per valid configuration group with its label, type code and type name,
 * separated by grid lines, plus a filled focus marker for the current bar. Row height is the panel
 * height divided by the bar count from Diagram_Distribution.getNumberBars, and a group of type 20
 * takes four rows. Diagram_Distribution_Impulses reads getCalculatedHeight to size its own rows so
 * they line up with these.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Header_Groups extends JPanel{

	private RTZ32_Configuration configuration = null;
	private int numberBars = 0;
	private boolean editable = false;
	
	@SuppressWarnings("rawtypes")
	private FlatComboBox[] combos1 = new FlatComboBox[0];
	private FlatButton[] buttons2 = new FlatButton[0];
	
	public Diagram_Distribution_Bars_Header_Groups(RTZ32_Configuration configuration){
		this.configuration = configuration;
		this.setLayout(null);
	}
	
	/**
	 * Called before every height computation so the row height reflects the configuration's
	 * current bar count.
	 */
	public void updateNumberBars(){
		this.numberBars = Diagram_Distribution.getNumberBars(configuration);
	}
	
	public void paint(Graphics2D g2, int currentBar){
		

		try{
		
			int w=getWidth(), h=getHeight();
			g2.setStroke(new BasicStroke(1f));
			Font font = FlatGUI.lookDesign.getFont("label.font");
			g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));

			
			updateNumberBars();
			
			// Integer row height; e.g. h=200 with 10 bars gives dy=20, so rows start at y=0, 20,
			// 40 and so on.
			int dy=(int) ((double)h/numberBars);
			g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
			// Rotates -90 degrees about the centre of the 50-pixel title column so the title reads
			// bottom to top; the opposite rotation right after restores the transform for the rest
			// of the painting.
			g2.rotate(-(Math.PI/2), 25, h/2);
			Diagram_Distribution.drawCenteredString(g2, Shared.getMessage("Group"), new Rectangle2D.Double(0, 0, 50, h), font);
			g2.rotate((Math.PI/2), 25, h/2);

			
			double currenty=0;
			for (int i=0; i<configuration.getNumberValidGroups(); i++){
				RTZ32_Configuration_Group group = configuration.groups[i];
				// Type 20 groups get a block four rows tall; the grid-line loop below must advance
				// currenty by the same amounts or text and lines drift apart.
				if (group.type!=20){
					Diagram_Distribution.drawLeftString(g2, Shared.getMessage("G")+group.number, new Rectangle2D.Double(50+10, currenty, w-150, dy), font);
					Diagram_Distribution.drawCenteredString(g2, ""+group.getType(), new Rectangle2D.Double(50+40, currenty, 35, dy), font);
					Diagram_Distribution.drawLeftString(g2, group.getTypeName(), new Rectangle2D.Double(50+85, currenty, w, dy), font);
					currenty+=dy;
				} else {
					Diagram_Distribution.drawLeftString(g2, Shared.getMessage("G")+group.number, new Rectangle2D.Double(50+10, currenty, w-150, dy*4), font);
					Diagram_Distribution.drawCenteredString(g2, ""+group.getType(), new Rectangle2D.Double(50+40, currenty, 35, dy*4), font);
					Diagram_Distribution.drawLeftString(g2, group.getTypeName(), new Rectangle2D.Double(50+85, currenty, w, dy*4), font);
					currenty+=dy*4;
				}
			}
			
			
			g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());
			g2.draw(new Line2D.Double(0, 0, w, 0));//top line
			

			//columns
			g2.draw(new Line2D.Double(50, 0, 50, h*2));
			g2.draw(new Line2D.Double(50+40, 0, 50+40, h*2));
			g2.draw(new Line2D.Double(50+75, 0, 50+75, h*2));
			
			currenty=0;
			// Same cumulative offsets as the text loop, drawing a line under each group.
			for (int i=0; i<configuration.getNumberValidGroups(); i++){
				RTZ32_Configuration_Group group = configuration.groups[i];
				if (group.type!=20){
					currenty += dy;
					g2.draw(new Line2D.Double(50, currenty, w, currenty));//row line
				}else{
					currenty += 4*dy;
					g2.draw(new Line2D.Double(50, currenty, w, currenty));//row line
				}
			}
			
			g2.setColor(Color.blue);
			this.paintFocus(g2, currentBar);

		}catch (Exception e){
		}
		
	}
	
	
	/**
	 * Row height for one bar, using the same integer division as paint.
	 */
	public int getCalculatedHeight(){
		
		this.updateNumberBars(); 
		
		int h=getHeight();
		return (int) ((double)h/(double)numberBars);
		
	}
	
	/**
	 * Uses numberBars as last set by updateNumberBars, so it relies on paint or
	 * getCalculatedHeight having run first.
	 */
	public void paintFocus(Graphics2D g2, int currentBar){
		

		try{
		
			int w=getWidth(), h=getHeight();
			double dy=(int) ((double)h/(double)numberBars);
			// Bars count from 1; a circle of diameter dy/2 sits 20 pixels from the right edge,
			// centred on the bar. With dy=20 and currentBar=3 the top is 60-10-5=45, so it spans
			// 45 to 55 around the bar's middle at 50; other values draw nothing.
			if ((currentBar>=1) && (currentBar<=numberBars))	g2.fill(new Ellipse2D.Double(w-20, (dy*currentBar)-(dy/2d)-(dy/4d), dy/2d, dy/2d));

		}catch (Exception e){
		}
		
	}
	
}
