/*
 * Builds the filter and sort panel for the blacklisted vehicles list and turns its inputs into an
 * SQL-style condition string and an ORDER BY term. The FILTER enum registers each input row in a
 * FlatTableInput and later fetches it back by its translated name. ORDER_BY and MyOrderByComponent
 * build mutually exclusive ascending and descending checkboxes that write sortFilter. The list
 * button hands both strings to the shared pagination component and only then calls prepareQuery.
 */
package art.client.gost.components.blacklist.vehicles;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.invokes.InvokesBlackList;
import art.client.permissions.Components.FlatSyncButtonPermissions;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class BlackListVehiclesFilterComponent extends ArticFlatPanel {

	/**
	 * The date pattern itself comes from the message lookup, and this one static formatter renders
	 * all four date filters.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(Gost.getMessage("dd-MM-yyyy HH:mm"));

	private FlatTableInput tableInput;

	private final BlackListVehiclesPaginationComponent paginationComponent;

	// Constructor
	public BlackListVehiclesFilterComponent(BlackListVehiclesPaginationComponent paginationComponent) {
		// Null is rejected at construction with a NullPointerException, so downloadData can use
		// the field without checks.
		Objects.requireNonNull(paginationComponent);

		this.paginationComponent = paginationComponent;

		// Initialise
		initialise();
	}

	// Initialise
	private void initialise() {

		ArticFlatPanel panel_tables = new ArticFlatPanel();

		// Date pickers
		FlatDatePicker pickerCommencementFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		FlatDatePicker pickerCommencementTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		FlatDatePicker pickerExpirationFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		FlatDatePicker pickerExpirationTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);

		// Combo reasons
		FlatComboBox comboReasons = new FlatComboBox();
		comboReasons.setEditable(true);
		// The blank first item is how the reason filter is turned off, since getReasonFilter
		// returns nothing for empty text.
		comboReasons.addItem("");
		// Reasons come from the server; when the call yields an empty Optional, the combo holds
		// only the blank item.
		comboReasons.addItems((Object[]) InvokesBlackList.listBlacklistReasonsNoException(WindowBlackList.serverAccess).orElse(new String[0]));

		// Table
		tableInput = new FlatTableInput(200);
		// Each input is stored under its translated filter name, and the getXxxFilter methods
		// fetch it back with that same name.
		FILTER.PLATE.setComponent(tableInput, new FlatTextField());
		FILTER.BRAND.setComponent(tableInput, new FlatTextField());
		FILTER.COLOR.setComponent(tableInput, new FlatTextField());
		FILTER.MODEL.setComponent(tableInput, new FlatTextField());
		FILTER.REASON.setComponent(tableInput, comboReasons);
		// Active and Inactive are yes/no checkbox rows whose state is read in getActiveFilter and
		// getInactiveFilter.
		FILTER.ACTIVE.setComponentCheck(tableInput);
		FILTER.INACTIVE.setComponentCheck(tableInput);
		// Each date row gets an enabling checkbox; the picker stays disabled and the filter is
		// ignored until that box is ticked.
		FILTER.COMMENCEMENT_FROM.setCheckboxComponent(tableInput, pickerCommencementFrom);
		FILTER.COMMENCEMENT_TO.setCheckboxComponent(tableInput, pickerCommencementTo);
		FILTER.EXPIRATION_FROM.setCheckboxComponent(tableInput, pickerExpirationFrom);
		FILTER.EXPIRATION_TO.setCheckboxComponent(tableInput, pickerExpirationTo);
		tableInput.setEditable(true);

		// Panel tables
		panel_tables.setLayout(new GridLayout(1, 1));
		panel_tables.add(ArticFlatPanel.getPanelWith(tableInput.getScrollPane()).withRightBorder());
		// The preferred height follows the input table's height plus one pixel.
		setPreferredSize(new Dimension(400, tableInput.getDimensionHeight() + 1));

		// The button is shown through a permission-aware wrapper tied to the GOST_LIST_CONTRACTS
		// permission.
		FlatButton buttonDownloadData = new FlatSyncButtonPermissions(CustomPermission.PERMISSION.GOST_LIST_CONTRACTS.get(), Gost.getMessage("&List vehicles"));
		buttonDownloadData.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
		buttonDownloadData.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonDownloadData.revalidate();
		buttonDownloadData.addActionListener(this::downloadData);
		buttonDownloadData.setPreferredSize(new Dimension(0, 40));

		setNorthComponent(panel_tables.withBottomBorder());
		setCenterComponent(new MyOrderByComponent().getPanelWithTitle(Gost.getMessage("Sort")).withTopAndBottomBorders());
		setSouthComponent(ArticFlatPanel.getPanelWith(buttonDownloadData).withTopBorder());
	}

	/**
	 * The filter and order must both be set before prepareQuery, because the pagination component
	 * builds its query from them.
	 */
	private void downloadData(ActionEvent evt) {
		paginationComponent.setFilter(getFilter());
		paginationComponent.setOrder(sortFilter);
		paginationComponent.prepareQuery();
	}

	/**
	 * Each piece is either empty or starts with "AND ". For example, a plate "AB" plus Active
	 * gives " AND plate LIKE '%AB%' ... AND ((value ...". The leading AND is then cut, giving
	 * "plate LIKE '%AB%' ... AND ((value ...". With no inputs the result is "".
	 */
	private String getFilter() {
		String filter = "";
		filter += " " + getPlateFilter();
		filter += " " + getModelFilter();
		filter += " " + getBrandFilter();
		filter += " " + getColorFilter();
		filter += " " + getReasonFilter();
		filter += " " + getCommencementFromFilter();
		filter += " " + getCommencementToFilter();
		filter += " " + getExpirationFromFilter();
		filter += " " + getExpirationToFilter();
		filter += " " + getActiveFilter();
		filter += " " + getInactiveFilter();

		// Only the first AND is removed; the later ones stay as connectors between conditions.
		if ((!filter.trim().isEmpty()) && filter.trim().startsWith("AND")) {
			filter = filter.trim().substring("AND".length(), filter.trim().length());
		}
		return filter.trim();
	}

	/**
	 * Removes the diacritical marks of a string.
	 *
	 * @return String with the diacritical marks removed.
	 */
	public static String stripAccents(String s) {
		// NFD splits an accented letter into its base letter and combining marks, for example "é"
		// into "e" plus an acute mark, and the next line deletes those marks.
		s = Normalizer.normalize(s, Normalizer.Form.NFD);
		s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
		return s;
	}

	private String getPlateFilter() {

		FlatTextField textField = FILTER.PLATE.getTableComponentValue(tableInput);

		if (textField.getText().trim().isEmpty()) {
			return "";
		}
		String text = textField.getText();

		// Replacing "%value" inside "'%%value%'" leaves the value wrapped in % wildcards, and
		// doubling single quotes keeps it inside the literal. For example, O'Neil becomes LIKE
		// '%O''Neil%'.
		return "AND plate LIKE '%%value%'".replace("%value", text.trim().replace("'", "''"));
	}

	private String getModelFilter() {

		FlatTextField textField = FILTER.MODEL.getTableComponentValue(tableInput);

		if (textField.getText().trim().isEmpty()) {
			return "";
		}
		String text = textField.getText();

		// The model, brand and colour filters use the same trimmed, quote-doubled LIKE pattern as
		// the plate filter.
		return "AND model LIKE '%%value%'".replace("%value", text.trim().replace("'", "''"));
	}

	private String getBrandFilter() {

		FlatTextField textField = FILTER.BRAND.getTableComponentValue(tableInput);

		if (textField.getText().trim().isEmpty()) {
			return "";
		}
		String text = textField.getText();

		return "AND brand LIKE '%%value%'".replace("%value", text.trim().replace("'", "''"));
	}

	private String getColorFilter() {

		FlatTextField textField = FILTER.COLOR.getTableComponentValue(tableInput);

		if (textField.getText().trim().isEmpty()) {
			return "";
		}
		String text = textField.getText();

		return "AND color LIKE '%%value%'".replace("%value", text.trim().replace("'", "''"));
	}

	private String getReasonFilter() {

		FlatComboBox combo = FILTER.REASON.getTableComponentValue(tableInput);

		// Only exactly empty text turns this filter off; the text is trimmed only after this
		// check.
		if ("".equals(combo.getText())) {
			return "";
		}

		String text = combo.getText();
		return "AND reason LIKE '%%value%'".replace("%value", text.trim().replace("'", "''"));
	}

	private String getCommencementFromFilter() {

		if (FILTER.COMMENCEMENT_FROM.isFilterEnabled(tableInput)) {
			FlatDatePicker datePicker = FILTER.COMMENCEMENT_FROM.getTableComponentValue(tableInput);
			// The comparison is strict, and the date is sent as a quoted string in the formatter's
			// pattern.
			return "AND startTimestamp > '%value'".replace("%value", sdf.format(datePicker.getTime()));
		}
		return "";
	}

	private String getCommencementToFilter() {

		if (FILTER.COMMENCEMENT_TO.isFilterEnabled(tableInput)) {
			FlatDatePicker datePicker = FILTER.COMMENCEMENT_TO.getTableComponentValue(tableInput);
			return "AND startTimestamp < '%value'".replace("%value", sdf.format(datePicker.getTime()));
		}
		return "";
	}

	private String getExpirationFromFilter() {

		if (FILTER.EXPIRATION_FROM.isFilterEnabled(tableInput)) {
			FlatDatePicker datePicker = FILTER.EXPIRATION_FROM.getTableComponentValue(tableInput);
			return "AND endTimestamp > '%value'".replace("%value", sdf.format(datePicker.getTime()));
		}
		return "";
	}

	private String getExpirationToFilter() {

		if (FILTER.EXPIRATION_TO.isFilterEnabled(tableInput)) {
			FlatDatePicker datePicker = FILTER.EXPIRATION_TO.getTableComponentValue(tableInput);
			return "AND endTimestamp < '%value'".replace("%value", sdf.format(datePicker.getTime()));
		}
		return "";
	}

	private String getActiveFilter() {

		FlatCheckBox cbox = FILTER.ACTIVE.getTableComponentValue(tableInput);

		if (cbox.isSelected()) {
			Date dateNow = Date.from(Instant.now());

			// This uses PostgreSQL JSON operators to read the row's 'Timestamps' then 'End
			// timestamp' field, casts it to BIGINT and compares it with the current epoch
			// milliseconds. Active means an end time still in the future.
			return "AND ((value -> 'Timestamps' ->> 'End timestamp')::BIGINT > &dateNow)".replace("&dateNow", String.valueOf(dateNow.getTime()));
		}
		return "";
	}

	private String getInactiveFilter() {

		FlatCheckBox cbox = FILTER.INACTIVE.getTableComponentValue(tableInput);

		if (cbox.isSelected()) {
			Date dateNow = Date.from(Instant.now());
			// Inactive means an end time already past. If both checkboxes are ticked, both
			// conditions are joined with AND.
			return "AND (((value -> 'Timestamps' ->> 'End timestamp')::BIGINT < &dateNow))".replace("&dateNow", String.valueOf(dateNow.getTime()));
		}
		return "";
	}

	// Order By
	private String sortFilter = "";

	/**
	 * Each constant pairs the column used in the ORDER BY term with the message key for its row
	 * label.
	 */
	enum ORDER_BY {
		PLATE("plate", "Plate"), BRAND("brand", "Brand"), MODEL("model", "Model"), COLOR("color", "Color"), REASON("reason", "Reason"), START("startTimestamp", "Start"),
		END("endTimestamp", "End");

		private final String command;
		public final String text;

		ORDER_BY(String command, String text) {
			this.command = command;
			this.text = text;
		}

		public String getText() {
			return Gost.getMessage(this.text);
		}

		public List<FlatCheckBox> getComponents() {
			return Arrays.asList(getCboxAsc(), getCboxDesc());
		}

		private FlatCheckBox getCboxAsc() {
			FlatCheckBox cbox = new FlatCheckBox(Gost.getMessage(""));
			// The checkbox name carries the ORDER BY term, for example START gives "startTimestamp
			// ASC", and the exclusivity listener copies it into sortFilter.
			cbox.setName(getFilterAsc());
			return cbox;
		}

		private FlatCheckBox getCboxDesc() {
			FlatCheckBox cbox = new FlatCheckBox(Gost.getMessage(""));
			cbox.setName(getFilterDesc());
			return cbox;
		}

		private String getFilterAsc() {
			return "%val ASC".replace("%val", command);
		}

		private String getFilterDesc() {
			return "%val DESC".replace("%val", command);
		}
	}

	private class MyOrderByComponent extends ArticFlatPanel {

		public MyOrderByComponent() {
			initalise();
		}

		private void initalise() {

			FlatTableInput table = new FlatTableInput(200);
			List<FlatCheckBox> cboxComponents = new ArrayList<>();

			// Each column gets one row holding an ascending and a descending panel, each an arrow
			// icon next to its checkbox. All the boxes are collected for the exclusivity listener
			// below.
			Stream.of(ORDER_BY.values()).forEach((orderBy) -> {
				FlatCheckBox cboxAsc = orderBy.getCboxAsc();
				FlatCheckBox cboxDesc = orderBy.getCboxDesc();
				cboxComponents.add(cboxAsc);
				cboxComponents.add(cboxDesc);

				ArticFlatPanel panel1 = new ArticFlatPanel();
				panel1.setLayout(new GridLayout(1, 2));

				ArticFlatPanel panelAsc = new ArticFlatPanel();
				FlatLabel labelIcon = new FlatLabel();
				labelIcon.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/arrow_up_1.png"));
				labelIcon.getLook().horizontalAlignment = SwingConstants.CENTER;
				labelIcon.revalidate();
				labelIcon.addMouseListener(new MouseAdapter() {

					@Override
					public void mouseEntered(MouseEvent e) {
						// On hover the icon is swapped for a tinted rendering of the same arrow,
						// and on exit the plain resource icon is restored.
						labelIcon.setIcon(new ImageIcon(FlatGUI.getImage22url(Color.BLACK, new Color(72, 129, 211), 15, Resources.getResourceURL("data/art.client/icons/16x16/arrow_up_1.png"))));
						labelIcon.repaint();
					}

					@Override
					public void mouseExited(MouseEvent e) {
						labelIcon.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/arrow_up_1.png"));

						labelIcon.repaint();
					}

					@Override
					public void mouseClicked(MouseEvent e) {
						// Clicking the arrow toggles the box and runs its first action listener by
						// hand, which is the exclusivity listener attached below, so the sort
						// updates as on a direct click.
						cboxAsc.setSelected(!cboxAsc.isSelected());
						cboxAsc.getActionListeners()[0].actionPerformed(new ActionEvent(cboxAsc, 0, ""));
					}
				});
				panelAsc.setWestComponent(labelIcon);
				panelAsc.setCenterComponent(cboxAsc);

				ArticFlatPanel panelDesc = new ArticFlatPanel();
				FlatLabel labelIcon1 = new FlatLabel();
				labelIcon1.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/arrow_down_1.png"));
				labelIcon1.getLook().horizontalAlignment = SwingConstants.CENTER;
				labelIcon1.revalidate();
				labelIcon1.addMouseListener(new MouseAdapter() {

					@Override
					public void mouseEntered(MouseEvent e) {
						labelIcon1.setIcon(new ImageIcon(FlatGUI.getImage22url(Color.BLACK, new Color(72, 129, 211), 15, Resources.getResourceURL("data/art.client/icons/16x16/arrow_down_1.png"))));
						labelIcon1.repaint();
					}

					@Override
					public void mouseExited(MouseEvent e) {
						labelIcon1.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/arrow_down_1.png"));

						labelIcon1.repaint();
					}

					@Override
					public void mouseClicked(MouseEvent e) {
						cboxDesc.setSelected(!cboxDesc.isSelected());
						cboxDesc.getActionListeners()[0].actionPerformed(new ActionEvent(cboxAsc, 0, ""));
					}
				});
				panelDesc.setWestComponent(labelIcon1);
				panelDesc.setCenterComponent(cboxDesc);

				panel1.add(panelAsc);
				panel1.add(panelDesc);

				table.addComponent(orderBy.getText(), panel1);
			});

			// Ticking a box clears every other box and runs their listeners, which each set
			// sortFilter to "". Only after that is sortFilter set to this box's name. For example,
			// ticking "plate ASC" while "brand DESC" is ticked ends with "plate ASC". Unticking
			// the active box sets sortFilter back to "".
			cboxComponents.forEach(cbox -> cbox.addActionListener(evt -> {
				if (cbox.isSelected()) {
					cboxComponents.stream().filter(com -> com != cbox).peek(component -> component.setSelected(false)).forEach(component -> Stream.of(component.getActionListeners()).forEach(listener -> listener.actionPerformed(new ActionEvent(component, 0, ""))));
					sortFilter = cbox.getName();
				} else {
					sortFilter = "";
				}
			}));

			table.setEditable(true);

			setCenterComponent(table.getScrollPane());
			// The panel's preferred height matches the input table's height, so every sort row is
			// visible.
			setPreferredSize(new Dimension(0, table.getDimensionHeight()));
			revalidate();
			repaint();
		}
	}

	/**
	 * Each filter row is keyed by its translated name, and every registration and lookup goes
	 * through getName.
	 */
	private enum FILTER {

		PLATE("Plate"),
		BRAND("Brand"),
		MODEL("Model"),
		COLOR("Color"),
		REASON("Reason"),
		ACTIVE("Active"),
		INACTIVE("Inactive"),
		COMMENCEMENT_FROM("Commencement (from)"),
		COMMENCEMENT_TO("Commencement (to)"),
		EXPIRATION_FROM("Expiration (from)"),
		EXPIRATION_TO("Expiration (to)");

		private final String filterName;

		private FILTER(String filterName) {
			this.filterName = filterName;
		}

		public String getName() {
			return Gost.getMessage(filterName);
		}

		@SuppressWarnings("unchecked")
		public <T> T getTableComponentName(FlatTableInput table) {
			return (T) table.getComponentName(getName());
		}

		@SuppressWarnings("unchecked")
		public <T> T getTableComponentValue(FlatTableInput table) {
			// Returns the input component registered for this row; the caller's target type
			// decides the cast.
			return (T) table.getComponentValue(getName());
		}

		public void setComponentCheck(FlatTableInput table) {
			table.addCheckBox(getName(), Gost.getMessage("Yes"), Gost.getMessage("No"));
		}

		public void setComponent(FlatTableInput table, JComponent com) {
			table.addComponent(getName(), com);
		}

		public void setCheckboxComponent(FlatTableInput table, JComponent com) {
			table.addCheckBoxComponent(getName(), com, 28);

			FlatCheckBox cbox = getTableComponentName(table);
			// Ticking or unticking the row checkbox enables or disables the picker and every
			// component nested inside it.
			cbox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					boolean enabled = cbox.isSelected();
					ArticSwingUtils.getAllComponents(com).forEach(c -> c.setEnabled(enabled));
				}
			});
			// The box starts unticked and its first action listener runs once; with the listener
			// above in that place, the picker begins disabled to match.
			cbox.setSelected(false);
			cbox.getActionListeners()[0].actionPerformed(new ActionEvent(cbox, 0, ""));
		}

		/**
		 * Date filters are switched on by the row checkbox, not by the picker, so a picker value
		 * is ignored while its box is unticked.
		 */
		public boolean isFilterEnabled(FlatTableInput table) {
			FlatCheckBox cbox = getTableComponentName(table);
			return cbox.isSelected();
		}
	}
}
