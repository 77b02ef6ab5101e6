/*
 * Stand-in for the Oracle database server: H2's TCP server on port 1521, local connections only,
 * serving the in-memory database v920, filled from stubs/v920.sql at each start. The stand-in
 * driver oracle.jdbc.driver.OracleDriver connects to it.
 */
package oracle;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.UUID;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

public class StandInServer implements AutoCloseable {
    private final Connection base;
    private final Server serveur;

    public StandInServer() throws SQLException, IOException {
        // The seeding login gets a password that nobody knows: clients use the login of the seed.
        base = DriverManager.getConnection("jdbc:h2:mem:v920;MODE=Oracle", "SEED", UUID.randomUUID().toString());
        try (Reader seed = new FileReader("stubs/v920.sql", StandardCharsets.UTF_8)) {
            RunScript.execute(base, seed);
        }
        serveur = Server.createTcpServer("-tcpPort", "1521").start();
    }

    /** Stops the server and drops the database, so that the next start begins again from the seed. */
    public void close() throws SQLException {
        serveur.stop();
        base.createStatement().execute("SHUTDOWN");
    }

    public static void main(String[] args) throws Exception {
        new StandInServer();
        System.out.println("Base v920 servie sur localhost:1521 (Ctrl+C pour arreter).");
    }
}
