/* Stand-in for the runtime library's ODE interface (the library is served by no registry). */
package org.opensourcephysics.numerics;

/** A system of first-order differential equations: its state and the rate of change of a state. */
public interface ODE {
  double[] getState();

  void getRate(double[] state, double[] rate);
}
