/* Stand-in for the runtime library's arrow (the library is served by no registry): a plain drawing. */
package org.opensourcephysics.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;

/** An arrow from (x, y, z) along its sizes. */
public class InteractiveArrow extends InteractiveParticle {
  public Color color = Color.BLACK, secondaryColor = Color.BLACK;

  @Override
  public void draw(DrawingPanel3D panel, Graphics2D g) {
    g.setColor(color);
    panel.arrow(g, secondaryColor, x, y, z, sizeX, sizeY, sizeZ);
  }
}
