// Stand-in for the applet host (a browser's plug-in or appletviewer, neither of which runs on this JDK).
// It does the host's part and no more: creates Uppgift1a, hands it this stub and context, shows it in
// a window, and calls init() and start(). Run it with: java -cp target/classes stubs/AppletViewer.java
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
  private final JFrame frame = new JFrame("Uppgift1a");
  private final Uppgift1a applet = new Uppgift1a();

  public static void main(String[] args) throws Exception {
    new AppletViewer().visa();
  }

  private void visa() {
    applet.setStub(this);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(applet);
    applet.init();
    applet.start();
    frame.setVisible(true);
  }

  // The code base is the folder that holds Uppgift1a.class.
  public URL getCodeBase() {
    try {
      return new URL(Uppgift1a.class.getResource("Uppgift1a.class"), ".");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public AppletContext getAppletContext() { return this; }

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

  // setSize in init() lands here: the window's inside takes the applet's size.
  public void appletResize(int width, int height) {
    applet.setPreferredSize(new Dimension(width, height));
    frame.pack();
  }

  public boolean isActive() { return false; }
  public URL getDocumentBase() { return null; }
  public String getParameter(String name) { return null; }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
  public void showDocument(URL url) {}
  public void showDocument(URL url, String target) {}
  public void showStatus(String status) {}
  public void setStream(String key, InputStream stream) {}
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
