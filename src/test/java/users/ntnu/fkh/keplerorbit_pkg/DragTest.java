/*
 * Sends synthetic press, drag and release events straight to the model's DrawingPanel2D, turning
 * world points into pixels with the panel's own toPixel, and then reads the model's variables.
 * While paused, a dropped body must land where it was dropped and keep the energy it had there
 * once play starts, and a dragged velocity-arrow head must set that velocity; while playing,
 * neither drag may change anything.
 */
package users.ntnu.fkh.keplerorbit_pkg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static users.ntnu.fkh.keplerorbit_pkg.Gui.edt;
import static users.ntnu.fkh.keplerorbit_pkg.Gui.waitFor;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing2d.DrawingPanel2D;

/** Dragging bodies and velocity arrows with the mouse on the real drawing panel. */
class DragTest {
  /**
   * Each test assigns it, so close() ends that test's model and window.
   */
  private keplerorbit model;

  @AfterEach
  void close() throws Exception { Gui.close(model); }

  /** Presses at the world point (fromX, fromY), drags to (toX, toY) and releases. */
  private void drag(double fromX, double fromY, double toX, double toY) {
    DrawingPanel2D panel = model._view.drawingPanel;
    Point2D.Double from = panel.toPixel(fromX, fromY), to = panel.toPixel(toX, toY);
    mouse(MouseEvent.MOUSE_PRESSED, from);
    mouse(MouseEvent.MOUSE_DRAGGED, to);
    mouse(MouseEvent.MOUSE_RELEASED, to);
  }

  private void mouse(int id, Point2D.Double at) {
    // Pixel coordinates are rounded to whole numbers here, which is why dropped positions are
    // compared only to within 0.5.
    model._view.drawingPanel.dispatchEvent(new MouseEvent(model._view.drawingPanel, id, System.currentTimeMillis(),
        MouseEvent.BUTTON1_DOWN_MASK, (int) Math.round(at.x), (int) Math.round(at.y), 1, false, MouseEvent.BUTTON1));
  }

  private double energy(int i) {
    // Energy per unit mass, v²/2 − GM/r, with the central mass at the origin; it stays constant
    // along an undisturbed orbit.
    return (model.vx[i] * model.vx[i] + model.vy[i] * model.vy[i]) / 2 - model.G * model.M / Math.hypot(model.x[i], model.y[i]);
  }

  @Test
  void draggingABodyMovesItAndPlayGoesOnFromThere() throws Exception {
    model = new keplerorbit();
    double[] dropped = new double[1];
    edt(() -> {
      drag(model.x[0], model.y[0], 20, 30);
      assertEquals(20, model.x[0], 0.5);
      assertEquals(30, model.y[0], 0.5);
      dropped[0] = energy(0);
      model._view.playPauseButton.doClick();
    });
    assertTrue(waitFor(() -> model.t > 0.5));
    // The tolerance is relative: 0.1% of the energy the body had at the drop.
    edt(() -> assertEquals(dropped[0], energy(0), 1e-3 * Math.abs(dropped[0])));
  }

  @Test
  void draggingAVelocityArrowHeadSetsTheVelocity() throws Exception {
    model = new keplerorbit();
    edt(() -> {
      double x = model.x[2], y = model.y[2];
      // The arrow's head sits at the body plus velocity times vscale, so moving it to an offset of
      // (3, 6) should give velocity (3, 6)/vscale; with vscale 2 that is (1.5, 3).
      drag(x + model.vx[2] * model.vscale, y + model.vy[2] * model.vscale, x + 3, y + 6);
      assertEquals(3 / model.vscale, model.vx[2], 2);
      assertEquals(6 / model.vscale, model.vy[2], 2);
    });
  }

  @Test
  void draggingWhilePlayingMovesNothing() throws Exception {
    model = new keplerorbit(new String[0]);
    assertTrue(waitFor(() -> model.t > 0));
    edt(() -> {
      double vx = model.vx[2], vy = model.vy[2];
      drag(model.x[0], model.y[0], 20, 30);
      assertNotEquals(20, model.x[0], 0.5);
      drag(model.x[2] + vx * model.vscale, model.y[2] + vy * model.vscale, model.x[2] + 3, model.y[2] + 6);
      assertEquals(vx, model.vx[2]);
      assertEquals(vy, model.vy[2]);
    });
  }
}
