// Stand-in for the OSP library's ElementShape: only what this project calls.
package org.opensourcephysics.drawing2d;

/** One ellipse: a set of a single element. */
public class ElementShape extends Set {
  public ElementShape() { super(false); }
}
