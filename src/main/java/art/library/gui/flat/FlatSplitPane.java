package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Graphics;

import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane with a flat divider in the panel colour and a line in the middle.
 */
public class FlatSplitPane extends JSplitPane {

    // Divider location in pixels as it moves; workspaces read it by reflection.
    private Double absoluteLocation = 0.0;
    private double pendingLocation = -1;

    public FlatSplitPane() {
        this(HORIZONTAL_SPLIT);
    }

    public FlatSplitPane(int orientation) {
        super(orientation);
        setUI(new FlatSplitPaneUI());
        setBorder(new EmptyBorder(0, 0, 0, 0));
        setContinuousLayout(true);
        changeDividerSize(5);
        addPropertyChangeListener(DIVIDER_LOCATION_PROPERTY, evt -> absoluteLocation = (double) getDividerLocation());
    }

    /**
     * A proportional location asked for before the pane has its size is kept and applied at its
     * first layout with a size, so the windows built before they show get their split.
     */
    @Override
    public void setDividerLocation(double proportionalLocation) {
        pendingLocation = (getWidth() > 0 && getHeight() > 0) ? -1 : proportionalLocation;
        if (pendingLocation < 0) {
            super.setDividerLocation(proportionalLocation);
        }
    }

    @Override
    public void doLayout() {
        if (pendingLocation >= 0 && getWidth() > 0 && getHeight() > 0) {
            super.setDividerLocation(pendingLocation);
            pendingLocation = -1;
        }
        super.doLayout();
    }

    public void setOneTouchExpandable() {
        setOneTouchExpandable(true);
    }

    public void changeDividerSize(int size) {
        setDividerSize(size);
    }

    private class FlatSplitPaneUI extends BasicSplitPaneUI {
        @Override
        public BasicSplitPaneDivider createDefaultDivider() {
            return new BasicSplitPaneDivider(this) {
                @Override
                public void paint(Graphics g) {
                    g.setColor(FlatGUI.lookDesign.getColor("panel.color.background"));
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(FlatGUI.lookDesign.getColor("panel.color.border"));
                    if (getOrientation() == HORIZONTAL_SPLIT) {
                        g.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());
                    } else {
                        g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
                    }
                    super.paint(g);
                }

                @Override
                public void setBorder(javax.swing.border.Border border) {
                }
            };
        }
    }
}
