/*
 * Drives the desktop program through its real Swing view: buttons, the combo box and the check
 * boxes are clicked on the event thread, and the model's public fields are read afterwards.
 * playing() builds the model as main does and waits until time has moved, while paused() only
 * builds it. Besides the window's jobs, one test checks the physics step by step: energy and
 * angular momentum per unit mass of every body, the radius of the circular body and the time.
 * After each test the model's _onExit runs and its window is disposed.
 */
package users.ntnu.fkh.keplerorbit_pkg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static users.ntnu.fkh.keplerorbit_pkg.Gui.edt;
import static users.ntnu.fkh.keplerorbit_pkg.Gui.waitFor;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.security.Permission;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The desktop program's jobs, driven through its real view, and the rules its motion rests on. */
class KeplerorbitTest {
  private keplerorbit model;

  @AfterEach
  void close() throws Exception {
    // lookAndFeelOptionSetsIt starts through main and never sets model, so the field is null
    // there.
    if (model != null) Gui.close(model);
  }

  /** Starts as main does, and waits for the first frame of the play that follows. */
  private keplerorbit playing() throws Exception {
    model = new keplerorbit(new String[0]);
    // waitFor polls every 50 ms for up to five seconds; t > 0 means at least one step has run.
    assertTrue(waitFor(() -> model.t > 0));
    return model;
  }

  /** Starts paused. */
  private keplerorbit paused() { return model = new keplerorbit(); }

  private static String image(keplerorbitView view) {
    // The tests only check how the icon's description ends, play.gif or pause.gif, to tell which
    // image the button shows.
    return ((ImageIcon) view.playPauseButton.getIcon()).getDescription();
  }

  /**
   * In every mode body i starts on the x axis, at (x, 0), moving straight along y: y and vx must
   * be exactly 0, and x and vy must match to within 1e-9.
   */
  private void assertStartsFrom(String mode, double x, double vy, int i) {
    assertEquals(mode, model.smode);
    assertEquals(x, model.x[i], 1e-9);
    assertEquals(0, model.y[i]);
    assertEquals(0, model.vx[i]);
    assertEquals(vy, model.vy[i], 1e-9);
  }

  @Test
  void startShowsTheWindowAndPlays() throws Exception {
    keplerorbitView view = playing()._view;
    edt(() -> {
      JFrame frame = (JFrame) view.drawingFrame;
      assertTrue(frame.isVisible());
      assertEquals("Frame", frame.getTitle());
      assertEquals(694, frame.getWidth());
      assertEquals(668, frame.getHeight());
      assertEquals(-100, view.drawingPanel.minimumX);
      assertEquals(100, view.drawingPanel.maximumY);
      assertTrue(view.drawingPanel.square);
      assertEquals(12, view.shapeSet.numberOfElements);
      assertEquals(Color.RED, view.arrowSet.lineColor);
      assertEquals(Color.BLUE, view.arrowSet2.lineColor);
      assertEquals("init", view.init.getText());
      assertEquals("different r, same v", view.comboBox.getSelectedItem());
      assertTrue(view.checkBox.isSelected() && view.checkBox2.isSelected());
      assertTrue(image(view).endsWith("pause.gif"));
    });
    assertTrue(waitFor(() -> model.t > 0.5 && view.traceSet.getNumberOfPoints(0) > 5));
    edt(() -> {
      // 600 more steps with updates push the trace past its limit, so its point count must stop at
      // 500 rather than grow.
      for (int i = 0; i < 600; i++) {
        model.step();
        view.update();
      }
      assertEquals(500, view.traceSet.getNumberOfPoints(0));
    });
  }

  @Test
  void motionKeepsTheCircleEnergyAndAngularMomentum() {
    paused();
    // Body 6 is the one expected to stay on a circle of radius a.
    int circular = 6;
    double[] energy = new double[model.n], momentum = new double[model.n];
    // The state is checked before each step, so at pass k exactly k steps have run, and t must
    // equal k·dt; after 10 steps that is 10·dt.
    for (int k = 0; k <= 400; k++) {
      for (int i = 0; i < model.n; i++) {
        double r = Math.hypot(model.x[i], model.y[i]);
        double e = (model.vx[i] * model.vx[i] + model.vy[i] * model.vy[i]) / 2 - model.G * model.M / r;
        // l = x·vy − y·vx, the z part of r × v per unit mass.
        double l = model.x[i] * model.vy[i] - model.y[i] * model.vx[i];
        if (k == 0) {
          energy[i] = e;
          momentum[i] = l;
        }
        // Tolerances are relative, 1e-4 of each body's starting value, so large and small orbits
        // are held to the same share.
        assertEquals(energy[i], e, 1e-4 * Math.abs(energy[i]));
        assertEquals(momentum[i], l, 1e-4 * Math.abs(momentum[i]));
        if (i == circular) assertEquals(model.a, r, 1e-3);
      }
      assertEquals(k * model.dt, model.t, 1e-9);
      model.step();
    }
  }

  @Test
  void dvalueRoundsToTwoDecimalsAwayFromZero() {
    keplerorbit m = paused();
    assertEquals(2.57, m.dvalue(2.567));
    assertEquals(2.56, m.dvalue(2.564));
    assertEquals(-2.57, m.dvalue(-2.567));
    assertEquals(0, m.dvalue(0));
  }

