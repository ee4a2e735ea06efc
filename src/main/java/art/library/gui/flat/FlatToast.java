/*
 * Shows stacked, non-focusable message dialogs in the bottom-right corner of a window, styled as
 * information, warning or error. show builds a Toast, adds it to the deque and starts a thread
 * that displays it and, unless it is persistent, kills it after the timeout; reorder then moves
 * every queued toast up one slot. Each Toast listens on its owner window so it follows moves,
 * resizes, hiding and iconifying. kill takes a toast out of the deque, removes those listeners and
 * shifts the toasts above it down one slot. Both static showToast methods go through one shared
 * instance that has no window-height limit.
 */
package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.awt.image.BufferedImage;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/* TOAST INFORMATION:
 * 
 * position means the vertical location 
 * from bottom to top
 * 
 * margin means the distance between toasts and 
 * the border of the window component
 * 
 * visible means the Toast is visible or hidden
 * 
 * height means Toast height
 * 
 * width means Toast width
 * 
 * timeout, the time in milliseconds before a non persistent Toast is removed
 * 
 */

public class FlatToast {

	public static final byte INFORMATION_TOAST = 0;
	public static final byte WARNING_TOAST = 1;
	public static final byte ERROR_TOAST = 2;

	/**
	 * Toasts in the order they were shown, so the head is the oldest and reorder drops it first
	 * when the stack is limited to the window height.
	 */
	private Deque toasts = new LinkedList<>();

	private boolean limitedToWindowHeight = false;
	/**
	 * The last window passed to show; reorder checks the stack height against it.
	 */
	private Window window;

	private static FlatToast toast = new FlatToast();
	private static ImageIcon infoImage, warningImage, errorImage;

	static {
		// Each icon is tinted with its level colour from lookDesign and scaled from a 64x64
		// resource to 32x32. Any failure is swallowed, which leaves that icon and the ones after
		// it null, so those toasts show no image.
		try {
			infoImage = getScaledImage(
					FlatGUI.readIcon(Color.BLACK, FlatGUI.lookDesign.getColor("toast.information.icon.color"), 10,
							FlatGUI.getResourceURL("data/icons/64x64/info1.png")).getImage(),
					32, 32);
			warningImage = getScaledImage(
					FlatGUI.readIcon(Color.BLACK, FlatGUI.lookDesign.getColor("toast.warning.icon.color"), 10,
							FlatGUI.getResourceURL("data/icons/64x64/warning30.png")).getImage(),
					32, 32);
			errorImage = getScaledImage(
					FlatGUI.readIcon(Color.BLACK, FlatGUI.lookDesign.getColor("toast.error.icon.color"), 10,
							FlatGUI.getResourceURL("data/icons/64x64/cancel33.png")).getImage(),
					32, 32);
		} catch (Exception e) {
		}
	}

	public FlatToast() {
		this(false);
	}

	/**
	 * When limitedToWindowHeight is true, each show may kill the oldest toast once the stack no
	 * longer fits the window.
	 */
	public FlatToast(boolean limitedToWindowHeight) {
		this.limitedToWindowHeight = limitedToWindowHeight;
	}

	public static void showToast(Window window, String message, byte type) {
		toast.show(window, message, type);
	}

	public static void showToast(Window window, String message, byte type, boolean persistent) {
		toast.show(window, message, type, persistent);
	}

	public void show(Window window, String message, byte type) {
		this.show(window, message, type, false);
	}

	/**
	 * The Toast starts at position 0, and reorder raises every toast, the new one included, by one
	 * slot. The newest toast therefore sits at position 1, just above the window's bottom edge,
	 * and older ones stack upward.
	 */
	public void show(Window window, String message, byte type, boolean persistent) {
		this.window = window;
		Toast t = new Toast(message, window, type, persistent);
		toasts.add(t);
		display(t);
		reorder();
	}

	private void reorder() {
		// Only the oldest toast is checked, and at most one is killed per call. Example: four
		// toasts 50 high need 4 * 55 = 220 pixels, so in a 200-pixel window the head is killed.
		if (limitedToWindowHeight) {
			Toast tempToast = (Toast) toasts.peek();

			if (tempToast != null) {
				if (toasts.size() * (tempToast.getHeight() + 5) > window.getHeight()) {
					tempToast.kill();
				}
			}
		}

		toasts.forEach(new Consumer<Toast>() {
			public void accept(Toast t) {
				t.reLocation(false);
			}
		});
	}

