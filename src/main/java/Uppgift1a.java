/*
 * An applet with a banner image, a read-only scrolling text area and two buttons, each of which
 * starts or stops a background worker that appends one line to the text area about once a second.
 * The two workers take different routes to the same behaviour. One subclasses Thread and is
 * stopped by clearing a volatile flag. The other wraps its own Thread around a Runnable and
 * exposes start and stop. Each button listener picks start or stop by comparing the button's
 * current label, so the labels set and the strings compared must stay identical.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Uppgift1a extends JApplet {
  private JPanel bottomPanel;
  private JButton k1, k2; 
  private JTextArea text;
  private Knapp1 tråd1;
  private Knapp2 tråd2;
  private ImageIcon icon;
  private JLabel label;
  private Cursor c = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
  
  public void init() {
    getContentPane().setBackground(Color.gray.darker());
    getContentPane().setLayout(new BorderLayout());
    
    icon = new ImageIcon(getImage(getCodeBase(),"line.gif"));
    label = new JLabel(icon,SwingConstants.CENTER);
    getContentPane().add(label,BorderLayout.NORTH);   
    
    text = new JTextArea();            
    text.setEditable(false);
    text.setBackground(new Color(200,200,235));    
    JScrollPane sp = new JScrollPane(text);     
    getContentPane().add(sp,BorderLayout.CENTER);    
    
    bottomPanel = new JPanel();
    bottomPanel.setBackground(Color.gray.darker());    
    getContentPane().add(bottomPanel,BorderLayout.SOUTH);
       
    k1 = new JButton(" Aktivera utskrift från tråd 1 ");
    k1.setForeground(Color.black);
    k1.setBorder(BorderFactory.createRaisedBevelBorder()); 
    k1.setCursor(c); 
    k1.addActionListener(new L1());
    bottomPanel.add(k1);
    
    k2 = new JButton(" Aktivera utskrift från tråd 2 ");
    k2.setForeground(Color.black);
    k2.setBorder(BorderFactory.createRaisedBevelBorder()); 
    k2.setCursor(c); 
    k2.addActionListener(new L2());
    bottomPanel.add(k2);  
    
    setSize(420,300);       
   }

  // Clears both flags when the host ends the applet, so that its threads finish too.
  public void destroy() {
    if (tråd1 != null) tråd1.setBoolean(false);
    if (tråd2 != null) tråd2.stop();
  }
  
   class L1 implements ActionListener {
     
    public void actionPerformed(ActionEvent e) {
      // The action command defaults to the button text. It matches only while k1 shows the
      // activate label; once that label is swapped below, the next click takes the else branch.
      if (e.getActionCommand().equals(" Aktivera utskrift från tråd 1 ")) {
        // A fresh thread is built on every activation because a Thread cannot be started twice.
        // The flag is set before start so that run's first read sees true.
        tråd1 = new Knapp1(text);  
        tråd1.setBoolean(true);
        tråd1.start();
        k1.setText(" Deaktivera utskrift från tråd 1 ");
        k1.setForeground(Color.red);
      }
      else {   
        k1.setText(" Aktivera utskrift från tråd 1 ");
        k1.setForeground(Color.black);
        tråd1.setBoolean(false);       
        // Clearing the reference lets destroy skip an inactive worker. The old thread ends only
        // after its current sleep, up to about a second later.
        tråd1 = null;      
      }      
    }    
   }
  
   class L2 implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals(" Aktivera utskrift från tråd 2 ")) {
        // Knapp2.start sets its flag before starting the thread, so the loop runs at least once.
        tråd2 = new Knapp2(text); 
        tråd2.start();
        k2.setText(" Deaktivera utskrift från tråd 2 ");
        k2.setForeground(Color.red);
      }
      else {
        k2.setText(" Aktivera utskrift från tråd 2 ");
        k2.setForeground(Color.black);
        tråd2.stop();  
        tråd2 = null;      
      }      
    }    
   }  
    
  public static class Knapp1 extends Thread {
    private volatile boolean loop;
    private JTextArea ta;
    public Knapp1(JTextArea ta) {
      this.ta = ta;
    }    
    public void run() {
      // If the flag is still false here, the thread ends without printing anything.
      loop=getBoolean();
      while(loop) {
        // The text area is changed on the event thread, as Swing requires.
        SwingUtilities.invokeLater(() -> {
          ta.append("  Utskrift från tråd 1\n");
          // Moving the caret to the end makes the scroll pane follow the newest line.
          ta.setCaretPosition(ta.getText().length());
        });
        try{
          Thread.sleep(1000);
        }
        catch (Exception e) {}
        loop=getBoolean();
      }
    }    
    public void setBoolean(boolean b) {
      loop=b;
    }    
    public boolean getBoolean() {
      return loop;
    }      
  }  
   
  /**
   * Owns a single thread created in the constructor, so start may be called only once per
   * instance.
   */
  public class Knapp2 implements Runnable {
    private volatile boolean loop;
    private JTextArea ta;
    private Thread thread; 
    public Knapp2(JTextArea ta) {
      thread = new Thread(this);
      this.ta = ta;
    }    
    public void run() {
      // Prints one line per second while the flag is true; start sets it and stop clears it.
      while(loop) {
        SwingUtilities.invokeLater(() -> {
          ta.append("  Utskrift från tråd 2\n");
          ta.setCaretPosition(ta.getText().length());
        });
        try{
          Thread.sleep(1000);
        }
        catch (Exception e) {}
      }
    }    
    public void start() {
      loop=true;
      thread.start();
    }
    /**
     * Only clears the flag without interrupting, so the thread exits after its current sleep.
     */
    public void stop() {
      loop=false;
    }     
  }    
}
