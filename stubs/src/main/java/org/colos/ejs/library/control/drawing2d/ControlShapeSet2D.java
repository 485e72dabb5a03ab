// Stand-in for the EJS library's ControlShapeSet2D: only what this project calls.
package org.colos.ejs.library.control.drawing2d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.Set;

/** x, y, sizeX and sizeY are arrays, or numbers that hold for every element. */
public class ControlShapeSet2D extends ControlElement {
  private final Set set;

  public ControlShapeSet2D() { this(new Set(false)); }

  protected ControlShapeSet2D(Set set) {
    this.set = set;
    set.dragged = position -> {
      if (position) {
        write("x", set.x);
        write("y", set.y);
      } else {
        write("sizeX", set.sizeX);
        write("sizeY", set.sizeY);
      }
      run("_ejs_SecondAction_");
    };
  }

  @Override
  public Object getObject() { return set; }

  @Override
  protected void set(String name, Object value) {
    switch (name) {
      case "numberOfElements" -> set.numberOfElements = (int) toDouble(value);
      case "x" -> set.x = toArray(value);
      case "y" -> set.y = toArray(value);
      case "sizeX" -> set.sizeX = toArray(value);
      case "sizeY" -> set.sizeY = toArray(value);
      case "scalex" -> set.scaleX = toDouble(value);
      case "scaley" -> set.scaleY = toDouble(value);
      case "visible" -> set.visible = toBoolean(value);
      case "lineColor" -> set.lineColor = toColor(value);
      case "fillColor" -> set.fillColor = toColor(value);
      case "enabledPosition" -> set.enabledPosition = toBoolean(value);
      case "enabledSize" -> set.enabledSize = toBoolean(value);
      default -> { }
    }
  }

  private static double[] toArray(Object value) {
    return value instanceof double[] ? (double[]) value : new double[] {toDouble(value)};
  }
}
