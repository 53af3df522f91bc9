/*
 * Builds every page of the outcome screen in the constructor and registers each named label in one
 * table, so later code fills in values by fetching labels through the getters. All layout goes
 * through one GridBagLayout helper that gives the first column the largest share of spare width.
 * Normalità rows are created on demand and grow the table downward. The two sets of outcome lights
 * sit in the same grid cells, and setSemaforoNormalita chooses which set is visible.
 */
package viewWin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import menu.EsitoLabel;

/**
 * The outcome screen. Tabbed pane 1 holds the outcome ("Esito") and normalità ("Normalita'")
 * pages and the territorial pages that insertTab... add; tabbed pane 2 holds the coherence
 * indices and the cluster chart. The labels are made from the tables below, and each getJL...
 * finds its own by name.
 */
public class FrmEsito extends JPanel
{
	private static final String FONT = "dialog";

	/** A row: name and text of its label and name of its value label; null makes a title, "" a note. */
	private static final String[][] RIGHE_ESITO = {
		{ "JLNeutralizzazioneAggi", " Tra i ricavi dichiarati figurano aggi", "" },
		{ "JLRicavoDichiarato", " Ricavo dichiarato", "JLValoreRicavoDichiarato_2" },
		{ "JLFormulaRicavoDichiarato", "", "JLValoreRicavoDichiarato" },
		{ "JLRicaviCongruita", " Ricavi risultanti dall'applicazione dell'analisi della Congruita'", null },
		{ "JLRicavoPuntualeCong_PnlEsito", "    Ricavo puntuale di riferimento", "JLValoreRicavoPuntualeCong_PnlEsito" },
		{ "JLRicavoMinimoCong_PnlEsito", "    Ricavo minimo ammissibile", "JLValoreRicavoMinimoCong_PnlEsito" },
		{ "JLRicaviCongruitaNormalita", " Ricavi risultanti dall'applicazione dell'analisi della Congruita' e della Normalita' Economica", null },
		{ "JLRicavoPuntuale", "    Valore puntuale di riferimento", "JLValoreRicavoPuntuale" },
		{ "JLRicavoMinimo", "    Ricavo minimo ammissibile", "JLValoreRicavoMinimo" },
		{ "JLMaggiorRicavi", " Maggiori ricavi", null },
		{ "JLMagRicPuntIVA", "    Maggiorazione volume di affari ai fini dell'adeguamento IVA", "JLValoreMagRicPuntIVA" },
		{ "JLMagRicPuntIIDD", "    Maggior ricavo ai fini dell'adeguamento IIDD e IRAP", "JLValoreMagRicPuntIIDD" },
		{ "JLIVA", " IVA", null },
		{ "JLAliquotaMedia", "    Aliquota media", "JLValoreAliquotaMedia" },
		{ "JLIvaDovPunt", "    IVA dovuta sull'adeguamento", "JLValoreIvaDovPunt" } };

	/**
	 * Same row format; here every row pairs a caption with a value label, for the summary above
	 * the normalità table.
	 */
	private static final String[][] RIGHE_RIEPILOGO = {
		{ "JLRicavoDichiarato_3", " Ricavo dichiarato", "JLValoreRicavoDichiarato_3" },
		{ "JLRicavoPuntualeCong", "    Ricavo puntuale di riferimento", "JLValoreRicavoPuntualeCong" },
		{ "JLRicavoMinimoCong", "    Ricavo minimo ammissibile", "JLValoreRicavoMinimoCong" } };

	private static final String[][] RIGHE_TOTALI = {
		{ "JLMagRicTotNE", "    Maggiori ricavi complessivi da normalita' economica", "JLValoreMagRicTotNE" },
		{ "JLRicMinCompl", " Ricavo minimo complessivo da congruita' e normalita' economica", "JLValoreRicMinCompl" } };

