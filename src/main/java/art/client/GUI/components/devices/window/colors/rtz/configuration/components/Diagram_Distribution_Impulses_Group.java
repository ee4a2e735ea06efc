/*
 * Shows one row of numeric fields for a signal group's impulses beside a distribution bar diagram,
 * and writes edits back into the configuration. Each extended impulse gets a MyTextFieldList with
 * one to three fields, and each field sits in its own cell that the resize handler lays out side
 * by side. When a field is committed, MyActionListener updates the program group, the distribution
 * group or the trolley pedestrian settings. It then reevaluates the group, repaints the diagram
 * and refreshes the derived read-only fields. MyFocusListener highlights the focused value in the
 * diagram, and setDiagram must be called before that link works.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_ImpulseExtended;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Diagram_Distribution_Impulses_Group extends FlatPanel
{
	/**
	 * Configuration, program and distribution group are kept by reference, so edits made here
	 * change those shared objects directly.
	 */
	private RTZ32_Configuration configuration = null;
	private RTZ32_Configuration_Program program = null;
	private RTZ32_Distribution_Group group = null;
	
	/**
	 * One cell per text field, in creation order across all impulses, so it can hold more entries
	 * than there are impulses when transitions add extra fields.
	 */
	private List<FlatPanel> panels = null;
	/**
	 * Index i holds the fields of impulse number i+1, matching the order of impulsesExtended.
	 */
	public List<MyTextFieldList> textfields = null;
	
	private MyActionListener actionListener = null;
	private MyFocusListener focusListener = null;
	
	/**
	 * Number of equal-width slots the row is divided into; when zero or less the resize handler
	 * positions nothing.
	 */
	private int maximumImpulses = 0;
	private Diagram_Distribution_Bars diagram_Distribution_Bars = null;
	private List<Integer> impulses = null;
	/**
	 * Source of every field value; in trolley mode this is the list at impulsesListPosition rather
	 * than the group's own list.
	 */
	private List<RTZ32_Distribution_Group_ImpulseExtended> impulsesExtended = null;
	/**
	 * -1 selects plain mode; zero or more is both the index into the group's per-trolley lists and
	 * into configuration.trolleys.trolleys.
	 */
	private int impulsesListPosition = -1;
	/**
	 * Set when a minimum green time is written to all trolleys, and cleared on the next focus
	 * loss, which then schedules a full distribution reevaluation.
	 */
	private boolean minimumGreeTimeModified;
	/**
	 * Cached group type; the value 30 enables the special reevaluation in focusGained.
	 */
	private int groupType = -1;
	
	/**
	 * Cleared by the typing tasks and set again in focusLost, so it is shared between the event
	 * thread and pool threads.
	 */
	private boolean focusLost = true; 

	/**
	 * Plain mode: takes the group's own lists by reference, so writes through impulsesExtended
	 * reach the group.
	 */
	public Diagram_Distribution_Impulses_Group(RTZ32_Configuration configuration, RTZ32_Configuration_Program program, RTZ32_Distribution_Group group, int maximumImpulses)
	{
		this.configuration = configuration;
		this.program = program;
		this.group = group;
		this.maximumImpulses = maximumImpulses;
		
		this.impulsesExtended = group.impulsesExtended;
		this.impulses = group.impulses;
		
		initialise();
	}
	
	/**
	 * Trolley mode: picks the impulse lists of one trolley position, and that position also
	 * selects which trolley's pedestrian values are shown and written.
	 */
	public Diagram_Distribution_Impulses_Group(RTZ32_Configuration configuration, RTZ32_Configuration_Program program, RTZ32_Distribution_Group group, int impulsesListPosition, int maximumImpulses)
	{
		this.configuration = configuration;
		this.program = program;
		this.group = group;
		this.maximumImpulses = maximumImpulses;
		
		this.impulsesExtended = group.listImpulsesExtended.get(impulsesListPosition);
		this.impulses = group.listImpulses.get(impulsesListPosition);
		this.impulsesListPosition = impulsesListPosition;
		
		initialise();
	}
	
	/**
	 * The action listener skips the diagram while this is null; the focus listener relies on its
	 * catch block instead.
	 */
	public void setDiagram(Diagram_Distribution_Bars diagram_Distribution_Bars)
	{
		this.diagram_Distribution_Bars = diagram_Distribution_Bars;
	}
	
	/**
	 * Only fields that are editable are enabled or disabled; read-only derived fields stay as they
	 * are.
	 */
	public void editable(boolean value)
	{
		for (MyTextFieldList myTextFieldList : this.textfields)
		{
			myTextFieldList.editable(value);
		}
	}
	
	/**
	 * Both constructors call this last, because MyTextFieldList reads impulsesExtended and
	 * impulsesListPosition, which must already be set.
	 */
	public void initialise()
	{
		this.groupType = configuration.getGroup(group.groupNumber).getType();
		
		actionListener = new MyActionListener();
		focusListener = new MyFocusListener();
		
		// With no layout manager, the componentResized handler below is the only place cells get
		// their bounds.
		setLayout(null);
		setRaisedBorder(1, 0, 1, 0);
		
		panels = new ArrayList<FlatPanel>();
		textfields = new ArrayList<MyTextFieldList>();
		
		for (int i=0; i<impulsesExtended.size(); i++)
		{
			RTZ32_Distribution_Group_ImpulseExtended extended = impulsesExtended.get(i);
			
			MyTextFieldList myTextFieldsList = new MyTextFieldList(i+1);
			textfields.add(myTextFieldsList);
			
			for (FlatTextField textfield : myTextFieldsList.textfields)
			{
				FlatPanel panel = new FlatPanel();
				panel.setLayout(new BorderLayout());
				panel.setBackground(Color.white);
				panel.setRaisedBorder(0, 1, 0, 1);
				
				panel.add(textfield, BorderLayout.CENTER);
				
				// The colour is copied into the normal, disabled and uneditable backgrounds so the
				// impulse colour shows whatever state the field is in.
				if (extended.background != null)
				{
					textfield.getLook().colorBackground = new Color(extended.background);
					textfield.getLook().colorBackgroundDisabled = textfield.getLook().colorBackground;
					textfield.getLook().colorBackgroundUneditable = textfield.getLook().colorBackground;
					textfield.revalidate();
				}
				
				panels.add(panel);
				add(panel);
			}
		}
		
		// Example: width 302 and maximumImpulses 4 give w=75. Cells 0 to 2 start at x=0, 75 and
		// 150 with width 75, and cell 3, the last slot, gets 302-225=77 to absorb the rounding. A
		// single cell spans the full width, and each cell is inset one pixel top and bottom.
		this.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				if (maximumImpulses > 0)
				{
					int w = getWidth() / maximumImpulses;
					int h = getHeight();
					
					for (int i=0; i<panels.size(); i++)
					{
						if (i==maximumImpulses-1)
						{
							panels.get(i).setBounds(i*w, 1, (getWidth()-i*w), h-2);
						}
						else
						{
							if (panels.size()==1)
							{
								panels.get(i).setBounds(0, 1, getWidth(), h-2);
							}
							else
							{
								panels.get(i).setBounds(i*w, 1, w, h-2);
							}
						}
					}
				}

				Diagram_Distribution_Impulses_Group.super.revalidate();
			}
		});
	}
	
	/**
	 * Fields for one impulse; mapValues keeps the last committed text per field so textChanged
	 * dispatches only real changes.
	 */
	public class MyTextFieldList
	{
		public List<FlatTextField> textfields = new ArrayList<FlatTextField>();
		public int impulseNumber = 0;
		
		private Map<FlatTextField, String> mapValues = new HashMap<>();
		
		public MyTextFieldList(int impulseNumber)
		{
			this.impulseNumber = impulseNumber;
			RTZ32_Distribution_Group_ImpulseExtended extended = impulsesExtended.get(this.impulseNumber-1);
			
			// Trolley mode finds the group's index among type-20 groups sorted by number. For
			// example, with type-20 groups numbered 3, 5 and 8, group 5 is index 1.
			// findAny().get() throws if this group is not type 20.
			if (impulsesListPosition >= 0)
			{
				List<RTZ32_Configuration_Group> lGroups = Stream.of(configuration.groups).filter(group -> group.type == 20).sorted(Comparator.comparingInt(val -> val.number)).collect(Collectors.toList());
				RTZ32_Configuration_Group currentGroup = lGroups.stream().filter(gr -> gr.number == group.groupNumber).findAny().get();

				// Impulse 1 shows its time read-only. Impulses 2, 3 and 4 show editable minimum
				// green, safety 1 and safety 2 values from the trolley's pedestrian entry, and any
				// later impulse shows an editable 0.
				if (impulseNumber == 1)
				{
					this.textfields.add(createTextField(extended.time, false));
					return;
				}
				else
				{
					int value = 0;

					if (impulseNumber == 2)
					{
						value = configuration.trolleys.trolleys[impulsesListPosition].pedestrians[lGroups.indexOf(currentGroup)].minimumGreenTime;
					}
					else if (impulseNumber == 3)
					{
						value = configuration.trolleys.trolleys[impulsesListPosition].pedestrians[lGroups.indexOf(currentGroup)].safetyTime1;
					}
					else if (impulseNumber == 4)
					{
						value = configuration.trolleys.trolleys[impulsesListPosition].pedestrians[lGroups.indexOf(currentGroup)].safetyTime2;
					}

					this.textfields.add(createTextField(value, true));
				}
			}
			else
			{
				// Plain mode: the first field is the impulse time and each transition adds a
				// read-only end time wrapped past the cycle. Example: cycle 90, time 80 and
				// transition1 15 give 95>90, shown as 15-(90-80)=5; adding transition2 3 gives
				// 98>90, shown as 18-10=8.
				if (extended.transition1 == null)
				{
					this.textfields.add(createTextField(extended.time, extended.editable));
				}
				else if (extended.transition1 != null && extended.transition2 == null)
				{
					this.textfields.add(createTextField(extended.time, extended.editable));
					
					if (extended.time+extended.transition1 > group.cycle)
					{
						this.textfields.add(createTextField(extended.transition1-(group.cycle-extended.time), false));
					}
					else
					{
						this.textfields.add(createTextField(extended.time+extended.transition1, false));
					}
				}
				else if (extended.transition1 != null && extended.transition2 != null)
				{
					this.textfields.add(createTextField(extended.time, extended.editable));
					
					if (extended.time+extended.transition1 > group.cycle)
					{
						this.textfields.add(createTextField(extended.transition1-(group.cycle-extended.time), false));
					}
					else
					{
						this.textfields.add(createTextField(extended.time+extended.transition1, false));
					}
					
					if (extended.time+extended.transition1+extended.transition2 > group.cycle)
					{
						this.textfields.add(createTextField(extended.transition1+extended.transition2-(group.cycle-extended.time), false));
					}
					else
					{
						this.textfields.add(createTextField(extended.time+extended.transition1+extended.transition2, false));
					}
				}
			}
		}
		
		public void editable(boolean value)
		{
			for (FlatTextField textfield : this.textfields)
			{
				if (textfield.isEditable()) textfield.setEnabled(value);
			}
		}
		
		/**
		 * Plain mode only. It rewrites just the read-only fields, so text the user is typing in an
		 * editable field is not overwritten after another impulse changes.
		 */
		public void updateExcludeTrolley()
		{
			RTZ32_Distribution_Group_ImpulseExtended extended = impulsesExtended.get(this.impulseNumber - 1);
			
			if (impulsesListPosition < 0)
			{
				if (extended.transition1 == null && extended.transition2 == null)
				{
					if (!textfields.get(0).isEditable())
					{
						textfields.get(0).setText(""+extended.time);
					}
				}
				else if (extended.transition1 != null && extended.transition2 == null)
				{
					if (!textfields.get(1).isEditable() && extended.time+extended.transition1 > group.cycle)
					{
						textfields.get(1).setText(""+String.valueOf(extended.transition1-(group.cycle-extended.time)));
					}
					else if (!textfields.get(1).isEditable())
					{
						textfields.get(1).setText(""+(extended.time+extended.transition1));
					}
				}
				else if (extended.transition1 != null && extended.transition2 != null)
				{
					if (!textfields.get(1).isEditable() && extended.time+extended.transition1 > group.cycle)
					{
						textfields.get(1).setText(""+String.valueOf(extended.transition1-(group.cycle-extended.time)));
					}
					else if (!textfields.get(1).isEditable())
					{
						textfields.get(1).setText(""+(extended.time+extended.transition1));
					}
					
					if (!textfields.get(2).isEditable() && extended.time+extended.transition1+extended.transition2 > group.cycle)
					{
						textfields.get(2).setText(""+String.valueOf(extended.transition1+extended.transition2-(group.cycle-extended.time)));
					}
					else if (!textfields.get(2).isEditable())
					{
						textfields.get(2).setText(""+(extended.time+extended.transition1+extended.transition2));
					}
				}
			}
		}
		
		/**
		 * Unlike updateExcludeTrolley, this writes fields whether or not they are editable. In
		 * trolley mode impulse 1 is left alone, and in plain mode field 0 is only rewritten when
		 * the impulse has no transitions.
		 */
		public void update()
		{
			RTZ32_Distribution_Group_ImpulseExtended extended = impulsesExtended.get(this.impulseNumber - 1);
			
			if (impulsesListPosition >= 0)
			{
				List<RTZ32_Configuration_Group> lGroups = Stream.of(configuration.groups).filter(group -> group.type == 20).sorted(Comparator.comparingInt(val -> val.number)).collect(Collectors.toList());
				RTZ32_Configuration_Group currentGroup = lGroups.stream().filter(gr -> gr.number == group.groupNumber).findAny().get();
				
				if (impulseNumber == 2)
				{
					textfields.get(0).setText(String.valueOf(configuration.trolleys.trolleys[impulsesListPosition].pedestrians[lGroups.indexOf(currentGroup)].minimumGreenTime));
				}
				else if (impulseNumber == 3)
				{
					textfields.get(0).setText(String.valueOf(configuration.trolleys.trolleys[impulsesListPosition].pedestrians[lGroups.indexOf(currentGroup)].safetyTime1));
				}
				else if (impulseNumber == 4)
				{
					textfields.get(0).setText(String.valueOf(configuration.trolleys.trolleys[impulsesListPosition].pedestrians[lGroups.indexOf(currentGroup)].safetyTime2));
				}
			}
			else
			{
				if (extended.transition1 == null && extended.transition2 == null)
				{
					textfields.get(0).setText(""+extended.time);
				}
				else if (extended.transition1 != null && extended.transition2 == null)
				{
					if (extended.time+extended.transition1 > group.cycle)
					{
						textfields.get(1).setText(""+String.valueOf(extended.transition1-(group.cycle-extended.time)));
					}
					else
					{
						textfields.get(1).setText(""+(extended.time+extended.transition1));
					}
				}
				else if (extended.transition1 != null && extended.transition2 != null)
				{
					if (extended.time+extended.transition1 > group.cycle)
					{
						textfields.get(1).setText(""+String.valueOf(extended.transition1-(group.cycle-extended.time)));
					}
					else
					{
						textfields.get(1).setText(""+(extended.time+extended.transition1));
					}
					
					if (extended.time+extended.transition1+extended.transition2 > group.cycle)
					{
						textfields.get(2).setText(""+String.valueOf(extended.transition1+extended.transition2-(group.cycle-extended.time)));
					}
					else
					{
						textfields.get(2).setText(""+(extended.time+extended.transition1+extended.transition2));
					}
				}
			}
		}
		
		/**
		 * The field's name is extended.number, which MyActionListener parses as the list index to
		 * write, so all fields of one impulse share that index. Input is limited to numbers from 0
		 * to 999.
		 */
		private FlatTextField createTextField(int time, boolean editable)
		{
			final RTZ32_Distribution_Group_ImpulseExtended extended = impulsesExtended.get(this.impulseNumber - 1);
			
			FlatTextField textfield = new FlatTextField();
			textfield.setNumeric(true, 0d, 999d);
			textfield.setName(""+extended.number);
			textfield.setDefaultText(""+time);
			textfield.setText(""+time);
			textfield.getLook().border = false;
			textfield.getLook().colorBackgroundUneditable = FlatGUI.lookDesign.getColor("panel.color.background");
			textfield.getLook().colorForegroundUneditable = FlatGUI.lookDesign.getColor("textfield.color.disabled.foreground");
			textfield.getLook().horizontalAlignment = 0;
			textfield.setHorizontalAlignment(SwingConstants.CENTER);
			textfield.setEditable(editable);
			
			Mutex mutex = new Mutex();

			textfield.addKeyListener(new KeyAdapter()
			{
				@Override
				public void keyTyped(KeyEvent e)
				{
					// Marks typing in progress and waits until the field loses focus
					CompletableFuture.runAsync(() ->
					{
						focusLost = false;
						
						ArticSwingUtils.waitTo(() -> focusLost, 5);
					});
				}
			});
			
			// Baseline text that textChanged compares against.
			mapValues.put(textfield, textfield.getText());
			
			if (editable)
			{
				// Only editable fields commit edits; the string passed to setField names the
				// textChanged method below.
				textfield.addActionListener(actionListener);
				textfield.setField(this, "textChanged");
			}
			
			// Read-only fields hand focus on in the direction of traversal, judged by whether the
			// event text mentions forward traversal, so tabbing skips over them.
			textfield.addFocusListener(new FocusAdapter()
			{
				@Override
				public void focusGained(FocusEvent e)
				{
					if (textfield.isEditable())
					{
						textfield.selectAll();
					}
					else
					{
						if (e.toString().contains("TRAVERSAL_FORWARD"))
						{
							textfield.transferFocus();
						}
						else
						{
							textfield.transferFocusBackward();
						}
					}
				}
			});

			textfield.addFocusListener(focusListener);
			
			return textfield;
		}
		
		/**
		 * The text argument is ignored. Every editable field whose text differs from its baseline
		 * is sent to the action listener as a synthetic event, then its baseline is updated so a
		 * repeated call does not send it twice.
		 */
		private void textChanged(String text)
		{
			List<FlatTextField> modifiedTextFields = this.textfields.stream()
					.filter(tfield -> !tfield.getText().equals(mapValues.get(tfield)))
					.filter(tfield -> tfield.isEditable())
					.collect(Collectors.toList());
			
			for (FlatTextField tField : modifiedTextFields)
			{
				actionListener.actionPerformed(new ActionEvent(tField, 0, ""));
				mapValues.put(tField, tField.getText());
			}
		}
	}
	
	/**
	 * Returns the 1-based position of this group among type-20 groups, in configuration order 1 to
	 * getNumberValidGroups. Example: groups 1 (type 20), 2 (other) and 3 (target) raise the count
	 * from 1 to 2 at group 1, so 2 is returned. If the group is not found, the result is 1 plus
	 * the number of type-20 groups.
	 */
	private int getGroupType20Position()
	{
		int type20Count = 1;
		
		for (int i=0; i<configuration.getNumberValidGroups(); i++)
		{
			if (configuration.getGroup(i+1).number == group.groupNumber) return type20Count;
			if (configuration.getGroup(i+1).getType() == 20) type20Count++;
		}
		
		return type20Count;
	}
	
	private class MyActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			FlatTextField flatTextField = (FlatTextField) e.getSource();
			// order comes from the field name, that is extended.number; an empty field commits 0.
			int order = Integer.parseInt(flatTextField.getName());
			int value = Integer.parseInt(flatTextField.getText().isEmpty() ? "0" : flatTextField.getText());
			
			RTZ32_Configuration_Program_Group programGroup = program.getGroup(group.groupNumber);
			
			// Plain mode keeps three copies in step at index order: the program group, the
			// distribution group's impulses and the extended time.
			if (impulsesListPosition < 0)
			{
				programGroup.impulses.set(order, value);
				group.impulses.set(order, value);
				impulsesExtended.get(order).time = value;
			}
			else
			{
				List<RTZ32_Configuration_Group> lGroups = Stream.of(configuration.groups).filter(group -> group.type == 20).sorted(Comparator.comparingInt(val -> val.number)).collect(Collectors.toList());
				RTZ32_Configuration_Group currentGroup = lGroups.stream().filter(gr -> gr.number == group.groupNumber).findAny().get();

				// Minimum green time is written to every trolley at this group's position, while
				// the safety times change only the current trolley. The flag defers the full
				// reevaluation until focus leaves.
				if (order == 1)
				{
					for (RTZ32_Configuration_Trolleys_Trolley tr : configuration.trolleys.trolleys)
					{
						tr.pedestrians[getGroupType20Position()-1].minimumGreenTime = value;
					}

					minimumGreeTimeModified = true;
				}
				else if (order == 2)
				{
					configuration.trolleys.trolleys[impulsesListPosition].pedestrians[lGroups.indexOf(currentGroup)].safetyTime1 = value;
				}
				else if (order == 3)
				{
					configuration.trolleys.trolleys[impulsesListPosition].pedestrians[lGroups.indexOf(currentGroup)].safetyTime2 = value;
				}
			
				impulsesExtended.get(order).time = value;
			}
			// Recomputes the group before the diagram repaints and before the derived fields are
			// refreshed, so both show the new value.
			group.reevaluate();
			
			if (diagram_Distribution_Bars != null)
			{
				diagram_Distribution_Bars.repaint();
				diagram_Distribution_Bars.distribution.changeMade();
			}
			
			for (MyTextFieldList textFieldList : textfields)
			{
				textFieldList.updateExcludeTrolley();
			}
		}
	}
	
	/**
	 * Static, so it is shared by every instance. While set, focus events raised during
	 * reevaluateSpecial are ignored, and it is cleared only after the current event dispatch ends.
	 */
	private static boolean ignoreEvent = false;
	
	private class MyFocusListener implements FocusListener
	{
		@Override
		public void focusGained(FocusEvent e)
		{
			try
			{
				FlatTextField flatTextField = (FlatTextField) e.getSource();
				// Empty or non-numeric text, a null diagram or an unexpected parent all throw and
				// are silently dropped by the catch below.
				diagram_Distribution_Bars.selected(group, Integer.parseInt(flatTextField.getText()));
				diagram_Distribution_Bars.repaint();
				
				if (groupType == 30)
				{
					if (!ignoreEvent)
					{
						ignoreEvent = true;

						try
						{
							// Expects the grandparent container to be a
							// Diagram_Distribution_Impulses.
							Diagram_Distribution_Impulses diagram_Distribution_Impulses = Diagram_Distribution_Impulses.class.cast(getParent().getParent());
							diagram_Distribution_Impulses.reevaluateSpecial(flatTextField);
						}
						finally
						{
							SwingUtilities.invokeLater(() -> ignoreEvent = false);
						}
					}
				}
			}
			catch (Exception ex)
			{
			}
		}

		@Override
		public void focusLost(FocusEvent e)
		{
			// Set before the try block so waiting typing tasks end even if the diagram update
			// below fails.
			focusLost = true;
			
			try
			{
				diagram_Distribution_Bars.selected(null, 0);
				diagram_Distribution_Bars.repaint();
				
				if (minimumGreeTimeModified)
				{
					minimumGreeTimeModified = false;
					// Deferred so the full reevaluation runs after focus handling completes,
					// through the bar diagram held by the grandparent container.
					SwingUtilities.invokeLater(() -> Diagram_Distribution_Impulses.class.cast(getParent().getParent()).diagram_Distribution_Bars.distribution.reevaluate());
				}
				
				// Refreshes the derived read-only fields of every impulse after an edit is
				// committed.
				for (MyTextFieldList textFieldList : textfields)
				{
					textFieldList.updateExcludeTrolley();
				}
			}
			catch (Exception ex)
			{
			}
		}
	}
}
