/* Stand-in for the runtime library's ExternalApp (the library is served by no registry). */
package org.colos.ejs.library.external;

/** An external application that shares the model's variables and keeps its own initial conditions. */
public interface ExternalApp {
  void resetIC();
}
