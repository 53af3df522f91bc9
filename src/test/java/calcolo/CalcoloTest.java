/*
 * Checks Calcolo's results on positions built directly from field codes and values. These include
 * the declared revenue per return model and study, the reductions for marked fields, the
 * alternative normality indices, the congruity flag with its VAT, and weighted territoriality by
 * municipality code. Each case compares the computed values that Calcolo writes back into the
 * position's models, read as strings.
 */
package calcolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import beansModel.AlfaNumericModel;
import beansModel.GericoModel;

import java.util.Hashtable;

import modelSession.Esito;

import org.junit.Test;

public class CalcoloTest
{
	private static Calcolo calcola(String studio, String... valori)
	{
		Hashtable posizione = new Hashtable();
		String[] codice = { "CodiceStudio", studio, "ModelloDichiarazione", "2" };
		for (String[] coppie : new String[][] { codice, valori })
			for (int i = 0; i < coppie.length; i += 2)
			{
				AlfaNumericModel model = new AlfaNumericModel();
				model.setValue(coppie[i + 1]);
				posizione.put(coppie[i], model);
			}
		return new Calcolo(posizione);
	}

	private static String valore(Calcolo calc, String campo)
	{
		return ((GericoModel) calc.getPosizione().get(campo)).getValue();
	}

	@Test
	public void ricavoDichiaratoPerQuadroEStudio()
	{
		String[] quadroF = { "F00101", "100", "F00201", "20", "F00202", "5", "F00701", "40", "F00702", "4", "F00601", "30", "F00602", "3",
				"D04301", "10", "D01401", "7", "G00101", "500" };
		// The same quadro F fields give 134 under SM81U and 131 under TG72B, so the declared
		// revenue depends on the study. With model 4, only G00101 counts, giving 500.
		assertEquals(134, calcola("SM81U", quadroF).getRicavoDichiarato(), 0);
		assertEquals(131, calcola("TG72B", quadroF).getRicavoDichiarato(), 0);
		assertEquals(500, calcola("SM81U", "ModelloDichiarazione", "4", "G00101", "500").getRicavoDichiarato(), 0);
	}

	@Test
	public void riduzioniDeiCampiSegnati()
	{
		Calcolo calc = calcola("SM81U", "B00101", "100", "D00101", "1", "D00201", "1");
		assertEquals("10000", valore(calc, "RicavoStimatoSimulato"));
		assertEquals("7500", valore(calc, "RicavoStimatoCongruita"));
		assertEquals("6000", valore(calc, "RicavoMinimoCongruita"));
		// Each marked field code is listed after a leading space, in the order D00101 then D00201.
		assertEquals(" D00101 D00201", calc.getCalcoloConRiduzione().getCodiciCampoRiduzioni());
		calc = calcola("SM81U", "B00101", "100");
		// With no reduction field marked, the reduction is reported as not applicable, and the
		// congruity estimate stays at the simulated 10000.
		assertFalse(calc.getCalcoloConRiduzione().isApplicabile());
		assertEquals("10000", valore(calc, "RicavoStimatoCongruita"));
		// TG72B has no reduction calculation at all, so the getter returns null rather than an
		// object that is not applicable.
		assertNull(calcola("TG72B").getCalcoloConRiduzione());
	}

	@Test
	public void normalitaAlternativeECostoDelVenduto()
	{
		Calcolo calc = calcola("SM81U", "F00101", "60000", "F01201", "60000", "F01301", "10000", "F01501", "30000", "A00101", "500",
				"B00101", "100");
		Normalita[] indici = calc.getIndiciNormalita();
		int[] applicati = { indici[0].getApplicato(), indici[1].getApplicato(), indici[2].getApplicato(), indici[3].getApplicato() };
		// Indices 1 and 2 apply with alternatives 1 and 2, while 0 and 3 do not. This yields a
		// cost-of-goods uplift of 6000 and an index value of 20000.
		assertEquals("[0, 1, 2, 0]", java.util.Arrays.toString(applicati));
		assertEquals("6000", valore(calc, "MaggiorCV"));
		assertEquals("20000", indici[1].getValoreIndiceConSegno());
		assertEquals("133000", valore(calc, "RicavoStimato"));
		assertEquals("116000", valore(calc, "RicavoMinimo"));

		indici = calcola("SM81U", "F00101", "600000", "F01201", "60000", "F01501", "30000", "A00101", "500").getIndiciNormalita();
		// With revenue ten times higher and F01301 left out, neither index 1 nor index 2 applies.
		assertEquals(0, indici[1].getApplicato() + indici[2].getApplicato());
		assertFalse(calcola("TG72B").getPosizione().containsKey("MaggiorCV"));
	}

	@Test
	public void congruoDalMinimoEIvaSullaDifferenza()
	{
		// Revenue of 8000 against the computed minimum counts as congruent ("0"), while 7999 does
		// not. The VAT due on the difference is then 400 at a mean rate of 2000.
		assertEquals("0", valore(calcola("SM81U", "B00101", "100", "F00101", "8000"), "Congruo"));
		Calcolo calc = calcola("SM81U", "B00101", "100", "F00101", "7999", "AliquotaMedia", "2000");
		assertEquals("1", valore(calc, "Congruo"));
		assertEquals("400", valore(calc, "IvaDovutaStimato"));
	}

	@Test
	public void territorialitaPonderataPerComuniNoti()
	{
		// Comuni holds code:weight pairs separated by semicolons. For SM81U, two known codes
		// enable the double weighting, whose groups carry 60 and 40, while group 0 carries the
		// full 100.
		Calcolo calc = calcola("SM81U", "Comuni", "H501:60;F205:40");
		assertTrue(calc.hasDoppiaPonderata());
		Esito.myDescrzioniValore[] gruppi = new Esito(calc, calc.getPosizione()).setTerrPond(1);
		assertEquals(60, gruppi[0].mioValore, 0);
		assertEquals(40, gruppi[1].mioValore, 0);
		assertEquals(100, new Esito(calc, calc.getPosizione()).setTerrPond(0)[0].mioValore, 0);
		calc = calcola("TG72B", "Comuni", "H501:60;F205:40");
		assertTrue(calc.hasTerritorialitaPonderata() && !calc.hasDoppiaPonderata());
		// One unknown code turns weighted territoriality off, yet the plain territoriality still
		// returns one entry per code, which makes two.
		calc = calcola("SM81U", "Comuni", "X000:50;H501:50");
		assertFalse(calc.hasTerritorialitaPonderata());
		assertEquals(2, new Esito(calc, calc.getPosizione()).setTerritorialita().length);
	}
}
