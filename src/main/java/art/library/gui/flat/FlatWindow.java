/*
 * An undecorated Swing frame that draws its own title bar, border, window buttons, menu strip,
 * toolbar and footer, and handles moving, edge resizing and screen-edge snapping itself. The
 * constructor builds the panel tree, installs the bar buttons and listeners, and then calls the
 * overridden revalidate. On its first call, revalidate loads the Look from FlatGUI.lookDesign; on
 * each call it applies colors and button bounds. A press on the frame records a resize zone that
 * later drags apply, while the Title inner class moves the window when dragged. Window activation
 * switches every bar button and the border between enabled and disabled colors. The GenericButton
 * subclasses share the outer Look and repaint from their mouse flags, and GenericButton also shows
 * numbered overlay dialogs when the left and right mouse buttons are held together.
 */
package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Design window.
 *
 */
public class FlatWindow extends JFrame implements MouseListener, MouseMotionListener {

    /**
     * Identificador de la ventana.
     */
    public String identifier;

    /**
     * Apariencia de la ventana.
     */
    private Look look = null;
    /**
     * Campos globales.
     */
    private Data data = null;
    /**
     * Ventana.
     */
    private JFrame window = null;
    /**
     * Menu de ventana.
     */
    private FlatPopupMenu menuWindow = null;
    /**
     * Menu de estructura.
     */
    private FlatMenuBar menuBar = null;
    /**
     * Menu de botones.
     */
    private JToolBar menuButtons = null;
    /**
     * Ver el boton de cerrar.
     */
    private boolean closeButtonVisible = true;
    /**
     * Ver el boton de maximizar.
     */
    private boolean maximizeButtonVisible = true;
    /**
     * Ver el boton de minimizar.
     */
    private boolean minimizeButtonVisible = true;
    /**
     * Contenido.
     */
    private JPanel content = null;
    /**
     * Panel de barra de ventana.
     */
    private javax.swing.JPanel jPanelBar;
    /**
     * Panel de botones de ventana.
     */
    private javax.swing.JPanel jPanelButtons;
    /**
     * Panel de contenedor de contenido, barra y pie de ventana.
     */
    private javax.swing.JPanel jPanelContainer;
    /**
     * Panel de contenido.
     */
    private javax.swing.JPanel jPanelContent;
    /**
     * Panel de pie de ventana.
     */
    private javax.swing.JPanel jPanelFooter;
    /**
     * Panel de icono de ventana.
     */
    private javax.swing.JPanel jPanelIcon;
    /**
     * Panel de menu establecido de ventana.
     */
    private javax.swing.JPanel jPanelMenu;
    /**
     * Panel de estructura establecido de ventana.
     */
    private javax.swing.JPanel jPanelMenuBar;
    /**
     * Panel de estructura de ventana.
     */
    private javax.swing.JPanel jPanelMenuBarText;
    /**
     * Panel de texto de ventana.
     */
    private javax.swing.JPanel jPanelText;
    /**
     * Panel de titulo de ventana.
     */
    private javax.swing.JPanel jPanelTitle;
    /**
     * Boton de cerrar.
     */
    private CloseButton closeButton = new CloseButton(this);
    /**
     * Boton de maximizar.
     */
    private MaximizeButton maximizeButton = new MaximizeButton(this);
    /**
     * Boton de minimizar.
     */
    private MinimizeButton minimizeButton = new MinimizeButton(this);
    /**
     * Boton de menu de ventana.
     */
    private MenuButton menuButton = new MenuButton(this);
    /**
     * Boton de icono.
     */
    private IconButton iconButton = new IconButton(this);
    /**
     * Indicador de actividad de componente.
     */
    private boolean active = false;
    /**
     * Indicador de diseño automático de ventana.
     */
    private boolean autoLayout = true;
    /**
     * indicador de maximizar.
     */
    private boolean fullMaximize, leftMaximize, rightMazimize;
    /**
     * indicador de presion con el mouse - para la maximalización.
     */
    private boolean mousePressed = false;
    /**
     * maximizado.
     */
    private boolean maximized = false;
    /**
     * tamaño anterior de la ventana.
     */
    private Dimension previousSize = null;
    /**
     * previsualizacion de la maximizacion.
     */
    private FlatMaximizeEventPreview maximizePreview = null;
    /**
     * Its showing told to its component listeners, until it is hidden.
     */
    private volatile boolean shown = false;

    /**
     * FlatWindow: Constructor.
     */
    public FlatWindow() {
        // Must run before initComponents, because its pack() makes the frame displayable and
        // undecoration can no longer be changed after that; without it the platform title bar
        // would appear above the drawn one.
        setUndecorated(true);
        // Builds and nests every panel before initialise adds the buttons into jPanelButtons,
        // jPanelMenu, jPanelText and jPanelIcon; swapping these two calls would hit null panels.
        initComponents();
        setLocationRelativeTo(null);
        // The frame listens to its own mouse events so that a press near an edge picks a resize
        // zone and the following drags resize the window.
        addMouseListener(this);
        addMouseMotionListener(this);
        // window is an alias of this used by the inner buttons; data is created next because Title
        // is stored in it and initialise and revalidate read data.title and data.h.
        window = this;
        data = new Data();
        data.title = new Title(this);
        // After initialise, revalidate runs the override below, which creates the Look on its
        // first call; setMenuBar, setMenuButtons, setFooter and setIcon read look, so they only
        // work once the constructor has returned.
        initialise();
        revalidate();
        // Class name plus the current millisecond, so two windows of the same class built within
        // the same millisecond get equal identifiers.
        identifier = window.getClass().getName() + "." + System.currentTimeMillis();
    }

    /**
     * FlatWindow: Constructor de ventana con un titulo.
     *
     * @param title Titulo.
     */
    public FlatWindow(String title) {
        // this() has to finish first so that data.title exists when setTitle forwards the text to
        // it.
        this();
        setTitle(title);
    }

    /**
     * Whether its showing has been told to its component listeners (a content built in the
     * background may come after it).
     */
    public boolean isShown() {
        // shown is volatile because the component listener writes it on the event thread while a
        // background builder of content may read it from another thread.
        return shown;
    }

    /**
     * Obtener si la ventana esta activa.
     *
     * @return Código boolean.
     */
    public boolean isWindowActive() {
        // Reflects the last windowActivated or windowDeactivated event; it starts false until the
        // first activation.
        return active;
    }

    /**
     * Ocultar barra de ventana.
     */
    public void hidePanelBar() {
        // Hides the whole title row, including the icon, menu button, title and window buttons, so
        // the title-drag move and the bar buttons are unavailable until it is shown again.
        jPanelBar.setVisible(false);
    }

    /**
     * Ocultar barra establecida.
     */
    public void hidePanelMenuBar() {
        jPanelMenuBar.setVisible(false);
    }

    /**
     * Ocultar barra de botones.
     */
    public void hideMenuButtons() {
        // 24 pixels leaves room for the menu bar row only; showMenuButtons puts back 56 for both
        // rows.
        jPanelMenuBar.setPreferredSize(new Dimension(24, 24));
        menuButtons.setVisible(false);
    }

    /**
     * Ocultar menu de ventana establecido.
     */
    public void hideMenuWindow() {
        jPanelMenu.setVisible(false);
    }

    /**
     * Ocultar pie de ventana.
     */
    public void hidePanelFooter() {
        jPanelFooter.setVisible(false);
    }

    /**
     * Ocultar icono de ventana.
     */
    public void hidePanelIcon() {
        jPanelIcon.setVisible(false);
    }

