package fr.gartanor;

import oracle.StandInServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/** Starts the stand-in database v920 from its seed before the test class that extends this, and stops it after. */
public abstract class AvecBaseV920 {
    private static StandInServer serveur;

    @BeforeAll
    static void demarrer() throws Exception {
        serveur = new StandInServer();
    }

    @AfterAll
    static void arreter() throws Exception {
        serveur.close();
    }
}
