/*
 * Connects the Kepler orbit model's public fields to an EJS control tree of Swing widgets and 2D
 * drawing elements. The constructor registers the simulation and model as named targets and resets
 * the model. It then builds every widget on the Swing event thread, and only afterwards registers
 * one listener per model variable. Data moves two ways: read(String) copies one named control
 * variable into the matching model field, and propagateValues pushes every model field back into
 * the control. Widgets and drawing sets are bound to those variables by name in createControl, and
 * reset re-applies their fixed properties.
 */
package users.ntnu.fkh.keplerorbit_pkg;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.displayejs.ControlTraceSet;
import org.colos.ejs.library.control.drawing2d.ControlArrowSet2D;
import org.colos.ejs.library.control.drawing2d.ControlShape2D;
import org.colos.ejs.library.control.drawing2d.ControlShapeSet2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlComboBox;
import org.colos.ejs.library.control.swing.ControlDrawingPanel;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.opensourcephysics.displayejs.TraceSet;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.drawing2d.ElementShape;
import org.opensourcephysics.drawing2d.Set;

/**
* This class is the view for a simulation
*/
class keplerorbitView extends EjsControl implements View {
    /**
     * Kept for its play and pause state in propagateValues and for translateString, which supplies
     * every localisable title, text and image path.
     */
    private keplerorbitSimulation _simulation = null;
    /**
     * Cast from simulation.getModel(); read writes straight into this object's public fields and
     * propagateValues reads them back.
     */
    private keplerorbit _model = null;

    // Declaración de objetos derivados del modelo gráfico

    public Component drawingFrame;
    /**
     * These public widget references are null until createControl has run, and each is assigned
     * the object behind the control element of the same name.
     */
    public DrawingPanel2D drawingPanel;
    public TraceSet traceSet;
    public Set arrowSet2;
    public Set shapeSet;
    public Set arrowSet;
    public ElementShape shape;
    public JPanel panel;
    public JPanel buttonsPanel;
    public JButton resetButton;
    public JButton init;
    public JButton playPauseButton;
    
    public JPanel panel2;
      public JComboBox comboBox;
      public JCheckBox checkBox;
      public JCheckBox checkBox2;
	
	
	/**
	 * Construction order matters: targets and model state come first, then the widgets, and only
	 * then the listeners, so no listener exists while the controls are being built.
	 */
	public keplerorbitView(keplerorbitSimulation simulation,String name,Frame frame) {
    super(simulation,name,frame);
    _simulation = simulation;
    // A simulation whose model is not a keplerorbit fails here with a ClassCastException before
    // any control is built.
    _model = (keplerorbit) simulation.getModel();
    // Registering "_simulation" and "_model" as targets is what lets action strings such as
    // "_model._method_for_init_action()" in createControl name these objects.
    addTarget("_simulation",_simulation);
    addTarget("_model",_model);
    // The model is reset before initialize and the first update, so the values pushed into the
    // control start from the model's reset state.
    _model.reset(); 
    
    initialize();
    // Turned off during construction and turned back on only after the widgets exist and the
    // second update has run.
    setUpdateSimulation(false);

    // When the jnlp.codebase property is absent, getProperty returns null and building the URL
    // throws. The empty catch then swallows it, so the user codebase is simply not set.
    try {
                setUserCodebase(new URL(System.getProperty("jnlp.codebase")));
    } catch (Exception any) {}
    // Pushes model values into the control variables before any widget exists, so widgets bound to
    // them read current values when created.
    update();
    // The control is created in the event dispatching thread
    if (SwingUtilities.isEventDispatchThread()) createControl();
        else try {              
            // invokeAndWait blocks until createControl finishes, so the lines after it see the
            // widget fields assigned. If createControl throws, the trace is printed, construction
            // goes on, and some fields may stay null.
            SwingUtilities.invokeAndWait( new Runnable() {
                public void run() { createControl(); }
            });
        } catch (InvocationTargetException ite) { ite.printStackTrace(); }
                catch (InterruptedException ie) { ie.printStackTrace(); }
    // Called only after the widgets exist, then a second update pushes the model state into the
    // freshly built elements.
    addElementsMenuEntries();
    update();
    setUpdateSimulation(true);

        
		// Listeners (sintaxis: observed var , listensToAction)

     
    addListener("range","apply(\"range\")");
    // Each listener pairs a control variable name with an action string that applies that same
    // name. The names match the branches in read(String) one for one.
    addListener("xmin","apply(\"xmin\")");
    addListener("xmax","apply(\"xmax\")");
    addListener("ymin","apply(\"ymin\")");
    addListener("ymax","apply(\"ymax\")");

    // The time-step and display-tuning variables, including the two int-valued ones psize and npt.
    addListener("t","apply(\"t\")");
    addListener("dt","apply(\"dt\")");
    addListener("size","apply(\"size\")");
    addListener("size2","apply(\"size2\")");
    addListener("stroke","apply(\"stroke\")");
    addListener("pi","apply(\"pi\")");
    addListener("psize","apply(\"psize\")");
    addListener("npt","apply(\"npt\")");
    addListener("vscale","apply(\"vscale\")");

    // The per-body arrays x, y, vx, vy, fx, fy and m are listened to by name like the scalars;
    // read copies them element by element.
    addListener("n","apply(\"n\")");
    addListener("a","apply(\"a\")");
    addListener("x","apply(\"x\")");
    addListener("y","apply(\"y\")");
    addListener("vx","apply(\"vx\")");
    addListener("vy","apply(\"vy\")");
    addListener("fx","apply(\"fx\")");
    addListener("fy","apply(\"fy\")");
    addListener("ratio","apply(\"ratio\")");
    addListener("m","apply(\"m\")");
    addListener("M","apply(\"M\")");
    addListener("modes","apply(\"modes\")");
    addListener("smode","apply(\"smode\")");
    addListener("G","apply(\"G\")");
    addListener("v0","apply(\"v0\")");
    addListener("showv","apply(\"showv\")");
    addListener("showf","apply(\"showf\")");
    
  }
  
