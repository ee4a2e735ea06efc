package art.client.GUI.components.devices.window.colors.rtz.send;

import art.client.GUI.components.ArticPanel;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.ModelGUI;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropParameter;
import art.library.interop.InteropResponse;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Persistent_Configuration;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Persistent_Configurations;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Configurations of the controller stored on the server between two dates, listed on Search. A
 * double click hands the chosen one to the listener, which opens it for sending again.
 */
public class RTZ32_PanelSend_Historical extends ArticPanel
{
	/**
	 * The controller whose stored configurations are listed.
	 */
	private RTZ32_Controller controller = null;
	private Consumer<RTZ32_Persistent_Configuration> listener = null;

	private FlatDatePicker pickerFrom = null;
	private FlatDatePicker pickerTo = null;
	private FlatTable table = null;

	public RTZ32_PanelSend_Historical(RTZ32_Controller controller, Consumer<RTZ32_Persistent_Configuration> listener)
	{
		this.controller = controller;
		this.listener = listener;
		initialise();
	}

	/**
	 * Runs the same search as the Search button, with the range the pickers hold now.
	 */
	@Override
	public void reload()
	{
		search();
	}

	@Override
	public void edit(boolean value)
	{
	}

	@Override
	public void selection()
	{
	}

	@Override
	public void deselection()
	{
	}

	/**
	 * Lists the stored configurations of the chosen range, none for an empty answer; an error is
	 * shown as a toast.
	 */
	private void search()
	{
		try
		{
			// The answer is awaited before the table is touched, so a failed call leaves the
			// previous list in place. Both ends are sent as decimal strings of the picker
			// timestamps. An empty answer leaves the table empty.
			Optional<RTZ32_Persistent_Configurations> configurations = InvokesColorsRTZ32.INVOKE.LIST_CONFIGURATIONS.getResponse(controller,
					new InteropParameter("from", String.valueOf(pickerFrom.getTimestamp())), new InteropParameter("to", String.valueOf(pickerTo.getTimestamp())))
					.map(InteropResponse::getResponse);
			table.tableData.clearData();
			configurations.ifPresent(list -> table.tableData.setData(list.configurations));
			table.dataChanged();
		}
		catch (Exception exception)
		{
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), exception.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	private void initialise()
	{
		// One week back by default.
		long now = System.currentTimeMillis();
		pickerFrom = new FlatDatePicker(now - (7 * ModelGUI.DAY_MILIS), FlatDatePicker.TYPE_DATE_TIME, 2);
		// To is fixed when the panel is built, so configurations stored later may stay out of the
		// list until To is moved forward.
		pickerTo = new FlatDatePicker(now, FlatDatePicker.TYPE_DATE_TIME, 2);
		pickerFrom.setPreferredSize(new Dimension(180, 24));
		pickerTo.setPreferredSize(new Dimension(180, 24));

		FlatButton buttonSearch = new FlatButton(Shared.getMessage("Search"));
		buttonSearch.setPreferredSize(new Dimension(buttonSearch.getStringWidth(), 24));
		buttonSearch.addActionListener(evt -> search());

		FlatPanel panelFilter = new FlatPanel();
		panelFilter.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelFilter.add(new FlatLabel(Shared.getMessage("From")));
		panelFilter.add(pickerFrom);
		panelFilter.add(new FlatLabel(Shared.getMessage("To")));
		panelFilter.add(pickerTo);
		panelFilter.add(buttonSearch);

		table = new FlatTable();
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Date"), "datetime", "dd/MM/yyyy HH:mm:ss", 0.3f, false, true, 0));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.7f, false, true, 2));
		table.initialise();
		// Must match the title given to the date column above, or the newest-first order is lost.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Date");
		table.tableData.properties.sortAscendent = false;
		// Only one row can be selected, so a double click hands over exactly one configuration.
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addFlatTableListener(new FlatTableListener()
		{
			@Override
			public void doubleClick(Object[] objects)
			{
				// A double click with no row gives nothing. The rows are the listed configurations
				// themselves, so the first object is passed on as it is.
				if (objects != null && objects.length > 0) listener.accept((RTZ32_Persistent_Configuration) objects[0]);
			}
		});

		setLayout(new BorderLayout());
		add(panelFilter, BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
	}
}
