// Stand-in for the EJS library's ControlCheckBox: only what this project calls.
package org.colos.ejs.library.control.swing;

import javax.swing.JCheckBox;

import org.colos.ejs.library.control.ControlElement;

public class ControlCheckBox extends ControlElement {
  private final JCheckBox checkBox = new JCheckBox();

  public ControlCheckBox() {
    checkBox.addActionListener(event -> {
      write("variable", checkBox.isSelected());
      fire("action");
    });
  }

  @Override
  public Object getObject() { return checkBox; }

  @Override
  protected void set(String name, Object value) {
    switch (name) {
      case "variable" -> checkBox.setSelected(toBoolean(value));
      case "text" -> checkBox.setText(value.toString());
      // Other properties, such as enabled, are ignored in this stub, while EJS applies them.
      default -> { }
    }
  }
}
