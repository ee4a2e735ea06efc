/*
 * Shows a table with a strip on the left and a filter form under the table that can be opened and
 * closed; the strip holds a button that toggles the form, an edit toggle and a vertical slider
 * that caps the number of rows. architecture builds the input form (tabla) first, then the form
 * panel that embeds it, then the strip. Applying a filter refills tableData.dataFiltered from
 * tableData.data. Each filterable column then narrows it by a time range, numeric expressions or
 * regex alternatives separated by ';', and then every registered FlatTableFilterListener is told.
 * filterTable, clearFilterTable and applyFilterTable all use the same render-type and filter-flag
 * test to pick columns, so they touch the same inputs.
 */
package art.library.gui.flat.table;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatFormattedTextField;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatSlider;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;

public class FlatTableVerticalFilter extends FlatTable
{
	/**
	 * Left strip with the filter toggle, the edit button and the row slider.
	 */
	private FlatPanel options;
	/**
	 * Filter form panel; a preferred height of 0 means it is hidden, and the toggle button tests
	 * exactly that.
	 */
	private FlatPanel filter;

	/**
	 * Input form with one field per filterable column, or two for time columns; created once by
	 * filterTable.
	 */
	private FlatTableInput tabla;

	private FlatButton buttonEditable;
	private FlatSlider slider;

	/**
	 * Notified in registration order after the filter is applied or cleared from the form's
	 * buttons.
	 */
	private ArrayList<FlatTableFilterListener> buttonFilterListeners = new ArrayList<>();

	public FlatTableVerticalFilter()
	{
	}

	public FlatTableVerticalFilter(String configPath)
	{
		super(configPath);
	}

	@Override
	public void allowEditing(boolean allowEditing)
	{
		super.allowEditing(allowEditing);
		// buttonEditable only exists once options() has run from architecture, so a call made
		// before that throws NullPointerException.
		buttonEditable.setVisible(allowEditing);
	}

