/*
 * A Swing panel where the user picks one of five report types, fills in that type's parameters and
 * asks the SPI reports service to build the report. The report-type combo swaps the centre of
 * currentReport for a newly built form. Each form reuses the same field instances, so values the
 * user has entered carry over when the type changes. The "Create report" button runs getReport,
 * which turns the combo indexes into REPORT_TYPE and FORMAT, collects the selected segment numbers
 * and calls InvokesSPIReports.getReport. The Monthly type instead issues three kinds of billing
 * requests in sequence, and every failure ends in an error dialog.
 */
package art.client.SPI.management.reports;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.SPI.invokes.InvokesSPI;
import art.client.SPI.invokes.InvokesSPIReports;
import art.client.SPI.invokes.InvokesSPIReports.FORMAT;
import art.client.SPI.invokes.InvokesSPIReports.REPORT_TYPE;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.report.ReportStatus;
import art.library.model.transactions.gmao.spi.payments.Customer;
import art.library.model.transactions.gmao.spi.traffic.Segment;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SPIManagementReportsPanelReport extends ArticFlatPanel{

		/**
		 * Item index order in this combo is shared by the layout switch in the item listener and
		 * by the REPORT_TYPE switch in getReport, so adding or reordering items means changing
		 * both.
		 */
		private FlatComboBox comboReportType;
		private FlatComboBox comboFormat;
		private FlatComboBox comboPeriod;
		private FlatComboBox comboCustomer;
		private FlatTextField tFieldName;
		/**
		 * Passed to the service as its wait flag; when ticked, a returned report is saved and an
		 * absent one is raised as an error.
		 */
		private FlatCheckBox cboxWait;
		/**
		 * One table instance is placed into whichever form is current, so its selection survives
		 * type changes; it is hidden for Billing and Monthly.
		 */
		private FlatTableVerticalFilter tableSegments;
		
		/**
		 * From and To drive the counting and level-of-service requests; for Billing and Monthly,
		 * getReport overwrites them from the Month picker.
		 */
		private FlatDatePicker datePickerFrom;
		private FlatDatePicker datePickerTo;
		private FlatDatePicker datePickerMonth;
		
		/**
		 * Holder whose centre component is replaced each time a different report type is selected.
		 */
		private final ArticFlatPanel currentReport;

	/**
	 * Create the panel.
	 */
	public SPIManagementReportsPanelReport() {
		// Must exist before initialise runs, because initialise puts the first form into it.
		currentReport = new ArticFlatPanel();
		initialise();
	}

	/*
		 ___       _ _   _       _ _          
		|_ _|_ __ (_) |_(_) __ _| (_)_______ _ __ 
		 | || '_ \| | __| |/ _` | | |_  / _ \ '__|
		 | || | | | | |_| | (_| | | |/ /  __/ |   
		|___|_| |_|_|\__|_|\__,_|_|_/___\___|_|   
		                                          
	*/
	private void initialise() {
		comboReportType = new FlatComboBox();
		comboReportType.setItems(new String[] {
				Shared.getMessage("Counting directions"),Shared.getMessage("Counting lanes"),Shared.getMessage("Level of service"),Shared.getMessage("Billing"), Shared.getMessage("Monthly")});
		comboReportType.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// The table is shown on every event first, so that leaving Billing or Monthly
				// brings it back; cases 3 and 4 then hide it again.
				tableSegments.setVisible(true);
				// Changing the selection fires both a DESELECTED and a SELECTED event; only
				// SELECTED rebuilds the form, but both trigger the repaint below.
				if (e.getStateChange()==ItemEvent.SELECTED) {
					switch(comboReportType.getSelectedIndex()) {
						case 0: {
							currentReport.setCenterComponent(getPanelReportCountingDirections());
							break;
						}
						case 1: {
							currentReport.setCenterComponent(getPanelReportCountingLanes());
							break;
						}
						case 2: {
							currentReport.setCenterComponent(getPanelReportLevelOfService());
							break;
						}
						case 3: {
							currentReport.setCenterComponent(getPanelReportBilling());
							tableSegments.setVisible(false);
							break;
						}
						case 4:{
							currentReport.setCenterComponent(getPanelReportMonthly());
							tableSegments.setVisible(false);
							break;
						}
					}
				}
				// Repaints every descendant of this panel so that the newly swapped-in form and
				// the table visibility change are drawn.
				ArticSwingUtils.getAllComponents(SPIManagementReportsPanelReport.this).forEach(Component::repaint);
			}
		});
		
		comboFormat = new FlatComboBox();
		comboFormat.setItems(new String[] {Shared.getMessage("XLSX"),Shared.getMessage("PDF")});
		
		comboPeriod = new FlatComboBox();
		// Period items start as the PERIOD enum constants; the form builders reset them for each
		// report type.
		setComboPeriodMilis();
		comboPeriod.setRenderer(new FlatComboBoxItemRenderer() {
			@SuppressWarnings("rawtypes")
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			    // Only the displayed text is localised through Shared.getMessage; the stored item
			    // stays an enum constant or an untranslated string, which getReport relies on.
			    return super.getListCellRendererComponent(list, Shared.getMessage(value.toString()), index, isSelected, cellHasFocus);
			  }
			});
		
		comboCustomer = new FlatComboBox();
		// If the customer list cannot be fetched, the combo stays empty and later requests send
		// customer 0.
		java.util.Optional<Customer[]> lCustomers = InvokesSPI.listCustomersNoException();
		if(lCustomers.isPresent()) {
			Customer[] customers = lCustomers.get();
			MyCustomerBean[] beans = new MyCustomerBean[customers.length];
			for(int i=0; i<customers.length; i++)
				beans[i] = new MyCustomerBean(customers[i]);
			comboCustomer.setItems(beans);
		}
		
		tFieldName = new FlatTextField();
		cboxWait = new FlatCheckBox(Shared.getMessage("Yes"),Shared.getMessage("No"));
		
		// From and To take a date and a time; the Month picker selects a month only.
		datePickerFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		datePickerTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		datePickerMonth = new FlatDatePicker(FlatDatePicker.TYPE_MONTH, 2, true, false);
		
		tableSegments = new FlatTableVerticalFilter();
		// A single sortable column shows each Segment's "name" field.
		tableSegments.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Segment"), "name", 1f, false, true, SwingConstants.LEFT));
		tableSegments.initialise();
		tableSegments.tableData.properties.sortNameColumn = Shared.getMessage("Segment");
		tableSegments.tableData.properties.sortAscendent = true;
		// Multiple selection lets several segments be sent in one request.
		tableSegments.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableSegments.setEditable(false);
		tableSegments.allowEditing(false);
		// If the segment list cannot be fetched, the table stays empty and requests are sent with
		// null segments.
		java.util.Optional<Segment[]> segments = InvokesSPI.listSegmentsNoException();
		if(segments.isPresent()) {
			Segment[] lsegments = segments.get();
			tableSegments.tableData.setData(lsegments);
		}
		
		// Shows the counting-directions form up front, before any selection event has happened.
		currentReport.setCenterComponent(getPanelReportCountingDirections());
		
		FlatSyncButton buttonGetReport = new FlatSyncButton(Shared.getMessage("Create report"));
		buttonGetReport.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonGetReport.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_report.png"));
		buttonGetReport.addActionListener(this::getReport);
		buttonGetReport.setPreferredSize(new Dimension(28, 28));
		
		setNorthComponent(ArticFlatPanel.getPanelWith(comboReportType).withBottomBorder().getPanelWithTitle(Shared.getMessage("Report type")));
		setCenterComponent(currentReport.withTopAndBottomBorders());
		setSouthComponent(ArticFlatPanel.getPanelWith(buttonGetReport).withTopBorder());
	}
	
	/**
	 * Each builder creates a new form but adds the shared field instances to it, which moves them
	 * out of the previous form. Before doing so, it reloads the period combo with PERIOD values.
	 */
	private ArticFlatPanel getPanelReportCountingDirections() {
		setComboPeriodMilis();
		ArticFlatPanel panel = new ArticFlatPanel();

		FlatTableInput tableInput = new FlatTableInput(150);
		tableInput.addComponent(Shared.getMessage("Format"), comboFormat, 24);
		tableInput.addComponent(Shared.getMessage("Period"), comboPeriod, 24);
		tableInput.addComponent(Shared.getMessage("Wait"), cboxWait, 24);
		tableInput.addComponent(Shared.getMessage("From"), datePickerFrom, 24);
		tableInput.addComponent(Shared.getMessage("To"), datePickerTo, 24);
		tableInput.addComponent(Shared.getMessage("Filename"), tFieldName, 24);
		tableInput.setEditable(true);
		tableInput.revalidate();
		tableInput.repaint();
		
		panel.setNorthComponent(ArticFlatPanel.getPanelWith(tableInput.getScrollPane()).withBottomBorder());
		panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableSegments).withTopBorder());
		return panel;
	} 
	
	/**
	 * The layout is the same as counting directions; the two types differ only in the REPORT_TYPE
	 * chosen in getReport.
	 */
	private ArticFlatPanel getPanelReportCountingLanes() {
		setComboPeriodMilis();
		ArticFlatPanel panel = new ArticFlatPanel();

		FlatTableInput tableInput = new FlatTableInput(150);
		tableInput.addComponent(Shared.getMessage("Format"), comboFormat, 24);
		tableInput.addComponent(Shared.getMessage("Period"), comboPeriod, 24);
		tableInput.addComponent(Shared.getMessage("Wait"), cboxWait, 24);
		tableInput.addComponent(Shared.getMessage("From"), datePickerFrom, 24);
		tableInput.addComponent(Shared.getMessage("To"), datePickerTo, 24);
		tableInput.addComponent(Shared.getMessage("Filename"), tFieldName, 24);
		tableInput.setEditable(true);
		tableInput.revalidate();
		tableInput.repaint();
		
		panel.setNorthComponent(ArticFlatPanel.getPanelWith(tableInput.getScrollPane()).withBottomBorder());
		panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableSegments).withTopBorder());
		return panel;
	}
	
	/**
	 * Level of service loads plain strings as periods. getReport sends these as text, for example
	 * "Hour", instead of as a number of seconds.
	 */
	private ArticFlatPanel getPanelReportLevelOfService() {
		setComboPeriodLOS();
		ArticFlatPanel panel = new ArticFlatPanel();

		FlatTableInput tableInput = new FlatTableInput(150);
		tableInput.addComponent(Shared.getMessage("Format"), comboFormat, 24);
		tableInput.addComponent(Shared.getMessage("Period"), comboPeriod, 24);
		tableInput.addComponent(Shared.getMessage("Wait"), cboxWait, 24);
		tableInput.addComponent(Shared.getMessage("From"), datePickerFrom, 24);
		tableInput.addComponent(Shared.getMessage("To"), datePickerTo, 24);
		tableInput.addComponent(Shared.getMessage("Filename"), tFieldName, 24);
		tableInput.setEditable(true);
		tableInput.revalidate();
		tableInput.repaint();
		
		panel.setNorthComponent(ArticFlatPanel.getPanelWith(tableInput.getScrollPane()).withBottomBorder());
		panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableSegments).withTopBorder());
		return panel;
	}
	
	/**
	 * Customer and Month replace Period, From and To. The period combo is still reset because the
	 * billing requests read it.
	 */
	private ArticFlatPanel getPanelReportBilling() {
		setComboPeriodMilis();
		ArticFlatPanel panel = new ArticFlatPanel();
		
		FlatTableInput tableInput = new FlatTableInput(150);
		tableInput.addComponent(Shared.getMessage("Format"), comboFormat, 24);
		tableInput.addComponent(Shared.getMessage("Customer"), comboCustomer, 24);
		tableInput.addComponent(Shared.getMessage("Wait"), cboxWait, 24);
		tableInput.addComponent(Shared.getMessage("Month"), datePickerMonth, 24);
		tableInput.addComponent(Shared.getMessage("Filename"), tFieldName, 24);
		tableInput.setEditable(true);
		tableInput.revalidate();
		tableInput.repaint();
		
		panel.setNorthComponent(ArticFlatPanel.getPanelWith(tableInput.getScrollPane()).withBottomBorder());
		panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableSegments).withTopBorder());
		return panel;
	}
	
	/**
	 * Only Wait and Month are shown; the three requests fix their own format and file names.
	 */
	private Component getPanelReportMonthly() {
		setComboPeriodMilis();
		ArticFlatPanel panel = new ArticFlatPanel();
		
		FlatTableInput tableInput = new FlatTableInput(150);
		tableInput.addComponent(Shared.getMessage("Wait"), cboxWait, 24);
		tableInput.addComponent(Shared.getMessage("Month"), datePickerMonth, 24);
		tableInput.setEditable(true);
		tableInput.revalidate();
		tableInput.repaint();
		
		panel.setNorthComponent(ArticFlatPanel.getPanelWith(tableInput.getScrollPane()).withBottomBorder());
		panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableSegments).withTopBorder());
		return panel;
	}
	
	/**
	 * Period values here are plain names, sent as-is by the request builders.
	 */
	public void setComboPeriodLOS() {
		comboPeriod.setItems(new String[] {"Minute","Hour","Day","Month"});
	}
	
	/**
	 * Period values here are PERIOD constants, sent as their seconds value.
	 */
	public void setComboPeriodMilis() {
		comboPeriod.setItems(InvokesSPIReports.PERIOD.values());
	}
	
	  /*
	    ____      _ _ 
	   / ___|__ _| | |
	  | |   / _` | | |
	  | |__| (_| | | |
	   \____\__,_|_|_|
	*/
	 
	private void getReport(ActionEvent evt) {
		try {
			// Index 4 (Monthly) leaves this null; that path never reads it.
			REPORT_TYPE reportType = null;
			switch(comboReportType.getSelectedIndex()) {
				case 0: { 
					reportType = REPORT_TYPE.COUTING_DIRECTIONS;
					break;
				}
				case 1: {
					reportType = REPORT_TYPE.COUNTING_LANES;
					break;
				}
				case 2: {
					reportType = REPORT_TYPE.LEVEL_OF_SERVICE;
					break;
				}
				case 3: {
					reportType = REPORT_TYPE.BILLING;
					break;
				}
			}
			// The filename is read and the field cleared before the request, so the field is empty
			// afterwards even if the request fails.
			String fileName = tFieldName.getText();
			tFieldName.setText("");
			
			FORMAT format = null;
			switch(comboFormat.getSelectedIndex()) {
				case 0: {
					format = FORMAT.XLSX;
					break;
				}
				case 1: {
					format = FORMAT.PDF;
					break;
				}
			}
			
			// When nothing is selected, this stays null rather than an empty array; otherwise it
			// holds each selected Segment's number.
			Integer[] segments = null;
			if(tableSegments.getSelectedData().length>0)
				segments = Stream.of(tableSegments.getSelectedData()).map(Segment.class::cast).map(segment -> segment.number).toArray(Integer[]::new);
			
			// Example: a Month value of 15 March 14:30 gives From = 1 March 14:30 and To = 1 April
			// 14:30. Only the day is changed, so the time of day is kept.
			if(comboReportType.getSelectedIndex() == 3 || comboReportType.getSelectedIndex() == 4) { //Billing and Monthly
				//ponemos el rango desde principio de mes hasta fin de mes
				long monthTimestamp = datePickerMonth.getTimestamp();
				java.util.Calendar cal = java.util.Calendar.getInstance();
				cal.setTimeInMillis(monthTimestamp);
				cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
				datePickerFrom.setTimestamp(cal.getTimeInMillis());
				cal.add(java.util.Calendar.MONTH, 1);
				datePickerTo.setTimestamp(cal.getTimeInMillis());
			}
			
			// Stays 0 when no customer is selected, because the cast or the field access throws
			// and the exception is swallowed.
			long customer = 0;
			try {
				customer = MyCustomerBean.class.cast(comboCustomer.getSelectedItem()).customer.identifier;
			}catch(Exception ex) {
				
			}
			
			// The three requests run in order; the first exception skips the rest and is shown in
			// the dialog.
			if(comboReportType.getSelectedIndex() == 4) {
				try {
					createReportBilling(segments, customer, fileName);
					createReportBillingDaily(segments, customer, fileName);
					createReportBillingMonthly(segments, customer, fileName);
				}catch(Exception ex) {
					FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
				}
			}else {
				try {
					// For a PERIOD item, the period argument is its seconds value as a string;
					// otherwise it is the item's own text.
					java.util.Optional<ReportStatus> report = 
							InvokesSPIReports.getReport(
									reportType, format, segments, datePickerFrom.getTimestamp(), datePickerTo.getTimestamp(), 
									comboPeriod.getSelectedItem() instanceof InvokesSPIReports.PERIOD ? 
									String.valueOf(InvokesSPIReports.PERIOD.class.cast(comboPeriod.getSelectedItem()).seconds) : comboPeriod.getSelectedItem().toString(), 
											customer, cboxWait.isSelected(), fileName);
					// Without Wait, nothing more happens locally once the request returns.
					if(cboxWait.isSelected() && report.isPresent()) {
						InvokesSPIReports.saveReport(report.get(), this);
					}else if(cboxWait.isSelected() && !report.isPresent()){
						throw new Exception(Shared.getMessage("Report is empty"));
					}
				}catch(Exception ex) {
					FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
				}
			}
		} catch (Exception ex) {
			// Catches failures outside the inner tries, such as the segment mapping or the month
			// calendar steps.
			FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
		}
	}
	
	/**
	 * Formats a timestamp as the year followed by the full month name; it is shared by the three
	 * billing builders.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MMMM");
	
	/**
	 * The passed fileName is discarded. The name is built from the month of From, and the format
	 * is always XLSX.
	 */
	public void createReportBilling(Integer[] segments, long customer, String fileName) throws Exception{
		fileName = dateFormat.format(datePickerFrom.getTimestamp()) + ", " + Shared.getMessage("Billing note");
		java.util.Optional<ReportStatus> report = 
			InvokesSPIReports.getReport(REPORT_TYPE.BILLING, FORMAT.XLSX, segments, datePickerFrom.getTimestamp(), datePickerTo.getTimestamp(), 
					comboPeriod.getSelectedItem() instanceof InvokesSPIReports.PERIOD ? 
							String.valueOf(InvokesSPIReports.PERIOD.class.cast(comboPeriod.getSelectedItem()).seconds) : comboPeriod.getSelectedItem().toString(), 
							customer, cboxWait.isSelected(), fileName);
		if(cboxWait.isSelected() && report.isPresent()) {
			InvokesSPIReports.saveReport(report.get(), this);
		}else if(cboxWait.isSelected() && !report.isPresent()){
			throw new Exception(Shared.getMessage("Report is empty"));
		}
	}
	
	/**
	 * Ignores the segments argument and fetches the full segment list again. It sends one
	 * BILLING_COUNTING_DAILY XLSX request per segment whose status is billable, each named after
	 * the month and the segment. With Wait ticked, an empty result ends the loop by throwing. It
	 * also throws if the list cannot be fetched.
	 */
	public void createReportBillingDaily(Integer[] segments, long customer, String fileName) throws Exception{
		java.util.Optional<Segment[]> lSegments = InvokesSPI.listSegmentsNoException();
		if (lSegments.isPresent()) {
			for (Segment s : lSegments.get()) {
				if (s.status.billable) {
					Integer[] lSeg = { s.number };
					fileName = dateFormat.format(datePickerFrom.getTimestamp())+ ", " + Shared.getMessage("counting") + " " + s.name;
					java.util.Optional<ReportStatus> report = InvokesSPIReports.getReport(REPORT_TYPE.BILLING_COUNTING_DAILY,
							FORMAT.XLSX, lSeg, datePickerFrom.getTimestamp(), datePickerTo.getTimestamp(),
							comboPeriod.getSelectedItem() instanceof InvokesSPIReports.PERIOD
									? String.valueOf(InvokesSPIReports.PERIOD.class
											.cast(comboPeriod.getSelectedItem()).seconds)
									: comboPeriod.getSelectedItem().toString(),
							customer, cboxWait.isSelected(), fileName);
					if (cboxWait.isSelected() && report.isPresent()) {
						InvokesSPIReports.saveReport(report.get(), this);
					} else if (cboxWait.isSelected() && !report.isPresent()) {
						throw new Exception(Shared.getMessage("Report is empty"));
					}
				}
			}
		} else {
			throw new Exception(Shared.getMessage("Cannot retrieve segments from server"));
		}
	}
	
	/**
	 * A single PDF request over the selected segments, or null if none are selected, named after
	 * the month of From.
	 */
	public void createReportBillingMonthly(Integer[] segments, long customer, String fileName) throws Exception{
		fileName = dateFormat.format(datePickerFrom.getTimestamp())+ ", " + Shared.getMessage("lenghts counting");
		java.util.Optional<ReportStatus> report = 
			InvokesSPIReports.getReport(REPORT_TYPE.BILLING_COUNTING_MONTHLY, FORMAT.PDF, segments, datePickerFrom.getTimestamp(), datePickerTo.getTimestamp(), 
					comboPeriod.getSelectedItem() instanceof InvokesSPIReports.PERIOD ? 
							String.valueOf(InvokesSPIReports.PERIOD.class.cast(comboPeriod.getSelectedItem()).seconds) : comboPeriod.getSelectedItem().toString(), 
							customer, cboxWait.isSelected(), fileName);
		if(cboxWait.isSelected() && report.isPresent()) {
			InvokesSPIReports.saveReport(report.get(), this);
		}else if(cboxWait.isSelected() && !report.isPresent()){
			throw new Exception(Shared.getMessage("Report is empty"));
		}
	}
	
	/**
	 * Wraps a Customer so the combo shows its name while getReport can still reach its identifier.
	 */
	private class MyCustomerBean{
		public final Customer customer;
		
		public MyCustomerBean(Customer customer) {
			this.customer = customer;
		}
		
		public String toString() {
			return customer.name;
		}
	}
}
