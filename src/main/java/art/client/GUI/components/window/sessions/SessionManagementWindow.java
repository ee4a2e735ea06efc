package art.client.GUI.components.window.sessions;

import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.sessions.Session;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;

import javax.swing.SwingConstants;

/**
 * Sessions manager: the sessions the transactions server holds.
 */
public class SessionManagementWindow extends ArticWindow {

	private final FlatTableVerticalFilter tableSessions = new FlatTableVerticalFilter();

	public SessionManagementWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/users33.png"));
		setTitle(Shared.getMessage("Sessions manager"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		addButtonMenu(buttonReload);

		tableSessions.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Session"), "identifier", 0.4f, false, true, SwingConstants.LEFT));
		tableSessions.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Users"), "getUsernamesString", 0.6f, false, true, SwingConstants.LEFT));
		tableSessions.initialise();
		// The table is for reading only: sessions are listed here, not changed.
		tableSessions.setEditable(false);
		tableSessions.allowEditing(false);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(tableSessions, BorderLayout.CENTER);
		setContent(panel);
		// Loaded only after the columns are added and initialised, so the first rows go into the
		// finished table.
		reload();
	}

	@Override
	public void reload() {
		try {
			// On failure the table keeps the rows of the last successful read, and only a toast
			// reports the error. The repaint below runs either way.
			tableSessions.tableData.setData(InvokesTransactions.getObjects(Session.class.getName()));
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Sessions cannot be read") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		tableSessions.repaint();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
