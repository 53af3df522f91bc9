/*
 * Look constants: the etched border EsitoLabel puts on each cell, the system control colour and a
 * fixed blue.
 */
package view;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public interface IConstGraphics
{
	Border DEFAULT_FLUSH_BORDER = BorderFactory.createEtchedBorder();
	Color TABBED_DEFAULT_COLOR = SystemColor.control;
	Color TABBED_SELECTED_COLOR = new Color(138, 179, 243);
}
