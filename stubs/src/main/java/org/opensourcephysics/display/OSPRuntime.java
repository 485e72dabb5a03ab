// Stand-in for the OSP library's OSPRuntime: only what this project calls.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  public static boolean loadExportTool = true;

  /** Sets the look and feel class and whether windows take their decoration from it. */
  public static void setLookAndFeel(boolean decorate, String lookAndFeel) {
    try {
      UIManager.setLookAndFeel(lookAndFeel);
      JFrame.setDefaultLookAndFeelDecorated(decorate);
      JDialog.setDefaultLookAndFeelDecorated(decorate);
    } catch (Exception e) { System.err.println("Look and feel " + lookAndFeel + " not set: " + e); }
  }
}
