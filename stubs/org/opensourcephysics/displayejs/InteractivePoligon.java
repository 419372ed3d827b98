/* Stand-in for the runtime library's poligon (the library is served by no registry): a plain drawing. */
package org.opensourcephysics.displayejs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/** A line through maxPoints points; each coordinate is an array of values or one value for all points. */
public class InteractivePoligon implements DrawingPanel3D.Drawable {
  public Object x, y, z;
  public int maxPoints;
  public boolean closed;
  public float stroke = 1;

  private static double at(Object coordinate, int i) {
    return coordinate instanceof double[] values ? values[i] : ((Number) coordinate).doubleValue();
  }

  public void draw(DrawingPanel3D panel, Graphics2D g) {
    Path2D.Double line = new Path2D.Double();
    for (int i = 0; i < maxPoints; i++) {
      Point2D.Double p = panel.project(at(x, i), at(y, i), at(z, i));
      if (i == 0) line.moveTo(p.x, p.y);
      else line.lineTo(p.x, p.y);
    }
    if (closed) line.closePath();
    g.setColor(Color.BLACK);
    g.setStroke(new BasicStroke(stroke));
    g.draw(line);
    g.setStroke(new BasicStroke());
  }
}
