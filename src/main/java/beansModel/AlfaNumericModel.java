/*
 * Swing text document whose whole content is read and written as one string, with location errors
 * logged rather than thrown.
 */
package beansModel;

import common.MetodiUtili;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AlfaNumericModel extends PlainDocument implements GericoModel
{
	public String getValue()
	{
		try
		{
			return getText(0, getLength());
		}
		catch (BadLocationException e)
		{
			MetodiUtili.logEccezioni(e);
			return "";
		}
	}

	public void setValue(String valore)
	{
		try
		{
			// Clearing first makes this a full replacement, so a subclass's insertString check
			// sees only the new text.
			remove(0, getLength());
			insertString(0, valore, null);
		}
		catch (BadLocationException e)
		{
			MetodiUtili.logEccezioni(e);
		}
	}
}
