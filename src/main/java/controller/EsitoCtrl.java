/*
 * Builds the result window for one finished calculation and then routes that window's actions.
 * estraiDati is the entry point. It reads a Calcolo and a field table, wraps them in an Esito, and
 * derives the quadro G, congruity and VAT-exemption flags. It then chooses the frame variant and
 * fills, in a fixed order, the indicator grid, the outcome panel, the details or normality tab,
 * the territoriality tabs and the cluster chart. The helper methods all write into the shared
 * frame field and read the shared Esito, field table and flags. So they only work after estraiDati
 * has assigned those fields. Afterwards, actionPerformed handles help, close and forwarded
 * commands, and stateChanged recolours tabs.
 */
package controller;

import beansModel.AlfaNumericModel;
import beansModel.DefaultNumericModel;
import beansModel.GericoModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;

import calcolo.Calcolo;
import calcolo.Normalita;

import common.CalcoliUtili;
import common.IConst;
import common.IConstCodiciCampo;
import common.LogSystem;
import common.MetodiUtili;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import libreria.gerico.UtilityGerico;

import menu.EsitoLabel;

import modelEntity.CalcoloSet;

import modelSession.Esito;

import view.IConstGraphics;

import viewWin.FrmEsito;
import viewWin.FrmIsto;

/**
 * Controller for the result screen, and change listener for the two tabbed panes of its frame.
 */
public class EsitoCtrl extends Controller implements ChangeListener, IConstCodiciCampo
{
	/**
	 * Becomes true in estraiDati when the relevant VAT-exemption value equals exactly 1.0.
	 * impostaPannelloEsito reads it to hide the VAT rows, so it must be settled before that method
	 * runs.
	 */
	private boolean esenzioneIva = false;

	/**
	 * True when the declaration model value is "1", "4" or "8". It switches labels from "ricavo"
	 * to "compenso" wording and changes which declared-value label is filled.
	 */
	boolean isQuadroG = false;
	/**
	 * True when the "Congruo" toggle value is "0", compared ignoring case. It decides between the
	 * congruous layout (amount rows hidden, Normalita' tab removed) and the full non-congruous
	 * layout.
	 */
	boolean isCongruo = false;
	/**
	 * Frame created in estraiDati. Every imposta* method, getCongruita and the help-error dialog
	 * use it, so none of them may run before estraiDati.
	 */
	private FrmEsito myMP = null;
	/**
	 * Histogram panel, sized from the number of clusters and placed in the chart area by
	 * impostaGrafico.
	 */
	private FrmIsto myIsto = null;
	private Esito es = null;
	/**
	 * Font size, title font size and font family passed to every EsitoLabel built here. Some rows
	 * override the size with a fixed 10.
	 */
	public int myFont = 12;
	public int myTitleFont = 14;
	public String myTipoFont = "dialog";
	/**
	 * Built by initHashtableGrcNoFile. It maps the text before the first "*" of each line to the
	 * whole line.
	 */
	private Hashtable htGrcNoFile = null;
	/**
	 * Field table taken from element 2 of the vector given to estraiDati. The panel methods look
	 * up their models here by key, and parse each model's value with Double.parseDouble.
	 */
	private Hashtable hashcampi = null;

	public EsitoCtrl(MainCtrl owner)
	{
		super(owner);
	}

