/*
 * Builds a settings panel in three stacked sections: rush-hour and night-hour start/end calendars
 * for work days, Saturdays and holidays; two percentage tolerance fields; and a scheduling section
 * with date pickers and radio-button groups. initialise places the sections returned by
 * getPanelTop, getPanelCenter and getPanelBottom into this panel. Each MyPeriodCalendar holds four
 * masked HH:MM fields. Holding '+' or '-' in one of them starts a background loop that steps the
 * time one minute every 100 ms until the key is released or the field loses focus. Every input
 * component is held only in local variables, so this class keeps no reference to the values
 * entered.
 */
package art.client.GUI.components.devices.window.etd.zaragoza.panels;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatFormattedTextField;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatRadioButton;
import art.library.gui.flat.FlatTextField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Panel com els calendaris del document
 * 
 **/
public class PanelDocument extends ArticFlatPanel {

	/**
	 * The outer class has no fields, so all construction work happens in initialise.
	 */
	public PanelDocument() {
		initialise();
	}

	private void initialise() {
		ArticFlatPanel mainPanel = new ArticFlatPanel();
		// The top and center sections are grouped in one panel in the north slot, and the bottom
		// section takes the center slot of mainPanel.
		ArticFlatPanel panel_top = getPanelTop();
		ArticFlatPanel panel_center = getPanelCenter();
		ArticFlatPanel panel_bottom = getPanelBottom();

		ArticFlatPanel panel = new ArticFlatPanel();
		panel.setCenterComponent(panel_top);
		panel.setSouthComponent(panel_center);

		mainPanel.setNorthComponent(panel);
		mainPanel.setCenterComponent(panel_bottom.withTopBorder());
		mainPanel.revalidate();

		setCenterComponent(mainPanel);
		// Components were added after the panel existed, so layout and painting are refreshed
		// here.
		revalidate();
		repaint();
	}

	private ArticFlatPanel getPanelTop() {
		ArticFlatPanel panelOutput = new ArticFlatPanel();

		// The header count sets the number of grid columns in both calendar rows and supplies each
		// calendar's title, so a new header adds a column to both rows.
		String[] headers = new String[] { Shared.getMessage("Work days"), Shared.getMessage("Saturdays"), Shared.getMessage("Holidays") };

		ArticFlatPanel panelRushHours = new ArticFlatPanel();
		FlatLabel labelRushHours = new FlatLabel(Shared.getMessage("Rush hours"));
		labelRushHours.getLook().margin = new Insets(10, 5, 10, 5);
		labelRushHours.getLook().font = new Font(Font.DIALOG, Font.BOLD, 14);
		labelRushHours.revalidate();
		ArticFlatPanel panelCalendars = new ArticFlatPanel();
		panelCalendars.setLayout(new GridLayout(1, headers.length));
		// One MyPeriodCalendar per header, each wrapped in a titled panel; the calendars are not
		// stored, so their hour getters cannot be reached from this class.
		Stream.of(headers).forEach(header -> panelCalendars.add(ArticFlatPanel.getPanelWith(new MyPeriodCalendar(header)).getPanelWithTitle(header).withLeftAndRightBorders()));
		panelRushHours.setNorthComponent(ArticFlatPanel.getPanelWith(labelRushHours).withBottomBorder());
		panelRushHours.setCenterComponent(panelCalendars.withTopBorder());

		ArticFlatPanel panelNightHours = new ArticFlatPanel();
		FlatLabel labelNightHours = new FlatLabel(Shared.getMessage("Night hours"));
		labelNightHours.getLook().margin = new Insets(10, 5, 10, 5);
		labelNightHours.getLook().font = new Font(Font.DIALOG, Font.BOLD, 14);
		labelNightHours.revalidate();
		ArticFlatPanel panelCalendars1 = new ArticFlatPanel();
		panelCalendars1.setLayout(new GridLayout(1, headers.length));
		// A second, independent set of calendars for night hours, built the same way as the
		// rush-hour set above.
		Stream.of(headers).forEach(header -> panelCalendars1.add(ArticFlatPanel.getPanelWith(new MyPeriodCalendar(header)).getPanelWithTitle(header).withLeftAndRightBorders()));
		panelNightHours.setNorthComponent(ArticFlatPanel.getPanelWith(labelNightHours).withBottomBorder());
		panelNightHours.setCenterComponent(panelCalendars1.withTopBorder());

		panelOutput.setNorthComponent(panelRushHours.withBottomBorder());
		panelOutput.setSouthComponent(panelNightHours.withTopBorder());
		return panelOutput;
	}

