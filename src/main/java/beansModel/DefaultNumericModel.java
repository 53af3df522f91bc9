package beansModel;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A whole number: text that would not stay one is refused, and an empty field is worth "0".
 */
public class DefaultNumericModel extends AlfaNumericModel
{
	public void insertString(int offset, String testo, AttributeSet attributi) throws BadLocationException
	{
		String nuovo = new StringBuilder(super.getValue()).insert(offset, testo).toString();
		if (nuovo.matches("-?[0-9]*"))
			super.insertString(offset, testo, attributi);
	}

	public String getValue()
	{
		String valore = super.getValue();
		if (valore.replace("-", "").length() == 0)
			return "0";
		return valore;
	}
}
