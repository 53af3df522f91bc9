package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.SwingUtilities;

import viewWin.FrmMain;

/**
 * Starts the program and keeps the stack of screens: 0 the welcome, 1 the position, 2 the
 * outcome. The one at the top is shown, enables its menu items and gets the menu commands.
 */
public class MainCtrl implements ActionListener
{
	private Vector<Controller> vecController = new Vector<Controller>();
	private FrmMain frmMain = null;

	public MainCtrl()
	{
		frmMain = new FrmMain(this);
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			MainCtrl main = new MainCtrl();
			main.aggiungiPannello(new BenvenutoCtrl(main), null);
			main.frmMain.setVisible(true);
		});
	}

	public Vector<Controller> getVecController()
	{
		return vecController;
	}

	/**
	 * Puts the controller on top once its estraiDati has built its panel from prospetti.
	 */
	public void aggiungiPannello(Controller controller, Vector prospetti)
	{
		if (controller.estraiDati(prospetti))
		{
			vecController.add(controller);
			mostraPannello();
		}
	}

	/**
	 * Takes the top controller away and shows the one below.
	 */
	public void rimuoviPannello()
	{
		vecController.removeElementAt(vecController.size() - 1);
		mostraPannello();
	}

	private void mostraPannello()
	{
		frmMain.mostraPannello(vecController.lastElement().pannelloAttivo);
		frmMain.attivaMenuItems(vecController.lastElement().menuItemsDaAttivare());
	}

	public void actionPerformed(ActionEvent e)
	{
		vecController.lastElement().actionPerformed(e);
	}
}
