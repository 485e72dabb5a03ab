/*
 * Simulates n test masses (12 after reset) orbiting a fixed central mass M at the origin under
 * inverse-square gravity, each launched from the x-axis with a start chosen by mode. reset() sets
 * every variable and builds the inner ODE adapter; initialize() places the masses for the selected
 * mode and then re-seeds the solver; step() advances all masses by dt. The adapter packs x, y, vx,
 * vy and t into one state array, and getRate calls calF for each force component, storing the
 * forces in fx and fy for the force arrows. Button and combo-box handlers stop the simulation loop
 * around each action.
 */
package users.ntnu.fkh.keplerorbit_pkg;

import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

import org.colos.ejs.library.AbstractModel;
import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.external.ExternalApp;
import org.colos.ejs.library.external.ExternalAppsHandler;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEMultistepSolver;
import org.opensourcephysics.tools.ResourceLoader;
import org.opensourcephysics.tools.ToolForData;
import org.opensourcephysics.tools.ToolForDataFull;

public class keplerorbit extends AbstractModel {

// ---------------------------------------------------
// EJS Modeling Variables
// ---------------------------------------------------

          // -- Simulations --
  public keplerorbitSimulation _simulation = null;
  public keplerorbitView _view = null;
  public keplerorbit _model = this;

  // -- Variables --
  public double range  = 200;
  /**
   * The viewport spans range and is centred on the origin: with range 200 it runs from -100 to 100
   * on both axes.
   */
  public double xmin  = -range/2;
  public double xmax  = range/2;
  public double ymin  = -range/2;
  public double ymax  = range/2;
  public double t  = 0 ;
  public double dt  = 0.05;
  /**
   * Shape size scales with range: 200/120 is about 1.67, and the shape size methods draw at twice
   * that.
   */
  public double size  = range/120;
  public double size2  = size/2;
  public double stroke  = 2;
  public double pi  = Math.PI;
  public int psize  = 5;
  public int npt  = 500;
  public double vscale  = 0.3;
  public int n  = 12;
  /**
   * Reference orbit radius, half of xmax, which is 50 with the defaults.
   */
  public double a  = xmax*1/2;
  public double[] x;
  public double[] y;
  public double[] vx;
  public double[] vy;
  public double[] fx;
  public double[] fy;
  public double ratio  = 1;
  public double[] m;
  public double M  = 1000;
  /**
   * Semicolon-separated choices. _initialization1 matches smode against the second and third; any
   * other value, including the empty default, selects the first mode.
   */
  public String modes  = "same r, different v;different r, same v;different r, same L";
  public String smode  = "" ;
  /**
   * G is tied to the viewport, and v0 below is the circular-orbit speed at radius a: G=50, M=1000
   * and a=50 give v0 = sqrt(1000), about 31.6.
   */
  public double G  = xmax/2;
  public double v0  = Math.sqrt(G*M/a);
  public boolean showv  = true ;
  public boolean showf  = true ;
  private ExternalAppsHandler _external = new ExternalAppsHandler(keplerorbit.this);
  /**
   * Built in reset() after the arrays exist, because its constructor reads their lengths.
   */
  private _ODE_evolution1 _ODEi_evolution1;


  public int _getStepsPerDisplay() { return 1; }

  public static String _getEjsModel() { return "users/ntnu/fkh/keplerorbit.xml";}

  public static String _getModelDirectory() {  return "users/ntnu/fkh/";  }

  public static Set<String> _getEjsResources()   {  return new HashSet<String>(); }

  static {  ToolForData.setTool( new ToolForDataFull() );   } // Show data panel
  
  public String _externalInitCommand(String appName)   { return null; }

  public synchronized void _externalSetValues( boolean closing, ExternalApp gui) {}
   
  public synchronized void _externalGetValues( boolean sync, ExternalApp gui) {}

