/* Stand-in for the runtime library's arrow element (the library is served by no registry). */
package org.colos.ejs.library.control.displayejs;

import org.opensourcephysics.displayejs.InteractiveArrow;
import org.opensourcephysics.displayejs.InteractiveParticle;

/** An arrow from x, y, z along sizex, sizey, sizez, in color with its head in secondaryColor. */
public class ControlArrow extends ControlParticle {
  @Override
  protected InteractiveParticle createParticle() { return new InteractiveArrow(); }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "color" -> ((InteractiveArrow) particle).color = color(value);
      case "secondaryColor" -> ((InteractiveArrow) particle).secondaryColor = color(value);
      default -> super.set(property, value);
    }
  }
}
