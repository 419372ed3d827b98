/* Stand-in for the runtime library's trace (the library is served by no registry): a plain drawing. */
package org.opensourcephysics.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The last maxPoints positions; a point added while connected is joined to the one before it, a
 * point equal to the last one is skipped under noRepeat.
 */
public class InteractiveTrace implements DrawingPanel3D.Drawable {
  public int maxPoints;
  public boolean noRepeat, connected;
  private final List<double[]> points = new ArrayList<>();

  public synchronized void addPoint(double x, double y, double z) {
    double[] last = points.isEmpty() ? null : points.get(points.size() - 1);
    if (noRepeat && last != null && last[0] == x && last[1] == y && last[2] == z) return;
    points.add(new double[] {x, y, z, connected ? 1 : 0});
    while (points.size() > maxPoints) points.remove(0);
  }

  public synchronized void clear() { points.clear(); }

  /** Copies of the points: x, y, z and 1 where joined to the point before, else 0. */
  public synchronized List<double[]> getPoints() { return new ArrayList<>(points); }

  public void draw(DrawingPanel3D panel, Graphics2D g) {
    g.setColor(Color.MAGENTA);
    Point2D.Double previous = null;
    for (double[] point : getPoints()) {
      Point2D.Double p = panel.project(point[0], point[1], point[2]);
      if (previous != null && point[3] == 1) g.draw(new Line2D.Double(previous, p));
      else g.fillRect((int) p.x - 1, (int) p.y - 1, 2, 2);
      previous = p;
    }
  }
}
