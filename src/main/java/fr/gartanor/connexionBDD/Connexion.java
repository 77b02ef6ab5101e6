package fr.gartanor.connexionBDD;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds Oracle connection settings, the open connection and the last query result. Each action
 * reports a two-entry array. Index 0 is "0" on success or "1" on failure, and index 1 is a message
 * for display.
 */
public class Connexion {
	private String serveur;
	private String port;
	private String bdd;
	private String id;
	private String mdp;
	private Connection connection;
	private ResultSet result;
	
	public Connexion(String server, String port, String database, String login, String password) {
		this.serveur = server;
		this.port = port;
		this.bdd = database;
		this.id = login;
		this.mdp = password;
	}


	
	/**
	 * @return le serveur
	 */
	public String getServer() {
		return this.serveur;
	}



	/**
	 * @param chaine	le serveur à définir
	 */
	public void setServer(String chaine) {
		this.serveur = chaine;
	}



	/**
	 * @return le port
	 */
	public String getPort() {
		return this.port;
	}



	/**
	 * @param chaine	le port à définir
	 */
	public void setPort(String chaine) {
		this.port = chaine;
	}



	/**
	 * @return la bdd
	 */
	public String getDatabase() {
		return this.bdd;
	}



	/**
	 * @param chaine	la bdd à définir
	 */
	public void setDatabase(String chaine) {
		this.bdd = chaine;
	}



	/**
	 * @return l'id
	 */
	public String getLogin() {
		return this.id;
	}



	/**
	 * @param chaine	l'id à définir
	 */
	public void setLogin(String chaine) {
		this.id = chaine;
	}



	/**
	 * @return le mdp
	 */
	public String getPassword() {
		return this.mdp;
	}



	/**
	 * @param chaine	le mdp à définir
	 */
	public void setPassword(String chaine) {
		this.mdp = chaine;
	}

	
	
	/**
	 * Only checks that the Oracle driver class can be loaded; no connection is attempted.
	 */
	public String[] driverPresent() {
		String[] tableau = new String[2];
		try {
			Class.forName("oracle.jdbc.driver.OracleDriver");
			tableau[0] = "0";
			tableau[1] = "Pilote Oracle trouve";
		}
		catch(ClassNotFoundException ex)	{
			tableau[0] = "1";
			tableau[1] = "Pilote pas trouve"; 
		}
		
		return tableau;
	}
	
	
	public String[] connect() {
		String[] tableau = new String[2];
		// Cleared first so that a failed attempt leaves no earlier connection in place.
		this.connection = null;
		// With server "db.example", port "1521" and database "v920" this gives
		// "jdbc:oracle:thin:@db.example:1521:v920".
		String url = "jdbc:oracle:thin:@" + this.serveur + ":" + this.port + ":" + this.bdd;
		try	{	
			// Acces reussi à la base
			this.connection = DriverManager.getConnection(url, this.id, this.mdp);
			
			tableau[0] = "0";
			tableau[1] = "Acces a la base: Accepte.\n";
			tableau[1] += "Acces: " + url + "\n";
			DatabaseMetaData metaData = this.connection.getMetaData();
			tableau[1] += "Driver: " + metaData.getDriverName() + "\n";
			tableau[1] += "Version: " + metaData.getDriverVersion() + "\n";
		} catch(SQLException sqle) {
			// Echec d'acces à la base
			tableau[0] = "1";
			tableau[1] = "Acces a la base: Refuse.\n" + sqle.getMessage();
		}
		return tableau;
	}
	
	/**
	 * When no connection was ever opened, both entries stay null rather than "0" or "1".
	 */
	public String[] disconnect() {
		String[] tableau = new String[2];

		if (this.connection != null) {
			try	{
				this.connection.close();
				// Le dernier resultat est ferme avec la connexion
				this.result = null;
				tableau[0] = "0";
				tableau[1] = "Connexion fermee.";
			}
			catch(Exception e)	{
				tableau[0] = "1";
				tableau[1] = e.getMessage();
			}
		}
		return tableau;
	}
	
	
	/**
	 * Replaces the stored result and closes the previous one with its statement, so a ResultSet
	 * taken earlier from getQueryResult can no longer be read. Without a prior successful connect
	 * the call fails and the catch reports "1". The SQL error text is not returned.
	 */
	public String[] sendQuery(String query) {
		String[] tableau = new String[2];
		// Envoi de la requete
		try	{
			// Liberer le curseur de la requete precedente
			if (this.result != null && !this.result.isClosed()) this.result.getStatement().close();
			Statement requete = this.connection.createStatement();
			this.result = requete.executeQuery(query);
			tableau[0] = "0";
			tableau[1] = "Requete: Envoyee et recue.";
		}
		catch(Exception ex)	{
			tableau[0] = "1";
			tableau[1] = "Requete: Non reussie."; 
		}
		return tableau;
	}
	
	
	
	/**
	 * Null until sendQuery has succeeded once, and again after disconnect.
	 */
	public ResultSet getQueryResult() {
		return this.result;
	}
}
