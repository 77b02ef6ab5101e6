package fr.gartanor.donnees;

import fr.gartanor.connexionBDD.Connexion;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Panel that shows the rows of a query in a scrollable table.
 */
public class JTableModel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * connectionObject must already hold a result for requete from sendQuery. The model reads that
	 * result and then runs requete again.
	 */
	public JTableModel(Connexion connectionObject, String requete) {
		super(new GridLayout(1, 0));
		final JTable table = new JTable(new MyTableModel(connectionObject, requete));
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		table.setFillsViewportHeight(true);
		
		// Amener une barre de défilement à la table
		JScrollPane scrollPane = new JScrollPane(table);
		add(scrollPane);
	}

	/**
	 * Copies the whole result into memory, so the table does not depend on an open cursor. On
	 * SQLException the table shows the error message in a single column "Erreur".
	 */
	class MyTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private String[] columnNames;
		private Object[][] data;
		public MyTableModel(Connexion connectionObject, String requete) {
			ResultSet resultat = connectionObject.getQueryResult();
			try {
				// Récupérer le nombre de colonnes retournées
				ResultSetMetaData rsmd = resultat.getMetaData();
				int nbreColonnes = rsmd.getColumnCount();
				// Ajouter la liste des colonnes trouvé comme Entête
				String[] enteteColonnes = new String[nbreColonnes];
				for (int j = 1 ; j < (nbreColonnes+1) ; j++)	{ enteteColonnes[j-1] = rsmd.getColumnName(j); }
				// Compter le nombre de lignes obtenues à l'issue de la requête
				int nbreLigne = 0;
				// Counting consumes the cursor, so the data must come from a fresh run of the same
				// query below.
				while (resultat.next()) { nbreLigne++; }
				// Créer une matrice avec la dimension de sonnées trouvées
				Object[][] tableauDonnees = new Object[nbreLigne][nbreColonnes];
				// Faire en sorte qu'il n'y a pas de null dans les données
				for (int ligne = 0 ; ligne < nbreLigne ; ligne++)
					for (int colonne = 0 ; colonne < nbreColonnes ; colonne++)
						tableauDonnees[ligne][colonne] = "";
				// REGENERER la requete pour obtenir de nouveau les données
				String[] statutRequete = connectionObject.sendQuery(requete);
				if (Integer.parseInt(statutRequete[0]) != 0) throw new SQLException(statutRequete[1]);
				ResultSet donnees = connectionObject.getQueryResult();
				int incrementeur = 0;
				// Les lignes ajoutees entre les deux envois ne tiennent pas dans la matrice
				while (incrementeur < nbreLigne && donnees.next())	{
					// Model column j-1 maps to JDBC column j, which starts at 1. A SQL NULL
					// overwrites the empty string with null.
					for (int j = 1 ; j < (nbreColonnes+1) ; j++)	{ tableauDonnees[incrementeur][j-1] = donnees.getObject(j); }
					incrementeur++;
				}
				// Générer l'objet TableModel comme il faut maintenant :)
				this.columnNames = enteteColonnes;
				this.data = tableauDonnees;
			} catch (SQLException e) {
				this.columnNames = new String[] { "Erreur" };
				this.data = new Object[][] { { e.getMessage() } };
			}
		}
		public int getColumnCount() { return columnNames.length; }
		public int getRowCount() { return data.length; }
		public String getColumnName(int col) { return columnNames[col]; }
		public Object getValueAt(int row, int col) { return data[row][col]; }
		/**
		 * JTable picks its renderer from this class, which is taken from the first row only.
		 */
		public Class getColumnClass(int c) {
			// Une valeur SQL NULL n'a pas de classe propre
			Object valeur = getValueAt(0, c);
			return valeur == null ? Object.class : valeur.getClass();
		}
		 
	}
}
