/*
 * Starts the real application and checks that the visible main window opens on the welcome panel,
 * with only Nuova posizione and Modalita' operative enabled. It also drives the logo menu's mouse
 * adapter directly, checking that the icon swaps on enter and exit and that a click shows the
 * version dialog and leaves the logo unselected.
 */
package viewWin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import controller.MainCtrl;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FrmMainTest
{
	@Test
	public void avvioMostraBenvenutoConDueVociAttive() throws Exception
	{
		MainCtrl.main(new String[0]);
		// The empty task queued with invokeAndWait returns only after the startup events already
		// queued on the event thread have run, so the frame is visible before the search.
		SwingUtilities.invokeAndWait(() -> {
		});
		FrmMain frm = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof FrmMain && f.isVisible())
				frm = (FrmMain) f;
		assertNotNull(frm);
		JLabel benvenuto = (JLabel) ((JPanel) frm.getContentPane().getComponent(0)).getComponent(0);
		assertTrue(benvenuto.getText().contains("Nuova posizione"));
		List<String> attive = new ArrayList<String>();
		// Only the first two menus, File and Help, are scanned. The logo menu has no items.
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < frm.getJMenuBar().getMenu(i).getItemCount(); j++)
				if (frm.getJMenuBar().getMenu(i).getItem(j).isEnabled())
					attive.add(frm.getJMenuBar().getMenu(i).getItem(j).getName());
		assertEquals(Arrays.asList("JMenuItemNuovaPosizione", "JMenuItemModalitaOperative"), attive);
		frm.dispose();
	}

	@Test(timeout = 20000)
	public void logoMostraVersioneECambiaIcona() throws Exception
	{
		// A null listener is enough here, because no menu item is ever fired.
		FrmMain frm = new FrmMain(null);
		JMenu logo = frm.ivjJMenuSogei;
		SogeiMenuMouseAdapter adattatore = null;
		for (MouseListener ascoltatore : logo.getMouseListeners())
			if (ascoltatore instanceof SogeiMenuMouseAdapter)
				adattatore = (SogeiMenuMouseAdapter) ascoltatore;
		adattatore.mouseEntered(null);
		assertEquals("immagini/h_logo_gerico.gif", ((ImageIcon) logo.getIcon()).getDescription());
		adattatore.mouseExited(null);
		assertEquals("immagini/logo_gerico.gif", ((ImageIcon) logo.getIcon()).getDescription());

		// The logo is selected before the click, so the final check shows that the click clears
		// the selection.
		logo.setSelected(true);
		SogeiMenuMouseAdapter clic = adattatore;
		// The version dialog is modal, so the click is queued on the event thread while this
		// thread polls for the dialog. The timeout of 20000 ms ends the otherwise unbounded wait.
		SwingUtilities.invokeLater(() -> clic.mouseClicked(null));
		JDialog dialogo = null;
		while (dialogo == null)
		{
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialogo = (JDialog) w;
		}
		String testo = (String) ((JOptionPane) dialogo.getContentPane().getComponent(0)).getMessage();
		dialogo.dispose();
		// The message must carry the version line immediately followed by the running JVM's
		// java.version.
		assertTrue(testo.contains("Versione: 2.0.0\nVirtual Machine: " + System.getProperty("java.version")));
		assertFalse(logo.isSelected());
	}
}
