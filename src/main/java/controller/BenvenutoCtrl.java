/*
 * Welcome screen controller: it builds a fixed panel, enables only the new-position and guide
 * items, and on NuovaPosizione lists the studies of the studi folder, lets the user pick one and
 * pushes a position screen for it on MainCtrl's stack. Any other command goes to Controller.
 */
package controller;

import common.IConst;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The welcome screen, from which a new position is started on a study of studi/.
 */
public class BenvenutoCtrl extends Controller
{
	public BenvenutoCtrl(MainCtrl owner)
	{
		super(owner);
	}

	public boolean estraiDati(Vector prospetti)
	{
		pannelloAttivo = new JPanel(new BorderLayout());
		pannelloAttivo.add(new JLabel("<html><center><h1>Studi di settore</h1>File &gt; Nuova posizione per scegliere uno studio</center></html>",
				SwingConstants.CENTER));
		return true;
	}

	protected String[] menuItemsDaAttivare()
	{
		String[] items = { "JMenuItemNuovaPosizione", "JMenuItemModalitaOperative" };
		return items;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (!e.getActionCommand().equals("NuovaPosizione"))
		{
			super.actionPerformed(e);
			return;
		}
		// a study is a data file CODICE.txt; its documents are CODICE_Comando.html
		String[] file = new File(IConst.PATH_INIZIALE + IConst.PATH_STUDI).list((cartella, nome) -> nome.matches("[^_]+\\.txt"));
		// A folder that cannot be listed gives null; both that and an empty list leave the screen
		// as it is, and the check keeps file[0] valid as the dialog's default.
		if (file == null || file.length == 0)
			return;
		// Drops the ".txt" extension, so "ab12c.txt" becomes the code "ab12c".
		for (int i = 0; i < file.length; i++)
			file[i] = file[i].substring(0, file[i].length() - 4);
		Arrays.sort(file);
		Object studio = JOptionPane.showInputDialog(pannelloAttivo, "Studio di settore", "Nuova posizione", JOptionPane.QUESTION_MESSAGE, null,
				file, file[0]);
		// null means the dialog was cancelled.
		if (studio != null)
		{
			Vector prospetti = new Vector();
			prospetti.add(studio);
			owner.aggiungiPannello(new PosizioneCtrl(owner), prospetti);
		}
	}
}
