// Stand-in for the OSP library's displayejs TraceSet: only what this project calls.
package org.opensourcephysics.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.opensourcephysics.drawing2d.DrawingPanel2D;

/** One trace per element: points {x, y, 1 if joined to the one before}, at most maxPoints kept (0: no limit). */
public class TraceSet implements DrawingPanel2D.Drawable {
  public boolean active = true, connected = true, norepeat;
  public int maxPoints;
  private final List<ArrayDeque<double[]>> traces = new ArrayList<>();

  public void setNumberOfElements(int number) {
    while (traces.size() < number) traces.add(new ArrayDeque<>());
    while (traces.size() > number) traces.remove(traces.size() - 1);
  }

  public int getNumberOfPoints(int element) { return traces.get(element).size(); }

  /** Adds to each trace its element's point. */
  public void addPoints(double[] x, double[] y) {
    for (int i = 0; i < traces.size(); i++) {
      ArrayDeque<double[]> trace = traces.get(i);
      double[] last = trace.peekLast();
      if (norepeat && last != null && last[0] == x[i] && last[1] == y[i]) continue;
      trace.addLast(new double[] {x[i], y[i], connected ? 1 : 0});
      if (maxPoints > 0 && trace.size() > maxPoints) trace.removeFirst();
    }
  }

  public void clear() {
    for (ArrayDeque<double[]> trace : traces) trace.clear();
  }

  @Override
  public void draw(Graphics2D g, DrawingPanel2D panel) {
    g.setColor(Color.GRAY);
    for (ArrayDeque<double[]> trace : traces) {
      Point2D.Double before = null;
      for (double[] point : trace) {
        Point2D.Double pixel = panel.toPixel(point[0], point[1]);
        if (before != null && point[2] == 1) g.draw(new Line2D.Double(before, pixel));
        before = pixel;
      }
    }
  }
}
