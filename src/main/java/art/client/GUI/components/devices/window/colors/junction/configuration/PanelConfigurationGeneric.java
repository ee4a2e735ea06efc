package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.rtz.send.RTZ32_PanelSend_Configuration;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;

/**
 * Base of every configuration panel of a junction or RTZ32 controller. It keeps whether the panel
 * may be edited and whether it may put its buttons in the window menu; subclasses refill their
 * inputs on selection and enable them on editable.
 */
public class PanelConfigurationGeneric extends FlatPanel
{
	private boolean editable = false;

	/**
	 * False when the panel is shown inside another one that supplies its own actions (the send
	 * preview), so the panel leaves the window menu alone.
	 */
	protected boolean enableMenuButtons = true;

	public PanelConfigurationGeneric()
	{
	}

	/**
	 * Stores the editable state; subclasses call this first and then switch their own inputs.
	 */
	public void editable(boolean value)
	{
		this.editable = value;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void enableMenuButtons(boolean enable)
	{
		this.enableMenuButtons = enable;
	}

	/**
	 * True when the configuration shown is one kept in the server's history: such configurations
	 * are only shown inside the send panel of the Recordings tab.
	 */
	protected boolean isHistoricalWindow()
	{
		// Walks up the parents on every call, so the answer depends on where the panel has been
		// added.
		return ArticSwingUtils.getParentComponents(this).stream().anyMatch(component -> component instanceof RTZ32_PanelSend_Configuration);
	}

	/**
	 * The numbers from..to as texts for a combo box, with an empty first entry when blank is set
	 * (for "none").
	 */
	protected String[] getTextsNumbers(int from, int to, boolean blank)
	{
		// Size is to - from + 1, plus one when blank. For example, 1..4 with blank gives "", "1",
		// "2", "3", "4". With to = from - 1 only the blank remains.
		String[] texts = new String[(to - from + 1) + (blank ? 1 : 0)];
		int position = 0;
		if (blank) texts[position++] = "";
		for (int i = from; i <= to; i++) texts[position++] = String.valueOf(i);
		return texts;
	}

	/**
	 * The number a combo box text holds; an empty or missing text is 0.
	 */
	protected int getInteger(String text)
	{
		if (text == null || text.trim().isEmpty()) return 0;
		// Any other text that is not a number throws NumberFormatException.
		return Integer.parseInt(text.trim());
	}

	/**
	 * Left empty for subclasses to refill their inputs.
	 */
	@Override
	public void selection()
	{
	}

	@Override
	public void deselection()
	{
	}

	/**
	 * Applies the user permissions to the panel; nothing to apply here.
	 */
	public void grants()
	{
	}
}