	/**
	 * Name to label for every label given a name by etichetta; a getter returns null for a name
	 * never registered, and a repeated name keeps only the last label.
	 */
	private Hashtable<String, JLabel> ivjEtichette = new Hashtable<String, JLabel>();
	/**
	 * One vector per normalità row: the name pane, four cells and the info button, in column
	 * order.
	 */
	private Vector<Vector<JComponent>> ivjRigheNormalita = new Vector<Vector<JComponent>>();
	private JTabbedPane ivjJTabbedPane1 = new JTabbedPane();
	private JTabbedPane ivjJTabbedPane2 = new JTabbedPane();
	/**
	 * Left empty here; callers fill this and the chart panel through giveJPIndici and
	 * giveJPGrafico.
	 */
	private JPanel ivjJPIndici = new JPanel(new GridBagLayout());
	private JPanel ivjJPGrafico = new JPanel(new BorderLayout());
	/**
	 * Filled by callers through giveJPRicaviRiduzioni; it appears on screen only with the
	 * constructor that takes reductions.
	 */
	private JPanel ivjJPRicaviRiduzioni = new JPanel(new GridBagLayout());
	private JPanel ivjJPTabellaNormalita = new JPanel(new GridBagLayout());
	/**
	 * The regression-variable grid, which also serves as the single-comune territorial page.
	 */
	private JPanel ivjPageVariabili = new JPanel(new GridBagLayout());
	/**
	 * Only two weighted territorial pages exist, so givePageTerritorialitaPond and
	 * insertTabPonderazione accept only 0 or 1.
	 */
	private JPanel[] ivjPageTerritorialitaPond = { new JPanel(new GridBagLayout()), new JPanel(new GridBagLayout()) };
	/**
	 * Created blank; only the constructor with reductions gives it text and a place on screen.
	 */
	private JLabel ivjTitoloRiduzioni = new EsitoLabel(FONT, 12, true);

	public FrmEsito()
	{
		super(new BorderLayout());
		JPanel semaforo = new JPanel(new GridBagLayout());
		// The title spans columns 1 to 3 of row 0, over the light cells.
		aggiungi(semaforo, etichetta("JLEsitoEAltreScritte", "Esito", true), 1, 0, 3, 1);
		// the non-congruous set and the congruous one share the cells: setSemaforoNormalita shows one
		String[] luci = { "JLCongruoONonCongruo", "JLNormalita", "JLCoerenza", "JLCongruoONonCongruo2", "JLCoerenza2" };
		for (int i = 0; i < luci.length; i++)
		{
			JLabel luce = etichetta(luci[i], "", false);
			luce.setHorizontalAlignment(SwingConstants.CENTER);
			luce.setFont(luce.getFont().deriveFont(Font.BOLD, 14));
			// Width 0 leaves the width to the grid; the height is fixed at 28.
			luce.setPreferredSize(new Dimension(0, 28));
			// Worked: index 3 lands in column 1 with JLCongruoONonCongruo and index 4 in column 2
			// with JLNormalita, while column 3 holds JLCoerenza alone.
			aggiungi(semaforo, luce, 1 + i % 3, 1, 1, 1);
		}
		JPanel esito = new JPanel(new BorderLayout());
		esito.add(semaforo, BorderLayout.NORTH);
		esito.add(creaPagina(RIGHE_ESITO), BorderLayout.CENTER);
		// inAlto keeps the page at its preferred height at the top of the scroll area instead of
		// stretching it.
		ivjJTabbedPane1.addTab("Esito", inAlto(esito));

		String[] colonne = { "Indicatore", "Valore", "Riferimento", "Esito" };
		for (int i = 0; i < colonne.length; i++)
			aggiungi(ivjJPTabellaNormalita, cella(etichetta(null, colonne[i], true)), i, 0, 1, 2);
		aggiungi(ivjJPTabellaNormalita, cella(etichetta("JLColMagRic1", "Maggiori", true)), 4, 0, 1, 1);
		aggiungi(ivjJPTabellaNormalita, cella(etichetta("JLColMagRic2", "ricavi", true)), 4, 1, 1, 1);
		// Summary on top, indicator table in the middle, totals below.
		JPanel normalita = new JPanel(new BorderLayout());
		normalita.add(creaPagina(RIGHE_RIEPILOGO), BorderLayout.NORTH);
		normalita.add(ivjJPTabellaNormalita, BorderLayout.CENTER);
		normalita.add(creaPagina(RIGHE_TOTALI), BorderLayout.SOUTH);
		ivjJTabbedPane1.addTab("Normalita'", inAlto(normalita));

		ivjJTabbedPane2.addTab("Indici di coerenza", ivjJPIndici);
		ivjJTabbedPane2.addTab("Cluster", ivjJPGrafico);
		// Fixed height for the lower tabs; BorderLayout's SOUTH slot stretches the width.
		ivjJTabbedPane2.setPreferredSize(new Dimension(0, 250));
		add(ivjJTabbedPane1, BorderLayout.CENTER);
		add(ivjJTabbedPane2, BorderLayout.SOUTH);
	}