	/**
	 * Dispatches on the action command. "ModalitaOperative" goes only to the superclass. Commands
	 * starting with "info_" open a help file. Every other command goes to the superclass first,
	 * then either closes the panel or is forwarded.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String comando = e.getActionCommand();

		//modalità operative
		if (comando.equals("ModalitaOperative"))
		{
			super.actionPerformed(e);
			return;
		}

		else if (comando.startsWith("info_"))
		{
			// The five-character "info_" prefix is stripped, so a command "info_x.pdf" opens
			// "x.pdf" under the help folder path.
			String fileHelp = comando.substring(5);
			try
			{
				// The launch path is the start path constant, then the help folder constant, then
				// the file name, joined with no separator added.
				MetodiUtili.exec(IConst.PATH_INIZIALE + IConst.GERICO_GUIDA_NORM_ECON + fileHelp);
			}
			catch (IOException e1)
			{
				// A failed launch does not propagate. The error is shown in a modal dialog over
				// the result frame, and the method returns.
				JOptionPane.showMessageDialog(myMP, "Impossibile aprire la guida " + fileHelp + ":\n" + e1.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
		else
		{

			// The superclass sees the event before the close or forward logic, for every command
			// in this branch.
			super.actionPerformed(e);
			if (comando.equalsIgnoreCase("Chiudi"))
			{
				// "Chiudi" is matched ignoring case and removes the current panel from the owner.
				super.owner.rimuoviPannello();
			}
			else 
			{
				// inoltra l'evento al controller della posizione
				if ((super.owner.getVecController().size() > 1) 
						&& (super.owner.getVecController().elementAt(1)).getClass().getName().equals("controller.PosizioneCtrl"))
				{
					// The event is passed on only when the owner holds at least two controllers
					// and the one at index 1 has class name controller.PosizioneCtrl. Otherwise
					// nothing more happens.
					super.owner.getVecController().elementAt(1).actionPerformed(e);
				}
					
			}
		}

	}

	/**
	 * Precondition: element 1 of Prospetti is a Calcolo and element 2 is the field Hashtable.
	 * Fields are assigned before the helpers that read them: es, hashcampi and the flags first,
	 * then the frame, then indicators, then the VAT flag, then panels. It returns true when it
	 * finishes. Exceptions, apart from those caught around the VAT lookup, propagate to the
	 * caller.
	 */
	public boolean estraiDati(Vector Prospetti)
	{

		Calcolo calc = (Calcolo) Prospetti.elementAt(1);
		hashcampi = (Hashtable) Prospetti.elementAt(2);

		es = new Esito(calc, hashcampi);
		isQuadroG = false;
		// The declaration model value selects quadro G. For example, "4" sets isQuadroG, while "2"
		// leaves it false.
		GericoModel model = ((GericoModel) hashcampi.get("ModelloDichiarazione"));

		if (model.getValue().equals("1") || model.getValue().equals("4") || model.getValue().equals("8"))
		{
			isQuadroG = true;
		}

		isCongruo = false;
		// The toggle value "0" means congruous. Any other value leaves isCongruo false.
		if (((ToggleButtonModel) hashcampi.get("Congruo")).getValue().equalsIgnoreCase("0"))
		{
			isCongruo = true;
		}

		// The reduction variant of the frame is used only when the result is not congruous and a
		// reduction calculation exists and reports itself applicable. In every other case the
		// plain frame is built.
		if ((isCongruo == false) && (calc.getCalcoloConRiduzione() != null))
		{
			if (calc.getCalcoloConRiduzione().isApplicabile())
			{
				// FrmEsito(1) provides the reductions area. impostaRicaviRiduzioni fills it, then
				// the reduction field codes are appended to the existing title text.
				myMP = new FrmEsito(1);
				impostaRicaviRiduzioni(hashcampi);
				String riduzioni = calc.getCalcoloConRiduzione().getCodiciCampoRiduzioni();
				myMP.giveTitoloRiduzioni().setText(myMP.giveTitoloRiduzioni().getText() + riduzioni);
			}
			else
				myMP = new FrmEsito();
		}
		else
			myMP = new FrmEsito();

		// The histogram must exist before impostaGrafico adds it, and is built once per call with
		// one slot per cluster.
		myIsto = new FrmIsto(es.setClusters().length);

		// Indicators are laid out here, before the outcome panel. isCoerente later reloads them
		// through caricaIndicatori instead of reusing this array.
		Esito.myIndice[] indici = es.caricaIndicatori();
		impostaIndicatori(indici);
		try
		{
			// Any exception while reading the exemption values is printed and swallowed. The flag
			// then keeps its previous value and the build continues.
			double esenzioneIvaQuadroG = 0;
			double esenzioneIvaQuadroM = 0;

			// Quadro G calculations read field G00901. Other calculations ask CalcoliUtili, using
			// the calculation's position.
			if (es.getIstanzaCalcolo().quadroG)
				esenzioneIvaQuadroG = es.getIstanzaCalcolo().getDoubleValue("G00901");
			else
				esenzioneIvaQuadroM = CalcoliUtili.getEsenzioneIva(calc.getPosizione());
			
			// Only an exact 1.0 from either source sets the flag. A value such as 0.0 or 2.0
			// leaves it unchanged.
			if (esenzioneIvaQuadroG == 1.0 || esenzioneIvaQuadroM == 1.0)
				esenzioneIva = true;
		}

		catch (Exception e2)
		{
			e2.printStackTrace();
		}
		NumberFormat formatoNumero = NumberFormat.getInstance();
		// Must follow the exemption check, because impostaPannelloEsito reads esenzioneIva to
		// decide whether to show the VAT rows.
		impostaPannelloEsito(formatoNumero);

		if (isCongruo == true)
		{
			// A congruous result has no normality details. Its tab is found by its title and
			// removed instead of being filled.
			int index = this.myMP.getJTabbedPane1().indexOfTab("Normalita'");
			this.myMP.getJTabbedPane1().remove(index);
		}
		else
			impostaPannelloDettagli(formatoNumero);
		// With territorial weighting, one weighting tab is added and filled, or two when double
		// weighting applies. Otherwise a plain territoriality tab is added only when the
		// territoriality array is non-empty.
		if (calc.hasTerritorialitaPonderata() == true)
		{
			if (calc.hasDoppiaPonderata() == false)
			{
				myMP.insertTabPonderazione(0);
				impostaPonderazioneTerritoriale(es.setTerrPond(0), 0);
			}
			else
			{
				myMP.insertTabPonderazione(0);
				impostaPonderazioneTerritoriale(es.setTerrPond(0), 0);
				myMP.insertTabPonderazione(1);
				impostaPonderazioneTerritoriale(es.setTerrPond(1), 1);
			}
		}
		else if (es.setTerritorialita().length != 0)
		{
			myMP.insertTabTerritorialita();
			// The count of regression values is passed so the territoriality rows are placed below
			// those rows in the same grid.
			impostaTerritorialita(es.setTerritorialita(), calc.getValoriRegressione().length);
		}
		impostaGrafico(es.setClusters());
		// Registers the frame as the active panel only after every section has been filled.
		super.pannelloAttivo = myMP;
		// The listeners are attached last, so the tab insertions and removal above fire no
		// recolouring.
		myMP.getJTabbedPane1().addChangeListener(this);
		myMP.getJTabbedPane2().addChangeListener(this);

		return true;
	}

	/**
	 * Returns false only for studies that UtilityGerico recognises as 2007 studies. Every other
	 * study code gets the revenue message appended to the outcome title.
	 */
	private boolean isMessaggioRicaviDaInserire(String codiceStudio)
	{
		//per gli studi 2007 il messaggio sui ricavi non va visualizzato
		if(UtilityGerico.isStudio2007(codiceStudio))
			return false;

		return true;
	}

	private void initHashtableGrcNoFile()
	{

		// Each line read from the file becomes one entry. For a line "A*B*C" the key is "A" and
		// the value is the full line. A later line with the same key replaces the earlier one.
		htGrcNoFile = new Hashtable();
		Vector<String> vett = CalcoloSet.leggi(IConst.GRCNOFILE_FILE);
		for (int i = 0; i < vett.size(); i++)
		{
			String chiave = MetodiUtili.getElementAt(vett.elementAt(i), 0, "*");
			String elem = vett.elementAt(i);
			htGrcNoFile.put(chiave, elem);
		}
	}

	/**
	 * Returns the text of the outcome-image description label, so it is only meaningful after
	 * estraiDati has built the frame.
	 */
	public String getCongruita()
	{
		return myMP.giveDescImageEsito().getText();
	}

	/**
	 * Passes the throwable to the shared exception logger without rethrowing it.
	 */
	private void handleException(Throwable t)
	{
		MetodiUtili.logEccezioni(t);
	}

	private void impostaGrafico(Esito.myCluster[] clusters)
	{
		// The histogram is placed in the centre of the chart panel before its clusters are
		// created.
		this.myMP.giveJPGrafico().add(myIsto, BorderLayout.CENTER);
		myIsto.creaCluster(clusters);

	}

