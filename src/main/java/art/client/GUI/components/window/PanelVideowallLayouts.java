package art.client.GUI.components.window;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelVideowallLayouts extends FlatPanel {

	// global variables
	private Mura mura = null;
	private FlatPanel panelContent = null;
	private FlatLabel labelPage = null;
	private int currentPage = 0;
	private int totalPages = 0;
	private int currentLayoutSize = 0;

	// constructor
	public PanelVideowallLayouts(Mura mura, int rows) {
		// calling parent
		super();

		// initialize attributes
		this.currentLayoutSize = rows;

		// initialise panel
		this.initialise();

		// reload
		this.reload(mura);
	}

	// initialise panel
	private void initialise() {
		try {
			// creating panel content
			this.panelContent = new FlatPanel();
			// One grid row per layout slot; the row count set here is also the page size used for
			// paging.
			this.panelContent.setLayout(new GridLayout(this.currentLayoutSize, 1));
			this.panelContent.setRaisedBorder(0, 0, 1, 0);
			this.panelContent.getLook().background = FlatGUI.lookDesign.getColor("window.color.background.content");
			this.panelContent.getLook().opaque = true;
			this.panelContent.revalidate();

			// panel buttons
			FlatPanel panelButtons = new FlatPanel();

			// creating buttons
			FlatPanel panelFirst = this.createFlatButton("first", "data/art.client/icons/24x24/rewind.png");
			FlatPanel panelPrevious = this.createFlatButton("previous", "data/art.client/icons/24x24/play40.png");
			FlatPanel panelNext = this.createFlatButton("next", "data/art.client/icons/24x24/play39.png");
			FlatPanel panelLast = this.createFlatButton("last", "data/art.client/icons/24x24/forward.png");

			// creating center. page indicator
			FlatPanel panelPage = new FlatPanel();

			// creating flat label
			this.labelPage = new FlatLabel(this.currentPage + " / " + this.totalPages);
			this.labelPage.getLook().horizontalAlignment = javax.swing.SwingConstants.CENTER;
			this.labelPage.getLook().horizontalTextPosition = javax.swing.SwingConstants.CENTER;
			// deriveFont returns a new font and its result is not stored, so the label font stays
			// unchanged.
			this.labelPage.getLook().font.deriveFont(18);
			this.labelPage.revalidate();

			// set panel properties
			panelPage.setLayout(new java.awt.BorderLayout());
			panelPage.add(this.labelPage, BorderLayout.CENTER);
			panelPage.setRaisedBorder(0, 0, 0, 1);
			panelFirst.setRaisedBorder(0, 0, 0, 1);
			panelPrevious.setRaisedBorder(0, 1, 0, 1);
			// This border replaces the one set for the page panel a few lines above, so only the
			// last call takes effect.
			panelPage.setRaisedBorder(0, 1, 0, 1);
			panelNext.setRaisedBorder(0, 1, 0, 1);
			panelLast.setRaisedBorder(0, 1, 0, 0);

			// set panel layout
			panelButtons.setLayout(new GridLayout(1, 5));
			panelButtons.add(panelFirst);
			panelButtons.add(panelPrevious);
			panelButtons.add(panelPage);
			panelButtons.add(panelNext);
			panelButtons.add(panelLast);
			panelButtons.setPreferredSize(new java.awt.Dimension(28, 28));

			// set this layout
			this.setLayout(new java.awt.BorderLayout());

			// add components
			this.add(this.panelContent, BorderLayout.CENTER);
			this.add(panelButtons, BorderLayout.SOUTH);
		} catch (Exception e) {
		}
	}

	// reload panel content
	public void reload(Mura mura) {
		// Only an assignment sits in this try, so the catch never runs; a null mura makes
		// showLayouts fail silently and leaves the content empty.
		try {
			this.mura = mura;
		} catch (Exception e) {
		}

		// show layouts
		this.showLayouts();
	}

	// create button style
	private FlatPanel createFlatButton(String name, String icon) {
		// create flat button
		FlatButton button = new FlatButton();

		// set name
		button.setName(name);

		try {
			// set icon
			button.setIcon(Resources.getResourceURL(icon));
		} catch (Exception e) {
		}

		// set button look
		button.getLook().horizontalAlignment = javax.swing.SwingConstants.CENTER;
		button.getLook().horizontalTextPosition = javax.swing.SwingConstants.CENTER;
		button.getLook().opaque = true;
		button.getLook().focus = false;
		button.getLook().border = false;
		button.getLook().borderSelected = false;
		button.getLook().borderRollover = false;
		button.revalidate();

		// add action listener
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					// recover flat button
					FlatButton button = (FlatButton) event.getSource();

					// process actions
					switch (button.getName()) {
					case "first": {
						// set current page
						PanelVideowallLayouts.this.currentPage = 0;
						break;
					}
					case "previous": {
						// set current page
						PanelVideowallLayouts.this.currentPage = PanelVideowallLayouts.this.currentPage - 1;
						break;
					}
					case "next": {
						// set current page
						PanelVideowallLayouts.this.currentPage = PanelVideowallLayouts.this.currentPage + 1;
						break;
					}
					case "last": {
						// set current page
						PanelVideowallLayouts.this.currentPage = PanelVideowallLayouts.this.totalPages;
						break;
					}
					}

					// show layouts
					PanelVideowallLayouts.this.showLayouts();
				} catch (Exception e) {
				}
			}
		});

		// create panel
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new java.awt.BorderLayout());
		panel.add(button, BorderLayout.CENTER);

		// return value
		return panel;
	}

	// add layout box panel
	private void showLayouts() {
		// add layouts
		try {
			// remove all components of panel
			this.panelContent.removeAll();

			// calculate total pages
			this.totalPages = (int) Math.ceil((double) this.mura.getDeviceConfiguration().llayout.size() / this.currentLayoutSize);

			// check current page
			if (this.currentPage < 0) {
				// Lower bound is applied first, so with zero pages the upper bound check below
				// still wins and leaves the page at -1.
				this.currentPage = 0;
			}
			// With no layouts totalPages is 0 and the page becomes -1, so startIndex is negative
			// and every slot is filled with an empty panel.
			if (this.currentPage >= this.totalPages) {
				this.currentPage = this.totalPages - 1;
			}

			// set initial and final page
			int startIndex = this.currentPage * this.currentLayoutSize;
			int endIndex = startIndex + this.currentLayoutSize;

			// Indexes past the end of the layout list throw, and the handler adds a blank panel so
			// the grid keeps a fixed number of rows.
			for (int i=startIndex; i<endIndex; i++) {
				try {
					// get layout
					MuraConfigurationLayout muraConfigurationLayout = this.mura.getDeviceConfiguration().llayout.get(i);

					// create panel
					PanelVideowallLayout panelVideowallLayout = new PanelVideowallLayout(this.mura, muraConfigurationLayout);

					// add panel to panel content
					this.panelContent.add(panelVideowallLayout);
				} catch (Exception e) {
					// create panel for empty layout
					FlatPanel panel = new FlatPanel();
					panel.getLook().background = FlatGUI.lookDesign.getColor("window.color.background.content");
					panel.getLook().opaque = true;
					panel.revalidate();

					//add panel to panel content
					this.panelContent.add(panel);
				}
			}

			// update label of page
			this.labelPage.setText((this.currentPage + 1) + " " + Shared.getMessage("of") + " " + this.totalPages);
		} catch (Exception e) {
		}
	}
}
