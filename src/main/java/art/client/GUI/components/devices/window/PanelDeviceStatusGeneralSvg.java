package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.Shape;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Graphic of the device as the server draws it (getScalableVectorGraphics), scaled to the panel.
 * The graphic is asked again when the device has been updated since the last request.
 */
public class PanelDeviceStatusGeneralSvg extends FlatPanel
{
	protected Device device;
	/**
	 * Volatile because request sets it on a pool thread while paintComponent reads it on the event
	 * thread.
	 */
	private volatile Element svg = null;
	/**
	 * -1 makes the first timer tick ask for the graphic, for any timestamp of 0 or more.
	 */
	private long lastTimestampUpdate = -1;
	
	public PanelDeviceStatusGeneralSvg(Device device)
	{
		this.device = device;
		setOpaque(false);
	}
	
	@Override
	public void timer()
	{
		try
		{
			if(device.getLastTimestampUpdate() > lastTimestampUpdate)
			{
				reload();
			}
		}
		catch(Exception e) {}
	}
	
	public void reload()
	{
		try
		{
			// The timestamp is stored before the request, so a request that fails is not repeated
			// until the device is updated again.
			lastTimestampUpdate = device.getLastTimestampUpdate();
		}
		catch(Exception e) {}
		loadSVG();
	}
	
	/**
	 * Asks the device server for the graphic off the calling thread, which may be the event
	 * thread; a failed request keeps the last graphic.
	 */
	public void loadSVG()
	{
		request(getParameters());
	}
	
	private void request(InteropParameters parameters)
	{
		// Requests can overlap, and whichever answer arrives last is the one drawn. The 5 000 ms
		// timeout bounds each request.
		CompletableFuture.runAsync(() ->
		{
			try
			{
				InteropResponse response = device.invoke("get", parameters, 5_000, Shared.isConnectionExternal);
				// The first returned value holds the graphic's bytes.
				reload((byte[])response.getValue()[0]);
			}
			catch(Exception e) {}
		});
	}
	
	protected InteropParameters getParameters()
	{
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter(new InteropParameter("operation", "getScalableVectorGraphics"));
		parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
		return parameters;
	}
	
	/**
	 * Graphic of the device as another copy of it would look, for example one with some of its
	 * parts left out: the copy goes in the body of the request.
	 */
	public void reload(Device copy)
	{
		InteropParameters parameters = getParameters();
		// The parameters are built anew for each call, so the copy goes only into this request.
		parameters.addBodycontent(copy);
		request(parameters);
	}
	