	/**
	 * Lays out a five-column grid in the indices panel. Row 0 holds headers, and each indicator
	 * takes row i + 1. The horizontal weights are 35, 15, 15, 15 and 30. The vertical weight is
	 * the integer 100 / (count + 1), so 3 indicators give 25 per row and none gives 100.
	 */
	private void impostaIndicatori(Esito.myIndice[] indici)
	{
		GridBagConstraints gridBagConstraints;

		EsitoLabel jLabel = new EsitoLabel(myTipoFont,myTitleFont,true);
		jLabel.setName("Titolo_Indicatori");
		jLabel.setText("Indice");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 35;
		// Integer division: with 4 indicators the weight is 100 / 5 = 20, and with 100 or more
		// indicators it becomes 0.
		gridBagConstraints.weighty = (100 / (indici.length + 1));
		this.myMP.giveJPIndici().add(jLabel, gridBagConstraints);

		EsitoLabel jLabel1 = new EsitoLabel(myTipoFont,myTitleFont,true);
		jLabel1.setName("Titolo_Indicatori1");
		jLabel1.setText("Calcolato");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 15;
		gridBagConstraints.weighty = (100 / (indici.length + 1));
		this.myMP.giveJPIndici().add(jLabel1, gridBagConstraints);

		EsitoLabel jLabel2 = new EsitoLabel(myTipoFont,myTitleFont,true);
		jLabel2.setName("Titolo_Indicatori2");
		jLabel2.setText("Minimo");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 15;
		gridBagConstraints.weighty = (100 / (indici.length + 1));
		this.myMP.giveJPIndici().add(jLabel2, gridBagConstraints);

		EsitoLabel jLabel3 = new EsitoLabel(myTipoFont,myTitleFont,true);
		jLabel3.setName("Titolo_Indicatori3");
		jLabel3.setText("Massimo");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 15;
		gridBagConstraints.weighty = (100 / (indici.length + 1));
		this.myMP.giveJPIndici().add(jLabel3, gridBagConstraints);

		EsitoLabel jLabel4 = new EsitoLabel(myTipoFont,myTitleFont,true);
		jLabel4.setName("Titolo_Indicatori4");
		jLabel4.setText("Risultato");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 30;
		gridBagConstraints.weighty = (100 / (indici.length + 1));
		this.myMP.giveJPIndici().add(jLabel4, gridBagConstraints);

		NumberFormat formatoNumero = NumberFormat.getInstance();

		for (int i = 0; i < (indici.length); i++)
		{
			EsitoLabel jLb00 = new EsitoLabel(myTipoFont,myFont,false);
			jLb00.setName("JLb00" + i);
			jLb00.setText(indici[i].DescrizioneIndice);
			// Descriptions longer than 40 characters also get the full text as a tooltip.
			if (indici[i].DescrizioneIndice.length() > 40)
				jLb00.setToolTipText(indici[i].DescrizioneIndice);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1 + i;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 35;
			gridBagConstraints.weighty = (100 / (indici.length + 1));
			this.myMP.giveJPIndici().add(jLb00, gridBagConstraints);

			EsitoLabel jLb01 = new EsitoLabel(myTipoFont,myFont,Font.ITALIC);
			jLb01.setName("JLb01" + i);
			// Values are formatted with the default-locale NumberFormat and padded with one space
			// on each side.
			jLb01.setText(" " + formatoNumero.format(indici[i].ValoreCalc) + " ");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1 + i;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 15;
			gridBagConstraints.weighty = (100 / (indici.length + 1));
			this.myMP.giveJPIndici().add(jLb01, gridBagConstraints);

			EsitoLabel jLb02 = new EsitoLabel(myTipoFont,myFont,Font.ITALIC);
			jLb02.setName("JLb02" + i);
			jLb02.setText(" " + formatoNumero.format(indici[i].ValoreMin) + " ");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1 + i;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 15;
			gridBagConstraints.weighty = (100 / (indici.length + 1));
			this.myMP.giveJPIndici().add(jLb02, gridBagConstraints);

			EsitoLabel jLb03 = new EsitoLabel(myTipoFont,myFont,Font.ITALIC);
			jLb03.setName("JLb03" + i);
			jLb03.setText(" " + formatoNumero.format(indici[i].ValoreMax) + " ");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 1 + i;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 15;
			gridBagConstraints.weighty = (100 / (indici.length + 1));
			this.myMP.giveJPIndici().add(jLb03, gridBagConstraints);

			EsitoLabel ico = new EsitoLabel(myTipoFont,myFont,Font.ITALIC);
			ico.setName("JLb09" + i);

			// Level 0 shows the coherent icon, level 1 the non-coherent icon, and level 2 the
			// not-calculable icon. Any other level leaves the result cell without icon or text.
			switch (indici[i].ValoreLivello)
			{
			case 0: //coerente
				ico.setIcon(new ImageIcon(IConst.ICONA_COERENTE));
				ico.setText("COERENTE");
				ico.setToolTipText("COERENTE");
				break;
			case 1: //non coerente
				ico.setIcon(new ImageIcon(IConst.ICONA_NCOERENTE));
				ico.setText("NON COERENTE");
				ico.setToolTipText("NON COERENTE");
				break;
			case 2: //non calcolato
				ico.setIcon(new ImageIcon(IConst.ICONA_NONCALC));
				ico.setText("NON CALCOLABILE");
				ico.setToolTipText("NON CALCOLABILE");
				// The calculated-value label is already in the grid. Here its text is overwritten
				// with "---", because a not-calculable indicator has no meaningful value.
				jLb01.setText("---");
				break;
			}
			ico.setHorizontalTextPosition(SwingConstants.RIGHT);
			ico.setHorizontalAlignment(SwingConstants.CENTER);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 1 + i;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 30;
			gridBagConstraints.weighty = (100 / (indici.length + 1));
			this.myMP.giveJPIndici().add(ico, gridBagConstraints);
		}
		// Revalidates once, after all labels are added, so the grid is laid out with its final
		// rows.
		myMP.giveJPIndici().validate();
		myMP.validate();
	}

