/*
 * Tests Uppgift1a by hosting it through a dynamic proxy that serves as both its AppletStub and
 * AppletContext, then reading its private fields by reflection. Each test gets a fresh applet,
 * because setup runs init and start before taking the text area and both buttons. Tests click
 * buttons on the event thread, then poll the text area's per-thread line counts against deadlines
 * and check each button's label and colour.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

@SuppressWarnings("removal")
public class Uppgift1aTest {
  private Uppgift1a applet;
  private JTextArea text;
  private JButton k1, k2;

  // Hosts the applet as stubs/AppletViewer.java does: the code base is the folder of Uppgift1a.class,
  // and the context loads images through the Toolkit.
  @Before
  public void värd() throws Exception {
    // Resolving "." against the class file's URL yields its folder, e.g.
    // .../classes/Uppgift1a.class gives .../classes/.
    URL base = new URL(Uppgift1a.class.getResource("Uppgift1a.class"), ".");
    Object stub = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class, java.applet.AppletContext.class}, (p, m, a) -> switch (m.getName()) {
          case "getCodeBase" -> base;
          // The proxy is its own context, so the applet's getImage calls reach the next case.
          case "getAppletContext" -> p;
          case "getImage" -> Toolkit.getDefaultToolkit().getImage((URL) a[0]);
          default -> null;
        });
    applet = new Uppgift1a();
    applet.setStub((AppletStub) stub);
    applet.init();
    applet.start();
    text = fält("text");
    k1 = fält("k1");
    k2 = fält("k2");
  }

  @Test
  public void öppnarMedBannerTextytaOchKnappar() throws Exception {
    // A positive icon width shows the banner image was found under the code base and loaded.
    assertTrue(((JLabel) fält("label")).getIcon().getIconWidth() > 0);
    assertFalse(text.isEditable());
    assertEquals("", text.getText());
    knapp(k1, " Aktivera utskrift från tråd 1 ", Color.black);
    knapp(k2, " Aktivera utskrift från tråd 2 ", Color.black);
    assertEquals(new Dimension(420, 300), applet.getSize());
  }

  @Test
  public void knapp1StartarOchStopparTråd1() throws Exception {
    klicka(k1);
    vänta(() -> rader(1) >= 2, 2500);
    knapp(k1, " Deaktivera utskrift från tråd 1 ", Color.red);
    klicka(k1);
    knapp(k1, " Aktivera utskrift från tråd 1 ", Color.black);
    // The first pause lets any line already under way land, so the second pause must add none.
    Thread.sleep(1100);
    int stoppad = rader(1);
    Thread.sleep(1100);
    assertEquals(stoppad, rader(1));
    klicka(k1);
    // Switching on again must print within half a second.
    vänta(() -> rader(1) > stoppad, 500);
    klicka(k1);
  }

  @Test
  public void knapp2SkriverVarjeGångOchBredvidTråd1() throws Exception {
    // Every switch-on prints at once: a thread started before its flag was set ended without a line.
    for (int i = 0; i < 60; i++) {
      int före = rader(2);
      klicka(k2);
      vänta(() -> rader(2) > före, 500);
      knapp(k2, " Deaktivera utskrift från tråd 2 ", Color.red);
      klicka(k2);
      knapp(k2, " Aktivera utskrift från tråd 2 ", Color.black);
    }
    int ett = rader(1), två = rader(2);
    klicka(k1);
    klicka(k2);
    // With both switched on, each thread must add at least two lines.
    vänta(() -> rader(1) > ett + 1 && rader(2) > två + 1, 2500);
    klicka(k2);
    Thread.sleep(1100);
    int stoppad = rader(2), fortsatt = rader(1);
    Thread.sleep(1100);
    assertEquals(stoppad, rader(2));
    // Stopping thread 2 must leave thread 1 printing.
    assertTrue(rader(1) > fortsatt);
    klicka(k1);
  }

  @SuppressWarnings("unchecked")
  private <T> T fält(String namn) throws Exception {
    Field f = Uppgift1a.class.getDeclaredField(namn);
    f.setAccessible(true);
    return (T) f.get(applet);
  }

  private static void klicka(JButton k) throws Exception {
    // invokeAndWait returns only after the listener has run on the event thread.
    SwingUtilities.invokeAndWait(() -> k.doClick(0));
  }

  private static void knapp(JButton k, String text, Color färg) {
    assertEquals(text, k.getText());
    assertEquals(färg, k.getForeground());
  }

  // Reads under the document's lock: the threads append while the test reads.
  private int rader(int tråd) {
    String[] t = new String[1];
    text.getDocument().render(() -> t[0] = text.getText());
    // A limit of -1 keeps the trailing empty piece, so pieces minus one equals the number of
    // matches, e.g. two matching lines split into three pieces.
    return t[0].split("  Utskrift från tråd " + tråd + "\n", -1).length - 1;
  }

  private static void vänta(BooleanSupplier villkor, long ms) throws InterruptedException {
    long slut = System.currentTimeMillis() + ms;
    while (!villkor.getAsBoolean()) {
      // Polls every 10 ms and fails once the deadline passes with the condition still false.
      assertTrue("no line came in time", System.currentTimeMillis() < slut);
      Thread.sleep(10);
    }
  }
}
