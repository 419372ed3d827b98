/* Stand-in for the runtime library's 3D panel element (the library is served by no registry). */
package org.colos.ejs.library.control.displayejs;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.displayejs.DrawingPanel3D;

/** A 3D panel showing the box from minimumX to maximumZ; it redraws after each update. */
public class ControlDrawingPanel3D extends ControlElement {
  private final DrawingPanel3D panel = new DrawingPanel3D();

  public Object getObject() { return panel; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "minimumX" -> panel.minimum[0] = number(value);
      case "minimumY" -> panel.minimum[1] = number(value);
      case "minimumZ" -> panel.minimum[2] = number(value);
      case "maximumX" -> panel.maximum[0] = number(value);
      case "maximumY" -> panel.maximum[1] = number(value);
      case "maximumZ" -> panel.maximum[2] = number(value);
      case "alpha" -> panel.alpha = number(value);
      case "beta" -> panel.beta = number(value);
      case "decoration" -> panel.axes = "AXES".equals(value);
      default -> super.set(property, value);
    }
  }

  @Override
  protected void add(ControlElement child) { panel.addDrawable((DrawingPanel3D.Drawable) child.getObject()); }

  @Override
  protected void updated() { panel.repaint(); }
}