	/**
	 * The outcome screen with the reduction panel above the tabs.
	 */
	public FrmEsito(int riduzioni)
	{
		// Builds all pages first, then puts the titled reduction panel in the NORTH slot, which
		// the plain constructor leaves free.
		this();
		ivjTitoloRiduzioni.setText(" Riduzioni applicate per i campi:");
		JPanel pannello = new JPanel(new BorderLayout());
		pannello.add(ivjTitoloRiduzioni, BorderLayout.NORTH);
		pannello.add(ivjJPRicaviRiduzioni, BorderLayout.CENTER);
		add(pannello, BorderLayout.NORTH);
	}

	private JScrollPane inAlto(JComponent pagina)
	{
		JPanel pannello = new JPanel(new BorderLayout());
		pannello.add(pagina, BorderLayout.NORTH);
		return new JScrollPane(pannello);
	}

	private JPanel creaPagina(String[][] righe)
	{
		JPanel pagina = new JPanel(new GridBagLayout());
		for (int i = 0; i < righe.length; i++)
		{
			// Only a row with a named value label gets a second cell; titles and notes take width
			// 2 so that they cover the value column too.
			boolean coppia = righe[i][2] != null && righe[i][2].length() > 0;
			aggiungi(pagina, etichetta(righe[i][0], righe[i][1], righe[i][2] == null), 0, i, coppia ? 1 : 2, 1);
			if (coppia)
			{
				JLabel valore = etichetta(righe[i][2], "", false);
				valore.setHorizontalAlignment(SwingConstants.RIGHT);
				aggiungi(pagina, valore, 1, i, 1, 1);
			}
		}
		return pagina;
	}

	/**
	 * A label as wide as its column gives it: a longer text is cut, not spread over the page.
	 */
	private JLabel etichetta(String nome, String testo, boolean titolo)
	{
		// Titles use size 14 with the caption colours, other labels size 12 plain.
		JLabel etichetta = titolo ? new EsitoLabel(FONT, 14, true) : new EsitoLabel(FONT, 12, Font.PLAIN);
		etichetta.setText(testo);
		etichetta.setPreferredSize(new Dimension(0, 22));
		if (nome != null)
		{
			// setName also names the Swing component itself, so it can be found by name outside
			// this table.
			etichetta.setName(nome);
			// This registration is what the getters rely on; a label made with a null name, such
			// as most table headers, cannot be fetched later.
			ivjEtichette.put(nome, etichetta);
		}
		return etichetta;
	}

	/**
	 * A cell of the normalità table, wide enough for its numbers beside the indicator's name.
	 */
	private JLabel cella(JLabel etichetta)
	{
		etichetta.setPreferredSize(new Dimension(90, 22));
		return etichetta;
	}

	private void aggiungi(JPanel pannello, JComponent componente, int x, int y, int larghezza, int altezza)
	{
		// Components in column 0 get weightx 4 and all others 1, so spare width goes mostly to the
		// first column; every cell fills its area, with 1-pixel insets and 4-pixel internal
		// padding, and weighty 0 gives no cell extra height.
		pannello.add(componente, new GridBagConstraints(x, y, larghezza, altezza, x == 0 ? 4 : 1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 4, 4));
	}

	/**
	 * Row i of the normalità table, made when first asked for: the name (a JTextPane, so that a
	 * note can take two lines), value, reference, coherence and maggior ricavo, then the info
	 * button that setInfo shows.
	 */
	public Vector giveRigaIndicatoriNormalita(int indice)
	{
		// Builds every missing row up to the one asked for, so asking for row 5 first also builds
		// rows 0 to 4; no row is built twice.
		while (ivjRigheNormalita.size() <= indice)
		{
			// The two header rows come first, so row 0 sits at grid y 2.
			int y = ivjRigheNormalita.size() + 2;
			Vector<JComponent> riga = new Vector<JComponent>();
			JTextPane nome = new JTextPane();
			nome.setEditable(false);
			riga.add(nome);
			for (int x = 1; x < 5; x++)
			{
				JLabel cella = cella(etichetta(null, "", false));
				cella.setHorizontalAlignment(SwingConstants.CENTER);
				riga.add(cella);
			}
			JButton info = new JButton("?");
			// Hidden until setInfo gives it a command, so a row without help shows no button.
			info.setVisible(false);
			riga.add(info);
			// Element x of the row goes to grid column x: name 0, cells 1 to 4, button 5.
			for (int x = 0; x < riga.size(); x++)
				aggiungi(ivjJPTabellaNormalita, riga.elementAt(x), x, y, 1, 1);
			ivjRigheNormalita.add(riga);
		}
		return ivjRigheNormalita.elementAt(indice);
	}

