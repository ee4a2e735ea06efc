package art.client.GUI.components.devices.window.colors.area.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.area.configuration.AreaConfigurationArea;
import art.library.model.devices.colors.area.configuration.AreaConfigurationJunction;
import art.library.model.devices.colors.area.configuration.AreaConfigurationSubarea;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * One subarea of an area: its name and which junctions of the area it holds, one check a
 * junction. While editing, changes go straight into the subarea and the other views given are
 * repainted.
 */
public class PanelAreaConfigurationSubarea extends ArticFlatPanel
{
	private final AreaConfigurationSubarea subarea;
	/**
	 * The views to repaint whenever a junction joins or leaves the subarea.
	 */
	private final Component[] components;
	private final FlatTableInput table = new FlatTableInput(200);
	private final List<FlatCheckBox> checks = new ArrayList<>();

	public PanelAreaConfigurationSubarea(AreaConfigurationArea area, AreaConfigurationSubarea subarea, Component[] components, boolean editing, boolean selected)
	{
		this.subarea = subarea;
		this.components = components;

		table.addTextField(Shared.getMessage("Name"), 24);
		table.setValue(Shared.getMessage("Name"), subarea.name);
		// The field is bound to subarea.name, so an edit writes straight into the subarea.
		table.setField(Shared.getMessage("Name"), subarea, "name");

		FlatPanel panelJunctions = new FlatPanel();
		panelJunctions.setLayout(new GridLayout(0, 1));
		// One check per junction of the area. Membership is kept by junction name, so names must
		// be unique within the area.
		for (AreaConfigurationJunction junction : area.ljunction)
		{
			FlatCheckBox check = new FlatCheckBox(junction.toString());
			check.setSelected(subarea.ljunction.contains(junction.name));
			check.addActionListener(evt -> junctionChanged(junction, check.isSelected()));
			checks.add(check);
			panelJunctions.add(check);
		}

		setNorthComponent(table.getScrollPane());
		setCenterComponent(ArticFlatPanel.getPanelWithTitle(Shared.getMessage("Junctions"), new FlatScrollPane(panelJunctions)));
		// Called last, once every check exists, so they all get the editing state.
		edit(editing);
	}

	private void junctionChanged(AreaConfigurationJunction junction, boolean selected)
	{
		// Adding only when absent keeps duplicate names out of the subarea.
		if (selected && !subarea.ljunction.contains(junction.name)) subarea.ljunction.add(junction.name);
		else if (!selected) subarea.ljunction.remove(junction.name);
		// Repaints run after the list has changed, so the other views draw the new membership.
		for (Component component : components) component.repaint();
	}

	@Override
	public void edit(boolean value)
	{
		table.setEditable(value);
		checks.forEach(check -> check.setEnabled(value));
	}
}
