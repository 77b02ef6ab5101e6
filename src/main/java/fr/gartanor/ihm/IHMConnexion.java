/*
 * Shows a fixed-size form that edits the server, port, database, login and password held by a
 * Connexion, prefilled from the constructor's defaults. OK opens a confirmation dialog; on yes the
 * field values are copied into that Connexion, this window is disposed, and the IHMPrincipale
 * passed in is shown and handed the Connexion through confirmationConnexion. Annuler only disposes
 * the window. driverExist is not called by the constructor; when it runs and the Oracle driver
 * class cannot be loaded, it disables the form.
 */
package fr.gartanor.ihm;

import fr.gartanor.connexionBDD.Connexion;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class IHMConnexion extends JFrame {
	private static final long serialVersionUID = 1L;

	// Les différents boutons et leurs zones de texte
	private JTextField jtextServeur;
	private JTextField jtextPort;
	private JTextField jtextBase;
	private JTextField jtextIdentifiant;
	private JPasswordField jtextMdp;
	private JButton jOk;
	private IHMPrincipale pr;
	/**
	 * Built from the defaults and later overwritten by valider; this class never calls connect on
	 * it, it only passes it to pr.
	 */
	private Connexion connexionToBdd;
	
	public static void main(String[] args) {}
	
	
	
	public IHMConnexion(IHMPrincipale pr, String defaultServer, String defaultPort, String defaultDatabase, String defaultLogin, String defaultMdp) {
		this.pr = pr;
		this.connexionToBdd = new Connexion(defaultServer, defaultPort, defaultDatabase, defaultLogin, defaultMdp);
		// Création de la forme
	    JLabel jlabelServeur = new JLabel(" Serveur: ");
	    JLabel jlabelPort = new JLabel(" Port: ");
	    JLabel jlabelBase = new JLabel(" Base de donnees: ");
	    JLabel jlabelIdentifiant = new JLabel(" Identifiant: ");
	    JLabel jlabelMdp = new JLabel(" Mot de passe: ");
	    // Initialisation des zones de texte
	    this.jtextServeur = new JTextField(this.connexionToBdd.getServer());
	    this.jtextPort = new JTextField(this.connexionToBdd.getPort());
	    this.jtextBase = new JTextField(this.connexionToBdd.getDatabase());
	    this.jtextIdentifiant = new JTextField(this.connexionToBdd.getLogin());
	    this.jtextMdp = new JPasswordField(this.connexionToBdd.getPassword());
	    // The '*' echo hides the typed password.
	    this.jtextMdp.setEchoChar('*');
	    this.jOk = new JButton("OK");
	    JButton jAnnuler = new JButton("Annuler");
		// Creation de la forme en utilisant des GRID layout
	    JPanel Panneau_Centre = new JPanel();
	    Panneau_Centre.setLayout(new GridLayout(1, 2));
	    JPanel Panneau_Centre_Gauche = new JPanel();
	    // Labels go in the left grid and fields in the right one, added in the same order so each
	    // field sits beside its label.
	    Panneau_Centre_Gauche.setLayout(new GridLayout(5, 1));
	    JPanel Panneau_Centre_Droite = new JPanel();
	    Panneau_Centre_Droite.setLayout(new GridLayout(5, 1));
	    JPanel Panneau_Bas = new JPanel();
	    Panneau_Centre_Gauche.add(jlabelServeur);
	    Panneau_Centre_Gauche.add(jlabelBase);
	    Panneau_Centre_Gauche.add(jlabelPort);
	    Panneau_Centre_Gauche.add(jlabelBase);
	    Panneau_Centre_Gauche.add(jlabelIdentifiant);
	    Panneau_Centre_Gauche.add(jlabelMdp);
	    Panneau_Centre_Droite.add(this.jtextServeur);
	    Panneau_Centre_Droite.add(this.jtextBase);
	    Panneau_Centre_Droite.add(this.jtextPort);
	    Panneau_Centre_Droite.add(this.jtextBase);
	    Panneau_Centre_Droite.add(this.jtextIdentifiant);
	    Panneau_Centre_Droite.add(this.jtextMdp);
	    Panneau_Bas.add(this.jOk);
	    Panneau_Bas.add(jAnnuler);
		// Faire en forte que la forme s'adapte aux dimensions
	    Panneau_Centre.add(Panneau_Centre_Gauche);
	    Panneau_Centre.add(Panneau_Centre_Droite);
	    getContentPane().setLayout(new BorderLayout());
	    add(Panneau_Centre, BorderLayout.CENTER);
	    add(Panneau_Bas, BorderLayout.SOUTH);
	    // Closing the window only disposes it, like Annuler, and does not end the application.
	    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	    setSize(350, 200);
	    setLocation(200, 200);
	    setResizable(false);
	    setTitle("Connexion a une base de donnees");
	    // S'occuper de l'action
	    this.jOk.addActionListener(new ActionListener() {
	        public void actionPerformed(final ActionEvent ev) { valider(); }
	    });
	    jAnnuler.addActionListener(new ActionListener() {
	        public void actionPerformed(final ActionEvent ev) { annuler(); }
	    });
	}
	
	
	
	private void valider() {
		// Afficher un message de confirmation pour s'assurer de la configuration de la base de donnees
  	   	String message = "La connexion va etre etablie, les valeurs suivantes sont - elles exactes ? : \n\n";
  	   	message += "Serveur : " + this.jtextServeur.getText() + "\n";
 	   	message += "Port : " + this.jtextPort.getText() + "\n";
 	   	message += "Base de donnees : " + this.jtextBase.getText() + "\n";
 	   	message += "Identifiant : " + this.jtextIdentifiant.getText() + "\n";
 	   	message += "Mot de passe (crypte) : " + this.jtextMdp.getPassword().toString() + "\n";
 	   	// The dialog blocks until answered; No or closing it leaves the form open and the
 	   	// Connexion unchanged.
 	   	int resultatConfirmation = JOptionPane.showConfirmDialog(this,message,"Confirmation",JOptionPane.YES_NO_OPTION);
 	   	if (resultatConfirmation == JOptionPane.YES_OPTION) {
 	   		// getPassword returns a char array, so a String is built from it for setPassword.
 	   		String password = new String(this.jtextMdp.getPassword());
 	   		// Retourner la connexion indiquées sur le formulaire à l'IHMPrincipale
 	   		this.connexionToBdd.setServer(this.jtextServeur.getText());
 	   		this.connexionToBdd.setPort(this.jtextPort.getText());
 	   		this.connexionToBdd.setDatabase(this.jtextBase.getText());
 	   		this.connexionToBdd.setLogin(this.jtextIdentifiant.getText());
 	   		this.connexionToBdd.setPassword(password);
 	   		// The form is disposed before pr is shown, and pr receives the same Connexion object
 	   		// that was prefilled and updated here.
 	   		dispose();
 	   		this.pr.setVisible(true);
 	   		this.pr.confirmationConnexion(this.connexionToBdd);
 	   		this.invalidate();
 	   	}
	}
	
	
	
	private void annuler() {
		// Leaves the Connexion untouched and does not show pr.
		dispose();
	}
	
	
	
	public void driverExist() {
		// driverPresent returns "1" in its first element when the driver class is missing and "0"
		// when found; on "1" every field and OK are disabled, so of the buttons only Annuler stays
		// enabled, then an error dialog explains why.
		if (Integer.parseInt(this.connexionToBdd.driverPresent()[0])==1) {
			this.jtextServeur.setEnabled(false);
			this.jtextPort.setEnabled(false);
			this.jtextBase.setEnabled(false);
			this.jtextIdentifiant.setEnabled(false);
			this.jtextMdp.setEnabled(false);
			this.jOk.setEnabled(false);
			JOptionPane.showMessageDialog(this, "Pilote introuvable ou non fonctionnel.", "Avertissement", JOptionPane.ERROR_MESSAGE);
		}
		else
			JOptionPane.showMessageDialog(this, "Pilote trouve.", "Information", JOptionPane.INFORMATION_MESSAGE);
	}

}
