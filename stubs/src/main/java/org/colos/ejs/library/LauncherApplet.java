// Stand-in for the EJS library's LauncherApplet: only what this project calls.
package org.colos.ejs.library;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlFrame;

public class LauncherApplet extends JApplet {
  public AbstractModel _model;
  public Simulation _simulation;
  public View _view;

  /** The Frame that holds the applet, or null. */
  public Frame getParentFrame() {
    Window window = SwingUtilities.getWindowAncestor(this);
    return window instanceof Frame ? (Frame) window : null;
  }

  /** Moves the content of the view's window into the applet; that window then never shows. */
  public void captureWindow(AbstractModel model, String name) {
    EjsControl.onEventThread(() -> {
      setContentPane(((ControlFrame) model.getView().getElement(name)).capture());
      validate();
    });
  }
}
