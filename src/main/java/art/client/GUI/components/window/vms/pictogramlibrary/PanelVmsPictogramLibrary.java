package art.client.GUI.components.window.vms.pictogramlibrary;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.vms.general.VmsGeneralInformation;
import art.library.model.general.ModelFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Pictograms of the server ("pictograms" folder) as thumbnails. With a sign given, only the
 * pictograms of its pictogram size are shown. A click chooses a pictogram.
 */
public class PanelVmsPictogramLibrary extends ArticFlatPanel {

	private static final String FOLDER = "pictograms";

	private final FlatPanel panelPictograms = new FlatPanel();
	private VmsGeneralInformation vmsGeneralInformation;
	private PanelVmsPictogramsListener listener;
	private JLabel selectedLabel = null;

	public PanelVmsPictogramLibrary(VmsGeneralInformation vmsGeneralInformation) {
		this.vmsGeneralInformation = vmsGeneralInformation;
		panelPictograms.setLayout(new FlowLayout(FlowLayout.LEFT));
		setLayout(new BorderLayout());
		add(new JScrollPane(panelPictograms), BorderLayout.CENTER);
		reload();
	}

	public void setListener(PanelVmsPictogramsListener listener) {
		this.listener = listener;
	}

	public void setDeviceInformation(VmsGeneralInformation vmsGeneralInformation) {
		this.vmsGeneralInformation = vmsGeneralInformation;
		reload();
	}

	@Override
	public void reload() {
		panelPictograms.removeAll();
		// A null list leaves the panel empty.
		ModelFile[] lFiles = InvokesTransactions.listFiles(FOLDER);
		// Without sign information there is no size to match, and every readable pictogram is
		// shown.
		Dimension size = vmsGeneralInformation == null ? null : vmsGeneralInformation.getPictogramDimension();
		if (lFiles != null) {
			for (ModelFile file : lFiles) {
				try {
					BufferedImage image = ImageIO.read(new ByteArrayInputStream(InvokesTransactions.getFile(file)));
					// ImageIO.read gives null for a format it cannot read. Such files, and any
					// whose width or height differs from the sign's, are skipped.
					if (image == null || (size != null && (image.getWidth() != size.width || image.getHeight() != size.height))) {
						continue;
					}
					panelPictograms.add(getPictogramLabel(file, image));
				} catch (Exception e) {
				}
			}
		}
		panelPictograms.revalidate();
		panelPictograms.repaint();
	}

	private JLabel getPictogramLabel(ModelFile file, BufferedImage image) {
		// Thumbnails are 64 pixels wide and keep their proportions: 128x64 becomes 64x32.
		JLabel label = new JLabel(file.name, new ImageIcon(image.getScaledInstance(64, -1, java.awt.Image.SCALE_SMOOTH)), JLabel.CENTER);
		label.setVerticalTextPosition(JLabel.BOTTOM);
		label.setHorizontalTextPosition(JLabel.CENTER);
		label.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only one thumbnail is framed in blue at a time.
				if (selectedLabel != null) {
					selectedLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
				}
				selectedLabel = label;
				label.setBorder(BorderFactory.createLineBorder(Color.blue, 2));
				// The listener is optional and gets the full-size image, not the thumbnail.
				if (listener != null) {
					listener.pictogramSelected(file, image);
				}
			}
		});
		return label;
	}

	@Override
	public void edit(boolean value) {
	}
}
