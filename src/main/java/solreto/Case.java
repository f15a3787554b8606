/*
 * One 50-pixel square of the tic-tac-toe grid. The label text is the cell's state: empty means
 * free, and otherwise it holds the single mark character of the side that took it. A click on the
 * label plays the current side's mark through playOn, which refuses occupied cells and finished
 * games and then hands the turn to the frame. Hovering reports the cell's coordinates to the
 * frame. The computer player also calls playOn directly and reads cells through getValue, equals
 * and same.
 */
package solreto;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Case extends JPanel
{
    /**
     * Column and row run from 1 to 3, as set by MainFrame's creation loops; IA and MainFrame find
     * lines by comparing these.
     */
    private int col;
    private int row;
    private MainFrame frame;
    private JLabel label;
    
    public Case(int col, int row, MainFrame frame)
    {
        this.col = col;
        this.row = row;
        this.frame = frame;
        
        initComponents();
        
        // initComponents leaves a sample mark in the label, so clearing it here is what makes a
        // new cell start empty.
        label.setText("");
        
        label.addMouseListener(new MouseAdapter()
        {
            @Override public void mouseClicked(MouseEvent e)
            {
                // Clicks are ignored while the computer is to move, so the user cannot play during
                // the computer's pause.
                if(Case.this.frame.getTurn() != Main.computer)
                    playOn();
            }
        });
        
        label.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override public void mouseMoved(MouseEvent e)
            { Case.this.frame.setCaseCoordinates(getCol(), getRow()); }
        });
    }
    
    public void playOn()
    {
        if(!label.getText().equals("")) return; // Déjà joué !
        if (frame.checkWinner()) // Test d'une victoire...
            return;
        // The mark is the current turn's character, so the frame's turn must still be the mover's
        // side here; changeTurn flips it afterwards.
        label.setText(frame.getTurn() + "");
        // Paints the new mark synchronously instead of waiting for a queued repaint.
        label.paintImmediately(label.getVisibleRect());
        
        frame.changeTurn();
    }
    
    public int getCol()
    { return col; }
    
    public int getRow()
    { return row; }
    
    /**
     * Returns null for an empty cell and otherwise the first label character; callers comparing
     * the result with a char must rule out null first, because unboxing null throws.
     */
    public Character getValue()
    {
        if(label.getText().equals("")) return null;
        
        return label.getText().charAt(0);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares marks, not positions: two cells are equal only when both hold the same mark, so
        // two empty cells are never equal; same compares positions.
        if(obj instanceof Case)
        {
            Case c = (Case) obj;
            if(c.getValue() == null || this.getValue() == null) return false;
            return this.getValue().charValue() == c.getValue().charValue();
        }
        return super.equals(obj);
    }
    
    public boolean same(Case c)
    {
        return (this.getCol() == c.getCol() && this.getRow() == c.getRow());
    }
    
    public void reset()
    {
        label.setText("");
        setIsWinning(false);
    }
    
    public void setIsWinning(boolean winning)
    {
        if(winning) label.setForeground(Color.red);
        else label.setForeground(Color.black);
    }

    private void initComponents()
    {
        label = new JLabel();

        this.setBackground(Color.white);
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        this.setMaximumSize(new Dimension(50, 50));
        this.setMinimumSize(new Dimension(50, 50));
        this.setPreferredSize(new Dimension(50, 50));
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        label.setFont(new Font("Tahoma", Font.BOLD, 48));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText("O");
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setMaximumSize(new Dimension(50, 50));
        label.setMinimumSize(new Dimension(50, 50));
        label.setPreferredSize(new Dimension(50, 50));
        this.add(label);
    }
}
