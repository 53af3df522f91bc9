package controller;

import common.IConst;
import common.MetodiUtili;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A screen of the program: estraiDati builds its panel from the data handed on, and the menu
 * commands reach it while it is at the top of MainCtrl's stack.
 */
public abstract class Controller implements ActionListener
{
	protected MainCtrl owner = null;
	protected JPanel pannelloAttivo = null;

	public Controller(MainCtrl owner)
	{
		this.owner = owner;
	}

	public abstract boolean estraiDati(Vector prospetti);

	/**
	 * The names of the main window's menu items that this screen uses.
	 */
	protected abstract String[] menuItemsDaAttivare();

	/**
	 * Opens the operating guide; any other command is left to the subclass.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("ModalitaOperative"))
			apri(IConst.GERICO_GUIDA + "ModalitaOperative.html");
	}

	protected void apri(String file)
	{
		try
		{
			MetodiUtili.exec(IConst.PATH_INIZIALE + file);
		}
		catch (IOException e)
		{
			MetodiUtili.logEccezioni(e);
			JOptionPane.showMessageDialog(pannelloAttivo, "Impossibile aprire " + file + ":\n" + e.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
		}
	}
}
