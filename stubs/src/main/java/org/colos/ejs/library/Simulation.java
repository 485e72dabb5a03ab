// Stand-in for the EJS library's Simulation: only what this project calls.
package org.colos.ejs.library;

import java.net.URL;

import javax.swing.Timer;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.TranslatorUtilClass;
import org.colos.ejs.library.utils.VideoUtilClass;

public class Simulation {
  private static String pathToLibrary;
  public TranslatorUtilClass translatorUtil;
  public VideoUtilClass videoUtil;
  private boolean underEjs;
  private URL codebase;
  private AbstractModel model;
  private View view;
  private int stepsPerDisplay = 1;
  private boolean autoplay;
  private volatile boolean playing, loopDisabled;
  private final Timer timer = new Timer(100, e -> tick());

  public static void setPathToLibrary(String path) { pathToLibrary = path; }

  public void setUnderEjs(boolean underEjs) { this.underEjs = underEjs; }

  public void setCodebase(URL codebase) { this.codebase = codebase; }

  public void setModel(AbstractModel model) { this.model = model; }

  public AbstractModel getModel() { return model; }

  public void setView(View view) { this.view = view; }

  public View getView() { return view; }

  public void setFPS(int fps) { timer.setDelay(1000 / fps); }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }

  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }

  /** The options of main() are read by main() itself; nothing is left for the simulation. */
  public void processArguments(String[] args) {}

  /** There is no authoring tool to emerge into. */
  public void initEmersion() {}

  /** There are no translations: the default is the text. */
  public String translateString(String key, String defaultValue) { return defaultValue; }

  protected void setViewLocale() {}

  private void tick() {
    if (!playing || loopDisabled) return;
    for (int i = 0; i < stepsPerDisplay; i++) model.step();
    model.update();
    view.update();
  }

  public void play() {
    playing = true;
    timer.start();
  }

  public void pause() {
    playing = false;
    timer.stop();
  }

  public boolean isPlaying() { return playing; }

  public boolean isPaused() { return !playing; }

  public void disableLoop() { loopDisabled = true; }

  public void enableLoop() { loopDisabled = false; }

  /** Plays again afterwards only if autoplay is on at that moment. */
  public void reset() {
    EjsControl.onEventThread(() -> {
      pause();
      model.reset();
      view.reset();
      model.initialize();
      model.update();
      view.update();
      if (autoplay) play();
    });
  }

  public void initialize() {
    EjsControl.onEventThread(() -> {
      model.initialize();
      model.update();
      view.update();
    });
  }
}
