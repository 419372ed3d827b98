/*
 * Builds the Swing window for the mirrorfield simulation and binds it to the model. The window
 * holds a 3D drawing panel with two open polygons (coila, coilb), a particle with a velocity arrow
 * and trace, and a vector field, plus sliders and buttons around the panel. The constructor resets
 * the model, builds every element on the event dispatch thread through createControl, and
 * registers one listener per linked variable name. Values move in two directions through the same
 * name strings: propagateValues pushes each _model field, plus the simulation's playing and paused
 * flags, into the view, and read(String) copies one named view value back into the matching _model
 * field. Element properties such as variable, x or enabled refer to those same names, so a renamed
 * model field must be renamed in each of these places.
 */
package users.ntnu.fkh.mirrorfield_pkg;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.displayejs.ControlArrow;
import org.colos.ejs.library.control.displayejs.ControlDrawingPanel3D;
import org.colos.ejs.library.control.displayejs.ControlParticle;
import org.colos.ejs.library.control.displayejs.ControlPoligon;
import org.colos.ejs.library.control.displayejs.ControlTrace;
import org.colos.ejs.library.control.displayejs.ControlVectorField3D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlSlider;
import org.opensourcephysics.displayejs.DrawingPanel3D;
import org.opensourcephysics.displayejs.InteractiveArrow;
import org.opensourcephysics.displayejs.InteractiveParticle;
import org.opensourcephysics.displayejs.InteractivePoligon;
import org.opensourcephysics.displayejs.InteractiveTrace;
import org.opensourcephysics.displayejs.VectorField3D;

/**
 * One instance is tied to one simulation and its model for its whole life; the elements are
 * reached either through the public fields below or by name through getElement.
 */
class mirrorfieldView extends EjsControl implements View {

  /**
   * Set once in the constructor; its isPlaying and isPaused results are pushed to the view, and
   * its translateString supplies titles and formats from a key with a default.
   */
  private mirrorfieldSimulation _simulation;
  /**
   * The same object the simulation returns from getModel, cast to mirrorfield; read and
   * propagateValues access its public fields directly.
   */
  private mirrorfield _model;

// ------------------------------
// View elements declaration
// ------------------------------

  public Component Frame;
  /**
   * These fields, with Frame above, hold the objects createControl gets back from getObject; they
   * stay null until createControl has run.
   */
  public JPanel Panel;
  public JSlider SliderR;
  public JSlider SliderZ;
  public JPanel Panel3;
  public JButton reset;
  public JButton initialize;
  public JCheckBox CheckBoxshowbf;
  public JButton playpause;
  public DrawingPanel3D DrawingPanel3D;
  public InteractivePoligon coila;
  public InteractivePoligon coilb;
  public InteractiveParticle Particle;
  public InteractiveArrow ArrowV;
  public InteractiveTrace Trace;
  public VectorField3D VectorField;
  public JPanel Panel2;
  public JSlider Sliderx;
  public JSlider Slidery;
  public JSlider Sliderz;
  public JSlider Slidervx;
  public JSlider Slidervy;
  public JSlider Slidervz;

// ------------------------------
// Constructor
// ------------------------------