    /**
     * Ocultar botones de ventana.
     *
     * @param showMin Mostrar minimizar.
     * @param showMax Mostrar maximizar.
     * @param showClose Mostrar cerrar.
     */
    public void hidePanelButtons(boolean showMin, boolean showMax, boolean showClose) {
        // Runs later on the event thread, so the visibility flags are still unchanged when this
        // method returns. Visible buttons are packed from x = 0 in the order minimize, maximize,
        // close, each 40 wide. For example, with minimize hidden, maximize is placed at 0, close
        // at 40, and the panel width becomes 80.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int countXBounds = 0;
                if (showMin) {
                    minimizeButton.setBounds(countXBounds, 0, 40, data.h);
                    countXBounds += 40;
                }
                minimizeButton.setVisible(showMin);
                minimizeButtonVisible = showMin;
                if (showMax) {
                    maximizeButton.setBounds(countXBounds, 0, 40, data.h);
                    countXBounds += 40;
                }
                maximizeButton.setVisible(showMax);
                maximizeButtonVisible = showMax;
                if (showClose) {
                    closeButton.setBounds(countXBounds, 0, 40, data.h);
                    countXBounds += 40;
                }
                closeButton.setVisible(showClose);
                closeButtonVisible = showClose;
                // The panel sits in the EAST of a BorderLayout, which uses its preferred width, so
                // the width of 40 times the visible button count shrinks the right side of the
                // bar; 0 when all three are hidden.
                jPanelButtons.setMinimumSize(new Dimension(countXBounds, 30));
                jPanelButtons.setPreferredSize(new Dimension(countXBounds, 30));
            }
        });

    }

    /**
     * Mostrar barra de ventana.
     */
    public void showPanelBar() {
        jPanelBar.setVisible(true);
    }

    /**
     * Mostrar barra establecida.
     */
    public void showPanelMenuBar() {
        jPanelMenuBar.setVisible(true);
    }

    /**
     * Mostar barra de botones.
     */
    public void showMenuButtons() {
        // 56 allows for a 24-pixel menu bar row above the toolbar row.
        jPanelMenuBar.setPreferredSize(new Dimension(24, 56));
        menuButtons.setVisible(true);
    }

    /**
     * Mostrar menu de ventana establecido.
     */
    public void showMenuWindow() {
        jPanelMenu.setVisible(true);
    }

    /**
     * Mostrar pie de ventana.
     */
    public void showPanelFooter() {
        jPanelFooter.setVisible(true);
    }

    /**
     * Mostrar icono de ventana.
     */
    public void showPanelIcon() {
        jPanelIcon.setVisible(true);
    }

    /**
     * Establecer un icono.
     *
     * @param path Ruta del icono.
     */
    public void setIcon(String path) {
        try {
            // The frame's own icon comes from ImageIcon, while iconButton builds its tinted
            // copies; an exception in either step is swallowed, leaving whatever was set before it
            // in place.
            super.setIconImage(new ImageIcon(path).getImage());
            iconButton.setIcono(path);
        } catch (Exception e) {
        }
    }

    /**
     * Establecer un icono.
     *
     * @param url Direccion del icono.
     */
    public void setIcon(URL url) {
        try {
            super.setIconImage(new ImageIcon(url).getImage());
            iconButton.setIcono(url);
        } catch (Exception e) {
        }
    }

    /**
     * Establecer un titulo a la ventana.
     *
     * @param Title Titulo.
     */
    @Override
    public void setTitle(String Title) {
        // Title keeps its own copy because it paints the text itself, and super.setTitle keeps the
        // Frame title property in step.
        data.title.setTitle(Title);
        super.setTitle(Title);
    }

    /**
     * Establecer un menu de ventana.
     *
     * @param Menu Menu de ventana.
     */
    public void setMenuWindow(FlatPopupMenu Menu) {
        // MenuButton shows this popup on release; while it is null, clicking the menu button does
        // nothing.
        menuWindow = Menu;
    }

    /**
     * Establecer una barra de estructura de menu.
     *
     * @param menuBar Barra de estructura de menu.
     */
    public void setMenuBar(FlatMenuBar menuBar) {
        // Each of setMenuBar and setMenuButtons picks the strip height from whether the other is
        // already set, so call order matters: toolbar first then menu bar gives 56, while menu bar
        // first then toolbar gives 64. Needs look, so it can only be used after construction.
        this.menuBar = menuBar;
        this.menuBar.setOpaque(true);
        this.menuBar.setBackground(look.colorMenuBackground);
        if (menuButtons == null) {
            jPanelMenuBar.setPreferredSize(new Dimension(24, 24));
        } else {
            jPanelMenuBar.setPreferredSize(new Dimension(24, 56));
        }
        jPanelMenuBarText.setPreferredSize(new Dimension(24, 24));
        menuBar.setBorder(null);
        // Two stacked 1-pixel bottom lines, white outside and the lightened border color inside,
        // form a 2-pixel double rule under the menu bar.
        Border border1 = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.WHITE);
        Border border2 = BorderFactory.createMatteBorder(0, 0, 1, 0, look.colorBorderEnabled.brighter().brighter());
        jPanelMenuBarText.setBorder(new CompoundBorder(border1, border2));
        // jPanelMenuBarText sits in the NORTH of jPanelMenuBar, so the menu bar stays above the
        // toolbar that setMenuButtons puts in the CENTER.
        jPanelMenuBarText.add(menuBar, BorderLayout.CENTER);
    }

    /**
     * Establecer una barra de botones.
     *
     * @param menu Barra de botones.
     */
    public void setMenuButtons(JToolBar menu) {
        // menuButtons stays null until this call, and existsComponent, the add, remove and
        // separator methods, hideMenuButtons and showMenuButtons all dereference it, so the
        // toolbar must be set before any of them is used.
        menuButtons = menu;
        menuButtons.setFloatable(false);
        menuButtons.setBorder(null);
        Border border1 = BorderFactory.createMatteBorder(0, 0, 1, 0, look.colorBorderEnabled.brighter());
        Border border2 = BorderFactory.createMatteBorder(0, 0, 1, 0, look.colorBorderEnabled.brighter().brighter());
        jPanelMenuBar.setBorder(new CompoundBorder(border1, border2));
        if (menuBar == null) {
            // 36 fits the 32-pixel toolbar rows alone; 64 is used when a menu bar is already
            // present above it.
            jPanelMenuBar.setPreferredSize(new Dimension(24, 36));
        } else {
            jPanelMenuBar.setPreferredSize(new Dimension(24, 64));
        }
        menuButtons.setOpaque(true);
        menuButtons.setBackground(look.colorMenuBackground);
        // A fixed 4×32 label becomes the first toolbar child as a leading gap; it is not a
        // FlatPanel, so the separator rules never treat it as a separator.
        JLabel Label = new JLabel();
        Label.setPreferredSize(new Dimension(4, 32));
        Label.setMinimumSize(new Dimension(4, 32));
        Label.setMaximumSize(new Dimension(4, 32));
        menuButtons.add(Label);
        jPanelMenuBar.add(menuButtons, BorderLayout.CENTER);
    }

    /**
     * Establecer componente de pie de ventana y su tamaño.
     *
     * @param Footer Componente.
     * @param Dimension Tamaño.
     */
    public void setFooter(JComponent Footer, Dimension Dimension) {
        // Top border of two 1-pixel lines in two lightened shades of the border color. The footer
        // has a 0×0 preferred size from initComponents, so it takes no space until this sets one.
        Border Border1 = BorderFactory.createMatteBorder(1, 0, 0, 0, look.colorBorderEnabled.brighter().brighter());
        Border Border2 = BorderFactory.createMatteBorder(1, 0, 0, 0, look.colorBorderEnabled.brighter());
        jPanelFooter.setBorder(new CompoundBorder(Border1, Border2));
        jPanelFooter.setPreferredSize(Dimension);
        // Setting the layout here means each call adds another child at CENTER; BorderLayout then
        // lays out only the most recently added one.
        jPanelFooter.setLayout(new BorderLayout());
        jPanelFooter.add(Footer, BorderLayout.CENTER);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setResizable(boolean resizable) {
        // Turning resizing off also clears maximizeButtonVisible, but turning it back on does not
        // restore it. The button row is then laid out again, on the event thread, with the current
        // three flags.
        super.setResizable(resizable);
        if (!resizable) {
            maximizeButtonVisible = false;
        }
        this.hidePanelButtons(minimizeButtonVisible, maximizeButtonVisible, closeButtonVisible);
    }

    /**
     * FlatWindow: Cargar datos personalizados.
     */
    public void grants() {
    }

    /**
     * Deshabilitar el diseño automatico de ventana.
     */
    public void disableAutoLayout() {
        // Makes the componentMoved snapping listener return at once; nothing in this class sets
        // autoLayout back to true.
        autoLayout = false;
    }

    /**
     * Obtener menu de ventana.
     *
     * @return Menu de ventana.
     */
    public FlatPopupMenu getMenuWindow() {
        return menuWindow;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JMenuBar getJMenuBar() {
        // Hands back the FlatMenuBar set by setMenuBar rather than a menu bar installed through
        // JFrame, so this is null until setMenuBar is called.
        return menuBar;
    }

    /**
     * Obtener barra de estructura de ventana.
     *
     * @return Barra de estructura.
     */
    public FlatMenuBar getFlatMenuBar() {
        return menuBar;
    }

    /**
     * Obtener barra de botones.
     *
     * @return Botones.
     */
    public JToolBar getMenuButtons() {
        return menuButtons;
    }

    /**
     * Obtener situacion de componente en la barra de botones.
     *
     * @param component Buscar un componente.
     * @return false: No existe, true: existe.
     */
    public boolean existsComponent(Component component) {
        // Identity comparison against direct toolbar children only; a component nested inside a
        // child panel is not found.
        for (Component c : menuButtons.getComponents()) {
            if (component == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Agregar un boton a la barra de botones.
     *
     * @param FlatButtons Boton.
     */
    public void addButtonMenu(FlatButton... FlatButtons) {
        // Each button not already in the toolbar is restyled flat with the toolbar's background
        // and given a height of 32; a button already present is skipped and keeps its current
        // style. Separator cleanup runs even when the array is null or empty.
        if (FlatButtons != null && FlatButtons.length > 0) {
            for (FlatButton FlatButton : FlatButtons) {
                if (!existsComponent(FlatButton)) {
                    FlatButton.getLook().border = false;
                    FlatButton.getLook().borderRollover = true;
                    FlatButton.getLook().borderSelected = true;
                    FlatButton.getLook().colorBackground = menuButtons.getBackground();
                    FlatButton.getLook().opaque = true;
                    FlatButton.getLook().focus = false;
                    FlatButton.setPreferredSize(new Dimension(FlatButton.getPreferredSize().width, 32));
                    // getPreferredSize now returns the width just set, so the maximum is 8 pixels
                    // wider; for example, a 60-wide button becomes 60×32 preferred and 68×32
                    // maximum.
                    FlatButton.setMaximumSize(new Dimension(FlatButton.getPreferredSize().width + 8, 32));
                    FlatButton.revalidate();
                    menuButtons.add(FlatButton);
                }
            }
            menuButtons.repaint();
        }
        removeRepeatedSeparators();
    }

    /**
     * Agregar un boton a la barra de botones.
     *
     * @param FlatToggleButtons Boton.
     */
    public void addButtonMenu(FlatToggleButton... FlatToggleButtons) {
        // Same styling and duplicate rule as the FlatButton overload, applied to toggle buttons.
        if (FlatToggleButtons != null && FlatToggleButtons.length > 0) {
            for (FlatToggleButton FlatToggleButton : FlatToggleButtons) {
                if (!existsComponent(FlatToggleButton)) {
                    FlatToggleButton.getLook().border = false;
                    FlatToggleButton.getLook().borderRollover = true;
                    FlatToggleButton.getLook().borderSelected = true;
                    FlatToggleButton.getLook().colorBackground = menuButtons.getBackground();
                    FlatToggleButton.getLook().opaque = true;
                    FlatToggleButton.getLook().focus = false;
                    FlatToggleButton.setPreferredSize(new Dimension(FlatToggleButton.getPreferredSize().width, 32));
                    FlatToggleButton.setMaximumSize(new Dimension(FlatToggleButton.getPreferredSize().width + 8, 32));
                    FlatToggleButton.revalidate();
                    menuButtons.add(FlatToggleButton);
                }
            }
            menuButtons.repaint();
        }
        removeRepeatedSeparators();
    }

    /**
     * Añadir un separador a la barra de botones. Si existe un separador anterior, su funcionalidad es ignorada.
     */
    public void addButtonSeparator() {
        // The separator is 10 wide: 4-pixel empty margins on each side of a 2-pixel raised line
        // inside it.
        FlatPanel separator = new FlatPanel();
        FlatPanel line = new FlatPanel();
        line.setPreferredSize(new Dimension(2, 32));
        line.setRaisedBorder(0, 1, 0, 1);
        separator.setBorder(new EmptyBorder(0, 4, 0, 4));
        separator.setLayout(new BorderLayout());
        separator.setPreferredSize(new Dimension(10, 32));
        separator.setMinimumSize(new Dimension(10, 32));
        separator.setMaximumSize(new Dimension(10, 32));
        separator.add(line);
        try {
            // A new separator is dropped when the last child is already a FlatPanel, which
            // includes a transparent spacer. An exception from the lookup is ignored and the
            // separator is added. No cleanup runs here, so a trailing separator survives until the
            // next add or remove call removes it as trailing.
            if (menuButtons.getComponentAtIndex(menuButtons.getComponentCount() - 1) instanceof FlatPanel) {
                return;
            }
        } catch (Exception e) {
        }
        menuButtons.add(separator);
    }

    /**
     * Agregar como espaciador un panel transparente.
     *
     * @param Size Tamaño del panel.
     */
    public void addTransparentSeparator(int Size) {
        // A plain FlatPanel of the given width and height 32 with no line; it follows the same
        // rule of being skipped after another FlatPanel.
        FlatPanel separator = new FlatPanel();
        separator.setPreferredSize(new Dimension(Size, 32));
        separator.setMinimumSize(new Dimension(Size, 32));
        separator.setMaximumSize(new Dimension(Size, 32));
        try {
            if (menuButtons.getComponentAtIndex(menuButtons.getComponentCount() - 1) instanceof FlatPanel) {
                return;
            }
        } catch (Exception e) {
        }
        menuButtons.add(separator);
    }

    /**
     * Agregar un componente a la barra de botones.
     *
     * @param Components Componentes.
     */
    public void addComponent(Component... Components) {
        // Unlike addButtonMenu, components are added as they are, with no restyling or size
        // change; instances already present are skipped.
        if (Components != null && Components.length > 0) {
            for (Component Component : Components) {
                if (!existsComponent(Component)) {
                    menuButtons.add(Component);
                }
            }
            menuButtons.repaint();
        }
        removeRepeatedSeparators();
    }

    /**
     * Eliminar un componente de la barra de menu.
     *
     * @param Component Componentes.
     */
    public void removeComponentMenu(Component... Component) {
        // Removing a component that is not a toolbar child has no effect, and any exception is
        // ignored per component. The cleanup that follows removes a separator left doubled or at
        // the end.
        for (Component component : Component) {
            try {
                menuButtons.remove(component);
            } catch (Exception e) {
            }
        }
        removeRepeatedSeparators();
    }

    /**
     * Remover separadores repetidos.
     */
    public void removeRepeatedSeparators() {
        // Removals are collected first and applied after the scan, so the indices read during the
        // scan stay valid. A FlatPanel followed by another FlatPanel is dropped, keeping the later
        // one, and a FlatPanel in the last position is dropped. For example, [label, A, sep, sep,
        // B, sep] becomes [label, A, sep, B]. Visibility is not considered.
        List<Component> lremove = new ArrayList<>();
        for (int i = 0; i < menuButtons.getComponentCount(); i++) {
            if (i < menuButtons.getComponentCount() - 1) {
                if (menuButtons.getComponentAtIndex(i) instanceof FlatPanel && menuButtons.getComponentAtIndex(i + 1) instanceof FlatPanel) {
                    lremove.add(menuButtons.getComponentAtIndex(i));
                }
            } else if (menuButtons.getComponentAtIndex(i) instanceof FlatPanel) {
                lremove.add(menuButtons.getComponentAtIndex(i));
            }
        }
        for (Component comp : lremove) {
            menuButtons.remove(comp);
        }
        menuButtons.repaint();
    }

    /**
     * Mostrar componentes del menu y su separador anterior.
     *
     * @param Components Componentes.
     */
    public void showComponentMenu(Component... Components) {
        // getComponentIndex gives -1 for a component outside the toolbar; such a component is
        // still made visible, but no separator is touched. Only the FlatPanel directly before each
        // component is shown with it.
        for (int i = 0; i < Components.length; i++) {
            try {
                int index = menuButtons.getComponentIndex(Components[i]);
                Components[i].setVisible(true);
                if (index > 0 && menuButtons.getComponentAtIndex(index - 1) instanceof FlatPanel) {
                    menuButtons.getComponentAtIndex(index - 1).setVisible(true);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Ocultar componentes del menu y su separador anterior.
     *
     * @param Components Componentes.
     */
    public void hideComponentMenu(Component... Components) {
        // Mirror of showComponentMenu: hides each component and the FlatPanel directly before it,
        // so hiding the only button after a separator also hides that separator.
        for (int i = 0; i < Components.length; i++) {
            try {
                int index = menuButtons.getComponentIndex(Components[i]);
                Components[i].setVisible(false);
                if (index > 0 && menuButtons.getComponentAtIndex(index - 1) instanceof FlatPanel) {
                    menuButtons.getComponentAtIndex(index - 1).setVisible(false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Establecer un panel de contenido.
     *
     * @param jPanel Panel de contenido.
     */
    public void setContent(JPanel jPanel) {
        // Goes in the CENTER of jPanelContent, under the menu strip in the NORTH; a second call
        // adds another panel, and content then refers to the latest one.
        this.content = jPanel;
        jPanelContent.add(jPanel, BorderLayout.CENTER);
        // laid out again, as the window may already show (a content built in the background)
        jPanelContent.revalidate();
    }

    /**
     * Obtener un panel de contenido.
     *
     * @return Panel de contenido.
     */
    public JPanel getContent() {
        return content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void revalidate() {
        // The Look is built only on the first call, so later changes in FlatGUI.lookDesign are not
        // picked up. Every call reapplies the bar colors, button colors and bounds and the minimum
        // size before the normal revalidation.
        if (look == null) {
            look = new Look();
            look.border = FlatGUI.lookDesign.getBoolean("window.border");
            look.borderThicknessNormal = FlatGUI.lookDesign.getInteger("window.border.thickness.normal");
            look.borderThicknessMaximized = FlatGUI.lookDesign.getInteger("window.border.thickness.maximized");
            look.colorBackgroundBar = FlatGUI.lookDesign.getColor("window.color.background.bar");
            look.colorBackgroundContent = FlatGUI.lookDesign.getColor("window.color.background.content");
            look.colorBorderEnabled = FlatGUI.lookDesign.getColor("window.color.border.enabled");
            look.colorBorderDisabled = FlatGUI.lookDesign.getColor("window.color.border.disabled");
            look.closeBackground = FlatGUI.lookDesign.getColor("window.button.close.color.background");
            look.closeForeground = FlatGUI.lookDesign.getColor("window.button.close.color.foreground");
            look.closeBackgroundRollover = FlatGUI.lookDesign.getColor("window.button.close.color.background.rollover");
            look.closeForegroundRollover = FlatGUI.lookDesign.getColor("window.button.close.color.foreground.rollover");
            look.closeBackgroundSelected = FlatGUI.lookDesign.getColor("window.button.close.color.background.selected");
            look.closeForegroundSelected = FlatGUI.lookDesign.getColor("window.button.close.color.foreground.selected");
            look.closeBackgroundDisabled = FlatGUI.lookDesign.getColor("window.button.close.color.background.disabled");
            look.closeForegroundDisabled = FlatGUI.lookDesign.getColor("window.button.close.color.foreground.disabled");
            look.minimizeBackground = FlatGUI.lookDesign.getColor("window.button.minimize.color.background");
            look.minimizeForeground = FlatGUI.lookDesign.getColor("window.button.minimize.color.foreground");
            look.minimizeBackgroundRollover = FlatGUI.lookDesign.getColor("window.button.minimize.color.background.rollover");
            look.minimizeForegroundRollover = FlatGUI.lookDesign.getColor("window.button.minimize.color.foreground.rollover");
            look.minimizeBackgroundSelected = FlatGUI.lookDesign.getColor("window.button.minimize.color.background.selected");
            look.minimizeForegroundSelected = FlatGUI.lookDesign.getColor("window.button.minimize.color.foreground.selected");
            look.minimizeBackgroundDisabled = FlatGUI.lookDesign.getColor("window.button.minimize.color.background.disabled");
            look.minimizeForegroundDisabled = FlatGUI.lookDesign.getColor("window.button.minimize.color.foreground.disabled");
            look.maximizeBackground = FlatGUI.lookDesign.getColor("window.button.maximize.color.background");
            look.maximizeForeground = FlatGUI.lookDesign.getColor("window.button.maximize.color.foreground");
            look.maximizeBackgroundRollover = FlatGUI.lookDesign.getColor("window.button.maximize.color.background.rollover");
            look.maximizeForegroundRollover = FlatGUI.lookDesign.getColor("window.button.maximize.color.foreground.rollover");
            look.maximizeBackgroundSelected = FlatGUI.lookDesign.getColor("window.button.maximize.color.background.selected");
            look.maximizeForegroundSelected = FlatGUI.lookDesign.getColor("window.button.maximize.color.foreground.selected");
            look.maximizeBackgroundDisabled = FlatGUI.lookDesign.getColor("window.button.maximize.color.background.disabled");
            look.maximizeForegroundDisabled = FlatGUI.lookDesign.getColor("window.button.maximize.color.foreground.disabled");
            look.iconBackground = FlatGUI.lookDesign.getColor("window.button.icon.color.background");
            look.iconForeground = FlatGUI.lookDesign.getColor("window.button.icon.color.foreground");
            look.iconBackgroundRollover = FlatGUI.lookDesign.getColor("window.button.icon.color.background.rollover");
            look.iconForegroundRollover = FlatGUI.lookDesign.getColor("window.button.icon.color.foreground.rollover");
            look.iconBackgroundSelected = FlatGUI.lookDesign.getColor("window.button.icon.color.background.selected");
            look.iconForegroundSelected = FlatGUI.lookDesign.getColor("window.button.icon.color.foreground.selected");
            look.iconBackgroundDisabled = FlatGUI.lookDesign.getColor("window.button.icon.color.background.disabled");
            look.iconForegroundDisabled = FlatGUI.lookDesign.getColor("window.button.icon.color.foreground.disabled");
            look.menuBackground = FlatGUI.lookDesign.getColor("window.button.menu.color.background");
            look.menuForeground = FlatGUI.lookDesign.getColor("window.button.menu.color.foreground");
            look.menuBackgroundRollover = FlatGUI.lookDesign.getColor("window.button.menu.color.background.rollover");
            look.menuForegroundRollover = FlatGUI.lookDesign.getColor("window.button.menu.color.foreground.rollover");
            look.menuBackgroundSelected = FlatGUI.lookDesign.getColor("window.button.menu.color.background.selected");
            look.menuForegroundSelected = FlatGUI.lookDesign.getColor("window.button.menu.color.foreground.selected");
            look.menuBackgroundDisabled = FlatGUI.lookDesign.getColor("window.button.menu.color.background.disabled");
            look.menuForegroundDisabled = FlatGUI.lookDesign.getColor("window.button.menu.color.foreground.disabled");
            look.titleBackground = FlatGUI.lookDesign.getColor("window.button.title.color.background");
            look.titleForeground = FlatGUI.lookDesign.getColor("window.button.title.color.foreground");
            look.titleBackgroundRollover = FlatGUI.lookDesign.getColor("window.button.title.color.background.rollover");
            look.titleForegroundRollover = FlatGUI.lookDesign.getColor("window.button.title.color.foreground.rollover");
            look.titleBackgroundSelected = FlatGUI.lookDesign.getColor("window.button.title.color.background.selected");
            look.titleForegroundSelected = FlatGUI.lookDesign.getColor("window.button.title.color.foreground.selected");
            look.titleBackgroundDisabled = FlatGUI.lookDesign.getColor("window.button.title.color.background.disabled");
            look.titleForegroundDisabled = FlatGUI.lookDesign.getColor("window.button.title.color.foreground.disabled");
            look.colorMenuBackground = FlatGUI.lookDesign.getColor("window.menu.color.background");
            look.titleFont = FlatGUI.lookDesign.getFont("window.title.font");
        }
        this.getContentPane().setBackground(look.colorBackgroundContent);
        jPanelIcon.setBackground(look.colorBackgroundBar);
        jPanelBar.setBackground(look.colorBackgroundBar);
        jPanelButtons.setBackground(look.colorBackgroundBar);
        if (closeButtonVisible) {
            // Positions are measured back from the right edge of jPanelButtons: close at width −
            // 40, maximize at width − 80, minimize at width − 120. For a panel 120 wide, that
            // gives 80, 40 and 0.
            closeButton.setBounds(jPanelButtons.getWidth() - 40, 0, 40, data.h);
            closeButton.setForeground(look.closeForeground);
            closeButton.setBackground(look.closeBackground);
            closeButton.setForegroundDisabled(look.closeForegroundDisabled);
            closeButton.setBackgroundDisabled(look.closeBackgroundDisabled);
        }
        maximizeButton.setBounds(jPanelButtons.getWidth() - 80, 0, 40, data.h);
        maximizeButton.setForeground(look.maximizeForeground);
        maximizeButton.setBackground(look.maximizeBackground);
        maximizeButton.setForegroundDisabled(look.maximizeForegroundDisabled);
        maximizeButton.setBackgroundDisabled(look.maximizeBackgroundDisabled);
        if (minimizeButtonVisible) {
            minimizeButton.setBounds(jPanelButtons.getWidth() - 120, 0, 40, data.h);
            minimizeButton.setForeground(look.minimizeForeground);
            minimizeButton.setBackground(look.minimizeBackground);
            minimizeButton.setForegroundDisabled(look.minimizeForegroundDisabled);
            minimizeButton.setBackgroundDisabled(look.minimizeBackgroundDisabled);
        }
        // The menu button's base and disabled colors come from the minimize entries; its pressed
        // and rollover colors come from the menu entries in MenuButton.colors.
        menuButton.setForeground(look.minimizeForeground);
        menuButton.setBackground(look.minimizeBackground);
        menuButton.setForegroundDisabled(look.minimizeForegroundDisabled);
        menuButton.setBackgroundDisabled(look.minimizeBackgroundDisabled);
        iconButton.setForeground(look.iconForeground);
        iconButton.setBackground(look.iconBackground);
        iconButton.setForegroundDisabled(look.iconForegroundDisabled);
        iconButton.setBackgroundDisabled(look.iconBackgroundDisabled);
        // data.title sits in the CENTER of a BorderLayout, so these bounds hold only until the
        // next layout of jPanelText replaces them.
        data.title.setBounds(jPanelButtons.getWidth() - 120, 0, 40, data.h);
        data.title.setForeground(look.titleForeground);
        data.title.setBackground(look.titleBackground);
        data.title.setForegroundDisabled(look.titleForegroundDisabled);
        data.title.setBackgroundDisabled(look.titleBackgroundDisabled);
        data.title.setFont(look.titleFont);
        // Minimum width 264; minimum height is the bar plus two normal borders, for example 30 + 2
        // × 1 = 32. The top and left drag clamps in mouseDragged read this value.
        this.setMinimumSize(new Dimension(264, data.h + look.borderThicknessNormal * 2));
        jPanelMenuBar.setOpaque(true);
        super.revalidate();
    }

    /**
     * Construir los paneles de la ventana.
     */
    private void initComponents() {
        // Resulting tree: the content pane holds jPanelContainer, with jPanelBar in the NORTH,
        // jPanelContent in the CENTER and jPanelFooter in the SOUTH. jPanelBar holds the icon at
        // LINE_START, the title group in the CENTER and the buttons in the EAST. jPanelContent
        // holds the menu strip in the NORTH.
        jPanelContainer = new JPanel();
        jPanelContent = new JPanel();
        jPanelMenuBar = new JPanel();
        jPanelMenuBarText = new JPanel();
        jPanelBar = new JPanel();
        jPanelButtons = new JPanel();
        jPanelIcon = new JPanel();
        jPanelTitle = new JPanel();
        jPanelMenu = new JPanel();
        jPanelText = new JPanel();
        jPanelFooter = new JPanel();

        // Closing any FlatWindow ends the application unless the caller changes this. The close
        // button goes through the same path because it dispatches WINDOW_CLOSING.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }

            public void windowDeactivated(WindowEvent evt) {
                formWindowDeactivated(evt);
            }
        });
        addWindowStateListener(new WindowStateListener() {
            public void windowStateChanged(WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        // grants runs on every show, not just the first, so an override that loads data should
        // tolerate being called more than once.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                shown = false;
            }

            @Override
            public void componentShown(ComponentEvent e) {
                shown = true;
                grants();
            }
        });
        jPanelContainer.setMinimumSize(new Dimension(30, 30));
        jPanelContainer.setPreferredSize(new Dimension(30, 30));
        jPanelContainer.setLayout(new BorderLayout());

        jPanelContent.setLayout(new BorderLayout());

        // The menu strip starts at 0×0 so it takes no height until setMenuBar or setMenuButtons
        // gives it a preferred height.
        jPanelMenuBar.setMaximumSize(new Dimension(0, 0));
        jPanelMenuBar.setMinimumSize(new Dimension(0, 0));
        jPanelMenuBar.setPreferredSize(new Dimension(0, 0));
        jPanelMenuBar.setLayout(new BorderLayout());

        jPanelMenuBarText.setLayout(new BorderLayout());

        jPanelMenuBar.add(jPanelMenuBarText, BorderLayout.NORTH);

        jPanelContent.add(jPanelMenuBar, BorderLayout.NORTH);

        jPanelContainer.add(jPanelContent, BorderLayout.CENTER);

        jPanelBar.setMinimumSize(new Dimension(30, 30));
        jPanelBar.setPreferredSize(new Dimension(30, 30));
        jPanelBar.setLayout(new BorderLayout());

        jPanelButtons.setMaximumSize(new Dimension(120, 30));
        jPanelButtons.setMinimumSize(new Dimension(120, 30));
        jPanelButtons.setPreferredSize(new Dimension(120, 30));
        // A null layout, because the window buttons are placed by explicit setBounds calls in
        // hidePanelButtons and revalidate.
        jPanelButtons.setLayout(null);

        jPanelBar.add(jPanelButtons, BorderLayout.EAST);

        jPanelIcon.setMinimumSize(new Dimension(40, 30));
        jPanelIcon.setPreferredSize(new Dimension(40, 30));
        jPanelIcon.setLayout(new BorderLayout());

        jPanelBar.add(jPanelIcon, BorderLayout.LINE_START);

        jPanelTitle.setMinimumSize(new Dimension(40, 30));
        jPanelTitle.setPreferredSize(new Dimension(40, 30));
        jPanelTitle.setLayout(new BorderLayout());

        jPanelMenu.setMinimumSize(new Dimension(40, 30));
        jPanelMenu.setPreferredSize(new Dimension(40, 30));
        jPanelMenu.setLayout(new BorderLayout());

        jPanelTitle.add(jPanelMenu, BorderLayout.LINE_START);

        jPanelText.setLayout(new BorderLayout());

        jPanelTitle.add(jPanelText, BorderLayout.CENTER);

        jPanelBar.add(jPanelTitle, BorderLayout.CENTER);

        jPanelContainer.add(jPanelBar, BorderLayout.NORTH);

        // The footer takes no height until setFooter gives it a size.
        jPanelFooter.setPreferredSize(new Dimension(0, 0));
        jPanelContainer.add(jPanelFooter, BorderLayout.SOUTH);

        getContentPane().add(jPanelContainer, BorderLayout.CENTER);

        // Sizes the frame from the preferred sizes and makes it displayable, which is why
        // undecoration had to be set before this.
        pack();
    }

    /**
     * Evento de ventana: Activar.
     *
     * @param evt Evento.
     */
    private void formWindowActivated(WindowEvent evt) {
        // Every bar button and the title repaint in active colors, and then the border is switched
        // to the enabled color.
        closeButton.activate();
        maximizeButton.activate();
        minimizeButton.activate();
        menuButton.activate();
        iconButton.activate();
        data.title.activate();
        active = true;
        state(true);
    }

    /**
     * Evento de ventana: Desactivar.
     *
     * @param evt Evento.
     */
    private void formWindowDeactivated(WindowEvent evt) {
        // Mirror of activation: all bar parts are repainted with their disabled colors, and the
        // border turns to the disabled color.
        closeButton.deactivate();
        maximizeButton.deactivate();
        minimizeButton.deactivate();
        menuButton.deactivate();
        iconButton.deactivate();
        data.title.deactivate();
        active = false;
        state(false);
    }

    /**
     * Evento de ventana: Estado cambiado.
     *
     * @param evt Evento.
     */
    private void formWindowStateChanged(WindowEvent evt) {
        // A change between normal and maximized swaps the border thickness; it passes true
        // whatever the focus is, so the border shows the enabled color after any state change.
        state(true);
        repaint();
    }

    /**
     * Agregar componentes.
     */
    private void initialise() {

        /**
         * Agregar botones.
         */
        jPanelButtons.add(closeButton);
        // Because jPanelButtons has no layout manager, the order of adding sets only the child
        // order; positions come from setBounds.
        jPanelButtons.add(maximizeButton);
        jPanelButtons.add(minimizeButton);
        jPanelMenu.add(menuButton, BorderLayout.CENTER);
        jPanelText.add(data.title, BorderLayout.CENTER);
        jPanelIcon.add(iconButton, BorderLayout.CENTER);

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                // Edge snapping only runs when autoLayout is true and the maximize button is
                // visible. The field starts true, and disableAutoLayout turns it off, after which
                // this listener returns at once.
                if (!autoLayout || !maximizeButtonVisible) {
                    return;
                }
                /**
                 * Auto - ajustar
                 */
                Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

                // Snapping reads the pointer's screen position, not the window's, against the
                // default screen size. mousePressed comes from the glass pane listener, so a move
                // caused by code while no button is down clears all three flags. For example, on a
                // 1920-wide screen a pointer at x = 1919 sets rightMazimize.
                PointerInfo info = MouseInfo.getPointerInfo();

                /**
                 * Maximizar al llevar el puntero al borde superior, izquierdo o derecho de la pantalla.
                 */
                fullMaximize = info.getLocation().y <= 0 && mousePressed;
                leftMaximize = info.getLocation().x <= 0 && mousePressed;
                rightMazimize = info.getLocation().x >= (screen.width - 1) && mousePressed;

                // Volver al tamaño original si existe.
                if (mousePressed && previousSize != null) {
                    // The first move with the button down after a snap brings back the size from
                    // before the snap, and clearing previousSize keeps it from happening again.
                    setSize(previousSize);
                    previousSize = null;
                }

                if (fullMaximize || leftMaximize || rightMazimize) {
                    // A preview is created once on entering an edge zone and is not replaced while
                    // it exists; full wins over right and right over left, so a pointer at the
                    // corner (0, 0) previews full.
                    if (maximizePreview == null) {
                        maximizePreview = new FlatMaximizeEventPreview();
                        if (fullMaximize) {
                            maximizePreview.PreviewFullMaximize();
                        } else if (rightMazimize) {
                            maximizePreview.PreviewRightMaximize();
                        } else if (leftMaximize) {
                            maximizePreview.PreviewLeftMaximize();
                        }
                    }
                } else if (maximizePreview != null) {
                    // Leaving every zone closes the preview; the field is cleared before dispose
                    // so the release handler finds nothing left to close.
                    JDialog frame = maximizePreview;
                    maximizePreview = null;
                    frame.dispose();
                }

            }
        });

        // Glass pane para capturar la presion del mouse sobre la ventana.
        FlatGlassPane GlassPane = new FlatGlassPane(this.getRootPane());

        // Aplicar la maximizacion pendiente al soltar el mouse.
        GlassPane.addMouseListener(new MouseAdapter() {
            // The glass pane is the only place in this class that sets mousePressed, which
            // componentMoved needs before it will snap.
            @Override
            public void mousePressed(MouseEvent e) {
                mousePressed = true;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Applies the snap chosen by the last move. For example, on a 1920×1080 screen,
                // left gives location (0, 0) and size 960×1080, and right gives location (960, 0)
                // and the same size.
                mousePressed = false;

                Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

                if (fullMaximize) {
                    // The size is saved before snapping so that the next drag restores it.
                    previousSize = getSize();
                    setLocation(0, 0);
                    setSize(screen);
                } else if (leftMaximize) {
                    previousSize = getSize();
                    setLocation(0, 0);
                    setSize(screen.width / 2, screen.height);
                } else if (rightMazimize) {
                    previousSize = getSize();
                    setLocation(screen.width / 2, 0);
                    setSize(screen.width / 2, screen.height);
                }

                // Any preview still open is closed on release, whether or not a snap happened.
                if (maximizePreview != null) {
                    JDialog frame = maximizePreview;
                    maximizePreview = null;
                    frame.dispose();
                }

            }
        });

    }

    /**
     * Estado y color de ventana.
     *
     * @param activated Activado.
     */
    private void state(boolean activated) {
        // When look.border is false the container border becomes empty, and the bar's bottom line
        // is not touched on that branch.
        Color Color = look.colorBorderEnabled;
        if (!activated) {
            Color = look.colorBorderDisabled;
        }
        if (look.border) {
            if (this.getExtendedState() == MAXIMIZED_BOTH) {
                // A maximized window uses the separate maximized thickness, typically so the frame
                // can fill the screen with a thinner or no edge.
                jPanelContainer.setBorder(BorderFactory.createLineBorder(Color, look.borderThicknessMaximized));
            } else {
                jPanelContainer.setBorder(BorderFactory.createLineBorder(Color, look.borderThicknessNormal));
            }
            jPanelBar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color));
        } else {
            jPanelContainer.setBorder(BorderFactory.createEmptyBorder());
        }
    }

    /**
     * Add componentlistener with my customized componentlistener.
     *
     * @param listener Evento ComponentAdapter.
     */
    public void addMyResizedListener(ComponentAdapter listener) {

        // The wrapper's own componentResized is empty, so resize events from Swing do not reach
        // the listener; it is called only through the private componentResized, which runs after
        // an edge-drag release, the maximize button or a title double-click.
        MyComponentAdapter adapter = new MyComponentAdapter(listener);
        super.addComponentListener(adapter);
    }

    /**
     * FlatWindowListener:
     */
    public class FlatWindowListener {

        /**
         * Evento de menu.
         *
         * @param identifier Identificador.
         */
        public void menuButtonActionPerformed(String identifier) {
        }

    }

    /**
     * INTERNO: Look de windows.
     */
    private class Look {

        /**
         * Filled once, on the first revalidate, from FlatGUI.lookDesign; the inner buttons read
         * the pressed and rollover colors straight from here while painting.
         */
        public boolean border;
        public int borderThicknessNormal, borderThicknessMaximized;
        public Color colorBackgroundBar, colorBackgroundContent, colorBorderEnabled, colorBorderDisabled, closeBackground, closeForeground, closeBackgroundRollover, closeForegroundRollover, closeBackgroundSelected, closeForegroundSelected, closeBackgroundDisabled, closeForegroundDisabled, minimizeBackground, minimizeForeground, minimizeBackgroundRollover, minimizeForegroundRollover, minimizeBackgroundSelected, minimizeForegroundSelected, minimizeBackgroundDisabled, minimizeForegroundDisabled, maximizeBackground, maximizeForeground, maximizeBackgroundRollover, maximizeForegroundRollover, maximizeBackgroundSelected, maximizeForegroundSelected, maximizeBackgroundDisabled, maximizeForegroundDisabled, titleBackground, titleForeground, titleBackgroundRollover, titleForegroundRollover, titleBackgroundSelected, titleForegroundSelected, titleBackgroundDisabled, titleForegroundDisabled, iconBackground, iconForeground, iconBackgroundRollover, iconForegroundRollover, iconBackgroundSelected, iconForegroundSelected, iconBackgroundDisabled, iconForegroundDisabled, menuBackground, menuForeground, menuBackgroundRollover, menuForegroundRollover, menuBackgroundSelected, menuForegroundSelected, menuBackgroundDisabled, menuForegroundDisabled, colorMenuBackground;
        public Font titleFont;
    }

    /**
     * Data: Variables globales.
     */
    private class Data {

        private Title title;
        /**
         * Title bar height in pixels, used for the button heights and the window's minimum height.
         */
        private int h = 30;
        private Point mouseLocationOnScreen = null, location = null;
        private Dimension dimension = null;
        /**
         * Which edge or corner the current press started on; OPERATION_NONE makes drags on the
         * frame do nothing.
         */
        private int operation = OPERATION_NONE;
        private static final byte OPERATION_NONE = 0x0, OPERATION_UP = 0x01, OPERATION_DOWN = 0x02, OPERATION_LEFT = 0x03, OPERATION_RIGHT = 0x04, OPERATION_UPRIGHT = 0x05, OPERATION_UPLEFT = 0x06, OPERATION_DOWNRIGHT = 0x07, OPERATION_DOWNLEFT = 0x08;
    }

    /**
     * GenericButton: Clase heredada de los botones.
     */
    private class GenericButton extends JLabel implements MouseListener, MouseMotionListener {

        /**
         * Estado de mouse dentro del boton.
         */
        protected boolean mousein = false;
        /**
         * Estado del mouse: presionado.
         */
        protected boolean mousepressed = false;
        /**
         * Estado de actividad de componente.
         */
        protected boolean active = false;
        /**
         * Estado del mouse: rollover.
         */
        protected boolean rollover = false;
        /**
         * Color de fondo deshabilitado de componente.
         */
        protected Color backgroundDisabled;
        /**
         * Color de letras deshabilitado de componente.
         */
        protected Color foregroundDisabled;
        /**
         * Color de fondo de componente.
         */
        protected Color colorBackground;
        /**
         * Color del texto de componente.
         */
        protected Color colorForeground;
        /**
         * Ventana del componente.
         */
        protected FlatWindow flatFrame;

        /**
         * Tracked separately so that holding both buttons at once, a chord, can be detected.
         */
        private boolean leftMouseButtonPressed = false;
        private boolean rightMouseButtonPressed = false;
        private boolean showDistributionLayouts = false;

        /**
         * −1 means no overlay shown; each right-click during a chord steps it through 0, 1, 2, 3
         * and back to 0.
         */
        private int layoutMode = -1;

        /**
         * The overlay dialogs now on screen; doLayout disposes and clears them once an overlay is
         * picked.
         */
        private final List<JDialog> lFrames = new ArrayList<>();
        /**
         * The button's own saved bounds from an overlay fit; this previousSize is separate from
         * the outer window's snap field of the same name.
         */
        private Dimension previousSize = null;
        private Point previousLocation = null;

        /**
         * GenericButton: Constructor.
         *
         * @param FlatFrame Ventana.
         */
        public GenericButton(FlatWindow FlatFrame) {
            // Each button is its own mouse listener, so the subclasses only override the handlers
            // they need.
            this.flatFrame = FlatFrame;
            addMouseListener(this);
            addMouseMotionListener(this);
        }

        /**
         * Activar componente.
         */
        public void activate() {
            active = true;
            repaint();
        }

        /**
         * Desactivar componente.
         */
        public void deactivate() {
            active = false;
            repaint();
        }

        /**
         * Establecer rollover boolean en componente.
         *
         * @param Value Rollover.
         */
        public void rollover(boolean Value) {
            rollover = Value;
            repaint();
        }

        /**
         * Establecer color de fondo deshabilitado.
         *
         * @param Color Color.
         */
        public void setBackgroundDisabled(Color Color) {
            backgroundDisabled = Color;
        }

        /**
         * Establecer color de letra deshabilitado.
         *
         * @param Color Color.
         */
        public void setForegroundDisabled(Color Color) {
            foregroundDisabled = Color;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseClicked(MouseEvent e) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mousePressed(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                leftMouseButtonPressed = true;
            } else if (e.getButton() == MouseEvent.BUTTON3) {
                rightMouseButtonPressed = true;
            }

            // Overlays are allowed only while the left and right buttons are both down and the
            // window is not maximized; the value is recomputed on every press.
            showDistributionLayouts = (leftMouseButtonPressed && rightMouseButtonPressed) && FlatWindow.this.getExtendedState() != MAXIMIZED_BOTH;

            mousepressed = true;
            setCursor(FlatGUI.lookDesign.getCursor("cursor.hand.selected"));
            repaint();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            // doLayout is an overload taking the event, not Container.doLayout, and it runs before
            // mousepressed is cleared.
            this.doLayout(e);
            mousepressed = false;
            setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));
            repaint();
        }

        /**
         * Aplicar la distribución seleccionada o restaurar el tamaño anterior de la ventana.
         *
         * @param e Evento de mouse.
         */
        public void doLayout(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                leftMouseButtonPressed = false;
            }

            // Releasing the right button while the left is still held steps to the next overlay
            // set.
            if (e.getButton() == MouseEvent.BUTTON3 && leftMouseButtonPressed) {
                this.updateDistributionLayout();
            } else if (!leftMouseButtonPressed && !lFrames.isEmpty()) {
                lFrames.stream().filter(frame -> frame.getBounds().contains(e.getLocationOnScreen())).findAny().ifPresent(frame -> {
                    // Keeps the size from before the first fit, so that fitting several times in a
                    // row still restores the original size.
                    previousSize = previousSize != null ? previousSize : FlatWindow.this.getSize();
                    previousLocation = new Point(frame.getBounds().x - 5, frame.getBounds().y - 5);

                    FlatWindow.this.setBounds(frame.getBounds().x - 5, frame.getBounds().y - 5, frame.getBounds().width + 10, frame.getBounds().height + 10);
                });
                lFrames.forEach(Window::dispose);
                lFrames.clear();
                layoutMode = -1;
            } else if (!leftMouseButtonPressed && previousSize != null && !previousLocation.equals(FlatWindow.this.getLocation())) {
                FlatWindow.this.setSize(previousSize);
                previousSize = null;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseEntered(MouseEvent e) {
            mousein = true;
            if (!mousepressed) {
                setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));
            } else {
                setCursor(FlatGUI.lookDesign.getCursor("cursor.hand.selected"));
            }
            repaint();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseExited(MouseEvent e) {
            mousein = false;
            repaint();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseDragged(MouseEvent e) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseMoved(MouseEvent e) {
            // A move inside the button also sets mousein, in case the enter event was missed, and
            // refreshes the cursor for the pressed state.
            if (!mousepressed) {
                setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));
            } else {
                setCursor(FlatGUI.lookDesign.getCursor("cursor.hand.selected"));
            }
            mousein = true;
            repaint();
        }

        /**
         * Mostrar las vistas de distribución de ventana del siguiente modo.
         */
        private void updateDistributionLayout() {
            if (showDistributionLayouts) {
                // From the start value of −1, the first step gives 0. Mode 3 matches none of the
                // three builders, so every fourth step shows no overlays.
                layoutMode = layoutMode < 3 ? layoutMode + 1 : 0;

                if (!lFrames.isEmpty()) {
                    lFrames.forEach(Window::dispose);
                }
                lFrames.clear();

                int width = 0, height = 0;

                // Screens are treated as one row: widths are added and the tallest height is kept.
                // The bottom inset of this button's screen is then removed, for example a 40-pixel
                // taskbar on 1080 leaves 1040.
                for (GraphicsDevice gDevice : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
                    width += gDevice.getDisplayMode().getWidth();
                    height = Math.max(height, gDevice.getDisplayMode().getHeight());
                }

                height -= Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration()).bottom;

                if (this.layoutMode == 0) {
                    this.createLayoutMiniBox(width, height);
                } else if (this.layoutMode == 1) {
                    this.createLayoutHeightBox(width, height);
                } else if (this.layoutMode == 2) {
                    this.createLayoutWidthtBox(width, height);
                }

                // The dialogs are made visible on the event thread.
                lFrames.forEach(frame -> {
                    frame.setVisible(true);
                });
            }
        }

        public void createLayoutMiniBox(int width, int height) throws HeadlessException {
            // Two columns per screen and two rows; for one 1920×1040 screen, the four cells are
            // 960×520, each dialog inset by 5 to 950×510, numbered 1 to 4 row by row.
            int horizontalLayouts = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length * 2,
                    layoutWidth = width / horizontalLayouts,
                    layoutHeight = height / 2,
                    counter = 1;

            for (int vertical = 0; vertical < 2; vertical++) {
                for (int horizontal = 0; horizontal < horizontalLayouts; horizontal++) {
                    JDialog frame = new JDialog();
                    frame.setUndecorated(true);
                    frame.setBounds(new Rectangle((layoutWidth * horizontal) + 5, (layoutHeight * vertical) + 5, layoutWidth - 10, layoutHeight - 10));
                    // Translucent blue with alpha 60 that rises to 120 while hovered; a
                    // translucent background on a window needs it to be undecorated, which is set
                    // just above.
                    frame.setBackground(new Color(0x00, 0x00, 0xFF, 60));
                    frame.setAlwaysOnTop(true);
                    JLabel label = new JLabel();
                    label.setText(String.valueOf(counter++));
                    label.setFont(new Font("arial", Font.BOLD, 60));
                    label.setHorizontalAlignment(CENTER);
                    label.setForeground(Color.WHITE);
                    frame.add(label);
                    frame.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseEntered(MouseEvent e) {
                            frame.setBackground(new Color(0x00, 0x00, 0xFF, 120));
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            frame.setBackground(new Color(0x00, 0x00, 0xFF, 60));
                        }

                    });

                    lFrames.add(frame);
                }
            }
        }

        private void createLayoutHeightBox(int width, int height) {
            // Two columns per screen and a single full-height row; for one 1920×1040 screen, two
            // 960×1040 cells shown as 950×1030 dialogs.
            int horizontalLayouts = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length * 2,
                    layoutWidth = width / horizontalLayouts,
                    layoutHeight = height,
                    counter = 1;

            for (int vertical = 0; vertical < 1; vertical++) {
                for (int horizontal = 0; horizontal < horizontalLayouts; horizontal++) {
                    JDialog frame = new JDialog();
                    frame.setUndecorated(true);
                    frame.setBounds(new Rectangle((layoutWidth * horizontal) + 5, (layoutHeight * vertical) + 5, layoutWidth - 10, layoutHeight - 10));
                    frame.setBackground(new Color(0x00, 0x00, 0xFF, 60));
                    frame.setAlwaysOnTop(true);
                    JLabel label = new JLabel();
                    label.setText(String.valueOf(counter++));
                    label.setFont(new Font("arial", Font.BOLD, 60));
                    label.setHorizontalAlignment(CENTER);
                    label.setForeground(Color.WHITE);
                    frame.add(label);
                    frame.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseEntered(MouseEvent e) {
                            frame.setBackground(new Color(0x00, 0x00, 0xFF, 120));
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            frame.setBackground(new Color(0x00, 0x00, 0xFF, 60));
                        }

                    });

                    lFrames.add(frame);
                }
            }
        }

        private void createLayoutWidthtBox(int width, int height) {
            // One column per screen and two rows; for one 1920×1040 screen, two 1920×520 cells
            // shown as 1910×510 dialogs.
            int horizontalLayouts = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length,
                    layoutWidth = width / horizontalLayouts,
                    layoutHeight = height / 2,
                    counter = 1;

            for (int vertical = 0; vertical < 2; vertical++) {
                for (int horizontal = 0; horizontal < horizontalLayouts; horizontal++) {
                    JDialog frame = new JDialog();
                    frame.setUndecorated(true);
                    frame.setBounds(new Rectangle((layoutWidth * horizontal) + 5, (layoutHeight * vertical) + 5, layoutWidth - 10, layoutHeight - 10));
                    frame.setBackground(new Color(0x00, 0x00, 0xFF, 60));
                    frame.setAlwaysOnTop(true);
                    JLabel label = new JLabel();
                    label.setText(String.valueOf(counter++));
                    label.setFont(new Font("arial", Font.BOLD, 60));
                    label.setHorizontalAlignment(CENTER);
                    label.setForeground(Color.WHITE);
                    frame.add(label);
                    frame.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseEntered(MouseEvent e) {
                            frame.setBackground(new Color(0x00, 0x00, 0xFF, 120));
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            frame.setBackground(new Color(0x00, 0x00, 0xFF, 60));
                        }

                    });

                    lFrames.add(frame);
                }
            }
        }

    }

    /**
     * CloseButton: Boton de cerrar.
     */
    private class CloseButton extends GenericButton {

        public CloseButton(FlatWindow FlatFrame) {
            super(FlatFrame);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintComponent(Graphics g) {
            // Painting is skipped when the button is hidden or not on screen; otherwise the whole
            // area is cleared to the state color before drawing.
            if (!isVisible() || !isShowing()) {
                return;
            }
            // Color priority: inactive window, then pressed, then hover or title rollover, then
            // the base colors that revalidate set.
            colors();
            Graphics2D g2 = (Graphics2D) g;
            g2.setBackground(colorBackground);
            g2.clearRect(0, 0, getWidth(), getHeight());
            g2.setColor(colorForeground);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
            // An X of two diagonals 8 pixels across at the center, drawn with a 2-pixel stroke; a
            // press shifts it by 1 pixel for a pushed look.
            float centerx = getWidth() / 2f, centery = getHeight() / 2f;
            if (mousepressed) {
                g2.translate(1, 1);
            }
            g2.draw(new Line2D.Float(centerx - 4, centery - 4, centerx + 4, centery + 4));
            g2.draw(new Line2D.Float(centerx + 4, centery - 4, centerx - 4, centery + 4));
        }

        /**
         * Aplicar color.
         */
        protected void colors() {
            if (!active) {
                colorBackground = backgroundDisabled;
                colorForeground = foregroundDisabled;
            } else if (mousepressed) {
                colorBackground = look.closeBackgroundSelected;
                colorForeground = look.closeForegroundSelected;
            } else if (mousein || rollover) {
                colorBackground = look.closeBackgroundRollover;
                colorForeground = look.closeForegroundRollover;
            } else {
                colorBackground = getBackground();
                colorForeground = getForeground();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            // Closes only if the pointer is still over the button on release, so dragging off
            // before release cancels. WINDOW_CLOSING goes through the window listeners and the
            // default close operation.
            if (mousein && window != null) {
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            }
        }
    }

    /**
     * MaximizeButton: Boton de maximizar.
     */
    private class MaximizeButton extends GenericButton {

        public MaximizeButton(FlatWindow FlatFrame) {
            super(FlatFrame);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintComponent(Graphics g) {
            if (!isVisible() || !isShowing()) {
                return;
            }
            colors();
            Graphics2D g2 = (Graphics2D) g;
            g2.setBackground(colorBackground);
            g2.clearRect(0, 0, getWidth(), getHeight());
            g2.setColor(colorForeground);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
            float centerx = getWidth() / 2f, centery = getHeight() / 2f;
            if (mousepressed) {
                g2.translate(1, 1);
            }
            // Restore icon: two 9×7 double-outlined boxes, the second moved 5 right and 6 up; a
            // background-colored outline around the front box then cuts the rear box's lines
            // behind it.
            if (flatFrame.getExtendedState() == MAXIMIZED_BOTH) {
                g2.setColor(colorForeground);
                g2.draw(new Rectangle2D.Float(centerx - 9, centery, 9, 7));
                g2.draw(new Rectangle2D.Float(centerx - 8, centery + 1, 7, 5));
                g2.translate(5, -6);
                g2.draw(new Rectangle2D.Float(centerx - 9, centery, 9, 7));
                g2.draw(new Rectangle2D.Float(centerx - 8, centery + 1, 7, 5));
                g2.translate(-5, 6);
                g2.setColor(colorBackground);
                g2.draw(new Rectangle2D.Float(centerx - 10, centery - 1, 11, 9));
            } else {
                g2.setColor(colorForeground);
                // Maximize icon: a 14×12 double outline with a solid 4-pixel top band.
                g2.draw(new Rectangle2D.Float(centerx - 7, centery - 6, 14, 12));
                g2.draw(new Rectangle2D.Float(centerx - 6, centery - 5, 12, 10));
                g2.fill(new Rectangle2D.Float(centerx - 7, centery - 6, 14, 4));
            }
        }

        /**
         * Aplicar color.
         */
        protected void colors() {
            if (!active) {
                colorBackground = backgroundDisabled;
                colorForeground = foregroundDisabled;
            } else if (mousepressed) {
                colorBackground = look.maximizeBackgroundSelected;
                colorForeground = look.maximizeForegroundSelected;
            } else if (mousein || rollover) {
                colorBackground = look.maximizeBackgroundRollover;
                colorForeground = look.maximizeForegroundRollover;
            } else {
                colorBackground = getBackground();
                colorForeground = getForeground();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            // A window that is not resizable ignores the button entirely, and no revalidation
            // follows.
            if (!FlatWindow.this.isResizable()) {
                return;
            }
            if (mousein) {

                // Wrapped resize listeners are told before the state changes.
                FlatWindow.this.componentResized();

                // Toggles only between normal and maximized; any other extended state leaves the
                // window as it is.
                if (flatFrame.getExtendedState() == MAXIMIZED_BOTH) {
                    flatFrame.setExtendedState(NORMAL);
                } else if (flatFrame.getExtendedState() == NORMAL) {
                    flatFrame.setExtendedState(MAXIMIZED_BOTH);

                    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
                    boolean differentW = dimension.width != getSize().width;
                    boolean differentH = dimension.height != getSize().height;

                    if (differentH || differentW) {
                        setSize(dimension);
                    }
                }
            }
            flatFrame.revalidate();
        }
    }

    /**
     * MinimizeButton: Boton de minimizar.
     */
    private class MinimizeButton extends GenericButton {

        public MinimizeButton(FlatWindow FlatFrame) {
            super(FlatFrame);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintComponent(Graphics g) {
            if (!isVisible() || !isShowing()) {
                return;
            }
            colors();
            Graphics2D g2 = (Graphics2D) g;
            g2.setBackground(colorBackground);
            g2.clearRect(0, 0, getWidth(), getHeight());
            g2.setColor(colorForeground);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
            float centerx = getWidth() / 2f, centery = getHeight() / 2f;
            if (mousepressed) {
                g2.translate(1, 1);
            }
            g2.setColor(colorForeground);
            // A 12×3 bar drawn just below the center.
            g2.fill(new Rectangle2D.Float(centerx - 6, centery + 3, 12, 3));
        }

        /**
         * Aplicar color.
         */
        protected void colors() {
            if (!active) {
                colorBackground = backgroundDisabled;
                colorForeground = foregroundDisabled;
            } else if (mousepressed) {
                colorBackground = look.minimizeBackgroundSelected;
                colorForeground = look.minimizeForegroundSelected;
            } else if (mousein || rollover) {
                colorBackground = look.minimizeBackgroundRollover;
                colorForeground = look.minimizeForegroundRollover;
            } else {
                colorBackground = getBackground();
                colorForeground = getForeground();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            // Minimizing is blocked as well when the window is not resizable.
            if (!FlatWindow.this.isResizable()) {
                return;
            }
            if (mousein) {
                // The window is iconified only when the release happens over the button.
                flatFrame.setExtendedState(ICONIFIED);
                flatFrame.revalidate();
            }
        }
    }

    /**
     * MenuButton: Boton de menu.
     */
    private class MenuButton extends GenericButton {

        public MenuButton(FlatWindow FlatFrame) {
            super(FlatFrame);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintComponent(Graphics g) {
            if (!isVisible() || !isShowing()) {
                return;
            }
            colors();
            Graphics2D g2 = (Graphics2D) g;
            g2.setBackground(colorBackground);
            g2.clearRect(0, 0, getWidth(), getHeight());
            g2.setColor(colorForeground);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            float centery = getHeight() / 2f;
            if (mousepressed) {
                g2.translate(1, 1);
            }
            g2.setColor(colorForeground);
            int x = 10;
            g2.setStroke(new BasicStroke(3, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
            // Three 10-pixel bars 5 pixels apart, each led by a 4-pixel round dot at x = 10.
            g2.draw(new Line2D.Float(x + 7.5f, centery, x + 17.5f, centery));
            g2.draw(new Line2D.Float(x + 7.5f, centery + 5, x + 17.5f, centery + 5));
            g2.draw(new Line2D.Float(x + 7.5f, centery - 5, x + 17.5f, centery - 5));
            g2.setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2.draw(new Line2D.Float(x, centery, x, centery));
            g2.draw(new Line2D.Float(x, centery + 5, x, centery + 5));
            g2.draw(new Line2D.Float(x, centery - 5, x, centery - 5));
        }

        /**
         * Aplicar color.
         */
        protected void colors() {
            if (!active) {
                colorBackground = backgroundDisabled;
                colorForeground = foregroundDisabled;
            } else if (mousepressed) {
                colorBackground = look.menuBackgroundSelected;
                colorForeground = look.menuForegroundSelected;
            } else if (mousein || rollover) {
                colorBackground = look.menuBackgroundRollover;
                colorForeground = look.menuForegroundRollover;
            } else {
                colorBackground = getBackground();
                colorForeground = getForeground();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            if (mousein && menuWindow != null) {
                // The popup opens just below the button, lined up with its left edge.
                menuWindow.show(this, 0, getHeight());
            }
        }
    }

    /**
     * IconButton: Boton de icono.
     */
    private class IconButton extends GenericButton {

        private Image imageActive, imageDesactive, imageRollover;

        public IconButton(FlatWindow FlatFrame) {
            super(FlatFrame);
        }

        /**
         * Establecer icono.
         *
         * @param Image Ruta del icono.
         */
        public void setIcono(String Image) {
            // FlatGUI.readImage is called once per state with the same source and size 20, passing
            // the normal, disabled and rollover icon foreground colors; needs look, so it runs
            // only after construction.
            imageActive = FlatGUI.readImage(Color.BLACK, look.iconForeground, 20, Image);
            imageDesactive = FlatGUI.readImage(Color.BLACK, look.iconForegroundDisabled, 20, Image);
            imageRollover = FlatGUI.readImage(Color.BLACK, look.iconForegroundRollover, 20, Image);
        }

        /**
         * Establecer icono.
         *
         * @param image URL del icono.
         */
        public void setIcono(URL image) {
            imageActive = FlatGUI.readImage(Color.BLACK, look.iconForeground, 20, image);
            imageDesactive = FlatGUI.readImage(Color.BLACK, look.iconForegroundDisabled, 20, image);
            imageRollover = FlatGUI.readImage(Color.BLACK, look.iconForegroundRollover, 20, image);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintComponent(Graphics g) {
            if (!isVisible() || !isShowing()) {
                return;
            }
            colors();
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.setBackground(colorBackground);
            g2.clearRect(0, 0, getWidth(), getHeight());
            float x, y;
            if (active) {

                if (!rollover && !mousein) {
                    if (imageActive != null) {
                        // Centered with integer division; for example, a 40×30 button and a 20×20
                        // image draw at (10, 5).
                        x = (getWidth() - imageActive.getWidth(null)) / 2;
                        y = (getHeight() - imageActive.getHeight(null)) / 2;
                        g2.drawImage(imageActive, (int) x, (int) y, null);
                    }
                } else if (imageRollover != null) {
                    // The rollover image is centered using the active image's dimensions.
                    x = (getWidth() - imageActive.getWidth(null)) / 2;
                    y = (getHeight() - imageActive.getHeight(null)) / 2;
                    g2.drawImage(imageRollover, (int) x, (int) y, null);
                }
            } else if (imageDesactive != null) {
                x = (getWidth() - imageDesactive.getWidth(null)) / 2;
                y = (getHeight() - imageDesactive.getHeight(null)) / 2;
                g2.drawImage(imageDesactive, (int) x, (int) y, null);
            }
        }

        /**
         * Aplicar color.
         */
        protected void colors() {
            if (!active) {
                colorBackground = backgroundDisabled;
                colorForeground = foregroundDisabled;
            } else if (mousepressed) {
                colorBackground = look.iconBackgroundSelected;
                colorForeground = look.iconForegroundSelected;
            } else if (mousein || rollover) {
                colorBackground = look.iconBackgroundRollover;
                colorForeground = look.iconForegroundRollover;
            } else {
                colorBackground = getBackground();
                colorForeground = getForeground();
            }
        }
    }

    /**
     * Title: Boton de titulo.
     */
    private class Title extends GenericButton {

        private String title = "";
        private Point mouseLocationOnScreen = null, location = null;

        public Title(FlatWindow FlatFrame) {
            super(FlatFrame);
        }

        /**
         * Establecer un titulo.
         *
         * @param title Titulo.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintComponent(Graphics g) {
            if (!isVisible() || !isShowing()) {
                return;
            }
            colors();
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.setBackground(colorBackground);
            g2.clearRect(0, 0, getWidth(), getHeight());
            g2.setColor(colorForeground);
            g2.setFont(getFont());
            FontMetrics metrics = g2.getFontMetrics();
            // The text is centered horizontally as (width − text width) / 2, and the baseline
            // comes from FlatGUI.getBaselineText for the label height.
            float centerx = (-metrics.stringWidth(title) + getWidth()) / 2f,
                    centery = FlatGUI.getBaselineText(metrics, getHeight());
            g2.setColor(getForeground());
            g2.drawString(title, centerx, centery);
        }

        /**
         * Aplicar color.
         */
        protected void colors() {
            // All five bar buttons lose rollover on every title paint and get it back while the
            // title is pressed or hovered, so hovering the title highlights the whole bar.
            closeButton.rollover(false);
            maximizeButton.rollover(false);
            minimizeButton.rollover(false);
            menuButton.rollover(false);
            iconButton.rollover(false);
            if (!active) {
                colorBackground = backgroundDisabled;
                colorForeground = foregroundDisabled;
            } else if (mousepressed) {
                colorBackground = look.titleBackgroundSelected;
                colorForeground = look.titleForegroundSelected;
                closeButton.rollover(true);
                maximizeButton.rollover(true);
                minimizeButton.rollover(true);
                menuButton.rollover(true);
                iconButton.rollover(true);
            } else if (mousein) {
                colorBackground = look.titleBackgroundRollover;
                colorForeground = look.titleForegroundRollover;
                closeButton.rollover(true);
                maximizeButton.rollover(true);
                minimizeButton.rollover(true);
                menuButton.rollover(true);
                iconButton.rollover(true);
            } else {
                colorBackground = getBackground();
                colorForeground = getForeground();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            // A left double-click on the title toggles between normal and maximized after
            // notifying the wrapped resize listeners; a window that is not resizable ignores it.
            if (!FlatWindow.this.isResizable()) {
                return;
            }
            if (e.getClickCount() == 2) {
                if (mousein && e.getButton() == MouseEvent.BUTTON1) {

                    FlatWindow.this.componentResized();

                    if (flatFrame.getExtendedState() == MAXIMIZED_BOTH) {
                        flatFrame.setExtendedState(NORMAL);
                        flatFrame.revalidate();
                    } else if (flatFrame.getExtendedState() == NORMAL) {
                        flatFrame.setExtendedState(MAXIMIZED_BOTH);
                        flatFrame.revalidate();
                    }
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            // The pointer and window positions at the press are the fixed origin that every later
            // drag is measured from.
            mouseLocationOnScreen = e.getLocationOnScreen();
            location = window.getLocation();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseDragged(MouseEvent e) {
            // Re-runs GenericButton.mousePressed so that the pressed cursor and colors stay on
            // while dragging; a maximized window is not moved.
            super.mousePressed(e);

            if (FlatWindow.this.getExtendedState() == MAXIMIZED_BOTH) {
                return;
            }

            Point P1 = mouseLocationOnScreen;
            Point P2 = e.getLocationOnScreen();
            int x, y, dx, dy;
            x = location.x;
            y = location.y;
            // Absolute from the press point, so no error builds up: a press at (500, 10) with the
            // window at (400, 0), then a pointer at (650, 40), gives (550, 30).
            dx = (int) (P2.getX() - P1.getX());
            dy = (int) (P2.getY() - P1.getY());
            window.setLocation(x + dx, y + dy);
            window.repaint();
        }
    }

    /**
     * MyComponentAdapter: Evento de redimension de componente personalizado.
     */
    private class MyComponentAdapter extends ComponentAdapter {

        /**
         * Called only by the outer componentResized, which passes a null event; the empty override
         * keeps Swing's own resize events from reaching it.
         */
        private ComponentAdapter adapter = null;

        public MyComponentAdapter(ComponentAdapter listener) {
            this.adapter = listener;
        }

        @Override
        public void componentResized(ComponentEvent e) {
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseClicked(MouseEvent e) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // A snapshot of the pointer, location and size, from which mouseDragged recomputes the
        // bounds on each event.
        data.mouseLocationOnScreen = e.getLocationOnScreen();
        data.location = getLocation();
        data.dimension = getSize();

        /**
         * Detectar diagonal, lateral y area, para redimenssionamiento.
         */
        Rectangle upleft = new Rectangle(0, 0, 10, 10);
        // Ten-pixel strips along each edge, with 10×10 corners tested first. For an 800×600
        // window, (795, 300) is the right edge and (795, 595) the bottom-right corner.
        Rectangle up = new Rectangle(10, 0, getWidth() - 20, 10);
        Rectangle upright = new Rectangle(getWidth() - 10, 0, 10, 10);
        Rectangle right = new Rectangle(getWidth() - 10, 10, 10, getHeight() - 20);
        Rectangle downright = new Rectangle(getWidth() - 10, getHeight() - 10, 10, 10);
        Rectangle down = new Rectangle(10, getHeight() - 10, getWidth() - 20, 10);
        Rectangle downleft = new Rectangle(0, getHeight() - 10, 10, 10);
        Rectangle left = new Rectangle(0, 10, 10, getHeight() - 20);
        Point p = e.getPoint();

        if (upleft.contains(p)) {
            data.operation = Data.OPERATION_UPLEFT;
        } else if (up.contains(p)) {
            data.operation = Data.OPERATION_UP;
        } else if (upright.contains(p)) {
            data.operation = Data.OPERATION_UPRIGHT;
        } else if (right.contains(p)) {
            data.operation = Data.OPERATION_RIGHT;
        } else if (downright.contains(p)) {
            data.operation = Data.OPERATION_DOWNRIGHT;
        } else if (down.contains(p)) {
            data.operation = Data.OPERATION_DOWN;
        } else if (downleft.contains(p)) {
            data.operation = Data.OPERATION_DOWNLEFT;
        } else if (left.contains(p)) {
            data.operation = Data.OPERATION_LEFT;
        } else {
            data.operation = Data.OPERATION_NONE;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        // Any press that began in a zone notifies the wrapped resize listeners, even if the
        // pointer did not move.
        if (data.operation != Data.OPERATION_NONE) {
            componentResized();
        }
        data.operation = Data.OPERATION_NONE;
        // The cursor is refreshed because the drag may have left the pointer over a different
        // zone.
        cursor(e.getPoint());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        cursor(e.getPoint());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseExited(MouseEvent e) {
        cursor(e.getPoint());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        // Resizing applies only in the normal state and only when the window is resizable; the
        // captured operation is simply ignored otherwise.
        if (getExtendedState() != NORMAL) {
            return;
        }
        if (!isResizable()) {
            return;
        }
        Point P1 = data.mouseLocationOnScreen;
        Point P2 = e.getLocationOnScreen();
        int x, y, w, h, dx, dy;
        // Deltas are measured from the press point, not the previous event, so each event sets the
        // bounds afresh from the snapshot.
        dx = (int) (P2.getX() - P1.getX());
        dy = (int) (P2.getY() - P1.getY());
        x = data.location.x;
        y = data.location.y;
        w = data.dimension.width;
        h = data.dimension.height;
        switch (data.operation) {
            case Data.OPERATION_NONE:
                break;
            case Data.OPERATION_UPLEFT:
                // Shrinking from the top stops at the minimum height: with h = 400, minimum 32 and
                // dy = 390, h − dy = 10 ≤ 32, so dy becomes 368, giving a height of 32 with the
                // top moved down by 368.
                if (dy > 0 && h - dy <= getMinimumSize().getHeight()) {
                    dy = (int) (h - getMinimumSize().getHeight());
                }
                if (dx > 0 && w - dx <= getMinimumSize().getWidth()) {
                    dx = (int) (w - getMinimumSize().getWidth());
                }
                // Moving the top-left corner shifts the origin by the deltas and shrinks the size
                // by the same amounts, so the bottom-right corner stays put.
                setBounds(x + dx, y + dy, w - dx, h - dy);
                break;
            case Data.OPERATION_UP:
                if (dy > 0 && h - dy <= getMinimumSize().getHeight()) {
                    dy = (int) (h - getMinimumSize().getHeight());
                }
                setBounds(x, y + dy, w, h - dy);
                break;
            case Data.OPERATION_UPRIGHT:
                if (dy > 0 && h - dy <= getMinimumSize().getHeight()) {
                    dy = (int) (h - getMinimumSize().getHeight());
                }
                setBounds(x, y + dy, w + dx, h - dy);
                break;
            case Data.OPERATION_RIGHT:
                // Right and bottom edges only change the size, so no clamp against the minimum is
                // applied in this method.
                setBounds(x, y, w + dx, h);
                break;
            case Data.OPERATION_DOWNRIGHT:
                setBounds(x, y, w + dx, h + dy);
                break;
            case Data.OPERATION_DOWN:
                setBounds(x, y, w, h + dy);
                break;
            case Data.OPERATION_DOWNLEFT:
                if (dx > 0 && w - dx <= getMinimumSize().getWidth()) {
                    dx = (int) (w - getMinimumSize().getWidth());
                }
                // The left edge moves with dx while the bottom grows with dy; only the width is
                // clamped.
                setBounds(x + dx, y, w - dx, h + dy);
                break;
            case Data.OPERATION_LEFT:
                if (dx > 0 && w - dx <= getMinimumSize().getWidth()) {
                    dx = (int) (w - getMinimumSize().getWidth());
                }
                setBounds(x + dx, y, w - dx, h);
                break;
        }
        // The frame is repainted after every drag step, including OPERATION_NONE, which leaves the
        // bounds unchanged.
        super.repaint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        cursor(e.getPoint());
    }

    /**
     * Definir el cursor basado en su localizacion.
     */
    private void cursor(Point p) {
        // The same zones as mousePressed give the resize cursors; a window that is not resizable
        // keeps whatever cursor it had.
        if (!isResizable()) {
            return;
        }
        Rectangle upleft = new Rectangle(0, 0, 10, 10);
        Rectangle up = new Rectangle(10, 0, getWidth() - 20, 10);
        Rectangle upright = new Rectangle(getWidth() - 10, 0, 10, 10);
        Rectangle right = new Rectangle(getWidth() - 10, 10, 10, getHeight() - 20);
        Rectangle downright = new Rectangle(getWidth() - 10, getHeight() - 10, 10, 10);
        Rectangle down = new Rectangle(10, getHeight() - 10, getWidth() - 20, 10);
        Rectangle downleft = new Rectangle(0, getHeight() - 10, 10, 10);
        Rectangle left = new Rectangle(0, 10, 10, getHeight() - 20);

        if (upleft.contains(p)) {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.resize.upleft"));
        } else if (up.contains(p)) {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.resize.up"));
        } else if (upright.contains(p)) {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.resize.upright"));
        } else if (right.contains(p)) {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.resize.right"));
        } else if (downright.contains(p)) {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.resize.downright"));
        } else if (down.contains(p)) {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.resize.down"));
        } else if (downleft.contains(p)) {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.resize.downleft"));
        } else if (left.contains(p)) {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.resize.left"));
        } else {
            this.setCursor(FlatGUI.lookDesign.getCursor("cursor.rollover"));
        }
    }

    /**
     * Crear un evento cuando se redimensiona la ventana.
     */
    private void componentResized() {
        // Only listeners added through addMyResizedListener are called, each with a null event, so
        // such a listener must not read its event argument.
        for (ComponentListener ListenerComponent : this.getListeners(ComponentListener.class)) {
            if (ListenerComponent instanceof FlatWindow.MyComponentAdapter) {
                FlatWindow.MyComponentAdapter myComponentListener = (FlatWindow.MyComponentAdapter) ListenerComponent;
                myComponentListener.adapter.componentResized(null);
            }
        }
    }

}
