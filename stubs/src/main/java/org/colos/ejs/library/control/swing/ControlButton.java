// Stand-in for the EJS library's ControlButton: only what this project calls.
package org.colos.ejs.library.control.swing;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlButton extends ControlElement {
  protected final JButton button = new JButton();

  public ControlButton() { button.addActionListener(event -> clicked()); }

  @Override
  public Object getObject() { return button; }

  @Override
  protected void set(String name, Object value) {
    switch (name) {
      case "image" -> button.setIcon(icon(value));
      case "text" -> button.setText(value.toString());
      default -> { }
    }
  }

  protected void clicked() { fire("action"); }

  /** An image from the class path. */
  protected static ImageIcon icon(Object path) {
    return new ImageIcon(ControlButton.class.getResource(path.toString()));
  }
}
