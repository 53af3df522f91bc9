/*
 * Builds the entry form of a position from the V records of the chosen study's data file and keeps
 * each field's model in a Hashtable keyed by field code, so text fields and checkboxes write
 * straight into the position. Calcola hands the panel, a Calcolo built on that table and the table
 * itself to a new outcome screen; menu commands open the guides or the study's own HTML documents.
 */
package controller;

import beansModel.AlfaNumericModel;
import beansModel.DefaultNumericModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;

import calcolo.Calcolo;

import common.IConst;
import common.MetodiUtili;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import modelEntity.CalcoloSet;

/**
 * The form of a position on a study: a field for each of the study's V records (code*label*type,
 * type A text, N number, V amount, T toggle). Their models, with CodiceStudio, are the position.
 */
public class PosizioneCtrl extends Controller
{
	private static final String[] DOCUMENTI_STUDIO = { "Istruzioni", "Cluster", "Territorialita", "Indici" };
	Hashtable posizione = null;
	private String codiceStudio = null;

	public PosizioneCtrl(MainCtrl owner)
	{
		super(owner);
	}

	/**
	 * prospetti holds the study's code.
	 */
	public boolean estraiDati(Vector prospetti)
	{
		// A null or empty prospetti throws here.
		codiceStudio = (String) prospetti.elementAt(0);
		posizione = new Hashtable();
		AlfaNumericModel codice = new AlfaNumericModel();
		codice.setValue(codiceStudio);
		// The study code is stored as a model too, because Calcolo reads every value, this one
		// included, through GericoModel.
		posizione.put("CodiceStudio", codice);

		// Two columns: each record adds its label and then its field, so the rows follow the
		// file's order.
		JPanel campi = new JPanel(new GridLayout(0, 2, 4, 2));
		for (String riga : CalcoloSet.leggi(IConst.PATH_INIZIALE + IConst.PATH_STUDI + codiceStudio + ".txt"))
		{
			if (!MetodiUtili.getElementAt(riga, 0, "*").equals("V"))
				continue;
			String nome = MetodiUtili.getElementAt(riga, 1, "*");
			String tipo = MetodiUtili.getElementAt(riga, 3, "*");
			JComponent campo = null;
			if (tipo.equals("T"))
			{
				ToggleButtonModel model = new ToggleButtonModel();
				campo = new JCheckBox();
				((JCheckBox) campo).setModel(model);
				posizione.put(nome, model);
			}
			else
			{
				// Any type other than A or N, a missing one included, gets the amount model.
				AlfaNumericModel model = tipo.equals("A") ? new AlfaNumericModel()
						: tipo.equals("N") ? new DefaultNumericModel() : new ValutaNumericModel();
				campo = new JTextField(model, null, 12);
				// A repeated code replaces the earlier model in the table, while both fields stay
				// on the panel.
				posizione.put(nome, model);
			}
			campo.setName(nome);
			campi.add(new JLabel(" " + MetodiUtili.getElementAt(riga, 2, "*")));
			campi.add(campo);
		}
		JButton calcola = new JButton("Calcola");
		calcola.addActionListener(this);
		pannelloAttivo = new JPanel(new BorderLayout());
		pannelloAttivo.add(new JLabel(" Studio " + codiceStudio), BorderLayout.NORTH);
		pannelloAttivo.add(new JScrollPane(campi), BorderLayout.CENTER);
		pannelloAttivo.add(calcola, BorderLayout.SOUTH);
		return true;
	}

	protected String[] menuItemsDaAttivare()
	{
		String[] items = { "JMenuItemModalitaOperative", "JMenuItemNormalitaImprese", "JMenuItemNormalitaAutonomo", "JMenuItemIstruzioni",
				"JMenuItemCluster", "JMenuItemTerritorialita", "JMenuItemIndici" };
		return items;
	}

	/**
	 * Calcola computes the position and opens its outcome; the normalità guides and the study's
	 * documents are opened; other commands go to Controller.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String comando = e.getActionCommand();
		if (comando.equals("Calcola"))
		{
			Vector prospetti = new Vector();
			prospetti.add(pannelloAttivo);
			// Calcolo computes in its constructor and puts its results into posizione before the
			// outcome screen reads it; each press pushes one more outcome screen.
			prospetti.add(new Calcolo(posizione));
			prospetti.add(posizione);
			owner.aggiungiPannello(new EsitoCtrl(owner), prospetti);
		}
		else if (comando.equals("NormalitaImprese") || comando.equals("NormalitaAutonomo"))
			apri(IConst.GERICO_GUIDA + comando + ".html");
		else if (Arrays.asList(DOCUMENTI_STUDIO).contains(comando))
			apri(IConst.PATH_STUDI + codiceStudio + "_" + comando + ".html");
		else
			super.actionPerformed(e);
	}
}
