package fr.gartanor.ihm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * <p>
 * Presente une IHM pour entrer une requete SQL
 * </p>
 */
public class IHMRequete extends JFrame
{
    private static final long serialVersionUID = 1L;

    private JTextPane panneauTexte;
    
    /**
     * Every query typed here goes through this reference, so it must be the frame that holds the
     * connection.
     */
    private IHMPrincipale pr;

    /**
     * <p>
     * Presente une zone de texte pour taper une requete SQL et l'envoyer a IHMPrincipale 
     * </p>
     * @param pr Appel de l'IHMPrincipale
     */
    public IHMRequete(IHMPrincipale pr)
    {
        this.pr = pr;
        //----------------------------------------------------------------------
        // Definition des objets de la fenetre
        //----------------------------------------------------------------------
        JLabel jRequete = new JLabel("Entrez votre requete : ");
        JButton jOk = new JButton("Ok");
        // This button only closes this window. It has the same effect as annuler.
        JButton jAnnuler = new JButton("Quitter");

        //----------------------------------------------------------------------
        // Definition du panneau de texte avec son label
        //----------------------------------------------------------------------
        panneauTexte = new JTextPane();
        panneauTexte.setCaretPosition(0);
        panneauTexte.setMargin(new Insets(5,5,5,5));
        JScrollPane zoneTexteRequete = new JScrollPane(panneauTexte);
        // The preferred size fixes the text area height. The scroll pane handles longer queries.
        zoneTexteRequete.setPreferredSize(new Dimension(200,130));
        
        //----------------------------------------------------------------------
        // Definition des zones
        //----------------------------------------------------------------------
        JPanel Panneau_Bas = new JPanel();
        JPanel Panneau_Centre = new JPanel();
        Panneau_Centre.setLayout(new BorderLayout());
        Panneau_Centre.add(jRequete,BorderLayout.NORTH);
        Panneau_Centre.add(zoneTexteRequete,BorderLayout.CENTER);

        //----------------------------------------------------------------------
        // Definition de la fenetre
        //----------------------------------------------------------------------
        Panneau_Bas.add(jOk);
        Panneau_Bas.add(jAnnuler);
        this.getContentPane().setLayout(new BorderLayout());
        this.add(Panneau_Centre, BorderLayout.CENTER);
        this.add(Panneau_Bas, BorderLayout.SOUTH);
        // Closing this window disposes only itself. The main window and the connection stay open.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setSize(400,200);
        this.setLocation(200,200);
        this.setResizable(false);
        this.setTitle("Requete");

        //----------------------------------------------------------------------
        // Definition des ecouteurs pour cette fenetre
        //----------------------------------------------------------------------
        jOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                valider();
            }
        });
        
        jAnnuler.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                annuler();
            }
        });
    }
    
    /**
     * <p>
     * Envoie la requete a l'IHMPrincipale
     * </p>
     */
    private void valider()
    {
        // The text is sent exactly as typed, including when it is empty. The window stays open, so
        // more queries can be sent.
        pr.envoiRequete(panneauTexte.getText());
    }
    
    /**
     * <p>
     * Annule la fenetre sans envoyer la requete a l'IHMPrincipale
     * </p>
     */
    private void annuler()
    {
        dispose();
    }
}
