package users.ntnu.fkh.keplerorbit_pkg;

import java.lang.reflect.InvocationTargetException;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Runs test code on the Swing event thread, where the program's view lives. */
final class Gui {
  private Gui() {}

  static void edt(Runnable code) throws Exception {
    try {
      SwingUtilities.invokeAndWait(code);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof Error error) throw error;
      throw (Exception) e.getCause();
    }
  }

  /** Waits up to five seconds for the condition, checked on the event thread. */
  static boolean waitFor(BooleanSupplier condition) throws Exception {
    boolean[] met = {false};
    for (int i = 0; i < 100 && !met[0]; i++) {
      Thread.sleep(50);
      edt(() -> met[0] = condition.getAsBoolean());
    }
    return met[0];
  }

  static void close(keplerorbit model) throws Exception {
    model._onExit();
    edt(() -> ((JFrame) model._view.drawingFrame).dispose());
  }
}
