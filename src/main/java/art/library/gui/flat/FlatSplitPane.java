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

    // A proportion asked for before the pane had a size, applied when it is first laid out.
    private double proportionalLocation = -1;

    public FlatSplitPane() {
        this(HORIZONTAL_SPLIT);
    }

    public FlatSplitPane(int orientation) {
        super(orientation);
        setUI(new FlatSplitPaneUI());
        setBorder(new EmptyBorder(0, 0, 0, 0));
        setContinuousLayout(true);
        // 5 pixels, which leaves room for the line drawn in the middle.
        changeDividerSize(5);
        // Keeps absoluteLocation in step with every divider move, whether dragged or set from
        // code.
        addPropertyChangeListener(DIVIDER_LOCATION_PROPERTY, evt -> absoluteLocation = (double) getDividerLocation());
    }

    /**
     * Before the pane is laid out it has no size to take the proportion of, so the proportion
     * waits for its first layout.
     */
    @Override
    public void setDividerLocation(double proportionalLocation) {
        if (getSplitLength() > 0) {
            super.setDividerLocation(proportionalLocation);
        } else {
            this.proportionalLocation = proportionalLocation;
        }
    }

    // A location in pixels given later, a workspace's say, takes the place of a waiting proportion.
    @Override
    public void setDividerLocation(int location) {
        // -1 means that no proportion is waiting.
        proportionalLocation = -1;
        super.setDividerLocation(location);
    }

    @Override
    public void doLayout() {
        // JSplitPane turns the proportion into pixels through setDividerLocation(int), which
        // clears the waiting value, so it is applied once. The pixels are taken from the length
        // minus the divider. At 805 pixels with a 5 pixel divider, 0.25 gives 200.
        if (proportionalLocation >= 0 && getSplitLength() > 0) {
            super.setDividerLocation(proportionalLocation);
        }
        super.doLayout();
    }

    private int getSplitLength() {
        // The length along which the divider moves.
        return (getOrientation() == HORIZONTAL_SPLIT) ? getWidth() : getHeight();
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
                    // The divider is filled first and the line drawn over it. super.paint then
                    // draws the divider's own children, such as the one-touch arrows, on top.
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

                // Any border the UI tries to set is ignored, so only the fill and the line show.
                @Override
                public void setBorder(javax.swing.border.Border border) {
                }
            };
        }
    }
}
