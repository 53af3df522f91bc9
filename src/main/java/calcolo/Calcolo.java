package calcolo;

import beansModel.GericoModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;

import common.IConst;
import common.IConstCodiciCampo;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CalcoloSet;

/**
 * Computes a position on its study's data file: the congruità estimate and minimum with their
 * reductions, the normalità indicators, the outcome, the VAT due and the territoriality. The
 * results are written into the position as models.
 */
public class Calcolo implements IConstCodiciCampo
{
	/** True for the declaration models 1, 4 and 8, whose revenue is in quadro G. */
	public boolean quadroG = false;
	private Hashtable posizione = null;
	private Vector<String> righeStudio = null;
	private double[] valoriRegressione = null;
	private CalcoloConRiduzione calcoloConRiduzione = null;
	private Normalita[] indiciNormalita = null;
	private int analisiTerritoriali = 0;
	/** The known comuni: their line of the territorial table followed by "*" and the percentage. */
	private Vector<String> comuni = new Vector<String>();

	public Calcolo(Hashtable posizione)
	{
		this.posizione = posizione;
		righeStudio = CalcoloSet.leggi(IConst.PATH_INIZIALE + IConst.PATH_STUDI + getValore("CodiceStudio") + ".txt");
		String modello = getValore("ModelloDichiarazione");
		quadroG = modello.equals("1") || modello.equals("4") || modello.equals("8");

		Vector<String> regressione = getRecord("R");
		valoriRegressione = new double[regressione.size()];
		double stimato = 0;
		double minimo = 0;
		for (int i = 0; i < regressione.size(); i++)
		{
			double valore = getDoubleValue(campo(regressione.elementAt(i), 1));
			valoriRegressione[i] = Double.parseDouble(campo(regressione.elementAt(i), 2)) * valore;
			stimato = stimato + valoriRegressione[i];
			minimo = minimo + Double.parseDouble(campo(regressione.elementAt(i), 3)) * valore;
		}
		double riduzione = 0;
		Vector<String> riduzioni = getRecord("D");
		if (riduzioni.size() > 0)
		{
			calcoloConRiduzione = new CalcoloConRiduzione(this, riduzioni);
			riduzione = calcoloConRiduzione.percentuale;
		}
		long stimatoCongruita = Math.round(stimato * (100 - riduzione) / 100);
		long minimoCongruita = Math.round(minimo * (100 - riduzione) / 100);

		double totaleNormalita = calcolaNormalita();
		double ricavoMinimo = minimoCongruita + totaleNormalita;
		double ricavoDichiarato = getRicavoDichiarato();

		posizione.put("RicavoStimatoSimulato", valuta(stimato));
		posizione.put("RicavoStimatoCongruita", valuta(stimatoCongruita));
		posizione.put("RicavoMinimoCongruita", valuta(minimoCongruita));
		posizione.put("RicavoStimato", valuta(stimatoCongruita + totaleNormalita));
		posizione.put("RicavoMinimo", valuta(ricavoMinimo));
		double adeguamento = Math.max(Math.max(ricavoMinimo, stimatoCongruita) - ricavoDichiarato, 0);
		posizione.put("IvaDovutaStimato", valuta(adeguamento * getDoubleValue("AliquotaMedia") / 10000));
		ToggleButtonModel congruo = new ToggleButtonModel();
		congruo.setValue(ricavoDichiarato >= ricavoMinimo ? "0" : "1");
		posizione.put("Congruo", congruo);

		Vector<String> analisi = getRecord("T");
		if (analisi.size() > 0)
			analisiTerritoriali = Integer.parseInt(campo(analisi.firstElement(), 1));
		Vector<String> tabella = CalcoloSet.leggi(IConst.PATH_INIZIALE + IConst.FILE_TERRITORIALITA);
		for (String voce : getValore("Comuni").toUpperCase().split(";"))
		{
			String percentuale = MetodiUtili.getElementAt(voce, 1, ":").trim();
			for (String riga : tabella)
				if (campo(riga, 0).equals(MetodiUtili.getElementAt(voce, 0, ":").trim()))
					comuni.add(riga + "*" + (percentuale.length() == 0 ? "100" : percentuale));
		}
	}

