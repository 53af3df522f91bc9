/*
 * Shows one row per cluster in a two-column grid, with the cluster's description as a label and a
 * progress bar filled to its probability, which is read as a percentage.
 */
package viewWin;

import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import modelSession.Esito;

/**
 * The cluster chart: a bar a cluster, as long as its probability.
 */
public class FrmIsto extends JPanel
{
	public FrmIsto(int clusters)
	{
		super(new GridLayout(clusters, 2, 4, 4));
	}

	public void creaCluster(Esito.myCluster[] clusters)
	{
		NumberFormat formato = NumberFormat.getInstance();
		formato.setMaximumFractionDigits(1);
		for (int i = 0; i < clusters.length; i++)
		{
			JProgressBar barra = new JProgressBar(0, 100);
			// The bar's range is 0 to 100, so a probability of 45.6 fills 46 units while the
			// printed text keeps one decimal, as 45.6 %, in the default locale's format.
			barra.setValue((int) Math.round(clusters[i].probabilita));
			barra.setString(formato.format(clusters[i].probabilita) + " %");
			barra.setStringPainted(true);
			add(new JLabel(" " + clusters[i].descrizione));
			add(barra);
		}
		validate();
	}
}
