// Stand-in for the EJS library's ControlComboBox: only what this project calls.
package org.colos.ejs.library.control.swing;

import javax.swing.JComboBox;

import org.colos.ejs.library.control.ControlElement;

/** Options from a ;-separated text; the chosen one is the variable's value. */
public class ControlComboBox extends ControlElement {
  private final JComboBox<String> comboBox = new JComboBox<>();
  private String options = "";
  private boolean settingFromCode;

  public ControlComboBox() {
    comboBox.addActionListener(event -> {
      if (settingFromCode) return;
      write("variable", comboBox.getSelectedItem());
      fire("action");
    });
  }

  @Override
  public Object getObject() { return comboBox; }

  @Override
  protected void set(String name, Object value) {
    settingFromCode = true;
    switch (name) {
      case "options" -> {
        if (!options.equals(value)) {
          options = value.toString();
          Object chosen = comboBox.getSelectedItem();
          comboBox.removeAllItems();
          for (String option : options.split(";")) comboBox.addItem(option);
          comboBox.setSelectedItem(chosen);
        }
      }
      case "variable" -> comboBox.setSelectedItem(value);
      case "value" -> {
        comboBox.setSelectedItem(value);
        write("variable", value);
      }
      // Other properties, such as enabled or font, are ignored in this stub, while EJS applies
      // them.
      default -> { }
    }
    settingFromCode = false;
  }
}
