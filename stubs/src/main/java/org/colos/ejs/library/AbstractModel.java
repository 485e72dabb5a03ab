// Stand-in for the EJS library's AbstractModel: only what this project calls.
package org.colos.ejs.library;

import org.colos.ejs.library.control.EjsControl;

public abstract class AbstractModel {
  public String[] __theArguments;
  public LauncherApplet __theApplet;

  public abstract Simulation getSimulation();

  public abstract View getView();

  public void reset() {}

  public void initialize() {}

  public void step() {}

  public void update() {}

  public void _freeMemory() {}

  public void _reset() { getSimulation().reset(); }

  public void _initialize() { getSimulation().initialize(); }

  public void _play() { getSimulation().play(); }

  public void _pause() { getSimulation().pause(); }

  public boolean _isPaused() { return getSimulation().isPaused(); }

  /** Stops the loop, then frees the model's memory. */
  public void _onExit() {
    EjsControl.onEventThread(() -> {
      getSimulation().pause();
      _freeMemory();
    });
  }

  public boolean _isApplet() { return __theApplet != null; }

  public LauncherApplet _getApplet() { return __theApplet; }
}
