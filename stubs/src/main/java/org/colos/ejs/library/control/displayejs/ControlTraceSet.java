// Stand-in for the EJS library's ControlTraceSet: only what this project calls.
package org.colos.ejs.library.control.displayejs;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.displayejs.TraceSet;

/** On every update while active, each trace takes its element's point (x[i], y[i]). */
public class ControlTraceSet extends ControlElement {
  private final TraceSet traceSet = new TraceSet();
  private double[] x = {}, y = {};

  @Override
  public Object getObject() { return traceSet; }

  @Override
  protected void set(String name, Object value) {
    switch (name) {
      case "elementnumber" -> traceSet.setNumberOfElements((int) toDouble(value));
      case "x" -> x = (double[]) value;
      case "y" -> y = (double[]) value;
      case "maxpoints" -> traceSet.maxPoints = (int) toDouble(value);
      case "active" -> traceSet.active = toBoolean(value);
      case "connected" -> traceSet.connected = toBoolean(value);
      case "norepeat" -> traceSet.norepeat = toBoolean(value);
      default -> { }
    }
  }

  @Override
  protected void update() {
    super.update();
    if (traceSet.active) traceSet.addPoints(x, y);
  }

  @Override
  protected void initialize() { traceSet.clear(); }
}