	private ArticFlatPanel getPanelCenter() {
		ArticFlatPanel panelOutput = new ArticFlatPanel();

		ArticFlatPanel panelTop = new ArticFlatPanel();
		FlatTextField tfieldWTolerance = new FlatTextField();
		// Restricts the field to numbers from 0 to 100, the percentage range named in its label.
		tfieldWTolerance.setNumeric(true, 0D, 100D);
		tfieldWTolerance.setPreferredSize(new Dimension(50, 32));
		tfieldWTolerance.getLook().margin = new Insets(10, 10, 5, 0);
		FlatLabel labelText = new FlatLabel(Shared.getMessage("W Tolerance % of IP broken down in an hour"));
		panelTop.setWestComponent(tfieldWTolerance);
		panelTop.setCenterComponent(labelText);

		ArticFlatPanel panelBottom = new ArticFlatPanel();
		FlatTextField tFieldZTolerance = new FlatTextField();
		tFieldZTolerance.setNumeric(true, 0D, 100D);
		tFieldZTolerance.setPreferredSize(new Dimension(50, 32));
		tFieldZTolerance.getLook().margin = new Insets(10, 10, 5, 0);
		FlatLabel labelText1 = new FlatLabel(Shared.getMessage("Z Tolerance % of detectors for the measurement point to be considered faulty"));
		panelBottom.setWestComponent(tFieldZTolerance);
		panelBottom.setCenterComponent(labelText1);

		// One constraints object is reused for both rows; only gridy changes between adds, so the
		// rows stack in column 0 and each fills horizontally.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 5, 10, 5);

		panelOutput.setLayout(new GridBagLayout());
		panelOutput.add(panelTop, c);
		c.gridy++;
		panelOutput.add(panelBottom, c);
		return panelOutput;
	}

