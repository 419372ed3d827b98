package users.ntnu.fkh.mirrorfield_pkg;

import java.awt.Frame;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * mirrorfieldApplet itself JApplet that shows the simulation
 */

public class mirrorfieldApplet extends LauncherApplet {

/**
 * Initializes the simulation
 */
  public void init() {
    super.init();
    /** Adds the appropriate paths to access the resources */
    ResourceLoader.addSearchPath(getCodeBase ()+ mirrorfield._getModelDirectory());
    ResourceLoader.addSearchPath(mirrorfield._getModelDirectory());
    // Both branches pass the code base and this applet. Only the name and frame differ.
    if((this.getParentFrame()!=null) && (this.getParentFrame() instanceof Frame)) {
      _model = new mirrorfield("Frame",getParentFrame(),getCodeBase(),this,null,true);
      _simulation = _model.getSimulation();
      _view = _model.getView();
    } else {
      _model = new mirrorfield(null,null,getCodeBase(),this,null,true);
      _simulation = _model.getSimulation();
      _view = _model.getView();
    }
    // This is called only after the model, simulation and view exist.
    _simulation.initEmersion();
  }

  /**
   * Runs the _reset() method of the model.
   * Called from the controls.
   */
  public void _reset() {
    ((mirrorfield) _model)._reset();
  }

  /**
   * Runs the _initialize() method of the model.
   * Called from the controls.
   */
  public void _initialize() {
    ((mirrorfield) _model)._initialize();
  }

  /**
   * Finalizes the applet
   */
  public void stop() {
    ((mirrorfield) _model)._onExit();
  }

}