	/**
	 * Shows the info button of row i: its command is "info_" followed by the help file.
	 */
	public void setInfo(int indice, String fileHelp, ActionListener ascoltatore)
	{
		// Element 5 is the button; also builds the row if it does not exist yet.
		JButton info = (JButton) giveRigaIndicatoriNormalita(indice).elementAt(5);
		// A help file a.html gives the command "info_a.html".
		info.setActionCommand("info_" + fileHelp);
		// Each call adds another listener, so a second call for the same row makes one press
		// notify twice.
		info.addActionListener(ascoltatore);
		info.setVisible(true);
	}

	/**
	 * true shows the non-congruous set (outcome, normalità, coherence), false the congruous one.
	 */
	public void setSemaforoNormalita(boolean nonCongruo)
	{
		getJLCongruoONonCongruo().setVisible(nonCongruo);
		getJLNormalita().setVisible(nonCongruo);
		getJLCoerenza().setVisible(nonCongruo);
		// The two sets share grid cells, so exactly one of them is shown after this call.
		getJLCongruoONonCongruo2().setVisible(!nonCongruo);
		getJLCoerenza2().setVisible(!nonCongruo);
	}

	/**
	 * The outcome label that is shown.
	 */
	public JLabel giveDescImageEsito()
	{
		// Until setSemaforoNormalita is called all five lights are visible, so this returns the
		// first set's label.
		if (getJLCongruoONonCongruo().isVisible())
			return getJLCongruoONonCongruo();
		return getJLCongruoONonCongruo2();
	}

	public void insertTabTerritorialita()
	{
		// Appends after the existing tabs, so call order sets tab order.
		ivjJTabbedPane1.addTab("Territorialita'", givePageTerritorialita());
	}

	public void insertTabPonderazione(int i)
	{
		// The title counts from 1, so i = 0 gives "Territorialita' ponderata 1".
		ivjJTabbedPane1.addTab("Territorialita' ponderata " + (i + 1), givePageTerritorialitaPond(i));
	}

	public JTabbedPane getJTabbedPane1()
	{
		return ivjJTabbedPane1;
	}

	public JTabbedPane getJTabbedPane2()
	{
		return ivjJTabbedPane2;
	}

	public JPanel giveJPIndici()
	{
		return ivjJPIndici;
	}

	public JPanel giveJPGrafico()
	{
		return ivjJPGrafico;
	}

	public JPanel giveJPRicaviRiduzioni()
	{
		return ivjJPRicaviRiduzioni;
	}

	public JLabel giveTitoloRiduzioni()
	{
		return ivjTitoloRiduzioni;
	}

	public JPanel givePageVariabili()
	{
		return ivjPageVariabili;
	}

	/**
	 * The territorial rows go into the grid of the regression variables, below them.
	 */
	public JPanel givePageTerritorialita()
	{
		return givePageVariabili();
	}

	public JPanel givePageTerritorialitaPond(int i)
	{
		return ivjPageTerritorialitaPond[i];
	}

	/**
	 * Each getter from here on looks its label up by the name given in the constructor or the
	 * tables; renaming an entry there without changing the getter makes it return null.
	 */
	public JLabel getJLAliquotaMedia()
	{
		return ivjEtichette.get("JLAliquotaMedia");
	}

	public JLabel getJLCoerenza()
	{
		return ivjEtichette.get("JLCoerenza");
	}

	public JLabel getJLCoerenza2()
	{
		return ivjEtichette.get("JLCoerenza2");
	}

	public JLabel getJLColMagRic1()
	{
		return ivjEtichette.get("JLColMagRic1");
	}

	public JLabel getJLColMagRic2()
	{
		return ivjEtichette.get("JLColMagRic2");
	}

	public JLabel getJLCongruoONonCongruo()
	{
		return ivjEtichette.get("JLCongruoONonCongruo");
	}

	public JLabel getJLCongruoONonCongruo2()
	{
		return ivjEtichette.get("JLCongruoONonCongruo2");
	}

	public JLabel getJLEsitoEAltreScritte()
	{
		return ivjEtichette.get("JLEsitoEAltreScritte");
	}

	public JLabel getJLFormulaRicavoDichiarato()
	{
		return ivjEtichette.get("JLFormulaRicavoDichiarato");
	}

	public JLabel getJLIVA()
	{
		return ivjEtichette.get("JLIVA");
	}

	public JLabel getJLIvaDovPunt()
	{
		return ivjEtichette.get("JLIvaDovPunt");
	}

