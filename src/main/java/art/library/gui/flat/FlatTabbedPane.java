package art.library.gui.flat;

import art.library.gui.FlatGUI;
import art.library.gui.flat.listeners.FlatTabbedPaneListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pane whose tab titles are FlatLabels (reached by getTab). Tabs added with addTabClose carry
 * a close button; a double click on a title renames it unless allowTitleChange(false). Selecting a
 * tab tells the panels through FlatPanel.selection and deselection.
 */
public class FlatTabbedPane extends JTabbedPane {

    private final Look look = new Look();
    private FlatTabbedPaneListener listener;
    private boolean titleChange = true;
    /**
     * The last component told of its selection. Change events that leave it the same are ignored,
     * and its deselection goes to the right panel.
     */
    private Component selected;

    public FlatTabbedPane() {
        super();
        setUI(new FlatTabbedPaneUI());
        setBackground(look.colorContentArea);
        setFont(FlatGUI.lookDesign.getFont("label.font"));
        // The first tab added becomes selected and fires this listener, so its panel gets
        // selection() too.
        addChangeListener(e -> selectionChanged());
    }

    public Look getLook() {
        return look;
    }

    @Override
    public void revalidate() {
        // look is still null while the JTabbedPane constructor runs, as field initialisers come
        // after it.
        if (look != null) setBackground(look.colorContentArea);
        super.revalidate();
    }

    public void setFlatTabbedPaneListener(FlatTabbedPaneListener listener) {
        this.listener = listener;
    }

    public void allowTitleChange(boolean titleChange) {
        this.titleChange = titleChange;
    }

    public FlatTab getTab(int index) {
        // Every tab added through insertTab carries a FlatTab, so the cast holds for them.
        return (FlatTab) getTabComponentAt(index);
    }

    /**
     * Tab that the user can close (the listener decides; without listener the tab is removed).
     */
    public FlatTab addTabClose(String title, Component component) {
        // addTab goes through insertTab, which creates the FlatTab fetched here.
        addTab(title, component);
        FlatTab tab = getTab(indexOfComponent(component));
        tab.setClosable(true);
        return tab;
    }

    /**
     * Tab that stays open (no close button), with a button that asks the listener what to open.
     */
    public FlatTab addTabOpen(String title, Component component) {
        addTab(title, component);
        FlatTab tab = getTab(indexOfComponent(component));
        // This tab gets a "+" button and no close button.
        tab.setOpenable();
        return tab;
    }

    public void removeTab(int index) {
        // Removes at once, without asking the listener as the close button does.
        removeTabAt(index);
    }

    public void removeTab(Component component) {
        remove(component);
    }

    public void closeAllTabs() {
        // Goes backwards so that the indices of the tabs still to close stay valid when a listener
        // removes one. The listener decides for each tab.
        for (int i = getTabCount() - 1; i >= 0; i--) close(getTab(i));
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        // A component that was a tab already is moved, so it may not land at index.
        setTabComponentAt(indexOfComponent(component), new FlatTab(title, icon, component));
        // The tabs after the insertion point have new indices, so the bold title is set again.
        updateTitles();
    }

    @Override
    public void setTitleAt(int index, String title) {
        super.setTitleAt(index, title);
        // The FlatTab label is what the user sees, so it must follow the title kept by
        // JTabbedPane.
        if (getTab(index) != null) getTab(index).label.setText(title);
    }

    @Override
    public void setIconAt(int index, Icon icon) {
        super.setIconAt(index, icon);
        if (getTab(index) != null) getTab(index).label.setIcon(icon);
    }

    private void close(FlatTab tab) {
        // The index is looked up from the component, because indices shift as other tabs are added
        // and removed.
        int index = indexOfComponent(tab.componente);
        if (index < 0) return;
        if (listener != null) {
            // The listener is handed the index and component; the tab stays unless the listener
            // removes it.
            listener.close(this, index, tab.componente);
        } else {
            removeTabAt(index);
        }
    }

    private void selectionChanged() {
        Component component = getSelectedComponent();
        if (component == selected) return;
        // The old panel is told first, then the new one.
        if (selected instanceof FlatPanel) ((FlatPanel) selected).deselection();
        selected = component;
        if (component instanceof FlatPanel) ((FlatPanel) component).selection();
        updateTitles();
    }

    /**
     * The title of the selected tab in bold.
     */
    private void updateTitles() {
        for (int i = 0; i < getTabCount(); i++) {
            if (getTab(i) == null) continue;
            // The selected tab's title is bold; every other tab gets the plain font.
            getTab(i).label.getLook().font = i == getSelectedIndex() ? look.fontSelected : look.font;
            getTab(i).label.revalidate();
        }
    }

    /**
     * Title of one tab: its label and, for closable tabs, a close button.
     */
    public class FlatTab extends FlatPanel {
        public FlatLabel label;
        public Component componente;
        private FlatButton buttonClose;

