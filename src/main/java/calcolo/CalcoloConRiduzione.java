package calcolo;

import common.MetodiUtili;

import java.util.Vector;

/**
 * The reduction of the estimate: the percentages of the study's reduction records (D:
 * code*percentage) whose field is set, at most 100.
 */
public class CalcoloConRiduzione
{
	double percentuale = 0;
	private String codiciCampoRiduzioni = "";

	CalcoloConRiduzione(Calcolo calc, Vector<String> righe)
	{
		for (String riga : righe)
		{
			String codice = MetodiUtili.getElementAt(riga, 1, "*");
			if (calc.getDoubleValue(codice) != 0)
			{
				percentuale = percentuale + Double.parseDouble(MetodiUtili.getElementAt(riga, 2, "*"));
				codiciCampoRiduzioni = codiciCampoRiduzioni + " " + codice;
			}
		}
		percentuale = Math.min(percentuale, 100);
	}

	public boolean isApplicabile()
	{
		return codiciCampoRiduzioni.length() > 0;
	}

	public String getCodiciCampoRiduzioni()
	{
		return codiciCampoRiduzioni;
	}
}
