/*
 * A Swing panel lists traffic segments in a table and shows the chosen segment in a detail panel
 * beside it. The constructor builds the widgets, then fetches the list on a background thread, and
 * reload swaps the table rows on the event thread. Selecting a row loads that segment into the
 * detail panel and enables removal. The add and remove buttons go into the owning window's menu
 * while the panel is selected, and they are visible only in edit mode. addSegment puts a new
 * segment into the table only; removeSegment also deletes on the server.
 */
package art.client.SPI.configuration.traffic;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.gmao.spi.traffic.Segment;
import art.library.model.transactions.gmao.spi.traffic.Segment_Lanes;
import art.library.model.transactions.gmao.spi.traffic.Segment_Lengths;
import art.library.model.transactions.gmao.spi.traffic.Segment_Status;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SPIConfigurationTrafficPanel extends ArticFlatPanel{

		private FlatButton buttonAddSegment;
		private FlatButton buttonRemoveSegment;

		private FlatTableVerticalFilter tableSegments;
		private SPIConfigurationTrafficPanelSegment panelTraffic;
	
		/**
		 * initialise must run before reload, because reload's queued task uses tableSegments. The
		 * load runs on a pool thread, so the constructor returns before any rows arrive.
		 */
		public SPIConfigurationTrafficPanel(){
			initialise();	
			
			//Load the data
			CompletableFuture.runAsync(this::reload);
		}
		
		@Override
		public void timer() {
			// The timer only repaints; it does not fetch the list again.
			tableSegments.repaint();
		}
		
		@Override
		public void reload() {

			// When the list cannot be fetched the table is emptied rather than left with old rows.
			// The list may come off the event thread, so the table is changed on it.
			Optional<Segment[]> segments = InvokesSPI.listSegmentsNoException();
			SwingUtilities.invokeLater(() -> {
				if(segments.isPresent()){
					tableSegments.tableData.setData(segments.get());
				}else{
					tableSegments.tableData.clearData();
				}
				tableSegments.repaint();
			});
		}
		
		@Override
		public void selection() {
			FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
			// The window is null while the panel is not yet inside a window, and then no buttons
			// are added.
			if(window != null){
				window.addButtonSeparator();
				window.addButtonMenu(buttonAddSegment);
				window.addButtonMenu(buttonRemoveSegment);
			}
		}
		
		@Override
		public void deselection() {
			FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
			if(window != null){
				window.removeComponentMenu(buttonAddSegment);
				window.removeComponentMenu(buttonRemoveSegment);
			}
		}
		
		@Override
		public void edit(boolean value) {
			// The detail panel and both buttons follow one flag. Remove still stays disabled until
			// a row is selected.
			panelTraffic.edit(value);
			
			buttonAddSegment.setVisible(value);	
			buttonRemoveSegment.setVisible(value);	
		}
		
		public void initialise(){
			
			tableSegments = getTableSegments();
			
			panelTraffic = new SPIConfigurationTrafficPanelSegment();
			// A height of 0 leaves the height to the split pane and fixes only the preferred
			// width.
			panelTraffic.setPreferredSize(new Dimension(400,0));
			
			buttonAddSegment = new FlatButton(Shared.getMessage("Add segment"));
			buttonAddSegment.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_route.png"));
			buttonAddSegment.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonAddSegment.addActionListener(this::addSegment);
			// Hidden until edit(true) shows it.
			buttonAddSegment.setVisible(false);
			buttonAddSegment.revalidate();
			
			buttonRemoveSegment = new FlatButton(Shared.getMessage("Remove segment"));
			buttonRemoveSegment.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_route.png"));
			buttonRemoveSegment.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonRemoveSegment.addActionListener(this::removeSegment);
			buttonRemoveSegment.setVisible(false);
			// Enabled only by the selection listener in getTableSegments once a row is selected.
			buttonRemoveSegment.setEnabled(false);
			buttonRemoveSegment.revalidate();
			
			final FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(tableSegments, panelTraffic.getPanelWithTitle(Shared.getMessage("Selected segment")));
			// The table gets 65% of the split width and the detail panel the rest.
			splitPane.setDividerLocation(0.65F);
			setCenterComponent(splitPane);
		}
		
		private void removeSegment(ActionEvent evt){
			// A segment is deleted on the server only if the server still returns it by number, so
			// a segment added only in the table is just dropped from the table. If deleteSegment
			// throws, removeData is skipped, the row stays, and the error message is shown.
			for(Object obj:tableSegments.getSelectedData()){
				if(obj instanceof Segment){
					try{
						if(InvokesSPI.getSegmentNoException(Segment.class.cast(obj).number).isPresent()){
							InvokesSPI.deleteSegment(Segment.class.cast(obj).number);
						}
						tableSegments.tableData.removeData(obj);	
					}catch(Exception ex){
						FlatDialog.showDialog((JFrame) getParentWindow().get(),Shared.getMessage("Error deleting segment"), ex.getMessage(), true, FlatDialog.ERROR);
					}
				}
			}

			tableSegments.repaint();
			// After removal the detail panel is cleared, whatever was removed.
			panelTraffic.reload(null);
		}
		
		private void addSegment(ActionEvent evt){
			Segment s = new Segment();
			// The nested objects are filled so that column paths such as lanesIncreasing.name have
			// an object to read, and the detail panel gets non-null parts.
			s.lengths = new Segment_Lengths();
			s.status = new Segment_Status();
			s.lanesDecreasing = new Segment_Lanes();
			s.lanesIncreasing = new Segment_Lanes();
			
			tableSegments.tableData.addData(s);
			tableSegments.repaint();
			
			tableSegments.setSelectedObjects(new Object[]{s});
			// The listeners are called here directly with the new selection, so the detail panel
			// loads the new segment and remove is enabled.
			tableSegments.listFlatTableListener.forEach(listener -> listener.selection(tableSegments.getSelectedData()));
		}
		
		private FlatTableVerticalFilter getTableSegments(){
			
			final FlatTableVerticalFilter table = new FlatTableVerticalFilter();
			// Five columns each take 0.2 of the width, and each reads its value by property path
			// from a Segment.
			table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "number", 0.2F, false, true, SwingConstants.LEFT));
			table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Name"), "name", 0.2F, false, true, SwingConstants.LEFT));
			table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Description"), "description", 0.2F, false, true, SwingConstants.LEFT));
			table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Section increasing"), "lanesIncreasing.name", 0.2F, false, true, SwingConstants.LEFT));
			table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Section decreasing"), "lanesDecreasing.name", 0.2F, false, true, SwingConstants.LEFT));
			
			//Initialise the table
			table.initialise();
			
			// Rows are sorted by the Number column in descending order.
			table.tableData.properties.sortNameColumn = Shared.getMessage("Number");
			table.tableData.properties.sortAscendent = false;
			// Single selection means obj[0] in the listener below is the only selected row.
			table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setEditable(false);
			table.allowEditing(false);
			table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(obj -> {
				// A null or empty selection clears the detail panel and disables remove.
				final boolean objectSelected = obj != null && obj.length > 0;
				if(objectSelected){
					panelTraffic.reload(Segment.class.cast(obj[0]));
				}else{
					panelTraffic.reload(null);
				}
				buttonRemoveSegment.setEnabled(objectSelected);
			}));
			
			return table;
		}
}