  @Test
  void playPauseStopsAndResumes() throws Exception {
    keplerorbitView view = playing()._view;
    // Holds t and the trace's point count at the moment of the pause, taken on the event thread.
    double[] before = new double[2];
    edt(() -> {
      view.playPauseButton.doClick();
      assertTrue(model._isPaused());
      assertTrue(image(view).endsWith("play.gif"));
      before[0] = model.t;
      before[1] = view.traceSet.getNumberOfPoints(0);
    });
    // Gives the loop time to step again, had the pause not taken hold.
    Thread.sleep(300);
    edt(() -> {
      assertEquals(before[0], model.t);
      assertEquals(before[1], view.traceSet.getNumberOfPoints(0));
      view.playPauseButton.doClick();
      assertTrue(image(view).endsWith("pause.gif"));
    });
    assertTrue(waitFor(() -> model.t > before[0] && view.traceSet.getNumberOfPoints(0) > before[1]));
  }

  @Test
  void initPutsTheBodiesBackAndClearsTheTraces() throws Exception {
    keplerorbitView view = playing()._view;
    assertTrue(waitFor(() -> model.t > 0.5));
    edt(() -> {
      view.playPauseButton.doClick();
      double t = model.t;
      view.init.doClick();
      // The init button must leave t alone and reset only the bodies and their traces.
      assertEquals(t, model.t);
      assertStartsFrom("different r, same v", 0.7 * model.a, model.v0, 0);
      assertEquals(0, view.traceSet.getNumberOfPoints(0));
    });
  }

  @Test
  void resetRestoresTheVariablesAndPlays() throws Exception {
    keplerorbitView view = playing()._view;
    // The mode is changed first, so that reset is seen to bring back the default mode.
    edt(() -> view.comboBox.setSelectedItem("same r, different v"));
    assertTrue(waitFor(() -> model.t > 0.5));
    edt(() -> {
      view.resetButton.doClick();
      assertEquals(0, model.t);
      assertEquals("different r, same v", view.comboBox.getSelectedItem());
      assertStartsFrom("different r, same v", 0.7 * model.a, model.v0, 0);
    });
    // After reset the program must play again on its own.
    assertTrue(waitFor(() -> model.t > 0));
  }

  @Test
  void eachModeStartsTheBodiesItsWay() throws Exception {
    keplerorbitView view = paused()._view;
    // Body i starts from the ratio 0.7 + 0.05·i, 0.85 for body 3. In "different r, same L" it
    // starts at 0.85·a with v0/0.85, so x·vy is a·v0, like every other body in that mode.
    double ratio = 0.7 + 3 * 0.05;
    edt(() -> {
      view.comboBox.setSelectedItem("same r, different v");
      assertStartsFrom("same r, different v", model.a, ratio * model.v0, 3);
      view.comboBox.setSelectedItem("different r, same L");
      assertStartsFrom("different r, same L", ratio * model.a, model.v0 / ratio, 3);
      view.comboBox.setSelectedItem("different r, same v");
      assertStartsFrom("different r, same v", ratio * model.a, model.v0, 3);
    });
  }

  @Test
  void showCheckBoxesHideAndShowTheArrows() throws Exception {
    keplerorbitView view = paused()._view;
    edt(() -> {
      view.checkBox.doClick();
      assertFalse(model.showv || view.arrowSet.visible);
      assertTrue(model.showf && view.arrowSet2.visible);
      view.checkBox2.doClick();
      assertFalse(model.showf || view.arrowSet2.visible);
      view.checkBox.doClick();
      view.checkBox2.doClick();
      assertTrue(model.showv && view.arrowSet.visible && model.showf && view.arrowSet2.visible);
    });
  }

  @Test
  void closingTheWindowRunsOnExitAndEndsTheProgram() throws Exception {
    JFrame frame = (JFrame) paused()._view.drawingFrame;
    int[] status = {-1};
    // Records the exit status and throws instead of ending the JVM, while granting every other
    // permission.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission permission) {}

      @Override
      public void checkExit(int code) {
        status[0] = code;
        throw new SecurityException("exit " + code);
      }
    });
    try {
      // dispatchEvent runs the window's closing handlers at once on this thread, so the exception
      // thrown in checkExit comes back out of dispatchEvent.
      edt(() -> assertThrows(SecurityException.class,
          () -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING))));
    } finally {
      // Removed in finally, so a failing assertion cannot leave exits blocked for later tests.
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
    // x is null only if _onExit freed the model before the exit call.
    assertNull(model.x);
  }

  @Test
  void lookAndFeelOptionSetsIt() throws Exception {
    String nimbus = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
    String before = UIManager.getLookAndFeel().getClass().getName();
    keplerorbit.main(new String[] {"-_lookAndFeel", nimbus});
    try {
      assertEquals(nimbus, UIManager.getLookAndFeel().getClass().getName());
      edt(() -> {
        // main gives back no model, so its window is found by the title "Frame" and disposed here,
        // since close() will not see it.
        for (Frame frame : Frame.getFrames()) {
          if (frame.isVisible() && "Frame".equals(frame.getTitle())) {
            // Nimbus is built on Synth, so its root pane UI class name contains "Synth".
            assertTrue(((JFrame) frame).getRootPane().getUI().getClass().getName().contains("Synth"));
            frame.dispose();
          }
        }
      });
    } finally {
      // Puts the earlier look and feel back, so later tests see the usual one.
      UIManager.setLookAndFeel(before);
    }
  }
}
