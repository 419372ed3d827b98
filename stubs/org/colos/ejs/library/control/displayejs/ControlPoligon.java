/* Stand-in for the runtime library's poligon element (the library is served by no registry). */
package org.colos.ejs.library.control.displayejs;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.displayejs.InteractivePoligon;

/** A line through points whose x, y and z are arrays or single values. */
public class ControlPoligon extends ControlElement {
  private final InteractivePoligon poligon = new InteractivePoligon();

  public Object getObject() { return poligon; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "x" -> poligon.x = value;
      case "y" -> poligon.y = value;
      case "z" -> poligon.z = value;
      case "maxpoints" -> poligon.maxPoints = (int) number(value);
      case "closed" -> poligon.closed = bool(value);
      case "stroke" -> poligon.stroke = (float) number(value);
      default -> { }
    }
  }
}
