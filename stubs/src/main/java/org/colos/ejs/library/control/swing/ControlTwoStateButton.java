// Stand-in for the EJS library's ControlTwoStateButton: only what this project calls.
package org.colos.ejs.library.control.swing;

import javax.swing.Icon;

/** While its variable is true it shows imageOn and a click runs actionOn; else imageOff and actionOff. */
public class ControlTwoStateButton extends ControlButton {
  private boolean state;
  private Icon imageOn, imageOff;

  @Override
  protected void set(String name, Object value) {
    switch (name) {
      case "variable" -> state = toBoolean(value);
      case "imageOn" -> imageOn = icon(value);
      case "imageOff" -> imageOff = icon(value);
      default -> super.set(name, value);
    }
    button.setIcon(state ? imageOn : imageOff);
  }

  @Override
  protected void clicked() {
    boolean wasOn = state;
    write("variable", !wasOn);
    fire(wasOn ? "actionOn" : "actionOff");
  }
}
