/*
 * Abstract base frame that assembles a common shell when constructed: it registers with
 * GuiManager, adds a File menu and a toolbar, both holding Exit, and adds a clock footer refreshed
 * by a one-second timer. Subclasses supply help and edit. Showing goes through startGUI overloads,
 * which queue showGUI, directly or inside a MyRunnable, on the event thread, optionally centred
 * over the frame containing a given component. getConfiguration and setConfiguration save and
 * restore the identifier and bounds, and dispose stops the timer and drops the clock reference.
 */
package art.client.GUI.components.window;

import art.client.GUI.components.MainMenu;
import art.client.GUI.components.PanelReloj;
import art.client.models.Shared;
import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuBar;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.model.transactions.client.ParametersWindow;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.Timer;

public abstract class ArticWindow extends FlatWindow {

    // global variables
    private static final FlatToast toast = new FlatToast();

    // protected attributes
    protected Timer secondTimer = null;
    /**
     * Created in initialise and used again by reloadMenuWindow and grants.
     */
    protected MainMenu menuWindow = null;
    protected FlatMenuBar menuBar = null;
    protected FlatMenu menu = null;

    // private attributes
    private FlatButton buttonExit = null;
    private FlatMenuItem menuExit = null;
    private PanelReloj panelReloj = null;

    // protected attributes
    protected HashMap messages = null;
    protected Locale locale = null;

    // constructors
    public ArticWindow() {
        // creating default Locale variable
        this.locale = Locale.getDefault();

        // calling initialise
        this.initialise();
    }

    /**
     * The locale must be set before initialise runs, because footer hands it to the clock panel.
     */
    public ArticWindow(Locale locale) {
        // setting Locale variable
        this.locale = locale;

        // calling initialise
        this.initialise();
    }

    /**
     * Steps run in this order: the clock panel is built by footer before the timer is started, and
     * timer() also checks for a null clock, so no tick can reach an unbuilt panel.
     */
    private void initialise() {
        // registering GUI
        GuiManager.addWindow(this);

        // setting default close operation (dispose)
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // initialising timer
        this.secondTimer = new Timer(1000, e -> EventQueue.invokeLater(() -> this.timer()));

        // initialising menu
        this.menuWindow();

        // initialising menu bar
        this.menuBar();

        // initialising menu buttons
        this.menuButtons();

        // initialising footer.
        this.footer();

        // starting timer
        this.secondTimer.start();
    }

    private void menuWindow() {
        // creating button menu
        this.menuWindow = new MainMenu(this);
        this.menuWindow.revalidate();
        this.setMenuWindow(menuWindow);
    }