	/**
	 * Runs Toast.display on a new thread because it sleeps through the timeout. The returned 1 is
	 * constant and carries no result.
	 */
	public int display(Toast toast) {
		new Thread() {
			public void run() {
				toast.display();
			}
		}.start();

		return 1;
	}

	/**
	 * Draws the source image stretched into a new w by h ARGB image, using bilinear interpolation
	 * and antialiasing hints.
	 */
	private static ImageIcon getScaledImage(Image srcImg, int w, int h) {
		BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = resizedImg.createGraphics();

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

		g2.drawImage(srcImg, 0, 0, w, h, null);
		g2.dispose();

		return new ImageIcon(resizedImg);
	}

	public class Toast extends JDialog {

		private FlatTextArea messageTextArea;
		private FlatLabel iconLabel;

		private Look look;
		private Data data = new Data();

		private WindowStateListener windowStateListener;
		private ComponentAdapter componentListener;
		private WindowListener windowListener;

		/**
		 * margin works out to 0 here because position is 0. A non-persistent toast goes away after
		 * 5000 ms, and visible follows whether the owner is on screen at the moment the toast is
		 * created.
		 */
		public Toast(String message, Component component, byte type, boolean persistent) {
			this.data.window = component;
			this.data.position = 0;
			this.data.margin = data.margin + data.position * 5;
			this.data.timeout = 5000;
			this.data.type = type;
			this.data.message = message;
			this.data.persistent = persistent;

			look = new Look();

			this.data.visible = component.isShowing();

			initialize();

		}

		private void initialize() {
			int textMarginTop = 2;
			int textMarginBottom = 5;

			// The type picks the lookDesign key prefix and the icon; any value other than the
			// three constants throws AssertionError.
			switch (data.type) {
			case INFORMATION_TOAST:
				data.level = "information";
				data.icon = infoImage;
				break;
			case WARNING_TOAST:
				data.level = "warning";
				data.icon = warningImage;
				break;
			case ERROR_TOAST:
				data.level = "error";
				data.icon = errorImage;
				break;
			default:
				throw new AssertionError();
			}

			look.font = FlatGUI.lookDesign.getFont("toast." + data.level + ".message.font");
			look.backgroundColor = FlatGUI.lookDesign.getColor("toast." + data.level + ".color.background");
			// The theme's RGB is kept, but the background alpha is set to 250 and the border alpha
			// to 100.
			look.backgroundColor = new Color(look.backgroundColor.getRed(), look.backgroundColor.getGreen(), look.backgroundColor.getBlue(),
					250);
			Color color = FlatGUI.lookDesign.getColor("toast." + data.level + ".color.border");
			look.borderColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), 100);

			look.iconColor = FlatGUI.lookDesign.getColor("toast." + data.level + ".icon.color");

			setUndecorated(true);
			setLayout(new BorderLayout());
			setBackground(look.backgroundColor);
			setFocusableWindowState(false);

			// This first location is replaced as soon as reorder calls reLocation.
			setLocation(data.window.getX() + data.window.getWidth() - this.getWidth() - 16,
					data.window.getY() + data.window.getHeight() - this.getHeight() * data.position - data.margin);