  /**
   * Left empty because all copying is done per variable in read(String).
   */
  public void read() {}

  /**
   * Uses a chain of independent ifs, not else-if, so every comparison runs on each call. At most
   * one branch matches, and a name with no branch changes nothing in the model.
   */
  public void read(String _name) {
    if ("range".equals(_name)) _model.range = getDouble("range");
    if ("xmin".equals(_name)) _model.xmin = getDouble("xmin");
    if ("xmax".equals(_name)) _model.xmax = getDouble("xmax");
    if ("ymin".equals(_name)) _model.ymin = getDouble("ymin");
    if ("ymax".equals(_name)) _model.ymax = getDouble("ymax");

    if ("t".equals(_name)) _model.t = getDouble("t");
    if ("dt".equals(_name)) _model.dt = getDouble("dt");
    if ("size".equals(_name)) _model.size = getDouble("size");
    if ("size2".equals(_name)) _model.size2 = getDouble("size2");
    if ("stroke".equals(_name)) _model.stroke = getDouble("stroke");
    if ("pi".equals(_name)) _model.pi = getDouble("pi");
    // psize and npt are read with getInt, unlike the surrounding doubles; npt also caps the points
    // kept per trace in traceSet.
    if ("psize".equals(_name)) _model.psize = getInt("psize");
    if ("npt".equals(_name)) _model.npt = getInt("npt");
    if ("vscale".equals(_name)) _model.vscale = getDouble("vscale");

    if ("n".equals(_name)) _model.n = getInt("n");
    if ("a".equals(_name)) _model.a = getDouble("a"); 

    if ("x".equals(_name)) {
        
      // Copies into the model's existing array rather than replacing it, up to the shorter of the
      // two lengths. For example, a 5-element control array into a 3-element model x copies 3
      // values. A 2-element one copies x[0] and x[1] and leaves x[2] as it was.
      double[] r = (double[]) getValue("x").getObject();
      int n = r.length;
      if(n>_model.x.length) n = _model.x.length;
      for(int i=0;i<n;i++) _model.x[i]=r[i];
    }
    
    if ("y".equals(_name)) {
      // Same capped element-by-element copy as for x; a control value that is not a double[] fails
      // at this cast.
      double[] r = (double[]) getValue("y").getObject();
      int n = r.length;
      if(n>_model.y.length) n = _model.y.length;
      for(int i=0;i<n;i++) _model.y[i]=r[i];
    }
    if ("vx".equals(_name)) {
        
      // Velocity components, which set the sizeX of the red arrowSet.
      double[] r = (double[]) getValue("vx").getObject();
      int n = r.length;
      if(n>_model.vx.length) n = _model.vx.length;
      for(int i=0;i<n;i++) _model.vx[i]=r[i];
    }
    if ("vy".equals(_name)) {
      double[] r = (double[]) getValue("vy").getObject();
      int n = r.length;
      if(n>_model.vy.length) n = _model.vy.length;
      for(int i=0;i<n;i++) _model.vy[i]=r[i];
    }
    if ("fx".equals(_name)) {
        
      // Force components, which set the sizeX of the blue arrowSet2.
      double[] r = (double[]) getValue("fx").getObject();
      int n = r.length;
      if(n>_model.fx.length) n = _model.fx.length;
      for(int i=0;i<n;i++) _model.fx[i]=r[i]; 
    }
    if ("fy".equals(_name)) {
      double[] r = (double[]) getValue("fy").getObject();
      int n = r.length;
      if(n>_model.fy.length) n = _model.fy.length;
      for(int i=0;i<n;i++) _model.fy[i]=r[i];
    }
    
    if ("ratio".equals(_name)) _model.ratio = getDouble("ratio"); 

    if ("m".equals(_name)) {
        
      // Masses are copied the same capped way, but no drawing element in createControl binds m.
      double[] r = (double[]) getValue("m").getObject();
      int n = r.length;
      if(n>_model.m.length) n = _model.m.length;
      for(int i=0;i<n;i++) _model.m[i]=r[i]; 
    }
    if ("M".equals(_name)) _model.M = getDouble("M");
    // modes supplies the combo box option list and smode holds its selected entry, both read as
    // strings.
    if ("modes".equals(_name)) _model.modes = getString("modes");
    if ("smode".equals(_name)) _model.smode = getString("smode");
    if ("G".equals(_name)) _model.G = getDouble("G");
    if ("v0".equals(_name)) _model.v0 = getDouble("v0");
    
    // These booleans are the visible properties of the velocity and force arrow sets and are
    // driven by the two check boxes.
    if ("showv".equals(_name)) _model.showv = getBoolean("showv");
    if ("showf".equals(_name)) _model.showf = getBoolean("showf");
}
	