  public mirrorfieldView(mirrorfieldSimulation simulation, String name, Frame frame) {
    super(simulation, name, frame);
    _simulation = simulation;
    // Throws ClassCastException if the simulation's model is not a mirrorfield, and every later
    // step relies on _model.
    _model = (mirrorfield) simulation.getModel();
    // Registering the two objects under these names lets the action strings in createControl, such
    // as _model._onExit() or _model._method_for_reset_action(), refer to them.
    addTarget("_simulation", _simulation);
    addTarget("_model", _model);

    // It runs before the first update, so the values that update pushes to the view come from the
    // reset model.
    _model.reset(); // Sets all the parameters,  including my own
    initialize();
    setUpdateSimulation(false); // To avoid updating simulation after each "set"

  // Standard stuff for a web startable application in which the codebase is lost 
    try {
      // System.getProperty returns null when jnlp.codebase is not set; new URL(null) then throws
      // MalformedURLException, which the empty catch absorbs, so the codebase is left unchanged.
      setUserCodebase(new URL(System.getProperty("jnlp.codebase"))); // needed for web startable
    } catch(Exception err) {}

    update(); /* Now we update to make sure the view is initially synchronized */

  // To guarantee that the UI is created in the event dispatch thread
    if (SwingUtilities.isEventDispatchThread()) 
      createControl();
    else {    
      // invokeAndWait blocks this thread until createControl has finished on the event dispatch
      // thread, so the elements exist before the second update; both checked exceptions it can
      // throw are caught and construction goes on.
      try {
        SwingUtilities.invokeAndWait ( new Runnable () {
          public void run() { createControl(); }
        });
      } catch (InvocationTargetException exc) {
      } catch (InterruptedException exc) {}
    }

    // Comes after createControl on either branch above, so every element has been added by then.
    addElementsMenuEntries();

    update();   // Now we update again to make sure the drawing is initially synchronized
    setUpdateSimulation(true); // so that the drawing updates a each step when there is a simulation
  // creates all the listeners
    addListener("range","apply(\"range\")"); //range
    // Listeners start at range on the line above and run through l_showbf: 43 names, each with the
    // action string apply("name"). They match the names in read(String) and propagateValues one
    // for one, so a new model variable needs a line in each of the three lists.
    addListener("xmin","apply(\"xmin\")"); //xmin
    addListener("xmax","apply(\"xmax\")"); //xmax
    addListener("ymin","apply(\"ymin\")"); //ymin
    addListener("ymax","apply(\"ymax\")"); //ymax
    addListener("zmin","apply(\"zmin\")"); //zmin
    addListener("zmax","apply(\"zmax\")"); //zmax
    addListener("t","apply(\"t\")"); //t
    addListener("dt","apply(\"dt\")"); //dt
    addListener("size","apply(\"size\")"); //size
    addListener("stroke","apply(\"stroke\")"); //stroke
    addListener("npt","apply(\"npt\")"); //npt
    addListener("min","apply(\"min\")"); //min
    addListener("max","apply(\"max\")"); //max
    addListener("x","apply(\"x\")"); //x
    addListener("y","apply(\"y\")"); //y
    addListener("z","apply(\"z\")"); //z
    addListener("vx","apply(\"vx\")"); //vx
    addListener("vy","apply(\"vy\")"); //vy
    addListener("vz","apply(\"vz\")"); //vz
    addListener("q","apply(\"q\")"); //q
    addListener("m","apply(\"m\")"); //m
    addListener("bx","apply(\"bx\")"); //bx
    addListener("by","apply(\"by\")"); //by
    addListener("bz","apply(\"bz\")"); //bz
    addListener("qm","apply(\"qm\")"); //qm
    addListener("n","apply(\"n\")"); //n
    addListener("PX","apply(\"PX\")"); //PX
    addListener("PZ","apply(\"PZ\")"); //PZ
    addListener("Y1","apply(\"Y1\")"); //Y1
    addListener("Y2","apply(\"Y2\")"); //Y2
    addListener("R","apply(\"R\")"); //R
    addListener("bcst","apply(\"bcst\")"); //bcst
    addListener("nb","apply(\"nb\")"); //nb
    addListener("bf","apply(\"bf\")"); //bf
    addListener("vmax","apply(\"vmax\")"); //vmax
    addListener("l_play","apply(\"l_play\")"); //l_play
    addListener("l_pause","apply(\"l_pause\")"); //l_pause
    addListener("l_reset","apply(\"l_reset\")"); //l_reset
    addListener("l_init","apply(\"l_init\")"); //l_init
    addListener("label","apply(\"label\")"); //label
    addListener("l_step","apply(\"l_step\")"); //l_step
    addListener("l_showbf","apply(\"l_showbf\")"); //l_showbf
  }

  /**  
   * Reads new values from the view to the model before the model is reset by the view.
   */
  public void read() { }