  /**
   * Parses launcher flags: -_lookAndFeel takes the following argument as its value, and the
   * decorate flags choose whether dialogs get window decorations.
   */
  public static void main(String[] _ejs_args) {
    String _ejs_lookAndFeel = null;
    boolean _ejs_decorateDialogs = true;
    if(_ejs_args!=null) {
      for(int i = 0; i<_ejs_args.length; i++) {
        if(_ejs_args[i].equals("-_lookAndFeel")) {
          ++i; _ejs_lookAndFeel = _ejs_args[i];
        } else if(_ejs_args[i].equals("-_decorateWindows")) {
          _ejs_decorateDialogs = true;
        } else if(_ejs_args[i].equals("-_doNotDecorateWindows")) {
          _ejs_decorateDialogs = false;
        }
      }
    }
    if(_ejs_lookAndFeel!=null) OSPRuntime.setLookAndFeel(_ejs_decorateDialogs,_ejs_lookAndFeel);
    ResourceLoader.addSearchPath("users/ntnu/fkh/");
    boolean _ejs_use_library = false;
    try {
      if(System.getProperty("osp_ejs")!=null) {
        Simulation.setPathToLibrary("D:/EJS_4.1/bin/config/");
        _ejs_use_library = true;
      }
    }
    catch(Exception exc) { _ejs_use_library = false; }
    // A missing or non-numeric screen property is ignored, and the default screen stays.
    try{ EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen"))); }
    catch(Exception exc) {/* assume no screen */}
    if(!_ejs_use_library) Simulation.setPathToLibrary("D:/EJS_4.1/bin/config/");
    new keplerorbit(_ejs_args);
  }

  public keplerorbit() { this(null,null,null,null,null,false); }

  public keplerorbit(String[] _ejs_args) { this(null,null,null,null,_ejs_args,true); }

  public keplerorbit(String _ejs_viewname, Frame _ejs_fr, URL _ejs_cbase, LauncherApplet _ejs_applet, String[] _ejs_args, boolean _ejs_is_main) {
    super();
    __theArguments = _ejs_args;
    __theApplet = _ejs_applet;
    NumberFormat _ejs_format = NumberFormat.getInstance();
    if(_ejs_format instanceof DecimalFormat) {
      DecimalFormatSymbols _ejs_symbols = ((DecimalFormat) _ejs_format).getDecimalFormatSymbols();
      _ejs_symbols.setDecimalSeparator('.');
      ((DecimalFormat) _ejs_format).setDecimalFormatSymbols(_ejs_symbols);
    }
    _simulation = new keplerorbitSimulation(_model,_ejs_viewname,_ejs_fr,_ejs_cbase,_ejs_is_main);
    _view = (keplerorbitView) _simulation.getView();
    _simulation.processArguments(_ejs_args);
  }

  public View getView() { return _view; }

  public Simulation getSimulation() { return _simulation; }

  /**
   * Re-seeds the integrator from the current arrays and t, so it must run after any direct edit of
   * positions or velocities.
   */
  public void _resetSolvers() {
    _ODEi_evolution1.resetSolver();
    _external.resetIC();
  }

/**
 * Adapter between the model arrays and the multistep solver. The state holds x, y, vx and vy (n
 * entries each) followed by t, so its length is 4n+1.
 */
private class _ODE_evolution1 implements ODE {

  private ODEMultistepSolver __solver = null;
  private double[] __state = null;
  private double[] _x;
  private double[] _y;
  private double[] _vx;
  private double[] _vy;

  _ODE_evolution1() {
    initArrays();
    resetSolver();
  }

  private void  initArrays() {
    __state = new double[1+x.length+y.length+vx.length+vy.length];
    _x = new double[x.length];
    _y = new double[y.length];
    _vx = new double[vx.length];
    _vy = new double[vy.length];
  }

  /**
   * Compares lengths only, so arrays replaced by ones of equal length keep the existing buffers.
   */
  private boolean  arraysChanged() {
    if(x.length!=_x.length) return true;
    if(y.length!=_y.length) return true;
    if(vx.length!=_vx.length) return true;
    if(vy.length!=_vy.length) return true;
    return false;
  }

  void resetSolver() {
    if(arraysChanged()) initArrays();
    int index = 0;
    System.arraycopy(x,0,__state,index,x.length); index += x.length;
    System.arraycopy(y,0,__state,index,y.length); index += y.length;
    System.arraycopy(vx,0,__state,index,vx.length); index += vx.length;
    System.arraycopy(vy,0,__state,index,vy.length); index += vy.length;
    __state[index++] = t;
    // A new solver is built on every reset, so no step history from the earlier run carries over.
    __solver = new ODEMultistepSolver(this);
    __solver.initialize(dt);
  }

  void step() {
    if(arraysChanged()) resetSolver();
    if(1e-005!=__solver.getTolerance()) __solver.setTolerance(1e-005);
    if(dt!=__solver.getStepSize()) __solver.setStepSize(dt);
    // The model arrays are copied into the state before every step, so positions dragged while
    // paused take effect on the next step.
    int index = 0;
    System.arraycopy(x,0,__state,index,x.length); index += x.length;
    System.arraycopy(y,0,__state,index,y.length); index += y.length;
    System.arraycopy(vx,0,__state,index,vx.length); index += vx.length;
    System.arraycopy(vy,0,__state,index,vy.length); index += vy.length;
    __state[index++] = t;
    __solver.step();
    // Copies the advanced state back so the view sees the new values; t advances through its rate
    // of 1.
    index = 0;
    System.arraycopy(__state,index,x,0,x.length); index += x.length;
    System.arraycopy(__state,index,y,0,y.length); index += y.length;
    System.arraycopy(__state,index,vx,0,vx.length); index += vx.length;
    System.arraycopy(__state,index,vy,0,vy.length); index += vy.length;
    t = __state[index++];
  }

  public double[] getState() { return __state; }

  /**
   * Unpacks each trial state into private scratch arrays rather than the model arrays, because the
   * solver also evaluates intermediate states. The rates are the velocities, then force over mass,
   * then 1 for t.
   */
  public void getRate(double[] _state, double[] _rate) {
    int curState = 0, curRate = 0;
    System.arraycopy(_state,curState,_x,0,_x.length);
    curState += _x.length;
    System.arraycopy(_state,curState,_y,0,_y.length);
    curState += _y.length;
    System.arraycopy(_state,curState,_vx,0,_vx.length);
    curState += _vx.length;
    System.arraycopy(_state,curState,_vy,0,_vy.length);
    curState += _vy.length;
    for(int _i = 0, _n = _x.length; _i<_n; ++_i) {
      _rate[curRate++] = _vx[_i];
    }
    for(int _i = 0, _n = _y.length; _i<_n; ++_i) {
      _rate[curRate++] = _vy[_i];
    }
    for(int _i = 0, _n = _vx.length; _i<_n; ++_i) {
      // The forces are also stored in fx and fy for the arrows, so after a step they hold the
      // solver's last evaluation.
      _rate[curRate++] = (fx[_i] = calF(_x[_i],_y[_i]))/m[_i];
    }
    for(int _i = 0, _n = _vy.length; _i<_n; ++_i) {
      // The y component reuses calF with its arguments swapped, since -G*M*y/r^3 has the same form
      // with x and y exchanged.
      _rate[curRate++] = (fy[_i] = calF(_y[_i],_x[_i]))/m[_i];
    }
    _rate[curRate++] = 1;
  }

}

/**
 * Returns the central-gravity component along xp, -G*M*xp/r^3. With xp=50 and yp=0 it gives
 * -2500000/125000 = -20, which equals v0 squared over a, so the default circular orbit balances.
 * r2 and r3 are scratch fields.
 */
public double  calF(double xp,double yp) { 
  r2 = xp*xp+yp*yp;
  r3 = r2*Math.sqrt(r2);
  return -G*xp*M/r3 ;
}

public synchronized void reset() { 
  range  = 200;
  xmin  = -range/2;
  xmax  = range/2;
  ymin  = -range/2;
  ymax  = range/2;
  t  = 0 ;
  dt  = 0.05;
  size  = range/120;
  size2  = size/2;
  stroke  = 2;
  pi  = Math.PI;
  psize  = 5;
  npt  = 500;
  vscale  = 0.3;
  n  = 12;
  a  = xmax*1/2;
  // Every mass starts at (a, 0) at rest; initialize() then assigns positions and speeds for the
  // mode.
  x = new double[n];
  for(int k0 = 0; k0<n; k0++) x[k0] = a;
  y = new double[n];
  for(int k0 = 0; k0<n; k0++) y[k0] = 0;
  vx = new double[n];
  for(int k0 = 0; k0<n; k0++) vx[k0] = 0;
  vy = new double[n];
  for(int k0 = 0; k0<n; k0++) vy[k0] = 0;
  fx = new double[n];
  fy = new double[n];
  ratio  = 1;
  m = new double[n];
  for(int k0 = 0; k0<n; k0++) m[k0] = 1;
  M  = 1000;
  modes  = "same r, different v;different r, same v;different r, same L";
  smode  = "" ;
  G  = xmax/2;
  v0  = Math.sqrt(G*M/a);
  showv  = true ;
  showf  = true ;
  // Must come last, because the adapter sizes its buffers from the arrays created above.
  _ODEi_evolution1 = new _ODE_evolution1();
}

/**
 * Rounds to two decimals, half away from zero: 1.237 gives 123.7+0.5, truncated to 124, so 1.24;
 * -1.236 gives -124.1, truncated to -124, so -1.24.
 */
public double dvalue(double v) {
  if(v>0) dv = 0.5;
  else if(v<0) dv = -0.5;
  else dv = 0;
  return (int) (v*100+dv)/100.0;
}

/**
 * Scratch for the rounding offset in dvalue.
 */
double dv;

/**
 * For i from 0 to n-1, ratio is 0.7+0.05i; with n=12 it spans 0.7 to 1.25.
 */
public void _initialization1() { 
  v0 = Math.sqrt(G*M/a);
  for(int i = 0; i<n; i++) {
    y[i] = 0;
    vx[i] = 0;
    ratio  = 0.7+i*0.05;
    if(smode.equals("different r, same v")) {
      vy[i] = v0;
      x[i] = ratio*a;
    } else if(smode.equals("different r, same L")) {
      // Keeping x*vy equal to a*v0 gives every mass the same angular momentum per unit mass.
      vy[i] = (v0/ratio);
      x[i] = ratio*a;
    } else {
      x[i] = a;
      // Each mass starts from radius a at ratio times the circular speed. Ratio 1 (i=6) gives the
      // circular orbit, smaller ratios fall inward and larger ones swing outward.
      vy[i] = (ratio*v0);
    }
  }
  // Clears the drawn trails so paths from the earlier mode do not mix with the new ones.
  _view.traceSet.clear();
}

/**
 * Placement must come before _resetSolvers, which copies the arrays into the solver state.
 */
public synchronized void initialize() { 
  _initialization1();
  _resetSolvers();
}

/**
 * Scratch values written by calF.
 */
double r2;

double r3;

public synchronized void step() { 
  _ODEi_evolution1.step();
}

public synchronized void update() { 
}

public void _freeMemory() {
  x = null;
  y = null;
  vx = null;
  vy = null;
  fx = null;
  fy = null;
  m = null;
  _ODEi_evolution1 = null;
  System.gc();
}

/**
 * Shape dragging and arrow resizing are enabled only while the simulation is paused.
 */
public boolean _method_for_shapeSet_enabledPosition() { 
  return _isPaused();
}

public boolean _method_for_arrowSet_enabledSize() { 
  return _isPaused();
}

public double _method_for_shape_sizeX() { 
  return size*2;
}

public double _method_for_shape_sizeY() { 
  return size*2;
}

/**
 * Each handler stops the loop around its action so a step cannot run while the model is being
 * reset or re-initialized.
 */
public void _method_for_resetButton_action() { 
  _simulation.disableLoop();
  _reset();
  _simulation.enableLoop();
}

public void _method_for_init_action() { 
  _simulation.disableLoop();
  _initialize();
  _simulation.enableLoop();
}

public void _method_for_playPauseButton_actionOn() { 
  _simulation.disableLoop();
  _play();
  _simulation.enableLoop();
}

public void _method_for_playPauseButton_actionOff() { 
  _simulation.disableLoop();
  _pause();
  _simulation.enableLoop();
}

/**
 * Changing the mode re-runs initialize, so the masses are placed for the new smode.
 */
public void _method_for_comboBox_action() { 
  _simulation.disableLoop();
  _initialize();
  _simulation.enableLoop();
}

}
