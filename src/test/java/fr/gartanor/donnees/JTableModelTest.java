/*
 * Connects to the class's database, sends a query that matches no row and builds a JTableModel
 * panel from it. It then lays the panel out and paints it off screen. The table must end with zero
 * rows while still showing the three GAULOIS columns.
 */
package fr.gartanor.donnees;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.gartanor.AvecBaseV920;
import fr.gartanor.connexionBDD.Connexion;

import java.awt.image.BufferedImage;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** A result with no rows, built as IHMPrincipale.envoiRequete builds it. */
class JTableModelTest extends AvecBaseV920 {
    @Test
    void resultatSansLigneDonneUneTableVideAvecSesColonnes() {
        Connexion connexion = new Connexion("localhost", "1521", "v920", "<IDENTIFIANT>", "<MOT_DE_PASSE>");
        connexion.driverPresent();
        connexion.connect();
        String requete = "SELECT * FROM GAULOIS WHERE NOM = 'Personne'";
        // Code "0" in the first slot means the query was sent. Only then is the panel built on
        // this connection.
        assertEquals("0", connexion.sendQuery(requete)[0]);
        JTableModel panneau = new JTableModel(connexion, requete);
        // A real size and a validate give the children bounds, so the paint below actually draws
        // the table.
        panneau.setSize(500, 100);
        panneau.validate();
        // Painting the empty table must not ask for a first row.
        panneau.paint(new BufferedImage(500, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
        // The table is reached as the view of the scroll pane, which is the panel's first child.
        JTable table = (JTable) ((JScrollPane) panneau.getComponent(0)).getViewport().getView();
        assertEquals(0, table.getRowCount());
        assertEquals(3, table.getColumnCount());
        assertEquals("VILLAGE", table.getColumnName(2));
        connexion.disconnect();
    }
}
