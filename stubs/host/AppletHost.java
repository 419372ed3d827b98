/*
 * Plays the browser's part for the applet (no applet host runs on Java 17): puts a mirrorfieldApplet
 * in a window with a code base, the folder or jar that holds the classes, and calls init() and
 * start(); closing the window calls stop() and destroy() and ends the program.
 */
package host;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import users.ntnu.fkh.mirrorfield_pkg.mirrorfieldApplet;

public class AppletHost {
  public static void main(String[] args) throws Exception {
    SwingUtilities.invokeAndWait(() -> open(new mirrorfieldApplet()));
  }

  /** Shows the applet in a new window and starts it. */
  public static JFrame open(JApplet applet) {
    URL location = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
    URL codebase;
    try {
      codebase = location.getPath().endsWith(".jar") ? new URL("jar:" + location + "!/") : location;
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }

      public URL getDocumentBase() { return codebase; }

      public URL getCodeBase() { return codebase; }

      // Every parameter reads as absent and the context is null, where a browser gives the tag's
      // parameters and a context.
      public String getParameter(String name) { return null; }

      public AppletContext getAppletContext() { return null; }

      public void appletResize(int width, int height) { }
    });
    JFrame window = new JFrame("mirrorfield applet");
    window.add(applet);
    window.setSize(527, 525);
    window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    window.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    applet.init();
    applet.start();
    window.setVisible(true);
    return window;
  }
}
