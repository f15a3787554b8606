/*
 * Chooses and plays the computer's move on a worker thread that MainFrame.changeTurn starts. play
 * checks the turn, waits a quarter second, then tries a fixed chain of rules over the frame's cell
 * list. The rule that fires calls Case.playOn on the chosen cell, which marks it and passes the
 * turn back, and it logs a label into the frame's move menu through addPlayStyle. An empty board,
 * and the case where no rule fires, both fall back to a random pick.
 */
package solreto;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Computer player. Each rule scans all 9*9*9 ordered triples for three distinct cells on one line,
 * with c1 the empty cell to play. The first match plays once and returns, so rule order is
 * priority: win, block, attack, then any move. The win and block rules also take the centre
 * between two opposite corners; in the attack rule a diagonal must have c2 at (2,2), so the centre
 * is never its target.
 */
public class IA
{
    /**
     * The frame owns the cells and the turn; every decision reads them through it.
     */
    private MainFrame game;
    
    public IA(MainFrame game)
    { this.game = game; }
    
    public void play()
    {
        // Returns at once unless the computer is to move, so a call while the user is to move
        // plays nothing.
        if(game.getTurn() != Main.computer) return;
        
        // An interrupt only logs and cuts the pause short; the move still follows.
        try
        { Thread.sleep(250); } catch (InterruptedException ex)
        {  Logger.getLogger(IA.class.getName()).log(Level.SEVERE, null, ex); }
        // Recommencer during the pause may have handed the turn back to the user.
        if(game.getTurn() != Main.computer) return;
        // Temporisation...
        boolean played = false;
         
        // Vérification "premier jeu"...
        boolean first = true;
        // first stays true only if all nine cells are empty, and the opening move is then random.
        for(Case c : game.getCases())
        { if(c.getValue() != null) first = false; }
        if(first)
        { pif(played, "Premier jeu"); return; }
        
        // VICTOIRE ( IA - X - X or X - IA - X or X - X - IA )...
        for(Case c1 : game.getCases())
            for(Case c2 : game.getCases())
                for(Case c3 : game.getCases())
                    if((
                        (c1.getCol() == c2.getCol() && c1.getCol() == c3.getCol())||
                        (c1.getRow() == c2.getRow() && c1.getRow() == c3.getRow())||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 1 && c2.getCol() == 2 && c3.getCol() == 3)||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 3 && c2.getCol() == 2 && c3.getCol() == 1)||
                        (c1.getRow() == 3 && c2.getRow() == 2 && c3.getRow() == 1&&
                        c1.getCol() == 3 && c2.getCol() == 2 && c3.getCol() == 1)||
                        (c1.getRow() == 3 && c2.getRow() == 2 && c3.getRow() == 1&&
                        c1.getCol() == 1 && c2.getCol() == 2 && c3.getCol() == 3)||
                        (c1.getRow() == 2 && c2.getRow() == 1 && c3.getRow() == 3&&
                        c1.getCol() == 2 && c2.getCol() == 1 && c3.getCol() == 3)||
                        (c1.getRow() == 2 && c2.getRow() == 1 && c3.getRow() == 3&&
                        c1.getCol() == 2 && c2.getCol() == 3 && c3.getCol() == 1))
                            && c1.getValue() == null && c2.equals(c3)
                            && c2.getValue() == Main.computer
                            && !c1.same(c2) && !c1.same(c3) && !c2.same(c3)
                            && !played)
                    {
                        // Reached for the first c1 in list order (row by row, left to right) that
                        // is empty and completes a line with two computer marks. c2.equals(c3) is
                        // tested before c2.getValue() == Main.computer because equals is false for
                        // empty cells, so the unboxing never sees null. Example: with X at (1,1)
                        // and (2,1) and (3,1) empty, c1=(3,1) is played.
                        played = true;
                        // playOn marks the cell with the current turn, which is the computer's,
                        // then calls changeTurn, which gives the turn to the user unless this move
                        // ends the game.
                        c1.playOn();
                        addPlayStyle("Vaincre ["+c1.getCol()+","+ c1.getRow()+"]");
                        // Returning here ends the move, so no later rule runs.
                        return;
                        
                    }
        
        // CONTRER ( IA - O - O or O - IA - O or O - O - IA )...
        for(Case c1 : game.getCases())
            for(Case c2 : game.getCases())
                for(Case c3 : game.getCases())
                    if((
                        (c1.getCol() == c2.getCol() && c1.getCol() == c3.getCol())||
                        (c1.getRow() == c2.getRow() && c1.getRow() == c3.getRow())||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 1 && c2.getCol() == 2 && c3.getCol() == 3)||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 3 && c2.getCol() == 2 && c3.getCol() == 1)||
                        (c1.getRow() == 3 && c2.getRow() == 2 && c3.getRow() == 1&&
                        c1.getCol() == 3 && c2.getCol() == 2 && c3.getCol() == 1)||
                        (c1.getRow() == 3 && c2.getRow() == 2 && c3.getRow() == 1&&
                        c1.getCol() == 1 && c2.getCol() == 2 && c3.getCol() == 3)||
                        (c1.getRow() == 2 && c2.getRow() == 1 && c3.getRow() == 3&&
                        c1.getCol() == 2 && c2.getCol() == 1 && c3.getCol() == 3)||
                        (c1.getRow() == 2 && c2.getRow() == 1 && c3.getRow() == 3&&
                        c1.getCol() == 2 && c2.getCol() == 3 && c3.getCol() == 1))
                            && c1.getValue() == null && c2.equals(c3)
                            && c2.getValue() == Main.user
                            && !c1.same(c2) && !c1.same(c3) && !c2.same(c3)
                            && !played)
                    {
                        // Same scan, but looking for two user marks: the computer takes the third
                        // cell of the user's line. Because this rule runs only after no winning
                        // move was found, winning beats blocking. Example: with O at (1,1) and
                        // (1,2) and (1,3) empty, column 1 gives c1=(1,3).
                        played = true;
                        c1.playOn();
                        addPlayStyle("Contrer ["+c1.getCol()+","+ c1.getRow()+"]");
                        return;
                        
                    }
        
        // ATTAQUER ( IA - IA - X or IA - X - IA or X - IA - IA )...
        for(Case c1 : game.getCases())
            for(Case c2 : game.getCases())
                for(Case c3 : game.getCases())
                    if((
                        (c1.getCol() == c2.getCol() && c1.getCol() == c3.getCol())||
                        (c1.getRow() == c2.getRow() && c1.getRow() == c3.getRow())||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 1 && c2.getCol() == 2 && c3.getCol() == 3)||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 3 && c2.getCol() == 2 && c3.getCol() == 1)||
                        (c1.getRow() == 3 && c2.getRow() == 2 && c3.getRow() == 1&&
                        c1.getCol() == 3 && c2.getCol() == 2 && c3.getCol() == 1)||
                        (c1.getRow() == 3 && c2.getRow() == 2 && c3.getRow() == 1&&
                        c1.getCol() == 1 && c2.getCol() == 2 && c3.getCol() == 3))
                            && ((c1.getValue() == null && c2.equals(c3)
                            && c2.getValue() == Main.computer)
                                || (c1.getValue() == null && c2.getValue() == null
                                    && c3.getValue() != null 
                                    && c3.getValue() == Main.computer))
                            && !c1.same(c2) && !c1.same(c3) && !c2.same(c3)
                            && !played)
                    {
                        // The second branch fires when c1 and c2 are empty and c3 holds a computer
                        // mark, so the computer adds a second mark on a line where the user has
                        // none. Example: with X at (1,1) and O at (2,2), the first empty c1 in
                        // order is (2,1), and c2=(3,1) with c3=(1,1) on row 1 matches.
                        played = true;
                        c1.playOn();
                        addPlayStyle("Attaquer ["+c1.getCol()+","+ c1.getRow()+"]");
                        return;
                        
                    }
        
        // SIMPLEMENT JOUER ( X - X - X or X - X - X or X - X - X)...
        for(Case c1 : game.getCases())
            for(Case c2 : game.getCases())
                for(Case c3 : game.getCases())
                    if((
                        (c1.getCol() == c2.getCol() && c1.getCol() == c3.getCol())||
                        (c1.getRow() == c2.getRow() && c1.getRow() == c3.getRow())||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 1 && c2.getCol() == 2 && c3.getCol() == 3)||
                        (c1.getRow() == 1 && c2.getRow() == 2 && c3.getRow() == 3&&
                        c1.getCol() == 3 && c2.getCol() == 2 && c3.getCol() == 1))
                            && c1.getValue() == null 
                            && (c2.equals(c3) || (c2.getValue() == null && c3.getValue() == null))
                            && !c1.same(c2) && !c1.same(c3) && !c2.same(c3)
                            && !played)
                    {
                        // An empty c1 qualifies when the other two cells of its line are both
                        // empty or hold the same mark. Here diagonals count only with c1 at a
                        // top-row corner. Example: a line holding one X and one O never gives its
                        // third cell here, because the other two cells differ.
                        played = true;
                        c1.playOn();
                        addPlayStyle("Joue ["+c1.getCol()+","+ c1.getRow()+"]");
                        return;
                        
                    }
        
        // SI PAS JOUE
        pif(played, "Par dépit");
    }
    
    /**
     * Draws indexes until it hits an empty cell and plays it. The list is row by row, so index =
     * (row-1)*3 + (col-1); for example, 4 is the centre (2,2) and 5 is (3,2). played is a copy of
     * the caller's flag, so the loop ends only at the break, when an empty cell is drawn.
     */
    private void pif(boolean played, String style)
    {
        while(!played)
        {
            // Math.random is in [0,1), so the cast yields 0 to 8, always a valid list index.
            int index = (int) (Math.random()*9);
            System.out.println("Pif : "+index);
            Case cc = game.getCases().get(index);
            if(cc.getValue() == null)
            {
                addPlayStyle(style+" ["+cc.getCol()+","+cc.getRow()+"]");
                System.out.println(style+" ["+cc.getCol()+","+cc.getRow()+"]");
                cc.playOn();
                break;
            }
        }
    }
    
    /**
     * Hands the label to the frame, where it becomes an item under the coordinates menu.
     */
    private void addPlayStyle(String style)
    { game.addPlayStyle(style); }
}
