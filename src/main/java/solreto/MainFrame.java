/*
 * Game window that owns the nine cells, the side to move and the computer player. Cells call
 * checkWinner before and changeTurn after each mark. changeTurn either hands play to the user or
 * starts a thread running IA.play, which marks a cell and calls changeTurn again, so turns
 * alternate until checkWinner reports a line of three or a full board. The middle menu shows the
 * hovered cell's coordinates as its title and lists the computer's moves as items, which are
 * cleared on restart.
 */
package solreto;

import com.malchrosoft.ihm.dialog.AboutDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class MainFrame extends JFrame
{
    /**
     * Mark of the side to move, Main.computer or Main.user. It is not flipped when a game ends, so
     * it then keeps the last mover's side.
     */
    private char turn;
    private List<Case> cases;
    private IA ia;

    private JMenu caseMenu;
    private JPanel container;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JPopupMenu.Separator jSeparator1;
    
    public MainFrame(char turn)
    {
        this.turn = turn;
        cases = new ArrayList<>();
        ia = new IA(this);
        
        initComponents();
        
        this.setMinimumSize(new Dimension(160, 200));
        this.setMaximumSize(new Dimension(180, 220));
        this.setPreferredSize(new Dimension(160, 200));
        
        this.setSize(160, 200);
        
        // Cells are created row by row, so list index = (row-1)*3 + (col-1); IA's random pick and
        // every rule's scan order depend on this order.
        for(int i = 1; i <= 3; i++)
            for(int j = 1; j <= 3; j++)
                cases.add(new Case(j, i, this));
        
        for(Case c : cases)
            container.add(c);
    }
    
    public List<Case> getCases()
    { return cases; }
    
    public void changeTurn()
    {
        // A finished game, whether a line or a full board, keeps the turn unchanged and starts no
        // computer move.
        if(checkWinner()) return;
        
        if(turn == Main.computer)
            turn = Main.user;
        else
        {
            turn = Main.computer;
            // IA.play sleeps before moving, so it runs on its own thread rather than on the thread
            // that called changeTurn.
            new Thread(new Runnable()
            {
                @Override public void run()
                { MainFrame.this.ia.play(); }
            }).start();
        }
    }
    
    public void setCaseCoordinates(int col, int row)
    {
        caseMenu.setText(""+col+","+row);
        caseMenu.repaint();
    }
    
    public char getTurn()
    { return turn; }
    
    public boolean checkWinner()
    {
        // Starts true and is cleared by any empty cell. A board with no line therefore returns
        // true only when all nine cells hold a mark, so true means the game is over, won or drawn.
        boolean allFull = true;
        for(Case c1 : cases)
        {
            for(Case c2 : cases)
                for(Case c3 : cases)
                    if((
                        (c1.getCol() == c2.getCol() && c1.getCol() == c3.getCol())||
                        (c1.getRow() == c2.getRow() && c1.getRow() == c3.getRow())||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 1 && c2.getCol() == 2 && c3.getCol() == 3)||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 3 && c2.getCol() == 2 && c3.getCol() == 1))
                            && c1.equals(c2) && c1.equals(c3)
                            && !c1.same(c2) && !c1.same(c3) && !c2.same(c3))
                    {
                        // Reached when three distinct cells on one row, column or diagonal hold
                        // the same mark; equals is false for empty cells, so blank lines never
                        // count. Diagonals are matched only from a top-row corner, which still
                        // finds both, since every ordering of three cells is tried. The three
                        // cells turn red before returning.
                        System.out.println("[WINNER] = "+ this.getTurn());
                        c1.setIsWinning(true);
                        c2.setIsWinning(true);
                        c3.setIsWinning(true);
                        return true;
                    }
            if(c1.getValue() == null) allFull = false;
        }
        return allFull;
    }
    
    /**
     * Removes every logged move item; the menu title showing coordinates is left as it is.
     */
    public void resetPlayStyleList()
    { caseMenu.removeAll(); }
    
    public void addPlayStyle(String style)
    { caseMenu.add(new JMenuItem(style)); }

    private void initComponents()
    {
        container = new JPanel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        jMenuItem3 = new JMenuItem();
        caseMenu = new JMenu();
        jMenu2 = new JMenu();
        jMenuItem2 = new JMenuItem();

        // Closing the window ends the application.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("SolreTo");
        setLocationByPlatform(true);
        setResizable(false);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        // Zero gaps keep the 50-pixel cells touching.
        container.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        getContentPane().add(container);

        jMenu1.setText("Partie");
        jMenu1.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent evt)
            { jMenu1ActionPerformed(evt); }
        });

        // Ctrl+N restarts the game and Ctrl+Q quits.
        jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        jMenuItem1.setText("Recommencer");
        jMenuItem1.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent evt)
            { jMenuItem1ActionPerformed(evt); }
        });
        jMenu1.add(jMenuItem1);
        jMenu1.add(jSeparator1);

        jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        jMenuItem3.setText("Quitter");
        jMenuItem3.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent evt)
            { jMenuItem3ActionPerformed(evt); }
        });
        jMenu1.add(jMenuItem3);

        jMenuBar1.add(jMenu1);

        // Placeholder title until the mouse first moves over a cell, when setCaseCoordinates
        // overwrites it.
        caseMenu.setText(":o)");
        jMenuBar1.add(caseMenu);

        jMenu2.setText("?");

        jMenuItem2.setText("A propos...");
        jMenuItem2.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent evt)
            { jMenuItem2ActionPerformed(evt); }
        });
        jMenu2.add(jMenuItem2);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * Clears marks, colours and the move list, then flips the turn, so the side that did not move
     * last starts. Example: if the user won, turn is still 'O', so the computer opens with a
     * random move; if the computer won, the user opens.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt)
    {
        for(Case c : cases)
            c.reset();
        resetPlayStyleList();
        changeTurn();
    }

    private void jMenu1ActionPerformed(ActionEvent evt)
    {

    }

    private void jMenuItem3ActionPerformed(ActionEvent evt)
    {
        this.dispose();
    }

    private void jMenuItem2ActionPerformed(ActionEvent evt)
    {
        AboutDialog aboutDialog = new AboutDialog(this, true);
        aboutDialog.setApplicationName(Main.APP_NAME);
        aboutDialog.setCloseButtonText("Fermer");
        aboutDialog.setCompanyName(Main.COMPANY);
        aboutDialog.setVersionText(Main.VERSION);
        aboutDialog.setImageFromPath("RESOURCES"+ File.separator +"MlcrS.png");
        aboutDialog.setTitle("A propos...");
        aboutDialog.getContentPane().setBackground(Color.white);
        aboutDialog.setVisible(true);
    }

    /**
     * Second entry point, which builds the frame on the event dispatch thread with the user to
     * move first.
     */
    public static void main(String args[])
    {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MainFrame(Main.user).setVisible(true);
            }
        });
    }
}
