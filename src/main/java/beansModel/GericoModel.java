package beansModel;

/**
 * The model of a field of the position, read and written as text.
 */
public interface GericoModel
{
	String getValue();

	void setValue(String valore);
}
