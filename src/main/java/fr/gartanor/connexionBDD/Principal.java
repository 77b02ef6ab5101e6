/*
 * Loads the Oracle JDBC driver by class name and opens a connection with the URL, login and
 * password written in main. It runs SELECT * FROM ENSEIGNANTS and prints the second and third
 * column names, then NOM and PRENOM for every row, reporting each step on a line starting with
 * "##". The finally block closes the connection whenever it was opened.
 */
package fr.gartanor.connexionBDD;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class Principal {
	public static void main(String[] args) {
		System.out.println("## Début");
		// Initialisation du pilote
		try	{
			// Loading the class registers the driver with DriverManager; a failure is only
			// printed, so the connection attempt below then ends in the refusal branch.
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
				ResultSet resultat = requete.executeQuery("SELECT * FROM ENSEIGNANTS");
				System.out.println("## Requête: Envoyée et reçue.");
				ResultSetMetaData rsmd = resultat.getMetaData();
				System.out.println(resultat.toString());
				// Column indexes start at 1, so 2 and 3 are the second and third columns.
				System.out.println(rsmd.getColumnName(2) + " "+ rsmd.getColumnName(3));
				resultat.isBeforeFirst();
				System.out.println();
				// mise à jour des résultats de la requête à partir du premier tuple
				if (resultat.next())
					System.out.println(resultat.getObject("NOM") + " " + resultat.getObject("PRENOM"));
				// passage au deuxième tuple
				if (resultat.next())
					System.out.println(resultat.getObject("NOM") + " " + resultat.getObject("PRENOM"));
				// The two if blocks have already printed rows one and two, so this loop starts at
				// the third row and each row appears once.
				while (resultat.next()) {
					System.out.println( resultat.getObject("NOM") + " " + resultat.getObject("PRENOM"));
				}
			}
			catch(Exception ex)	{
				System.out.println("## Requête: Non réussie."); 
			}
		} catch(SQLException sqle) {
			// Echec d'acces à la base
			System.out.println("## Accès à la base: Refusé.");
		} finally {
			// Stays null when getConnection failed, so close is only tried on an opened
			// connection, even after a failed query.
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
