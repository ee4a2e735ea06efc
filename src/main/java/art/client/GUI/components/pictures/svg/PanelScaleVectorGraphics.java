package art.client.GUI.components.pictures.svg;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.listener.LayoutMapListener;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Schematic drawn from an SVG: every element whose id is a device identifier is a device, placed
 * at its x/y (or cx/cy) scaled to the panel and painted in its status colour. A click selects the
 * device (control adds) and tells the layout's listener, a double click opens its window.
 */
public class PanelScaleVectorGraphics extends FlatPanel {

	/**
	 * Radius in pixels of a device dot. A click hits a device within RADIUS + 2 = 9 pixels of its
	 * centre.
	 */
	private static final int RADIUS = 7;

	/**
	 * Keeps document order. Where dots overlap, the first device takes the click and later devices
	 * paint over earlier ones.
	 */
	private final Map<Device, double[]> mDevicePositions = new LinkedHashMap<>();
	private final List<Device> lSelected = new ArrayList<>();
	/**
	 * Stays 1 when no size can be read, so the scale has a nonzero divisor.
	 */
	private double width = 1, height = 1;
	private LayoutMapListener layoutMapListener;

	public PanelScaleVectorGraphics(byte[] svg) {
		this.setBackground(Color.white);
		load(svg);
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Device device = getDeviceAt(e.getPoint());
				// A double click on a device opens its window and leaves the selection as the
				// first click left it.
				if (e.getClickCount() > 1 && device != null) {
					GuiManager.openDeviceWindowProperties(device);
					return;
				}
				// Without control, a click replaces the selection, and a click on empty space
				// clears it. With control, the click toggles the device.
				if (!e.isControlDown()) {
					lSelected.clear();
				}
				if (device != null && !lSelected.remove(device)) {
					lSelected.add(device);
				}
				repaint();
				if (layoutMapListener != null) {
					// mode 4: the selection was made on the map
					layoutMapListener.selectedDevices(new ArrayList<>(lSelected), (byte) 4);
				}
			}
		});
	}

	public void setLayoutMapListener(LayoutMapListener layoutMapListener) {
		this.layoutMapListener = layoutMapListener;
	}

	private void load(byte[] svg) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Documents with a doctype declaration fail to parse, which leaves no devices placed.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(svg));
			Element root = document.getDocumentElement();
			// viewBox is "minX minY width height", separated by spaces or commas. For "10 20 800
			// 600", positions shift by (-10, -20) and scale against 800 x 600.
			String[] viewBox = root.getAttribute("viewBox").trim().split("[ ,]+");
			double originX = 0, originY = 0;
			if (viewBox.length == 4) {
				originX = Double.parseDouble(viewBox[0]);
				originY = Double.parseDouble(viewBox[1]);
				width = Double.parseDouble(viewBox[2]);
				height = Double.parseDouble(viewBox[3]);
			} else {
				// Without a four-value viewBox, the origin stays 0,0 and the size comes from the
				// attributes, falling back to 1 when an attribute is absent or not numeric.
				width = parse(root.getAttribute("width"), 1);
				height = parse(root.getAttribute("height"), 1);
			}
			NodeList nodes = document.getElementsByTagName("*");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				Device device = Shared.model.modelDevices.getDevice(element.getAttribute("id"));
				if (device != null) {
					// x takes precedence over cx, and y over cy; with neither, the coordinate is
					// 0.
					double x = parse(element.getAttribute("x"), parse(element.getAttribute("cx"), 0));
					double y = parse(element.getAttribute("y"), parse(element.getAttribute("cy"), 0));
					// A device whose id appears twice keeps its first place in map order but takes
					// the last position.
					mDevicePositions.put(device, new double[] { x - originX, y - originY });
				}
			}
		} catch (Exception e) {
			// Any parse failure leaves no devices, not a partial set.
			mDevicePositions.clear();
		}
	}

	private static double parse(String value, double otherwise) {
		try {
			// Strips lower-case letters and %, so "12.5px" gives 12.5 and "50%" gives 50. Null or
			// other unparsable text falls back to otherwise.
			return Double.parseDouble(value.replaceAll("[a-z%]", ""));
		} catch (Exception e) {
			return otherwise;
		}
	}

	private Point toScreen(double[] position) {
		// One scale for both axes keeps the aspect ratio, with the drawing anchored at the top
		// left. For example, 800 x 600 in a 400 x 400 panel gives min(0.5, 0.667) = 0.5.
		double scale = Math.min(getWidth() / width, getHeight() / height);
		return new Point((int) (position[0] * scale), (int) (position[1] * scale));
	}

	private Device getDeviceAt(Point point) {
		for (Map.Entry<Device, double[]> entry : mDevicePositions.entrySet()) {
			if (toScreen(entry.getValue()).distance(point) <= RADIUS + 2) {
				return entry.getKey();
			}
		}
		return null;
	}

	public List<Device> getListSelectedDevicesFromSvg() {
		return new ArrayList<>(lSelected);
	}

	// selects the devices of the list; an empty text clears the selection
	public void setSelected(String identifier) {
		lSelected.clear();
		Device device = Shared.model.modelDevices.getDevice(identifier);
		// Only devices placed in this SVG can be selected; any other identifier leaves the
		// selection empty.
		if (device != null && mDevicePositions.containsKey(device)) {
			lSelected.add(device);
		}
		repaint();
	}

	public void setSelected(List<?> lDevices) {
		lSelected.clear();
		for (Object object : lDevices) {
			// Entries that are not devices, or that are not placed in this SVG, are skipped.
			if (object instanceof Device && mDevicePositions.containsKey(object)) {
				lSelected.add((Device) object);
			}
		}
		repaint();
	}

	public void deselectDevice(Object device) {
		lSelected.remove(device);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (Map.Entry<Device, double[]> entry : mDevicePositions.entrySet()) {
			Device device = entry.getKey();
			Point p = toScreen(entry.getValue());
			// Clamps the status into the colour table, so a negative or too-high status paints
			// with the first or last colour.
			int status = Math.max(0, Math.min(device.getStatus(), DeviceGraphics.COLOR_STATUS.length - 1));
			g2.setColor(DeviceGraphics.COLOR_STATUS[status]);
			g2.fillOval(p.x - RADIUS, p.y - RADIUS, RADIUS * 2, RADIUS * 2);
			g2.setColor(lSelected.contains(device) ? Color.blue : Color.black);
			g2.drawOval(p.x - RADIUS, p.y - RADIUS, RADIUS * 2, RADIUS * 2);
			// The name is drawn to the right of the dot, slightly below its centre.
			g2.drawString(device.toString(), p.x + RADIUS + 3, p.y + 4);
		}
	}
}
