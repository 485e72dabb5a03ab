// Stand-in for the EJS library's View: only what this project calls.
package org.colos.ejs.library;

import org.colos.ejs.library.control.ControlElement;

public interface View {
  void reset();

  void update();

  ControlElement getElement(String name);
}
