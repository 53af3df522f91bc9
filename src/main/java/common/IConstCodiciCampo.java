package common;

/**
 * Codes of the position's fields that the declared revenue and the VAT exemption are read from.
 */
public interface IConstCodiciCampo
{
	String RICAVI = "F00101";
	String ALTRI_PROVENTI = "F00201";
	String ALTRI_PROVENTI_ART85 = "F00202";
	String ESISTENZE_ULTRANNUALI = "F00601";
	String ESISTENZE_ULTRANNUALI_ART93 = "F00602";
	String RIMANENZE_ULTRANNUALI = "F00701";
	String RIMANENZE_ULTRANNUALI_ART93 = "F00702";
	String ALTRI_RICAVI_SM81U = "D04301";
	String ALTRI_RICAVI_TG72B = "D01401";
	String COMPENSI = "G00101";
	String ESENZIONE_IVA_QUADRO_M = "M00101";
}
