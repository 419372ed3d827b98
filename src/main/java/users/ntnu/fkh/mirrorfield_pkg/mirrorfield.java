package users.ntnu.fkh.mirrorfield_pkg;

import org.colos.ejs.library.AbstractModel;
import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.external.ExternalApp;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.RK4;
import org.opensourcephysics.tools.ResourceLoader;

public class mirrorfield extends AbstractModel {

  // Variable declaration
  // Some links (must be first in case some other variable uses them)
/** Information on simulation */
  public mirrorfieldSimulation _simulation = null;
/** Link to fields and methods in the view */
  public mirrorfieldView _view = null;
/** Public link to this object */
  public mirrorfield _model = this;

  /** Returns the name of the EJS XML model file */
  public static String _getEjsModel () { return "users/ntnu/fkh/mirrorfield.xml";}
  /** Returns the directory of the EJS XML model file */
  public static String _getModelDirectory() { return  "users/ntnu/fkh/"; }
  /** Returns the resources */
  public static java.util.Set<String> _getEjsResources() {return new java.util.HashSet<String>();}

  // Method sets the directory and look and feels
  public static void main (String[] args) {
    String laf = null; boolean decoratedWindow = true;
    if(args != null){ for (int i = 0; i < args.length; i++) { // Loop through each string
        // The value after "-_lookAndFeel" is taken as the look-and-feel name, and the loop index
        // skips over it; a flag with no value after it is ignored.
        if (args[i].equals("-_lookAndFeel")) {++i; if (i < args.length) laf = args[i];}
        else if (args[i].equals("-_decorateWindows")) { decoratedWindow = true; }
        else if (args[i].equals("-_doNotDecorateWindows")) { decoratedWindow = false; }
    } }

    if(laf != null) OSPRuntime.setLookAndFeel(decoratedWindow,laf);

    ResourceLoader.addSearchPath(_getModelDirectory());
    boolean ejs = false;
    // Try ejs.jar library (Default)
    try {
        if(java.lang.System.getProperty("osp_ejs")!=null) { // ejs.jar library
          Simulation.setPathToLibrary("D:/EJS_4.1/bin/config/"); ejs = true;
        }
    } catch (Exception any) { ejs = false; }
    try {
      // A missing or non-numeric "screen" property makes parseInt throw, and the default screen is
      // then kept.
      EjsControl.setDefaultScreen(Integer.parseInt(java.lang.System.getProperty("screen")));
    } catch (Exception any) { /* Do nothing */ }
    // No ejs.jar library (for running in Eclipse, for example)
    if(!ejs) Simulation.setPathToLibrary("D:/EJS_4.1/bin/config/");
    new mirrorfield(args);
  }
  public mirrorfield() {  this(null,null,null,null,null,false); }

  public mirrorfield(String args[]) {  this(null,null,null,null,args,true); }

  public mirrorfield (String name, java.awt.Frame frame, java.net.URL url,
      LauncherApplet _applet, String[] args, boolean hasFrame) {
    __theArguments = args;
    __theApplet = _applet;
    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
    if(nf instanceof java.text.DecimalFormat) {
      java.text.DecimalFormatSymbols symbols = ((java.text.DecimalFormat) nf).getDecimalFormatSymbols();
      symbols.setDecimalSeparator('.');
      ((java.text.DecimalFormat) nf).setDecimalFormatSymbols(symbols);
    }
    _simulation = new mirrorfieldSimulation(this,name,frame,url, hasFrame);
    _view = (mirrorfieldView) _simulation.getView();
    _simulation.processArguments(args);
  }

  public View getView() { return _view; }

  public Simulation getSimulation() { return _simulation; }

  public void _resetSolvers() {
    _ODEi_evolution1.resetSolver();
    _external.resetIC();
  }

  public String _externalInitCommand(String neqn) {
    return new StringBuffer().toString();
  }

  public synchronized void _externalSetValues(boolean asIC, ExternalApp el) {}
  public synchronized void _externalGetValues(boolean asIC, ExternalApp el) {}

