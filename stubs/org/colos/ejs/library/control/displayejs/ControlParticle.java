/* Stand-in for the runtime library's particle element (the library is served by no registry). */
package org.colos.ejs.library.control.displayejs;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.displayejs.InteractiveParticle;

/** A particle at x, y, z with sizes sizex, sizey, sizez. */
public class ControlParticle extends ControlElement {
  protected final InteractiveParticle particle = createParticle();

  protected InteractiveParticle createParticle() { return new InteractiveParticle(); }

  public Object getObject() { return particle; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "x" -> particle.x = number(value);
      case "y" -> particle.y = number(value);
      case "z" -> particle.z = number(value);
      case "sizex" -> particle.sizeX = number(value);
      case "sizey" -> particle.sizeY = number(value);
      case "sizez" -> particle.sizeZ = number(value);
      default -> { }
    }
  }
}
