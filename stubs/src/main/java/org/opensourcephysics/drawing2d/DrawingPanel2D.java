// Stand-in for the OSP library's DrawingPanel2D: only what this project calls.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/** Draws its elements in world units; the sets among them may be dragged with the mouse. */
public class DrawingPanel2D extends JPanel {
  public double minimumX = -1, maximumX = 1, minimumY = -1, maximumY = 1;
  /** One unit is as long on both axes. */
  public boolean square;
  private final List<Drawable> drawables = new ArrayList<>();
  private Set grabbed;

  public interface Drawable {
    void draw(Graphics2D g, DrawingPanel2D panel);
  }

  public DrawingPanel2D() {
    setBackground(Color.WHITE);
    MouseAdapter mouse = new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        grabbed = null;
        for (int i = drawables.size() - 1; i >= 0 && grabbed == null; i--) {
          if (drawables.get(i) instanceof Set set && set.grab(DrawingPanel2D.this, e.getPoint())) grabbed = set;
        }
      }

      @Override
      public void mouseDragged(MouseEvent e) {
        if (grabbed != null) grabbed.drag(toWorld(e.getX(), e.getY()));
      }

      @Override
      public void mouseReleased(MouseEvent e) { grabbed = null; }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  public void addDrawable(Drawable drawable) { drawables.add(drawable); }

  /** Pixels per unit along x and y. */
  private double[] scale() {
    double sx = getWidth() / (maximumX - minimumX), sy = getHeight() / (maximumY - minimumY);
    return square ? new double[] {Math.min(sx, sy), Math.min(sx, sy)} : new double[] {sx, sy};
  }

  public Point2D.Double toPixel(double x, double y) {
    double[] scale = scale();
    return new Point2D.Double(getWidth() / 2.0 + (x - (minimumX + maximumX) / 2) * scale[0],
        getHeight() / 2.0 - (y - (minimumY + maximumY) / 2) * scale[1]);
  }

  public Point2D.Double toWorld(double px, double py) {
    double[] scale = scale();
    return new Point2D.Double((minimumX + maximumX) / 2 + (px - getWidth() / 2.0) / scale[0],
        (minimumY + maximumY) / 2 - (py - getHeight() / 2.0) / scale[1]);
  }

  @Override
  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D) graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Point2D.Double min = toPixel(minimumX, maximumY), max = toPixel(maximumX, minimumY);
    g.setColor(Color.LIGHT_GRAY);
    g.draw(new Rectangle2D.Double(min.x, min.y, max.x - min.x, max.y - min.y));
    for (Drawable drawable : drawables) drawable.draw(g, this);
  }
}
