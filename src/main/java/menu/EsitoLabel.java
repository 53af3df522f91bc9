package menu;

import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JLabel;

import view.IConstGraphics;

/**
 * A cell of the outcome screen: opaque, with the flush border.
 */
public class EsitoLabel extends JLabel
{
	/**
	 * A title is bold and centred on the caption colours.
	 */
	public EsitoLabel(String font, int size, boolean titolo)
	{
		this(font, size, titolo ? Font.BOLD : Font.PLAIN);
		if (titolo)
		{
			setHorizontalAlignment(CENTER);
			setBackground(SystemColor.inactiveCaption);
			setForeground(SystemColor.inactiveCaptionText);
		}
	}

	/**
	 * style is a Font style.
	 */
	public EsitoLabel(String font, int size, int style)
	{
		setFont(new Font(font, style, size));
		setOpaque(true);
		setBorder(IConstGraphics.DEFAULT_FLUSH_BORDER);
	}
}
