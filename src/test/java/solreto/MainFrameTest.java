/*
 * These JUnit tests play SolreTo through a MainFrame by dispatching mouse events to a cell's first
 * child on the event thread. Because the computer answers on another thread, the tests poll the
 * item count of the middle menu until its next move is listed. Each test reads the outcome back as
 * strings, nine characters row by row, for the marks and for the red highlighting. The @After
 * method disposes every Frame, so windows never carry over between tests.
 */
package solreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.malchrosoft.ihm.dialog.AboutDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.After;
import org.junit.Test;

/**
 * One test a job of the game, through MainFrame, its cells and its IA as the program joins them.
 * Moves are clicks on a cell's label; the computer answers on its own thread. Apart from the first
 * move of a game, which is random, the computer's answers follow its rules and are known.
 */
public class MainFrameTest
{
    /**
     * JUnit 4 builds a new test instance for each test method, so every test starts with a fresh
     * game in which the user plays first.
     */
    private MainFrame frame = new MainFrame(Main.user);
    
    @After
    public void dispose()
    {
        // Disposes the test's frame, any frame recreated within a test, and the frame opened by
        // Main.main.
        for(Frame f : Frame.getFrames()) f.dispose();
    }
    
    /**
     * Cells are stored row by row: col 3, row 2 gives (2 - 1) * 3 + 3 - 1 = 5, the sixth cell.
     */
    private Case cell(int col, int row)
    { return frame.getCases().get((row - 1) * 3 + col - 1); }
    
    /**
     * Menu 0 holds Recommencer (item 0) and Quitter (item 2), menu 1 lists the computer's moves
     * and shows the hovered coordinates, and menu 2 holds the about item.
     */
    private JMenu menu(int index)
    { return frame.getJMenuBar().getMenu(index); }
    
    /** A mouse event on the cell's label, on the event thread as from the user. */
    private void mouse(int id, int col, int row) throws Exception
    {
        final Component label = cell(col, row).getComponent(0);
        // Point (10, 10) inside the label, one click, left button.
        final MouseEvent e = new MouseEvent(label, id, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1);
        // invokeAndWait makes the listener finish before the test reads any state, but the
        // computer's reply may still be pending.
        EventQueue.invokeAndWait(new Runnable()
        {
            @Override public void run()
            { label.dispatchEvent(e); }
        });
    }
    
    /** Waits, bounded, until the middle menu lists that many computer moves. */
    private void awaitMoves(int count) throws Exception
    {
        // Waits at most 100 × 50 ms = 5 s, then the assertion fails if the count was not reached.
        for(int i = 0; i < 100 && menu(1).getItemCount() < count; i++) Thread.sleep(50);
        assertEquals(count, menu(1).getItemCount());
    }
    
    /** Clicks the cells in turn, each answered by the computer unless it ends the game. */
    private void play(int... colRows) throws Exception
    {
        for(int i = 0; i < colRows.length; i += 2)
        {
            mouse(MouseEvent.MOUSE_CLICKED, colRows[i], colRows[i + 1]);
            // A click that ends the game gets no answer, so nothing is awaited in that case.
            if(!frame.checkWinner()) awaitMoves(menu(1).getItemCount() + 1);
        }
    }
    
    private String board()
    {
        String s = "";
        for(Case c : frame.getCases())
            s += c.getValue() == null ? "." : c.getValue();
        return s;
    }
    
    private String red()
    {
        String s = "";
        for(Case c : frame.getCases())
            s += c.getComponent(0).getForeground().equals(Color.red) ? "r" : ".";
        return s;
    }
    
    @Test
    public void mainOpensTheEmptyGridOnTheUsersTurn() throws Exception
    {
        // Main.main opens its own visible window. The field's frame is never shown, so the loop
        // keeps the visible one.
        Main.main(new String[0]);
        frame = null;
        for(Frame f : Frame.getFrames())
            if(f.isVisible()) frame = (MainFrame) f;
        assertEquals("SolreTo", frame.getTitle());
        assertEquals(".........", board());
        assertEquals(Main.user, frame.getTurn());
    }
    
    @Test
    public void aClickPlacesAnOAndTheComputerAnswersOnce() throws Exception
    {
        play(1, 1);
        assertEquals("OX.......", board());
        assertEquals("Joue [2,1]", menu(1).getItem(0).getText());
        // Clicks on a filled cell, whether it holds an O or an X, change nothing and leave the
        // turn with the user.
        mouse(MouseEvent.MOUSE_CLICKED, 1, 1);
        mouse(MouseEvent.MOUSE_CLICKED, 2, 1);
        assertEquals("OX.......", board());
        assertEquals(Main.user, frame.getTurn());
    }
    
