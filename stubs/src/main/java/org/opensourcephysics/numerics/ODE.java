// Stand-in for the OSP library's ODE: only what this project calls.
package org.opensourcephysics.numerics;

public interface ODE {
  double[] getState();

  void getRate(double[] state, double[] rate);
}
