package common;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Pattern;

public class MetodiUtili
{
	/**
	 * Opens the file with the program that the desktop associates with it; a missing file or a
	 * desktop that cannot open it gives an IOException.
	 */
	public static void exec(String path) throws IOException
	{
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
			throw new IOException("Nessun programma del desktop per aprire " + path);
		if (!new File(path).exists())
			throw new FileNotFoundException("File non trovato: " + path);
		Desktop.getDesktop().open(new File(path));
	}

	/**
	 * The field at index of a line split by separator, or "" when the line has fewer fields.
	 */
	public static String getElementAt(String riga, int indice, String separatore)
	{
		String[] campi = riga.split(Pattern.quote(separatore), -1);
		if (indice < campi.length)
			return campi[indice];
		return "";
	}

	public static void logEccezioni(Throwable t)
	{
		t.printStackTrace();
	}

	/**
	 * "020000" gives "2.0.0": each pair of digits is a number.
	 */
	public static String formattaVersione(String versione)
	{
		String formattata = "";
		for (int i = 0; i + 1 < versione.length(); i += 2)
			formattata += (i == 0 ? "" : ".") + Integer.parseInt(versione.substring(i, i + 2));
		return formattata;
	}
}
