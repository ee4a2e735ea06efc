package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;

import java.awt.GridLayout;
import java.util.Objects;

/**
 * Check boxes of which at most one is ticked, each bound to a public field of a commands object:
 * ticking one writes its value into its field, unticking writes its deselection value.
 */
public class RTZ32_MultiCheckBoxComponent extends FlatPanel
{
	/**
	 * One check box: its label (translated when shown), the value it writes, the value written
	 * when it is unticked and the name of the field.
	 */
	public static class CheckBoxOption
	{
		public final String name;
		public final Object value;
		public final Object deselectionValue;
		public final String field;

		public CheckBoxOption(String name, Object value, Object deselectionValue, String field)
		{
			this.name = name;
			this.value = value;
			this.deselectionValue = deselectionValue;
			this.field = field;
		}
	}

	private final Object target;
	private final CheckBoxOption[] options;
	private final FlatCheckBox[] checks;

	public RTZ32_MultiCheckBoxComponent(Object target, CheckBoxOption... options)
	{
		this.target = target;
		this.options = options;
		this.checks = new FlatCheckBox[options.length];
		// One column with one row per option.
		setLayout(new GridLayout(options.length, 1));
		for (int i = 0; i < options.length; i++)
		{
			final int index = i;
			checks[i] = new FlatCheckBox(Shared.getMessage(options[i].name));
			// The box matching the value the field holds starts ticked.
			checks[i].setSelected(Objects.equals(getValue(options[i].field), options[i].value));
			checks[i].addActionListener(evt -> selection(index));
			add(checks[i]);
		}
	}

	private void selection(int index)
	{
		if (checks[index].isSelected())
		{
			// The other boxes are unticked and their deselection values written before this box's
			// value is written. Options may share one field, and the other order would leave that
			// field at a deselection value.
			for (int i = 0; i < checks.length; i++)
			{
				if (i != index && checks[i].isSelected())
				{
					checks[i].setSelected(false);
					setValue(options[i].field, options[i].deselectionValue);
				}
			}
			setValue(options[index].field, options[index].value);
		}
		else setValue(options[index].field, options[index].deselectionValue);
	}

	/**
	 * getField finds only public fields, inherited ones included. A missing field or any other
	 * failure reads as null.
	 */
	private Object getValue(String field)
	{
		try
		{
			return target.getClass().getField(field).get(target);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * A missing or non-public field, or a value the field cannot hold, leaves the target unchanged
	 * and raises nothing.
	 */
	private void setValue(String field, Object value)
	{
		try
		{
			target.getClass().getField(field).set(target, value);
		}
		catch (Exception e)
		{
		}
	}
}
