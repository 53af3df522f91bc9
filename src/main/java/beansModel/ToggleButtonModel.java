/*
 * Checkbox model read and written as GericoModel text, so its state travels as "1" or "0".
 */
package beansModel;

import javax.swing.JToggleButton;

/**
 * A toggle: "1" when selected, "0" when not.
 */
public class ToggleButtonModel extends JToggleButton.ToggleButtonModel implements GericoModel
{
	public String getValue()
	{
		return isSelected() ? "1" : "0";
	}

	public void setValue(String valore)
	{
		setSelected(valore.equals("1"));
	}
}