	/**
	 * Computes the indicators and chooses among the alternatives of each group: when one of them
	 * gives a maggior ricavo, the highest is applied (1) and the others are superseded (2). The
	 * indicator of group CV gives MaggiorCV. Returns the total of the indicators not superseded.
	 */
	private double calcolaNormalita()
	{
		Vector<String> righe = getRecord("N");
		indiciNormalita = new Normalita[righe.size()];
		for (int i = 0; i < righe.size(); i++)
			indiciNormalita[i] = new Normalita(righe.elementAt(i), this);

		double totale = 0;
		for (Normalita indice : indiciNormalita)
		{
			if (indice.gruppo.equals("CV"))
				posizione.put("MaggiorCV", valuta(indice.maggiorRicavo));
			else if (indice.gruppo.length() > 0)
			{
				Normalita massimo = null;
				for (Normalita altro : indiciNormalita)
					if (altro.gruppo.equals(indice.gruppo) && (massimo == null || altro.maggiorRicavo > massimo.maggiorRicavo))
						massimo = altro;
				if (massimo.maggiorRicavo > 0)
					indice.applicato = (massimo == indice) ? 1 : 2;
			}
			if (indice.applicato != 2)
				totale = totale + indice.maggiorRicavo;
		}
		return totale;
	}

	private ValutaNumericModel valuta(double importo)
	{
		ValutaNumericModel model = new ValutaNumericModel();
		model.setValue(String.valueOf(Math.round(importo)));
		return model;
	}

	private static String campo(String riga, int indice)
	{
		return MetodiUtili.getElementAt(riga, indice, "*");
	}

	private String getValore(String codice)
	{
		GericoModel model = (GericoModel) posizione.get(codice);
		if (model == null)
			return "";
		return model.getValue().trim();
	}

	/**
	 * The lines of the study's data file with the given record type.
	 */
	public Vector<String> getRecord(String tipo)
	{
		Vector<String> record = new Vector<String>();
		for (String riga : righeStudio)
			if (campo(riga, 0).equals(tipo))
				record.add(riga);
		return record;
	}

	public Hashtable getPosizione()
	{
		return posizione;
	}

	/**
	 * The numeric value of a field of the position, 0 when the position does not hold it.
	 */
	public double getDoubleValue(String codice)
	{
		String valore = getValore(codice);
		if (valore.length() == 0)
			return 0;
		return Double.parseDouble(valore);
	}

	public double getRicavoDichiarato()
	{
		if (quadroG)
			return getDoubleValue(COMPENSI);

		double ricavo = getDoubleValue(RICAVI) + getDoubleValue(ALTRI_PROVENTI) - getDoubleValue(ALTRI_PROVENTI_ART85)
				+ getDoubleValue(RIMANENZE_ULTRANNUALI) - getDoubleValue(RIMANENZE_ULTRANNUALI_ART93)
				- getDoubleValue(ESISTENZE_ULTRANNUALI) + getDoubleValue(ESISTENZE_ULTRANNUALI_ART93);
		String codiceStudio = getValore("CodiceStudio");
		if (codiceStudio.equalsIgnoreCase("sm81u"))
			ricavo = ricavo + getDoubleValue(ALTRI_RICAVI_SM81U);
		else if (codiceStudio.equalsIgnoreCase("tg72b"))
			ricavo = ricavo + getDoubleValue(ALTRI_RICAVI_TG72B);
		return ricavo;
	}

	/**
	 * null when the study has no reduction records.
	 */
	public CalcoloConRiduzione getCalcoloConRiduzione()
	{
		return calcoloConRiduzione;
	}

	public double[] getValoriRegressione()
	{
		return valoriRegressione;
	}

	public Normalita[] getIndiciNormalita()
	{
		return indiciNormalita;
	}

	public int getAnalisiTerritoriali()
	{
		return analisiTerritoriali;
	}

	public Vector<String> getComuni()
	{
		return comuni;
	}

	public boolean hasTerritorialitaPonderata()
	{
		return analisiTerritoriali > 0 && comuni.size() > 1;
	}

	public boolean hasDoppiaPonderata()
	{
		return hasTerritorialitaPonderata() && analisiTerritoriali == 2;
	}

	/**
	 * True when the study has an aggi field (record A) and the position fills it.
	 */
	public boolean isVisualizzaMessaggioAggi()
	{
		Vector<String> aggi = getRecord("A");
		return aggi.size() > 0 && getDoubleValue(campo(aggi.firstElement(), 1)) != 0;
	}
}
