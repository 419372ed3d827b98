/* Stand-in for the runtime library's panel element (the library is served by no registry). */
package org.colos.ejs.library.control.swing;

import javax.swing.JPanel;

import org.colos.ejs.library.control.ControlElement;

/** A panel laid out as its "layout" says: "border" or "grid:rows,columns,hgap,vgap". */
public class ControlPanel extends ControlElement {
  private final JPanel panel = new JPanel();

  public Object getObject() { return panel; }
}
