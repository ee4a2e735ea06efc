/*
 * Paints the time axis above the distribution bars for one program: dotted one-second ticks, solid
 * labelled ticks, a 25-pixel label strip and an outer border. It first collects the spans of the
 * cycle left once hidden, non-empty trolley retractables are cut out. With no such span it labels
 * the whole cycle; otherwise it draws each span and shifts later spans left by the accumulated
 * removed time, while the labels keep their original seconds. Any exception is printed and leaves
 * the drawing as far as it got.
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

public class Diagram_Distribution_Bars_Header_Timeline extends JPanel{

	private RTZ32_Configuration configuration = null;
	private int programNumber = 0;
	private RTZ32_Distribution distribution = null;
	
	
	public Diagram_Distribution_Bars_Header_Timeline(RTZ32_Configuration configuration, int programNumber){
		this.configuration = configuration;
		this.programNumber = programNumber;
	}
	
	/**
	 * One kept span of the cycle, start and end in seconds.
	 */
	public class Seccion{
		public int start = 0;
		public int end = 0;
	}
	
	public void paintTimeline(Graphics2D g2){
		
		try{
				
			RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
			Diagram_Distribution.format(g2);
			
			int w=getWidth(), h=getHeight();
			double h1=25;

			// Pixels per second: the panel width over program.getRealCycle().
			double dx=w/(double) program.getRealCycle();			
			
			// Label step: the smallest multiple of 5 whose width in pixels exceeds the text "999",
			// at least 5. E.g. dx=4 and a 20-pixel "999": i=0 gives 4, too narrow; i=1 gives 24,
			// so scale=5. If nothing up to 45 fits, scale stays 0 and becomes 5.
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
			
			List<Seccion> lsecciones = new ArrayList<>();
			
			// Each hidden retractable closes the current span at its startTime and opens a new one
			// at its endTime; the first one also opens a span from 0. The check after each entry
			// stretches the last span to program.cycle. E.g. cycle 100 with hidden retractables
			// 20-30 and 60-70 gives [0,20], [30,60], [70,100].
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
			
			//no hay cortes
			if (lsecciones.size()==0){
			
				// Dotted tick every whole second, drawn only below the label strip.
				for (double i=0; i<=program.cycle; i+=1d){
					g2.draw(new Line2D.Double(dx*i, h1, dx*i, h)); //vertical line
				}
				
				g2.setStroke(new BasicStroke(1f));
				Font font = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize()-2.5f);
				
				
				for (double i=0; i<=program.cycle; i+=scale){
					
					g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
					g2.draw(new Line2D.Double(dx*i, 0, dx*i, h)); //vertical line

					g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
					// Each label cell covers scale seconds and is right-aligned, so the label is
					// the cell's end time: with scale 5 the cell from 0 to 5 reads "5".
					Diagram_Distribution.drawRightString(g2, ""+(int)(i+scale),new Rectangle2D.Double(dx*i, 0, dx*scale, h1), font);
				}
				g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
				g2.draw(new Rectangle2D.Double(0, 0, w, h1)); //borde
				g2.draw(new Rectangle2D.Double(0, 0, w, h)); //borde
				
			} else {
				
				// Dotted ticks at each span's own seconds, without the shift applied to the labels
				// below.
				for (int k=0; k < lsecciones.size(); k++){
					
					Seccion seccion = lsecciones.get(k);
					for (double i=seccion.start; i<=seccion.end; i+=1d){
						g2.draw(new Line2D.Double(dx*i, h1, dx*i, h)); //vertical line
					}
				}
				
				g2.setStroke(new BasicStroke(1f));
				Font font = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize()-2.5f);
				
				// Cut timelines always label every 2 seconds, replacing the width-based step
				// computed above.
				scale = 2;
				
				int dif = -1;
				// Walks adjacent pairs, so the last span is drawn only as the "next" side of a
				// pair.
				for (int k=0; k < lsecciones.size()-1; k++){
					
					Seccion seccion = lsecciones.get(k);
					Seccion seccionNext = lsecciones.get(k+1);
					
					// Touching spans need no shift and are labelled at their own seconds.
					if (seccion.end == seccionNext.start) {
						//sin corte
						for (double i=seccion.start; i<=seccion.end; i+=scale){
							
							g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
							g2.draw(new Line2D.Double(dx*i, 0, dx*i, h)); //vertical line

							g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
							Diagram_Distribution.drawRightString(g2, ""+(int)i, new Rectangle2D.Double(dx*i, 0, dx+scale, h1), font);
														
						}
						
					} else {
						
						//con corte
						
						//marcas antes del corte
						if (k == 0) {
							// Only the first span is labelled before its cut; later spans are
							// labelled as the shifted "next" side of the previous pair.
							for (double i=seccion.start; i<=seccion.end; i+=scale){
								
								g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
								g2.draw(new Line2D.Double(dx*i, 0, dx*i, h)); //vertical line

								g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
								Diagram_Distribution.drawRightString(g2, ""+(int)i, new Rectangle2D.Double(dx*i, 0, dx+scale, h1), font);
							}
						}
							
						// dif is the total hidden time so far, with -1 marking "not yet set". E.g.
						// gaps 20-30 and 60-70 give dif 10, then 20.
						if (dif < 0) {
							dif = seccionNext.start - seccion.end;
						} else {
							dif += seccionNext.start - seccion.end;
						}
						
						//primera linea intermedia
						Seccion seccionClone = new Seccion();
						seccionClone.start = seccionNext.start;
						seccionClone.end = seccionNext.end;
						// The next span moved left by dif so it follows the previous span
						// directly.
						seccionClone.start = seccionNext.start-dif;
						seccionClone.end = seccionNext.end-dif;							
						
						
						//marcas después del corte
						int j = seccionNext.start;
						for (double i=seccionClone.start; i<=seccionClone.end; i+=scale){
								
							g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
							g2.draw(new Line2D.Double(dx*i, 0, dx*i, h)); //vertical line
							
							g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
							Diagram_Distribution.drawRightString(g2, ""+j, new Rectangle2D.Double(dx*i, 0, dx+scale, h1), font);
							
							j = j + scale;
						}
						
					}
						
				}
				
				
				g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
				g2.draw(new Rectangle2D.Double(0, 0, w, h1)); //borde
				g2.draw(new Rectangle2D.Double(0, 0, w, h)); //borde				
				
			}
			
			
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
}
