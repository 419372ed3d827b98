/*
 * Stand-in for the runtime library's 3D drawing panel (the library is served by no registry). A plain
 * renderer: a fixed orthographic projection of the panel's box, seen from the angles alpha and beta;
 * no perspective, no mouse rotation or dragging.
 */
package org.opensourcephysics.displayejs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class DrawingPanel3D extends JPanel {
  /** An element that draws itself on the panel. */
  public interface Drawable {
    void draw(DrawingPanel3D panel, Graphics2D g);
  }

  public final double[] minimum = {-1, -1, -1}, maximum = {1, 1, 1};
  public double alpha, beta;
  public boolean axes;
  private final List<Drawable> drawables = new ArrayList<>();

  public DrawingPanel3D() { setBackground(Color.WHITE); }

  public void addDrawable(Drawable drawable) { drawables.add(drawable); }

  /** The screen point of (x, y, z): z up, the view turned by alpha about z and tilted by beta. */
  public Point2D.Double project(double x, double y, double z) {
    double cx = x - (minimum[0] + maximum[0]) / 2, cy = y - (minimum[1] + maximum[1]) / 2;
    double cz = z - (minimum[2] + maximum[2]) / 2;
    double extent = Math.max(maximum[0] - minimum[0], Math.max(maximum[1] - minimum[1], maximum[2] - minimum[2]));
    double scale = Math.min(getWidth(), getHeight()) / (1.25 * extent);
    double across = -Math.sin(alpha) * cx + Math.cos(alpha) * cy;
    double up = -Math.sin(beta) * (Math.cos(alpha) * cx + Math.sin(alpha) * cy) + Math.cos(beta) * cz;
    return new Point2D.Double(getWidth() / 2.0 + scale * across, getHeight() / 2.0 - scale * up);
  }

  /** Draws an arrow from (x, y, z) along (dx, dy, dz), its head in the head colour. */
  public void arrow(Graphics2D g, Color head, double x, double y, double z, double dx, double dy, double dz) {
    Point2D.Double a = project(x, y, z), b = project(x + dx, y + dy, z + dz);
    g.draw(new Line2D.Double(a, b));
    double length = a.distance(b);
    if (length == 0) return;
    double ux = (b.x - a.x) / length, uy = (b.y - a.y) / length, size = Math.min(6, length / 3);
    Path2D.Double tip = new Path2D.Double();
    tip.moveTo(b.x - size * (ux + uy / 2), b.y - size * (uy - ux / 2));
    tip.lineTo(b.x, b.y);
    tip.lineTo(b.x - size * (ux - uy / 2), b.y - size * (uy + ux / 2));
    g.setColor(head);
    g.draw(tip);
  }

  @Override
  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D) graphics.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    if (axes) {
      String[] names = {"X", "Y", "Z"};
      for (int axis = 0; axis < 3; axis++) {
        double[] from = new double[3], to = new double[3];
        for (int i = 0; i < 3; i++) from[i] = to[i] = (minimum[i] + maximum[i]) / 2;
        from[axis] = minimum[axis];
        to[axis] = maximum[axis];
        g.setColor(Color.GRAY);
        Point2D.Double a = project(from[0], from[1], from[2]), b = project(to[0], to[1], to[2]);
        g.draw(new Line2D.Double(a, b));
        g.drawString(names[axis], (float) b.x + 3, (float) b.y);
      }
    }
    for (Drawable drawable : drawables) drawable.draw(this, g);
    g.dispose();
  }
}
