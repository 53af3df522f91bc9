package common;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends text to a log file in the working directory; the type names the file.
 */
public class LogSystem
{
	public static final String LOG_NORMALITA = "normalita.log";

	public static void log(String tipo, String messaggio)
	{
		try (FileWriter file = new FileWriter(tipo, true))
		{
			file.write(messaggio);
		}
		catch (IOException e)
		{
			MetodiUtili.logEccezioni(e);
		}
	}

	public static void log(String tipo, double valore)
	{
		log(tipo, String.valueOf(valore));
	}

	public static void newLine(String tipo)
	{
		log(tipo, System.getProperty("line.separator"));
	}
}