	@Override
	protected void architecture()
	{
		// filterTable must run before filter(), because filter() adds tabla's scroll pane, which
		// would otherwise be null.
		filterTable();
		filter();
		options();

		FlatScrollPane scrollPane = new FlatScrollPane();
		scrollPane.getViewport().add(table);
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(filter, BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		add(options, BorderLayout.WEST);
		add(panel, BorderLayout.CENTER);

	}

	public void setNumberOfRows(int min, int value, int max)
	{
		// The slider stays hidden unless max is positive. Setting the value can fire the change
		// listener, which caps rows too; the explicit call below still applies the value when it
		// is unchanged and no event fires.
		slider.setVisible(max > 0);
		slider.setMinimum(min);
		slider.setMaximum(max);
		slider.setValue(value);
		tableData.setMaximumRows(value);
	}

	private void options()
	{
		options = new FlatPanel();

		FlatPanel panel = new FlatPanel();

		FlatButton buttonFilter = new FlatButton();
		buttonFilter.setIcon(FlatGUI.getResourceURL("data/icons/16x16/filter5.png"));
		buttonFilter.setPreferredSize(new Dimension(32, 32));
		buttonFilter.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonFilter.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// The open height is the input form's height plus 7 * 4 = 28 pixels, which matches
				// the header bar built in filter().
				if (filter.getPreferredSize().height == 0)
				{
					filter.setPreferredSize(new Dimension(getWidth(), tabla.getDimensionHeight() + 7 * 4));
				} else
				{
					filter.setPreferredSize(new Dimension(0, 0));
				}
				// The parent must be revalidated so its BorderLayout lays the table and form out
				// again at the new height.
				filter.getParent().revalidate();
			}
		});

		buttonEditable = new FlatButton();
		buttonEditable.setIcon(FlatGUI.getResourceURL("data/icons/16x16/pencil125.png"));
		buttonEditable.setBounds(1, 36, 32, 32);
		buttonEditable.getLook().horizontalAlignment = SwingConstants.CENTER;
		panel.add(buttonEditable);
		buttonEditable.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// Flips the table's editable state based on its current property.
				setEditable(!tableData.properties.editable);
			}
		});

		// Swing removes a component from its parent before adding it again, so the grid ends up
		// with buttonFilter on top and buttonEditable below it.
		panel.setLayout(new GridLayout(2, 1));
		panel.add(buttonFilter);
		panel.add(buttonEditable);
		// Two 32-pixel rows give a height of 16 * 4 = 64.
		panel.setPreferredSize(new Dimension(36, 16 * 4));

		FlatPanel panel2 = new FlatPanel();

		// The range is set to 0..0 and the slider hidden, so nothing shows until setNumberOfRows
		// is given a positive max.
		slider = new FlatSlider(SwingConstants.VERTICAL, 0, 10000, 1000);
		slider.setVisible(false);
		slider.setMinimum(0);
		slider.setMaximum(0);

		panel2.setLayout(new BorderLayout());
		panel2.add(FlatPanel.getSeparator(16, 16), BorderLayout.NORTH);
		panel2.add(FlatPanel.getSeparator(16, 16), BorderLayout.SOUTH);
		panel2.add(slider, BorderLayout.CENTER);

		slider.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent evt)
			{
				JSlider source = (JSlider) evt.getSource();
				int number = source.getValue();
				// Every slider move changes the row cap at once; repaint redraws the panel with
				// the new cap.
				tableData.setMaximumRows(number);
				repaint();
			}
		});

		options.setRaisedBorder(0, 0, 0, 1);
		// The width is fixed at 36; a height of 0 lets the WEST slot stretch the strip to full
		// height.
		options.setPreferredSize(new Dimension(36, 0));
		options.setLayout(new BorderLayout());
		options.add(panel, BorderLayout.NORTH);
		options.add(panel2, BorderLayout.CENTER);
	}

	private void filter()
	{
		filter = new FlatPanel();
		filter.setLayout(new BorderLayout());
		// Starts hidden, which is the state the toggle button checks for.
		filter.setPreferredSize(new Dimension(0, 0));

		FlatPanel filterViewNorth = new FlatPanel();
		filterViewNorth.setRaisedBorder(0, 0, 1, 0);
		filterViewNorth.setPreferredSize(new Dimension(0, 28));
		filterViewNorth.setLayout(new BorderLayout());

		FlatPanel panelWest = new FlatPanel();
		panelWest.setPreferredSize(new Dimension(36, 28));
		filterViewNorth.add(panelWest, BorderLayout.WEST);

		FlatButton aplicar = new FlatButton();
		aplicar.setIcon(FlatGUI.getResourceURL("data/icons/16x16/zoom77.png"));
		aplicar.getLook().horizontalAlignment = SwingConstants.CENTER;
		aplicar.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// Filters first, so listeners see the updated dataFiltered when told.
				applyFilterTable();
				buttonFilterListener();
			}
		});
		panelWest.setLayout(new BorderLayout());
		panelWest.add(aplicar, BorderLayout.CENTER);

		FlatPanel panelCenter = new FlatPanel();
		panelCenter.setPreferredSize(new Dimension(28, 28));
		filterViewNorth.add(panelCenter, BorderLayout.CENTER);

		// The label text comes from the configured messages under the key "Filter".
		FlatLabel flatLabel = new FlatLabel(FlatGUI.configuration.getMessage("Filter"));
		flatLabel.revalidate();
		panelCenter.add(flatLabel, BorderLayout.CENTER);

		FlatPanel panelEast = new FlatPanel();
		panelEast.setLayout(new BorderLayout());
		panelEast.setPreferredSize(new Dimension(36, 28));

		FlatButton clear = new FlatButton();
		clear.setIcon(FlatGUI.getResourceURL("data/icons/16x16/001-delete.png"));
		clear.getLook().horizontalAlignment = SwingConstants.CENTER;
		panelEast.add(clear, BorderLayout.CENTER);

		filterViewNorth.add(panelEast, BorderLayout.EAST);

		FlatPanel south = new FlatPanel();
		south.setPreferredSize(new Dimension(2, 2));
		filterViewNorth.add(south, BorderLayout.SOUTH);

		clear.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// Resets every input, then applies again so the table shows rows for the reset
				// ranges, and tells the listeners.
				clearFilterTable();
				applyFilterTable();
				buttonFilterListener();
			}
		});

		filter.add(filterViewNorth, BorderLayout.NORTH);
		filter.add(tabla.getScrollPane(), BorderLayout.CENTER);
	}

	public void filterTable()
	{
		if (tabla != null)
		{
			// Built only once; columns added to tableData afterwards get no input until a new
			// instance is made.
			return;
		}
		tabla = new FlatTableInput(250);

		for (int i = 0; i < tableData.columns.size(); i++)
		{
			// Render types 6 and 11 get no input, and only columns flagged for filtering get one.
			// applyFilterTable and clearFilterTable skip the columns that have no input.
			if (tableData.columns.get(i).renderType != TableDataColumn.CELL_RENDER_INTERNAL && tableData.columns.get(i).renderType != TableDataColumn.CELL_RENDER_INTERNAL_INDEX)
			{
				if (tableData.columns.get(i).filter == true)
				{
					// Date columns get a "from" and a "to" field
					if (tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_TIME)
					{
						SimpleDateFormat Dateformat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
						DateFormatter formatter = new DateFormatter(Dateformat);
						// With strict parsing and invalid edits refused, the fields take only text
						// that parses as dd/MM/yyyy HH:mm; overwrite mode types over the existing
						// characters.
						Dateformat.setLenient(false);
						formatter.setAllowsInvalid(false);
						formatter.setOverwriteMode(true);
						JFormattedTextField ftf = new FlatFormattedTextField(formatter);
						JFormattedTextField ftf2 = new FlatFormattedTextField(formatter);

						// The two fields start at fixed early and late bounds, so a new time
						// filter removes few or no rows.
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.YEAR, 2000);
						calendar.set(Calendar.MONTH, 0);
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						calendar.set(Calendar.HOUR_OF_DAY, 0);
						calendar.set(Calendar.MINUTE, 0);
						ftf.setValue(new Date(calendar.getTimeInMillis()));

						calendar.set(Calendar.YEAR, 2099);
						calendar.set(Calendar.MONTH, 11);
						calendar.set(Calendar.DAY_OF_MONTH, 31);
						calendar.set(Calendar.HOUR_OF_DAY, 23);
						calendar.set(Calendar.MINUTE, 59);
						ftf2.setValue(new Date(calendar.getTimeInMillis()));

						// Keys are the column name plus " >" for the lower bound and " <" for the
						// upper; clearFilterTable and applyFilterTable look the fields up by the
						// same keys.
						tabla.addComponent(tableData.columns.get(i).name + " >", ftf);
						tabla.addComponent(tableData.columns.get(i).name + " <", ftf2);

						tabla.setEditable(tableData.columns.get(i).name + " >", true);
						tabla.setEditable(tableData.columns.get(i).name + " <", true);
					} else
					{
						tabla.addTextField(tableData.columns.get(i).name);
						tabla.setEditable(tableData.columns.get(i).name, true);
					}
				}
			}
		}
	}

	public void clearFilterTable()
	{
		for (int i = 0; i < tableData.columns.size(); i++)
		{
			if (tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_INTERNAL || tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_INTERNAL_INDEX || tableData.columns.get(i).filter != true)
			{
				continue;
			}
			if (tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_TIME)
			{
				FlatFormattedTextField textfield1 = (FlatFormattedTextField) tabla.getComponentValue(tableData.columns.get(i).name + " >");
				FlatFormattedTextField textfield2 = (FlatFormattedTextField) tabla.getComponentValue(tableData.columns.get(i).name + " <");

				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, 2000);
				calendar.set(Calendar.MONTH, 0);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				textfield1.setValue(new Date(calendar.getTimeInMillis()));

				// Unlike the build-time default, a cleared upper bound is today at 23:59.
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.set(Calendar.HOUR_OF_DAY, 23);
				calendar.set(Calendar.MINUTE, 59);
				textfield2.setValue(new Date(calendar.getTimeInMillis()));

			} else
			{
				// An empty text field makes applyFilterNumber return early and applyFilterText
				// keep every row whose value reads as a String.
				tabla.setValue(tableData.columns.get(i).name, "");
			}
		}
	}

	@Override
	public void applyFilterTable()
	{
		try
		{
			// Starts from the full data each time, so filters from earlier applies never add up.
			tableData.dataFiltered.clear();
			tableData.dataFiltered.addAll(tableData.data);

			for (int i = 0; i < tableData.columns.size(); i++)
			{
				if (tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_INTERNAL || tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_INTERNAL_INDEX || tableData.columns.get(i).filter != true)
				{
					continue;
				}
				if (tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_TIME)
				{
					// Reads the displayed text rather than the field's value and parses it with
					// formatDate.
					String text1 = JFormattedTextField.class.cast(tabla.getComponentValue(tableData.columns.get(i).name + " >")).getText();
					String text2 = JFormattedTextField.class.cast(tabla.getComponentValue(tableData.columns.get(i).name + " <")).getText();

					long fecha1 = -1;
					long fecha2 = -1;

					try
					{
						fecha1 = formatDate(text1);
						fecha2 = formatDate(text2);
					} catch (Exception exception)
					{
						fecha1 = -1;
						fecha2 = -1;
					}

					// -1 marks a text that did not parse; if either bound fails, this column's
					// time filter is skipped and its rows are left as they are.
					if ((fecha1 != -1) && (fecha2 != -1)) this.applyFilterTime(tableData.columns.get(i).field, fecha1, fecha2, tableData.dataFiltered);
				} else if ((tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_NUMERIC) || (tableData.columns.get(i).renderType == TableDataColumn.CELL_RENDER_NATURAL))
				{
					String text = (String) tabla.getValue(tableData.columns.get(i).name);
					// Splitting on ";" gives alternatives; a row stays if any one of them matches.
					// The text "" splits to one empty entry, but ";" splits to none.
					this.applyFilterNumber(tableData.columns.get(i).field, tableData.columns.get(i).object, text.split(";"), tableData.dataFiltered);
				} else
				{
					String text = (String) tabla.getValue(tableData.columns.get(i).name);
					this.applyFilterText(tableData.columns.get(i).field, tableData.columns.get(i).object, text.split(";"), tableData.dataFiltered);
				}
			}

			// Scrolls back to the first cell, since the filtered list may be shorter than the old
			// scroll position.
			table.scrollRectToVisible(new Rectangle(table.getCellRect(0, 0, true)));
			table.revalidate();
			table.repaint();

		} catch (Exception ex)
		{
		}
	}

	/**
	 * Keeps rows whose value is 0 or less; other rows stay only if lowerBound <= value <
	 * upperBound, so a row equal to the upper bound is removed. Values that are not Long throw on
	 * the cast and are kept. Rows are first collected and then removed, so the list is never
	 * changed while it is being iterated.
	 */
	private void applyFilterTime(String field, long time1, long time2, List list)
	{
		ArrayList<Object> remove = new ArrayList<Object>();

		for (Object object : list)
		{
			try
			{
				Object valor = FlatGUI.getValue(object, field);
				long valorF = (long) valor;
				if ((valorF > 0))
				{
					if (!((valorF >= time1) && (valorF < time2)))
					{
						remove.add(object);
					}
				}
			} catch (Exception ex)
			{
			}
		}

		remove.forEach(list::remove);
	}

	private void applyFilterNumber(String field, Object object, String[] iValue, List list)
	{
		if (iValue.length == 0)
		{
			return;
		}
		// Only the first entry is checked: if it is empty, the whole filter is skipped, so ";>5"
		// removes nothing.
		for (String filtro : iValue)
		{
			if (filtro.length() > 0)
			{
				break;
			} else
			{
				return;
			}
		}

		ArrayList<Object> remove = new ArrayList<>();

		for (Object objeto : list)
		{
			try
			{
				double valorD = 0;
				Object valor = null;

				// With a non-null object, the value is read through it for this row; otherwise it
				// is read from the row itself.
				if (object != null) valor = FlatGUI.getValue(object, field, objeto);
				else valor = FlatGUI.getValue(objeto, field);

				
				if (valor instanceof Integer)
				{
					valorD = (Integer)valor;
				}
				
				else if (valor instanceof Float)
				{
					valorD = (Float)valor;
				}
				
				else if (valor instanceof Double)
				{
					valorD = (Double)valor;
				}
				
				else
				{
					// Other types are parsed from their text; a null value or text that is not a
					// number throws, and that row stays in the list.
					valorD =Double.parseDouble(valor.toString());
				}

				boolean resultado = addNumber(valorD, iValue);

				if (!resultado)
				{
					remove.add(objeto);
				}

			} catch (Exception ex)
			{
			}
		}

		for (Object objeto : remove)
		{
			list.remove(objeto);
		}
	}

	private void applyFilterText(String field, Object object, String[] filter, List list)
	{
		// Only an empty array is skipped; the single empty entry from blank input compiles to an
		// empty regex, which is found in any string.
		if (filter.length == 0) return;

		ArrayList<Object> remove = new ArrayList<>();

		for (Object objeto : list)
		{
			try
			{

				Object valor = null;

				if (object != null) valor = FlatGUI.getValue(object, field, objeto);
				else valor = FlatGUI.getValue(objeto, field);

				// A value that is not a String, or is null, throws, and the row is kept.
				String valorS = (String) valor;
				boolean resultado = addText(valorS, filter);

				if (!resultado)
				{
					remove.add(objeto);
				}

			} catch (Exception ex)
			{
			}
		}

		for (Object objeto : remove)
		{
			list.remove(objeto);
		}
	}

	/**
	 * Each entry is a regex searched anywhere in the value, so "abc;^x" keeps values that contain
	 * abc or that start with x. An invalid regex throws into the caller's catch, which keeps the
	 * row.
	 */
	private boolean addText(String valorS, String[] filter)
	{
		for (int l = 0; l < filter.length; l++)
		{
			if (Pattern.compile(filter[l]).matcher(valorS).find())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The two-character operators are tested before the one-character ones, so ">=5" is not read
	 * as ">" followed by "=5". A range "a:b" includes both ends and applies only when ':' is not
	 * the first character. Any other entry is matched against the value's double text, so 5 reads
	 * as "5.0". For the value 7, "1:5;>6" fails the range, then matches ">6", and the row is kept.
	 */
	private boolean addNumber(double valor, String[] filter)
	{
		try
		{
			for (int l = 0; l < filter.length; l++)
			{
				if (filter[l].indexOf(">=") == 0)
				{
					double b = Double.parseDouble(filter[l].substring(2, filter[l].length()).trim());
					if (valor >= b) return true;
				} else if (filter[l].indexOf("<=") == 0)
				{
					double b = Double.parseDouble(filter[l].substring(2, filter[l].length()).trim());
					if (valor <= b) return true;
				} else if (filter[l].indexOf("<>") == 0)
				{
					double b = Double.parseDouble(filter[l].substring(2, filter[l].length()).trim());
					if (valor != b) return true;
				} else if (filter[l].indexOf("!=") == 0)
				{
					double b = Double.parseDouble(filter[l].substring(2, filter[l].length()).trim());
					if (valor != b) return true;
				} else if (filter[l].indexOf(">") == 0)
				{
					double b = Double.parseDouble(filter[l].substring(1, filter[l].length()).trim());
					if (valor > b) return true;
				} else if (filter[l].indexOf("<") == 0)
				{
					double b = Double.parseDouble(filter[l].substring(1, filter[l].length()).trim());
					if (valor < b) return true;
				} else if (filter[l].indexOf("=") == 0)
				{
					double b = Double.parseDouble(filter[l].substring(1, filter[l].length()).trim());
					if (valor == b) return true;
				} else if (filter[l].indexOf(":") > 0)
				{
					// Busco entre valores 1:5
					int i = filter[l].indexOf(":");
					double b1 = Double.parseDouble(filter[l].substring(0, i).trim());
					double b2 = Double.parseDouble(filter[l].substring(i + 1, filter[l].length()).trim());
					if (valor >= b1 && valor <= b2)
					{
						return true;
					}
				} else if (("" + valor).contains(filter[l]))
				{
					return true;
				}
			}
			return false;
		} catch (Exception ex)
		{
			// If any entry fails to parse, for example "<=abc", the result is false and the row is
			// removed, even when a later entry would have matched.
			return false;
		}
	}

	private void buttonFilterListener()
	{
		for (FlatTableFilterListener listener : buttonFilterListeners)
		{
			listener.applied();
		}
	}

	public void addFlatFilterListener(FlatTableFilterListener listener)
	{
		buttonFilterListeners.add(listener);
	}

	/**
	 * This class is not static, so a listener needs an enclosing instance, created as table.new
	 * FlatTableFilterListener() { ... }.
	 */
	public abstract class FlatTableFilterListener
	{
		public abstract void applied();
	}

	/**
	 * Expects dd/MM/yyyy HH:mm and splits it on the space, then on '/' and ':'. MM minus one gives
	 * Calendar's zero-based month, so 03 becomes index 2. Seconds are set to 0, but milliseconds
	 * keep the current time's value. The default Calendar is lenient, so a day of 32 rolls over
	 * into the next month. A missing part or a non-number gives -1.
	 */
	private long formatDate(String fecha)
	{
		try
		{
			String dia = fecha.split(" ")[0];
			String hora = fecha.split(" ")[1];

			String any = dia.split("/")[2];
			String mes = dia.split("/")[1];
			String dias = dia.split("/")[0];

			String hores = hora.split(":")[0];
			String minuts = hora.split(":")[1];

			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, Integer.valueOf(any));
			calendar.set(Calendar.MONTH, Integer.valueOf(mes) - 1);
			calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dias));
			calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hores));
			calendar.set(Calendar.MINUTE, Integer.valueOf(minuts));
			calendar.set(Calendar.SECOND, 0);

			return calendar.getTimeInMillis();
		} catch (Exception e)
		{
			return -1;
		}
	}
}