  /**
   * Reads new values from the view to the model.
   * @param _element   a String with the path of the only element whose value has to be read
   */
  public void read(String _element) {
  // Notice that only the attributes of the element that are linked to variables are "read"
    if("range".equals(_element)) 
      _model.range = getDouble("range"); //range
    // Each test is a separate if, not else-if, so all of them run. Only the one equal to _element
    // assigns, and an unknown or null _element assigns nothing, because equals is called on the
    // literal.
    if("xmin".equals(_element)) 
      _model.xmin = getDouble("xmin"); //xmin
    if("xmax".equals(_element)) 
      _model.xmax = getDouble("xmax"); //xmax
    if("ymin".equals(_element)) 
      _model.ymin = getDouble("ymin"); //ymin
    if("ymax".equals(_element)) 
      _model.ymax = getDouble("ymax"); //ymax
    if("zmin".equals(_element)) 
      _model.zmin = getDouble("zmin"); //zmin
    if("zmax".equals(_element)) 
      _model.zmax = getDouble("zmax"); //zmax
    if("t".equals(_element)) 
      _model.t = getDouble("t"); //t
    if("dt".equals(_element)) 
      _model.dt = getDouble("dt"); //dt
    if("size".equals(_element)) 
      _model.size = getDouble("size"); //size
    if("stroke".equals(_element)) 
      _model.stroke = getDouble("stroke"); //stroke
    // npt, n and nb are read with getInt; the other numeric names use getDouble.
    if("npt".equals(_element)) 
      _model.npt = getInt("npt"); //npt
    if("min".equals(_element)) 
      _model.min = getDouble("min"); //min
    if("max".equals(_element)) 
      _model.max = getDouble("max"); //max
    if("x".equals(_element)) 
      _model.x = getDouble("x"); //x
    if("y".equals(_element)) 
      _model.y = getDouble("y"); //y
    if("z".equals(_element)) 
      _model.z = getDouble("z"); //z
    if("vx".equals(_element)) 
      _model.vx = getDouble("vx"); //vx
    if("vy".equals(_element)) 
      _model.vy = getDouble("vy"); //vy
    if("vz".equals(_element)) 
      _model.vz = getDouble("vz"); //vz
    if("q".equals(_element)) 
      _model.q = getDouble("q"); //q
    if("m".equals(_element)) 
      _model.m = getDouble("m"); //m
    if("bx".equals(_element)) 
      _model.bx = getDouble("bx"); //bx
    if("by".equals(_element)) 
      _model.by = getDouble("by"); //by
    if("bz".equals(_element)) 
      _model.bz = getDouble("bz"); //bz
    if("qm".equals(_element)) 
      _model.qm = getDouble("qm"); //qm
    if("n".equals(_element)) 
      _model.n = getInt("n"); //n
    if("PX".equals(_element)) { //PX
      double[] _value = (double[]) getValue("PX").getObject();
      int _length = _value.length;
      // Copies element by element into the model's own array instead of replacing it, up to the
      // shorter length. A 5-element view array into a 3-element PX fills PX[0] to PX[2] and drops
      // the rest, while a 2-element one leaves PX[2] as it was.
      if(_length>_model.PX.length) _length = _model.PX.length;
      for(int i=0;  i<_length; i++)
        _model.PX[i] = _value[i];
    }
    if("PZ".equals(_element)) { //PZ
      double[] _value = (double[]) getValue("PZ").getObject();
      int _length = _value.length;
      // PZ gets the same clamped copy as PX; the two arrays together give coila and coilb their x
      // and z points.
      if(_length>_model.PZ.length) _length = _model.PZ.length;
      for(int i=0;  i<_length; i++)
        _model.PZ[i] = _value[i];
    }
    if("Y1".equals(_element)) 
      _model.Y1 = getDouble("Y1"); //Y1
    if("Y2".equals(_element)) 
      _model.Y2 = getDouble("Y2"); //Y2
    if("R".equals(_element)) 
      _model.R = getDouble("R"); //R
    if("bcst".equals(_element)) 
      _model.bcst = getDouble("bcst"); //bcst
    if("nb".equals(_element)) 
      _model.nb = getInt("nb"); //nb
    if("bf".equals(_element)) { //bf
      // The four nested loops apply the PX clamp at each depth separately, comparing each view row
      // with the model row at the same indices, so ragged rows are handled one by one. For
      // example, a view row bf[0][1][2] of 2 values copied onto a model row of 3 sets entries 0
      // and 1 and keeps entry 2.
      double[][][][] _value = (double[][][][]) getValue("bf").getObject();
      int _length = _value.length;
      if(_length>_model.bf.length) _length = _model.bf.length;
      for(int i=0;  i<_length; i++){
        int _length_i = _value[i].length;
        if(_length_i>_model.bf[i].length) _length_i = _model.bf[i].length;
        for(int j=0;  j<_length_i; j++){
          int _length_j = _value[i][j].length;
          if(_length_j>_model.bf[i][j].length) _length_j = _model.bf[i][j].length;
          for(int k=0;  k<_length_j; k++){
            int _length_k = _value[i][j][k].length;
            if(_length_k>_model.bf[i][j][k].length) _length_k = _model.bf[i][j][k].length;
            for(int l=0;  l<_length_k; l++)
              _model.bf[i][j][k][l] = _value[i][j][k][l];
          }
        }
      }
    }
    if("vmax".equals(_element)) 
      _model.vmax = getDouble("vmax"); //vmax
    // Label strings are read with getString. They are the values the button and checkbox texts
    // name as %l_reset%, %l_init%, %label% and %l_showbf%.
    if("l_play".equals(_element)) 
      _model.l_play = getString("l_play"); //l_play
    if("l_pause".equals(_element)) 
      _model.l_pause = getString("l_pause"); //l_pause
    if("l_reset".equals(_element)) 
      _model.l_reset = getString("l_reset"); //l_reset
    if("l_init".equals(_element)) 
      _model.l_init = getString("l_init"); //l_init
    if("label".equals(_element)) 
      _model.label = getString("label"); //label
    if("l_step".equals(_element)) 
      _model.l_step = getString("l_step"); //l_step
    if("l_showbf".equals(_element)) 
      _model.l_showbf = getString("l_showbf"); //l_showbf
  }