	private ArticFlatPanel getPanelBottom() {
		ArticFlatPanel panelComponents = new ArticFlatPanel();
		ArticFlatPanel panelDatePickers = new ArticFlatPanel();
		final FlatLabel labelGisProgramation = new FlatLabel(Shared.getMessage("Gis programation") + ":");
		final FlatLabel labelFrom = new FlatLabel(Shared.getMessage("From") + ":");
		final FlatLabel labelTo = new FlatLabel(Shared.getMessage("To") + ":");
		// Both pickers share the same settings, so From and To accept the same kind of date-time
		// value.
		final FlatDatePicker datePickerFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		final FlatDatePicker datePickerTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		// With no layout manager the five components have no positions until the resize listener
		// below runs and sets their bounds.
		panelDatePickers.setLayout(null);

		panelDatePickers.add(labelGisProgramation);
		panelDatePickers.add(labelFrom);
		panelDatePickers.add(datePickerFrom);
		panelDatePickers.add(labelTo);
		panelDatePickers.add(datePickerTo);

		panelDatePickers.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				int totalWidth = panelDatePickers.getWidth();
				int labelGisWidth = 125;
				int labelFromWidth = 50;
				int labelToWidth = 50;

				// Fixed label widths add up to 225 and the rest is split evenly: at a width of
				// 825, availableWidth is 600 and each picker is 300, so labelTo starts at x=475,
				// datePickerTo at x=525, and the row ends at 825. Below 225 the picker width goes
				// negative.
				int availableWidth = totalWidth - labelGisWidth - labelFromWidth - labelToWidth;
				int datePickersWidth = availableWidth / 2;

				labelGisProgramation.setBounds(0, 0, labelGisWidth, 34);
				labelFrom.setBounds(labelGisWidth, 0, labelFromWidth, 34);
				// Each x is taken from the previous component's bounds, so the components sit edge
				// to edge in the order Gis label, From, picker, To, picker.
				datePickerFrom.setBounds(labelFrom.getBounds().x + labelFrom.getBounds().width, 0, datePickersWidth, 34);
				labelTo.setBounds(datePickerFrom.getBounds().x + datePickersWidth, 0, labelToWidth, 34);
				datePickerTo.setBounds(labelTo.getBounds().x + labelTo.getBounds().width, 0, datePickersWidth, 34);
			}
		});

		// Only the height matters here: 50 leaves room for the 34-pixel row, and the width comes
		// from the parent layout.
		panelDatePickers.setPreferredSize(new Dimension(0, 50));

		ArticFlatPanel panelRadioButtonsContainer = new ArticFlatPanel();
		ArticFlatPanel panelRadioButtons = new ArticFlatPanel();
		ArticFlatPanel panelPeriod = new ArticFlatPanel();
		FlatRadioButton radioButtonEveryDay = new FlatRadioButton(Shared.getMessage("Every day"), Shared.getMessage("Every day"));
		FlatRadioButton radioButtonEveryWeek = new FlatRadioButton(Shared.getMessage("Every week"), Shared.getMessage("Every week"));
		FlatRadioButton radioButtonEveryMonth = new FlatRadioButton(Shared.getMessage("Every month"), Shared.getMessage("Every month"));

		// The group makes the three period buttons mutually exclusive; none is selected at start.
		ButtonGroup group = new ButtonGroup();
		group.add(radioButtonEveryDay);
		group.add(radioButtonEveryWeek);
		group.add(radioButtonEveryMonth);

		panelPeriod.setLayout(new GridLayout(3, 1));
		panelPeriod.add(radioButtonEveryDay);
		panelPeriod.add(radioButtonEveryWeek);
		panelPeriod.add(radioButtonEveryMonth);

		ArticFlatPanel panelInterval = new ArticFlatPanel();
		// The trailing spaces only widen the Daily label.
		FlatRadioButton radioButtonDaily = new FlatRadioButton(Shared.getMessage("Daily") + "     ", Shared.getMessage("Daily") + "     ");
		FlatRadioButton radioButtonWeekly = new FlatRadioButton(Shared.getMessage("Weekly"), Shared.getMessage("Weekly"));
		FlatRadioButton radioButtonMonthly = new FlatRadioButton(Shared.getMessage("Monthly"), Shared.getMessage("Monthly"));
		FlatRadioButton radioButton4Weeks = new FlatRadioButton(Shared.getMessage("4 - weeks"), Shared.getMessage("4 - weeks"));
		// Two buttons share the "4 - weeks" label; all five in group1 are exclusive, so choosing
		// either 4-weeks button clears the other and clears Daily, Weekly and Monthly.
		FlatRadioButton radioButton4Weeks2 = new FlatRadioButton(Shared.getMessage("4 - weeks"), Shared.getMessage("4 - weeks"));

		ButtonGroup group1 = new ButtonGroup();
		group1.add(radioButtonDaily);
		group1.add(radioButtonWeekly);
		group1.add(radioButtonMonthly);
		group1.add(radioButton4Weeks);
		group1.add(radioButton4Weeks2);

		// Grid layout of the interval buttons: row 0 holds Daily, row 1 holds Weekly and the first
		// 4-weeks, row 2 holds Monthly and the second 4-weeks.
		panelInterval.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		panelInterval.add(radioButtonDaily, c);
		c.gridy++;
		panelInterval.add(radioButtonWeekly, c);
		c.gridx++;
		panelInterval.add(radioButton4Weeks, c);
		c.gridx = 0;
		c.gridy++;
		panelInterval.add(radioButtonMonthly, c);
		c.gridx++;
		panelInterval.add(radioButton4Weeks2, c);

		panelRadioButtons.setWestComponent(panelPeriod);
		panelRadioButtons.setEastComponent(panelInterval);

		ArticFlatPanel panelSpacing = new ArticFlatPanel();
		// The container has not been laid out yet, so its width is 0 and the spacer starts at 0;
		// the listener below keeps it at a third of the width, e.g. 900 gives 300.
		panelSpacing.setPreferredSize(new Dimension(panelRadioButtonsContainer.getWidth() / 3, 0));
		panelRadioButtonsContainer.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				panelSpacing.setPreferredSize(new Dimension(panelRadioButtonsContainer.getWidth() / 3, 0));
			}
		});
		panelRadioButtonsContainer.setWestComponent(panelSpacing);
		panelRadioButtonsContainer.setCenterComponent(panelRadioButtons);

		panelComponents.setNorthComponent(panelDatePickers);
		panelComponents.setSouthComponent(panelRadioButtonsContainer);
		// A preferred height of 200 sizes the date-picker row and the radio-button block together;
		// the width comes from the parent.
		panelComponents.setPreferredSize(new Dimension(0, 200));

		ArticFlatPanel panelOutput = new ArticFlatPanel();
		FlatLabel labelGisProgrammation = new FlatLabel(Shared.getMessage("Gis integration programmation"));
		labelGisProgrammation.getLook().margin = new Insets(10, 5, 10, 5);
		labelGisProgrammation.getLook().font = new Font(Font.DIALOG, Font.BOLD, 14);
		labelGisProgrammation.revalidate();

		panelOutput.setNorthComponent(ArticFlatPanel.getPanelWith(labelGisProgrammation).withBottomBorder());
		panelOutput.setCenterComponent(panelComponents.withTopBorder());

		return panelOutput;
	}

	/**
	 * A 3-by-2 grid filled row by row: the Start and End labels, then fields 0 and 1 as the first
	 * period and fields 2 and 3 as the second.
	 */
	private class MyPeriodCalendar extends ArticFlatPanel {

		private final String header;
		private final FlatFormattedTextField[] hourFields = new FlatFormattedTextField[4];

		public MyPeriodCalendar(String header) {
			this.header = header;
			initialise();
		}

		/**
		 * Each getter returns the field's text as shown, including mask placeholders when the
		 * field is empty or partly filled.
		 */
		public String getFirstStartHour() {
			return hourFields[0].getText();
		}

		public String getSecondStartHour() {
			return hourFields[2].getText();
		}

		public String getFirstEndHour() {
			return hourFields[1].getText();
		}

		public String getSecondEndHour() {
			return hourFields[3].getText();
		}

		// *********************************************************
		// ******************* PRIVATE ZONE ************************
		// *********************************************************

		private void initialise() {
			try {
				for (int i = 0; i < hourFields.length; i++) {
					// The mask accepts digits only in four positions around a fixed colon, which
					// lets the stepping loops split the text on ':' into exactly two parts.
					FlatFormattedTextField hourField = new FlatFormattedTextField(new MaskFormatter("##:##"));
					hourField.setPreferredSize(new Dimension(60, 24));

					// Listeners are attached before the field is placed in the array and the grid.
					formattedTextFieldEvents(hourField);

					hourFields[i] = hourField;
				}

				FlatLabel labelStart = new FlatLabel(Shared.getMessage("Start"));
				FlatLabel labelEnd = new FlatLabel(Shared.getMessage("End"));

				setLayout(new GridLayout(3, 2));
				add(ArticFlatPanel.getPanelWith(labelStart).withBottomBorder());
				add(ArticFlatPanel.getPanelWith(labelEnd).withBottomBorder());
				// Adding the fields in index order puts 0 and 1 in the second grid row and 2 and 3
				// in the third, matching the getters.
				Stream.of(hourFields).forEach(com -> add(ArticFlatPanel.getPanelWith(com).withTopAndBottomBorders().withLeftAndRightBorders()));
			} catch (ParseException e) {
			}
		}

		/**
		 * Wires the hold-to-step behavior onto one field. Focus loss sends synthetic '+' and '-'
		 * releases to every key listener on the field, including the adapter added below, so a
		 * running loop stops even if the real release never reaches this field.
		 */
		public void formattedTextFieldEvents(FlatFormattedTextField formattedTextField) {

			formattedTextField.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// dispara events que desactiven el botó pulsat (+ o -)
					for (KeyListener k : formattedTextField.getKeyListeners()) {
						// keyReleased is called directly rather than dispatched; the '+' and '-'
						// characters clear the flags through the character switch in keyReleased.
						k.keyReleased(new KeyEvent(formattedTextField, 0, 0, 0, KeyEvent.VK_PLUS, '+'));
						k.keyReleased(new KeyEvent(formattedTextField, 0, 0, 0, KeyEvent.VK_MINUS, '-'));
					}
				}
			});

			formattedTextField.addKeyListener(new KeyAdapter() {

				// These flags are the only thing that stops the stepping loop. Only keyReleased
				// sets them back to false, whether the release is real or synthetic. A new loop
				// takes a new loopId, so a loop that missed the release of an earlier press stops.
				private volatile boolean plusPressed = false;
				private volatile boolean minusPressed = false;
				private volatile int loopId = 0;

				// Key codes of the last pressed key and of the keys that started each loop. The
				// release of that key ends its loop, whatever character it reports.
				private int lastPressedCode = KeyEvent.VK_UNDEFINED;
				private int plusKeyCode = KeyEvent.VK_UNDEFINED;
				private int minusKeyCode = KeyEvent.VK_UNDEFINED;

				public void keyPressed(KeyEvent e) {
					// KEY_TYPED events carry VK_UNDEFINED as their key code, so the code of the
					// physical key is recorded here for keyTyped to use.
					lastPressedCode = e.getKeyCode();
				}

				public void keyTyped(KeyEvent e) {
					// The typed character picks the direction, and the code of the key behind it
					// is saved. For example, '+' typed with Shift and '=' saves VK_EQUALS, so
					// releasing that key ends the loop even when it reports '='. Auto-repeat sends
					// more typed events, but the start methods ignore them while a loop runs.
					switch (e.getKeyChar()) {
					case '+':
						plusKeyCode = lastPressedCode;
						startPlusKeyEvent();
						break;

					case '-':
						minusKeyCode = lastPressedCode;
						startMinusKeyEvent();
						break;
					}
				}

				public void keyReleased(KeyEvent e) {
					// The VK_UNDEFINED check keeps events with no key code from matching a code
					// that was never set.
					if (e.getKeyCode() != KeyEvent.VK_UNDEFINED && e.getKeyCode() == plusKeyCode)
						plusPressed = false;
					if (e.getKeyCode() != KeyEvent.VK_UNDEFINED && e.getKeyCode() == minusKeyCode)
						minusPressed = false;
					switch (e.getKeyChar()) {
					case '+':
						plusPressed = false;
						break;

					case '-':
						minusPressed = false;
						break;
					}
				}

				private void startPlusKeyEvent() {
					// Only one loop runs at a time; a '-' typed during a '+' loop, or a repeated
					// '+', is ignored.
					if (plusPressed || minusPressed)
						return;

					plusPressed = true;
					// Each new loop takes a fresh id, so an older loop whose flag was cleared and
					// then set again by a later press exits instead of running alongside the new
					// one.
					int id = ++loopId;
					// The loop runs off the event thread on the common pool, and sets the text on
					// the event thread. The field keeps receiving key events while it runs, so the
					// release that ends the loop can still arrive.
					CompletableFuture.runAsync(() -> {
						while (plusPressed && id == loopId) {
							// calcula la nova hora
							String currentText = formattedTextField.getText();
							// Blank parts count as 0, so an empty field "  :  " becomes "00:01" on
							// the first step; "09:59" becomes "10:00", and "23:59" wraps to
							// "00:00".
							int hour = currentText.split(":")[0].trim().isEmpty() ? 0 : Integer.valueOf(currentText.split(":")[0].trim());
							int minute = currentText.split(":")[1].trim().isEmpty() ? 0 : Integer.valueOf(currentText.split(":")[1].trim());
							if (minute < 59)
								minute++;
							else {
								minute = 0;
								if (hour < 23)
									hour++;
								else
									hour = 0;
							}
							// Zero-padding to two digits keeps the text the same length as the
							// mask.
							String hourString = String.format("%02d", hour);
							String minuteString = String.format("%02d", minute);
							// The text is changed on the event dispatch thread, the thread Swing
							// components are updated on; the loop itself keeps running on the
							// pool.
							SwingUtilities.invokeLater(() -> formattedTextField.setText("%h:%m".replace("%h", hourString).replace("%m", minuteString)));

							// espera 100 ms
							ArticSwingUtils.sleep(100L);
						}
					});
				}

				// Mirror of startPlusKeyEvent that steps the time back by one minute per 100 ms.
				private void startMinusKeyEvent() {
					if (minusPressed || plusPressed)
						return;

					minusPressed = true;
					int id = ++loopId;
					CompletableFuture.runAsync(() -> {
						while (minusPressed && id == loopId) {
							// calcula la nova hora
							String currentText = formattedTextField.getText();
							// Blank parts count as 0 here too, so an empty field steps to "23:59".
							int hour = currentText.split(":")[0].trim().isEmpty() ? 0 : Integer.valueOf(currentText.split(":")[0].trim());
							int minute = currentText.split(":")[1].trim().isEmpty() ? 0 : Integer.valueOf(currentText.split(":")[1].trim());
							// "10:00" becomes "09:59", and "00:00" wraps to "23:59".
							if (minute > 0)
								minute--;
							else {
								minute = 59;
								if (hour > 0)
									hour--;
								else
									hour = 23;
							}
							String hourString = String.format("%02d", hour);
							String minuteString = String.format("%02d", minute);
							SwingUtilities.invokeLater(() -> formattedTextField.setText("%h:%m".replace("%h", hourString).replace("%m", minuteString)));

							// espera 100 ms
							ArticSwingUtils.sleep(100L);
						}
					});
				}
			});
		}

	}
}