  // Variables
  public double range = 200;
  /**
   * These initializers read range, so range must stay declared above them; with range = 200 the
   * box spans -100 to 100 on each axis. reset() repeats the same values.
   */
  public double xmin = -range/2;
  public double xmax = range/2;
  public double ymin = -range/2;
  public double ymax = range/2;
  public double zmin = -range/2;
  public double zmax = range/2;
  public double t = 0;
  public double dt = 0.05;
  /**
   * Defaults derived from range = 200: size 5, min 10, max 100, x 50, vy about 13.33, vz 20.
   */
  public double size = range/40;
  public double stroke = 3;
  public int npt = 600;
  public double min = range/20;
  public double max = range/2;
  public double x = xmax/2;
  public double y = 0;
  public double z = 0;
  public double vx = 0;
  public double vy = range/15;
  public double vz = range/10;
  public double q = 1;
  public double m = 5;
  public double bx = 0;
  public double by = 0;
  public double bz = 0;
  /**
   * qm is computed once here and in reset(), so changing q or m later does not change the
   * acceleration.
   */
  public double qm = q/m;
  public int n = 60;
  public double[] PX;
  public double[] PZ;
  /**
   * With ymin = -100, the coils sit at Y1 = -80 and Y2 = 80, and their radius R is 80.
   */
  public double Y1 = 0.8*ymin;
  public double Y2 = -Y1;
  public double R = -Y1;
  public double bcst = range; /* Include all constants of Biot */
  public int nb = 31;
  public double[][][][] bf;
  public double vmax = xmax/8;
  public String l_play = "play";
  public String l_pause = "pause";
  public String l_reset = "reset";
  public String l_init = "initialize";
  public String label = "play";
  public String l_step = "step";
  public String l_showbf = "show bf";

  // ODEs
private _ODE_evolution1 _ODEi_evolution1;

  // Work variables shared by the field computations
  double xs;
  double ys;
  double zs;
  double r;
  double r3;
  double b;
  double dx;
  double dy;
  double dz;
  double dx1;
  double dy1;
  double dz1;

// Methods executed at initialization time
public void _initialization1() {
	double fac = 1.4;
    // The sample grid is 1.4 times the box. With nb = 31 the spacing is 1.4*200/30, about 9.33, so
    // points run from -140 to 140.
    double ry = fac*(ymax-ymin)/(nb-1); double rz = fac*(zmax-zmin)/(nb-1);
    // Grid of field sample points in the plane x = 0
    for(int j=0; j<nb; j++){
	  for(int k=0; k<nb; k++){
         // Each bf[0][j][k] holds 0..2 the position with x always 0, 3..5 the scaled field
         // direction, and 6 the field magnitude.
         bf[0][j][k][0] = 0; bf[0][j][k][1] = fac*ymin+j*ry;
         bf[0][j][k][2] = fac*zmin+k*rz;
      }
    }
    // setcoil must come after the grid positions are filled, because it ends in calBF, which reads
    // them. PX, PZ and bf must already be allocated by reset().
    setcoil();
}

  private class _ODE_evolution1 implements ODE {
    private RK4 __solver = null; // A solver per IODE is needed for multithreading
    private double[] __state = null; // One state per ODEs is needed for multithreading
    // constructor
    _ODE_evolution1() { initArrays(); resetSolver(); };
    /**
     * The state layout is x, y, z, vx, vy, vz, t. initArrays, resetSolver, step and getRate must
     * all keep this order.
     */
    private void initArrays() { __state = new double[7]; }
    void resetSolver() {
      int _iODE = 0; // counter for the state variables
      __state[_iODE++] = x;
      __state[_iODE++] = y;
      __state[_iODE++] = z;
      __state[_iODE++] = vx;
      __state[_iODE++] = vy;
      __state[_iODE++] = vz;
      __state[_iODE++] = t;
      __solver = new RK4(this);
      __solver.initialize(dt);
    }
    void step() { // single step
      // The step size is re-read each step so that edits to dt take effect without a reset.
      if (dt != __solver.getStepSize()) __solver.setStepSize(dt);
      int _iODE;
      _iODE = 0;
      // The model variables are copied in before every step, so slider edits between steps are
      // picked up. The results are copied back afterwards.
      __state[_iODE++] = x;
      __state[_iODE++] = y;
      __state[_iODE++] = z;
      __state[_iODE++] = vx;
      __state[_iODE++] = vy;
      __state[_iODE++] = vz;
      __state[_iODE++] = t;
      __solver.step();
      _iODE = 0; // counter for the state variables
      x = __state[_iODE++];
      y = __state[_iODE++];
      z = __state[_iODE++];
      vx = __state[_iODE++];
      vy = __state[_iODE++];
      vz = __state[_iODE++];
      t = __state[_iODE++];
    }

    public double[] getState() { return __state; }