  /**
   * Sends the new values to update the view objects. Used for variables that can be modified by the Simulation or Model objects.
   */
  @Override
  public void propagateValues() {
    // _isPlaying and _isPaused have no model field; they come from the simulation. _isPaused is
    // the enabled property of reset, initialize and the six position and velocity sliders, and
    // _isPlaying is the connected property of Trace.
    setValue("_isPlaying", _simulation.isPlaying());
    setValue("_isPaused", _simulation.isPaused());
    // Every other line passes a model field under the name read(String) uses for it, so a value
    // the simulation changes reaches each element property bound to that name, such as x for
    // Sliderx, Particle, ArrowV and Trace.
    setValue("range",_model.range); //range
    setValue("xmin",_model.xmin); //xmin
    setValue("xmax",_model.xmax); //xmax
    setValue("ymin",_model.ymin); //ymin
    setValue("ymax",_model.ymax); //ymax
    setValue("zmin",_model.zmin); //zmin
    setValue("zmax",_model.zmax); //zmax
    setValue("t",_model.t); //t
    setValue("dt",_model.dt); //dt
    setValue("size",_model.size); //size
    setValue("stroke",_model.stroke); //stroke
    setValue("npt",_model.npt); //npt
    setValue("min",_model.min); //min
    setValue("max",_model.max); //max
    setValue("x",_model.x); //x
    setValue("y",_model.y); //y
    setValue("z",_model.z); //z
    setValue("vx",_model.vx); //vx
    setValue("vy",_model.vy); //vy
    setValue("vz",_model.vz); //vz
    setValue("q",_model.q); //q
    setValue("m",_model.m); //m
    setValue("bx",_model.bx); //bx
    setValue("by",_model.by); //by
    setValue("bz",_model.bz); //bz
    setValue("qm",_model.qm); //qm
    setValue("n",_model.n); //n
    // PX, PZ and bf are handed over as array objects, whereas read copies values back into the
    // model's arrays element by element.
    setValue("PX",_model.PX); //PX
    setValue("PZ",_model.PZ); //PZ
    setValue("Y1",_model.Y1); //Y1
    setValue("Y2",_model.Y2); //Y2
    setValue("R",_model.R); //R
    setValue("bcst",_model.bcst); //bcst
    setValue("nb",_model.nb); //nb
    setValue("bf",_model.bf); //bf
    setValue("vmax",_model.vmax); //vmax
    setValue("l_play",_model.l_play); //l_play
    setValue("l_pause",_model.l_pause); //l_pause
    setValue("l_reset",_model.l_reset); //l_reset
    setValue("l_init",_model.l_init); //l_init
    setValue("label",_model.label); //label
    setValue("l_step",_model.l_step); //l_step
    setValue("l_showbf",_model.l_showbf); //l_showbf
  }

