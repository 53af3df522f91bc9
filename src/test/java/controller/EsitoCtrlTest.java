/*
 * Drives the whole flow from the welcome panel to the position form, then presses Calcola and
 * inspects the result panel that the EsitoCtrl places on top. The tests check the congruity and
 * coherence labels, the amounts formatted as the labels format them, and the normality and
 * territoriality tabs. They also check the reduction rows, the cluster bars, the normality log
 * growing and the menu items enabled for the result. Further cases cover Chiudi returning to the
 * form, the error message for a missing help page, and the colouring of the selected tab.
 */
package controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import beansModel.GericoModel;

import common.LogSystem;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.PlainDocument;

import org.junit.Test;

import view.IConstGraphics;

import viewWin.FrmEsito;

public class EsitoCtrlTest
{
	/**
	 * Inputs for a position whose result is not congruent, with revenue below both the point and
	 * the minimum estimates, and normality and coherence failing.
	 */
	static final String[] NON_CONGRUA = { "ModelloDichiarazione", "2", "AliquotaMedia", "2000", "F00101", "60000", "F01201", "60000",
			"F01301", "10000", "F01501", "30000", "A00101", "500", "B00101", "100" };

	private MainCtrl main = null;
	private PosizioneCtrl posizione = null;
	private EsitoCtrl esitoCtrl = null;

	/**
	 * Opens the study's form as the welcome screen does, fills it and presses Calcola.
	 */
	private FrmEsito calcola(String studio, String... valori)
	{
		// Each call builds a fresh MainCtrl and pushes the welcome controller before the position
		// controller. The fields exist in posizione.posizione only after aggiungiPannello has
		// received the study list.
		main = new MainCtrl();
		main.aggiungiPannello(new BenvenutoCtrl(main), null);
		posizione = new PosizioneCtrl(main);
		Vector prospetti = new Vector();
		prospetti.add(studio);
		main.aggiungiPannello(posizione, prospetti);
		// Values go through each field's model, so they pass the same input filtering as typing
		// would.
		for (int i = 0; i < valori.length; i += 2)
			((GericoModel) posizione.posizione.get(valori[i])).setValue(valori[i + 1]);
		posizione.actionPerformed(new ActionEvent(this, 0, "Calcola"));
		// After Calcola, the newest controller on the stack is the EsitoCtrl, and its active panel
		// is the result form.
		esitoCtrl = (EsitoCtrl) main.getVecController().lastElement();
		return (FrmEsito) esitoCtrl.pannelloAttivo;
	}

	private static String f(double numero)
	{
		// This formats with the default locale, so the expected text has the same grouping and
		// decimal marks as the labels.
		return NumberFormat.getInstance().format(numero);
	}

	@Test
	public void moduloRifiutaLettereEVuotoValeZero() throws Exception
	{
		calcola("SM81U", "ModelloDichiarazione", "2");
		PlainDocument ricavi = (PlainDocument) posizione.posizione.get("F00101");
		assertEquals("0", ((GericoModel) ricavi).getValue());
		// An empty field reads "0". Inserting "12a" is refused as a whole, not in part, so
		// inserting "45" at offset 0 leaves exactly "45".
		ricavi.insertString(0, "12a", null);
		ricavi.insertString(0, "45", null);
		assertEquals("45", ((GericoModel) ricavi).getValue());
	}

	@Test
	public void posizioneNonCongrua()
	{
		// The normality log is compared by size before and after, so the non-congruent calculation
		// must append to it.
		File log = new File(LogSystem.LOG_NORMALITA);
		long prima = log.length();
		FrmEsito esito = calcola("SM81U", NON_CONGRUA);
		assertEquals("NON CONGRUO", esitoCtrl.getCongruita());
		assertEquals("NORMALITA' NON COERENTE", esito.getJLNormalita().getText());
		assertEquals("NON COERENTE", esito.getJLCoerenza().getText());
		assertTrue(esito.getJLFormulaRicavoDichiarato().getText().endsWith("+ D43"));
		assertEquals(f(60000), esito.getJLValoreRicavoDichiarato().getText());
		assertEquals(f(133000), esito.getJLValoreRicavoPuntuale().getText());
		assertEquals(f(116000), esito.getJLValoreRicavoMinimo().getText());
		assertEquals(f(56000), esito.getJLValoreMagRicPuntIVA().getText());
		assertEquals(f(50000), esito.getJLValoreMagRicPuntIIDD().getText());
		assertEquals(f(20), esito.getJLValoreAliquotaMedia().getText());
		assertEquals(f(11200), esito.getJLValoreIvaDovPunt().getText());

		assertTrue(esito.getJTabbedPane1().indexOfTab("Normalita'") > 0);
		assertEquals("    Rendimento dei beni strumentali", ((JTextPane) esito.giveRigaIndicatoriNormalita(1).elementAt(0)).getText());
		assertTrue(((JTextPane) esito.giveRigaIndicatoriNormalita(3).elementAt(0)).getText().contains("dell'indicatore Resa del lavoro"));
		assertEquals(f(36000), esito.getJLValoreMagRicTotNE().getText());
		assertEquals("NON COERENTE", ((JLabel) esito.giveJPIndici().getComponent(9)).getText());

		// FrmIsto adds a label and then a bar for each cluster, so indices 1 and 5 are the first
		// and third bars, at 46 and 8 percent.
		JPanel grafico = (JPanel) esito.giveJPGrafico().getComponent(0);
		assertEquals(46, ((JProgressBar) grafico.getComponent(1)).getValue());
		assertEquals(8, ((JProgressBar) grafico.getComponent(5)).getValue());

		assertTrue(log.length() > prima);
		// For a result, only Chiudi and the first three Help items stay enabled, in this order.
		assertArrayEquals(new String[] { "JMenuItemChiudi", "JMenuItemModalitaOperative", "JMenuItemNormalitaImprese",
				"JMenuItemNormalitaAutonomo" }, esitoCtrl.menuItemsDaAttivare());
	}