			getRootPane().setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, look.borderColor));

			messageTextArea = new FlatTextArea(data.message);

			messageTextArea.getLook().font = look.font;
			messageTextArea.getLook().fontSelected = look.font;

			messageTextArea.getLook().colorBackground = look.backgroundColor;
			messageTextArea.getLook().colorBackgroundDisabled = look.backgroundColor;
			messageTextArea.getLook().colorBackgroundSelected = look.backgroundColor;

			messageTextArea.getLook().colorForeground = FlatGUI.lookDesign.getColor("toast." + data.level + ".message.foreground");
			messageTextArea.getLook().colorForegroundSelected = FlatGUI.lookDesign.getColor("toast." + data.level + ".message.foreground");
			messageTextArea.getLook().colorForegroundDisabled = FlatGUI.lookDesign.getColor("toast." + data.level + ".message.foreground");

			messageTextArea.revalidate();
			messageTextArea.setLineWrap(true);
			messageTextArea.setWrapStyleWord(true);
			messageTextArea.setEditable(false);
			messageTextArea.setBorder(new EmptyBorder(0, 0, 0, 0));
			// The text area is first sized to the width left beside the 60-pixel icon column (300
			// - 60 = 240), so its preferred height then reflects the wrapped lines.
			messageTextArea.setSize(data.width - 60, 50);
			messageTextArea.setSize(messageTextArea.getPreferredSize());
			messageTextArea.setBorder(BorderFactory.createEmptyBorder(textMarginTop, 0, 0, 0));

			iconLabel = new FlatLabel();
			iconLabel.setIcon(data.icon);
			iconLabel.getLook().horizontalAlignment = SwingConstants.CENTER;

			iconLabel.revalidate();
			iconLabel.setPreferredSize(new Dimension(60, 0));

			// The dialog keeps its 50-pixel default unless the text is taller; for example, a
			// 72-pixel text area gives 72 + 5 = 77.
			if (messageTextArea.getPreferredSize().height > data.height) {
				data.height = messageTextArea.getPreferredSize().height + textMarginBottom;
			}

			setSize(data.width, data.height);

			add(iconLabel, BorderLayout.WEST);
			add(messageTextArea, BorderLayout.CENTER);

			addListeners();

			repaint();
		}

		/**
		 * Keeps the toast positioned, shown and hidden along with its owner, so data.window must
		 * be a Window or the casts fail. The three owner listeners are stored so that kill can
		 * remove them.
		 */
		private void addListeners() {
			((Window) data.window).addWindowStateListener(windowStateListener = new WindowStateListener() {
				public void windowStateChanged(WindowEvent e) {
					if (e.getNewState() == Frame.ICONIFIED) {
						data.visible = false;
						setVisible(data.visible);
					}
				}
			});

			data.window.addComponentListener(componentListener = new ComponentAdapter() {
				// Moving or resizing the owner recomputes the location at the current slot and
				// re-applies the stored visibility without changing it.
				public void componentMoved(ComponentEvent e) {
					changePosition();
					setVisible(data.visible);
				}

				public void componentResized(ComponentEvent e) {
					changePosition();
					setVisible(data.visible);
				}

				public void componentHidden(ComponentEvent e) {
					data.visible = false;
					setVisible(data.visible);
				}

				public void componentShown(ComponentEvent e) {
					data.visible = true;
					setVisible(data.visible);
				}
			});

			((Window) data.window).addWindowListener(windowListener = new WindowListener() {
				public void windowOpened(WindowEvent e) {
				}

				// Both closing and closed kill the toast, taking it out of the deque and its
				// listeners off the window.
				public void windowClosing(WindowEvent e) {
					kill();
				}

				public void windowClosed(WindowEvent e) {
					kill();
				}

				public void windowIconified(WindowEvent e) {
					data.visible = false;
					setVisible(data.visible);
				}

				public void windowDeiconified(WindowEvent e) {
					data.visible = true;
					setVisible(data.visible);
				}

				// The toast stays above other windows only while its owner is active.
				public void windowActivated(WindowEvent e) {
					setAlwaysOnTop(true);
				}

				public void windowDeactivated(WindowEvent e) {
					setAlwaysOnTop(false);
				}
			});

			this.addMouseListener(new MouseListener() {

				// A click starts a thread that lowers a local copy of the opacity by 0.1 per
				// second, about ten seconds from full opacity. It repaints at each step and then
				// kills the toast.
				public void mouseClicked(MouseEvent e) {
					new Thread() {
						public void run() {
							try {
								float opacity = getOpacity();
								while (opacity > 0f) {
									Thread.sleep(1000);
									repaint();
									opacity -= .10;
								}
							} catch (InterruptedException ignore) {
							}
							kill();
						}
					}.start();
				}

				public void mousePressed(MouseEvent e) {
				}

				public void mouseReleased(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
					setCursor(new Cursor(Cursor.HAND_CURSOR));

				}

				public void mouseExited(MouseEvent e) {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			});
		}

		/**
		 * Called with false for each new toast, to move it one slot up, and with true by kill for
		 * toasts above a removed one, to move them one slot down. The height is taken before the
		 * slot changes.
		 */
		public void reLocation(boolean remove) {
			int height = calculateHeight();

			if (remove) {
				data.position--;
			} else {
				data.position++;
			}

			data.margin = data.position * 5;

			setNewLocation(height);
		}

		private void changePosition() {
			int height = calculateHeight();

			data.margin = data.position * 5;

			setNewLocation(height);
		}

		/**
		 * Gives the distance from the owner's bottom edge to this toast's top, before the margin:
		 * its own height plus 30 plus the heights of all queued toasts in lower slots. Example: at
		 * slot 3, with two 50-pixel toasts below and its own height of 50, the result is 50 + 30 +
		 * 100 = 180.
		 */
		private int calculateHeight() {
			int height = this.getHeight() + 30;
			Iterator it = toasts.iterator();

			while (it.hasNext()) {
				Toast t = (Toast) it.next();

				if (t != null) {

					if (t.data.position < this.data.position) {
						height += t.getHeight();
					}
				}
			}

			return height;
		}

		/**
		 * The right edge sits 16 pixels in from the owner's right edge, and the top sits height
		 * plus margin above the owner's bottom edge.
		 */
		private void setNewLocation(int height) {
			this.setLocation(data.window.getX() + data.window.getWidth() - this.getWidth() - 16,
					data.window.getY() + data.window.getHeight() - height - data.margin);

		}

		public void kill() {
			// A second call returns early; the first one, even while the owner window is hidden or
			// iconified, takes the toast out of the deque and its listeners off the window, so it
			// never shows again.
			if (!SwingUtilities.isEventDispatchThread()) {
				// Toasts are killed from the display and click threads, so the work is re-posted
				// to the event dispatch thread before it touches the deque and the dialog.
				SwingUtilities.invokeLater(() -> kill());
				return;
			}
			if (toasts.remove(this)) {
				((Window) data.window).removeWindowStateListener(windowStateListener);
				data.window.removeComponentListener(componentListener);
				((Window) data.window).removeWindowListener(windowListener);
				// Only toasts in higher slots move down; the ones below keep their place.
				Iterator it = toasts.iterator();
				while (it.hasNext()) {
					Toast t = (Toast) it.next();

					if (t.data.position > this.data.position) {
						t.reLocation(true);
					}
				}

				data.visible = false;
				setVisible(data.visible);
				dispose();
			}
		}

		/**
		 * Runs on the thread started by FlatToast.display. Persistent toasts stay until they are
		 * clicked, their window closes or reorder drops them. Non-persistent ones wait the 5000 ms
		 * timeout, then under half a second more when at full opacity, and then kill themselves.
		 */
		private int display() {
			try {
				setVisible(data.visible);

				if (!data.persistent) {
					Thread.sleep(data.timeout);

					// short extra pause before the toast is removed
					if (getOpacity() == 1f) {
						for (double d = 1.0; d > 0.2; d -= 0.1) {
							Thread.sleep(50);
						}
					}

					this.kill();
				}
			} catch (InterruptedException e) {
			}

			return 0;
		}

		/**
		 * Holds the colours and font that initialize reads from the lookDesign keys for this
		 * toast's level.
		 */
		private class Look {
			public boolean border;
			public int borderThickness;

			public Color backgroundColor;
			public Color iconColor;
			public Font messageFont;
			public Color messageForegroundColor;
			public Color borderColor;
			public Font font;

		}

		/**
		 * Per-toast state: width 300 and height 50 are the starting size, and initialize can make
		 * the height grow. visible is the state re-applied whenever the owner moves or is resized.
		 */
		private class Data {
			private byte type = FlatToast.INFORMATION_TOAST;
			private ImageIcon icon;
			private String level;
			private String message;
			private boolean persistent;
			private int position;
			private int margin;
			private int timeout;
			private int height = 50;
			private int width = 300;
			private Component window;
			public boolean visible;

		}
	}
}
