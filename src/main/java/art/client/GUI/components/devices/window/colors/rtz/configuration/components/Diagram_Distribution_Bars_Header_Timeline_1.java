/*
 * Paints the time axis for one program across its full cycle: a dotted tick each second below a
 * 25-pixel label strip, a solid tick and label every few seconds, and borders around the strip and
 * the whole panel. Pixels per second are the panel width over program.cycle, and any exception
 * ends painting silently.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Header_Timeline_1 extends JPanel{

	private RTZ32_Configuration configuration = null;
	private int programNumber = 0;
	private RTZ32_Distribution distribution = null;
	
	
	public Diagram_Distribution_Bars_Header_Timeline_1(RTZ32_Configuration configuration, int programNumber){
		this.configuration = configuration;
		this.programNumber = programNumber;
	}
	
	public void paintTimeline(Graphics2D g2){
		
		try{
				
			RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
			Diagram_Distribution.format(g2);
			
			int w=getWidth(), h=getHeight();
			double h1=25;

			double dx=w/(double)program.cycle;			
			
			// Label step: the smallest multiple of 5 whose width in pixels exceeds the text "999",
			// at least 5. E.g. dx=3 and a 20-pixel "999": i=1 gives 18, too narrow; i=2 gives 33,
			// so scale=10.
			int scale=0;
			for (int i=0; i<10; i++){
				int width = g2.getFontMetrics().stringWidth("999");
				if (width<dx+(dx*i*5d)){
					scale=i*5;
					break;
				}
			}
			scale = Math.max(scale, 5);
			
			g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground").brighter().brighter().brighter());
			g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0, new float[]{1, 3}, 0));
			
			List<Seccion> lsecciones = new ArrayList<Seccion>();
			
			for (int j=0; j<program.trolley.retractables.length; j++){
				if (!(program.trolley.retractables[j].visible) && !(program.trolley.retractables[j].isEmpty())){
					if (lsecciones.size() == 0){
						Seccion seccion = new Seccion();
						seccion.start = 0;
						seccion.end =  program.trolley.retractables[j].startTime;
						lsecciones.add(seccion);
						
						Seccion seccion2 = new Seccion();
						seccion2.start = program.trolley.retractables[j].endTime;
						seccion2.end =  program.trolley.retractables[j].endTime;
						lsecciones.add(seccion2);
						
					} else {
						
						lsecciones.get(lsecciones.size()-1).end = program.trolley.retractables[j].startTime;

						Seccion seccion2 = new Seccion();
						seccion2.start = program.trolley.retractables[j].endTime;
						seccion2.end =  program.trolley.retractables[j].endTime;
						lsecciones.add(seccion2);
						
					}
				}
				if (lsecciones.size() > 0) {
					lsecciones.get(lsecciones.size()-1).end = program.cycle;
				}
			}
			

			// Uses the dotted stroke set above; one tick per whole second, including both 0 and
			// the cycle end.
			for (double i=0; i<=program.cycle; i+=1d){
				g2.draw(new Line2D.Double(dx*i, h1, dx*i, h)); //vertical line
			}
			
			// Back to a solid stroke so the labelled ticks stand out from the dotted ones.
			g2.setStroke(new BasicStroke(1f));
			Font font = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize()-2.5f);
			for (double i=0; i<=program.cycle; i+=scale){
				
				g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
				g2.draw(new Line2D.Double(dx*i, 0, dx*i, h)); //vertical line

				g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
				// The label cell covers i to i+scale and is right-aligned, so it shows the cell's
				// end second: with scale 10 the cell from 0 to 10 reads "10".
				Diagram_Distribution.drawRightString(g2, ""+(int)(i+scale),new Rectangle2D.Double(dx*i, 0, dx*scale, h1), font);
				
			}
			
			g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
			g2.draw(new Rectangle2D.Double(0, 0, w, h1)); //borde
			g2.draw(new Rectangle2D.Double(0, 0, w, h)); //borde
			
		}catch (Exception e){}
		
	}
	
	/**
	 * A span of the cycle, start and end in seconds.
	 */
	private class Seccion{
		int start = 0;
		int end = 0;
	}
	
}
