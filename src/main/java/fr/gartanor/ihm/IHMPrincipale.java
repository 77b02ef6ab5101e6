package fr.gartanor.ihm;

import fr.gartanor.connexionBDD.Connexion;
import fr.gartanor.donnees.JTableModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * <p>
 * IHM principale
 * </p>
 */
public class IHMPrincipale extends JFrame
{
    /**
     * Fixed value for the serialization contract inherited from JFrame.
     */
    private static final long serialVersionUID = 1L;

    // Objets de la fenetre qui peuvent etre modifies en cours de route
    private JTextArea zoneTexteStatut;
    private JMenuItem MenuBdd_Connexion;
    private JMenuItem MenuBdd_Fermer;
    private JMenu MenuAction;
    private JPanel Panneau_Centre;

    // Divers
    private boolean connecte = false;
    private IHMConnexion conn;
    private Connexion objetConnexion;
    private JTableModel tableDonnees;

    /**
     * <p>
     * Lance l'application pour tests d'interface
     * </p>
     * @param args Parametres de lancement de l'application
     */
    public static void main(String[] args)
    {
        // The constructor is private, so this entry point is the only place the main window is
        // created.
        new IHMPrincipale().setVisible(true);
    }

    /**
     * <p>
     * Construit la fenetre de l'interface
     * </p>
     */
    private IHMPrincipale()
    {
        //----------------------------------------------------------------------
        // Definition des menus
        //----------------------------------------------------------------------

        // Menu Base de donnees
        JMenu MenuBdd = new JMenu("Base de donnees");
        MenuBdd_Connexion = new JMenuItem("Connexion");
        MenuBdd_Fermer = new JMenuItem("Fermer");
        // Stays disabled until a connection succeeds. This keeps menuBddFermer from running before
        // objetConnexion is set.
        MenuBdd_Fermer.setEnabled(false);
        JMenuItem MenuBdd_Quitter = new JMenuItem("Quitter");
        MenuBdd.add(MenuBdd_Connexion);
        MenuBdd.add(MenuBdd_Fermer);
        MenuBdd.addSeparator();
        MenuBdd.add(MenuBdd_Quitter);

        // Menu action
        MenuAction = new JMenu("Action");
        JMenuItem MenuAction_Requete = new JMenuItem("Faire une requete");
        MenuAction.add(MenuAction_Requete);
        // Hidden until a connection is confirmed, because sending a query needs objetConnexion.
        MenuAction.setVisible(false);

        // Menu Aide
        JMenu MenuAide = new JMenu("Aide");
        JMenuItem MenuAide_Apropos = new JMenuItem("A propos");
        MenuAide.add(MenuAide_Apropos);

        // Regroupe tous les menus dans une barre de menu
        JMenuBar MenuPrincipal = new JMenuBar();
        MenuPrincipal.add(MenuBdd);
        MenuPrincipal.add(MenuAction);
        MenuPrincipal.add(MenuAide);

        //----------------------------------------------------------------------
        // Definition des zones de la fenetre
        //----------------------------------------------------------------------

        // Definition de la zone de texte pour les alertes
        zoneTexteStatut = new JTextArea(6,60);
        // Read only for the user. Each status message replaces the previous one through setText.
        zoneTexteStatut.setEditable(false);    
        zoneTexteStatut.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // Definition de la zone du centre
        Panneau_Centre = new JPanel();
        Panneau_Centre.setLayout(new BorderLayout());
        Panneau_Centre.setOpaque(true);
        Panneau_Centre.setBorder(BorderFactory.createTitledBorder("Resultat des requetes"));

        // Definition de la zone du bas (zone donnant les informations)
        JPanel Panneau_Bas = new JPanel();
        Panneau_Bas.setBorder(BorderFactory.createTitledBorder("Statut"));
        Panneau_Bas.add(zoneTexteStatut);

        //----------------------------------------------------------------------
        // Definition de la fenetre
        //----------------------------------------------------------------------
        this.getContentPane().setLayout(new BorderLayout());
        this.add(Panneau_Centre, BorderLayout.CENTER);
        this.add(Panneau_Bas, BorderLayout.SOUTH);
        this.add(MenuPrincipal, BorderLayout.NORTH);
        // Closing the frame goes through Quitter, which disconnects first.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setSize(700,300);
        this.setLocation(200,200);
        // The layout is tuned to the fixed 700x300 size set above.
        this.setResizable(false);
        this.setTitle("SQLNavigator v0.1");

        // Initialise la zone de connexion une fois que la gestion des menus est etablie
        conn = new IHMConnexion(this,"db.example","1521","v920","<utilisateur>","<mot_de_passe>");
        // The connection dialog is created once and reused each time the Connexion menu item is
        // chosen.
        conn.setLocation(400,350);

        //----------------------------------------------------------------------
        // Creation des ecouteurs de la fenetre
        //----------------------------------------------------------------------
        MenuBdd_Connexion.addActionListener(new ActionListener()
        {	
            public void actionPerformed(ActionEvent ev)
            {
                menuBddConnexion();
            }
        });
        MenuBdd_Fermer.addActionListener(new ActionListener()
        {	
            public void actionPerformed(ActionEvent ev)
            {
                menuBddFermer();
            }
        });
        MenuBdd_Quitter.addActionListener(new ActionListener()
        {	
            public void actionPerformed(ActionEvent ev)
            {
                menuBddQuitter();
            }
        });
        MenuAction_Requete.addActionListener(new ActionListener()
        {	
            public void actionPerformed(ActionEvent ev)
            {
                menuActionRequete();
            }
        });
        MenuAide_Apropos.addActionListener(new ActionListener()
        {	
            public void actionPerformed(ActionEvent ev)
            {
                menuApropos();
            }
        });
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent ev)
            {
                menuBddQuitter();
            }
        });
    }


    //--------------------------------------------------------------------------
    // Evenements issus des actions sur la fenetre
    //--------------------------------------------------------------------------

    /**
     * <p>
     * Permet d'etablir une connexion a une base de donnees
     * </p>
     */
    private void menuBddConnexion()
    {	
        // The dialog is shown before driverExist runs, so whatever that call reports appears on a
        // visible dialog.
        conn.setVisible(true);
        conn.driverExist();
        // The dialog is reused, so its listener is added on the first call only.
        if(conn.getWindowListeners().length > 0)
        {
            return;
        }
        conn.addWindowListener(new WindowListener(){
            public void windowActivated(WindowEvent ev){}
            public void windowClosed(WindowEvent ev){}
            public void windowClosing(WindowEvent ev)
            {
                // Only the dialog is closed here. The main window and its connection state are
                // unchanged.
                conn.dispose();
            }
            public void windowDeactivated(WindowEvent ev){}
            public void windowDeiconified(WindowEvent ev){}
            public void windowIconified(WindowEvent ev){}
            public void windowOpened(WindowEvent ev){}	
        }); // Fin de l'ecouteur de la fenetre de saisie des infos de connexion  
    } // Fin de la methode d'ouverture de la page de connexion

    /**
     * <p>
     * Permet de fermer une base de donnees ouverte
     * </p>
     */
    private void menuBddFermer()
    {
        // Reached only while Fermer is enabled, i.e. after a successful connect, so objetConnexion
        // is set. Element 0 is a status code as text and element 1 a message.
        String[] resultatFermeture = objetConnexion.disconnect();

        // "0" means success. A non-numeric code throws NumberFormatException.
        if(Integer.parseInt(resultatFermeture[0]) == 0)
        {
            MenuBdd_Fermer.setEnabled(false);
            MenuBdd_Connexion.setEnabled(true);
            zoneTexteStatut.setText("Base de donnees fermee: "+resultatFermeture[1]);
            MenuAction.setVisible(false);
            // The menu state is restored to match the initial constructor state.
            connecte = false;
        }
        else
        {
            // On failure the menus keep their connected state, so the user can retry Fermer.
            zoneTexteStatut.setText("Impossible de fermer la base de donnees : "+resultatFermeture[1]);            
        }
    } // Fin de la methode de fermer la base de donnees

    /**
     * <p>
     * Permet de quitter l'application
     * </p>
     */
    private void menuBddQuitter()
    {
        // With no open connection there is nothing to release, so the application exits at once.
        if(connecte)
        {
            // Fermer la base de donnees avant de quitter
            String[] resultatFermeture = objetConnexion.disconnect();

            // Si la fermeture est OK, on peut quitter
            if(Integer.parseInt(resultatFermeture[0]) == 0)
            {
                // The application exits only after a clean disconnect. Otherwise it stays open and
                // shows why.
                System.exit(0);
            }
            else
            {
                zoneTexteStatut.setText("Impossible de fermer la base de donnees : "+resultatFermeture[1]);            
            }
        }
        else
        {
            System.exit(0);
        } // Fin du test de connection
    } // Fin de la methode pour quitter l'application

    /**
     * <p>
     * Lance une requete deja typee
     * </p>
     * <p><i>Warning! : </i>necessite d'avoir etablie une connexion a la base de donnees au
     * prealable</p>
     */
    private void menuActionRequete()
    {
        // A new query window is created on each call, so several can be open at once.
        IHMRequete ihmRequete = new IHMRequete(this);
        ihmRequete.setLocation(800,400);
        ihmRequete.setVisible(true);
    }

    /**
     * <p>
     * Affiche le crédit de cette application
     * <p>
     */
    private void menuApropos()
    {
        JOptionPane.showMessageDialog(null,"SQLNavigator\n\nVersion 0.1\nDeveloppe par Jean MARTIN\n\n","A propos de SQLNavigator",JOptionPane.INFORMATION_MESSAGE);
    }

    //--------------------------------------------------------------------------
    // Evenements issus des actions sur d'autres fenetres
    //--------------------------------------------------------------------------
    /**
     * <p>
     * Recoit une confirmation de connexion
     * </p>
     * @param objetConnexion Objet de connexion a la base de donnees
     */
    public void confirmationConnexion(Connexion objetConnexion)
    {
        // Stored before connecting, so a later Fermer or Quitter uses this same object.
        this.objetConnexion = objetConnexion;
        String[] resultatConnexion = this.objetConnexion.connect();

        zoneTexteStatut.setText(resultatConnexion[1]);
        // On failure only the message is shown and the menus stay in the disconnected state.
        if(Integer.parseInt(resultatConnexion[0]) == 0)
        {
            MenuBdd_Connexion.setEnabled(false);
            MenuBdd_Fermer.setEnabled(true);
            MenuAction.setVisible(true);
            MenuAction.setEnabled(true);
            connecte = true;
            // Repaints so the menu bar reflects the newly visible Action menu.
            repaint();
        }
    }

    /**
     * <p>
     * Recoit une requete pour envoi a la base de donnees
     * </p>
     * @param laRequete Requete SQL a envoyer
     */
    public void envoiRequete(String laRequete)
    {
        // Only element 0 of the sendQuery result is read. Its message is dropped, so a failure
        // shows a fixed text.
        if(Integer.parseInt(objetConnexion.sendQuery(laRequete)[0]) == 0)
        {
            tableDonnees = new JTableModel(objetConnexion, laRequete);
            tableDonnees.setVisible(true);
            // Panneau_Centre uses BorderLayout, so the table fills the centre of the results area.
            // The previous table is taken out first: only the newest result stays shown.
            Panneau_Centre.removeAll();
            Panneau_Centre.add(tableDonnees,BorderLayout.CENTER);
            // Components added to an already displayed container are not laid out until validate
            // runs.
            Panneau_Centre.validate();
        }
        else
        {
            zoneTexteStatut.setText("L'envoi de la requete a echoue.");
        }
    }
}
