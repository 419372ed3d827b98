/* Stand-in for the runtime library's OSPRuntime (the library is served by no registry). */
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  /**
   * Sets the Swing look and feel by its installed name (such as "Nimbus") or by its class name, and
   * whether windows are decorated by it. An unknown name leaves the current look and feel.
   */
  public static void setLookAndFeel(boolean decorated, String name) {
    JFrame.setDefaultLookAndFeelDecorated(decorated);
    JDialog.setDefaultLookAndFeelDecorated(decorated);
    String className = name;
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
      if (info.getName().equalsIgnoreCase(name)) className = info.getClassName();
    try {
      UIManager.setLookAndFeel(className);
    } catch (Exception unknown) {
      System.err.println("Unknown look and feel: " + name);
    }
  }
}
