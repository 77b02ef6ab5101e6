/*
 * Checks a Connexion before anything is connected: the driver lookup answers code "0" with its
 * message, and the calls that need a connection report failure or nothing. No database is started
 * for this class.
 */
package fr.gartanor.connexionBDD;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The driver check of job 2, and the calls that come before any connection. */
class ConnexionTest {
    private final Connexion connexion = new Connexion("localhost", "1521", "v920", "<IDENTIFIANT>", "<MOT_DE_PASSE>");

    @Test
    void piloteTrouve() {
        assertArrayEquals(new String[] {"0", "Pilote Oracle trouve"}, connexion.driverPresent());
    }

    @Test
    void sansConnexionLaRequeteEchoueEtLaFermetureNeRendRien() {
        // connect() is never called here, so the query has no connection to run on and must come
        // back with code "1".
        assertArrayEquals(new String[] {"1", "Requete: Non reussie."}, connexion.sendQuery("SELECT * FROM GAULOIS"));
        assertArrayEquals(new String[] {null, null}, connexion.disconnect());
        assertEquals(null, connexion.getQueryResult());
    }
}
