/*
 * Shows a picture decoded from raw image bytes, scaled to fit the panel, and lets the user pan and
 * zoom it with mouse drag, the wheel, seven overlay buttons or the keyboard. setData keeps the
 * bytes and decodes them on the calling thread; whenever the panel is added to a showing hierarchy
 * again, the same bytes are decoded on a shared pool thread. paint draws the image from the fit
 * ratio plus currentZoomLevel and the xOffset/yOffset pan, then paints the buttons itself as a
 * translucent overlay. The buttons change those same fields through mouse listeners and one
 * repeating Swing Timer, and a global key dispatcher replays key presses as mouse presses on the
 * buttons.
 */
package art.client.gost.components.panels;

import art.library.gui.flat.FlatButton;
import art.library.icons.FlatIcons;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.Timer;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class PanelImage extends javax.swing.JPanel {

    /**
     * Raw encoded bytes, kept after decoding so ancestorAdded can rebuild imagen; null until
     * setData is called.
     */
    byte[] datos;

    private MouseAdapter myMouseAdapter;

    /**
     * Applied to the Graphics2D in paint before the image is drawn, so scaled images are smoothed
     * bilinearly.
     */
    private RenderingHints renderingHints;
    /**
     * When true, paint scales uniformly, centres the image and applies pan; when false it
     * stretches the image to the full panel and ignores pan.
     */
    private boolean keepAspectRatio = true;
    /**
     * Decoded image that paint draws; null before decoding, after a failed decode, or after
     * ancestorRemoved or dispose.
     */
    private BufferedImage imagen;

    //----------------------------Pan Zoom Tilt------------------------------------------------
    protected FlatButton buttonTop = null;
    protected FlatButton buttonLeft = null;
    protected FlatButton buttonBottom = null;
    protected FlatButton buttonRight = null;
    protected FlatButton buttonCenter = null;
    protected FlatButton buttonMinus = null;
    protected FlatButton buttonPlus = null;
    /**
     * One timer shared by all hold-to-repeat buttons; each press stops the previous timer first,
     * so at most one repeat runs at a time.
     */
    private Timer timer = null;
    /**
     * Added to the fit ratio, not multiplied: 0 means fit-to-panel, and minusZoom never takes it
     * below 0.
     */
    private float currentZoomLevel = 0.0f;
    /**
     * Pan in image pixels, because paint adds it after dividing by the scale; an offset of 10 at
     * scale 2 moves the picture 20 screen pixels.
     */
    private int xOffset = 0;
    private int yOffset = 0;
    /**
     * Pan step per move call; starts at 15, fit resets it to 10 and minusZoom recomputes it from
     * the zoom level.
     */
    private int offsetChange = 15;
    private final float zoomChange = 0.05f;
    private boolean isDragging;
    /**
     * Last mouse position, used so each drag event adds only the motion since the previous event.
     */
    private int cursorx = 0;
    private int cursory = 0;
    /**
     * Registered with the global KeyboardFocusManager, which holds a reference to it, so it has to
     * be removed when the panel leaves its window.
     */
    private KeyEventDispatcher keyDispatcher;

    //----------------------------Pan Zoom Tilt------------------------------------------------
    public PanelImage() {

        renderingHints = new RenderingHints(
                RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        // initComponents creates and registers keyDispatcher, which the ancestor listener below
        // removes and re-adds.
        initComponents();

        addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                // Removing before adding keeps the dispatcher registered once, even though
                // initComponents already added it and ancestorAdded can fire several times.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
                KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
                if (datos != null) {
                    // Decoding runs on the shared pool rather than the event thread; on
                    // IOException imagen stays null and nothing is drawn.
                    service.execute(() -> {
                        try {
                            ByteArrayInputStream bis = new ByteArrayInputStream(datos);
                            imagen = ImageIO.read(bis);
                            bis.close();
                            repaint();
                        } catch (IOException e) {

                        }
                    });

                }
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
                // The decoded image and the key dispatcher are released. The raw bytes stay in
                // datos so a later ancestorAdded can rebuild it.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
                // Flush releases the image's cached resources before the reference is dropped.
                if (imagen != null) {
                    imagen.flush();
                    imagen = null;
                }
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {

            }
        });

    }

    public void addMyMouseListener(MouseAdapter ma) {
        myMouseAdapter = ma;
    }

    /**
     * Clears the rectangle-zoom flag so paint returns to the fit-and-pan drawing; the zoom level
     * and pan are left as they are.
     */
    public void restaurar() {
        zoom = false;
        ventana = false;
    }

    /**
     * Decodes synchronously on the caller's thread and does not repaint. ImageIO.read returns null
     * when no reader accepts the bytes. Null data throws from ByteArrayInputStream and lands in
     * the catch, which prints the trace and clears imagen. Zoom level and pan are not reset, so a
     * new image keeps the previous view.
     */
    public void setData(byte[] data) {
        ventana = false;
        zoom = false;

        try {

            datos = data;
            if (imagen != null) {
                try {
                    imagen.flush();
                    imagen = null;
                } catch (Exception d) {

                }
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            imagen = ImageIO.read(bis);
            bis.close();

        } catch (Exception ee) {
            ee.printStackTrace();
            if (imagen != null) {
                try {
                    imagen.flush();
                } catch (Exception d) {

                }

                try {
                    imagen = null;
                } catch (Exception d) {

                }

            }
        }
    }

    /**
     * Corners of a rectangle in panel coordinates, read by the zoom branch of paint, which orders
     * them with getMin and getMax; mx0 and my0 are also the position of the synthetic key events.
     */
    int mx0 = 0;
    int my0 = 0;
    int mx1 = 0;
    int my1 = 0;

    boolean ventana = false;
    /**
     * When true, paint draws only the rectangle given by mx0..my1, stretched to the whole panel.
     */
    boolean zoom = false;

    private void initComponents() {

        buttonTop = createButtonMap(FlatIcons.x24.MOVE_UP.getURL());
        buttonLeft = createButtonMap(FlatIcons.x24.MOVE_LEFT.getURL());
        buttonBottom = createButtonMap(FlatIcons.x24.MOVE_DOWN.getURL());
        buttonRight = createButtonMap(FlatIcons.x24.MOVE_RIGHT.getURL());
        buttonCenter = createButtonMap(FlatIcons.x24.MOVE_CENTER.getURL());
        buttonMinus = createButtonMap(FlatIcons.x24.MINUS_BUTTON.getURL());
        buttonPlus = createButtonMap(FlatIcons.x24.PLUS_BUTTON.getURL());
        // Must run after the buttons exist, because it attaches listeners to each of them.
        events();

        // The buttons are real children, so they receive mouse events; paintPanTiltZoom sets their
        // bounds on every paint, which puts those events where the buttons are drawn.
        add(buttonTop);
        add(buttonLeft);
        add(buttonBottom);
        add(buttonRight);
        add(buttonCenter);
        add(buttonMinus);
        add(buttonPlus);

        setBackground(new java.awt.Color(255, 255, 255));

        // Gap-only groups give the panel a 400 by 300 preferred size that can stretch without
        // limit.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 300, Short.MAX_VALUE)
        );

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                requestFocusInWindow();
            }

            @Override
            public void mousePressed(MouseEvent e) {

                // Taking focus on press is what lets the key dispatcher act, since it checks
                // isFocusOwner.
                requestFocusInWindow();

                // The drag origin is recorded here, so the first mouseDragged delta is measured
                // from the press point.
                cursorx = e.getX();
                cursory = e.getY();

            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }
        });

        addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {

                // Negative rotation, wheel turned away from the user, zooms in; positive zooms
                // out; zero is ignored.
                if (e.getWheelRotation() < 0) {
                    plusZoom();
                } else if (e.getWheelRotation() > 0) {
                    minusZoom();
                }

            }
        }
        );

        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {

                requestFocusInWindow();

                // The delta is doubled in image pixels: dragging 5 pixels right adds 10 to
                // xOffset, which at scale 0.5 moves the picture 5 screen pixels, keeping it under
                // the cursor.
                xOffset += (e.getX() - cursorx) * 2;
                yOffset += (e.getY() - cursory) * 2;

                cursorx = e.getX();
                cursory = e.getY();

                repaint();

            }
        }
        );

        // Arrow and +/- keys are forwarded as mouse presses/releases on the pan/zoom buttons
        KeyboardFocusManager
                .getCurrentKeyboardFocusManager()
                .addKeyEventDispatcher(keyDispatcher = new KeyEventDispatcher() {
                    public boolean dispatchKeyEvent(KeyEvent ke) {

                        // Keys act only while this panel owns focus; otherwise the dispatcher
                        // passes everything through untouched.
                        if (isFocusOwner()) {

                            // The event kind is found from the text of paramString rather than
                            // getID.
                            if (ke.paramString().contains("KEY_PRESSED")) {

                                // Keys with no button, including any key for the centre button,
                                // give null and are ignored.
                                Component com = getComponentFromKey(ke);
                                if (com != null) {
                                    Arrays.stream(com.getMouseListeners()).forEach(ml -> {
                                        // The button listeners only start or stop the timer and
                                        // ignore the event's fields. Key auto-repeat sends
                                        // repeated presses, and each one restarts the repeat
                                        // timer.
                                        ml.mousePressed(new MouseEvent(com, 1, 1, 8, mx0, my0, 2, isDragging));
                                    });
                                }

                            }
                            //KEY_RELEASED
                            else if (ke.paramString().contains("KEY_RELEASED")) {

                                Component com = getComponentFromKey(ke);
                                if (com != null) {
                                    Arrays.stream(com.getMouseListeners()).forEach(ml -> {
                                        ml.mouseReleased(new MouseEvent(com, 1, 1, 8, mx0, my0, 2, isDragging));
                                    });
                                }
                            }
                        }
                        // Returning false lets the event go through normal dispatch once, and on to
                        // the other dispatchers (the map's F11/F12).
                        return false;
                    }

                });

    }

    /**
     * Main-keyboard and keypad plus and minus map to the same buttons; only these six key codes
     * map to anything.
     */
    private Component getComponentFromKey(KeyEvent e) {

        switch (e.getKeyCode()) {

            case KeyEvent.VK_PLUS:
            case KeyEvent.VK_ADD:
                return buttonPlus;

            case KeyEvent.VK_MINUS:
            case KeyEvent.VK_SUBTRACT:
                return buttonMinus;

            case KeyEvent.VK_UP:
                return buttonTop;

            case KeyEvent.VK_DOWN:
                return buttonBottom;

            case KeyEvent.VK_LEFT:
                return buttonLeft;

            case KeyEvent.VK_RIGHT:
                return buttonRight;
            default:
                return null;
        }

    }

    @Override
    public void paint(Graphics g) {
        // When imagen is null, getWidth throws and the catch ends painting, leaving only the white
        // background and no buttons.
        try {

            Graphics2D g2 = (Graphics2D) g;

            g2.setBackground(Color.white);
            // paint is overridden without calling super, so the whole area is cleared by hand
            // before drawing.
            g2.clearRect(0, 0, getWidth(), getHeight());
//============================================
            double w = imagen.getWidth();
            double h = imagen.getHeight();
            double W = getWidth();
            double H = getHeight();

            double rw = W / w;
            double rh = H / h;

            double nw, nh, r;

            // The smaller ratio makes the whole image fit. Example: an 800 by 600 image in a 400
            // by 300 panel gives rw = rh = 0.5, so r = 0.5.
            r = rw;
            if (rh < r) {
                r = rh;
            }

            // Zoom is additive, so one step of 0.05 on r = 0.5 is a 10 percent enlargement, and at
            // fit scale 2 only 2.5 percent.
            r += currentZoomLevel;

            nw = w * r;
            nh = h * r;

            g2.setRenderingHints(renderingHints);
            if (imagen == null) {
                return;
            }

            // Rectangle zoom maps panel coordinates to image coordinates in proportion to the
            // panel size, ignores pan and aspect ratio, and draws no buttons.
            if (zoom) {

                double windowX0 = getMin(mx0, mx1);
                double windowY0 = getMin(my0, my1);

                double windowX1 = getMax(mx0, mx1);
                double windowY1 = getMax(my0, my1);

                // Example: panel 400 wide, image 800 wide, mx0 = 100, mx1 = 200 gives realX0 =
                // 200, realX1 = 400, realW = 200 and horizontal scale 400 / 200 = 2.
                double realX0 = (windowX0 / (getWidth())) * w;
                double realY0 = (windowY0 / (getHeight())) * h;

                double realX1 = (windowX1 / (getWidth())) * w;
                double realY1 = (windowY1 / (getHeight())) * h;

                double realW = realX1 - realX0;
                double realH = realY1 - realY0;

                double rx01 = W / realW;
                double ry01 = H / realH;

                g2.scale(rx01, ry01);
                g2.translate(-realX0, -realY0);

                g2.drawImage(imagen, 0, 0, null);

                return;
            }

            if (keepAspectRatio) {
                g2.scale(r, r);
                // The centring term is divided by r because drawing happens in scaled space.
                // Example: 800 by 600 at r = 0.55 gives nw = 440, so x = (int) (-20 / 0.55) = -36
                // before xOffset.
                g2.drawImage(imagen, (int) (((W - nw) / 2) / r) + xOffset, (int) (((H - nh) / 2) / r) + yOffset, null);
                // Undoing the scale lets the overlay buttons be drawn at panel pixel size.
                g2.scale(1 / r, 1 / r);
            } else {
                g2.scale(rw, rh);
                g2.drawImage(imagen, 0, 0, null);
                g2.scale(1 / rw, 1 / rh);
            }

            paintPanTiltZoom(g2);

        } catch (Exception d) {

        }

    }

    /**
     * Positions are measured from the right edge. With width 400: left 292, centre and top/bottom
     * 326, right 360, in rows 12, 46, 80, with plus at 292 and minus at 360 on row 96.
     */
    private void paintPanTiltZoom(Graphics2D g2) {
        int x = getWidth() - 16 - 10 - 48;
        int y = 46;
        buttonCenter.setBounds(x, y, 32, 32);
        paintComponent(buttonCenter, g2);

        x = getWidth() - 16 - 10 - 48;
        y = 12;
        buttonTop.setBounds(x, y, 32, 32);
        paintComponent(buttonTop, g2);

        x = getWidth() - 16 - 20 - 72;
        y = 46;
        buttonLeft.setBounds(x, y, 32, 32);
        paintComponent(buttonLeft, g2);

        x = getWidth() - 16 - 10 - 48;
        y = 80;
        buttonBottom.setBounds(x, y, 32, 32);
        paintComponent(buttonBottom, g2);

        x = getWidth() - 16 - 24;
        y = 46;
        buttonRight.setBounds(x, y, 32, 32);
        paintComponent(buttonRight, g2);

        x = getWidth() - 16 - 24;
        y = 96;
        buttonMinus.setBounds(x, y, 32, 32);
        paintComponent(buttonMinus, g2);

        x = getWidth() - 16 - 20 - 72;
        y = 96;
        buttonPlus.setBounds(x, y, 32, 32);
        paintComponent(buttonPlus, g2);
    }

    /**
     * Overload with a Component argument, not the Swing paintComponent(Graphics). It moves the
     * origin to the button, paints it opaque when the pointer is over it and at 0.4 alpha
     * otherwise, then moves back.
     */
    private void paintComponent(Component component, Graphics2D g2) {
        try {
            Point mousePoint = MouseInfo.getPointerInfo().getLocation();
            // getLocationOnScreen throws when the panel is not showing; the catch then skips that
            // button.
            Point panelPoint = this.getLocationOnScreen();

            double mousex;
            double mousey;
            mousex = mousePoint.getX() - panelPoint.getX();
            mousey = mousePoint.getY() - panelPoint.getY();

            java.awt.Rectangle bounds = component.getBounds();
            g2.translate(bounds.x, bounds.y);

            if (bounds.contains(mousex, mousey)) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
            } else {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
            }

            component.paint(g2);
            g2.translate(-bounds.x, -bounds.y);
        } catch (Exception e) {

        }

    }

    /**
     * Height 0 in the preferred size has no effect on the overlay, because paintPanTiltZoom sets
     * fixed 32 by 32 bounds.
     */
    private FlatButton createButtonMap(URL url) {

        FlatButton button = new FlatButton();
        button.setIcon(url);
        button.setPreferredSize(new java.awt.Dimension(button.getStringWidth(), 0));
        button.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        // Rollover and selection borders and backgrounds are switched off, so only the alpha from
        // paintComponent marks the hovered button.
        button.getLook().focus = false;
        button.getLook().borderRollover = false;
        button.getLook().borderSelected = false;

        button.getLook().colorBackgroundSelected = null;
        button.getLook().colorBackgroundRollover = null;
        button.revalidate();

        return button;

    }

    /**
     * Each arrow and zoom button repeats while held: press does one step at once, then the timer
     * fires every 100 ms until release. Holding for one second gives about eleven steps.
     */
    private void events() {

        buttonTop.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                moveUp();
                repaint();
                timer = new Timer(100, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        moveUp();
                        repaint();
                    }
                });
                timer.start();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                timer = null;
            }
        });

        buttonBottom.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                moveDown();
                repaint();
                timer = new Timer(100, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        moveDown();
                        repaint();
                    }
                });
                timer.start();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                timer = null;
            }
        });

        buttonLeft.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                moveLeft();
                repaint();
                timer = new Timer(100, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        moveLeft();
                        repaint();
                    }
                });
                timer.start();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                timer = null;
            }
        });

        buttonRight.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                moveRight();
                repaint();
                timer = new Timer(100, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        moveRight();
                        repaint();
                    }
                });
                timer.start();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                timer = null;
            }
        });

        // The centre button uses an action listener, so it acts on a completed click and has no
        // repeat.
        buttonCenter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fit();
            }
        });

        buttonMinus.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                // No repaint follows here, unlike the pan buttons, because minusZoom and plusZoom
                // already repaint.
                minusZoom();
                timer = new Timer(100, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        minusZoom();
                    }
                });
                timer.start();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                timer = null;
            }
        });

        buttonPlus.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                plusZoom();
                timer = new Timer(100, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        plusZoom();
                    }
                });
                timer.start();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (timer != null) {
                    timer.stop();
                }
                timer = null;
            }
        });

    }

    /**
     * Used only by paint to order the rectangle corners, so the selection works whichever way it
     * was drawn.
     */
    private int getMin(int valor1, int valor2) {
        if (valor1 < valor2) {
            return valor1;
        } else {
            return valor2;
        }
    }

    private int getMax(int valor1, int valor2) {
        if (valor1 > valor2) {
            return valor1;
        } else {
            return valor2;
        }
    }

    // =========================================================
    private void fit() {
        currentZoomLevel = 0;
        xOffset = 0;
        yOffset = 0;
        offsetChange = 10;
        repaint();
    }

    private void minusZoom() {
        // Clamped at 0, so zooming out never goes below fit. The pan step shrinks as zoom grows:
        // zoom 0.3 gives about 50 (the cast truncates), zoom 0.05 about 300.
        currentZoomLevel = Math.max(0f, currentZoomLevel - zoomChange);
        offsetChange = currentZoomLevel > 0f ? (int) (15.0f / currentZoomLevel) : 10;
        repaint();
    }

    private void plusZoom() {
        // No upper bound, and offsetChange is not recomputed here, so the pan step stays at its
        // last value until minusZoom or fit runs.
        currentZoomLevel += zoomChange;
        repaint();
    }

    private void moveLeft() {
        // A positive xOffset shifts the picture right, bringing more of its left side into view;
        // moveRight does the opposite, and moveUp and moveDown likewise on y.
        xOffset += offsetChange;
        repaint();
    }

    private void moveRight() {
        xOffset -= offsetChange;
        repaint();
    }

    private void moveUp() {
        yOffset += offsetChange;
        repaint();
    }

    private void moveDown() {
        yOffset -= offsetChange;
        repaint();
    }

    /**
     * Same cleanup as ancestorRemoved; datos is kept, so re-adding the panel decodes the image
     * again.
     */
    public void dispose() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
        if (imagen != null) {
            imagen.flush();
            imagen = null;
        }

    }

    /**
     * One static pool of eight threads shared by every PanelImage for background decoding.
     */
    private static final ExecutorService service = Executors.newFixedThreadPool(8);

}
