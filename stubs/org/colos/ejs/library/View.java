/* Stand-in for the runtime library's View interface (the library is served by no registry). */
package org.colos.ejs.library;

import org.colos.ejs.library.control.ControlElement;

/** The window side of a simulation: named elements bound to the model's variables. */
public interface View {
  ControlElement getElement(String name);

  void reset();

  void initialize();

  /** Reads every value of the view into the model. */
  void read();

  /** Reads the view's value of one variable into the model. */
  void read(String variable);

  void update();

  void propagateValues();
}
