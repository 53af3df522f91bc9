package common;

import beansModel.GericoModel;

import java.util.Hashtable;

public class CalcoliUtili
{
	/**
	 * The VAT exemption toggle of quadro M as a number: 1 when exempt, 0 when not or absent.
	 */
	public static double getEsenzioneIva(Hashtable posizione)
	{
		GericoModel model = (GericoModel) posizione.get(IConstCodiciCampo.ESENZIONE_IVA_QUADRO_M);
		if (model == null)
			return 0;
		return Double.parseDouble(model.getValue());
	}
}
