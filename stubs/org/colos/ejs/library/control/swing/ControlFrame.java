/* Stand-in for the runtime library's frame element (the library is served by no registry). */
package org.colos.ejs.library.control.swing;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.colos.ejs.library.control.ControlElement;
import org.colos.ejs.library.control.EjsControl;

/**
 * A window. With waitForReset it is shown at the view's first reset, once built; closing it runs
 * onExit and, with exit, ends the program. A window captured by an applet is never shown.
 */
public class ControlFrame extends ControlElement {
  private final JFrame frame = new JFrame();
  private boolean exit, waitForReset, visible, captured;

  public ControlFrame() {
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        run("onExit");
        if (exit) System.exit(0);
      }
    });
  }

  public Object getObject() { return frame; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "title" -> frame.setTitle(value.toString());
      case "size" -> frame.setSize(pair(value, 0), pair(value, 1));
      case "location" -> {
        Point origin = EjsControl.screenOrigin();
        frame.setLocation(origin.x + pair(value, 0), origin.y + pair(value, 1));
      }
      case "exit" -> exit = bool(value);
      case "waitForReset" -> waitForReset = bool(value);
      case "visible" -> {
        visible = bool(value);
        show();
      }
      default -> super.set(property, value);
    }
  }

  /** Number i of a pair such as "527,525", quoted or not. */
  private static int pair(Object value, int i) {
    return Integer.parseInt(value.toString().replace("\"", "").split(",")[i].trim());
  }

  private void show() { frame.setVisible(visible && !waitForReset && !captured); }

  @Override
  protected void reset() {
    waitForReset = false;
    show();
  }

  /** Hides the window for good and gives its content to the caller. */
  public Container capture() {
    captured = true;
    show();
    return frame.getContentPane();
  }
}