  /**
   * Pushes every model field into the control, plus _isPlaying and _isPaused from the simulation.
   * Those two have no model field and no listener, and they drive the trace set and the play/pause
   * button.
   */
  public void propagateValues() {
    // _isPlaying switches the trace set's active and connected properties, so trails grow and join
    // only while the simulation runs.
    setValue("_isPlaying",_simulation.isPlaying());
    setValue("_isPaused",_simulation.isPaused());
    setValue("range",_model.range);
    setValue("xmin",_model.xmin);
    setValue("xmax",_model.xmax);
    setValue("ymin",_model.ymin);
    setValue("ymax",_model.ymax);
    setValue("t",_model.t);
    setValue("dt",_model.dt);
    setValue("size",_model.size);
    setValue("size2",_model.size2);
    setValue("stroke",_model.stroke);
    setValue("pi",_model.pi);
    setValue("psize",_model.psize);
    setValue("npt",_model.npt);
    setValue("vscale",_model.vscale);
    setValue("n",_model.n);
    setValue("a",_model.a);
    // The model arrays are handed over whole; read later copies changes back element by element.
    setValue("x",_model.x);
    setValue("y",_model.y);
    setValue("vx",_model.vx);
    setValue("vy",_model.vy);
    setValue("fx",_model.fx);
    setValue("fy",_model.fy);
    setValue("ratio",_model.ratio);
    setValue("m",_model.m);
    setValue("M",_model.M);
    setValue("modes",_model.modes);
    setValue("smode",_model.smode);
    setValue("G",_model.G);
    setValue("v0",_model.v0);
    setValue("showv",_model.showv);
    setValue("showf",_model.showf);
    
  }
	
