/* Stand-in for the runtime library's trace element (the library is served by no registry). */
package org.colos.ejs.library.control.displayejs;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.displayejs.InteractiveTrace;

/** A trace that takes the point x, y, z at each update; initialize and reset clear it. */
public class ControlTrace extends ControlElement {
  private final InteractiveTrace trace = new InteractiveTrace();
  private double x, y, z;

  public Object getObject() { return trace; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "x" -> x = number(value);
      case "y" -> y = number(value);
      case "z" -> z = number(value);
      case "maxpoints" -> trace.maxPoints = (int) number(value);
      case "norepeat" -> trace.noRepeat = bool(value);
      case "connected" -> trace.connected = bool(value);
      default -> { }
    }
  }

  @Override
  protected void updated() { trace.addPoint(x, y, z); }

  @Override
  protected void initialize() { trace.clear(); }
}
