// Stand-in for the OSP library's drawing2d Set: only what this project calls.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.function.Consumer;

/**
 * Ellipses of sizeX by sizeY centred on (x, y), or arrows from (x, y) to (x + sizeX, y + sizeY),
 * sizes times the scales. An array of one value holds for every element.
 */
public class Set implements DrawingPanel2D.Drawable {
  private static final double GRAB_PIXELS = 6;
  public final boolean arrows;
  public int numberOfElements = 1;
  public double[] x = {0}, y = {0}, sizeX = {1}, sizeY = {1};
  public double scaleX = 1, scaleY = 1;
  public boolean visible = true, enabledPosition, enabledSize;
  public Color lineColor = Color.BLACK, fillColor = Color.ORANGE;
  /** Told after a drag: true when the position changed, false when the size did. */
  public Consumer<Boolean> dragged;
  private int grabbed;

  public Set(boolean arrows) { this.arrows = arrows; }

  private static double at(double[] values, int i) { return values.length == 1 ? values[0] : values[i]; }

  private Point2D.Double head(DrawingPanel2D panel, int i) {
    return panel.toPixel(at(x, i) + at(sizeX, i) * scaleX, at(y, i) + at(sizeY, i) * scaleY);
  }

  @Override
  public void draw(Graphics2D g, DrawingPanel2D panel) {
    if (!visible) return;
    for (int i = 0; i < numberOfElements; i++) {
      Point2D.Double a = panel.toPixel(at(x, i), at(y, i)), b = head(panel, i);
      double dx = b.x - a.x, dy = b.y - a.y, length = Math.hypot(dx, dy);
      if (!arrows) {
        Ellipse2D ellipse = new Ellipse2D.Double(a.x - Math.abs(dx) / 2, a.y - Math.abs(dy) / 2, Math.abs(dx), Math.abs(dy));
        g.setColor(fillColor);
        g.fill(ellipse);
        g.setColor(lineColor);
        g.draw(ellipse);
      } else if (length > 0) {
        double ux = dx / length * Math.min(8, length / 2), uy = dy / length * Math.min(8, length / 2);
        Path2D head = new Path2D.Double();
        head.moveTo(b.x, b.y);
        head.lineTo(b.x - ux - uy / 2, b.y - uy + ux / 2);
        head.lineTo(b.x - ux + uy / 2, b.y - uy - ux / 2);
        head.closePath();
        g.setColor(lineColor);
        g.draw(new Line2D.Double(a, b));
        g.setColor(fillColor);
        g.fill(head);
      }
    }
  }

  /** Grabs the shape under the point if positions may move, or the arrow head if sizes may change. */
  boolean grab(DrawingPanel2D panel, Point point) {
    for (int i = numberOfElements - 1; visible && i >= 0; i--) {
      Point2D.Double a = panel.toPixel(at(x, i), at(y, i)), b = head(panel, i);
      if (arrows ? enabledSize && b.distance(point) <= GRAB_PIXELS
          : enabledPosition && a.distance(point) <= Math.max(GRAB_PIXELS, Math.abs(b.x - a.x) / 2)) {
        grabbed = i;
        return true;
      }
    }
    return false;
  }

  void drag(Point2D.Double world) {
    if (!arrows) {
      x[grabbed] = world.x;
      y[grabbed] = world.y;
    } else {
      sizeX[grabbed] = (world.x - at(x, grabbed)) / scaleX;
      sizeY[grabbed] = (world.y - at(y, grabbed)) / scaleY;
    }
    if (dragged != null) dragged.accept(!arrows);
  }
}
