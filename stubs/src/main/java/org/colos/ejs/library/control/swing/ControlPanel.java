// Stand-in for the EJS library's ControlPanel: only what this project calls.
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.colos.ejs.library.control.ControlElement;

public class ControlPanel extends ControlElement {
  protected final JPanel panel = new JPanel(new BorderLayout());

  @Override
  public Object getObject() { return panel; }

  @Override
  protected void set(String name, Object value) {
    switch (name) {
      case "layout" -> panel.setLayout(layout(value.toString()));
      case "background" -> panel.setBackground(toColor(value));
      case "borderType" -> panel.setBorder(BorderFactory.createEtchedBorder(
          value.toString().startsWith("LOWERED") ? EtchedBorder.LOWERED : EtchedBorder.RAISED));
      default -> { }
    }
  }

  /** border, HBOX, or FLOW:align,hgap,vgap. */
  private LayoutManager layout(String layout) {
    String[] parts = layout.split("[:,]");
    switch (parts[0].toLowerCase()) {
      case "border": return new BorderLayout();
      case "hbox": return new BoxLayout(panel, BoxLayout.X_AXIS);
      case "flow": return parts.length < 4 ? new FlowLayout() : new FlowLayout(List.of("left", "center", "right")
          .indexOf(parts[1].toLowerCase()), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
      // Layouts EJS also accepts, such as GRID:rows,cols,hgap,vgap or VBOX, throw here in this
      // stub.
      default: throw new IllegalArgumentException("No layout " + layout);
    }
  }

  /** A child's position (center, south, ...) is its place in a border layout. */
  @Override
  protected void add(ControlElement child) {
    String position = child.getProperty("position");
    panel.add((Component) child.getObject(),
        position == null ? null : Character.toUpperCase(position.charAt(0)) + position.substring(1).toLowerCase());
    panel.revalidate();
  }
}
