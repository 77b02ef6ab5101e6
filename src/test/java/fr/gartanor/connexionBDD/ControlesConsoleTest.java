/*
 * Runs the two console programs, Principal and testConnexion, against the database that
 * AvecBaseV920 starts, captures all they print and checks the connection messages and the query
 * rows in that output.
 */
package fr.gartanor.connexionBDD;

import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.gartanor.AvecBaseV920;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Jobs 8 and 9: the standalone checks, db.example pointed at this machine by stubs/hosts (see pom.xml). */
class ControlesConsoleTest extends AvecBaseV920 {
    @Test
    void principalAfficheLesEnseignants() {
        String sortie = sortie(() -> Principal.main(new String[0]));
        assertTrue(sortie.contains("## Trouvé\n## Accès à la base: Accepté.\n"), sortie);
        assertTrue(sortie.contains("NOM PRENOM\n\nMARTIN Jean\nDURAND Claire\nPETIT Luc\n## Connexion fermée.\n## Fin\n"), sortie);
    }

    @Test
    void testConnexionAfficheToutesLesColonnesDeGaulois() {
        String sortie = sortie(() -> testConnexion.main(new String[0]));
        assertTrue(sortie.contains("Nbre: 3\nID NOM VILLAGE \n"), sortie);
        assertTrue(sortie.contains("1 Asterix Armorique \n2 Obelix Armorique \n3 Panoramix Armorique \n## Connexion fermée.\n## Fin\n"), sortie);
    }

    private static String sortie(Runnable controle) {
        PrintStream console = System.out;
        ByteArrayOutputStream tampon = new ByteArrayOutputStream();
        // Autoflush is on, so each print reaches the buffer at once.
        System.setOut(new PrintStream(tampon, true, StandardCharsets.UTF_8));
        try {
            controle.run();
        } finally {
            // Restoring the console in finally means a check that throws never leaves System.out
            // redirected for later tests.
            System.setOut(console);
        }
        // Line separators become \n so that the expected texts match on any platform.
        return tampon.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
    }
}