	public void reload(byte[] data)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Tag names are compared as written, so a prefixed "svg:rect" matches no case below
			// and is not drawn.
			factory.setNamespaceAware(false);
			// A DOCTYPE of the graphic and its external entities are not fetched.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			svg = factory.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
		}
		catch(Exception e)
		{
			// A graphic that does not parse clears the panel, whereas a failed request keeps the
			// last graphic.
			svg = null;
		}
		repaint();
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if(svg == null) return;
		
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// viewBox, else width/height, gives the drawing size; it keeps its aspect inside the panel
		double[] box = numbers(svg.getAttribute("viewBox"));
		if(box.length < 4) box = new double[] {0, 0, number(svg.getAttribute("width"), getWidth()), number(svg.getAttribute("height"), getHeight())};
		// For example, viewBox "0 0 200 100" in a 400×400 panel gives scale min(2, 4) = 2. The
		// drawing is then 400×200 and is moved down by (400 - 200) / 2 = 100.
		double scale = Math.min(getWidth() / box[2], getHeight() / box[3]);
		g2.translate((getWidth() - box[2] * scale) / 2, (getHeight() - box[3] * scale) / 2);
		g2.scale(scale, scale);
		g2.translate(-box[0], -box[1]);
		
		paint(g2, svg, new HashMap<>());
		g2.dispose();
	}
	
	private void paint(Graphics2D g2, Element element, Map<String, String> inherited)
	{
		// Each element works on a copy, so its own style reaches its children but not its
		// siblings. Attributes are read first, so the style attribute overrides them.
		Map<String, String> style = new HashMap<>(inherited);
		for(String name : new String[] {"fill", "stroke", "stroke-width", "font-size", "opacity"})
		{
			if(element.hasAttribute(name)) style.put(name, element.getAttribute(name));
		}
		for(String rule : element.getAttribute("style").split(";"))
		{
			String[] pair = rule.split(":");
			// A rule without a colon, or with more than one, is ignored.
			if(pair.length == 2) style.put(pair[0].trim(), pair[1].trim());
		}
		
		// The transform is restored at the end, so a translate applies to this element and its
		// children only. Only the first translate(...) is read; other transforms are ignored.
		AffineTransform transform = g2.getTransform();
		Matcher translate = Pattern.compile("translate\\(([^)]*)\\)").matcher(element.getAttribute("transform"));
		if(translate.find())
		{
			double[] t = numbers(translate.group(1));
			// "translate(5)" moves along x only.
			g2.translate(t[0], t.length > 1 ? t[1] : 0);
		}
		
		Shape shape = null;
		switch(element.getTagName())
		{
			case "rect":
				shape = new Rectangle2D.Double(number(element.getAttribute("x"), 0), number(element.getAttribute("y"), 0), number(element.getAttribute("width"), 0), number(element.getAttribute("height"), 0));
				break;
			case "circle":
				double r = number(element.getAttribute("r"), 0);
				shape = new Ellipse2D.Double(number(element.getAttribute("cx"), 0) - r, number(element.getAttribute("cy"), 0) - r, 2 * r, 2 * r);
				break;
			case "ellipse":
				double rx = number(element.getAttribute("rx"), 0), ry = number(element.getAttribute("ry"), 0);
				shape = new Ellipse2D.Double(number(element.getAttribute("cx"), 0) - rx, number(element.getAttribute("cy"), 0) - ry, 2 * rx, 2 * ry);
				break;
			case "line":
				shape = new Line2D.Double(number(element.getAttribute("x1"), 0), number(element.getAttribute("y1"), 0), number(element.getAttribute("x2"), 0), number(element.getAttribute("y2"), 0));
				break;
			case "polyline":
			case "polygon":
				double[] p = numbers(element.getAttribute("points"));
				Path2D.Double poly = new Path2D.Double();
				// Points are read in pairs, and an odd trailing number is dropped.
				for(int i = 0; i + 1 < p.length; i += 2)
				{
					if(i == 0) poly.moveTo(p[i], p[i + 1]); else poly.lineTo(p[i], p[i + 1]);
				}
				if(element.getTagName().equals("polygon")) poly.closePath();
				shape = poly;
				break;
			case "path":
				shape = path(element.getAttribute("d"));
				break;
			case "text":
				// Text is drawn here with its fill and default size 12; it takes no stroke.
				Color text = color(style.getOrDefault("fill", "black"));
				if(text != null)
				{
					g2.setColor(text);
					g2.setFont(g2.getFont().deriveFont((float)number(style.get("font-size"), 12)));
					g2.drawString(element.getTextContent().trim(), (float)number(element.getAttribute("x"), 0), (float)number(element.getAttribute("y"), 0));
				}
				break;
		}
		
		if(shape != null)
		{
			// As in SVG, fill defaults to black and stroke to none.
			Color fill = color(style.getOrDefault("fill", "black"));
			Color stroke = color(style.getOrDefault("stroke", "none"));
			// Lines and polylines are never filled, only stroked.
			if(fill != null && !element.getTagName().equals("line") && !element.getTagName().equals("polyline"))
			{
				g2.setColor(fill);
				g2.fill(shape);
			}
			if(stroke != null)
			{
				g2.setColor(stroke);
				g2.setStroke(new BasicStroke((float)number(style.get("stroke-width"), 1)));
				g2.draw(shape);
			}
		}
		
		for(Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
		{
			// Children of a text element are not painted, because their text is already part of
			// its getTextContent.
			if(child instanceof Element && !element.getTagName().equals("text")) paint(g2, (Element)child, style);
		}
		g2.setTransform(transform);
	}
	
	/**
	 * Straight segments only (M, L, H, V, Z, absolute or relative); curves are drawn as a line to
	 * their end point.
	 */
	private static Shape path(String d)
	{
		Path2D.Double path = new Path2D.Double();
		Matcher m = Pattern.compile("([A-Za-z])([^A-Za-z]*)").matcher(d);
		double x = 0, y = 0;
		while(m.find())
		{
			char c = m.group(1).charAt(0);
			double[] v = numbers(m.group(2));
			boolean rel = Character.isLowerCase(c);
			switch(Character.toUpperCase(c))
			{
				case 'Z': path.closePath(); break;
				// Lowercase commands are relative. For example, "h 10" from (20, 20) goes to (30,
				// 20).
				case 'H': x = rel ? x + v[0] : v[0]; path.lineTo(x, y); break;
				case 'V': y = rel ? y + v[0] : v[0]; path.lineTo(x, y); break;
				default:
					// Only the last pair of numbers counts. "C 1 2 3 4 5 6" becomes a line to (5,
					// 6), and "M 0 0 10 10" a move to (10, 10).
					if(v.length < 2) break;
					x = rel ? x + v[v.length - 2] : v[v.length - 2];
					y = rel ? y + v[v.length - 1] : v[v.length - 1];
					if(Character.toUpperCase(c) == 'M') path.moveTo(x, y); else path.lineTo(x, y);
			}
		}
		return path;
	}
	
	private static Color color(String value)
	{
		if(value == null || value.equals("none") || value.equals("transparent")) return null;
		try
		{
			// "#abc" is widened to "#aabbcc" before decoding.
			if(value.startsWith("#") && value.length() == 4) value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2) + value.charAt(3) + value.charAt(3);
			if(value.startsWith("#")) return Color.decode(value);
			if(value.startsWith("rgb"))
			{
				// "rgb(255, 0, 0)" gives red. Percent values are read as plain numbers, and an
				// alpha in rgba is ignored.
				double[] c = numbers(value.substring(value.indexOf('(') + 1, value.indexOf(')')));
				return new Color((int)c[0], (int)c[1], (int)c[2]);
			}
			// Names are looked up among the colour constants of java.awt.Color, such as "red".
			// Unknown names and any parse error give black.
			return (Color)Color.class.getField(value.toLowerCase()).get(null);
		}
		catch(Exception e)
		{
			return Color.black;
		}
	}
	
	private static double number(String value, double defaultValue)
	{
		try
		{
			// Lowercase units and "%" are stripped: "12px" gives 12 and "50%" gives 50. Null or
			// empty gives the default.
			return Double.parseDouble(value.replaceAll("[a-z%]", "").trim());
		}
		catch(Exception e)
		{
			return defaultValue;
		}
	}
	
	private static double[] numbers(String value)
	{
		// Signs split numbers: "10-5" gives 10 and -5, "1.5.5" gives 1.5 and 0.5. A leading "+" is
		// dropped. Null gives an empty array.
		Matcher m = Pattern.compile("-?\\d*\\.?\\d+(?:[eE][-+]?\\d+)?").matcher(value == null ? "" : value);
		List<Double> list = new ArrayList<>();
		while(m.find()) list.add(Double.parseDouble(m.group()));
		return list.stream().mapToDouble(Double::doubleValue).toArray();
	}
}
