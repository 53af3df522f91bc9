/*
 * Parses one N record and evaluates it on the position: the indicator is numerator over
 * denominator as a percentage, and a shortfall below the reference becomes a maggior ricavo in the
 * denominator's units. Calcolo reads gruppo and maggiorRicavo directly and sets applicato after
 * construction.
 */
package calcolo;

import common.MetodiUtili;

/**
 * A normalità indicator of the study (record N: name*numerator*denominator*reference %*help
 * file*group) computed on the position.
 */
public class Normalita
{
	private String nomeIndice = null;
	private String nomeFileHelp = null;
	private boolean calcolabilita = false;
	private boolean coerenza = false;
	private double valoreIndice = 0;
	private double valoreRiferimento = 0;
	double maggiorRicavo = 0;
	String gruppo = null;
	int applicato = 0;

	Normalita(String riga, Calcolo calc)
	{
		nomeIndice = MetodiUtili.getElementAt(riga, 1, "*");
		double numeratore = calc.getDoubleValue(MetodiUtili.getElementAt(riga, 2, "*"));
		double denominatore = calc.getDoubleValue(MetodiUtili.getElementAt(riga, 3, "*"));
		valoreRiferimento = Double.parseDouble(MetodiUtili.getElementAt(riga, 4, "*"));
		nomeFileHelp = MetodiUtili.getElementAt(riga, 5, "*");
		gruppo = MetodiUtili.getElementAt(riga, 6, "*");

		// A zero or absent denominator makes the indicator not computable, which counts as
		// coherent and leaves maggiorRicavo at 0.
		calcolabilita = denominatore != 0;
		if (calcolabilita)
			valoreIndice = numeratore / denominatore * 100;
		coerenza = !calcolabilita || valoreIndice >= valoreRiferimento;
		// Example: numerator 30, denominator 200, reference 20 give an index of 15, and the
		// missing 5% of 200 gives a maggior ricavo of 10.
		if (!coerenza)
			maggiorRicavo = Math.round((valoreRiferimento - valoreIndice) / 100 * denominatore);
	}

	public String getNomeIndice()
	{
		return nomeIndice;
	}

	/**
	 * 0 for an indicator without alternatives, 1 for the applied one of a group, 2 for the ones it
	 * supersedes.
	 */
	public int getApplicato()
	{
		return applicato;
	}

	public boolean getCalcolabilita()
	{
		return calcolabilita;
	}

	public boolean getCoerenza()
	{
		return coerenza;
	}

	public String getValoreIndiceConSegno()
	{
		// Scaled by 100 and rounded, so an index of 15.25 becomes "1525".
		return String.valueOf(Math.round(valoreIndice * 100));
	}

	public String getValoreRiferimentoConSegno()
	{
		return String.valueOf(Math.round(valoreRiferimento * 100));
	}

	public double getMaggiorRicavo()
	{
		return maggiorRicavo;
	}

	public String getNomeFileHelp()
	{
		return nomeFileHelp;
	}
}
