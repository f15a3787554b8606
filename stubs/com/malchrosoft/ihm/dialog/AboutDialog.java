/*
 * Stand-in for AboutDialog of MalchroSoft's own library (com.malchrosoft), which no registry
 * serves. It holds only the members SolreTo calls, written from their use in solreto.MainFrame.
 */
package com.malchrosoft.ihm.dialog;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * About box: the image, the application's name, the company, the version and a close button, one
 * under the other.
 */
public class AboutDialog extends JDialog
{
    private JLabel imageLabel = new JLabel();
    private JLabel applicationLabel = new JLabel();
    private JLabel companyLabel = new JLabel();
    private JLabel versionLabel = new JLabel();
    private JButton closeButton = new JButton();
    
    public AboutDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        
        JComponent content = (JComponent) getContentPane();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
        applicationLabel.setFont(applicationLabel.getFont().deriveFont(Font.BOLD, 18f));
        for(JComponent c : new JComponent[] { imageLabel, applicationLabel, companyLabel,
            versionLabel, closeButton })
        {
            c.setAlignmentX(CENTER_ALIGNMENT);
            content.add(c);
        }
        
        closeButton.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent evt)
            { dispose(); }
        });
    }
    
    public void setApplicationName(String name)
    { applicationLabel.setText(name); }
    
    public void setCompanyName(String name)
    { companyLabel.setText(name); }
    
    public void setVersionText(String version)
    { versionLabel.setText("Version "+ version); }
    
    public void setCloseButtonText(String text)
    { closeButton.setText(text); }
    
    /**
     * Shows the image read from that file; a missing file shows nothing.
     */
    public void setImageFromPath(String path)
    { imageLabel.setIcon(new ImageIcon(path)); }
    
    /**
     * Sizes the box to its content and centres it on its owner before showing it.
     */
    @Override
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            pack();
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }
}
