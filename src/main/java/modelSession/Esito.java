package modelSession;

import calcolo.Calcolo;

import common.MetodiUtili;

import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * What the outcome screen shows beside the calculation's results: the coherence indices, the
 * cluster probabilities and the territoriality of the position, read from the study's records.
 */
public class Esito
{
	public static class myIndice
	{
		public String DescrizioneIndice;
		public double ValoreCalc;
		public double ValoreMin;
		public double ValoreMax;
		/** 0 coherent, 1 not coherent, 2 not computable. */
		public int ValoreLivello;
	}

	public static class myCluster
	{
		public String descrizione;
		public double probabilita;
	}

	public static class myDescrzioniValore
	{
		public String miaDescrizione;
		public double mioValore;
	}

	public static class myDescrzioniDue
	{
		public String miaDescrizione;
		public String mioDescValore;
	}

	private Calcolo calc = null;

	/**
	 * campi is the position, which the calculation holds already: it is read through calc.
	 */
	public Esito(Calcolo calc, Hashtable campi)
	{
		this.calc = calc;
	}

	private static String campo(String riga, int indice)
	{
		return MetodiUtili.getElementAt(riga, indice, "*");
	}

	/**
	 * One index per record I (description*numerator*denominator*min*max): the ratio, coherent
	 * within [min, max], not computable when the denominator is 0.
	 */
	public myIndice[] caricaIndicatori()
	{
		Vector<String> righe = calc.getRecord("I");
		myIndice[] indici = new myIndice[righe.size()];
		for (int i = 0; i < indici.length; i++)
		{
			String riga = righe.elementAt(i);
			myIndice indice = new myIndice();
			indice.DescrizioneIndice = campo(riga, 1);
			indice.ValoreMin = Double.parseDouble(campo(riga, 4));
			indice.ValoreMax = Double.parseDouble(campo(riga, 5));
			double denominatore = calc.getDoubleValue(campo(riga, 3));
			if (denominatore == 0)
				indice.ValoreLivello = 2;
			else
			{
				indice.ValoreCalc = calc.getDoubleValue(campo(riga, 2)) / denominatore;
				indice.ValoreLivello = (indice.ValoreCalc >= indice.ValoreMin && indice.ValoreCalc <= indice.ValoreMax) ? 0 : 1;
			}
			indici[i] = indice;
		}
		return indici;
	}

	/**
	 * The probability of each cluster (records C: description*centre) for the value of the
	 * cluster variable (record K): weights 1 / (1 + distance from the centre), summing to 100.
	 */
	public myCluster[] setClusters()
	{
		Vector<String> righe = calc.getRecord("C");
		Vector<String> variabile = calc.getRecord("K");
		double valore = variabile.isEmpty() ? 0 : calc.getDoubleValue(campo(variabile.firstElement(), 1));
		myCluster[] clusters = new myCluster[righe.size()];
		double totale = 0;
		for (int i = 0; i < clusters.length; i++)
		{
			clusters[i] = new myCluster();
			clusters[i].descrizione = campo(righe.elementAt(i), 1);
			clusters[i].probabilita = 1 / (1 + Math.abs(valore - Double.parseDouble(campo(righe.elementAt(i), 2))));
			totale = totale + clusters[i].probabilita;
		}
		for (int i = 0; i < clusters.length; i++)
			clusters[i].probabilita = clusters[i].probabilita * 100 / totale;
		return clusters;
	}

	/**
	 * For a position in a single comune: each territorial analysis of the study with the group
	 * of the comune. Empty otherwise.
	 */
	public myDescrzioniDue[] setTerritorialita()
	{
		if (calc.getComuni().size() != 1)
			return new myDescrzioniDue[0];
		myDescrzioniDue[] analisi = new myDescrzioniDue[calc.getAnalisiTerritoriali()];
		for (int i = 0; i < analisi.length; i++)
		{
			analisi[i] = new myDescrzioniDue();
			analisi[i].miaDescrizione = campo(calc.getComuni().firstElement(), 1 + 2 * i);
			analisi[i].mioDescValore = campo(calc.getComuni().firstElement(), 2 + 2 * i);
		}
		return analisi;
	}

	/**
	 * For a position in several comuni: the groups of territorial analysis i, each with the sum
	 * of the percentages of its comuni.
	 */
	public myDescrzioniValore[] setTerrPond(int i)
	{
		LinkedHashMap<String, Double> gruppi = new LinkedHashMap<String, Double>();
		for (String comune : calc.getComuni())
		{
			String gruppo = campo(comune, 1 + 2 * i) + ": " + campo(comune, 2 + 2 * i);
			Double somma = gruppi.get(gruppo);
			gruppi.put(gruppo, (somma == null ? 0 : somma) + Double.parseDouble(campo(comune, 5)));
		}
		myDescrzioniValore[] ponderazione = new myDescrzioniValore[gruppi.size()];
		int k = 0;
		for (String gruppo : gruppi.keySet())
		{
			ponderazione[k] = new myDescrzioniValore();
			ponderazione[k].miaDescrizione = gruppo;
			ponderazione[k++].mioValore = gruppi.get(gruppo);
		}
		return ponderazione;
	}

	public Calcolo getIstanzaCalcolo()
	{
		return calc;
	}

	public double getRicavi()
	{
		return calc.getRicavoDichiarato();
	}

	public String getMessaggioRicavi()
	{
		return "(" + (calc.quadroG ? "compensi" : "ricavi") + " dichiarati: " + NumberFormat.getInstance().format(getRicavi()) + ")";
	}

	public String getMessaggioAggi()
	{
		if (calc.isVisualizzaMessaggioAggi())
			return "(compresi gli aggi)";
		return "";
	}
}
