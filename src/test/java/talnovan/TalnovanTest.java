/*
 * Tests run Talnovan.main end to end against named in-memory H2 databases, feeding it either a
 * temporary properties file with three statements or command-line flags. Each test captures what
 * main prints, then opens its own connection to count rows.
 */
package talnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.junit.Test;

public class TalnovanTest {
    private static String url(String db) {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after main closes its connection,
        // so count still sees its tables.
        return "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1";
    }

    private static String config(String db, String sql1, String sql2, String sql3) throws Exception {
        File file = File.createTempFile("configs", ".properties");
        file.deleteOnExit();
        // PASS is written empty to match user sa with a blank password, and an empty SQL3 is
        // allowed.
        Files.writeString(file.toPath(), "configs.JDBC_DRIVER=org.h2.Driver\nconfigs.DB_URL=" + url(db)
                + "\nconfigs.USER=sa\nconfigs.PASS=\nconfigs.SQL1=" + sql1
                + "\nconfigs.SQL2=" + sql2 + "\nconfigs.SQL3=" + sql3 + "\n");
        return file.getPath();
    }

    private static String run(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            Talnovan.main(args);
        } finally {
            // Restoring stdout in finally keeps later tests printing normally even if main throws.
            System.setOut(old);
        }
        return out.toString();
    }

    private static int count(String db, String table) throws SQLException {
        try (Connection conn = DriverManager.getConnection(url(db), "sa", "");
                ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void configFileRunsAllThreeStatements() throws Exception {
        String file = config("file", "CREATE TABLE t (id INT)", "INSERT INTO t VALUES (1)", "INSERT INTO t VALUES (2)");
        assertEquals("", run("-f", file));
        assertEquals(2, count("file", "t"));
    }

    @Test
    public void flagsRunOneStatement() throws Exception {
        assertEquals("", run("-j", "org.h2.Driver", "-d", url("flags"), "-u", "sa", "-p", "", "-s", "CREATE TABLE f (id INT)"));
        // A count of zero still proves table f exists, since counting a missing table throws.
        assertEquals(0, count("flags", "f"));
    }

    @Test
    public void failuresAreReported() throws Exception {
        String file = config("fail", "INSERT INTO missing VALUES (1)", "CREATE TABLE later (id INT)", "");
        assertTrue(run("-f", file).startsWith("gagal execute query1 "));
        // Zero rather than an exception shows the second statement still ran after the first
        // failed.
        assertEquals(0, count("fail", "later"));
        // This call passes an unknown driver class and no user or password flags.
        assertTrue(run("-j", "no.such.Driver", "-d", url("x"), "-s", "SELECT 1").startsWith("gagal connect "));
    }
}
