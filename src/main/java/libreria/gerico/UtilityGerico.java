package libreria.gerico;

import common.IConst;
import common.MetodiUtili;

import modelEntity.CalcoloSet;

public class UtilityGerico
{
	/**
	 * True when the header record (S) of the study's data file gives the year 2007.
	 */
	public static boolean isStudio2007(String codiceStudio)
	{
		for (String riga : CalcoloSet.leggi(IConst.PATH_INIZIALE + IConst.PATH_STUDI + codiceStudio + ".txt"))
			if (MetodiUtili.getElementAt(riga, 0, "*").equals("S"))
				return MetodiUtili.getElementAt(riga, 1, "*").equals("2007");
		return false;
	}
}
