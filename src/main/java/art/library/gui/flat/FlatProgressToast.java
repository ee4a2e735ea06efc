/*
 * Shows a small undecorated, always-on-top dialog pinned near the bottom-right corner of a parent
 * window, painting an info icon, an optional title and a segmented progress bar filled in
 * proportion to currentStep over total_steps. Callers advance it with addStep or setStep, each of
 * which repaints. The paint that sees the count reach the total starts a fade-out instead of
 * drawing. dispose runs that fade on a Swing timer and only really disposes once opacity reaches
 * zero, and clicking the icon starts the same fade. Once show registers it as component and window
 * listener on the parent, it follows the parent's moves, resizes, hiding and iconifying until the
 * fade has finished.
 */
package art.library.gui.flat;

import art.library.gui.FlatGUI;
import art.library.icons.FlatIcons;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.Timer;

public class FlatProgressToast extends JDialog implements ComponentListener,
		WindowListener {

	/**
	 * Bar geometry in dialog pixels: the bar spans y 35 to 45 starting at x 50, and each fill
	 * segment is a slanted shape two line widths (10 px) wide.
	 */
	private static final int PROGRESS_BAR_HEIGHT = 10;
	private static final int PROGRESS_BAR_START_POS = 35;
	private static final int PROGRESS_BAR_X_OFFSET = 50;
	private static final int PROGRESS_BAR_LINE_WIDTH = 5;
	/**
	 * Built once at class load: the icon is recoloured by FlatGUI.readImage and scaled to 32 by
	 * 32, which is also the clickable area the mouse listeners test against.
	 */
	private static final BufferedImage infoImage = getScaledImage(FlatGUI.readImage(Color.BLACK,new Color(72, 129, 211), 10, FlatIcons.x64.INFO.getBufferedImage()), 32, 32);
	
	private final int total_steps;
	/**
	 * Not clamped: setStep may store any value, and paint treats anything at or above total_steps
	 * as finished.
	 */
	private int currentStep = 0;
	/**
	 * Set only by the fade timer once opacity reaches zero; after that the parent listeners detach
	 * themselves and the finish check in paint stops firing.
	 */
	private boolean disposed = false;
	private String title;
	/**
	 * Non-null only while a fade is running, which keeps repeated dispose calls from starting a
	 * second timer.
	 */
	private Timer timer = null;
	
	public FlatProgressToast(int total_steps) {
		this("", total_steps);
	}
	
	public FlatProgressToast(String title, int total_steps) {	
		this.title = title;
		this.total_steps = total_steps;
		initialise();
	}
	
	public FlatProgressToast() {		
		this("", 100);
	}
	
	public FlatProgressToast(String title) {		
		this(title, 100);
	}

	public void addStep() {
		currentStep++;
		repaint();
	}
	
	public void resetSteps() {
		currentStep = 0;
		repaint();
	}
	
	public void setStep(int step) {
		currentStep = step;
		repaint();
	}
	
	/**
	 * Starts a fade rather than closing at once: every 10 ms the timer lowers opacity by 0.01, so
	 * from full opacity the fade takes about 100 ticks, roughly one second. Its last tick sets
	 * disposed and calls dispose again, which now skips the timer and, seeing opacity 0, hands
	 * over to the JDialog dispose. A call made mid-fade changes nothing.
	 */
	@Override
	public void dispose() {
		if(timer == null && !disposed) {
			timer = new Timer(10, new ActionListener() {
				public void actionPerformed(ActionEvent e) {				
					float o = getOpacity() - 0.01f;
					// Float steps may not land on exactly zero, so any value at or below zero is
					// snapped to 0 so the opacity check below matches.
					if(o > 0) {
						setOpacity(o);
						repaint();
					} else {
						setOpacity(0);
						timer.stop();
						timer = null;
						disposed = true;
						dispose();
					}
				}
			});
			timer.start();
		}		
		if(getOpacity() == 0) {
			super.dispose();
		}		
	}
	
	@Override	
	public void paint(Graphics g) {
		// Reaching or passing total_steps starts the fade-out instead of painting. The disposed
		// flag is set only when the fade ends, so until then this check repeats on every paint.
		if(disposed != true && currentStep >= total_steps) {
			dispose();
			return;			
		}
		
		super.paint(g);
		Graphics2D g2 =(Graphics2D) g;
		try {								
			g2.setColor(new Color(149, 193, 240, 255));
			g2.fillRect(0, 0, getWidth(), getHeight());
			
			g2.setColor(new Color(219, 236, 255, 255));
			g2.fillRect(3, 0, getWidth()-4, getHeight()-1);
					
			g2.drawImage(infoImage, 10, 5, null);
			
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
			g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			
			// The bar leaves 50 px on the left and 30 on the right; at the default width of 300 it
			// is 220 px wide.
			int barWidth = getWidth()-80;
			g2.setColor(new Color(149, 193, 209, 255));
			g2.fillRect(PROGRESS_BAR_X_OFFSET, PROGRESS_BAR_START_POS, barWidth, PROGRESS_BAR_HEIGHT);
			g2.setColor(new Color(129, 173, 189, 255));
							
			int offset = PROGRESS_BAR_X_OFFSET;
			
			// Integer division truncates: step 1 of 3 gives 33.
			int percentageToFill = (currentStep*100)/total_steps;
			int currentRed = g2.getColor().getRed();
			int currentBlue = g2.getColor().getBlue();
			int currentGreen = g2.getColor().getGreen();
		
			// A segment is drawn only while a whole 10 px segment fits under the fill width: at
			// 50% with width 300 the fill ends at 160, so offsets 50 to 150 give 11 segments, and
			// a full bar holds 22.
			while(offset + PROGRESS_BAR_LINE_WIDTH*2 <= getWidthToFill(percentageToFill, barWidth)) {
				
				// The points trace a parallelogram leaning right: top edge from offset+5 to
				// offset+10, bottom edge from offset to offset+5.
				int[] x = {offset + PROGRESS_BAR_LINE_WIDTH, offset + PROGRESS_BAR_LINE_WIDTH*2, offset + PROGRESS_BAR_LINE_WIDTH, offset, offset + PROGRESS_BAR_LINE_WIDTH};
				int[] y = {PROGRESS_BAR_START_POS, PROGRESS_BAR_START_POS, PROGRESS_BAR_START_POS+PROGRESS_BAR_HEIGHT, PROGRESS_BAR_START_POS+PROGRESS_BAR_HEIGHT, PROGRESS_BAR_START_POS};
				
				// Each segment is one step darker per channel than the last, starting from the
				// colour just set; with at most 22 segments the channels stay well above zero.
				g2.setColor(new Color(currentRed--, currentGreen--, currentBlue--));
				g2.fillPolygon(x, y, x.length);
				
				offset+=PROGRESS_BAR_LINE_WIDTH*2;
			}
			
			if(title != null) {
				g2.setColor(Color.black);
				g2.setFont(FlatGUI.lookDesign.getFont("label.font"));					
				// Baseline 20 px from the top, above the bar and aligned with its left end.
				g2.drawString(title, PROGRESS_BAR_X_OFFSET, PROGRESS_BAR_START_POS-15);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Scales over barWidth and adds the X offset, matching the loop's absolute offset: with width 300,
	 * barWidth is 220 and 50% gives 160.
	 */
	public int getWidthToFill(int percentage, int barWidth) {
		return PROGRESS_BAR_X_OFFSET + (percentage*barWidth)/100;
	}
	
    private void initialise()
    {
    	// Clicks inside the icon's 32 by 32 rectangle at (10, 5) start the fade; the hover
    	// listener below shows a hand cursor over the same area.
    	addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Rectangle rectBounds = new Rectangle(10, 5, infoImage.getWidth(), infoImage.getHeight());
				if(rectBounds.contains(e.getPoint()) ) {
					FlatProgressToast.this.dispose();
				}
			}
		});    	
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				Rectangle rectBounds = new Rectangle(10, 5, infoImage.getWidth(), infoImage.getHeight());			
				setCursor(new Cursor(rectBounds.contains(e.getPoint()) ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));				
			}
		});
		    
        setSize(300, 50);
        // The window must be undecorated for the translucent background and for the opacity
        // changes made during the fade.
        setUndecorated(true);
        getRootPane().setOpaque(false);
        setBackground(new Color(0, 0, 0, 0));
        setAlwaysOnTop(true);        
    }
       
    /**
     * The parent must already be showing on screen, since updateLocation reads its screen
     * position; the two listeners added here keep the toast tied to the parent afterwards.
     */
    public void show(Window parentWindow)
    {             
        parentWindow.addComponentListener(this);
        parentWindow.addWindowListener(this);
        updateLocation(parentWindow);        
        setVisible(true);
    }
    
    private void updateLocation(Window parentWindow)
    {    	
        // With a parent at (100, 100) sized 800 by 600 and the toast at 300 by 50, the result is x
        // 584 and y 615: 16 px in from the right edge and 35 up from the bottom.
        int parentW = parentWindow.getWidth();
        int parentH = parentWindow.getHeight();        
        int parentX = parentWindow.getLocationOnScreen().x;
        int parentY = parentWindow.getLocationOnScreen().y;        
        // set location to bottom right corner of parent window        
        int xStartingPoint = (parentX + parentW)-getWidth()-16;
        int yStartingPoint = (parentY+parentH)-getHeight()-35;         
        setLocation(xStartingPoint, yStartingPoint);
    }
    
   
	/**
	 * Draws the source into a new ARGB image of the requested size with bilinear interpolation; if
	 * anything throws, the unscaled source is returned instead.
	 */
	private static BufferedImage getScaledImage(BufferedImage srcImg, int w, int h) {
	    try {
			BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = resizedImg.createGraphics();  
	    
		    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
		    g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		    
		    g2.drawImage(srcImg, 0, 0, w, h, null);
		    g2.dispose();
		    
		    return resizedImg;
	    } catch (Exception e) {
	    	return srcImg;
	    }
	}
        
    /**
     * Resizes and moves both re-anchor the toast to the parent's new bottom-right corner.
     */
    @Override    
    public void componentResized(ComponentEvent e)
    {
        if (checkDisposed(e)) return;
        updateLocation((Window)e.getSource());
    }
        
    /**
     * Listeners stay attached after the fade ends and are removed by the first parent event that
     * arrives afterwards; true tells the caller to ignore that event.
     */
    public boolean checkDisposed(ComponentEvent e)
    {
        // if disposed, remove listeners from parent Window
        if (disposed) {
        	Window.class.cast(e.getSource()).removeComponentListener(this);
        	Window.class.cast(e.getSource()).removeWindowListener(this);
            return true;
        }
        return false;
    }
     
    @Override    
    public void componentMoved(ComponentEvent e)
    {
        if (checkDisposed(e)) return;        
        updateLocation((Window)e.getSource());
    }
    
    /**
     * Mirrors the parent's visibility while the toast is alive, so it reappears when the parent is
     * shown again.
     */
    @Override    
    public void componentShown(ComponentEvent e)
    {
        if (checkDisposed(e)) return;        
        setVisible(true);
    }
    
    @Override    
    public void componentHidden(ComponentEvent e)
    {
        if (checkDisposed(e)) return;
        setVisible(false);
    }

    @Override    
    public void windowOpened(WindowEvent   e) { }
    
    @Override    
    public void windowClosing(WindowEvent  e) { }
    
    /**
     * Hides the toast before the disposed check, so a closed parent hides it even mid-fade; the
     * check then only detaches the listeners.
     */
    @Override    
    public void windowClosed(WindowEvent   e) { 
    	setVisible(false);
    	if (checkDisposed(e)) return;
    }
    
    /**
     * Iconifying hides the toast and deiconifying brings it back, unless the fade has already
     * finished.
     */
    @Override    
    public void windowIconified(WindowEvent e)
    {
        if (checkDisposed(e)) return;
        setVisible(false);
    }
    
    @Override    
    public void windowDeiconified(WindowEvent e)
    {
        if (checkDisposed(e)) return;
        setVisible(true);
    }
    
    @Override    
    public void windowActivated(WindowEvent e) { }
    
    @Override    
    public void windowDeactivated(WindowEvent e) { }
}
