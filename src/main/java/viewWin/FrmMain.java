/*
 * Builds the application window, with a File menu, a Help menu and a clickable logo menu pushed to
 * the right, and shows one panel at a time. Each menu item's action command is its short key, and
 * its component name is that key prefixed with "JMenuItem". Every item starts disabled, and a
 * caller turns on the items that apply by passing those full names to attivaMenuItems.
 * mostraPannello swaps the whole content pane for the given panel.
 */
package viewWin;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * The main window: the File and Help menus, whose items send their command (the item's name
 * without "JMenuItem") to the listener, the logo menu at the right, and the panel of the active
 * controller.
 */
public class FrmMain extends JFrame
{
	JMenu ivjJMenuSogei = null;
	/**
	 * Holds every menu item from both menus, keyed by component name such as "JMenuItemChiudi".
	 * attivaMenuItems walks this table, so an item missing from it cannot be toggled.
	 */
	private Hashtable<String, JMenuItem> ivjMenuItems = new Hashtable<String, JMenuItem>();

	public FrmMain(ActionListener ascoltatore)
	{
		super("Studi di settore - Congruita'");
		JMenuBar barra = new JMenuBar();
		barra.add(creaMenu("File", new String[][] { { "NuovaPosizione", "Nuova posizione" }, { "Chiudi", "Chiudi" } }, ascoltatore));
		barra.add(creaMenu("Help", new String[][] { { "ModalitaOperative", "Modalita' operative" },
				{ "NormalitaImprese", "Normalita' economica imprese" }, { "NormalitaAutonomo", "Normalita' economica lavoro autonomo" },
				{ "Istruzioni", "Istruzioni" }, { "Cluster", "Cluster" }, { "Territorialita", "Territorialita'" },
				{ "Indici", "Indici di coerenza" } }, ascoltatore));
		// The glue takes up the spare width, so the logo menu added next sits at the far right of
		// the bar.
		barra.add(Box.createHorizontalGlue());
		ivjJMenuSogei = new JMenu();
		ivjJMenuSogei.setIcon(new ImageIcon("immagini/logo_gerico.gif"));
		ivjJMenuSogei.addMouseListener(new SogeiMenuMouseAdapter(this));
		barra.add(ivjJMenuSogei);
		setJMenuBar(barra);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1100, 800);
	}

	private JMenu creaMenu(String titolo, String[][] voci, ActionListener ascoltatore)
	{
		JMenu menu = new JMenu(titolo);
		for (int i = 0; i < voci.length; i++)
		{
			JMenuItem item = new JMenuItem(voci[i][1]);
			item.setName("JMenuItem" + voci[i][0]);
			item.setActionCommand(voci[i][0]);
			item.addActionListener(ascoltatore);
			// Items stay off until attivaMenuItems enables them, so a window with no such call
			// offers no working menu item.
			item.setEnabled(false);
			ivjMenuItems.put(item.getName(), item);
			menu.add(item);
		}
		return menu;
	}

	/**
	 * Enables the items named, disables the others.
	 */
	public void attivaMenuItems(String[] nomi)
	{
		// The names must be full component names such as "JMenuItemChiudi", not action commands. A
		// name that matches no item is ignored.
		List<String> attivi = Arrays.asList(nomi);
		for (JMenuItem item : ivjMenuItems.values())
			item.setEnabled(attivi.contains(item.getName()));
	}

	public void mostraPannello(JPanel pannello)
	{
		// All earlier content is removed first. Without the later validate and repaint, the new
		// panel would not be laid out or shown until some other event caused it.
		getContentPane().removeAll();
		getContentPane().add(pannello);
		getContentPane().validate();
		getContentPane().repaint();
	}
}
