package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Previous and next page of a trolley tab whose elements of a time range come from a data
 * supplier; each change of page reloads the tab.
 */
public class RTZ32_Area_PaginationComponent extends ArticFlatPanel
{
	/**
	 * The page size. Page n, counted from 0, starts at offset n × 500; for example, page 2 covers
	 * elements 1000 to 1499.
	 */
	private static final int LIMIT = 500;

	private final RTZ32_Area area;
	private final RTZ32_Area_AbstractTrolleyTabPanel tabPanel;
	/**
	 * The label shows page + 1, so page 0 reads "1".
	 */
	private final FlatLabel labelPage = new FlatLabel("1");
	private RTZ32_Area_TrolleyDataSupplier dataSupplier = null;
	private int page = 0;
	private long from = 0;
	private long to = 0;

	public RTZ32_Area_PaginationComponent(RTZ32_Area area, RTZ32_Area_AbstractTrolleyTabPanel tabPanel)
	{
		this.area = area;
		this.tabPanel = tabPanel;
		FlatButton buttonPrevious = new FlatButton("<");
		FlatButton buttonNext = new FlatButton(">");
		buttonPrevious.addActionListener(evt -> goToPage(page - 1));
		buttonNext.addActionListener(evt -> goToPage(page + 1));
		buttonPrevious.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonNext.getLook().horizontalAlignment = SwingConstants.CENTER;
		labelPage.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonPrevious.revalidate();
		buttonNext.revalidate();
		labelPage.revalidate();
		setLayout(new GridLayout(1, 3));
		add(buttonPrevious);
		add(labelPage);
		add(buttonNext);
		setPreferredSize(new Dimension(0, 32));
	}

	public void setDataSupplier(RTZ32_Area_TrolleyDataSupplier dataSupplier)
	{
		this.dataSupplier = dataSupplier;
	}

	/**
	 * The time range of the elements; a new range starts again at the first page.
	 */
	public void setFromTimestamp(long from)
	{
		this.from = from;
		// Either end of the range sends the view back to the first page.
		page = 0;
		labelPage.setText("1");
	}

	public void setToTimestamp(long to)
	{
		this.to = to;
		page = 0;
		labelPage.setText("1");
	}

	/**
	 * The elements of the page shown.
	 */
	public List getData()
	{
		// Without a supplier the tab gets an empty list.
		return dataSupplier != null ? dataSupplier.getData(area, from, to, page * LIMIT, LIMIT) : new ArrayList<>();
	}

	private void goToPage(int page)
	{
		// There is no page before the first. Next has no upper limit; a page past the last holds
		// whatever the supplier returns for that offset.
		if (page < 0) return;
		this.page = page;
		labelPage.setText(String.valueOf(page + 1));
		// The page is set before the reload, so anything the tab reads from here during the reload
		// sees the new page.
		tabPanel.reload();
	}
}
