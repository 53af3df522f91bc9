/*
 * Drives the main frame's ivjJMenuSogei menu from the mouse. A click opens an information dialog
 * showing the formatted version, the running JVM version and the hardware requirements. Entering
 * and leaving the menu swap its icon between two images, and every handler clears the menu's
 * selected state first.
 */
package viewWin;

import common.MetodiUtili;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/* mostra versione e requisiti al clic sul menu e ne cambia l'icona al passaggio del mouse */
class SogeiMenuMouseAdapter extends MouseAdapter {
	/**
	 * Frame whose ivjJMenuSogei each handler updates; it must be non-null, or every event throws.
	 */
	private FrmMain frmMain = null;

	SogeiMenuMouseAdapter(FrmMain frmMain) {
		this.frmMain = frmMain;
	}

	public void mouseClicked(MouseEvent event) {
		frmMain.ivjJMenuSogei.setSelected(false);
		// The dialog is modal and parented to frmMain, so it blocks the event thread until
		// dismissed.
		JOptionPane.showMessageDialog(
		frmMain,
		"____________________________________________________\n" + 
		"Versione: "+  MetodiUtili.formattaVersione("020000") + "\n" +
		"Virtual Machine: "+  System.getProperty("java.version") + "\n" +
		"____________________________________________________\n"+
		"Requisiti Hw/SW:\n"+
		"Ambiente Windows: \n"+
		"   -Processore 166 MHZ\n"+
		"   -almeno 64 Mb di memoria estesa\n"+
		"Ambiente Unix: \n"+
		"   -Processore 133 MHZ\n"+
		"   -almeno 64 Mb di memoria estesa\n"+
		"Ambiente Macintosh: \n"+
		"   -Processore 200 MHZ\n"+
		"   -almeno 64 Mb di memoria estesa\n"+
		"Hard-Disk: \n"+
		"   -Sono necessari almeno 85 MB liberi su hard-disk\n"+
		"____________________________________________________\n",
		"GE.RI.CO.",
		JOptionPane.INFORMATION_MESSAGE);
	}

	public  void mousePressed(MouseEvent event){
		frmMain.ivjJMenuSogei.setSelected(false);
	}

	public  void mouseEntered(MouseEvent event){
		frmMain.ivjJMenuSogei.setSelected(false);
		// The icon paths are resolved against the working directory, not the classpath.
		frmMain.ivjJMenuSogei.setIcon(new ImageIcon("immagini/h_logo_gerico.gif"));
	}

	public  void mouseExited(MouseEvent event){
		frmMain.ivjJMenuSogei.setSelected(false);
		frmMain.ivjJMenuSogei.setIcon(new ImageIcon("immagini/logo_gerico.gif"));
	}
}