        public FlatTab(String title, Icon icon, Component component) {
            componente = component;
            label = new FlatLabel(title);
            label.setIcon(icon);
            label.getLook().horizontalAlignment = SwingConstants.CENTER;
            // Plain at first; updateTitles makes the selected tab bold.
            label.getLook().font = look.font;
            label.revalidate();
            // Transparent, so the tab background painted by the UI shows through.
            setOpaque(false);
            setLayout(new BorderLayout());
            add(label, BorderLayout.CENTER);
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    int index = indexOfComponent(componente);
                    // The label covers the tab, so presses on it must select the tab here.
                    // Disabled tabs are not selected.
                    if (index >= 0 && isEnabledAt(index)) setSelectedIndex(index);
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                    // The first press of a double click has already selected the tab.
                    if (e.getClickCount() == 2 && titleChange) rename();
                }
            });
        }

        void setClosable(boolean closable) {
            // Only one close button is ever added. setClosable(false) leaves an existing one in
            // place.
            if (closable && buttonClose == null) {
                buttonClose = new FlatButton("\u2715");
                buttonClose.getLook().border = false;
                buttonClose.getLook().borderRollover = false;
                buttonClose.getLook().opaque = false;
                buttonClose.getLook().margin = new Insets(0, 4, 0, 2);
                buttonClose.revalidate();
                buttonClose.setPreferredSize(new Dimension(20, 16));
                buttonClose.addActionListener(e -> close(this));
                add(buttonClose, BorderLayout.EAST);
            }
        }

        void setOpenable() {
            FlatButton buttonOpen = new FlatButton("+");
            buttonOpen.getLook().border = false;
            buttonOpen.getLook().borderRollover = false;
            buttonOpen.getLook().opaque = false;
            buttonOpen.getLook().margin = new Insets(0, 4, 0, 2);
            buttonOpen.revalidate();
            buttonOpen.setPreferredSize(new Dimension(20, 16));
            buttonOpen.addActionListener(e -> {
                // Without a listener the button does nothing.
                if (listener != null) listener.open(FlatTabbedPane.this, indexOfComponent(componente), componente);
            });
            add(buttonOpen, BorderLayout.EAST);
        }

        private void rename() {
            int index = indexOfComponent(componente);
            if (index < 0) return;
            // The dialog opens with the current title filled in; cancelling returns null.
            String name = (String) JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(this), FlatGUI.configuration.getMessage("Name"),
                    FlatGUI.configuration.getMessage("Rename"), JOptionPane.PLAIN_MESSAGE, null, null, label.getText());
            // A cancelled dialog or a blank name keeps the old title, and the listener is not
            // told.
            if (name == null || name.trim().isEmpty()) return;
            // setTitleAt updates the label as well.
            setTitleAt(index, name);
            if (listener != null) listener.name(FlatTabbedPane.this, index, componente, name);
        }
    }

    private class FlatTabbedPaneUI extends BasicTabbedPaneUI {
        @Override
        protected void installDefaults() {
            super.installDefaults();
            // 4 pixels above and below each title and 8 at the sides. A 1 pixel content inset on
            // top leaves room for the line under the tabs.
            tabInsets = new Insets(4, 8, 4, 8);
            contentBorderInsets = new Insets(1, 0, 0, 0);
            tabAreaInsets = new Insets(0, 0, 0, 0);
        }

        @Override
        protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
            // The selected tab has the content colour, so it seems joined to the content below.
            g.setColor(isSelected ? look.colorContentArea : look.colorTabBackground);
            g.fillRect(x, y, w, h);
        }

        @Override
        protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
            g.setColor(look.colorBorder);
            // A line at the right edge separates the tabs. The selected tab also gets a 2 pixel
            // accent bar along its top.
            g.drawLine(x + w - 1, y, x + w - 1, y + h);
            if (isSelected) {
                g.setColor(look.colorSelected);
                g.fillRect(x, y, w, 2);
            }
        }

        /**
         * No focus indicator is painted.
         */
        @Override
        protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex, java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
        }

        @Override
        protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
            g.setColor(look.colorBorder);
            // Only a line under the tab area, and only for tabs on top. Other placements get no
            // content border.
            int y = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
            if (tabPlacement == TOP) g.drawLine(0, y, tabPane.getWidth(), y);
        }
    }

    public class Look {
        public java.awt.Font font = FlatGUI.lookDesign.getFont("label.font");
        /**
         * The bold font is derived from the plain label font, so both stay the same size.
         */
        public java.awt.Font fontSelected = FlatGUI.lookDesign.getFont("label.font").deriveFont(java.awt.Font.BOLD);
        public Color colorContentArea = FlatGUI.lookDesign.getColor("panel.color.background");
        public Color colorTabBackground = FlatGUI.lookDesign.getColor("tabbedpane.color.background");
        public Color colorBorder = FlatGUI.lookDesign.getColor("panel.color.border");
        public Color colorSelected = FlatGUI.lookDesign.getColor("window.color.border.enabled");
    }
}