    @Test
    public void theComputerBlocksWhenItCannotWinAndWinsBeforeBlocking() throws Exception
    {
        // The X at [3,1] blocks the diagonal [1,3], [2,2], [3,1].
        play(1, 3, 2, 2);
        assertEquals("X.X.O.O..", board());
        assertEquals("Contrer [3,1]", menu(1).getItem(1).getText());
        // O now threatens [3,2], but the computer completes the top row at [2,1] instead of
        // blocking.
        play(1, 2);
        assertEquals("XXXOO.O..", board());
        assertEquals("Vaincre [2,1]", menu(1).getItem(2).getText());
        
        frame.dispose();
        frame = new MainFrame(Main.user);
        // After O takes [3,1] and [1,3], the block goes to the centre.
        play(3, 1, 1, 3);
        assertEquals("X.O.X.O..", board());
        assertEquals("Contrer [2,2]", menu(1).getItem(1).getText());
        
        frame.dispose();
        frame = new MainFrame(Main.user);
        play(2, 1, 1, 2, 1, 3);
        assertEquals("XO.OX.O.X", board());
        assertEquals("Vaincre [2,2]", menu(1).getItem(2).getText());
    }
    
    @Test
    public void aLineEndsTheGameInRedAndAFullBoardEndsItToo() throws Exception
    {
        // O completes the diagonal [1,1], [2,2], [3,3]. Only those three cells turn red, and a
        // later click on a free cell is ignored.
        play(1, 1, 1, 2, 2, 2, 3, 3);
        assertEquals("OX.OOXX.O", board());
        assertEquals("r...r...r", red());
        mouse(MouseEvent.MOUSE_CLICKED, 3, 1);
        assertEquals("OX.OOXX.O", board());
        
        frame.dispose();
        frame = new MainFrame(Main.user);
        // The board fills up without a line: checkWinner still reports the game over, and no cell
        // is red.
        play(1, 1, 3, 1, 2, 3, 3, 2, 1, 3);
        assertEquals("OXOXXOOOX", board());
        assertTrue(frame.checkWinner());
        assertEquals(".........", red());
    }
    
    @Test
    public void hoverShowsTheCellsCoordinates() throws Exception
    {
        mouse(MouseEvent.MOUSE_MOVED, 2, 3);
        assertEquals("2,3", menu(1).getText());
    }
    
    @Test
    public void recommencerClearsTheGameAndTheOtherSideStarts() throws Exception
    {
        play(1, 1, 1, 2, 2, 2, 3, 3);
        menu(0).getItem(0).doClick();
        assertEquals(Main.computer, frame.getTurn());
        // Waits at most 5 s for the computer's opening move, which is random, so only the number
        // of X marks is checked.
        for(int i = 0; i < 100 && frame.getTurn() != Main.user; i++) Thread.sleep(50);
        assertEquals(1, menu(1).getItemCount());
        assertTrue(menu(1).getItem(0).getText().startsWith("Premier jeu"));
        assertEquals(8, board().replace("X", "").length());
        assertEquals(".........", red());
        
        // Two restarts in a row. The one-second sleep gives any computer move time to appear, and
        // the board must still be empty with the user to play.
        menu(0).getItem(0).doClick();
        menu(0).getItem(0).doClick();
        Thread.sleep(1000);
        assertEquals(".........", board());
        assertEquals(Main.user, frame.getTurn());
    }
    
    @Test
    public void quitterDisposesTheWindow()
    {
        frame.setVisible(true);
        menu(0).getItem(2).doClick();
        // Dispose makes the frame no longer displayable.
        assertFalse(frame.isDisplayable());
    }
    
    @Test
    public void aProposShowsTheAboutBoxUntilFermer() throws Exception
    {
        // invokeLater leaves the test thread free while the click shows the box, which blocks its
        // caller if the box is modal.
        EventQueue.invokeLater(new Runnable()
        {
            @Override public void run()
            { menu(2).getItem(0).doClick(); }
        });
        Window about = null;
        // Polls for up to 5 s; the sleep sits in the loop's update clause, so it runs after each
        // scan.
        for(int i = 0; i < 100 && about == null; i++, Thread.sleep(50))
            for(Window w : Window.getWindows())
                if(w instanceof AboutDialog && w.isShowing()) about = w;
        String texts = texts(about);
        for(String s : new String[] { Main.APP_NAME, Main.COMPANY, Main.VERSION, "Fermer" })
            assertTrue(texts, texts.contains(s));
        click(about, "Fermer");
        assertFalse(about.isShowing());
    }
    
    /**
     * Recurses through the whole component tree, joining label and button texts with "|". Labels
     * and buttons are containers too, so their children are also walked.
     */
    private String texts(Container c)
    {
        String s = "";
        for(Component child : c.getComponents())
        {
            if(child instanceof JLabel) s += ((JLabel) child).getText() + "|";
            if(child instanceof AbstractButton) s += ((AbstractButton) child).getText() + "|";
            if(child instanceof Container) s += texts((Container) child);
        }
        return s;
    }
    
    /**
     * Clicks every matching button anywhere in the tree, not just the first one.
     */
    private void click(Container c, String text) throws Exception
    {
        for(Component child : c.getComponents())
        {
            if(child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                ((AbstractButton) child).doClick();
            if(child instanceof Container) click((Container) child, text);
        }
    }
}
