/*
 * Hosts the holiday panel in a window with an edit toggle, a save button and a year spinner on
 * top. The toggle is built with an edit-holidays permission; it switches the panel's edit mode and
 * shows the save button only while editing. Changing the spinner calls setYear, which rebuilds the
 * calendar and reloads the stored holidays for that year. The fields are assigned only in
 * getPanelContent, so reload, edit and save rely on it having run first.
 */
package art.client.GUI.components.window.scheduler.calendar;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.permissions.Components.FlatToggleButtonPermissions;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatToggleButton;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowCalendarHolidays extends ArticWindow implements IAsyncInit {
	private PanelCalendarHolidays panelCalendarHolidays;
	private FlatToggleButton buttonEdit;
	private FlatButton buttonSave;

	public WindowCalendarHolidays() {
		// set icon
		this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fecha.png"));
		// set title
		this.setTitle(Shared.getMessage("Holidays calendar"));
		// build content
		this.buildContentAsync();
	}

	@Override
	public void help() {
		
	}
	@Override
	public void reload() {
		panelCalendarHolidays.reload();
	}

	/**
	 * Hiding the save button outside edit mode means saving is offered only while clicks can
	 * change the calendar.
	 */
	@Override
	public void edit(boolean value) {
		panelCalendarHolidays.edit(value);
		buttonSave.setVisible(value);
	}
	
	public void save() {
		panelCalendarHolidays.save();
	}

	@Override
	public Component getPanelContent() {
		buttonEdit = new FlatToggleButtonPermissions(Shared.getMessage("&Edit"), CustomPermission.PERMISSION.EDIT_HOLIDAYS_CALENDAR.get());
		buttonEdit.addActionListener((evt) -> {
			this.edit(buttonEdit.isSelected());
		});
		buttonEdit.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.revalidate();
		buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.addActionListener((evt) -> {
			this.save();
		});
		buttonSave.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		// Hidden until edit(true) makes it visible.
		buttonSave.setVisible(false);
		buttonSave.revalidate();

		addButtonSeparator();
		addButtonMenu(buttonEdit);
		addButtonMenu(buttonSave);

		panelCalendarHolidays = new PanelCalendarHolidays();

		// Top date selector
		
			Calendar calendar = Calendar.getInstance();
			Date initDate = calendar.getTime();
			// The spinner's bounds run from a hundred years before now to a hundred years after:
			// the calendar moves back 100 years, then forward 200 from there.
			calendar.add(Calendar.YEAR, -100);
			Date earliestDate = calendar.getTime();
			calendar.add(Calendar.YEAR, 200);
			Date latestDate = calendar.getTime();
			
			// Calendar.YEAR as the step field makes the arrows move the value by one year.
			SpinnerDateModel spinnerDateModel = new SpinnerDateModel(initDate, earliestDate, latestDate, Calendar.YEAR);
			
			JSpinner dateSpinner = new JSpinner(spinnerDateModel);
			// The yyyy pattern shows only the year, which is all the change listener reads.
			dateSpinner.setEditor(new JSpinner.DateEditor(dateSpinner, "yyyy"));
			dateSpinner.setPreferredSize(new Dimension(0, 39));
			dateSpinner.setMinimumSize(new Dimension(0, 39));
			dateSpinner.setFont(new Font("Helvetica Neue", Font.PLAIN, 24));
			((JSpinner.DateEditor) dateSpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
			dateSpinner.setName("date-spinner");
			dateSpinner.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
				    Calendar calendar = Calendar.getInstance();
				    Date date = (Date) ((JSpinner) e.getSource()).getValue();
				    calendar.setTime(date);
				    // Only the year of the chosen date is used, and setYear discards any unsaved
				    // selections of the previous year.
				    panelCalendarHolidays.setYear(calendar.get(Calendar.YEAR));
				}
			});

		

			ArticFlatPanel panel=new ArticFlatPanel();
			panel.setNorthComponent(dateSpinner);
			panel.setCenterComponent(panelCalendarHolidays);
		
		// Sets the panel's year to the current one, matching the spinner's initial value, so
		// currentYear is not 0 at the first reload or save.
		panelCalendarHolidays.setYear(Calendar.getInstance().get(Calendar.YEAR));
		
		return panel;
	}
}
