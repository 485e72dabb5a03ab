// Stand-in for the EJS library's ControlArrowSet2D: only what this project calls.
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.Set;

public class ControlArrowSet2D extends ControlShapeSet2D {
  public ControlArrowSet2D() { super(new Set(true)); }
}