	@Test
	public void posizioneCongruaSenzaNormalitaNeMaggioriRicavi()
	{
		FrmEsito esito = calcola("SM81U", "ModelloDichiarazione", "2", "F00101", "1000");
		assertEquals("CONGRUO", esitoCtrl.getCongruita());
		assertEquals("NON COERENTE", esito.getJLCoerenza2().getText());
		// A congruent position without normality has no Normalita' tab, and it hides the minimum
		// and VAT amounts.
		assertEquals(-1, esito.getJTabbedPane1().indexOfTab("Normalita'"));
		assertFalse(esito.getJLValoreRicavoMinimo().isVisible());
		assertFalse(esito.getJLValoreIvaDovPunt().isVisible());
		assertEquals("NON CALCOLABILE", ((JLabel) esito.giveJPIndici().getComponent(9)).getText());
	}

	@Test
	public void quadroGConCompensiEdEsenzioneIva()
	{
		// With model 1 and G00901 set, the labels speak of compensation instead of revenue, and
		// the VAT row is hidden.
		FrmEsito esito = calcola("SM81U", "ModelloDichiarazione", "1", "G00101", "5000", "G00901", "1", "B00101", "100");
		assertEquals(" Compenso dichiarato", esito.getJLRicavoDichiarato().getText());
		assertEquals(f(5000), esito.getJLValoreRicavoDichiarato_2().getText());
		assertFalse(esito.getJLFormulaRicavoDichiarato().isVisible());
		assertEquals("    Maggior compenso ai fini dell'adeguamento", esito.getJLMagRicPuntIVA().getText());
		assertFalse(esito.getJLIvaDovPunt().isVisible());
	}

	@Test
	public void riduzioneMostraAbbattimentoECampi()
	{
		FrmEsito esito = calcola("SM81U", "ModelloDichiarazione", "2", "B00101", "100", "D00101", "1", "D00201", "1", "M00101", "1");
		assertTrue(esito.giveTitoloRiduzioni().getText().endsWith(": D00101 D00201"));
		// Component 1 of the reductions panel shows the 2500 reduction, padded with a space on
		// each side.
		assertEquals(" " + f(2500) + " ", ((JLabel) esito.giveJPRicaviRiduzioni().getComponent(1)).getText());
		assertFalse(esito.getJLIvaDovPunt().isVisible());
	}

	@Test
	public void territorialitaSempliceEPonderata()
	{
		JTabbedPane schede = calcola("SM81U", "ModelloDichiarazione", "2", "Comuni", "H501").getJTabbedPane1();
		// The territoriality tab is always last. A single code gives the plain tab, and weighted
		// codes give tab 2 under SM81U and tab 1 under TG72B.
		assertEquals("Territorialita'", schede.getTitleAt(schede.getTabCount() - 1));
		schede = calcola("SM81U", "ModelloDichiarazione", "2", "Comuni", "H501:60;F205:40").getJTabbedPane1();
		assertEquals("Territorialita' ponderata 2", schede.getTitleAt(schede.getTabCount() - 1));
		schede = calcola("TG72B", "ModelloDichiarazione", "2", "Comuni", "H501:60;F205:40").getJTabbedPane1();
		assertEquals("Territorialita' ponderata 1", schede.getTitleAt(schede.getTabCount() - 1));
	}

	@Test
	public void chiudiTornaAlModulo()
	{
		calcola("SM81U", NON_CONGRUA);
		esitoCtrl.actionPerformed(new ActionEvent(this, 0, "Chiudi"));
		assertSame(posizione, main.getVecController().lastElement());
	}

	@Test
	public void guidaNonApribileDaUnMessaggio() throws Exception
	{
		calcola("SM81U", NON_CONGRUA);
		// The action opens a modal message that blocks its caller, so it runs on its own thread.
		// The loop polls every 100 ms, for up to about 5 seconds, for a showing dialog.
		Thread info = new Thread(() -> esitoCtrl.actionPerformed(new ActionEvent(this, 0, "info_manca.html")));
		info.start();
		JDialog messaggio = null;
		for (int attese = 0; messaggio == null && attese < 50; attese++)
		{
			Thread.sleep(100);
			for (Window finestra : Window.getWindows())
				if (finestra instanceof JDialog && finestra.isShowing())
					messaggio = (JDialog) finestra;
		}
		assertTrue(messaggio != null);
		JOptionPane pannello = (JOptionPane) messaggio.getContentPane().getComponent(0);
		assertTrue(pannello.getMessage().toString().contains("manca.html"));
		messaggio.dispose();
		// Disposing the dialog frees the blocked thread, and the join waits at most 5 seconds for
		// it to end.
		info.join(5000);
	}

	@Test
	public void schedaSceltaColorata()
	{
		JTabbedPane schede = calcola("SM81U", NON_CONGRUA).getJTabbedPane1();
		// Selecting tab 1 must recolour it and restore the default colour on tab 0.
		schede.setSelectedIndex(1);
		assertEquals(IConstGraphics.TABBED_DEFAULT_COLOR, schede.getBackgroundAt(0));
		assertEquals(IConstGraphics.TABBED_SELECTED_COLOR, schede.getBackgroundAt(1));
	}
}
