// Stand-in for the EJS library's ControlFrame: only what this project calls.
package org.colos.ejs.library.control.swing;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** A window whose content pane is the panel; with waitForReset it shows only once the view is reset. */
public class ControlFrame extends ControlPanel {
  private final JFrame frame = new JFrame();
  private boolean visible, waitForReset, exit, captured;

  public ControlFrame() {
    frame.setContentPane(panel);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        visible = false;
        if (!exit) return;
        run("onExit");
        System.exit(0);
      }
    });
  }

  @Override
  public Object getObject() { return frame; }

  @Override
  protected void set(String name, Object value) {
    switch (name) {
      case "title" -> frame.setTitle(value.toString());
      case "size" -> {
        String[] size = value.toString().split(",");
        frame.setSize(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
      }
      case "visible" -> {
        visible = toBoolean(value);
        show();
      }
      case "waitForReset" -> waitForReset = toBoolean(value);
      case "exit" -> exit = toBoolean(value);
      default -> super.set(name, value);
    }
  }

  @Override
  protected void update() {
    super.update();
    show();
  }

  @Override
  protected void reset() {
    waitForReset = false;
  }

  private void show() {
    boolean show = visible && !waitForReset && !captured;
    if (frame.isVisible() != show) frame.setVisible(show);
  }

  /** Hands the content to whoever captures the window, which then never shows. */
  public Container capture() {
    captured = true;
    show();
    frame.setContentPane(new JPanel());
    return panel;
  }
}
