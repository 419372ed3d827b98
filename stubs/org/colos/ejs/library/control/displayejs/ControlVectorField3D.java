/* Stand-in for the runtime library's 3D vector field element (the library is served by no registry). */
package org.colos.ejs.library.control.displayejs;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.displayejs.VectorField3D;

/** Field arrows from data, coloured by magnitude in levels steps; shown while visible. */
public class ControlVectorField3D extends ControlElement {
  private final VectorField3D field = new VectorField3D();

  public Object getObject() { return field; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "data" -> field.data = (double[][][][]) value;
      case "visible" -> field.visible = bool(value);
      case "levels" -> field.levels = (int) number(value);
      default -> { }
    }
  }
}