  /**
   * Each element is added under a name, and each "parent" property names an element added earlier
   * in this method, so the order of these blocks follows the containment tree. Unquoted property
   * values such as "xmin" or "n" name control variables. Quoted ones are literal strings, and
   * "_model._method_for_..." values name model methods.
   */
  private void createControl() {
        // A hidden 100 by 100 frame with waitForReset set; nothing else in this method names it as
        // a parent.
        addElement(new ControlFrame(),"_TOP_SECRET_")
         .setProperty("waitForReset","true")
         .setProperty("visible","false")
         .setProperty("background","green")
         .setProperty("size","100,100");
        // Closing this frame runs _model._onExit() and, with exit set, ends the program; its size
        // comes from translation with a default of 694 by 668.
        drawingFrame = (java.awt.Component) addElement(new ControlFrame(),"drawingFrame")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("exit","true")
         .setProperty("onExit","_model._onExit()")
         .setProperty("waitForReset","true")
         .setProperty("title",_simulation.translateString("View.drawingFrame.title","\"Frame\""))
         .setProperty("layout","border")
         .setProperty("visible","true")
         .setProperty("size",_simulation.translateString("View.drawingFrame.size","\"694,668\""))
         .getObject();
        // Autoscaling is off, so the visible region always comes from the xmin, xmax, ymin and
        // ymax variables, and square keeps the x and y scales equal.
        drawingPanel = (org.opensourcephysics.drawing2d.DrawingPanel2D) addElement(new ControlDrawingPanel(),"drawingPanel")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("position","center")
         .setProperty("parent","drawingFrame")
         .setProperty("autoscaleX","false")
         .setProperty("autoscaleY","false")
         .setProperty("minimumX","xmin")
         .setProperty("maximumX","xmax")
         .setProperty("minimumY","ymin")
         .setProperty("maximumY","ymax")
         .setProperty("square","true")
         .getObject();
        // Draws n trails from the x and y arrays, keeping at most npt points each. norepeat avoids
        // adding a point identical to the previous one.
        traceSet = (org.opensourcephysics.displayejs.TraceSet) addElement(new ControlTraceSet(),"traceSet")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","drawingPanel")
         .setProperty("elementnumber","n")
         .setProperty("x","x")
         .setProperty("y","y")
         .setProperty("maxpoints","npt")
         .setProperty("active","_isPlaying")
         .setProperty("norepeat","true")
         .setProperty("connected","_isPlaying")
         .getObject();
        // One blue arrow per body, starting at (x[i], y[i]) with components fx[i] and fy[i], both
        // scaled by vscale and shown only when showf is true.
        arrowSet2 = (org.opensourcephysics.drawing2d.Set) addElement(new ControlArrowSet2D(),"arrowSet2")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","drawingPanel")
         .setProperty("numberOfElements","n")
         .setProperty("x","x")
         .setProperty("y","y")
         .setProperty("sizeX","fx")
         .setProperty("sizeY","fy")
         .setProperty("scalex","vscale")
         .setProperty("scaley","vscale")
         .setProperty("visible","showf")
         .setProperty("lineColor","BLUE")
         .setProperty("fillColor","BLUE")
         .getObject();
        // Draws n markers of width and height size at the body positions; whether they can be
        // dragged comes from a model method.
        shapeSet = (org.opensourcephysics.drawing2d.Set) addElement(new ControlShapeSet2D(),"shapeSet")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","drawingPanel")
         .setProperty("numberOfElements","n")
         .setProperty("x","x")
         .setProperty("y","y")
         .setProperty("sizeX","size")
         .setProperty("sizeY","size")
         .setProperty("enabledPosition","%_model._method_for_shapeSet_enabledPosition()%")
         .getObject();
        // Red velocity arrows built the same way as the force arrows but from vx and vy, shown
        // when showv is true. Whether their size is editable comes from a model method.
        arrowSet = (org.opensourcephysics.drawing2d.Set) addElement(new ControlArrowSet2D(),"arrowSet")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","drawingPanel")
         .setProperty("numberOfElements","n")
         .setProperty("x","x")
         .setProperty("y","y")
         .setProperty("sizeX","vx")
         .setProperty("sizeY","vy")
         .setProperty("scalex","vscale")
         .setProperty("scaley","vscale")
         .setProperty("visible","showv")
         .setProperty("enabledSize","%_model._method_for_arrowSet_enabledSize()%")
         .setProperty("lineColor","RED")
         .setProperty("fillColor","RED")
         .getObject();
        // A single black shape fixed at the origin, with width and height computed by two model
        // methods.
        shape = (org.opensourcephysics.drawing2d.ElementShape) addElement(new ControlShape2D(),"shape")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","drawingPanel")
         .setProperty("x","0")
         .setProperty("y","0")
         .setProperty("sizeX","%_model._method_for_shape_sizeX()%")
         .setProperty("sizeY","%_model._method_for_shape_sizeY()%")
         .setProperty("lineColor","BLACK")
         .setProperty("fillColor","BLACK")
         .getObject();
        // The control strip sits south of the drawing, with the buttons to its east and the combo
        // box and check boxes in its center.
        panel = (javax.swing.JPanel) addElement(new ControlPanel(),"panel")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("position","south")
         .setProperty("parent","drawingFrame")
         .setProperty("layout","border")
         .getObject();
        buttonsPanel = (javax.swing.JPanel) addElement(new ControlPanel(),"buttonsPanel")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("position","east")
         .setProperty("parent","panel")
         .setProperty("layout","FLOW:center,0,0")
         .setProperty("borderType","LOWERED_ETCHED")
         .getObject();
        // Each button action calls a model method, and every element also runs
        // updateAfterModelAction() as a second action.
        resetButton = (javax.swing.JButton) addElement(new ControlButton(),"resetButton")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","buttonsPanel")
         .setProperty("image",_simulation.translateString("View.resetButton.image","/org/opensourcephysics/resources/controls/images/reset.gif"))
         .setProperty("action","_model._method_for_resetButton_action()")
         .getObject();
        init = (javax.swing.JButton) addElement(new ControlButton(),"init")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","buttonsPanel")
         .setProperty("text",_simulation.translateString("View.init.text","\"init\""))
         .setProperty("action","_model._method_for_init_action()")
         .getObject();
        // Bound to _isPaused, so the button shows the play image while paused and the pause image
        // while running, calling the matching model method.
        playPauseButton = (javax.swing.JButton) addElement(new ControlTwoStateButton(),"playPauseButton")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","buttonsPanel")
         .setProperty("variable","_isPaused")
         .setProperty("imageOn",_simulation.translateString("View.playPauseButton.imageOn","/org/opensourcephysics/resources/controls/images/play.gif"))
         .setProperty("actionOn","_model._method_for_playPauseButton_actionOn()")
         .setProperty("imageOff",_simulation.translateString("View.playPauseButton.imageOff","/org/opensourcephysics/resources/controls/images/pause.gif"))
         .setProperty("actionOff","_model._method_for_playPauseButton_actionOff()")
         .getObject();
        panel2 = (javax.swing.JPanel) addElement(new ControlPanel(),"panel2")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("position","center")
         .setProperty("parent","panel")
         .setProperty("layout","HBOX")
         .getObject();
      // Options come from the modes variable and the selection is stored in smode. The initial
      // value is a translated string, so it must match one of the modes entries.
      comboBox = (JComboBox) addElement(new ControlComboBox(),"comboBox")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","panel2")
         .setProperty("options",_simulation.translateString("View.comboBox.options","%modes%"))
         .setProperty("variable","smode")
         .setProperty("value",_simulation.translateString("View.comboBox.value","\"different r, same v\""))
         .setProperty("action","_model._method_for_comboBox_action()")
         .getObject();
      // Toggles showv and so shows or hides the red velocity arrows; checkBox2 does the same for
      // showf and the blue force arrows.
      checkBox = (JCheckBox) addElement(new ControlCheckBox(),"checkBox")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","panel2")
         .setProperty("variable","showv")
         .setProperty("text",_simulation.translateString("View.checkBox.text","\"show v\""))
         .getObject();
      checkBox2 = (JCheckBox) addElement(new ControlCheckBox(),"checkBox2")
         .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
         .setProperty("parent","panel2")
         .setProperty("variable","showf")
         .setProperty("text",_simulation.translateString("View.checkBox2.text","\"show F\""))
         .getObject();
  }
  
