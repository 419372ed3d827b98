/* Stand-in for the runtime library's translator (the library is served by no registry). */
package org.colos.ejs.library.utils;

import org.colos.ejs.library.Simulation;

/** The simulation's translator. No translation files ship, so Simulation.translateString gives the defaults. */
public class TranslatorUtilClass {
  public TranslatorUtilClass(Simulation simulation) {
  }
}
