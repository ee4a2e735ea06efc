/*
 * Action panel that sets the centralized flag in the forcings section of an RTZ32 command set
 * through a two-choice list, Connect or Disconnect. initialise keeps the commands object it is
 * given and shows a table whose choice starts from commands.forcings.centralized.centralized. It
 * then wires the list to selection, which writes the chosen option back into that same flag. Edits
 * therefore land directly in the caller's commands object, and nothing else on the panel changes
 * them.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class RTZ32_PanelCommandsCentralizedForcings extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands>
{
	// Prywatne komendy sterownika
	private RTZ32_ControllerCommands commands;

	// Definicja opcji
	enum OPTIONS
	{
		CENTRALIZED("Colors", 2, null, "colorsMode")
		;

		// Pola opcji
		private final String name;
		private final Object value;
		private final Object deselectionValue;
		private final String field;

		// Konstruktor inicjalizujący obiekt
		OPTIONS(String name, Object value, Object deselectionValue, String field)
		{
			this.name = name;
			this.value = value;
			this.deselectionValue = deselectionValue;
			this.field = field;
		}

		// Zwraca obiekt opcji z ustawionymi parametrami
		public RTZ32_MultiCheckBoxComponent.CheckBoxOption getCheckBoxOption()
		{
			// Packs the four constants into a CheckBoxOption in constructor order: name, value,
			// deselection value and field.
			return new RTZ32_MultiCheckBoxComponent.CheckBoxOption(this.name, this.value, this.deselectionValue, this.field);
		}
	}

	// Metoda wstępnie wypełniająca kontrolki
	@Override
	public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands)
	{
		this.commands = commands;

		FlatPanel panel = new FlatPanel();

		// Tabela wejściowa
		FlatTableInput tableInput = new FlatTableInput(200);

		// Lista wyboru połączenia ręcznego
		tableInput.addCheckList(Shared.getMessage("Manual connection"), new Object[]{Shared.getMessage("Connect"), Shared.getMessage("Disconnect")});
		// The handler is passed by its name as a string, so renaming the private selection method
		// has to be matched here.
		tableInput.setField(Shared.getMessage("Manual connection"), this, "selection");
		// Preselects the entry matching the flag the commands already hold: true shows Connect and
		// false shows Disconnect, so the panel opens on the current state.
		if(commands.forcings.centralized.centralized)tableInput.setValue(Shared.getMessage("Manual connection"), Shared.getMessage("Connect"));
		else if(!commands.forcings.centralized.centralized) tableInput.setValue(Shared.getMessage("Manual connection"), Shared.getMessage("Disconnect"));
		tableInput.revalidate();

		// Edycja tabeli
		tableInput.setEditable(true);

		// Umieszczenie tabeli w panelu
		panel.setLayout(new BorderLayout());
		panel.add(tableInput.getScrollPane(), BorderLayout.CENTER);

		// Zbudowanie kontenera
		this.setLayout(new BorderLayout());
		this.add(panel, BorderLayout.CENTER);
		this.revalidate();
		this.repaint();
	}

	// Metoda wywoływana po zaznaczeniach opcji
	@SuppressWarnings("unchecked")
	private void selection(Object object)
	{
		// The value arrives as an ArrayList of the chosen labels. An empty list leaves the flag
		// untouched, and only the first entry is read.
		List<Object> objects = (ArrayList) object;
		if(objects.size() > 0)
		{
			String selected = (String) objects.get(0);
			// Labels are compared after translation through Shared.getMessage, the same way they
			// were added to the list, so any other text changes nothing.
			if(selected.equals(Shared.getMessage("Connect")))
			{
				// Writes into the commands object stored by initialise, so the change is visible
				// to every holder of that same object.
				this.commands.forcings.centralized.centralized = true;
			}
			else if(selected.equals(Shared.getMessage("Disconnect")))
			{
				this.commands.forcings.centralized.centralized = false;
			}
		}
	}

}
