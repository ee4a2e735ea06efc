/*
 * Builds a footer panel that shows one column of values and editors for each junction on a
 * coordination route, laid out to match the junctions' distances along the diagram. reload creates
 * a combo box, a check box and a numeric text field per junction on the first call and then
 * refills each combo with that junction's non-empty program slots. paint positions those
 * components, draws the text rows and sets which editors are enabled. The three lists are indexed
 * in parallel with route.junctions, and each component's name is its junction identifier, which
 * the listeners use to find the junction. Listener changes write to the junction objects and
 * trigger reloads of the coordination panel.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JPanel;

public class Diagram_Coordination_Footer_Values extends JPanel
{
	private RTZ32_PanelCoordination panelCoordination = null;
	private RTZ32_AreaInformation_Route route = null;
	
	/**
	 * Parallel lists: element i of each belongs to route.junctions.get(i), so the route must keep
	 * the junction count and order it had when the components were built.
	 */
	private List<FlatComboBox> combos = new ArrayList<>();
	private List<FlatCheckBox> checks = new ArrayList<>();
	private List<FlatTextField> textfields = new ArrayList<>();
	
	/**
	 * Single shared listener instances, so reload can detach and reattach the same object by
	 * identity.
	 */
	private MyComboListener listener1 = new MyComboListener();
	private MyCheckListener listener2 = new MyCheckListener();
	private MyTextfieldListener listener3 = new MyTextfieldListener();
	private MyKeyListener listener4 = new MyKeyListener();
	
	/**
	 * Same size as the look-and-feel label font; font2 below is two points smaller and is used for
	 * the distances between junctions.
	 */
	private Font font1 = FlatGUI.lookDesign.getFont("label.font").deriveFont((float) FlatGUI.lookDesign.getFont("label.font").getSize());
	private Font font2 = FlatGUI.lookDesign.getFont("label.font").deriveFont((float) (FlatGUI.lookDesign.getFont("label.font").getSize() - 2));
	
	public Diagram_Coordination_Footer_Values(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
	{		
		this.route = route;
		this.panelCoordination = panelCoordination;
		
		setLayout(null);
		setBackground(Color.white);
	}

	/**
	 * Components are created only while the combo list is empty, so later calls reuse them and
	 * only refresh the combo items. This relies on the new route having the same junctions.
	 */
	public void reload(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
		
		if (combos.size() == 0)
		{
			this.removeAll();
			
			for (FlatComboBox combo : combos)
			{
				combo.removeAll();
			}
			
			for (FlatCheckBox check : checks)
			{
				check.removeAll();
			}
			
			for (FlatTextField textfield : textfields)
			{
				textfield.removeAll();
			}
			
			combos.clear();
			checks.clear();
			textfields.clear();
			
			for (RTZ32_AreaInformation_Junction junction : route.junctions)
			{
				FlatComboBox combo = new FlatComboBox();
				FlatCheckBox check = new FlatCheckBox();
				FlatTextField textfield = new FlatTextField();
				
				// Offsets may be typed in the range -600 to 600; the listeners then fold them into
				// one cycle.
				textfield.setNumeric(true, -600d, 600d);
				
				combo.setName("" + junction.identifier);
				combo.setBounds(0, 0, 0, 0);
				
				combos.add(combo);
				add(combo);
				
				check.setName("" + junction.identifier);
				check.setBounds(0, 0, 0, 0);
				
				checks.add(check);
				add(check);
				
				textfield.setName("" + junction.identifier);
				textfield.setBounds(0, 0, 0, 0);
				
				textfields.add(textfield);
				add(textfield);
				
				combo.addItemListener(listener1);
				check.addActionListener(listener2);
				textfield.addActionListener(listener3);
				textfield.addKeyListener(listener4);
			}
		}
		
		for (int i = 0; i < route.junctions.size(); i++)
		{
			RTZ32_AreaInformation_Junction junction = route.junctions.get(i);
			
			// The item listener is detached while the items are rebuilt, so removing, adding and
			// reselecting items does not run the program-change logic.
			combos.get(i).removeItemListener(listener1);
			combos.get(i).removeAllItems();
			// The leading blank item cannot be parsed as a program number, so picking it ends up
			// in the combo listener's restore path.
			combos.get(i).addItem("");
			
			for (int j = 0; j < junction.controller.getDeviceConfiguration().rtz32.programs.length; j++)
			{
				RTZ32_Configuration_Program program = junction.controller.getDeviceConfiguration().rtz32.programs[j];
				
				if (program.isEmpty() == false)
				{
					// Items use one-based slot numbers, and empty slots are skipped, so the
					// numbers can have gaps (for example 1, 2, 4).
					combos.get(i).addItem("" + (j + 1));
				}
			}
			
			combos.get(i).setSelectedItem("" + junction.program);
			combos.get(i).addItemListener(listener1);
		}
		
		repaint();
	}
	
	//IS
	public boolean isCheckEnabled(RTZ32_Controller controller)
	{
		try
		{
			Optional<FlatCheckBox> cboxOpt = checks.stream().filter(check -> check.getName().equals(controller.getIdentifier())).findAny();
			
			return cboxOpt.isPresent() ? cboxOpt.get().isSelected() : false;
		}
		catch (Exception e1)
		{
			return false;
		}
	}

	@Override
	public void paint(Graphics g)
	{
		try
		{
			Graphics2D g2 = (Graphics2D) g;		
			Diagram_Coordination.format(g2);
			
			int w = getWidth();
			int h = getHeight();
			
			g2.setBackground(Color.white);
			g2.clearRect(0, 0, w, h);
			
			int distance = route.getDistance();
			int margin = 25;
			
			// Horizontal scale in pixels per distance unit. For example, w = 1060 and a route
			// distance of 1000 give dx = (1060 - 25 - 35) / 1000 = 1.0.
			double dx = (double) (w - margin - 35) / (double) distance;
			// The height is split into seven rows: distance, junction number, groups, program
			// combo, cycle, offset field and check box.
			double dy = (double) h / 7d;
			
			for (int i = 0; i < route.junctions.size(); i++)
			{
				RTZ32_AreaInformation_Junction junction = route.junctions.get(i);
				
				// Each component is 50 pixels wide and centred on the junction's x position. With
				// dx = 1.0, a junction at 400 is centred at x = 425, so the combo starts at x =
				// 400; the check box is shifted a further 12 pixels.
				combos.get(i).setBounds((int) ((double) margin + (double) junction.distancePosition * dx - 25d), (int) (dy * 3d), 50, (int) dy + 1);
				checks.get(i).setBounds((int) ((double) margin + (double) junction.distancePosition * dx - 25d) + 12, (int) (dy * 6d), 50, (int) dy + 1);
				textfields.get(i).setBounds((int) ((double) margin + (double) junction.distancePosition * dx - 25d), (int) (dy * 5d), 50, (int) dy + 1);
			}
			
			// Child components are painted after their bounds are set and before the text is drawn
			// over the panel.
			super.paint(g);
			
			for (int i = 0; i < route.junctions.size(); i++)
			{
				RTZ32_AreaInformation_Junction junction = route.junctions.get(i);
				RTZ32_Configuration_Program program = null;
				
				// A loaded working program takes priority; otherwise the program is read from the
				// controller's device configuration.
				if (junction.workingProgram != null)
				{
					program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);
				}
				else
				{
					program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);	
				}
				
				// When one combo disagrees with the panel's editable flag, every combo is switched
				// to that flag at once.
				if (combos.get(i).isEnabled() != panelCoordination.editable)
				{
					combos.forEach(combo -> combo.setEnabled(panelCoordination.editable));					
				}				
				
				checks.get(i).setEnabled(panelCoordination.editable && program != null);
				// The offset field needs a loaded working program, because both offset listeners
				// write into that program.
				textfields.get(i).setEnabled(panelCoordination.editable && junction.workingProgram != null && program != null);
				
				g2.setFont(font1);
				g2.setColor(Diagram_Coordination.color3);
				
				Diagram_Coordination.drawCenteredString(g2, "" + junction.distancePosition, (double) margin + (double) junction.distancePosition * dx, 3);
				Diagram_Coordination.drawCenteredString(g2, getJunctionNumber(junction.identifier).orElse("?"), (double) margin + (double) junction.distancePosition * dx, dy + 3);
				Diagram_Coordination.drawCenteredString(g2, getText(junction.groupsNumbers), (double) margin + (double) junction.distancePosition * dx, dy * 2d + 3);
				Diagram_Coordination.drawCenteredString(g2, "" + program.getCycleNoRetractables(), (double) margin + (double) junction.distancePosition * dx, dy * 4d + 3);
				
				// The field is refreshed only when it does not have focus, so a value being typed
				// is not overwritten on each repaint.
				if (textfields.get(i).isFocusOwner() == false)
				{
					textfields.get(i).setText("" + program.offset);
				}
				
				g2.setFont(font2);
				g2.setColor(Diagram_Coordination.color2);
				
				int distance1 = junction.distancePosition;
				int distance2 = junction.distancePosition + junction.distanceNextJunction;
				
				if (distance2 - distance1 > 0)
				{
					// The gap label is placed at the midpoint of the segment to the next junction.
					// For a junction at 400 with 300 to the next, it shows "300" at distance 550.
					// The halving uses integer division.
					double distance3 = distance1 + (distance2 - distance1) / 2;
					Diagram_Coordination.drawCenteredString(g2, (distance2 - distance1) + "", (double) margin + distance3 * dx, 3);
				}
			}

			g2.setColor(Diagram_Coordination.color2);
			
			// Separator lines sit at each row boundary and are drawn past the panel width so they
			// span the whole row.
			g2.draw(new Line2D.Double(0, dy 	   , w + 100, dy));			
			g2.draw(new Line2D.Double(0, dy * 2d , w + 100, dy * 2d));			
			g2.draw(new Line2D.Double(0, dy * 3d , w + 100, dy * 3d));			
			g2.draw(new Line2D.Double(0, dy * 4d , w + 100, dy * 4d));			
			g2.draw(new Line2D.Double(0, dy * 5d , w + 100, dy * 5d));			
			g2.draw(new Line2D.Double(0, dy * 6d , w + 100, dy * 6d));
		}
		catch (Exception e1)
		{
		}
	}
	
	//GETS && SETS
	public List<FlatCheckBox> getChecks()
	{
		return checks;
	}
	
	//PRIVATE METHODS
	private String getText(List<Integer> groups)
	{
		String result = "";
		
		result += groups.get(0);
		
		for (int i = 1; i < groups.size(); i++)
		{
			result += ", " + groups.get(i);
		}
		
		return result;
	}
	
	//Interactive Methods
	private Optional<String> getJunctionNumber(String identifier)
	{
		Optional<String> output = Optional.empty();
				
		try
		{
			output = Optional.of(String.valueOf(Shared.model.modelDevices.getDevice(identifier).getDeviceInformation().number));
		}
		catch (Exception e)
		{
		}
		
		return output;
	}
	
	public Optional<FlatComboBox> getCombo(RTZ32_AreaInformation_Junction junction)
	{
		try
		{
			// indexOf returns -1 for a junction not in the route, and the resulting index
			// exception turns into an empty Optional.
			return Optional.of(combos.get(route.junctions.indexOf(junction)));
		}
		catch (Exception e)
		{
			return Optional.empty();
		}
	}
	
	public Optional<FlatCheckBox> getCheck(RTZ32_AreaInformation_Junction junction)
	{
		Optional<FlatCheckBox> output = Optional.empty();
		
		try
		{
			return Optional.of(checks.get(route.junctions.indexOf(junction)));
		}
		catch (Exception e)
		{
			return output;
		}
	}
	
	public Optional<FlatTextField> getTextField(RTZ32_AreaInformation_Junction junction)
	{
		Optional<FlatTextField> output = Optional.empty();
		
		try
		{
			return Optional.of(textfields.get(route.junctions.indexOf(junction)));
		}
		catch (Exception e)
		{
			return output;
		}
	}
	
	//INNER CLASSES
	private class MyComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			FlatComboBox combo = (FlatComboBox) e.getSource();
			
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				try
				{
					RTZ32_AreaInformation_Junction junction = route.getJunction(combo.getName());
					// Parsing the item gives the program number. Selecting the blank item throws
					// here, and the catch puts the combo back on the junction's current program.
					junction.program = Integer.parseInt(e.getItem().toString());
					junction.workingProgram = null;
					getCheck(combo.getName()).setSelected(false);
					// The check box can be used only when the controller returns that program;
					// enabling it then selects it and calls its first action listener, the shared
					// check listener, so the program is loaded at once.
					getCheck(combo.getName()).setEnabled(InvokesColorsRTZ32.getProgram(junction.controller, junction.program).isPresent());
					
					if (getCheck(combo.getName()).isEnabled())
					{
						getCheck(combo.getName()).setSelected(true);
						getCheck(combo.getName()).getActionListeners()[0].actionPerformed(new ActionEvent(getCheck(combo.getName()), 0, ""));
					}
					
					panelCoordination.reload();	
				}
				catch (Exception exception)
				{
					// Restore the previously selected program
					RTZ32_AreaInformation_Junction junction = route.getJunction(combo.getName());
					combo.setSelectedItem("" + junction.program);
				}
			}
		}
		
		/**
		 * Linear search by name; returns null when no check box matches, which the caller's catch
		 * handles.
		 */
		private FlatCheckBox getCheck(String name)
		{
			for (FlatCheckBox check : checks)
			{
				if (check.getName().equals(name))
				{
					return check;
				}
			}
			
			return null;
		}
	}
	
	private class MyCheckListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			FlatCheckBox check = (FlatCheckBox) e.getSource();			
			RTZ32_AreaInformation_Junction junction = route.getJunction(check.getName());
			
			// Unchecking drops the working program, so paint falls back to the controller's
			// configured program.
			if (check.isSelected() == false)
			{
				junction.workingProgram = null;
			}
			else
			{
				try
				{
					Optional<RTZ32_Information_Program> program = InvokesColorsRTZ32.getProgram(junction.controller, junction.program);					
					
					if (program.isPresent() == false)
					{
						junction.workingProgram = null;
						check.setSelected(false);
					}
					else
					{
						junction.workingProgram = program.get();
						
						// A cloned copy of the loaded program configuration is stored for the bars
						// diagram, keyed by junction, so the diagram holds its own object rather
						// than the working program itself.
						panelCoordination.content.diagram_Coordination.diagram_Coordination_Bars.mapJunctionPrograms.put(junction, Serialization.clone(junction.workingProgram.configuration.rtz32.getProgram(junction.program)));
					}
				}
				catch (Exception exception)
				{
					junction.workingProgram = null;
					check.setSelected(false);
				}
			}
			
			panelCoordination.content.reload();
		}
	}
	
	private class MyTextfieldListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				FlatTextField textfield = (FlatTextField) e.getSource();			
				RTZ32_AreaInformation_Junction junction = route.getJunction(textfield.getName());
				RTZ32_Configuration_Program program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);
				
				// Runs when the field fires its action. The typed offset is folded into one cycle:
				// with a cycle of 90, 200 becomes 20 and -20 becomes -20 % 90 = -20, then 70. A
				// zero cycle, non-numeric text or a missing working program throws and is ignored.
				program.offset = Integer.parseInt(textfield.getText());
				program.offset %= program.getCycleNoRetractables();
				
				if (program.offset < 0)
				{
					program.offset += program.getCycleNoRetractables();
				}
				
				panelCoordination.content.diagram_Coordination.diagram_Coordination_Bars.mapJunctionPrograms.put(junction, Serialization.clone(junction.workingProgram.configuration.rtz32.getProgram(junction.program)));
				
				panelCoordination.content.reload();
			}
			catch (Exception e1)
			{
			}			
		}
	}
	
	private class MyKeyListener extends KeyAdapter
	{
		@Override
		public void keyTyped(KeyEvent e)
		{
			try
			{
				FlatTextField textfield = (FlatTextField) e.getSource();
				// keyTyped fires before the field's text changes, so the old text is kept for
				// comparison.
				String currentText = textfield.getText();
				
				// Wait until the typed key has been applied to the text before reading it
				CompletableFuture.runAsync(() -> 
				{
					ArticSwingUtils.waitTo(() -> !currentText.equals(textfield.getText()), 1);
					
					RTZ32_AreaInformation_Junction junction = route.getJunction(textfield.getName());
					RTZ32_Configuration_Program program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);
					
					program.offset = Integer.parseInt(textfield.getText());
					program.offset %= program.getCycleNoRetractables();
					
					if (program.offset < 0)
					{
						program.offset += program.getCycleNoRetractables();
					}
					
					panelCoordination.content.reload();
					panelCoordination.changeMade();
				});
			}
			catch (Exception e1)
			{
			}			
		}
	}
}
