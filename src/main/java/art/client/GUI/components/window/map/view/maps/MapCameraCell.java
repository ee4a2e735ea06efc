/*
 * Shows one camera as a map tile: a read-only table with the camera's group, name and location
 * sits above a dark panel holding a loading spinner. On construction a daemon thread waits for the
 * cell to have a visible parent, then asks for a snapshot about every 2.5 seconds. It stops once
 * one image has been shown or once the parent is hidden. getPanelLoading sets the two lambda
 * fields that the thread later calls. Each result (the scaled image, an offline message or an
 * error message) replaces the spinner's content on the Swing event thread.
 */
package art.client.GUI.components.window.map.view.maps;

import art.client.invokes.InvokesCamera;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSpinner;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.cctv.camera.Camera;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MapCameraCell extends FlatPanel {

	private final static int REFRESH_SECONDS = 1;

	private final Camera camera;
	/**
	 * Set only by getPanelLoading; it stays null until that panel has been built.
	 */
	private Consumer<JComponent> replaceLogadingSpinner;
	private Supplier<Dimension> getCanvasDimension;
	
	/**
	 * Written and read only by the refresh thread. It becomes true only after a real image is
	 * shown, so offline and error results keep the loop retrying.
	 */
	private boolean loadedSnapshot = false;

	/**
	 * The argument is cast straight to Camera, so any other type throws ClassCastException here.
	 */
	public MapCameraCell(Object camera) {
		this.camera = (Camera) camera;
		initialise();
	}

	private void initialise() {
		setLayout(new BorderLayout());

		add(
				ArticSwingUtils.getPanelWithBorders(getPanelCameraFooter(), ArticSwingUtils.Border.BOTTOM),
				BorderLayout.NORTH
		);

		add(
				ArticSwingUtils.getPanelWithBorders(getPanelLoading(), ArticSwingUtils.Border.TOP),
				BorderLayout.CENTER
		);

		// Both panels are added first, so the replace and size lambdas exist before the thread can
		// call them. The thread is a daemon, so it does not keep the JVM alive.
		CompletableFuture.runAsync(runnableRefreshSnapshot(), r -> { Thread t = new Thread(r); t.setDaemon(true); t.start(); });
		this.revalidate();
		this.repaint();
	}

	private FlatPanel getPanelCameraFooter() {
		FlatPanel panel = new FlatPanel();
		FlatTableInput tableInput = new FlatTableInput(200);

		tableInput.addTextField(Shared.getMessage("Group"), 24);
		tableInput.addTextField(Shared.getMessage("Name"), 24);
		tableInput.addTextField(Shared.getMessage("Location"), 24);
		tableInput.setValue(Shared.getMessage("Group"), camera.getDeviceInformation().getGroup());
		tableInput.setValue(Shared.getMessage("Name"), camera.toString());
		tableInput.setValue(Shared.getMessage("Location"), camera.getDeviceInformation().getLocation());
		tableInput.setEditable(false);
		tableInput.revalidate();

		panel.setLayout(new BorderLayout());
		panel.add(tableInput.getScrollPane(), BorderLayout.CENTER);
		return panel;
	}

	private Runnable runnableRefreshSnapshot() {
		return () -> {
			// The two waits must come in this order, because getParent() is null until the cell
			// has been added to a container.
			ArticSwingUtils.waitTo(() -> getParent() != null);
			ArticSwingUtils.waitTo(() -> getParent().isVisible());
			while(!loadedSnapshot && getParent().isVisible()) {
				long start = System.currentTimeMillis();
				  
				  showCameraSnapshot();
				
				long millisEllapsed = System.currentTimeMillis() - start;
				// Paces each round to about 2.5 s from its start. For example, a 600 ms fetch is
				// followed by a 1900 ms sleep, and a 3000 ms fetch by only 1 ms.
				ArticSwingUtils.sleep(Math.max(1L, 2500L - millisEllapsed));
			}
		};
	}

	private FlatLabel getErrorLabel(String errorText) {
		FlatLabel outputLabel = new FlatLabel(errorText);
		outputLabel.getLook().horizontalAlignment = SwingConstants.CENTER;
		outputLabel.getLook().font = new Font(Font.DIALOG, Font.BOLD, 40);

		outputLabel.revalidate();

		return outputLabel;
	}

	private void showCameraSnapshot() {
		try {
			// An offline camera shows a message and skips the image request, and the next loop
			// round checks again.
			if(camera.getDeviceStatus().status == DeviceStatus.STATUS_OFFLINE) {
				replaceLogadingSpinner.accept(getErrorLabel(Shared.getMessage("Camera offline")));
				return;
			}

			BufferedImage snapshot = InvokesCamera.getImage(camera);
			// A null image leaves the current content unchanged, and the loop tries again.
			if(snapshot == null) return;
			
			JLabel labelSnapshot = new JLabel(new ImageIcon(getScaledImage(getCanvasDimension.get(), snapshot)));
			replaceLogadingSpinner.accept(labelSnapshot);
			loadedSnapshot = true;
		} catch(Exception ex) {
			// Any exception, including one from scaling, shows this label, and loadedSnapshot
			// stays false.
			replaceLogadingSpinner.accept(getErrorLabel(Shared.getMessage("Snapshot not available")));
		}
	}

	private FlatPanel getPanelLoading() {
		FlatSpinner spinner = new FlatSpinner();
		spinner.setBackground(new Color(40, 40, 40));
		spinner.revalidate();

		spinner.setPreferredSize(new Dimension(96, 96));
		FlatPanel panel = new FlatPanel();
		panel.getLook().background = new Color(40, 40, 40);
		panel.revalidate();

		spinner.startSpinning();
		panel.setLayout(new GridBagLayout());
		panel.add(spinner, new GridBagConstraints());
		
		// The size is read when the image is scaled, so it follows the panel's layout at that
		// moment.
		getCanvasDimension = () -> panel.getSize();
		// Swaps the spinner for the given component and stops it spinning; it is called from the
		// refresh thread and hands the change to the Swing event thread.
		replaceLogadingSpinner = (JComponent replacePanel) -> SwingUtilities.invokeLater(() -> {
			spinner.stopSpinning();
			panel.removeAll();
			panel.setLayout(new BorderLayout());
			panel.add(replacePanel, BorderLayout.CENTER);
			panel.revalidate();
		});
		
		return panel;
	}

	private static Image getScaledImage(Dimension maxDimension, BufferedImage rawImage) {
		
		// The larger ratio decides the scale, so the image fits both bounds and keeps its aspect.
		// For example, a 1280x720 image in a 640x480 panel gives ratios 1.5 and 2.0; dividing by
		// 2.0 gives 640x360.
		double heightDiv = rawImage.getHeight()/maxDimension.getHeight();
		double widthDiv = rawImage.getWidth()/maxDimension.getWidth();
		
		double aspectRatioDivider = Math.max(widthDiv, heightDiv);

		return rawImage.getScaledInstance(
				(int) (rawImage.getWidth() / aspectRatioDivider),
				(int) (rawImage.getHeight() / aspectRatioDivider),
				Image.SCALE_FAST
		);

	}
}
