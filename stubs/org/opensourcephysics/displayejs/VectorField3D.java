/* Stand-in for the runtime library's 3D vector field (the library is served by no registry): a plain drawing. */
package org.opensourcephysics.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Arrows from data[i][j][k] = {x, y, z, dx, dy, dz, magnitude}, coloured from blue (weakest) to red
 * (strongest) in as many steps as levels.
 */
public class VectorField3D implements DrawingPanel3D.Drawable {
  public double[][][][] data;
  public boolean visible = true;
  public int levels = 1;

  public void draw(DrawingPanel3D panel, Graphics2D g) {
    if (!visible || data == null) return;
    double low = Double.POSITIVE_INFINITY, high = Double.NEGATIVE_INFINITY;
    for (double[][][] plane : data) for (double[][] row : plane) for (double[] arrow : row) {
      low = Math.min(low, arrow[6]);
      high = Math.max(high, arrow[6]);
    }
    for (double[][][] plane : data) for (double[][] row : plane) for (double[] arrow : row) {
      int level = high > low ? (int) Math.min(levels - 1, levels * (arrow[6] - low) / (high - low)) : 0;
      Color color = Color.getHSBColor(0.67f * (1 - level / Math.max(1f, levels - 1)), 1, 0.9f);
      g.setColor(color);
      panel.arrow(g, color, arrow[0], arrow[1], arrow[2], arrow[3], arrow[4], arrow[5]);
    }
  }
}
