package art.client.gost.components.panels;

import art.client.gost.Gost;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.Timer;

/**
 * Plays the MJPEG video of a detection: the frames are the JPEG images one after the other in the
 * data, shown at 10 a second. Play/pause steps through them and the frame button hands the frame
 * shown to the listeners (to keep it as the detection's image).
 */
public class PanelMjpegViewer extends FlatPanel
{
	private final List<BufferedImage> frames = new ArrayList<>();
	private final List<Consumer<BufferedImage>> frameListeners = new ArrayList<>();
	private final FlatButton buttonFrame = new FlatButton(Gost.getMessage("Select frame"));
	private final Timer timer;
	private int current = 0;
	private boolean resume = false;

	private final FlatPanel panelImage = new FlatPanel()
	{
		@Override
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			// With no frames, current is 0 and nothing is drawn.
			if (current >= frames.size()) return;
			BufferedImage image = frames.get(current);
			// Scaled to fit, keeping the proportions.
			double scale = Math.min(getWidth() / (double) image.getWidth(), getHeight() / (double) image.getHeight());
			int w = (int) (image.getWidth() * scale), h = (int) (image.getHeight() * scale);
			g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
		}
	};

	public PanelMjpegViewer()
	{
		// A 100 ms tick gives 10 frames a second.
		timer = new Timer(100, evt ->
		{
			if (frames.isEmpty()) return;
			// After the last frame, playback returns to the first.
			current = (current + 1) % frames.size();
			panelImage.repaint();
		});

		FlatButton buttonPlay = new FlatButton(Gost.getMessage("Play") + " / " + Gost.getMessage("Pause"));
		buttonPlay.setPreferredSize(new Dimension(buttonPlay.getStringWidth(), 24));
		buttonPlay.addActionListener(evt ->
		{
			if (timer.isRunning()) timer.stop();
			else timer.start();
		});
		buttonFrame.setPreferredSize(new Dimension(buttonFrame.getStringWidth(), 24));
		buttonFrame.addActionListener(evt ->
		{
			// With no frames, there is nothing to hand to the listeners.
			if (current < frames.size()) frameListeners.forEach(listener -> listener.accept(frames.get(current)));
		});

		FlatPanel panelButtons = new FlatPanel();
		panelButtons.setLayout(new FlowLayout(FlowLayout.CENTER));
		panelButtons.add(buttonPlay);
		panelButtons.add(buttonFrame);

		setLayout(new BorderLayout());
		add(panelImage, BorderLayout.CENTER);
		add(panelButtons, BorderLayout.SOUTH);
	}

	/**
	 * Splits the data into its JPEG frames, each from a start marker (FF D8) to the next end marker
	 * (FF D9); a frame that cannot be decoded is left out.
	 */
	public void setData(byte[] data)
	{
		// New data stops playback, forgets any pending resume and returns to the first frame.
		timer.stop();
		resume = false;
		frames.clear();
		current = 0;
		if (data != null)
		{
			int start = -1;
			// The loop stops at i + 1 < data.length so that data[i + 1] always exists.
			for (int i = 0; i + 1 < data.length; i++)
			{
				// A second start marker before an end marker is ignored, so the frame runs from
				// the first one.
				if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xff) == 0xd8 && start < 0) start = i;
				else if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xff) == 0xd9 && start >= 0)
				{
					try
					{
						// The length includes both end bytes. For example, a start at 10 and an
						// end marker at 108 give 100 bytes.
						BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, start, i + 2 - start));
						// ImageIO.read returns null when no reader can decode the bytes, and such
						// a frame is skipped.
						if (image != null) frames.add(image);
					}
					catch (Exception e)
					{
					}
					// The search then looks for the next start marker. A start with no end before
					// the data runs out is dropped.
					start = -1;
				}
			}
		}
		panelImage.repaint();
	}

	public void addFrameListener(Consumer<BufferedImage> listener)
	{
		frameListeners.add(listener);
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		if (resume)
		{
			resume = false;
			timer.start();
		}
	}

	@Override
	public void removeNotify()
	{
		// The timer stops while the panel is off screen. Playback resumes in addNotify only if it
		// was running.
		resume = timer.isRunning();
		timer.stop();
		super.removeNotify();
	}

	/**
	 * The frame button, enabled only while the detection is edited.
	 */
	public Component getFrameButton()
	{
		return buttonFrame;
	}
}
