/*
 * Stand-in for the Oracle database and its thin driver. No Oracle server runs here, so this driver,
 * under the name that the project loads, hands each jdbc:oracle:thin:@HOST:PORT:SID connection to
 * the H2 TCP server at HOST:PORT, database SID, in Oracle mode (see oracle.StandInServer). With a
 * real Oracle server, Oracle's thin driver takes the place of stubs/ on the class path.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
    private static final String PREFIXE = "jdbc:oracle:thin:@";

    // Class.forName("oracle.jdbc.driver.OracleDriver") registers the driver, as Oracle's does.
    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] hotePortBase = url.substring(PREFIXE.length()).split(":", -1);
        if (hotePortBase.length != 3) {
            throw new SQLException("URL invalide: " + url);
        }
        // The login and password go on to H2, which checks them against the seeded user.
        return DriverManager.getConnection("jdbc:h2:tcp://" + hotePortBase[0] + ":" + hotePortBase[1]
                + "/mem:" + hotePortBase[2] + ";MODE=Oracle", info);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIXE);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 0;
    }

    public int getMinorVersion() {
        return 1;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
