// Stand-in for the OSP library's ODEMultistepSolver: only what this project calls.
package org.opensourcephysics.numerics;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;

/** Each step advances the ode's state in place by exactly the step size, with adaptive Runge-Kutta steps held to the tolerance. */
public class ODEMultistepSolver {
  private final ODE ode;
  private double stepSize = 0.1;
  private double tolerance = 1e-6;

  public ODEMultistepSolver(ODE ode) { this.ode = ode; }

  /** Takes the step size and evaluates the rate at the current state, where the next step starts. */
  public void initialize(double stepSize) {
    this.stepSize = stepSize;
    ode.getRate(ode.getState(), new double[ode.getState().length]);
  }

  public void step() {
    double[] state = ode.getState();
    FirstOrderDifferentialEquations equations = new FirstOrderDifferentialEquations() {
      @Override
      public int getDimension() { return state.length; }

      @Override
      public void computeDerivatives(double t, double[] y, double[] yDot) { ode.getRate(y, yDot); }
    };
    new DormandPrince54Integrator(stepSize * 1e-9, stepSize, tolerance, tolerance).integrate(equations, 0, state, stepSize, state);
  }

  public double getStepSize() { return stepSize; }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }

  public double getTolerance() { return tolerance; }

  public void setTolerance(double tolerance) { this.tolerance = tolerance; }
}