    public void getRate(double[] _state_, double[] _rate_) {
      int _iODE = 0;
      // These locals shadow the fields, so each RK4 stage evaluates its own trial state and not
      // the model variables.
      double x = _state_[_iODE++];
      double y = _state_[_iODE++];
      double z = _state_[_iODE++];
      double vx = _state_[_iODE++];
      double vy = _state_[_iODE++];
      double vz = _state_[_iODE++];
      double t = _state_[_iODE++] ;
      _iODE = 0;
      _rate_[_iODE++] = vx;
      _rate_[_iODE++] = vy;
      _rate_[_iODE++] = vz;
      // The velocity components are passed in cyclic order, so that getA returns (v x B) for the
      // x, y and z components.
      _rate_[_iODE++] = getA(x, y, z, vy, vz, 0);
      _rate_[_iODE++] = getA(x, y, z, vz, vx, 1);
      _rate_[_iODE++] = getA(x, y, z, vx, vy, 2);
      // dt/dt = 1, so the solver advances t together with the other state variables.
      _rate_[_iODE++] = 1;
    }
  }

  // Methods for user-defined functions
  public void zh_tw(){ /* Defined in Tools */
    l_play = "\u64AD\u653E";
    l_init = "\u521D\u59CB\u5316";
    l_reset = "\u91CD\u8A2D";
    l_pause = "\u66AB\u505C";
    l_step= "\u524D\u9032\u4E00\u683C";
    l_showbf = "\u986F\u793A\u78C1\u5834";
    label = l_play;
      _initialize();
  }

  public void locale(String lang) { /* Defined in Tools */
    // lang must not be null. Any value other than "zh_tw" leaves the labels unchanged.
    if(lang.equals("zh_tw")) zh_tw();
  }

  public void playpause(){ /* Defined in Tools */
    // This is a reference comparison. label must always be assigned the same String object as
    // l_play or l_pause, as is done everywhere here.
    if (label == l_play){
    label = l_pause;
    _play();
    } else {
      label = l_play;
      _pause();
    }
  }

  // (x1, y1, z1) is the field point, yc the height of the coil plane
  void calBfield(double x1, double y1, double z1, double yc, boolean ini){    
    // Only the first call clears the sums; the second coil's call adds onto them.
    if (ini){ /* Start a new sum */
      bz = 0; 
      by = 0;   
      bx = 0;
    }
    // Biot-Savart sum over the segments of the coil
    for(int i=1; i<n; i++){ 
       // The coil lies in the plane y = yc, so no segment extends in y.
       dx = PX[i]-PX[i-1]; dy = 0; dz = PZ[i]-PZ[i-1];
       xs = x1-PX[i-1]; ys = y1-yc; zs = z1-PZ[i-1];
       r = Math.sqrt(xs*xs+ys*ys+zs*zs);
       // Dividing r^3 by bcst multiplies every term by bcst. A field point lying on the coil gives
       // r = 0 and an infinite or NaN result.
       r3 = r*r*r/bcst;
       // These lines compute the components of dl x r / r^3.
       bz = bz + (dx*ys-dy*xs)/r3;
       bx = bx + (dy*zs-dz*ys)/r3;
       by = by + (dz*xs-zs*dx)/r3;
     } 
  }

  public void calBF(){ /* Field direction and strength at each grid point */
     // Each arrow is scaled to one grid spacing per axis, 200/30 (about 6.67) with the defaults.
     // Only the direction is kept, while the strength goes to index 6.
     dx1 = (xmax-xmin)/(nb-1); 
     dy1 = (ymax-ymin)/(nb-1);
     dz1 = (zmax-zmin)/(nb-1);
     for(int j=0; j<nb; j++){
	 	for(int k=0; k<nb; k++){
			calField(bf[0][j][k][0],bf[0][j][k][1],bf[0][j][k][2]);
			// A point where the field is zero gives b = 0 and NaN components.
			b = Math.sqrt(bx*bx+by*by+bz*bz); 
			bf[0][j][k][3] = dx1*bx/b;
			bf[0][j][k][4] = dy1*by/b;
			bf[0][j][k][5] = dz1*bz/b;
			bf[0][j][k][6] = b;
     	}
     }
  }

  public void calField(double x, double y, double z){ /* B-field at given location */  
    calBfield(x,y,z,Y1,true); /* Contributions from plane 1 */
    calBfield(x,y,z,Y2,false); /* Contributions from plane 2 */  
  }

  // Component m of the acceleration qm*(v x B), u and v being the other two velocity components in cyclic order
  public double getA(double x, double y, double z, double u, double v, int m){
    // This overwrites the shared fields bx, by, bz and the work variables, so after a step they
    // hold the field at the last evaluated point.
    calField(x,y,z);
    if(m==0){return qm*(u*bz-v*by);}
    else if(m==1){return qm*(u*bx-v*bz);}
    else{return qm*(u*by-v*bx);}
  }

