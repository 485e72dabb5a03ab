// Stand-in for the EJS library's ControlDrawingPanel: only what this project calls.
package org.colos.ejs.library.control.swing;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.DrawingPanel2D;

/** A drawing panel of fixed bounds; autoscale is not supported. */
public class ControlDrawingPanel extends ControlElement {
  private final DrawingPanel2D panel = new DrawingPanel2D();

  @Override
  public Object getObject() { return panel; }

  @Override
  protected void set(String name, Object value) {
    switch (name) {
      case "minimumX" -> panel.minimumX = toDouble(value);
      case "maximumX" -> panel.maximumX = toDouble(value);
      case "minimumY" -> panel.minimumY = toDouble(value);
      case "maximumY" -> panel.maximumY = toDouble(value);
      case "square" -> panel.square = toBoolean(value);
      default -> { }
    }
  }

  @Override
  protected void add(ControlElement child) { panel.addDrawable((DrawingPanel2D.Drawable) child.getObject()); }

  @Override
  protected void update() {
    super.update();
    panel.repaint();
  }
}
