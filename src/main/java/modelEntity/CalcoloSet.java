package modelEntity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

public class CalcoloSet
{
	/**
	 * The non-empty lines of a data file; none when the file is missing.
	 */
	public static Vector<String> leggi(String file)
	{
		Vector<String> righe = new Vector<String>();
		try
		{
			for (String riga : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
				if (riga.trim().length() > 0)
					righe.add(riga);
		}
		catch (IOException e)
		{
		}
		return righe;
	}
}
