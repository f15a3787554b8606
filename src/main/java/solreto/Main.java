/*
 * Configures D, selects the platform look and feel (or Nimbus when it is installed), then opens
 * the game window with the user to move first.
 */
package solreto;

import com.malchrosoft.debug.D;

import java.io.File;

import javax.swing.UIManager;

public class Main
{
    /**
     * Mark characters of the two sides. Case labels show them, and the click guard, IA's rules and
     * MainFrame's turn all compare against them, so the two must differ.
     */
    public static char computer = 'X';
    public static char user = 'O';
    public static String VERSION = "1.0";
    public static String APP_NAME = "SolreTo";
    public static String COMPANY = "MalchroSoft";
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args)
    {
        D.getInstance().setAudible(true, Main.class);
        D.getInstance().setEnabled(true, Main.class);
        
        D.print("Modification of the DEBUG STATUS has arisen 1 line before : in "+ D.getModifierLocalization());
        D.debug(new File("").getAbsolutePath());
        
        try {
            // The system look and feel is set first, then the loop switches to any installed one
            // named Nimbus; any failure only prints a trace, and the window opens anyway.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            for (int i = 0; i < UIManager.getInstalledLookAndFeels().length; i++) {
                if (UIManager.getInstalledLookAndFeels()[i].getName().contains("Nimbus")) {
                    UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[i].getClassName());
                    D.debug("Nimbus exists !");
                }
            }
            D.print("\nLook and feel : ******** "+ UIManager.getLookAndFeel().getName() +" ********");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Passing user makes the opening move the user's; the computer plays only after changeTurn
        // hands it the turn.
        MainFrame frame = new MainFrame(user);
        frame.setVisible(true);
    }
    
}