	/**
	 * Shows the amount removed by the reduction: RicavoStimatoSimulato minus the larger of
	 * RicavoStimatoCongruita and RicavoMinimoCongruita. For example, 120000 simulated, 100000
	 * estimated and 90000 minimum give 120000 - 100000 = 20000. The three keys must hold numeric
	 * strings, or parsing throws.
	 */
	private void impostaRicaviRiduzioni(Hashtable ht)
	{
		double ricCong = Double.parseDouble(((GericoModel) ht.get("RicavoStimatoCongruita")).getValue());
		double ricMin = Double.parseDouble(((GericoModel) ht.get("RicavoMinimoCongruita")).getValue());
		// The larger of the two congruity values is the reference. If the minimum exceeds the
		// estimate, the minimum is subtracted instead.
		double ricMax = Math.max(ricMin, ricCong);

		NumberFormat formatoNumero = NumberFormat.getInstance();

		GridBagConstraints gridBagConstraints;

		EsitoLabel jLabel = new EsitoLabel(myTipoFont,myFont,true);
		jLabel.setName("Titolo_" + 0);
		jLabel.setText("Abbattimento del ricavo di riferimento");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 35;
		gridBagConstraints.weighty = 33;
		this.myMP.giveJPRicaviRiduzioni().add(jLabel, gridBagConstraints);

		EsitoLabel jLabel1 = new EsitoLabel(myTipoFont,myFont,Font.ITALIC);
		jLabel1.setName("Titolo_" + 1);

		double ricavoPrimaRid = Double.parseDouble(((GericoModel) ht.get("RicavoStimatoSimulato")).getValue());
		jLabel1.setText(" " + formatoNumero.format(ricavoPrimaRid - ricMax) + " ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 35;
		gridBagConstraints.weighty = 33;
		this.myMP.giveJPRicaviRiduzioni().add(jLabel1, gridBagConstraints);
	}

	/**
	 * Fills weighting tab i with one description/value row per entry, starting at row 1. The
	 * preferred height grows by 25 pixels per row plus 25 for the header. The division for the
	 * vertical weight only runs inside the loop, so an empty array cannot divide by zero.
	 */
	private void impostaPonderazioneTerritoriale(Esito.myDescrzioniValore[] vettDV, int i)
	{
		int j = 0;

		myMP.givePageTerritorialitaPond(i).setPreferredSize(new Dimension(50,
					myMP.givePageTerritorialitaPond(i).getPreferredSize().height + (vettDV.length + 1) * 25));
		for (int k = 0; k < vettDV.length; k++)
		{
			EsitoLabel JLVariabili = new EsitoLabel(myTipoFont,10,Font.ITALIC);
			JLVariabili.setName("JLabel7" + k);
			JLVariabili.setText(vettDV[k].miaDescrizione);
			JLVariabili.setHorizontalAlignment(SwingConstants.LEFT);
			JLVariabili.setMinimumSize(new java.awt.Dimension(0, 25));
			JLVariabili.setMaximumSize(new java.awt.Dimension(0, 25));
			JLVariabili.setPreferredSize(new java.awt.Dimension(0, 25));

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = j + 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 85;
			// Integer weight 100 / (2n): 3 entries give 16, and more than 50 entries give 0.
			gridBagConstraints.weighty = (100 / (vettDV.length * 2));
			myMP.givePageTerritorialitaPond(i).add(JLVariabili, gridBagConstraints);

			EsitoLabel JLValori = new EsitoLabel(myTipoFont,10,Font.ITALIC);
			JLValori.setName("JLValori8" + k);
			JLValori.setMinimumSize(new java.awt.Dimension(0, 25));
			JLValori.setMaximumSize(new java.awt.Dimension(0, 25));
			JLValori.setPreferredSize(new java.awt.Dimension(0, 25));
			NumberFormat formatoNumero = NumberFormat.getInstance();
			// The value is floored before formatting, so 12.7 shows as 12 and -1.5 shows as -2.
			JLValori.setText(" " + formatoNumero.format(Math.floor(vettDV[k].mioValore)) + " ");
			JLValori.setHorizontalAlignment(SwingConstants.CENTER);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = j + 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 15;
			gridBagConstraints.weighty = (100 / (vettDV.length * 2));
			myMP.givePageTerritorialitaPond(i).add(JLValori, gridBagConstraints);
			j++;
		}
	}

	/**
	 * Fills the outcome tab. It sets the title and the coherence and normality badges, then the
	 * declared amount with its formula. For a congruous result it hides every amount row.
	 * Otherwise it shows the estimated and minimum amounts, the adjustment amounts and the VAT
	 * figures. Each displayed amount is also written to the normality log.
	 */
	private void impostaPannelloEsito(NumberFormat formatoNumero)
	{
		String codiceStudio = ((AlfaNumericModel) hashcampi.get("CodiceStudio")).getValue();
		// The AGGI notice is hidden for quadro G, and for any calculation that says not to show
		// it.
		if(isQuadroG || !es.getIstanzaCalcolo().isVisualizzaMessaggioAggi())
			myMP.getJLNeutralizzazioneAggi().setVisible(false);
		
		if (this.isMessaggioRicaviDaInserire(codiceStudio))
		{
			myMP.getJLEsitoEAltreScritte().setText("Esito " + es.getMessaggioRicavi());
		}
		else
			myMP.getJLEsitoEAltreScritte().setText("Esito");

		if (isCongruo == false)
		{
			if (isNormale() == true)
			{
				// Normality and coherence badges use green (187,255,187) when passed and red
				// (255,80,80) when failed.
				myMP.getJLNormalita().setText("NORMALITA' COERENTE");
				myMP.getJLNormalita().setBackground(new Color(187, 255, 187));
			}
			else
			{
				myMP.getJLNormalita().setText("NORMALITA' NON COERENTE");
				myMP.getJLNormalita().setBackground(new Color(255, 80, 80));
			}

			if (isCoerente() == true)
			{
				myMP.getJLCoerenza().setText("COERENTE");
				myMP.getJLCoerenza().setBackground(new Color(187, 255, 187));
			}
			else
			{
				myMP.getJLCoerenza().setText("NON COERENTE");
				myMP.getJLCoerenza().setBackground(new Color(255, 80, 80));

			}

			// A non-congruous result turns on the normality light. The congruous branch below
			// turns it off and uses the second coherence badge instead.
			myMP.setSemaforoNormalita(true);
		}
		else
		{
			if (isCoerente() == true)
			{
				myMP.getJLCoerenza2().setText("COERENTE");
				myMP.getJLCoerenza2().setBackground(new Color(187, 255, 187));
			}
			else
			{
				myMP.getJLCoerenza2().setText("NON COERENTE");
				myMP.getJLCoerenza2().setBackground(new Color(255, 80, 80));

			}
			myMP.setSemaforoNormalita(false);
		}

		double ricavoDichiarato = 0;

		if (this.isQuadroG)
		{
			// Quadro G shows the declared amount in the _2 label and hides the formula and value
			// labels. The other branch fills the formula and value labels and empties _2.
			myMP.getJLRicavoDichiarato().setText(" Compenso dichiarato");
			
			myMP.getJLFormulaRicavoDichiarato().setVisible(false);
			myMP.getJLValoreRicavoDichiarato().setVisible(false);
			myMP.getJLRicaviCongruita().setText(" Compensi risultanti dall'applicazione dell'analisi della Congruita'");
			myMP.getJLRicaviCongruitaNormalita().setText(" Compensi risultanti dall'applicazione dell'analisi della Congruita' e della Normalita' Economica");
			if (isCongruo == false)
			{
				myMP.getJLRicavoPuntualeCong_PnlEsito().setText("    Compenso puntuale di riferimento");
				myMP.getJLRicavoMinimoCong_PnlEsito().setText("    Compenso minimo ammissibile");
				myMP.getJLRicavoMinimo().setText("    Compenso minimo ammissibile");
				myMP.getJLMaggiorRicavi().setText(" Maggiori compensi");
			}
			ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
			myMP.getJLValoreRicavoDichiarato_2().setText(formatoNumero.format(ricavoDichiarato));
		}
		else
		{
			myMP.getJLRicavoDichiarato().setText(" Ricavo dichiarato " + es.getMessaggioAggi());
			myMP.getJLValoreRicavoDichiarato_2().setBackground(new Color(138,179,243));
			myMP.getJLValoreRicavoDichiarato_2().setText("");
			
			if (codiceStudio.equalsIgnoreCase("sm81u"))
			{
				// Studies sm81u and tg72b extend the standard formula text with D43 and D14
				// respectively. Study codes are compared ignoring case.
				myMP.getJLFormulaRicavoDichiarato().setText("    F01(Ricavi) + F02(Altri prov.) - F02(art.85 lett.f)) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 com.5) - F06(Esist.Iniz. di Dur.Ultrann.) + F06(art.93 com.5) + D43");
			}
			else if (codiceStudio.equalsIgnoreCase("tg72b"))
			{
				myMP.getJLFormulaRicavoDichiarato().setText("    F01(Ricavi) + F02(Altri prov.) - F02(art.85 lett.f)) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 com.5) - F06(Esist.Iniz. di Dur.Ultrann.) + F06(art.93 com.5) + D14");
			}
			else
			{
				myMP.getJLFormulaRicavoDichiarato().setText("    F01(Ricavi) + F02(Altri prov.) - F02(art.85 lett.f)) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 com.5) - F06(Esist.Iniz. di Dur.Ultrann.) + F06(art.93 com.5)");
			}

			ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
			myMP.getJLValoreRicavoDichiarato().setText(formatoNumero.format(ricavoDichiarato));
		}

		if (isCongruo == true)
		{
			myMP.getJLCongruoONonCongruo2().setText("CONGRUO");
			myMP.getJLCongruoONonCongruo2().setBackground(new Color(187, 255, 187));
			// A congruous result hides every amount, adjustment and VAT row, so those fields need
			// not be present in hashcampi.
			myMP.getJLMaggiorRicavi().setVisible(false);
			myMP.getJLRicaviCongruitaNormalita().setVisible(false);
			myMP.getJLRicaviCongruita().setVisible(false);
			myMP.getJLRicavoPuntualeCong_PnlEsito().setVisible(false);
			myMP.getJLValoreRicavoPuntualeCong_PnlEsito().setVisible(false);
			myMP.getJLRicavoMinimoCong_PnlEsito().setVisible(false);
			myMP.getJLValoreRicavoMinimoCong_PnlEsito().setVisible(false);
			myMP.getJLRicavoPuntuale().setVisible(false);
			myMP.getJLValoreRicavoPuntuale().setVisible(false);
			myMP.getJLRicavoMinimo().setVisible(false);
			myMP.getJLValoreRicavoMinimo().setVisible(false);
			
			myMP.getJLMagRicPuntIVA().setVisible(false);
			myMP.getJLValoreMagRicPuntIVA().setVisible(false);
			myMP.getJLMagRicPuntIIDD().setVisible(false);
			myMP.getJLValoreMagRicPuntIIDD().setVisible(false);
			myMP.getJLIVA().setVisible(false);
			myMP.getJLValoreAliquotaMedia().setVisible(false);
			myMP.getJLAliquotaMedia().setVisible(false);
			myMP.getJLValoreIvaDovPunt().setVisible(false);
			myMP.getJLIvaDovPunt().setVisible(false);

		}
		else
		{
			double maggiorRicavoPuntualeIVA = 0; //Maggior ricavo puntuale
			double maggiorRicavoPuntualeIRAP = 0;
			double maggiorRicavo = 0;
			double ricavoPuntuale;
			double ricavoMinimo;

			
			// The log receives a header line and then the values, each followed by ";", giving one
			// semicolon-separated record per section.
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "VALORI PRESENTI IN ESITO VISUALE");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "ricavoPuntuale;ricavoMinimo;maggiorRicavoPuntuale;maggiorRicavoMinimo");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			
			myMP.getJLCongruoONonCongruo().setText("NON CONGRUO");
			myMP.getJLCongruoONonCongruo().setBackground(new Color(255, 80, 80));

			// The point estimate comes from the congruity estimate field, not from RicavoStimato.
			ricavoPuntuale = Double.parseDouble(((ValutaNumericModel) hashcampi.get("RicavoStimatoCongruita")).getValue());
			
			myMP.getJLValoreRicavoPuntualeCong_PnlEsito().setText(formatoNumero.format(ricavoPuntuale));

			ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashcampi.get("RicavoMinimoCongruita")).getValue());
			myMP.getJLValoreRicavoMinimoCong_PnlEsito().setText(formatoNumero.format(ricavoMinimo));

			double ricavoStimato = Double.parseDouble(((ValutaNumericModel) hashcampi.get("RicavoStimato")).getValue());
			myMP.getJLValoreRicavoPuntuale().setText(formatoNumero.format(ricavoStimato));
			LogSystem.log(LogSystem.LOG_NORMALITA, ricavoStimato);
			LogSystem.log(LogSystem.LOG_NORMALITA, ";");
			
			// ricavoMinimo is reassigned here from RicavoMinimo. Every comparison below uses this
			// value, not the congruity minimum shown just above.
			ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashcampi.get("RicavoMinimo")).getValue());
			myMP.getJLValoreRicavoMinimo().setText(formatoNumero.format(ricavoMinimo));
			LogSystem.log(LogSystem.LOG_NORMALITA, ricavoMinimo);
			LogSystem.log(LogSystem.LOG_NORMALITA, ";");

			// The adjustment base is the larger of the two. For example, an estimate of 100000 and
			// a minimum of 110000 give 110000.
			maggiorRicavo = Math.max(ricavoMinimo, ricavoPuntuale);
			
			// When the estimate covers the minimum, the combined-normality rows are hidden.
			// Otherwise the congruity-only rows are hidden, so exactly one group stays visible.
			if (ricavoPuntuale >= ricavoMinimo)
			{
				myMP.getJLRicaviCongruitaNormalita().setVisible(false);
				myMP.getJLRicavoMinimo().setVisible(false);
				myMP.getJLValoreRicavoMinimo().setVisible(false);
			}
			else
			{
				myMP.getJLRicaviCongruita().setVisible(false);
				myMP.getJLRicavoPuntualeCong_PnlEsito().setVisible(false);
				myMP.getJLValoreRicavoPuntualeCong_PnlEsito().setVisible(false);
				myMP.getJLRicavoMinimoCong_PnlEsito().setVisible(false);
				myMP.getJLValoreRicavoMinimoCong_PnlEsito().setVisible(false);
				
			}

			// The shortfall from the declared amount, never negative. With a base of 110000, a
			// declared 105000 gives 5000, while a declared 120000 gives 0.
			maggiorRicavoPuntualeIVA = Math.max((maggiorRicavo - ricavoDichiarato), 0);
			myMP.getJLValoreMagRicPuntIVA().setText(formatoNumero.format(maggiorRicavoPuntualeIVA));
			LogSystem.log(LogSystem.LOG_NORMALITA, maggiorRicavoPuntualeIVA);
			LogSystem.log(LogSystem.LOG_NORMALITA, ";");

			// -1 stands for an absent MaggiorCV field. It fails the "> 0" test below, so the
			// second adjustment row is then hidden.
			double fMaggCV=-1;
			ValutaNumericModel campoMaggCV = (ValutaNumericModel) hashcampi.get("MaggiorCV");
			if (campoMaggCV!=null)
				fMaggCV = Double.parseDouble(campoMaggCV.getValue());
			
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "maggiorCV;maggiorRicavoPuntualeIRAP;maggiorRicavoMinimoIRAP;");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, fMaggCV);
			LogSystem.log(LogSystem.LOG_NORMALITA, ";");

			// The second adjustment row appears only when MaggiorCV is positive and the minimum
			// exceeds the estimate. It shows the first adjustment minus MaggiorCV, floored at 0:
			// 5000 - 2000 gives 3000, and 5000 - 8000 gives 0.
			if((fMaggCV > 0) && (ricavoMinimo > ricavoPuntuale))
			{
				if (isQuadroG)
				{
					myMP.getJLMagRicPuntIVA().setText("    Maggiorazione volume di affari ai fini dell'adeguamento IVA");
					myMP.getJLMagRicPuntIIDD().setText("    Maggior compenso ai fini dell'adeguamento IIDD e IRAP");
				}
				maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - fMaggCV, 0);
				myMP.getJLValoreMagRicPuntIIDD().setText(formatoNumero.format(maggiorRicavoPuntualeIRAP));
				LogSystem.log(LogSystem.LOG_NORMALITA, maggiorRicavoPuntualeIRAP);
				LogSystem.log(LogSystem.LOG_NORMALITA, ";");
			}
			else
			{
				if (isQuadroG)
					myMP.getJLMagRicPuntIVA().setText("    Maggior compenso ai fini dell'adeguamento");
				else
					myMP.getJLMagRicPuntIVA().setText("    Maggior ricavo ai fini dell'adeguamento");
				
				myMP.getJLMagRicPuntIIDD().setVisible(false);
				myMP.getJLValoreMagRicPuntIIDD().setVisible(false);
			}

			// When exempt, all five VAT labels are hidden. Otherwise the average rate and
			// estimated VAT are filled.
			if (esenzioneIva)
			{
				myMP.getJLIVA().setVisible(false);
				myMP.getJLValoreAliquotaMedia().setVisible(false);
				myMP.getJLAliquotaMedia().setVisible(false);
				myMP.getJLValoreIvaDovPunt().setVisible(false);
				myMP.getJLIvaDovPunt().setVisible(false);
			}
			else
			{
				// The stored rate is divided by 100 before display, so "2150" is shown as 21.5.
				myMP.getJLValoreAliquotaMedia().setText(this.formattaStringaInNumeroDividendoPer(formatoNumero, ((DefaultNumericModel) hashcampi
						.get("AliquotaMedia")).getValue(), 100));

				myMP.getJLValoreIvaDovPunt().setText(this.formattaStringaInNumero(formatoNumero,
						((ValutaNumericModel) hashcampi.get("IvaDovutaStimato")).getValue()));
			}
		}
	}

	/**
	 * Called only for non-congruous results. It fills the details tab with the declared amount and
	 * the two congruity amounts. Unless a no_normalita.txt file exists, it also fills the
	 * normality table, the total normality adjustment and the overall minimum.
	 */
	private void impostaPannelloDettagli(NumberFormat formatoNumero)
	{
		double ricavoDichiarato =es.getIstanzaCalcolo().getRicavoDichiarato();
		myMP.getJLValoreRicavoDichiarato_3().setText(formatoNumero.format(ricavoDichiarato));
		

		if (isQuadroG)
		{
			myMP.getJLRicavoDichiarato_3().setText(" Compenso dichiarato");
			myMP.getJLRicavoPuntualeCong().setText("    Compenso puntuale di riferimento");
			myMP.getJLRicavoMinimoCong().setText("    Compenso minimo ammissibile");
			myMP.getJLMagRicTotNE().setText("    Maggiori compensi complessivi da normalita' economica");
			myMP.getJLRicMinCompl().setText(" Compenso minimo complessivo da congruita' e normalita' economica");
			myMP.getJLColMagRic1().setText("Maggiori");
			myMP.getJLColMagRic2().setText("compensi");
			
		}

		// The value is parsed, turned back into a string, and parsed again inside
		// formattaStringaInNumero. The result is the same number formatted for the current locale.
		double ricavoStimatoCongruita = Double.parseDouble(((ValutaNumericModel) hashcampi.get("RicavoStimatoCongruita")).getValue());
		myMP.getJLValoreRicavoPuntualeCong().setText(this.formattaStringaInNumero(formatoNumero, ricavoStimatoCongruita + ""));

		double ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel) hashcampi.get("RicavoMinimoCongruita")).getValue());
		myMP.getJLValoreRicavoMinimoCong().setText(this.formattaStringaInNumero(formatoNumero, ricavoMinimoCongruita + ""));

		// The relative name is resolved against the process working directory. If that file
		// exists, the whole normality table and its totals are skipped.
		File f = new File("no_normalita.txt");

		if (!f.exists())
		{

			Normalita[] ind = es.getIstanzaCalcolo().getIndiciNormalita();
			double maggiorRicavoTotaleNE = 0;
			int contatoreTabellaNormalita = 0;
			boolean occorreScriverNota = false;
			String nomeIndiceApplicato = "";
			String nomeIndicePrecedentementeApplicato = "";
			
			// Indicators with Applicato 2 take no table row. They only record their name for the
			// note. All others fill consecutive rows from 0, so the row index can lag behind i.
			for (int i = 0; i < ind.length; i++)
			{
				String nomeIndice = ind[i].getNomeIndice();

				if(ind[i].getApplicato() == 2)
				{
					occorreScriverNota = true;
					nomeIndicePrecedentementeApplicato = nomeIndice;
				}
				else
				{
					//Applicato può valere "0" oppure "1"
					if(ind[i].getApplicato() == 1)
					{
						nomeIndiceApplicato = nomeIndice;
					}
					//Se l'indicatore non è calcolabile si mette "-", altrimenti si attribuisce il valore
					Vector vct = myMP.giveRigaIndicatoriNormalita(contatoreTabellaNormalita);
					((JTextPane) vct.elementAt(0)).setText("    " + nomeIndice);
					if (ind[i].getCalcolabilita() == false )
						((JLabel) vct.elementAt(1)).setText("-");
					else
						((JLabel) vct.elementAt(1)).setText(formatoNumero.format(Double.parseDouble(ind[i].getValoreIndiceConSegno()) / 100));
	
					((JLabel) vct.elementAt(2)).setText(formatoNumero.format(Double.parseDouble(ind[i].getValoreRiferimentoConSegno()) / 100));
					if (ind[i].getCoerenza())
					{
						((JLabel) vct.elementAt(3)).setText("Coerente");
						((JLabel) vct.elementAt(3)).setBackground(new Color(187, 255, 187));
					}
					else
					{
						((JLabel) vct.elementAt(3)).setText("Non coerente");
						((JLabel) vct.elementAt(3)).setBackground(new Color(255, 80, 80));
					}
	
					((JLabel) vct.elementAt(4)).setText(formatoNumero.format(ind[i].getMaggiorRicavo()));
					// The total adds only the adjustments of indicators shown in the table.
					// Skipped Applicato 2 indicators add nothing.
					maggiorRicavoTotaleNE = maggiorRicavoTotaleNE + ind[i].getMaggiorRicavo();
					// Hands the frame this controller and the indicator's help file name for the
					// row just filled.
					myMP.setInfo(contatoreTabellaNormalita, ind[i].getNomeFileHelp(), this);
					contatoreTabellaNormalita++;
				}
			}

			// The note goes into table row 3. If several indicators have Applicato 2 or 1, the
			// names from the last of each are used.
			if(occorreScriverNota)
			{
				Vector vct = myMP.giveRigaIndicatoriNormalita(3);
				String nota = generaNota(nomeIndiceApplicato, nomeIndicePrecedentementeApplicato);
				((JTextPane) vct.elementAt(0)).setText("    " + nota);
			}
			
			myMP.getJLValoreMagRicTotNE().setText(formatoNumero.format(maggiorRicavoTotaleNE));
			
			// Overall minimum is the congruity minimum plus the normality total. A negative sum is
			// displayed as 0.
			double fRicavoMinimoTotNE = ricavoMinimoCongruita + maggiorRicavoTotaleNE;
			
			if (fRicavoMinimoTotNE >= 0)
				myMP.getJLValoreRicMinCompl().setText(formatoNumero.format(fRicavoMinimoTotNE));
			else
				myMP.getJLValoreRicMinCompl().setText(formatoNumero.format(0));
		}
	}

	private void impostaTerritorialita(Esito.myDescrzioniDue[] vett, int numeroValoriRegressione)
	{
		// Rows are added to the existing territoriality page, below the rows already laid out
		// there.
		JPanel ptr = myMP.givePageTerritorialita();
		GridBagConstraints gridBagConstraints;
		if (!(vett.length == 0))
		{
			// Grid rows for this panel are placed after the regression rows: the title goes at
			// numeroValoriRegressione + 2 and each entry takes two rows, its description and then
			// its value. With numeroValoriRegressione = 5 the title lands on row 7, the first
			// description on row 9, its value on row 10 and the next description on row 11. Null
			// entries are skipped without using up any rows.
			int j = numeroValoriRegressione + 3;
			// The height grows by a fixed 75 pixels, however many entries follow.
			ptr.setPreferredSize(new Dimension(ptr.getPreferredSize().width, ptr.getPreferredSize().height + 75));

			// The header label spans both columns, with a fixed 25-pixel height and the system
			// active-caption colours.
			JLabel JLVariabili1 = new JLabel();
			JLVariabili1.setName("JLVariabili1");
			JLVariabili1.setHorizontalTextPosition(SwingConstants.CENTER);
			JLVariabili1.setVerticalAlignment(SwingConstants.CENTER);
			JLVariabili1.setOpaque(true);
			JLVariabili1.setBorder(IConstGraphics.DEFAULT_FLUSH_BORDER);
			JLVariabili1.setFont(new Font("serif", Font.BOLD, 14));
			JLVariabili1.setHorizontalAlignment(SwingConstants.CENTER);
			JLVariabili1.setText("TERRITORIALITA'");
			JLVariabili1.setMaximumSize(new Dimension(0, 25));
			JLVariabili1.setPreferredSize(new Dimension(0, 25));
			JLVariabili1.setMinimumSize(new Dimension(0, 25));
			JLVariabili1.setBackground(SystemColor.activeCaption);
			JLVariabili1.setForeground(SystemColor.activeCaptionText);

			gridBagConstraints = new GridBagConstraints();

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = j - 1;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.weightx = 100;
			gridBagConstraints.weighty = 0;
			ptr.add(JLVariabili1, gridBagConstraints);

			for (int i = 0; i < vett.length; i++)
			{
				if (vett[i] != null)
				{

					EsitoLabel JLVariabili = new EsitoLabel(myTipoFont,myFont,Font.BOLD | Font.ITALIC);
					JLVariabili.setName("JLabel7" + i);
					JLVariabili.setText(vett[i].miaDescrizione);
					JLVariabili.setHorizontalAlignment(SwingConstants.CENTER);
					JLVariabili.setMinimumSize(new java.awt.Dimension(0, 25));
					JLVariabili.setMaximumSize(new java.awt.Dimension(0, 25));
					JLVariabili.setPreferredSize(new java.awt.Dimension(0, 25));

					gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = j + 1;
					gridBagConstraints.gridwidth = 2;
					gridBagConstraints.gridheight = 1;
					gridBagConstraints.fill = GridBagConstraints.BOTH;
					gridBagConstraints.anchor = GridBagConstraints.CENTER;
					gridBagConstraints.weightx = 100;
					gridBagConstraints.weighty = 0;
					ptr.add(JLVariabili, gridBagConstraints);

					j = (j + 1);

					EsitoLabel JLValori = new EsitoLabel(myTipoFont,myFont,Font.ITALIC);
					JLValori.setName("JLValori8" + i);
					JLValori.setText(vett[i].mioDescValore);
					JLValori.setHorizontalAlignment(SwingConstants.CENTER);
					JLValori.setMinimumSize(new java.awt.Dimension(0, 25));
					JLValori.setMaximumSize(new java.awt.Dimension(0, 25));
					JLValori.setPreferredSize(new java.awt.Dimension(0, 25));

					gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = (j + 1);
					gridBagConstraints.gridwidth = 2;
					gridBagConstraints.gridheight = 1;
					gridBagConstraints.fill = gridBagConstraints.BOTH;
					gridBagConstraints.anchor = gridBagConstraints.NORTH;
					gridBagConstraints.weightx = 0;
					gridBagConstraints.weighty = 0;
					ptr.add(JLValori, gridBagConstraints);
					j = (j + 1);
				}
			}
		}
		// The panel and frame are revalidated even when the array is empty and nothing was added.
		ptr.validate();
		myMP.validate();
	}

	/**
	 * Same layout as the weighting tab: one description/value row per entry, the height grown by
	 * 25 pixels per row plus 25, and integer vertical weights of 100 / (2n). Unlike that tab,
	 * values are formatted without flooring, so 12.7 shows as 12.7.
	 */
	private void impostaVariabiliRicavo(Esito.myDescrzioniValore[] vett)
	{
		int j = 0;

		myMP.givePageVariabili().setPreferredSize(new Dimension(myMP.givePageVariabili().getPreferredSize().width, myMP.givePageVariabili()
				.getPreferredSize().height + (vett.length + 1) * 25));
		for (int i = 0; i < vett.length; i++)
		{
			EsitoLabel JLVariabili = new EsitoLabel(myTipoFont,10,Font.ITALIC);
			JLVariabili.setName("JLabel7" + i);
			JLVariabili.setText(vett[i].miaDescrizione);
			JLVariabili.setHorizontalAlignment(SwingConstants.LEFT);
			JLVariabili.setMinimumSize(new java.awt.Dimension(0, 25));
			JLVariabili.setMaximumSize(new java.awt.Dimension(0, 25));
			JLVariabili.setPreferredSize(new java.awt.Dimension(0, 25));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = j + 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 85;
			gridBagConstraints.weighty = (100 / (vett.length * 2));
			myMP.givePageVariabili().add(JLVariabili, gridBagConstraints);

			EsitoLabel JLValori = new EsitoLabel(myTipoFont,10,Font.ITALIC);
			JLValori.setName("JLValori8" + i);
			JLValori.setMinimumSize(new java.awt.Dimension(0, 25));
			JLValori.setMaximumSize(new java.awt.Dimension(0, 25));
			JLValori.setPreferredSize(new java.awt.Dimension(0, 25));
			NumberFormat formatoNumero = NumberFormat.getInstance();
			JLValori.setText(" " + formatoNumero.format(vett[i].mioValore) + " ");
			JLValori.setHorizontalAlignment(SwingConstants.CENTER);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = j + 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 15;
			gridBagConstraints.weighty = (100 / (vett.length * 2));
			myMP.givePageVariabili().add(JLValori, gridBagConstraints);
			j++;
		}

	}

	/**
	 * Chooses the menu items to enable. When the first controller is BenvenutoCtrl, four items are
	 * enabled. Otherwise eight are, adding instructions, cluster, territoriality and indices. It
	 * assumes the owner holds at least one controller.
	 */
	protected String[] menuItemsDaAttivare()
	{
		String[] items = null;

		if ((super.owner.getVecController().elementAt(0)).getClass().getName().equals("controller.BenvenutoCtrl"))
		{
			items = new String[]
				{
					"JMenuItemChiudi",
					"JMenuItemModalitaOperative",
					"JMenuItemNormalitaImprese",
					"JMenuItemNormalitaAutonomo" };
		}
		else
		{
			items = new String[]
				{
					"JMenuItemChiudi",
					"JMenuItemModalitaOperative",
					"JMenuItemNormalitaImprese",
					"JMenuItemNormalitaAutonomo",
					"JMenuItemIstruzioni",
					"JMenuItemCluster",
					"JMenuItemTerritorialita",
					"JMenuItemIndici" };
		}
		return items;
	}

	/**
	 * On every tab change, each tab of the source pane is recoloured. The selected one gets the
	 * selected colour and all others the default. The source is cast to JTabbedPane, which holds
	 * because only the frame's two tab panes register this listener.
	 */
	public void stateChanged(ChangeEvent e)
	{
		JTabbedPane currentJTabbedPane = (JTabbedPane) e.getSource();
		for (int i = 0; i < currentJTabbedPane.getTabCount(); i++)
		{
			if (i != currentJTabbedPane.getSelectedIndex())
				currentJTabbedPane.setBackgroundAt(i, IConstGraphics.TABBED_DEFAULT_COLOR);
			else
				currentJTabbedPane.setBackgroundAt(i, IConstGraphics.TABBED_SELECTED_COLOR);
		}

	}

	/**
	 * Parses the string as a double and formats it with the given formatter. A non-numeric string
	 * throws NumberFormatException.
	 */
	private String formattaStringaInNumero(NumberFormat formatoNumero, String stringaNumero)
	{
		return formatoNumero.format(Double.parseDouble(stringaNumero));
	}

	/**
	 * Divides by per only when per is non-zero. With per 0 the parsed value is formatted
	 * unchanged, for example "2150" with 100 gives 21.5, and with 0 gives 2150.
	 */
	private String formattaStringaInNumeroDividendoPer(NumberFormat formatoNumero, String stringaNumero, double per)
	{
		double elementoNumerico = Double.parseDouble(stringaNumero);
		if (per != 0)
			elementoNumerico = elementoNumerico / per;

		return formatoNumero.format(elementoNumerico);
	}
	
	/**
	 * True only when normality indicators exist and every one is both calculable and coherent. A
	 * null or empty array counts as not normal.
	 */
	private boolean isNormale()
	{
		Normalita[] ind = es.getIstanzaCalcolo().getIndiciNormalita();

		if (ind == null)
			return false;

		if (ind.length == 0)
			return false;

		for (int i = 0; i < ind.length; i++)
		{
			if (ind[i].getCalcolabilita() == false)
				return false;

			if (ind[i].getCoerenza() == false)
				return false;
		}

		return true;
	}

	/**
	 * The opposite default to isNormale: a null or empty indicator array counts as coherent.
	 * Otherwise every indicator must have level 0, so a single level 1 or 2 makes the result
	 * non-coherent. The indicators are reloaded through caricaIndicatori on each call.
	 */
	private boolean isCoerente()
	{
		Esito.myIndice[] indici = es.caricaIndicatori();

		if (indici == null)
			return true;

		if (indici.length == 0)
			return true;

		for (int i = 0; i < (indici.length); i++)
		{
			//coerente solo se ogni indice ha livello 0
			if (indici[i].ValoreLivello != 0)
				return false;
		}

		return true;
	}
	
	/**
	 * The embedded line break and four-space indent line the second line up with the "    " prefix
	 * that the caller puts before the first line in the text pane.
	 */
	private String generaNota(String nomeIndiceApplicato, String nomeIndicePrecedentementeApplicato)
	{
		return "Si applica l'indicatore " + nomeIndiceApplicato + " in quanto il maggior compenso risulta\n"+
		"    piu' elevato di quello derivante dall'applicazione dell'indicatore " + nomeIndicePrecedentementeApplicato;
	}
}
