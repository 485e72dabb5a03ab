// Stand-in for the EJS library's ControlShape2D: only what this project calls.
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementShape;

public class ControlShape2D extends ControlShapeSet2D {
  public ControlShape2D() { super(new ElementShape()); }
}
