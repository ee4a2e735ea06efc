/*
 * Shows event traces in a paged, read-only table inside a window with one Events tab. The user
 * picks a from/to range and presses Get data, which builds a ControllerEvents query, fills the
 * table with page 0 and updates the page label; first/previous/next/last buttons and the
 * left/right arrow keys then move through the pages. An Auto refresh toggle instead reloads the
 * last 24 hours repeatedly while it stays selected and the window is visible. The panel builders
 * store callbacks in fields (reloadTableEvent, reloadLabelPages, enableButtons) that the query and
 * navigation methods call, so getPanelContent must have built every panel before any query runs.
 */
package art.client.GUI.components.devices.window.colors.rtz_events;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.traces.Trace;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowRTZEvents extends ArticWindow implements IAsyncInit {
	/**
	 * Stays null until the first query, which is why the navigation methods and key handler check
	 * it before paging.
	 */
	private ControllerEvents controllerEvent = null;
	/**
	 * Assigned in getPanelCenter; replaces the table's rows with the given traces.
	 */
	private Consumer<List<Trace>> reloadTableEvent = null;
	/**
	 * Assigned in getPanelPages; it reads controllerEvent without a null check, so it is only run
	 * after a query has been created.
	 */
	private Runnable reloadLabelPages = null;
	/**
	 * Assigned in getPanelPages; switches all four navigation buttons on or off together.
	 */
	private Consumer<Boolean> enableButtons;
	/**
	 * Zero-based page index shared by the navigation methods; it ranges from 0 to
	 * controllerEvent.getTotalPages().
	 */
	private int currentPage = 0;
	private FlatLabel labelCurrentPage;
	/**
	 * Tab currently shown, kept by the tab change listener so it can be deselected when another
	 * tab is picked.
	 */
	private ArticPanel panelSelected = null;
	private FlatSyncButton buttonTraces;
	private FlatToggleButton buttonAutoUpdate;
	private FlatTableVerticalFilter tableInputTraces;

	public WindowRTZEvents() {
		super();
		this.setTitle(Shared.getMessage("Events window"));
		this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/event-log.png"));
		this.menuButtons();
		// The auto-refresh button only exists after getPanelContent has run, so it is added to the
		// menu once the asynchronous build completes.
		this.buildContentAsync().thenRun(() -> {
			// apos conclusao da versao assincrona, atualizar o resto da janela
			addButtonMenu(this.buttonAutoUpdate);
		});
	}

	private void menuButtons() {
		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// With a tab selected, the reload is delegated to that panel; the events panel
				// forwards it back to this window's reload.
				if (WindowRTZEvents.this.panelSelected != null) {
					WindowRTZEvents.this.panelSelected.reload();
				} else {
					reload();
				}
			}
		});
		this.addButtonMenu(buttonReload);
	}

	private void prepareQuery(long from, long to) {
		// Navigation is disabled while the count and page-0 queries run.
		enableButtons.accept(false);
		currentPage = 0;
		this.controllerEvent = new ControllerEvents(from, to);
		this.reloadTableEvent.accept(controllerEvent.getTraces(currentPage));
		this.reloadLabelPages.run();
		// Navigation is enabled only when there is more than one page, i.e. at least 1000 results.
		enableButtons.accept(controllerEvent.getTotalPages() > 0);
	}

	/**
	 * Used by auto refresh, which has already disabled the buttons, so the button state is left
	 * untouched here.
	 */
	private void prepareQueryNoEnable() {
		currentPage = 0;
		// The window is the 24 hours up to now: 3600 * 24 * 1000 = 86,400,000 ms, which still fits
		// in an int.
		this.controllerEvent = new ControllerEvents(System.currentTimeMillis() - 3600 * 24 * 1000, System.currentTimeMillis());
		this.reloadTableEvent.accept(controllerEvent.getTraces(currentPage));
		this.reloadLabelPages.run();
	}

	private Component getPanelTop() {
		FlatPanel panel = new FlatPanel();
		// from
		FlatDatePicker datePickerFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		// to
		FlatDatePicker datePickerTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);

		// The default range runs from today's midnight to tomorrow's midnight; only hour and
		// minute are reset, so seconds and milliseconds of the current time remain.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		// to
		datePickerTo.setTimestamp(cal.getTimeInMillis());
		// from
		cal.add(Calendar.DAY_OF_YEAR, -1);
		datePickerFrom.setTimestamp(cal.getTimeInMillis());
		buttonTraces = new FlatSyncButton(Shared.getMessage("Get data"));
		buttonTraces.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
		buttonTraces.getLook().horizontalAlignment = 0;
		buttonTraces.revalidate();
		// The timestamps are read when the button is pressed, so later edits to the pickers take
		// effect on the next query.
		buttonTraces.addActionListener(evt -> prepareQuery(datePickerFrom.getTimestamp(), datePickerTo.getTimestamp()));
		panel.setLayout(new GridLayout(1, 3));
		panel.add(ArticSwingUtils.getPanelWithBorders(datePickerFrom, ArticSwingUtils.Border.RIGHT));
		panel.add(ArticSwingUtils.getPanelWithBorders(datePickerTo, ArticSwingUtils.Border.LEF_RIGHT));
		panel.add(ArticSwingUtils.getPanelWithBorders(buttonTraces, ArticSwingUtils.Border.LEFT));
		return panel;
	}

	private FlatPanel getPanelPages() {
		FlatPanel panel = new FlatPanel();
		// botao primeira pagina
		FlatSyncButton buttonFirst = new FlatSyncButton();
		buttonFirst.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-backward-arrows.png"));
		buttonFirst.getLook().horizontalAlignment = 0;
		buttonFirst.revalidate();
		buttonFirst.addActionListener(this::gotoFirstPage);
		buttonFirst.setPreferredSize(new Dimension(0, 40));
		// botao proxima
		FlatSyncButton buttonNext = new FlatSyncButton();
		buttonNext.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play39.png"));
		buttonNext.getLook().horizontalAlignment = 0;
		buttonNext.revalidate();
		buttonNext.addActionListener(this::goToNextPage);
		buttonNext.setPreferredSize(new Dimension(0, 40));
		// botao anterior
		FlatSyncButton buttonPrevious = new FlatSyncButton();
		buttonPrevious.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play40.png"));
		buttonPrevious.getLook().horizontalAlignment = 0;
		buttonPrevious.revalidate();
		buttonPrevious.addActionListener(this::gotoPreviousPage);
		buttonPrevious.setPreferredSize(new Dimension(0, 40));
		// botao ultima
		FlatSyncButton buttonLast = new FlatSyncButton();
		buttonLast.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-forward-arrows.png"));
		buttonLast.getLook().horizontalAlignment = 0;
		buttonLast.revalidate();
		buttonLast.addActionListener(this::goToLastPage);
		buttonLast.setPreferredSize(new Dimension(0, 40));
		// habilitar botoes
		enableButtons = (enable) -> {
			buttonFirst.setEnabled(enable);
			buttonNext.setEnabled(enable);
			buttonPrevious.setEnabled(enable);
			buttonLast.setEnabled(enable);
		};
		enableButtons.accept(false);
		// label pagina atual
		labelCurrentPage = new FlatLabel();
		labelCurrentPage.getLook().horizontalAlignment = 0;
		labelCurrentPage.revalidate();
		// forma pra atualizar o indice das paginas
		this.reloadLabelPages = () -> {
			if (controllerEvent.getTotalPages() > 0) {
				labelCurrentPage.setText((currentPage + 1) + "/" + (controllerEvent.getTotalPages() + 1));
			} else {
				labelCurrentPage.setText("");
			}
		};
		// arrumando no painel os componente
		panel.setLayout(new GridLayout(1, 5));
		panel.add(ArticSwingUtils.getPanelWithBorders(buttonFirst, ArticSwingUtils.Border.RIGHT));
		panel.add(ArticSwingUtils.getPanelWithBorders(buttonPrevious, ArticSwingUtils.Border.LEF_RIGHT));
		panel.add(ArticSwingUtils.getPanelWithBorders(labelCurrentPage, ArticSwingUtils.Border.LEF_RIGHT));
		panel.add(ArticSwingUtils.getPanelWithBorders(buttonNext, ArticSwingUtils.Border.LEF_RIGHT));
		panel.add(ArticSwingUtils.getPanelWithBorders(buttonLast, ArticSwingUtils.Border.LEFT));
		return panel;
	}

	private void goToLastPage(ActionEvent event) {
		// Buttons are enabled again at the end even when there was nothing to page to.
		enableButtons.accept(false);
		if (controllerEvent != null && controllerEvent.getTotalPages() > 0) {
			// getTotalPages() is already the last zero-based index, so it is used directly as the
			// page number.
			currentPage = controllerEvent.getTotalPages();
			reloadTableEvent.accept(controllerEvent.getTraces(currentPage));
			reloadLabelPages.run();
		}
		enableButtons.accept(true);
	}

	private void gotoFirstPage(ActionEvent event) {
		enableButtons.accept(false);
		if (controllerEvent != null && controllerEvent.getTotalPages() > 0) {
			currentPage = 0;
			reloadTableEvent.accept(controllerEvent.getTraces(currentPage));
			reloadLabelPages.run();
		}
		enableButtons.accept(true);
	}

	private void goToNextPage(ActionEvent event) {
		// desabilitar todos os botoes
		enableButtons.accept(false);
		// Moving past the last index is refused, so currentPage never exceeds getTotalPages().
		if (controllerEvent != null && currentPage + 1 <= controllerEvent.getTotalPages()) {
			currentPage++;
			reloadTableEvent.accept(controllerEvent.getTraces(currentPage));
			reloadLabelPages.run();
		}
		// habilitando novamente os botoes
		enableButtons.accept(true);
	}

	private void gotoPreviousPage(ActionEvent event) {
		// disabilitando
		enableButtons.accept(false);
		// Stops at page 0; the page is decremented only when a previous one exists.
		if (controllerEvent != null && currentPage - 1 >= 0) {
			currentPage--;
			reloadTableEvent.accept(controllerEvent.getTraces(currentPage));
			reloadLabelPages.run();
		}
		// habiltando
		enableButtons.accept(true);
	}

	private JComponent getPanelCenter() {
		FlatPanel panel = new FlatPanel();
		tableInputTraces = new FlatTableVerticalFilter();
		{
			// Columns naming a method with this are filled by calling getLevel, getAction,
			// getControllerNumber or getControllerDenomination on each row's Trace; the others
			// read the named field.
			tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", .1f, false, true, 2));
			tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Level"), this, "getLevel", .1f, false, true, 2));
			tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Event type"), "stack", .1f, false, true, 2));
			tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Value"), this, "getAction", .3f, false, true, 2));
			tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Command origin"), "service", .1f, false, true, 2));
			tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Controller number"), this, "getControllerNumber", .1f, false, true, 2));
			tableInputTraces.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller denomination"), this, "getControllerDenomination", .2f, false, true, 2));
			tableInputTraces.initialise();
			// Set after initialise, so rows are shown newest first by the translated Timestamp
			// column name.
			tableInputTraces.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
			tableInputTraces.tableData.properties.sortAscendent = false;
			tableInputTraces.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableInputTraces.setEditable(false);
			tableInputTraces.allowEditing(false);
			tableInputTraces.setFlatCellRender(new MyTableCellRenderNotification(tableInputTraces));
			// adicionando teclas de navegacao
			tableInputTraces.table.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					// Arrow keys are ignored when there is no query yet or only page 0 exists.
					if (controllerEvent == null || controllerEvent.getTotalPages() < 1) {
						return;
					}
					switch (e.getKeyCode()) {
						// The page methods ignore their event argument, so null is passed.
						case KeyEvent.VK_LEFT -> gotoPreviousPage(null);
						case KeyEvent.VK_RIGHT -> goToNextPage(null);
						default -> {
							// do nothing
						}
					}
				}
			});
			reloadTableEvent = (traces) -> {
				// The trace list is passed through a raw List cast because setData takes
				// List<Object>.
				tableInputTraces.tableData.setData((List<Object>) (List) traces);
				tableInputTraces.repaint();
			};
		}
		panel.setLayout(new BorderLayout());
		panel.add(ArticFlatPanel.getPanelWith(tableInputTraces).withBottomBorder(), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Any failure, such as an object that is not a Trace, yields an empty cell instead of an
	 * exception.
	 */
	private String getAction(Object obj) {
		try {
			return Shared.getMessage(Trace.class.cast(obj).action);
		} catch (Exception e) {
			return "";
		}
	}

	private String getLevel(Object obj) {
		try {
			Trace t = Trace.class.cast(obj);
			// Maps eventType 1, 2 and 3 to translated level names; any other value shows as
			// Unknown.
			return switch (t.eventType) {
				case 1 -> Shared.getMessage("Informative");
				case 2 -> Shared.getMessage("Error");
				case 3 -> Shared.getMessage("Critical");
				default -> Shared.getMessage("Unknown");
			};
		} catch (Exception e) {
			return "";
		}
	}

	private String getControllerNumber(Object obj) {
		try {
			// Looks the controller up by the trace's resource; if the lookup or cast fails the
			// cell is empty.
			return String.valueOf(Shared.model.modelDevices.getDevice(Trace.class.cast(obj).resource).getDeviceInformation().number);
		} catch (Exception e) {
			return "";
		}
	}

	private String getControllerDenomination(Object obj) {
		try {
			// Uses the device's toString as its denomination, with an empty cell on any failure.
			return Shared.model.modelDevices.getDevice(Trace.class.cast(obj).resource).toString();
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public void help() {
	}

	@Override
	public void timer() {
	}

	@Override
	public void edit(boolean value) {
	}

	@Override
	public void reload() {
		// Only the table and label are cleared; controllerEvent and currentPage keep their values,
		// so the navigation buttons can bring a page back.
		this.reloadTableEvent.accept(new ArrayList<>());
		this.labelCurrentPage.setText("");
	}

	@Override
	public Component getPanelContent() {
		this.buttonAutoUpdate = new FlatToggleButton(Shared.getMessage("&Auto refresh"));
		this.buttonAutoUpdate.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/auto-download.png"));
		// While the toggle is selected, navigation and Get data are disabled; the loop repeats
		// prepareQueryNoEnable until the toggle is cleared or the window is hidden.
		this.buttonAutoUpdate.addActionListener(evt -> {
			this.enableButtons.accept(!this.buttonAutoUpdate.isSelected());
			this.buttonTraces.setEnabled(!this.buttonAutoUpdate.isSelected());
			ArticSwingUtils.doWhileAsync(() -> prepareQueryNoEnable(), () -> this.buttonAutoUpdate.isSelected() && WindowRTZEvents.this.isVisible(), 1000);
		});
		// tabbed pane with the events panel
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// The previously shown tab is deselected before the new one is selected, so its
				// menu button is removed before the next one adds its own.
				if (WindowRTZEvents.this.panelSelected != null) {
					WindowRTZEvents.this.panelSelected.deselection();
				}
				WindowRTZEvents.this.panelSelected  = (ArticPanel) tabbedPane.getSelectedComponent();
				WindowRTZEvents.this.panelSelected.selection();
			}
		});
		ArticFlatPanel panelEvents = new ArticFlatPanel() {
			@Override
			public void selection() {
				// Selecting the events tab adds a separator and the auto-refresh button to the
				// menu; deselection removes only the button.
				WindowRTZEvents.this.addButtonSeparator();
				WindowRTZEvents.this.addButtonMenu(WindowRTZEvents.this.buttonAutoUpdate);
			}

			@Override
			public void deselection() {
				WindowRTZEvents.this.removeComponentMenu(WindowRTZEvents.this.buttonAutoUpdate);
			}

			@Override
			public void reload() {
				WindowRTZEvents.this.reload();
			}
		};
		// getPanelCenter must run before getPanelPages here, and both before any query, because
		// they set the callbacks that prepareQuery uses.
		panelEvents.setNorthComponent(ArticFlatPanel.getPanelWith(this.getPanelTop()).withBottomBorder());
		panelEvents.setCenterComponent(ArticFlatPanel.getPanelWith(this.getPanelCenter()).withTopAndBottomBorders());
		panelEvents.setSouthComponent(ArticFlatPanel.getPanelWith(this.getPanelPages()).withTopBorder());
		tabbedPane.addTab(Shared.getMessage("Events"), panelEvents);
		return ArticSwingUtils.getPanelWithBorders(tabbedPane, ArticSwingUtils.Border.BOTTOM);
	}

	/**
	 * Colours rows by event type: type 2 gets a filled highlight background, type 3 red text on a
	 * transparent label, and other types the table's default cell colours.
	 */
	private class MyTableCellRenderNotification extends FlatCellRender {
		private FlatLabel flatLabel;
		private FlatLabel flatLabelSelected;

		public MyTableCellRenderNotification(FlatTable flatTable) {
			super(flatTable);
			flatLabel = new FlatLabel();
			flatLabel.getLook().font = flatTable.getLook().cellFont;
			flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
			flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
			flatLabelSelected = new FlatLabel();
			flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
			flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
			flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// cores do componente principal
			Color background = tableInputTraces.getLook().cellColorBackground;
			Color foreground = tableInputTraces.getLook().cellColorForeground;
			// object
			final Trace trace = (Trace) tableInputTraces.tableData.getData(row);
			// preparando a celula
			this.flatLabel.getLook().opaque = false;
			// event type information
			if (trace.eventType == 2) {
				background = new Color(235, 117, 33);
				this.flatLabel.getLook().opaque = true;
			} else if (trace.eventType == 3) {
				foreground = new Color(255, 0, 0);
				this.flatLabel.getLook().opaque = false;
			}
			this.flatLabel.getLook().colorBackground = background;
			this.flatLabel.getLook().colorForeground = foreground;
			// Column 0 holds the raw timestamp, which is parsed as a long and formatted as a date
			// string.
			if (column == 0) {
				value = ArticSwingUtils.DataMapping.getDateString(Long.valueOf(value.toString()).longValue());
			}
			// Selected rows use the table's selected look, so the event-type colours are not shown
			// on them.
			if (isSelected) {
				this.flatLabelSelected.setText(String.valueOf(value));
				return this.flatLabelSelected;
			} else {
				this.flatLabel.setText(String.valueOf(value));
				return this.flatLabel;
			}
		}
	}
}
