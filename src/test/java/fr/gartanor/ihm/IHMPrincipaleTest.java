/*
 * Drives the main window through its own main, on the Swing event thread. Tests use the menus,
 * status text and result tables as a user's actions would change them. Each test opens a fresh
 * window in ouvrir and disposes every frame in fermer. Tests skip the connection dialog and hand
 * confirmationConnexion a Connexion whose driver is already loaded. Widgets are found by walking
 * the component tree and matching types, texts or border titles, and a lookup that finds nothing
 * throws AssertionError.
 */
package fr.gartanor.ihm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.gartanor.AvecBaseV920;
import fr.gartanor.connexionBDD.Connexion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 1, 3, 4 and 5 through the main window, started by its main, against the stand-in database. */
class IHMPrincipaleTest extends AvecBaseV920 {
    private IHMPrincipale fenetre;

    /**
     * Frame.getFrames also lists frames that earlier tests disposed, so only a displayable
     * IHMPrincipale is kept. If several qualify, the last one listed wins.
     */
    @BeforeEach
    void ouvrir() throws Throwable {
        surEdt(() -> {
            IHMPrincipale.main(new String[0]);
            for (Frame f : Frame.getFrames()) {
                if (f instanceof IHMPrincipale && f.isDisplayable()) {
                    fenetre = (IHMPrincipale) f;
                }
            }
        });
    }

