package beansModel;

/**
 * An amount in whole euro.
 */
public class ValutaNumericModel extends DefaultNumericModel
{
}