  /**
   * dc = 2*pi/59 with n = 60, so point 59 coincides with point 0 and closes the loop. dc is not
   * recomputed if n changes.
   */
  double dc = 2*Math.PI/(n-1); 
  public void setcoil(){
    for(int i=0; i<n; i++){
      // The coil is a circle of radius R in the xz plane.
      PX[i] = R*Math.cos(i*dc); PZ[i] = R*Math.sin(i*dc);
   }
   calBF();
  }

// Methods that define interactions with the views and the message passing mechanism

  // Methods for the view buttons, etc.
  public void _method_for_SliderR_dragaction(){
	  // The loop is paused so that no step runs while the coil and field arrays are being
	  // rewritten.
	  _simulation.disableLoop();
    setcoil();
	  _simulation.enableLoop();
  }
  public void _method_for_SliderZ_dragaction(){
	  _simulation.disableLoop();
    // Y1 mirrors Y2, keeping the coils symmetric about y = 0. Only the field grid changes, not the
    // coil shape.
    Y1 = -Y2; calBF();
	  _simulation.enableLoop();
  }

  public void _method_for_reset_action(){
	  _simulation.disableLoop();
	  /* Call the custom code for this method */
	_reset();
  		_simulation.enableLoop();
  }

  public void _method_for_initialize_action(){
	  _simulation.disableLoop();
	  /* Call the custom code for this method */
	_initialize();
  	  _simulation.enableLoop();
  }

  public void _method_for_playpause_action(){
	  _simulation.disableLoop();
	  /* Call the custom code for this method */
	playpause();
  	  _simulation.enableLoop();
  }

  public double _method_for_Slidervx_minimum(){
	  // With the defaults, vmax = 12.5.
	  return -vmax;
  } 

  public double _method_for_Slidervy_minimum(){
	  return -vmax;
  }

  public double _method_for_Slidervz_minimum(){
	  return -vmax;
  }

// Initializes variables
  public synchronized void reset() {
		range = 200;
		xmin = -range/2;
		xmax = range/2;
ymin = -range/2;
		ymax = range/2;
zmin = -range/2;
		zmax = range/2;
		t = 0;
		dt = 0.05;
		size = range/40;
		stroke = 3;
		npt = 600;
		min = range/20;
		max = range/2;
		x = xmax/2;
		y = 0;
		z = 0;
		vx = 0;
		vy = range/15;
		vz = range/10;
		q = 1;
		m = 5;
		bx = 0;
		by = 0;
		bz = 0;
		qm = q/m;
		n = 60;
		// setcoil writes n entries, so PX and PZ must be reallocated whenever n changes.
		PX = new double[n];for(int i_PX=0; i_PX<n; i_PX++) PX[i_PX] = 0;
		PZ = new double[n];for(int i_PZ=0; i_PZ<n; i_PZ++) PZ[i_PZ] = 0;
		Y1 = 0.8*ymin;
		Y2 = -Y1;
		R = -Y1;
		bcst = range;
		nb = 31;
		// bf is reallocated with zeros here, and _initialization1 must then fill the grid.
		bf = new double[1][nb][nb][7];for(int i_bf=0; i_bf<1; i_bf++) for(int j_bf=0; j_bf<nb; j_bf++) for(int k_bf=0; k_bf<nb; k_bf++) for(int l_bf=0; l_bf<7; l_bf++) bf[i_bf][j_bf][k_bf][l_bf] = 0;
		vmax = xmax/8;
		l_play = "play";
		l_pause = "pause";
		l_reset = "reset";
		l_init = "initialize";
		label = "play";
		l_step = "step";
		l_showbf = "show bf";
    // The solver is created last so that it copies the freshly reset x..t into its state.
    _ODEi_evolution1 = new _ODE_evolution1();
  }

  public synchronized void initialize() {
		// The grid and coil must be built before the solvers are reset.
		_initialization1();
    _resetSolvers();
  }

  public synchronized void step() {
    _ODEi_evolution1.step();
  }

  public synchronized void update() {
  }

  // Free memory
  public void _freeMemory() {
    PX = null;
    PZ = null;
    bf = null;
    _ODEi_evolution1 = null;
    // After this, step() or a field computation would fail until reset() reallocates the arrays
    // and the solver.
    System.gc();
  }
}