    /**
     * Disposing every frame also closes any IHMRequete window a test opened, so the next ouvrir
     * finds a single live main window.
     */
    @AfterEach
    void fermer() throws Throwable {
        surEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
        });
    }

    /**
     * Fixes the startup state the other tests begin from: Fermer stays disabled and Action hidden
     * until a connection is accepted.
     */
    @Test
    void demarrageMontreMenusEtZones() throws Throwable {
        surEdt(() -> {
            assertEquals("SQLNavigator v0.1", fenetre.getTitle());
            assertTrue(fenetre.isVisible());
            assertTrue(item("Connexion").isEnabled());
            assertFalse(item("Fermer").isEnabled());
            assertTrue(item("Quitter").isEnabled());
            assertTrue(item("A propos").isEnabled());
            assertFalse(menu("Action").isVisible());
            assertTrue(menu("Base de donnees").isVisible() && menu("Aide").isVisible());
            assertTrue(panneau("Resultat des requetes").isShowing());
            assertTrue(panneau("Statut").isAncestorOf(statut()));
        });
    }

    /**
     * The URL in the status is formed from the host, port and SID given to Connexion, and the
     * driver and version lines follow it. Acceptance swaps which of Connexion and Fermer is
     * enabled.
     */
    @Test
    void connexionAccepteeOuvreActionEtFermer() throws Throwable {
        surEdt(() -> {
            fenetre.confirmationConnexion(connexion("<MOT_DE_PASSE>"));
            assertTrue(statut().getText().startsWith("Acces a la base: Accepte.\nAcces: jdbc:oracle:thin:@localhost:1521:v920\nDriver: "),
                    statut().getText());
            assertTrue(statut().getText().contains("Version: "));
            assertFalse(item("Connexion").isEnabled());
            assertTrue(item("Fermer").isEnabled());
            assertTrue(menu("Action").isVisible());
        });
    }

    /**
     * A refusal only writes to the status area. The menus keep their startup state, and the
     * refusal line must be followed by the server's own message.
     */
    @Test
    void mauvaisMotDePasseEstRefuseSansChangerLesMenus() throws Throwable {
        surEdt(() -> {
            fenetre.confirmationConnexion(connexion("faux"));
            assertTrue(statut().getText().startsWith("Acces a la base: Refuse.\n"));
            assertTrue(statut().getText().length() > "Acces a la base: Refuse.\n".length(), "le message du serveur suit");
            assertTrue(item("Connexion").isEnabled());
            assertFalse(item("Fermer").isEnabled());
            assertFalse(menu("Action").isVisible());
        });
    }

    @Test
    void requeteAfficheLaTableEtLaSuivanteLaRemplace() throws Throwable {
        // A query whose second run, made by JTableModel, fails: 1/(2 - 1), then 1/(2 - 2).
        try (Connection base = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:v920", "<IDENTIFIANT>", "<MOT_DE_PASSE>")) {
            // The database lives for the whole class, so S is made only here, over a direct JDBC
            // connection that try-with-resources closes before the window connects.
            base.createStatement().execute("CREATE SEQUENCE S");
        }
        surEdt(() -> {
            Connexion connexion = connexion("<MOT_DE_PASSE>");
            fenetre.confirmationConnexion(connexion);
            // The menu item opens an IHMRequete frame. The test holds no reference to it, so it is
            // looked up among all frames in the same way as the main window.
            item("Faire une requete").doClick();
            IHMRequete requete = null;
            for (Frame f : Frame.getFrames()) {
                if (f instanceof IHMRequete && f.isDisplayable()) {
                    requete = (IHMRequete) f;
                }
            }
            envoyer(requete, "SELECT * FROM ENSEIGNANTS");
            JTable table = tableAffichee();
            assertArrayEquals(new String[] {"ID", "NOM", "PRENOM", "MATIERE"}, entetes(table));
            assertEquals(3, table.getRowCount());
            assertEquals("PETIT", table.getValueAt(2, 1));
            // The SQL NULL of PETIT's MATIERE shows as an empty cell.
            Component cellule = table.prepareRenderer(table.getCellRenderer(2, 3), 2, 3);
            assertEquals("", ((JLabel) cellule).getText());
            // Kept so that, after the next send, the test can check this cursor was closed.
            ResultSet precedent = connexion.getQueryResult();

            envoyer(requete, "SELECT NOM, VILLAGE FROM GAULOIS");
            assertTrue(isClosed(precedent), "the previous query's cursor is released");
            // Each send must replace the previous table rather than add another one to the results
            // panel.
            assertEquals(1, panneau("Resultat des requetes").getComponentCount(), "only the newest table stays in the results area");
            assertArrayEquals(new String[] {"NOM", "VILLAGE"}, entetes(tableAffichee()));

            // A query the database rejects at send time leaves only a message in the status area.
            envoyer(requete, "SELECT * FROM TABLE_INCONNUE");
            assertEquals("L'envoi de la requete a echoue.", statut().getText());

            // This send succeeds and the failure comes on the panel's own run. The results area
            // must then hold a one-column table headed Erreur, whose single cell carries the
            // failure message.
            envoyer(requete, "SELECT 1/(2 - S.NEXTVAL) FROM DUAL");
            assertArrayEquals(new String[] {"Erreur"}, entetes(tableAffichee()));
            assertEquals("Requete: Non reussie.", tableAffichee().getValueAt(0, 0));

            // Quitter on the query window disposes only that window, and the main window stays
            // usable.
            bouton(requete, "Quitter").doClick();
            assertFalse(requete.isDisplayable());
            assertTrue(fenetre.isDisplayable());
        });
    }

    @Test
    void fermerDeconnecteEtPermetDeSeReconnecter() throws Throwable {
        surEdt(() -> {
            Connexion connexion = connexion("<MOT_DE_PASSE>");
            fenetre.confirmationConnexion(connexion);
            // A query runs first, so Fermer has a live result as well as the connection to close.
            fenetre.envoiRequete("SELECT * FROM GAULOIS");
            item("Fermer").doClick();
            assertEquals("Base de donnees fermee: Connexion fermee.", statut().getText());
            // The same Connexion object refuses queries once Fermer has closed it.
            assertEquals("1", connexion.sendQuery("SELECT * FROM GAULOIS")[0], "the connection is closed");
            assertFalse(menu("Action").isVisible());
            assertTrue(item("Connexion").isEnabled());
            assertFalse(item("Fermer").isEnabled());

            // The dialog hands on the same Connexion each time.
            fenetre.confirmationConnexion(connexion);
            assertTrue(statut().getText().startsWith("Acces a la base: Accepte."));
            assertTrue(item("Fermer").isEnabled());
            assertEquals("0", connexion.sendQuery("SELECT * FROM GAULOIS")[0], "a query runs on the new connection");
        });
    }

    /** The window is used from the event thread, as the program's own menu actions are. */
    private static void surEdt(Runnable etapes) throws Throwable {
        // invokeAndWait wraps whatever the steps throw, assertion failures included, in
        // InvocationTargetException. Rethrowing the cause lets JUnit report the original failure.
        try {
            SwingUtilities.invokeAndWait(etapes);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** As the Connexion dialog hands it on: driverExist has loaded the driver before OK. */
    private static Connexion connexion(String motDePasse) {
        Connexion connexion = new Connexion("localhost", "1521", "v920", "<IDENTIFIANT>", motDePasse);
        // Loading the driver here matches what the dialog has done before its OK. Connecting is
        // left to confirmationConnexion.
        connexion.driverPresent();
        return connexion;
    }

    /**
     * Turns the checked SQLException into an AssertionError, so the check can run inside the
     * Runnable passed to surEdt.
     */
    private static boolean isClosed(ResultSet resultat) {
        try {
            return resultat.isClosed();
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Types the SQL into the query window's first JTextPane and presses its Ok button, as a user
     * would.
     */
    private static void envoyer(IHMRequete requete, String sql) {
        composants(requete, JTextPane.class).get(0).setText(sql);
        bouton(requete, "Ok").doClick();
    }

    /**
     * Returns the first button in tree order whose text matches exactly.
     */
    private static JButton bouton(Container fenetre, String texte) {
        for (JButton b : composants(fenetre, JButton.class)) {
            if (b.getText().equals(texte)) {
                return b;
            }
        }
        throw new AssertionError("bouton " + texte);
    }

    /**
     * The menu bar lies inside the frame's root pane, which the recursive walk reaches, so menus
     * are found among the window's components.
     */
    private JMenu menu(String texte) {
        for (JMenu m : composants(fenetre, JMenu.class)) {
            if (m.getText().equals(texte)) {
                return m;
            }
        }
        throw new AssertionError("menu " + texte);
    }

    /**
     * Menu items belong to each menu's popup rather than to the JMenu's own children, so they are
     * read through getMenuComponents. Only one level is searched, so items inside a submenu are
     * not found.
     */
    private AbstractButton item(String texte) {
        for (JMenu m : composants(fenetre, JMenu.class)) {
            for (Component c : m.getMenuComponents()) {
                if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(texte)) {
                    return (AbstractButton) c;
                }
            }
        }
        throw new AssertionError("item " + texte);
    }

    /**
     * Assumes the status area is the first JTextArea in the window's tree.
     */
    private JTextArea statut() {
        return composants(fenetre, JTextArea.class).get(0);
    }

    /**
     * Zones are told apart by the title of their TitledBorder. Panels with any other border, or
     * none, are skipped.
     */
    private JPanel panneau(String titre) {
        for (JPanel p : composants(fenetre, JPanel.class)) {
            if (p.getBorder() instanceof TitledBorder && ((TitledBorder) p.getBorder()).getTitle().equals(titre)) {
                return p;
            }
        }
        throw new AssertionError("zone " + titre);
    }

    /**
     * Takes the first JTable under the results panel. The replacement check in
     * requeteAfficheLaTableEtLaSuivanteLaRemplace ensures only one is there.
     */
    private JTable tableAffichee() {
        return composants(panneau("Resultat des requetes"), JTable.class).get(0);
    }

    /**
     * Collects header names in column order, to compare with an expected array.
     */
    private static String[] entetes(JTable table) {
        String[] noms = new String[table.getColumnCount()];
        for (int i = 0; i < noms.length; i++) {
            noms[i] = table.getColumnName(i);
        }
        return noms;
    }

    /**
     * Depth-first walk: a match is added before its own descendants, so get(0) is the first match
     * in tree order. Every Swing component is a Container, so the walk descends through all of
     * them.
     */
    private static <T> List<T> composants(Container parent, Class<T> type) {
        List<T> trouves = new ArrayList<>();
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                trouves.add(type.cast(c));
            }
            if (c instanceof Container) {
                trouves.addAll(composants((Container) c, type));
            }
        }
        return trouves;
    }
}
