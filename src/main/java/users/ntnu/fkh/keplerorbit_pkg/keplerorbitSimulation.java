/*
 * Wires a keplerorbit model to its view and run settings. The constructor links model and
 * simulation both ways, creates the view, sets 20 frames per second and the model's steps per
 * display, then resets. It names drawingFrame as the only and main window and applies translatable
 * titles, labels and images to the view elements.
 */
package users.ntnu.fkh.keplerorbit_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.TranslatorUtilClass;
import org.colos.ejs.library.utils.VideoUtilClass;

class keplerorbitSimulation extends Simulation {

  public keplerorbitSimulation(keplerorbit _model, String _viewName, Frame _fr, URL _codebase, boolean _autoplay) {
    super();
    translatorUtil = new TranslatorUtilClass(this);
    videoUtil = new VideoUtilClass();
    // Reads osp_ejs to tell whether it runs inside the authoring tool; an exception while reading
    // the property counts as off-line.
    try { setUnderEjs(("true".equals(System.getProperty("osp_ejs")))); /* inside Ejs */ }
    catch(Exception exc) { setUnderEjs(false); /* off-line */ }
    setCodebase(_codebase);
    setModel(_model);
    _model._simulation = this;
    // The view is stored in the model's _view field as well as in this simulation.
    setView(_model._view = new keplerorbitView(this,_viewName,_fr));
    if(_model._isApplet()) _model._getApplet().captureWindow(_model,"drawingFrame");
    setFPS(20);
    setStepsPerDisplay(_model._getStepsPerDisplay());
    // Both branches end with autoplay on. They differ only in whether reset runs with autoplay
    // already set, which happens for the main-program and applet launches.
    if(_autoplay) { 
      setAutoplay(true); 
      reset();
    } else { 
      reset();
      setAutoplay(true); 
    }
  }

  public  List<String> getWindowsList() {
    List<String> windows = new ArrayList<String>();
    windows.add("drawingFrame");
    return windows;
  }

  public String getMainWindow() {
    return "drawingFrame";
  }

  /**
   * Each translateString call looks up the key and falls back to the literal default given after
   * it.
   */
  protected void setViewLocale() {
    (getView().getElement("drawingFrame"))
        .setProperty("title",translateString("View.drawingFrame.title","\"Frame\""))
        .setProperty("size",translateString("View.drawingFrame.size","\"694,668\""));
    getView().getElement("drawingPanel");
    getView().getElement("traceSet");
    getView().getElement("arrowSet2");
    getView().getElement("shapeSet");
    getView().getElement("arrowSet");
    getView().getElement("shape");
    getView().getElement("panel");
    getView().getElement("buttonsPanel");
    (getView().getElement("resetButton"))
        .setProperty("image",translateString("View.resetButton.image","/org/opensourcephysics/resources/controls/images/reset.gif"));
    (getView().getElement("init"))
        .setProperty("text",translateString("View.init.text","\"init\""));
    (getView().getElement("playPauseButton"))
        .setProperty("imageOn",translateString("View.playPauseButton.imageOn","/org/opensourcephysics/resources/controls/images/play.gif"))
        .setProperty("imageOff",translateString("View.playPauseButton.imageOff","/org/opensourcephysics/resources/controls/images/pause.gif"));
    getView().getElement("panel2");
    (getView().getElement("comboBox"))
        .setProperty("value",translateString("View.comboBox.value","\"different r, same v\""));
    (getView().getElement("checkBox"))
        .setProperty("text",translateString("View.checkBox.text","\"show v\""));
    (getView().getElement("checkBox2"))
        .setProperty("text",translateString("View.checkBox2.text","\"show F\""));
    super.setViewLocale();
  }
}
