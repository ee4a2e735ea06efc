/*
 * Edits the list of stable phases of a subcontroller configuration, with a DiagramPhases diagram
 * of the same configuration filling the rest of the panel. The constructor builds the widgets
 * once. After that, reload rebuilds one selector column per phase from lphaseStable and reapplies
 * the edit state, and every add, remove or edit-mode change calls it again. The add and remove
 * buttons are put into the enclosing window's menu on selection and taken out on deselection.
 * Changing a phase number in a selector writes the new number into the shared model objects in
 * place, including every structure, plan, action, emergency and spare-time entry that pointed at
 * the old number. Layout and available fields differ between controller versions 2/3 and version
 * 4.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramPhases;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Emergency;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand;
import art.library.model.devices.colors.controller.M.configuration.M_Emergency;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
import art.library.model.devices.colors.controller.M.configuration.M_Phase_K;
import art.library.model.devices.colors.controller.M.configuration.M_SpareTimes;
import art.library.model.devices.colors.controller.M.configuration.M_Structure;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class PanelConfigurationSubcontrollerPhases extends PanelConfigurationGeneric {

	/**
	 * Both configuration objects are shared with the diagram and edited in place; nothing here
	 * copies them.
	 */
	private M_ControllerConfiguration m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
	private DiagramPhases diagram = null;

	/**
	 * Holds the colour table and the phase selector row; it is shown only in edit mode.
	 */
	private FlatPanel mainPanel = null;
	private FlatTableInput table1 = null;
	private FlatButton buttonAdd = null;
	private FlatButton buttonRemove = null;
	private FlatPanel panel1_1 = null;
	/**
	 * Receives one selector column per phase, and reload clears and refills it on every call.
	 */
	private FlatPanel panel1_2_2 = null;

	/**
	 * Order matters: the diagram must exist before initialise adds it to the layout, and
	 * initialise must run before reload because reload fills panel1_2_2. The final editable(false)
	 * starts the panel read-only and reloads once more.
	 */
	public PanelConfigurationSubcontrollerPhases(final M_ControllerConfiguration m_controllerConfiguration, final M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
		super();
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		this.diagram = new DiagramPhases(m_controllerConfiguration, m_subcontrollerConfiguration);
		this.initialise();
		this.reload();
		this.editable(false);
	}

	@Override
	public void editable(final boolean value) {
		super.editable(value);
		this.table1.setEditable(false);
		this.mainPanel.setVisible(value);
		this.reload();
	}

	@Override
	public void selection() {
		try {
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(PanelConfigurationSubcontrollerPhases.this);
			window.addButtonSeparator();
			window.addButtonMenu(this.buttonAdd);
			window.addButtonMenu(this.buttonRemove);
		} catch (Exception e) {
		}
		this.reload();
	}

	@Override
	public void deselection() {
		try {
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(PanelConfigurationSubcontrollerPhases.this);
			window.removeComponentMenu(this.buttonAdd);
			window.removeComponentMenu(this.buttonRemove);
		} catch (Exception e) {
		}
	}

	@Override
	public void grants() {
		try {
			this.diagram.editable(this.isEditable());
			this.buttonAdd.setVisible(this.m_subcontrollerConfiguration.lphaseStable.size() < 127 && this.isEditable());
			this.buttonRemove.setVisible(this.m_subcontrollerConfiguration.lphaseStable.size() > 0 && this.isEditable());
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the selector row from scratch, so its column count always follows the current phase
	 * list. GridLayout(1, n) puts each phase in its own equal-width column; with 3 phases there
	 * are 3 columns. With 0 phases the column count is 0, which GridLayout accepts because the row
	 * count is non-zero.
	 */
	public void reload() {
		this.grants();
		this.diagram.setConfiguration(this.m_controllerConfiguration, this.m_subcontrollerConfiguration);
		this.panel1_2_2.removeAll();
		this.panel1_2_2.setLayout(new GridLayout(1, this.m_subcontrollerConfiguration.lphaseStable.size()));
		for (int i = 0; i < this.m_subcontrollerConfiguration.lphaseStable.size(); i++) {
			try {
				// A failure while building one selector is printed and skipped, so the other
				// phases still get their columns.
				MyPhaseSelector selector = new MyPhaseSelector(i);
				this.panel1_2_2.add(selector.panel);
				selector.combobox1.setEnabled(this.isEditable());
				// combobox2 and combobox3 only exist for version 4
				if (selector.combobox2 != null) {
					selector.combobox2.setEnabled(this.isEditable());
				}
				if (selector.combobox3 != null) {
					selector.combobox3.setEnabled(this.isEditable());
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		// Revalidate is needed after removeAll and add so that the new columns are laid out and
		// not just painted over the old ones.
		this.panel1_2_2.revalidate();
		this.repaint();
	}

	/**
	 * Builds the menu buttons, the colour header, the selector row and the final layout with the
	 * diagram below it.
	 */
	private void initialise() {
		this.buttonAdd = new FlatButton(Shared.getMessage("&Add phase"));
		{
			this.buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
			// The width comes from the label's text width; the height is left at 0.
			this.buttonAdd.setPreferredSize(new Dimension(this.buttonAdd.getStringWidth(), 0));
			this.buttonAdd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					PanelConfigurationSubcontrollerPhases.this.addPhase();
				}
			});
		}

		this.buttonRemove = new FlatButton(Shared.getMessage("&Remove phase"));
		{
			this.buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
			this.buttonRemove.setPreferredSize(new Dimension(this.buttonRemove.getStringWidth(), 0));
			this.buttonRemove.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					PanelConfigurationSubcontrollerPhases.this.removePhase();
				}
			});
		}

		this.mainPanel = new FlatPanel();
		{
			this.panel1_1 = new FlatPanel();
			{
				this.table1 = new FlatTableInput(84);
				{
					// Version 2/3 offers the controller's own colour numbers. Version 4 offers two
					// mnemonic strings, which MyFlatComboBoxItemRenderer turns into colours.
					if (this.m_controllerConfiguration.version == 2 || this.m_controllerConfiguration.version == 3) {
						this.table1.addComboBox(Shared.getMessage("Color"), this.m_controllerConfiguration.getColorsNumbers(), 22);
					} else if (this.m_controllerConfiguration.version == 4) {
						this.table1.addComboBox(Shared.getMessage("Color"), new String[] { "mnemonic-color-Z", "mnemonic-color-C" }, 22);
					}
					FlatComboBox combobox = (FlatComboBox) this.table1.getComponentValue(Shared.getMessage("Color"));
					{
						combobox.flatComboBoxItemRenderer = new MyFlatComboBoxItemRenderer();
						combobox.setRenderer(combobox.flatComboBoxItemRenderer);
						// Choosing a colour passes its index in the list, not its text, to the
						// diagram as the selected colour.
						combobox.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								PanelConfigurationSubcontrollerPhases.this.diagram.setSelectedColor(PanelConfigurationSubcontrollerPhases.this.table1.getValueIndex(Shared.getMessage("Color")));
							}
						});
					}
					this.table1.setEditable(false);
					this.table1.revalidate();
				}
				this.panel1_1.setLayout(new BorderLayout());
				this.panel1_1.add(this.table1.getScrollPane(), BorderLayout.CENTER);
				this.panel1_1.setRaisedBorder(0, 0, 1, 0);
				this.panel1_1.setPreferredSize(new Dimension(0, 24));
			}

			FlatPanel panel1_2 = new FlatPanel();
			{
				// A fixed 85-pixel blank panel on the left shifts the phase selectors to the right
				// of it.
				FlatPanel panel1_2_1 = new FlatPanel();
				{
					panel1_2_1.setPreferredSize(new Dimension(85, 0));
					panel1_2_1.setRaisedBorder(0, 0, 0, 1);
				}
				this.panel1_2_2 = new FlatPanel();
				panel1_2_2.setRaisedBorder(0, 1, 0, 0);
				panel1_2.setRaisedBorder(0, 0, 1, 0);
				panel1_2.setLayout(new BorderLayout());
				panel1_2.add(panel1_2_1, BorderLayout.WEST);
				panel1_2.add(this.panel1_2_2, BorderLayout.CENTER);
				// One combobox row is 24 pixels high. Version 4 stacks three rows in each
				// selector, hence 72.
				if (this.m_controllerConfiguration.version == 2 || this.m_controllerConfiguration.version == 3) {
					panel1_2.setPreferredSize(new Dimension(0, 24));
				} else if (this.m_controllerConfiguration.version == 4) {
					panel1_2.setPreferredSize(new Dimension(0, 72));
				}
			}
			this.mainPanel.setLayout(new BorderLayout());
			this.mainPanel.add(this.panel1_1, BorderLayout.NORTH);
			this.mainPanel.add(panel1_2, BorderLayout.CENTER);
			if (this.m_controllerConfiguration.version == 2 || this.m_controllerConfiguration.version == 3) {
				this.mainPanel.setPreferredSize(new Dimension(0, 49));
			} else if (this.m_controllerConfiguration.version == 4) {
				this.mainPanel.setPreferredSize(new Dimension(0, 100));
			}
		}
		this.setLayout(new BorderLayout());
		this.add(this.mainPanel, BorderLayout.NORTH);
		this.add(this.diagram, BorderLayout.CENTER);
	}

	/**
	 * Grows the phase list by one through updatePhases, so 5 phases become 6. Any exception is
	 * ignored, but reload still runs so the view shows whatever state the model ended in.
	 */
	private void addPhase() {
		try {
			if (this.m_subcontrollerConfiguration.lphaseStable.size() >= 127) {
				return;
			}
			this.m_subcontrollerConfiguration.updatePhases(this.m_subcontrollerConfiguration.lphaseStable.size() + 1);
		} catch (Exception e) {
		}
		this.reload();
	}

	/**
	 * Shrinks the phase list by one, for example 6 to 5, and does nothing when it is already
	 * empty.
	 */
	private void removePhase() {
		try {
			if (this.m_subcontrollerConfiguration.lphaseStable.size() == 0) {
				return;
			}
			this.m_subcontrollerConfiguration.updatePhases(this.m_subcontrollerConfiguration.lphaseStable.size() - 1);
		} catch (Exception e) {
		}
		this.reload();
	}

	/**
	 * One column of comboboxes bound to the phase at index position in lphaseStable. combobox1
	 * holds the phase number; in version 4, combobox2 holds a letter and combobox3 holds a primary
	 * number, both stored in the phase's k object.
	 */
	private class MyPhaseSelector {

		public int position = 0;
		public FlatPanel panel = null;
		public FlatComboBox combobox1 = null;
		public FlatComboBox combobox2 = null;
		public FlatComboBox combobox3 = null;

		public MyPhaseSelector(final int position) {
			super();
			this.position = position;
			this.panel = new FlatPanel();
			FlatPanel panel1 = new FlatPanel();
			FlatPanel panel2 = new FlatPanel();
			FlatPanel panel3 = new FlatPanel();
			this.panel.setRaisedBorder(0, 1, 0, 1);
			{
				this.combobox1 = new FlatComboBox();
				panel1.setLayout(new BorderLayout());
				panel1.add(this.combobox1, BorderLayout.CENTER);
				{
					// Items are the strings "1" to "127", and the current number is selected by
					// its string form. The listeners are attached only after these initial
					// selections, so building a selector never writes to the model.
					for (int j = 1; j < 128; j++) {
						this.combobox1.addItem("" + j);
					}
					this.combobox1.setSelectedItem("" + PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).number);
					this.combobox1.getLook().border = false;
					this.combobox1.revalidate();
				}
				if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 4) {
					this.combobox2 = new FlatComboBox();
					{
						this.combobox2.addItem(" ");
						for (char j = 'a'; j <= 'z'; j++) {
							this.combobox2.addItem("" + Character.toString(j));
						}
						// A stored letter of 1..26 is shown as 'a'..'z' by adding 96, so letter 3
						// displays as "c". A missing k or a letter of 0 shows the blank item.
						if (PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).k != null && PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).k.letter > 0) {
							this.combobox2.setSelectedItem("" + Character.toString((char) (PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).k.letter + 96)));
						} else {
							this.combobox2.setSelectedItem(" ");
						}
						this.combobox2.getLook().border = false;
						this.combobox2.revalidate();
					}
					panel2.setLayout(new BorderLayout());
					panel2.add(this.combobox2, BorderLayout.CENTER);
				}
				if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 4) {
					this.combobox3 = new FlatComboBox();
					{
						panel3.setLayout(new BorderLayout());
						panel3.add(this.combobox3, BorderLayout.CENTER);
						{
							this.combobox3.addItem(" ");
							for (int j = 1; j < 128; j++) {
								this.combobox3.addItem("" + j);
							}
							// A primary of 0 or less, or a missing k, shows the blank item.
							if (PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).k != null && PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).k.primary > 0) {
								this.combobox3.setSelectedItem("" + PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).k.primary);
							} else {
								this.combobox3.setSelectedItem(" ");
							}
							this.combobox3.getLook().border = false;
							this.combobox3.revalidate();
						}
					}
				}
			}
			{
				// Version 2/3 shows only the number combobox. Version 4 stacks number, letter and
				// primary in three grid rows, with borders between them.
				if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 2 || PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 3) {
					this.panel.setLayout(new BorderLayout());
					this.panel.add(panel1, BorderLayout.CENTER);
				} else if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 4) {
					this.panel.setLayout(new GridLayout(3, 1));
					{
						panel1.setRaisedBorder(0, 0, 1, 0);
						panel3.setRaisedBorder(1, 0, 0, 0);
						panel2.setRaisedBorder(1, 0, 1, 0);
					}
					this.panel.add(panel1);
					this.panel.add(panel2);
					this.panel.add(panel3);
				}
			}
			// Renumbers the phase and then rewrites every reference to the old number across the
			// configuration so the links stay consistent. For example, renumbering phase 4 to 9
			// turns a fixed-phase list [2, 4, 4] into [2, 9, 9] and a link 4→5 into 9→5. oldNumber
			// must be read before the phase's own number is overwritten.
			this.combobox1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int number = Integer.parseInt(((FlatComboBox) e.getSource()).getSelectedItem().toString());
					int oldNumber = PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).number;
					PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position).number = number;
					// Within each structure, fixed phases, actuated phases and both ends of every
					// link are updated.
					for (M_Structure structure : PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lstructure) {
						for (int i = 0; i < structure.lFixedPhase.size(); i++) {
							if (structure.lFixedPhase.get(i) == oldNumber) {
								structure.lFixedPhase.set(i, number);
							}
						}
						for (int i = 0; i < structure.lActuatedPhase.size(); i++) {
							if (structure.lActuatedPhase.get(i) == oldNumber) {
								structure.lActuatedPhase.set(i, number);
							}
						}
						for (int i = 0; i < structure.lLink.size(); i++) {
							if (structure.lLink.get(i).source == oldNumber) {
								structure.lLink.get(i).source = number;
							}
							if (structure.lLink.get(i).destination == oldNumber) {
								structure.lLink.get(i).destination = number;
							}
						}
					}
					// The same update applied to the phases and link ends held in listStructure.
					for (ALUVISA_Plan structure : PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.listStructure) {
						for (int i = 0; i < structure.lPhase.size(); i++) {
							if (structure.lPhase.get(i).number == oldNumber) {
								structure.lPhase.get(i).number = number;
							}
						}
						for (int i = 0; i < structure.lLink.size(); i++) {
							if (structure.lLink.get(i).source == oldNumber) {
								structure.lLink.get(i).source = number;
							}
							if (structure.lLink.get(i).destination == oldNumber) {
								structure.lLink.get(i).destination = number;
							}
						}
					}
					// And again to the phase entries and link ends of every plan.
					for (ALUVISA_Plan plan : PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.listPlan) {
						for (int i = 0; i < plan.lPhase.size(); i++) {
							if (plan.lPhase.get(i).number == oldNumber) {
								plan.lPhase.get(i).number = number;
							}
						}
						for (int i = 0; i < plan.lLink.size(); i++) {
							if (plan.lLink.get(i).source == oldNumber) {
								plan.lLink.get(i).source = number;
							}
							if (plan.lLink.get(i).destination == oldNumber) {
								plan.lLink.get(i).destination = number;
							}
						}
					}
					// Each of the four phase fields of an on-demand action is checked on its own,
					// so one action can have several fields updated.
					for (M_ActionOnDemand action : PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.laction) {
						if (action.buspriority_phase == oldNumber) {
							action.buspriority_phase = number;
						}
						if (action.directgroup_phase == oldNumber) {
							action.directgroup_phase = number;
						}
						if (action.extension_phase == oldNumber) {
							action.extension_phase = number;
						}
						if (action.phaseassignment_phase == oldNumber) {
							action.phaseassignment_phase = number;
						}
					}
					for (M_Emergency emergency : PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lemergency) {
						if (emergency.phase == oldNumber) {
							emergency.phase = number;
						}
					}
					// Covers both emergency models: the single phase field of M_Emergency and the
					// phase list of ALUVISA_Emergency.
					for (ALUVISA_Emergency emergency : PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.listEmergency) {
						for (int i = 0; i < emergency.lphase.size(); i++) {
							if (emergency.lphase.get(i).number == oldNumber) {
								emergency.lphase.get(i).number = number;
							}
						}
					}
					// Spare-time assignments refer to phases only through destinationPhase.
					for (M_SpareTimes spare : PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lspareTime) {
						for (int i = 0; i < spare.lAssignment.size(); i++) {
							if (spare.lAssignment.get(i).destinationPhase == oldNumber) {
								spare.lAssignment.get(i).destinationPhase = number;
							}
						}
					}
				}
			});
			if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 4) {
				// Choosing the blank item removes the whole k object and blanks the primary
				// combobox too, so letter and primary are cleared together. Choosing a letter
				// creates k if needed and stores the letter's byte value minus 96, so "c" (99)
				// becomes 3.
				this.combobox2.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 4) {
							M_Phase phase = PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position);
							String text = ((FlatComboBox) e.getSource()).getSelectedItem().toString();
							if (text.trim().length() == 0) {
								MyPhaseSelector.this.combobox3.setSelectedItem(" ");
								phase.k = null;
							} else {
								if (phase.k == null) {
									phase.k = new M_Phase_K();
								}
								phase.k.letter = text.getBytes()[0] - 96;
							}
						}
					}
				});
			}
			if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 4) {
				// Same pairing as the letter listener: blank clears k and the letter, and any
				// number is parsed and stored as k.primary, creating k first if it does not exist.
				this.combobox3.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 4) {
							M_Phase phase = PanelConfigurationSubcontrollerPhases.this.m_subcontrollerConfiguration.lphaseStable.get(position);
							String text = ((FlatComboBox) e.getSource()).getSelectedItem().toString();
							if (text.trim().length() == 0) {
								MyPhaseSelector.this.combobox2.setSelectedItem(" ");
								phase.k = null;
							} else {
								if (phase.k == null) {
									phase.k = new M_Phase_K();
								}
								phase.k.primary = Integer.parseInt(text);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Paints a colour swatch, inset 2 pixels on each side, in place of the item text. Versions 2/3
	 * read the text as the colour number. Version 4 paints colour 1 for "mnemonic-color-Z" and
	 * colour 3 for "mnemonic-color-C", and paints nothing for any other text.
	 */
	private class MyFlatComboBoxItemRenderer extends FlatComboBoxItemRenderer {

		@Override
		public void paint(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 2 || PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 3) {
				DiagramColors.paint(g2, 2, 2, this.getWidth() - 4, this.getHeight() - 4, Integer.parseInt(this.getText()));
			} else if (PanelConfigurationSubcontrollerPhases.this.m_controllerConfiguration.version == 4) {
				if (this.getText().equalsIgnoreCase("mnemonic-color-Z")) {
					DiagramColors.paint(g2, 2, 2, this.getWidth() - 4, this.getHeight() - 4, 1);
				} else if (this.getText().equalsIgnoreCase("mnemonic-color-C")) {
					DiagramColors.paint(g2, 2, 2, this.getWidth() - 4, this.getHeight() - 4, 3);
				}
			}
		}
	}
}
