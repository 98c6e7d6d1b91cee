/*
 * Runs up to three SQL update statements against a JDBC database, taking the driver, URL,
 * credentials and statements from a properties file, from command-line flags, or from both. main
 * reads the arguments as flag and value pairs, and each assignment replaces the earlier value, so
 * the last source given wins. It then loads the driver class, opens one connection and executes
 * SQL1. SQL2 and SQL3 run only when they are not blank. Each statement has its own try, so a
 * failed statement does not stop the next one, and errors are printed rather than thrown.
 */
package talnovan;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class Talnovan {
    /**
     * If the file cannot be opened or read, this prints a message and returns the Properties as
     * far as they were loaded, possibly empty, so later getProperty calls return null.
     */
    private static Properties getConfigs(String fileName) {               
        Properties props=new Properties();
        try (
                FileInputStream in = new FileInputStream(fileName)) {
            props.load(in);
        }
        catch(IOException ex) {
            System.out.print("error pada saat baca file");
        }
       return props;                
    }
    public static void main(String[] args) {
        // JDBC driver name and database URL
        String JDBC_DRIVER = null;
        String DB_URL = null;
        String SQL1 = null, SQL2 = null, SQL3 = null;
        String USER = null;
        String PASS = null;
        int base = 0;

        SQL1 = "";
        SQL2 = "";
        SQL3 = "";
        
       
    // Stopping at args.length-1 keeps args[base+1] in range. Because base advances by one, each
    // value is also tested as a flag: for "-u admin", "admin" matches no case.
    for (base = 0; base < args.length-1; base++) {
            switch  (args[base]) {
                case "-f":
                    Properties PROPS = Talnovan.getConfigs(args[base+1]);
                    JDBC_DRIVER = PROPS.getProperty("configs.JDBC_DRIVER");
                    DB_URL = PROPS.getProperty("configs.DB_URL");
                    USER = PROPS.getProperty("configs.USER");
                    PASS = PROPS.getProperty("configs.PASS");
                    // Keys missing from the file give null here.
                    SQL1 = PROPS.getProperty("configs.SQL1");
                    SQL2 = PROPS.getProperty("configs.SQL2");
                    SQL3 = PROPS.getProperty("configs.SQL3");
                      
                    break;
                case "-j" :
                   
                    JDBC_DRIVER = args[base+1];
                    break;
                case "-d":
                    
                    DB_URL = args[base+1];
                    break;
                case "-u":
                    
                    USER = args[base+1];
                    break;
                case "-p":
                    
                    PASS = args[base+1];
                    break;
                case "-s":
                    
                    SQL1 = args[base+1];
                    break;

               
             } 
        }
        Connection conn;
        Statement stmt;
        
         
        try {
            
            // An unknown driver name throws ClassNotFoundException, which reaches the outer catch,
            // so no statement runs.
            Class.forName(JDBC_DRIVER);

            
            
            conn = DriverManager.getConnection(DB_URL, USER, PASS);
            
            try{
              stmt = conn.createStatement();
            stmt.executeUpdate(SQL1);
            
            }catch(SQLException f){
                System.out.println("gagal execute query1 " + f);
                
            }
            // Skipped when null, empty or whitespace only, such as "  ".
            if (SQL2 != null && !"".equals(SQL2.trim())){
                try{
                Statement stmt2 = conn.createStatement();
                stmt2.executeUpdate(SQL2);
                }catch(SQLException f){
                 System.out.println("gagal execute query2 " + f);
                }
            }
            if (SQL3 != null && !"".equals(SQL3.trim())){
               try{
                Statement stmt3 = conn.createStatement();
                stmt3.executeUpdate(SQL3);
                }catch(SQLException f){
                 System.out.println("gagal execute query3 " + f);
                }
                }

        }catch (ClassNotFoundException|SQLException e) {
            // The URL and driver name are printed joined with no separator.
            System.out.println("gagal connect " + DB_URL + JDBC_DRIVER);
           }
        
    }

}
