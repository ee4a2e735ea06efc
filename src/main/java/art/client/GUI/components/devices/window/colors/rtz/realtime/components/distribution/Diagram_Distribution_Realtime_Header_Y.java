package art.client.GUI.components.devices.window.colors.rtz.realtime.components.distribution;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

/**
 * Left column of the realtime diagram: the names of the rows drawn by the content beside it, in
 * the same places (saturation and phases on top, one row per valid group, ACR and the four trolley
 * detectors at the foot).
 */
public class Diagram_Distribution_Realtime_Header_Y extends JPanel
{
	/**
	 * Built once, when the class is loaded, so FlatGUI.lookDesign must already be set up by then.
	 */
	private static final Font font = FlatGUI.lookDesign.getFont("label.font").deriveFont(Font.BOLD).deriveFont(11f);

	private RTZ32_Controller rtz32 = null;

	public Diagram_Distribution_Realtime_Header_Y(RTZ32_Controller rtz32)
	{
		this.rtz32 = rtz32;
		setLayout(null);
	}

	/**
	 * Names of the saturation and phase rows; h is the height of the top header.
	 */
	public void paintPhases(Graphics2D g2, int h)
	{
		g2.setFont(font);
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
		// Fixed tops for the saturation and phase names, 12 and 45 px down.
		Diagram_Distribution_Realtime.drawLeftString(g2, Shared.getMessage("Saturation"), 10, 12);
		Diagram_Distribution_Realtime.drawLeftString(g2, Shared.getMessage("Phases"), 10, 45);
		// The separator is 25 px above the bottom of the top header.
		paintLine(g2, h - 25);
	}

	/**
	 * Names of the ACR and trolley detector rows, at the offsets the content uses from the bottom.
	 */
	public void paintFooter(Graphics2D g2, int h)
	{
		g2.setFont(font);
		paintLine(g2, 0);
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
		// Rows are placed by their distance from the bottom: ACR at 190, detectors at 135, 110, 85
		// and 55. Each label sits 8 px lower. With h 300, ACR is at 118 and detector 1 at 173.
		Diagram_Distribution_Realtime.drawLeftString(g2, Shared.getMessage("ACR"), 10, h - 190 + 8);
		int[] offsets = {135, 110, 85, 55};
		for (int i = 0; i < offsets.length; i++)
		{
			Diagram_Distribution_Realtime.drawLeftString(g2, Shared.getMessage("Trolley detector") + " " + (i + 1), 10, h - offsets[i] + 8);
		}
	}

	/**
	 * One row per group up to the last valid one, h split evenly among them as the content does.
	 */
	public void paintGroups(Graphics2D g2, int h)
	{
		try
		{
			RTZ32_Configuration configuration = rtz32.getDeviceConfiguration().rtz32;
			int numberBars = configuration.getNumberValidGroups();
			// With 8 groups in 400 px, dy is 50. With no valid groups nothing is drawn.
			double dy = (double) h / (double) numberBars;
			g2.setFont(font);
			g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
			for (int i = 0; i < numberBars; i++)
			{
				// A null group keeps its slot empty, so the rows below stay aligned with the
				// content. Any failure stops the labelling.
				RTZ32_Configuration_Group group = configuration.groups[i];
				if (group == null) continue;
				// Row centre. With dy 50, index 2 is centred at 125, and the text top is raised by
				// half the font height.
				double centery = (i * dy) + (dy / 2d);
				Diagram_Distribution_Realtime.drawLeftString(g2, Shared.getMessage("Group") + " " + group.number + " (" + group.getTypeName() + ")", 10, centery - (g2.getFontMetrics().getHeight() / 2d));
			}
		}
		catch (Exception e)
		{
		}
	}

	private void paintLine(Graphics2D g2, double y)
	{
		g2.setStroke(new BasicStroke(1f));
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
		g2.draw(new Line2D.Double(0, y, getWidth(), y));
	}
}
