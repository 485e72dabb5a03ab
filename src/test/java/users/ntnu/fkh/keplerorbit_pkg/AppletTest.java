/*
 * Starts the applet as a host would: it gets an AppletStub with a file code base and no
 * parameters, sits in a shown JFrame, and then receives init and start. The test checks three
 * things. The model's drawing panel must lie inside the applet while the model's own frame stays
 * hidden. Play, _reset and _initialize must act on that model, and stop must free its arrays. The
 * host frame is disposed in finally, even when an assertion fails.
 */
package users.ntnu.fkh.keplerorbit_pkg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static users.ntnu.fkh.keplerorbit_pkg.Gui.edt;
import static users.ntnu.fkh.keplerorbit_pkg.Gui.waitFor;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The applet, started as its host starts it. */
class AppletTest {
  @Test
  void appletRunsTheModelInItsAreaAndReachesIt() throws Exception {
    keplerorbitApplet applet = new keplerorbitApplet();
    JFrame host = new JFrame("host");
    URL codeBase = new URL("file:/applet/");
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return codeBase; }
      public URL getCodeBase() { return codeBase; }
      public String getParameter(String name) { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) {}
    });
    edt(() -> {
      host.add(applet);
      host.setSize(694, 668);
      host.setVisible(true);
    });
    applet.init();
    applet.start();
    keplerorbit model = (keplerorbit) applet._model;
    try {
      edt(() -> {
        assertTrue(SwingUtilities.isDescendingFrom(model._view.drawingPanel, applet));
        assertFalse(model._view.drawingFrame.isVisible());
      });
      assertTrue(waitFor(() -> model.t > 0.5));
      applet._reset();
      assertTrue(model.t < 0.5);
      assertTrue(waitFor(() -> model.t > 0)); // the first frame of the play shows the pause button
      edt(() -> model._view.playPauseButton.doClick());
      // x[0] is spoiled while paused, so the next assertion can pass only if _initialize writes
      // the start value 0.7·a back.
      model.x[0] = 1;
      applet._initialize();
      assertEquals(0.7 * model.a, model.x[0]);
      applet.stop();
      assertNull(model.x);
    } finally {
      edt(host::dispose);
    }
  }
}
