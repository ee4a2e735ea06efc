package art.client.gost.components.panels;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.models.ModelGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * First, previous, next and last page of the detections of a table, asked to the server through
 * the table's pagination controller, and the from/to dates that narrow them.
 */
public class PanelPaginationButtons extends FlatPanel
{
	private final AbstractTableDetections table;
	private AbstractPaginationController paginationController = null;

	private final FlatLabel labelPage = new FlatLabel("");
	private final FlatTableInput panelCalendars = new FlatTableInput(100);
	private final FlatDatePicker datePickerFrom;
	private final FlatDatePicker datePickerTo;

	public PanelPaginationButtons(AbstractTableDetections table)
	{
		this.table = table;

		// The last day by default.
		long now = System.currentTimeMillis();
		// The calendars are hidden at first, so the controller starts without dates; see
		// setCalendars.
		datePickerFrom = new FlatDatePicker(now - ModelGUI.DAY_MILIS, FlatDatePicker.TYPE_DATE_TIME, 2);
		datePickerTo = new FlatDatePicker(now, FlatDatePicker.TYPE_DATE_TIME, 2);
		panelCalendars.addComponent(Gost.getMessage("From"), datePickerFrom);
		panelCalendars.addComponent(Gost.getMessage("To"), datePickerTo);
		panelCalendars.setEditable(true);
		panelCalendars.setPreferredSize(new Dimension(0, 48));
		panelCalendars.setVisible(false);

		FlatButton buttonFirst = getButton("|<", this::goToFirstPage);
		FlatButton buttonPrevious = getButton("<", evt -> show(() -> getPaginationController().getPreviousPage()));
		FlatButton buttonNext = getButton(">", evt -> show(() -> getPaginationController().getNextPage()));
		// The value of getTotalPages is used as the last page's index. For example, 4 means pages
		// 0 to 4, and the label shows "5 / 5".
		FlatButton buttonLast = getButton(">|", evt -> show(() -> getPaginationController().getPage(getPaginationController().getTotalPages())));

		FlatPanel panelButtons = new FlatPanel();
		panelButtons.setLayout(new FlowLayout(FlowLayout.CENTER));
		panelButtons.add(buttonFirst);
		panelButtons.add(buttonPrevious);
		panelButtons.add(labelPage);
		panelButtons.add(buttonNext);
		panelButtons.add(buttonLast);
		labelPage.getLook().horizontalAlignment = SwingConstants.CENTER;
		labelPage.setPreferredSize(new Dimension(100, 24));

		setLayout(new BorderLayout());
		add(panelButtons, BorderLayout.CENTER);
		// The controller may be null. setCalendars allows for this.
		reloadPaginationController();
	}

	private FlatButton getButton(String text, Consumer<ActionEvent> action)
	{
		FlatButton button = new FlatButton(text);
		button.setPreferredSize(new Dimension(40, 24));
		button.getLook().horizontalAlignment = SwingConstants.CENTER;
		button.revalidate();
		// The Consumer is adapted to an ActionListener.
		button.addActionListener(action::accept);
		return button;
	}

	public AbstractPaginationController getPaginationController()
	{
		return paginationController;
	}

	/**
	 * Takes the controller of the table again, after its device or devices changed.
	 */
	public void reloadPaginationController()
	{
		paginationController = table.getPaginationController();
		setCalendars();
		clearPages();
	}

	/**
	 * Shows or hides the dates, which then narrow the detections asked or not; the controller keeps
	 * its state filter and plate input.
	 */
	public void setCalendarsVisible(boolean visible)
	{
		panelCalendars.setVisible(visible);
		setCalendars();
	}

	private void setCalendars()
	{
		if (paginationController == null) return;
		if (panelCalendars.isVisible())
		{
			paginationController.setFromCalendar(datePickerFrom);
			paginationController.setToCalendar(datePickerTo);
		}
		else paginationController.clearCalendars();
	}

	public FlatPanel getCalendars()
	{
		return panelCalendars;
	}

	/**
	 * The detections are asked off the event thread; the table is refilled with the page on it.
	 */
	public void goToFirstPage(ActionEvent evt)
	{
		show(() -> getPaginationController().getPage(0));
	}

	/**
	 * Asks the page shown again; then runs on the event thread once the table holds it.
	 */
	public void reloadPage(Runnable then)
	{
		// The current page number is asked for again, so the table refreshes in place.
		show(() -> getPaginationController().getPage(getPaginationController().getCurrentPageNumber()), then);
	}

	private void show(Supplier<List<Object>> page)
	{
		show(page, () -> {});
	}

	private void show(Supplier<List<Object>> page, Runnable then)
	{
		// The page is asked for on a pool thread, and the table is touched only on the event
		// thread. If the query throws, nothing below runs: the table, the label and then all stay
		// as they were.
		CompletableFuture.supplyAsync(page).thenAccept(detections -> SwingUtilities.invokeLater(() ->
		{
			table.tableData.clearData();
			table.reload(detections.toArray());
			// The numbers are read after the query, so they match the page just fetched. For
			// example, current 0 and total 4 give "1 / 5".
			labelPage.setText((getPaginationController().getCurrentPageNumber() + 1) + " / " + (getPaginationController().getTotalPages() + 1));
			then.run();
		}));
	}

	/**
	 * The state filter of the detections asked.
	 */
	public void setFilter(String filter)
	{
		// The filter only takes effect on the next page asked for. Nothing is reloaded here.
		getPaginationController().setFilter(filter);
	}

	/**
	 * Drops the parameters the previous state filter added to the query.
	 */
	public void clearCustomInteropParameters()
	{
		getPaginationController().clearCustomParameters();
	}

	public void clearPages()
	{
		labelPage.setText("");
	}

	/**
	 * The order of the detections asked, e.g. "plate ASC"; empty for the default.
	 */
	public void setSortingOrder(String order)
	{
		getPaginationController().setSortOrder(order);
		// Changing the order goes back to the first page.
		goToFirstPage(null);
	}
}
