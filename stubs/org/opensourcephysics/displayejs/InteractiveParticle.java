/* Stand-in for the runtime library's particle (the library is served by no registry): a plain drawing. */
package org.opensourcephysics.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/** A ball at (x, y, z) as wide as its largest size. */
public class InteractiveParticle implements DrawingPanel3D.Drawable {
  public double x, y, z, sizeX, sizeY, sizeZ;

  public void draw(DrawingPanel3D panel, Graphics2D g) {
    Point2D.Double centre = panel.project(x, y, z);
    double size = Math.max(sizeX, Math.max(sizeY, sizeZ));
    double radius = centre.distance(panel.project(x, y + size, z)) / 2 + 2;
    Ellipse2D.Double ball = new Ellipse2D.Double(centre.x - radius, centre.y - radius, 2 * radius, 2 * radius);
    g.setColor(Color.BLUE);
    g.fill(ball);
    g.setColor(Color.BLACK);
    g.draw(ball);
  }
}
