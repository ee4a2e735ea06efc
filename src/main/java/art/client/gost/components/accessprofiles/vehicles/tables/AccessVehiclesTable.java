/*
 * Builds a read-only, single-column table of vehicle license plates, sorted ascending by plate,
 * and fills this panel with it through a border layout.
 */
package art.client.gost.components.accessprofiles.vehicles.tables;

import art.client.gost.Gost;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;

public class AccessVehiclesTable extends FlatPanel {

	//Constructor
	public AccessVehiclesTable () {
		
		//Initialise
		initialise();
		reload();
	}
	
	//Reload
	private void reload() {
		
	}
	
	//Initialise
	private void initialise() {
		
		FlatTableVerticalFilter tableVerticalFilterVehicles = new FlatTableVerticalFilter();
		// The column reads each row through the getter named "getLicensePlate" and takes 0.20 of
		// the width, left aligned; its header is the translated "License plate" text.
		tableVerticalFilterVehicles.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("License plate"), "getLicensePlate", 0.20f, false, true, SwingConstants.LEFT));
		tableVerticalFilterVehicles.initialise();
		// The sort column is named by the same translated header text as the column above, so both
		// lookups must stay identical or the sort points at no column.
		tableVerticalFilterVehicles.tableData.properties.sortNameColumn=Gost.getMessage("License plate");
		tableVerticalFilterVehicles.tableData.properties.sortAscendent=true;
		// A zero minimum size lets enclosing split panes or layouts shrink this table freely.
		tableVerticalFilterVehicles.setMinimumSize(new Dimension(0,0));
		// Both editing switches are turned off so the rows stay read-only.
		tableVerticalFilterVehicles.setEditable(false);
		tableVerticalFilterVehicles.allowEditing(false);
		tableVerticalFilterVehicles.revalidate();
		tableVerticalFilterVehicles.repaint();
		tableVerticalFilterVehicles.addFlatTableListener(new MyTableListener());
		
		// The table is the only child, placed in the centre so it takes all the space of this
		// panel.
		setLayout(new BorderLayout());
		add(tableVerticalFilterVehicles,BorderLayout.CENTER);
	}
	

	
	//MyTableListener
	private class MyTableListener extends FlatTableListener {

		@Override
		public void doubleClick(Object[] argument) {
		}
		
		@Override
		public void selection(Object[] argument) {
		}

		@Override
		public void modified(Object argument) {
		}

		@Override
		public void add(int row) {
			//Nothing to do
		}
		
		@Override
		public void delete(Object[] argument, KeyEvent evt) {
		}

		@Override
		public void button(Object component, Object[] argument) {
		}		
	}

}