    /**
     * Exit is added first and then followed by a separator, so any item later added to the
     * protected menu field appears below that separator.
     */
    private void menuBar() {
        // variables
        this.menuBar = new FlatMenuBar();

        // creating File menu
        this.menu = new FlatMenu();
        this.menu.setText(Shared.getMessage("&File"));

        // creating exit item menu
        this.menuExit = new FlatMenuItem();
        this.menuExit.setText(Shared.getMessage("E&xit"));
        this.menuExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                // Dispatching WINDOW_CLOSING makes Exit take the same path as the title-bar close
                // button, including any window listeners and the DISPOSE_ON_CLOSE behaviour set in
                // initialise.
                dispatchEvent(new WindowEvent(ArticWindow.this, WindowEvent.WINDOW_CLOSING));
            }
        });

        this.menu.add(this.menuExit);
        this.menu.addSeparator();

        // adding menu to menu bar
        this.menuBar.add(this.menu);

        // adding menu bar to window
        this.setMenuBar(this.menuBar);
    }

    private void menuButtons() {
        // variables
        JToolBar toolbar = new JToolBar();

        // The toolbar is installed first, and the Exit button is then added through addButtonMenu.
        this.setMenuButtons(toolbar);

        // creating exit button menu
        this.buttonExit = new FlatButton(Shared.getMessage("E&xit"));
        this.buttonExit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/exit10.png"));
        this.buttonExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                // Same closing path as the File menu Exit item.
                dispatchEvent(new WindowEvent(ArticWindow.this, WindowEvent.WINDOW_CLOSING));
            }
        });
        this.addButtonMenu(this.buttonExit);
    }

    private void footer() {
        // creating clock panel
        panelReloj = new PanelReloj(this, this.locale);
        this.setFooter(panelReloj, new Dimension(24, 24));
    }

    /**
     * Returns the identifier and current bounds. Without an identifier, a new one is made from the
     * class name and the current milliseconds but is not stored, so two such calls return
     * different identifiers.
     */
    public ParametersWindow getConfiguration() {
        // return value
        ParametersWindow pw = new ParametersWindow();

        // return window identifier
        if (this.identifier != null && !this.identifier.isEmpty()) {
            pw.identifier = this.identifier;
        } else {
            pw.identifier = this.getClass().getName() + "." + System.currentTimeMillis();
        }

        // returning parameters
        pw.x = this.getX();
        pw.y = this.getY();
        pw.w = this.getWidth();
        pw.h = this.getHeight();

        // return return value
        return pw;
    }

    /**
     * The identifier is copied as given, including null or empty, and location and size are
     * applied directly with no check against the screen.
     */
    public void setConfiguration(ParametersWindow pw) {
        // set window identifier
        this.identifier = pw.identifier;

        // set location
        this.setLocation(pw.x, pw.y);

        // set size
        this.setSize(pw.w, pw.h);
    }

    /**
     * Refreshes the clock labels first and then the main menu, each only if it exists.
     */
    public void reload() {
        // update all labels
        if (this.panelReloj != null) {
            this.panelReloj.reload();
        }

        // update menu
        this.reloadMenuWindow();
    }

    public void reloadMenuWindow() {
        if (this.menuWindow != null) {
            this.menuWindow.reload();
        }
    }

    @Override
    public void grants() {
        // Both grant calls share one try, so an exception in the clock's grants skips the menu's
        // grants, and every exception is discarded without a message.
        try {
            // call grants method of panel clock
            this.panelReloj.grants(Shared.model.currentSession);

            // call grants method of the menu
            this.menuWindow.grants();
        } catch (Exception e) {
        }
    }

    public abstract void help();

    /**
     * Called once per second through the timer; the clock is updated only while the window is
     * showing.
     */
    public void timer() {
        if (this.isShowing() && this.panelReloj != null) {
            // refreshing the clock
            this.panelReloj.timer();
        }
    }

    public abstract void edit(boolean editable);

    // check if window has extra permissions allowed
    private boolean windowHasPermissions() {
        // check and return permission to be visited
        // if the instance is not managed by permissions it can be visited by default
        if (this instanceof IPermission) {
            // check if user has permissions to visit the window
            boolean permission = IPermission.class.cast(this).visitable();

            // if user doesn't have permissions, show message
            if (!permission) {
                // The denial toast goes to whichever window currently has focus, which need not be
                // this one.
                toast.show(FocusManager.getCurrentManager().getActiveWindow(),
                        Shared.getMessage("Current session doesn't have permissions for that feature"),
                        (byte) 1);
            }

            // return permission to visit
            return permission;
        }
        // return true
        return true;
    }

    /**
     * Uses the pointer-based showGUI, so position and size come from the mouse location.
     */
    public void startGUI() {
        // Showing is queued to run later on the event thread, so this call returns before the
        // window is visible.
        EventQueue.invokeLater(() -> this.showGUI(true));
    }

    /**
     * Component overloads look up the enclosing JFrame now, on the calling thread, and compute the
     * centred position later, when MyRunnable runs on the event thread.
     */
    public void startGUI(Component component, int x, int y, int w, int h, boolean resizable,
            boolean automaticSystemLocation) {
        EventQueue.invokeLater(new MyRunnable(component, x, y, w, h, resizable, automaticSystemLocation));
    }

    public void startGUI(Component component, int x, int y, int w, int h, boolean resizable,
            boolean automaticSystemLocation, boolean visible) {
        EventQueue.invokeLater(new MyRunnable(component, x, y, w, h, resizable, automaticSystemLocation, visible));
    }

    public void startGUI(Component component, int x, int y, int w, int h, boolean resizable,
            boolean automaticSystemLocation, boolean visible, int extendedState) {
        EventQueue.invokeLater(new MyRunnable(component, x, y, w, h, resizable, automaticSystemLocation, visible,
                extendedState));
    }

    /**
     * Overloads without a component pass null, so no parent frame is found and the given x and y
     * are used unchanged.
     */
    public void startGUI(int x, int y, int w, int h, boolean resizable, boolean automaticSystemLocation) {
        EventQueue.invokeLater(new MyRunnable(null, x, y, w, h, resizable, automaticSystemLocation));
    }

    public void startGUI(int x, int y, int w, int h, boolean resizable, boolean automaticSystemLocation,
            boolean visible) {
        EventQueue.invokeLater(new MyRunnable(null, x, y, w, h, resizable, automaticSystemLocation, visible));
    }

    public void startGUI(int x, int y, int w, int h, boolean resizable, boolean automaticSystemLocation,
            boolean visible, int extendedState) {
        EventQueue.invokeLater(
                new MyRunnable(null, x, y, w, h, resizable, automaticSystemLocation, visible, extendedState));
    }

    /**
     * Defaults to visible with JFrame.NORMAL state.
     */
    public void showGUI(int x, int y, int w, int h, boolean resizable, boolean automaticSystemLocation) {
        showGUI(x, y, w, h, resizable, automaticSystemLocation, true, JFrame.NORMAL);
    }

    public void showGUI(int x, int y, int w, int h, boolean resizable, boolean automaticSystemLocation,
            boolean visible) {
        showGUI(x, y, w, h, resizable, automaticSystemLocation, visible, JFrame.NORMAL);
    }

    public void showGUI(int x, int y, int w, int h, boolean resizable, boolean automaticSystemLocation,
            boolean visible, int extendedState) {
        // set size
        this.setPreferredSize(new Dimension(w, h));
        this.setResizable(resizable);

        // set screen location
        if (automaticSystemLocation) {
            // AWT throws IllegalComponentStateException when platform placement is enabled on a
            // window that is already showing, so a showing window is moved to 125,125 instead.
            if (!this.isShowing()) {
                this.setLocationByPlatform(true);
            } else {
                this.setLocation(125, 125);
            }
        } else {
            // Only y is clamped: y = -30 places the top edge at 0, while a negative x is kept.
            this.setLocation(x, Math.max(0, y));
        }

        try {
            // limit maximized bounds to the screen minus the task bar
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int taskBarSize = Toolkit.getDefaultToolkit().getScreenInsets(this.getGraphicsConfiguration()).bottom;
            // For a 1920x1080 default screen with a 40-pixel bottom inset, the maximised bounds
            // become 0,0,1920,1040; left, right and top insets are not subtracted.
            this.setMaximizedBounds(new Rectangle(0, 0, screenSize.width, screenSize.height - taskBarSize));

            // show GUI
            this.setExtendedState(extendedState);
            // The extended state is applied before pack and setVisible; any exception is only
            // printed, so the window may stay hidden.
            this.pack();
            this.setVisible(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the window at the mouse pointer and sizes it so it reaches the right and bottom edges
     * of the default screen.
     */
    public void showGUI(boolean automaticSystemLocation) {
        // get the current position of mouse (used to pop the GUI near the mouse)
        PointerInfo pointerInfo = MouseInfo.getPointerInfo();

        // get the reference to screen
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

        // set position according to mouse pointer
        int x = (int) pointerInfo.getLocation().getX();
        int y = (int) pointerInfo.getLocation().getY();

        // get screen size
        int screenWidth = gd.getDisplayMode().getWidth();
        int screenHeight = gd.getDisplayMode().getHeight();

        // get window size
        int w = screenWidth - x % screenWidth;
        // With a 1920x1080 display and the pointer at 500,300, w = 1420 and h = 780; the modulo
        // folds coordinates from a screen to the right, so x = 2420 also gives 1420.
        int h = screenHeight - y % screenHeight;

        // set screen location
        if (automaticSystemLocation) {
            this.setLocationByPlatform(true);
        } else {
            this.setLocation(x, y);
        }

        // set size
        this.setPreferredSize(new Dimension(w, h));

        // show GUI
        this.setResizable(true);
        // Unlike the parameterised showGUI, this path always makes the window resizable and
        // visible, and it sets neither maximised bounds nor an extended state.
        this.pack();
        this.setVisible(true);
    }

    /**
     * Holds the show parameters until run executes on the event thread, where it replaces x and y
     * when a parent frame was found.
     */
    private class MyRunnable implements Runnable {

        private int x;
        private int y;
        private int w;
        private int h;
        private JFrame jFrame;
        private boolean resizable;
        private boolean automaticSystemLocation;
        private boolean visible;
        private int extendedState = JFrame.NORMAL;

        public MyRunnable(Component component, int x, int y, int w, int h, boolean resizable,
                boolean automaticSystemLocation) {
            this(component, x, y, w, h, resizable, automaticSystemLocation, true, JFrame.NORMAL);
        }

        public MyRunnable(Component component, int x, int y, int w, int h, boolean resizable,
                boolean automaticSystemLocation, boolean visible) {
            this(component, x, y, w, h, resizable, automaticSystemLocation, visible, JFrame.NORMAL);
        }

        public MyRunnable(Component component, int x, int y, int w, int h, boolean resizable,
                boolean automaticSystemLocation, boolean visible, int extendedState) {
            // initialize jFrame
            this.jFrame = getJFrame(component);

            // initialize position and dimension of new jFrame
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;

            // initialize properties
            this.resizable = resizable;
            this.automaticSystemLocation = automaticSystemLocation;
            this.visible = visible;
            this.extendedState = extendedState;
        }

        @Override
        public void run() {
            // ignore original location if parent is not null
            if (this.jFrame != null) {
                // Centres over the parent frame: a parent at x 100 with width 1000 and w 400 gives
                // x = 100 + 300 = 400. A window wider than its parent gets an x left of the
                // parent, and showGUI ignores these values when automaticSystemLocation is true.
                this.x = jFrame.getX() + (jFrame.getWidth() - this.w) / 2;
                this.y = jFrame.getY() + (jFrame.getHeight() - this.h) / 2;
            }

            // show GUI
            ArticWindow.this.showGUI(x, y, w, h, resizable, automaticSystemLocation, visible, this.extendedState);
        }

        /**
         * Walks up the parent chain until a JFrame is found. A null component, or reaching the top
         * of a chain with no frame, throws NullPointerException, which is caught and turned into
         * null.
         */
        private JFrame getJFrame(Component component) {
            try {
                if (component instanceof JFrame) {
                    return (JFrame) component;
                }
                return getJFrame(component.getParent());
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    public void dispose() {
        // The timer is stopped after the frame is disposed, so no later tick queues timer() for
        // this window; the timer and clock references are then dropped.
        super.dispose();

        // stop timers
        if (this.secondTimer != null) {
            this.secondTimer.stop();
        }

        // releasing references
        this.secondTimer = null;
        this.panelReloj = null;

        // System.gc only requests a collection; the JVM may ignore it.
        try {
            // calling Garbage collector
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty FlatPanel with the given preferred width and height for use as a spacer.
     */
    public static JPanel getPanelSeparator(int width, int height) {
        // create panel and set size
        FlatPanel flatPanel = new FlatPanel();
        flatPanel.setPreferredSize(new Dimension(width, height));

        // return value
        return flatPanel;
    }

    /**
     * The panel must already use BorderLayout. That layout takes only the preferred height of
     * NORTH and SOUTH and only the preferred width of EAST and WEST. So with insets 5,10,5,10
     * (top, left, bottom, right) the north strip is 10 tall, the south 10 tall, the east 10 wide
     * and the west 10 wide.
     */
    public static void setPanelMargins(FlatPanel panel, Insets insets) {
        // add margins
        panel.add(getPanelSeparator(insets.top, insets.left), BorderLayout.NORTH);
        panel.add(getPanelSeparator(insets.bottom, insets.right), BorderLayout.SOUTH);
        panel.add(getPanelSeparator(insets.right, insets.bottom), BorderLayout.EAST);
        panel.add(getPanelSeparator(insets.left, insets.top), BorderLayout.WEST);
    }
}
