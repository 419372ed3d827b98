/* Stand-in for the runtime library's slider element (the library is served by no registry). */
package org.colos.ejs.library.control.swing;

import java.text.DecimalFormat;

import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import org.colos.ejs.library.control.ControlElement;

/**
 * A slider for a number from minimum to maximum, titled with the number in its format. With closest,
 * the user's value snaps to the nearest of the ticks, spread evenly from minimum to maximum. A value
 * beyond the ends shows the knob at the end and the value itself in the title.
 */
public class ControlSlider extends ControlElement {
  private static final int STEPS = 1000;
  private final JSlider slider = new JSlider(0, STEPS, 0);
  private final TitledBorder title = new TitledBorder("");
  private DecimalFormat format = new DecimalFormat("0.0");
  private double minimum = 0, maximum = 1, value;
  private int ticks;
  private boolean closest, pushing;

  public ControlSlider() {
    slider.setBorder(title);
    slider.addChangeListener(e -> {
      if (pushing) return;
      double chosen = minimum + slider.getValue() * (maximum - minimum) / STEPS;
      if (closest && ticks > 1) {
        double spacing = (maximum - minimum) / (ticks - 1);
        chosen = minimum + Math.round((chosen - minimum) / spacing) * spacing;
      }
      show(chosen);
      changed("dragaction", chosen);
    });
  }

  public Object getObject() { return slider; }

  @Override
  protected void set(String property, Object newValue) {
    switch (property) {
      case "variable" -> value = number(newValue);
      case "minimum" -> minimum = number(newValue);
      case "maximum" -> maximum = number(newValue);
      case "format" -> format = new DecimalFormat(newValue.toString());
      case "ticks" -> ticks = (int) number(newValue);
      case "closest" -> closest = bool(newValue);
      default -> {
        super.set(property, newValue);
        return;
      }
    }
    show(value);
  }

  private void show(double shown) {
    value = shown;
    pushing = true;
    slider.setValue((int) Math.round((shown - minimum) * STEPS / (maximum - minimum)));
    pushing = false;
    title.setTitle(format.format(shown));
    slider.repaint();
  }
}