	public JLabel getJLMagRicPuntIIDD()
	{
		return ivjEtichette.get("JLMagRicPuntIIDD");
	}

	public JLabel getJLMagRicPuntIVA()
	{
		return ivjEtichette.get("JLMagRicPuntIVA");
	}

	public JLabel getJLMagRicTotNE()
	{
		return ivjEtichette.get("JLMagRicTotNE");
	}

	public JLabel getJLMaggiorRicavi()
	{
		return ivjEtichette.get("JLMaggiorRicavi");
	}

	public JLabel getJLNeutralizzazioneAggi()
	{
		return ivjEtichette.get("JLNeutralizzazioneAggi");
	}

	public JLabel getJLNormalita()
	{
		return ivjEtichette.get("JLNormalita");
	}

	public JLabel getJLRicMinCompl()
	{
		return ivjEtichette.get("JLRicMinCompl");
	}

	public JLabel getJLRicaviCongruita()
	{
		return ivjEtichette.get("JLRicaviCongruita");
	}

	public JLabel getJLRicaviCongruitaNormalita()
	{
		return ivjEtichette.get("JLRicaviCongruitaNormalita");
	}

	public JLabel getJLRicavoDichiarato()
	{
		return ivjEtichette.get("JLRicavoDichiarato");
	}

	public JLabel getJLRicavoDichiarato_3()
	{
		return ivjEtichette.get("JLRicavoDichiarato_3");
	}

	public JLabel getJLRicavoMinimo()
	{
		return ivjEtichette.get("JLRicavoMinimo");
	}

	public JLabel getJLRicavoMinimoCong()
	{
		return ivjEtichette.get("JLRicavoMinimoCong");
	}

	public JLabel getJLRicavoMinimoCong_PnlEsito()
	{
		return ivjEtichette.get("JLRicavoMinimoCong_PnlEsito");
	}

	public JLabel getJLRicavoPuntuale()
	{
		return ivjEtichette.get("JLRicavoPuntuale");
	}

	public JLabel getJLRicavoPuntualeCong()
	{
		return ivjEtichette.get("JLRicavoPuntualeCong");
	}

	public JLabel getJLRicavoPuntualeCong_PnlEsito()
	{
		return ivjEtichette.get("JLRicavoPuntualeCong_PnlEsito");
	}

	public JLabel getJLValoreAliquotaMedia()
	{
		return ivjEtichette.get("JLValoreAliquotaMedia");
	}

	public JLabel getJLValoreIvaDovPunt()
	{
		return ivjEtichette.get("JLValoreIvaDovPunt");
	}

	public JLabel getJLValoreMagRicPuntIIDD()
	{
		return ivjEtichette.get("JLValoreMagRicPuntIIDD");
	}

	public JLabel getJLValoreMagRicPuntIVA()
	{
		return ivjEtichette.get("JLValoreMagRicPuntIVA");
	}

	public JLabel getJLValoreMagRicTotNE()
	{
		return ivjEtichette.get("JLValoreMagRicTotNE");
	}

	public JLabel getJLValoreRicMinCompl()
	{
		return ivjEtichette.get("JLValoreRicMinCompl");
	}

	public JLabel getJLValoreRicavoDichiarato()
	{
		return ivjEtichette.get("JLValoreRicavoDichiarato");
	}

	public JLabel getJLValoreRicavoDichiarato_2()
	{
		return ivjEtichette.get("JLValoreRicavoDichiarato_2");
	}

	public JLabel getJLValoreRicavoDichiarato_3()
	{
		return ivjEtichette.get("JLValoreRicavoDichiarato_3");
	}

	public JLabel getJLValoreRicavoMinimo()
	{
		return ivjEtichette.get("JLValoreRicavoMinimo");
	}

	public JLabel getJLValoreRicavoMinimoCong()
	{
		return ivjEtichette.get("JLValoreRicavoMinimoCong");
	}

	public JLabel getJLValoreRicavoMinimoCong_PnlEsito()
	{
		return ivjEtichette.get("JLValoreRicavoMinimoCong_PnlEsito");
	}

	public JLabel getJLValoreRicavoPuntuale()
	{
		return ivjEtichette.get("JLValoreRicavoPuntuale");
	}

	public JLabel getJLValoreRicavoPuntualeCong()
	{
		return ivjEtichette.get("JLValoreRicavoPuntualeCong");
	}

	public JLabel getJLValoreRicavoPuntualeCong_PnlEsito()
	{
		return ivjEtichette.get("JLValoreRicavoPuntualeCong_PnlEsito");
	}
}
