/*
 * Applet entry point that builds the keplerorbit model inside the page and hands its simulation
 * and view to the launcher.
 */
package users.ntnu.fkh.keplerorbit_pkg;

import java.awt.Frame;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class keplerorbitApplet extends LauncherApplet {

  static {
    OSPRuntime.loadExportTool = false;
  }

  public void init() {
    super.init();
    ResourceLoader.addSearchPath(getCodeBase() + "users/ntnu/fkh/");
    ResourceLoader.addSearchPath("users/ntnu/fkh/");
    // With a parent frame, the view is attached under the name drawingFrame; otherwise no view
    // name or frame is passed.
    if(getParentFrame()!=null && getParentFrame() instanceof Frame) {
      _model = new keplerorbit("drawingFrame",getParentFrame(),getCodeBase(),this,null,true); 
      _simulation = _model.getSimulation();  _view = _model.getView();
    } else {
      _model = new keplerorbit(null,null,getCodeBase(),this,null,true); 
      _simulation = _model.getSimulation();  _view = _model.getView();
    }
    _simulation.initEmersion();
  }

  public void _reset() { _model._reset(); }

  public void _initialize() { _model._initialize(); }

  public void stop() { _model._onExit(); }

}
