/*
 * Opens an Oracle connection with the same fixed URL and login as Principal, then runs SELECT *
 * FROM GAULOIS twice. The first pass counts the rows and prints the column names as a header line;
 * the second prints every row's values in column order. The connection is closed in finally
 * whenever it was opened.
 */
package fr.gartanor.connexionBDD;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class testConnexion {
	public static void main(String[] args) {
		System.out.println("## Début");
		// Initialisation du pilote
		try	{
			Class.forName("oracle.jdbc.driver.OracleDriver");
			System.out.println("## Trouvé");
		}
		catch(ClassNotFoundException ex)	{
			System.out.println("## Pas trouvé"); 
		}
		Connection connection = null;
		String url = "jdbc:oracle:thin:@db.example:1521:v920";
		String identifiant = "<IDENTIFIANT>";
		String mdp = "<MOT_DE_PASSE>";
		try	{	
			// Acces reussi à la base
			connection = DriverManager.getConnection (url, identifiant, mdp);
			System.out.println("## Accès à la base: Accepté.");
			try	{
				Statement requete = connection.createStatement();
				ResultSet resultat = requete.executeQuery("SELECT * FROM GAULOIS");
				System.out.println("## Requête: Envoyée et reçue.");
				// Compter le nombre de lignes obtenues à l'issue de la requête
				int nbreLignes = 0;
				// Counting walks the cursor to its end, so these rows can no longer be read from
				// it; an empty table gives 0.
				while (resultat.next()) {
					nbreLignes++;
				}
				System.out.println("Nbre: " + nbreLignes);
				ResultSetMetaData rsmd = resultat.getMetaData();
				int nbreColonnes = rsmd.getColumnCount();
				// Afficher le nom des colonnes comme entete de la table
				for (int j = 1 ; j <= nbreColonnes ; j++)	{
					System.out.print(rsmd.getColumnName(j) + " ");
				}
				System.out.println();
				// Réactualisation de la requête
				Statement requete2 = connection.createStatement();
				// The same query is sent again to read the values from the start; rows changed
				// between the two sends can make the printed count differ from the rows printed.
				ResultSet jeu = requete2.executeQuery("SELECT * FROM GAULOIS");
				System.out.println("## Requête: Envoyée et reçue.");
				while (jeu.next())	{
					for (int j = 1 ; j <= nbreColonnes ; j++)	{
						// Indexes run from 1 to nbreColonnes, taken from the first query's
						// metadata; a SQL NULL is printed as the text null.
						System.out.print(jeu.getObject(j) + " ");
						if (j!=nbreColonnes-1){
							System.out.print("");
						}
					}
					System.out.println();
				}
			}
			catch(Exception ex)	{
				System.out.println("## Requête: Non réussie."); 
			}
		} catch(SQLException sqle) {
			// Echec d'acces à la base
			System.out.println("## Accès à la base: Refusé.");
		} finally {
			if (connection != null) {
				try	{
					connection.close();
					System.out.println("## Connexion fermée.");
				}
				catch(Exception e)	{
					e.printStackTrace();
				}
			}
		}
		System.out.println("## Fin");
	}
}
