/* Stand-in for the runtime library's check box element (the library is served by no registry). */
package org.colos.ejs.library.control.swing;

import javax.swing.JCheckBox;

import org.colos.ejs.library.control.ControlElement;

/** A check box showing its boolean variable; "selected" sets both the box and the variable. */
public class ControlCheckBox extends ControlElement {
  private final JCheckBox box = new JCheckBox();

  public ControlCheckBox() { box.addActionListener(e -> changed("action", box.isSelected())); }

  public Object getObject() { return box; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "variable" -> box.setSelected(bool(value));
      case "selected" -> {
        box.setSelected(bool(value));
        if (variable != null) control.setValue(variable, bool(value));
      }
      case "text" -> box.setText(value.toString());
      default -> super.set(property, value);
    }
  }
}
