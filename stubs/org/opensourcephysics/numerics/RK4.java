/* Stand-in for the runtime library's RK4 solver (the library is served by no registry). */
package org.opensourcephysics.numerics;

/** Classic fourth-order Runge-Kutta: each step advances the ODE's own state array by one step size. */
public class RK4 {
  private final ODE ode;
  private double stepSize;
  private double[] k1, k2, k3, k4, trial;

  public RK4(ODE ode) { this.ode = ode; }

  public void initialize(double stepSize) {
    this.stepSize = stepSize;
    int n = ode.getState().length;
    k1 = new double[n]; k2 = new double[n]; k3 = new double[n]; k4 = new double[n]; trial = new double[n];
  }

  /**
   * Returns nothing; the library's RK4 step returns the step size used.
   */
  public void step() {
    double[] state = ode.getState();
    double h = stepSize;
    ode.getRate(state, k1);
    for (int i = 0; i < state.length; i++) trial[i] = state[i] + h / 2 * k1[i];
    ode.getRate(trial, k2);
    for (int i = 0; i < state.length; i++) trial[i] = state[i] + h / 2 * k2[i];
    ode.getRate(trial, k3);
    for (int i = 0; i < state.length; i++) trial[i] = state[i] + h * k3[i];
    ode.getRate(trial, k4);
    for (int i = 0; i < state.length; i++) state[i] += h / 6 * (k1[i] + 2 * k2[i] + 2 * k3[i] + k4[i]);
  }

  public double getStepSize() { return stepSize; }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }
}
