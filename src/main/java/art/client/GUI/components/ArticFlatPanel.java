/*
 * Base panel with fluent helpers that return the panel for chaining. Switching layout clears every
 * child. Setting a BorderLayout region replaces the component already in that region, switching to
 * BorderLayout first if needed. Labeled and titled variants wrap the panel in a new one. Border
 * edges are kept as flags that the shown code only ever sets, so edges accumulate, and
 * updateBorders turns them into raised-border widths.
 */
package art.client.GUI.components;

import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ArticFlatPanel extends ArticPanel {

	private boolean topBorder,leftBorder, bottomBorder, rightBorder;
	/**
	 * When the panel has no window ancestor, Optional.of(null) throws and the catch leaves the
	 * result empty. The cast to T is unchecked, so a window of the wrong type fails at the
	 * caller's use site, not here.
	 */
	@SuppressWarnings("unchecked")
	protected final <T extends Window> Optional<T> getParentWindow(){
		Optional<T> parentWindowOpt = Optional.empty();
		try{
			parentWindowOpt = Optional.of((T) SwingUtilities.getWindowAncestor(this));	
		}catch(Exception e){
			
		}
		return parentWindowOpt;
	}
	
	public ArticFlatPanel() {
		
	}
	
	public ArticFlatPanel withLeftLabel(String labelText){
		return withLabel(BorderLayout.WEST, labelText);
	}
	
	public ArticFlatPanel withRightLabel(String labelText){
		return withLabel(BorderLayout.EAST, labelText);
	}
	
	public ArticFlatPanel withTopLabel(String labelText){
		return withLabel(BorderLayout.NORTH, labelText);
	}
	
	public ArticFlatPanel withBottomLabel(String labelText){
		return withLabel(BorderLayout.SOUTH, labelText);
	}
	
	/**
	 * Returns a new wrapper with this panel at its center, not this panel itself. The label panel
	 * gets a border on the edge facing this panel, and this panel gets one on the matching side.
	 * For example, withTopLabel gives the label panel a bottom edge and this panel a top edge. Top
	 * and bottom labels are centered horizontally.
	 */
	private ArticFlatPanel withLabel(String orientation, String labelText){
		ArticFlatPanel panelOutput = new ArticFlatPanel();
		panelOutput.setCenterComponent(this);
		FlatLabel label = new FlatLabel(labelText);
		
		switch(orientation) {
			case BorderLayout.NORTH: {
				label.getLook().horizontalAlignment = SwingConstants.CENTER;
				panelOutput.setNorthComponent(getPanelWith(label).withBottomBorder());
				withTopBorder();
				break;
			}
			case BorderLayout.SOUTH: {
				label.getLook().horizontalAlignment = SwingConstants.CENTER;
				panelOutput.setSouthComponent(getPanelWith(label).withTopBorder());
				withBottomBorder();
				break;
			}
			case BorderLayout.WEST: {
				panelOutput.setWestComponent(getPanelWith(label).withRightBorder());
				withLeftBorder();
				break;
			}
			case BorderLayout.EAST: {
				panelOutput.setEastComponent(getPanelWith(label).withLeftBorder());
				withRightBorder();
				break;
			}
		}
		
		label.revalidate();
		
		return panelOutput;
	}
	
	/**
	 * The new panel uses BorderLayout and holds the component at CENTER.
	 */
	public static ArticFlatPanel getPanelWith(Component com) {
		final ArticFlatPanel panel = new ArticFlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(com, BorderLayout.CENTER);
		return panel;
	}

	public static ArticFlatPanel getPanelWithVerticalSplit(final JComponent com1, final JComponent com2) {
		return getPanelWith(ArticSwingUtils.getVerticalSplitPane(com1, com2));
	}

	public static ArticFlatPanel getPanelWithHorizontalSplit(final JComponent com1, final JComponent com2) {
		return getPanelWith(ArticSwingUtils.getHorizontalSplitPane(com1, com2));
	}

	public static ArticFlatPanel getPanelWithTitle(String title, final Component com) {
		return getPanelWith(ArticSwingUtils.getPanelWithTitle(com, title));
	}
	
	public ArticFlatPanel getPanelWithTitle(String title) {
		return getPanelWith(ArticSwingUtils.getPanelWithTitle(this, title));
	}

	public ArticFlatPanel withBorderLayout() {
		removeAll();
		setLayout(new BorderLayout());
		return this;
	}
	
	public ArticFlatPanel setNorthComponent(final Component com) {
		return setBorderComponent(com, BorderLayout.NORTH);
	}

	public ArticFlatPanel setCenterComponent(final Component com) {
		return setBorderComponent(com, BorderLayout.CENTER);
	}
	
	public ArticFlatPanel setSouthComponent(final Component com) {
		return setBorderComponent(com, BorderLayout.SOUTH);
	}
	
	public ArticFlatPanel setEastComponent(final Component com) {
		return setBorderComponent(com, BorderLayout.EAST);
	}
	
	public ArticFlatPanel setWestComponent(final Component com) {
		return setBorderComponent(com, BorderLayout.WEST);
	}
	
	private ArticFlatPanel setBorderComponent(final Component com, String layoutOrientation) {
		
		// A non-BorderLayout panel is switched over with withBorderLayout(), which removes all
		// existing children. For example, setNorthComponent on a GridLayout panel drops its grid
		// contents.
		if(getLayout() == null || !(getLayout() instanceof BorderLayout)) {
			withBorderLayout();
		}
		
		// Any component already in the region is removed so the new one replaces it, not stacks
		// with it.
		if(((BorderLayout)getLayout()).getLayoutComponent(layoutOrientation) != null) {
			remove(((BorderLayout)getLayout()).getLayoutComponent(layoutOrientation));
		}
		
		add(com, layoutOrientation);
		revalidate();
		repaint();
		return this;
	}
	
	public ArticFlatPanel withGridLayout(int rows, int columns) {
		// Changing layout clears all children, as does withGridBagLayout.
		removeAll();
		setLayout(new GridLayout(rows, columns));
		return this;
	}

	public ArticFlatPanel withGridBagLayout() {
		removeAll();
		setLayout(new GridBagLayout());
		return this;
	}

	public ArticFlatPanel withTopAndBottomBorders() {
		topBorder = true;
		bottomBorder = true;
		return updateBorders();
	}

	public ArticFlatPanel withLeftAndRightBorders() {
		leftBorder = true;
		rightBorder = true;
		return updateBorders();
	}
	
	public ArticFlatPanel withTopBorder() {
		topBorder = true;
		return updateBorders();
	}

	public ArticFlatPanel withLeftBorder() {
		leftBorder = true;
		return updateBorders();
	}

	public ArticFlatPanel withBottomBorder() {
		bottomBorder = true;
		return updateBorders();
	}

	public ArticFlatPanel withRightBorder() {
		rightBorder = true;
		return updateBorders();
	}

	private ArticFlatPanel updateBorders() {
		// Each enabled edge gets width 1 in the order top, left, bottom, right. For example, after
		// withTopBorder and withLeftBorder the call is setRaisedBorder(1, 1, 0, 0).
		setRaisedBorder(topBorder ? 1 : 0, leftBorder ? 1 : 0, bottomBorder ? 1 : 0, rightBorder ? 1 : 0);
		return this;
	}

	/**
	 * The overrides from here on do nothing, so a plain ArticFlatPanel ignores reload, grants,
	 * help, timer, print, edit, selection and deselection calls.
	 */
	@Override
	public void reload() {
	}

	@Override
	public void grants() {
	}

	@Override
	public void help() {
	}

	@Override
	public void timer() {
	}

	@Override
	public void print() {
	}

	@Override
	public void edit(boolean value) {
	}

	@Override
	public void selection() {
	}

	@Override
	public void deselection() {
	}
	
}