  /**
   * Re-applies only the fixed, non-variable properties of each element, then defers to the
   * superclass reset. The getElement calls with nothing chained after them only look up the
   * element and set nothing.
   */
  public void reset() {
        getElement("drawingFrame")
            .setProperty("title",_simulation.translateString("View.drawingFrame.title","\"Frame\""))
            .setProperty("visible","true");
        getElement("drawingPanel")
            .setProperty("autoscaleX","false")
            .setProperty("autoscaleY","false")
            .setProperty("square","true");
        getElement("traceSet")
            .setProperty("norepeat","true");
        getElement("arrowSet2")
            .setProperty("lineColor","BLUE")
            .setProperty("fillColor","BLUE");
        getElement("shapeSet");
        getElement("arrowSet")
            .setProperty("lineColor","RED")
            .setProperty("fillColor","RED");
        getElement("shape")
            .setProperty("x","0")
            .setProperty("y","0")
            .setProperty("lineColor","BLACK")
            .setProperty("fillColor","BLACK");
        getElement("panel");
        getElement("buttonsPanel")
            .setProperty("borderType","LOWERED_ETCHED");
        getElement("resetButton")
            .setProperty("image",_simulation.translateString("View.resetButton.image","/org/opensourcephysics/resources/controls/images/reset.gif"));
        getElement("init")
            .setProperty("text",_simulation.translateString("View.init.text","\"init\""));
        getElement("playPauseButton")
            .setProperty("imageOn",_simulation.translateString("View.playPauseButton.imageOn","/org/opensourcephysics/resources/controls/images/play.gif"))
            .setProperty("imageOff",_simulation.translateString("View.playPauseButton.imageOff","/org/opensourcephysics/resources/controls/images/pause.gif"));
        getElement("panel2");
        getElement("comboBox")
            .setProperty("value",_simulation.translateString("View.comboBox.value","\"different r, same v\""));
        getElement("checkBox")
            .setProperty("text",_simulation.translateString("View.checkBox.text","\"show v\""));	
        getElement("checkBox2")
            .setProperty("text",_simulation.translateString("View.checkBox2.text","\"show F\""));
    super.reset();
  }
  
}