  /**
   * Builds every element in a fixed order, and each parent named (Frame, Panel, Panel3,
   * DrawingPanel3D, Panel2) is added before its children, so a new element must come after its
   * parent. Called only from the constructor, on the event dispatch thread.
   */
  private void createControl() {
    // No element in this method names _TOP_SECRET_ as its parent; it is set invisible at 100 by
    // 100.
    addElement(new ControlFrame(), "_TOP_SECRET_")
      .setProperty("waitForReset", "true")
      .setProperty("visible", "false")
      .setProperty("background", "green")
      .setProperty("size", "100,100");
    // onExit calls _model._onExit() through the _model target from the constructor; title and size
    // go through translateString with a key and a default.
    Frame = (Component) addElement(new ControlFrame(), "Frame")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("exit", "true")
      .setProperty("onExit", "_model._onExit()")
      .setProperty("waitForReset", "true")
      .setProperty("title", _simulation.translateString("View.Frame.title", "Frame"))
      .setProperty("layout", "border")
      .setProperty("visible", "true")
      .setProperty("location", "7,3")
      .setProperty("size", _simulation.translateString("View.Frame.size", "\"527,525\""))
      .getObject();
    // South of the drawing, with a one-row grid holding SliderR, SliderZ and Panel3 side by side.
    Panel = (JPanel) addElement(new ControlPanel(), "Panel")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("position", "south")
      .setProperty("parent", "Frame")
      .setProperty("layout", "grid:1,0,0,0")
      .getObject();
    // SliderR moves R and SliderZ moves Y2, both between the model's min and max with 10 ticks;
    // each also calls its own model method as its drag action.
    SliderR = (JSlider) addElement(new ControlSlider(), "SliderR")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel")
      .setProperty("variable", "R")
      .setProperty("minimum", "min")
      .setProperty("maximum", "max")
      .setProperty("format", _simulation.translateString("View.SliderR.format", "R=0.0"))
      .setProperty("ticks", "10")
      .setProperty("closest", "true")
      .setProperty("dragaction", "_model._method_for_SliderR_dragaction()")
      .getObject();
    // Y2 is the y value coilb is drawn at, so this slider shifts coilb while coila stays at Y1.
    SliderZ = (JSlider) addElement(new ControlSlider(), "SliderZ")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel")
      .setProperty("variable", "Y2")
      .setProperty("minimum", "min")
      .setProperty("maximum", "max")
      .setProperty("format", _simulation.translateString("View.SliderZ.format", "Y=0.0"))
      .setProperty("ticks", "10")
      .setProperty("closest", "true")
      .setProperty("dragaction", "_model._method_for_SliderZ_dragaction()")
      .getObject();
    // A two-row grid for its four children: reset, initialize, CheckBoxshowbf and playpause.
    Panel3 = (JPanel) addElement(new ControlPanel(), "Panel3")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel")
      .setProperty("layout", "grid:2,0,0,0")
      .getObject();
    // enabled is bound to _isPaused, so reset and initialize follow the paused flag
    // propagateValues sends; playpause below has enabled fixed at true instead.
    reset = (JButton) addElement(new ControlButton(), "reset")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel3")
      .setProperty("text", _simulation.translateString("View.reset.text", "%l_reset%"))
      .setProperty("enabled", "_isPaused")
      .setProperty("action", "_model._method_for_reset_action()")
      .getObject();
    initialize = (JButton) addElement(new ControlButton(), "initialize")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel3")
      .setProperty("text", _simulation.translateString("View.initialize.text", "%l_init%"))
      .setProperty("enabled", "_isPaused")
      .setProperty("action", "_model._method_for_initialize_action()")
      .getObject();
    // The checkbox drives showbf, which is also the visible property of VectorField, so unticking
    // it hides the field; it starts selected.
    CheckBoxshowbf = (JCheckBox) addElement(new ControlCheckBox(), "CheckBoxshowbf")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel3")
      .setProperty("variable", "showbf")
      .setProperty("selected", "true")
      .setProperty("text", _simulation.translateString("View.CheckBoxshowbf.text", "%l_showbf%"))
      .getObject();
    // The button text is the model's label string, which read and propagateValues keep in step
    // under the name label.
    playpause = (JButton) addElement(new ControlButton(), "playpause")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel3")
      .setProperty("text", _simulation.translateString("View.playpause.text", "%label%"))
      .setProperty("enabled", "true")
      .setProperty("action", "_model._method_for_playpause_action()")
      .getObject();
    // The axis limits are bound to the six model bounds xmin to zmax; the view angles, display
    // mode and axes decoration are literals here and are set again in reset.
    DrawingPanel3D = (DrawingPanel3D) addElement(new ControlDrawingPanel3D(), "DrawingPanel3D")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("position", "center")
      .setProperty("parent", "Frame")
      .setProperty("minimumX", "xmin")
      .setProperty("maximumX", "xmax")
      .setProperty("minimumY", "ymin")
      .setProperty("maximumY", "ymax")
      .setProperty("minimumZ", "zmin")
      .setProperty("maximumZ", "zmax")
      .setProperty("displayMode", "NO_PERSPECTIVE")
      .setProperty("alpha", "0.2")
      .setProperty("beta", "0.030000000000000023")
      .setProperty("decoration", "AXES")
      .getObject();
    // coila and coilb share the x and z arrays PX and PZ and the point limit n, and differ only in
    // their single y value, Y1 or Y2; both are left open.
    coila = (InteractivePoligon) addElement(new ControlPoligon(), "coila")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "DrawingPanel3D")
      .setProperty("maxpoints", "n")
      .setProperty("x", "PX")
      .setProperty("y", "Y1")
      .setProperty("z", "PZ")
      .setProperty("closed", "false")
      .setProperty("stroke", "stroke")
      .getObject();
    coilb = (InteractivePoligon) addElement(new ControlPoligon(), "coilb")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "DrawingPanel3D")
      .setProperty("maxpoints", "n")
      .setProperty("x", "PX")
      .setProperty("y", "Y2")
      .setProperty("z", "PZ")
      .setProperty("closed", "false")
      .setProperty("stroke", "stroke")
      .getObject();
    // The particle sits at x, y, z with the same size value on all three axes.
    Particle = (InteractiveParticle) addElement(new ControlParticle(), "Particle")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "DrawingPanel3D")
      .setProperty("x", "x")
      .setProperty("y", "y")
      .setProperty("z", "z")
      .setProperty("sizex", "size")
      .setProperty("sizey", "size")
      .setProperty("sizez", "size")
      .setProperty("enabled", "true")
      .getObject();
    // The arrow starts at the particle's position with sizes vx, vy, vz, so it changes along with
    // the velocity values.
    ArrowV = (InteractiveArrow) addElement(new ControlArrow(), "ArrowV")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "DrawingPanel3D")
      .setProperty("x", "x")
      .setProperty("y", "y")
      .setProperty("z", "z")
      .setProperty("sizex", "vx")
      .setProperty("sizey", "vy")
      .setProperty("sizez", "vz")
      .setProperty("enabled", "true")
      .setProperty("color", "red")
      .setProperty("secondaryColor", "red")
      .getObject();
    // Records x, y, z up to npt points with norepeat set; whether points are connected follows
    // _isPlaying.
    Trace = (InteractiveTrace) addElement(new ControlTrace(), "Trace")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "DrawingPanel3D")
      .setProperty("x", "x")
      .setProperty("y", "y")
      .setProperty("z", "z")
      .setProperty("maxpoints", "npt")
      .setProperty("norepeat", "true")
      .setProperty("connected", "_isPlaying")
      .getObject();
    // Drawn from the four-level bf array with autoscale and 64 levels, and hidden when showbf is
    // false.
    VectorField = (VectorField3D) addElement(new ControlVectorField3D(), "VectorField")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "DrawingPanel3D")
      .setProperty("data", "bf")
      .setProperty("autoscale", "true")
      .setProperty("visible", "showbf")
      .setProperty("levels", "64")
      .getObject();
    // North of the drawing, a three-column grid, so the six sliders below form two rows: x, y, z,
    // then vx, vy, vz.
    Panel2 = (JPanel) addElement(new ControlPanel(), "Panel2")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("position", "north")
      .setProperty("parent", "Frame")
      .setProperty("layout", "grid:0,3,0,0")
      .getObject();
    // Each position slider runs from that axis's lower to upper display bound and is enabled only
    // while _isPaused is true.
    Sliderx = (JSlider) addElement(new ControlSlider(), "Sliderx")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel2")
      .setProperty("variable", "x")
      .setProperty("minimum", "xmin")
      .setProperty("maximum", "xmax")
      .setProperty("format", _simulation.translateString("View.Sliderx.format", "x=0.0"))
      .setProperty("enabled", "_isPaused")
      .getObject();
    Slidery = (JSlider) addElement(new ControlSlider(), "Slidery")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel2")
      .setProperty("variable", "y")
      .setProperty("minimum", "ymin")
      .setProperty("maximum", "ymax")
      .setProperty("format", _simulation.translateString("View.Slidery.format", "y=0.0"))
      .setProperty("enabled", "_isPaused")
      .getObject();
    Sliderz = (JSlider) addElement(new ControlSlider(), "Sliderz")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel2")
      .setProperty("variable", "z")
      .setProperty("minimum", "zmin")
      .setProperty("maximum", "zmax")
      .setProperty("format", _simulation.translateString("View.Sliderz.format", "z=0.0"))
      .setProperty("enabled", "_isPaused")
      .getObject();
    // The velocity sliders take vmax as their maximum, but their minimum comes from a model method
    // written as a %...% expression rather than a variable name.
    Slidervx = (JSlider) addElement(new ControlSlider(), "Slidervx")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel2")
      .setProperty("variable", "vx")
      .setProperty("minimum", "%_model._method_for_Slidervx_minimum()%")
      .setProperty("maximum", "vmax")
      .setProperty("format", _simulation.translateString("View.Slidervx.format", "vx=0.0"))
      .setProperty("enabled", "_isPaused")
      .getObject();
    Slidervy = (JSlider) addElement(new ControlSlider(), "Slidervy")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel2")
      .setProperty("variable", "vy")
      .setProperty("minimum", "%_model._method_for_Slidervy_minimum()%")
      .setProperty("maximum", "vmax")
      .setProperty("format", _simulation.translateString("View.Slidervy.format", "vy=0.0"))
      .setProperty("enabled", "_isPaused")
      .getObject();
    Slidervz = (JSlider) addElement(new ControlSlider(), "Slidervz")
      .setProperty("_ejs_SecondAction_", "updateAfterModelAction()")
      .setProperty("parent", "Panel2")
      .setProperty("variable", "vz")
      .setProperty("minimum", "%_model._method_for_Slidervz_minimum()%")
      .setProperty("maximum", "vmax")
      .setProperty("format", _simulation.translateString("View.Slidervz.format", "vz=0.0"))
      .setProperty("enabled", "_isPaused")
      .getObject();
  }

  /** Special resetting for the view.  */
  @Override
  public void reset() {
    // Only literal properties are set again here; properties bound to variable names, such as
    // variable, x or enabled, are not touched in this method.
    getElement("Frame")
      .setProperty("title", _simulation.translateString("View.Frame.title", "Frame"))
      .setProperty("visible", "true");
    // getElement calls with no setProperty after them, like this one, set nothing.
    getElement("Panel");
    getElement("SliderR")
      .setProperty("format", _simulation.translateString("View.SliderR.format", "R=0.0"))
      .setProperty("ticks", "10")
      .setProperty("closest", "true");
    getElement("SliderZ")
      .setProperty("format", _simulation.translateString("View.SliderZ.format", "Y=0.0"))
      .setProperty("ticks", "10")
      .setProperty("closest", "true");
    getElement("Panel3");
    getElement("reset");
    getElement("initialize");
    getElement("CheckBoxshowbf")
      .setProperty("selected", "true");
    getElement("playpause")
      .setProperty("enabled", "true");
    getElement("DrawingPanel3D")
      .setProperty("displayMode", "NO_PERSPECTIVE")
      .setProperty("alpha", "0.2")
      .setProperty("beta", "0.030000000000000023")
      .setProperty("decoration", "AXES");
    getElement("coila")
      .setProperty("closed", "false");
    getElement("coilb")
      .setProperty("closed", "false");
    getElement("Particle")
      .setProperty("enabled", "true");
    getElement("ArrowV")
      .setProperty("enabled", "true")
      .setProperty("color", "red")
      .setProperty("secondaryColor", "red");
    getElement("Trace")
      .setProperty("norepeat", "true");
    getElement("VectorField")
      .setProperty("autoscale", "true")
      .setProperty("levels", "64");
    getElement("Panel2");
    // Slider formats come from translateString again, with the same keys and defaults as in
    // createControl.
    getElement("Sliderx")
      .setProperty("format", _simulation.translateString("View.Sliderx.format", "x=0.0"));
    getElement("Slidery")
      .setProperty("format", _simulation.translateString("View.Slidery.format", "y=0.0"));
    getElement("Sliderz")
      .setProperty("format", _simulation.translateString("View.Sliderz.format", "z=0.0"));
    getElement("Slidervx")
      .setProperty("format", _simulation.translateString("View.Slidervx.format", "vx=0.0"));
    getElement("Slidervy")
      .setProperty("format", _simulation.translateString("View.Slidervy.format", "vy=0.0"));
    getElement("Slidervz")
      .setProperty("format", _simulation.translateString("View.Slidervz.format", "vz=0.0"));
    // The superclass reset runs last, after all the properties above have been set.
    super.reset();
  }

}
