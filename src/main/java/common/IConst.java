package common;

/**
 * Paths of the program's files, relative to the working directory: the program starts from the
 * folder that holds immagini, guida and studi.
 */
public interface IConst
{
	String PATH_INIZIALE = "";
	String GERICO_GUIDA = "guida/";
	String GERICO_GUIDA_NORM_ECON = "guida/normalita/";
	String PATH_STUDI = "studi/";
	String FILE_TERRITORIALITA = "territorialita.txt";
	String GRCNOFILE_FILE = "grcnofile.txt";
	String ICONA_COERENTE = "immagini/coerente.gif";
	String ICONA_NCOERENTE = "immagini/ncoerente.gif";
	String ICONA_NONCALC = "immagini/noncalc.gif";
}
