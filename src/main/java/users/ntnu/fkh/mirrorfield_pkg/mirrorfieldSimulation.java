/*
 * Links the mirrorfield model to its view and to the library's simulation runner, and supplies the
 * window names and the translated view properties. The constructor sets up the translation and
 * video helpers, links the model and view in both directions, and fixes playback at 20 frames per
 * second with one model step per frame. It then resets the simulation with autoplay off and adds
 * the intro page. setViewLocale pushes translated titles, sizes and slider formats onto named view
 * elements, then defers to the superclass.
 */
package users.ntnu.fkh.mirrorfield_pkg;

import java.net.URL;
import java.util.ArrayList;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.TranslatorUtilClass;
import org.colos.ejs.library.utils.VideoUtilClass;
import org.opensourcephysics.tools.ToolForData;
import org.opensourcephysics.tools.ToolForDataFull;

/**
 * mirrorfieldSimulation defines the simulation part and controls implementation.
 * It extends the org.colos.ejs.library.Simulation class.
 * @see org.colos.ejs.library.Simulation
 */

class mirrorfieldSimulation extends Simulation {

  static {
    // Runs once when the class loads, before any instance exists, so ToolForDataFull is already
    // registered as the data tool when a simulation is built.
    ToolForData.setTool(new ToolForDataFull());
  }

    public mirrorfieldSimulation (mirrorfield _model,String _name,java.awt.Frame _frame, URL _url, boolean hasFrame) {

    translatorUtil = new TranslatorUtilClass(this);
    videoUtil = new VideoUtilClass();

    try {
      // Under-EJS mode is on only when the osp_ejs property is exactly "true". Reading the
      // property can throw without permissions, and that case falls back to false.
      setUnderEjs("true".equals(java.lang.System.getProperty("osp_ejs")));
    } catch (Exception any) { setUnderEjs(false);} // No permissions...
    setCodebase(_url);
    // The model's _simulation link is set here, before the view is built on the next line; the
    // same assignment also stores the new view in the model's _view before setView receives it.
    setModel(_model); _model._simulation = this;
    setView(_model._view = new mirrorfieldView(this,_name,_frame));
    if(_model._isApplet()) _model._getApplet().captureWindow(_model,"Frame");
    // Fixed FPS
    setFPS(20);
    setStepsPerDisplay(1);

    // Both branches reset and turn autoplay off; they differ only in the order of those two calls.
    if(hasFrame){
       setAutoplay(false);
       reset();
    } else {
       reset();
       setAutoplay(false);
    }

    // Description
addDescriptionPage("Intro Page", "mirrorfield_Intro 1.html",563,319);
  }

  /**
   * Names only the single window "Frame", the same one that getMainWindow returns.
   */
  public ArrayList getWindowsList(){ // Returns a list of Strings with the names of the windows used
     ArrayList<String> list = new ArrayList<String>();
     list.add("Frame");
     return list;
  }

  public String getMainWindow() {return "Frame"; }

 protected void setViewLocale() { 
                 // Each translateString call gets a key plus default text; the size default is a
                 // quoted width,height pair of 527 by 525.
                 getView().getElement("Frame").setProperty("title", translateString("View.Frame.title", "Frame")).setProperty("size", translateString("View.Frame.size", "\"527,525\""));
                 // Elements fetched without a setProperty call are only looked up here; none of
                 // their properties change.
                 getView().getElement("Panel");
                 getView().getElement("SliderR").setProperty("format", translateString("View.SliderR.format", "R=0.0"));
                 getView().getElement("SliderZ").setProperty("format", translateString("View.SliderZ.format", "Y=0.0"));
                 getView().getElement("Panel3");
                 getView().getElement("reset");
                 getView().getElement("initialize");
                 getView().getElement("CheckBoxshowbf");
                 getView().getElement("playpause");
                 getView().getElement("DrawingPanel3D");
                 getView().getElement("coila");
                 getView().getElement("coilb");
                 getView().getElement("Particle");
                 getView().getElement("ArrowV");
                 getView().getElement("Trace");
                 getView().getElement("VectorField");
                 getView().getElement("Panel2");
                 getView().getElement("Sliderx").setProperty("format", translateString("View.Sliderx.format", "x=0.0"));
                 getView().getElement("Slidery").setProperty("format", translateString("View.Slidery.format", "y=0.0"));
                 getView().getElement("Sliderz").setProperty("format", translateString("View.Sliderz.format", "z=0.0"));
                 getView().getElement("Slidervx").setProperty("format", translateString("View.Slidervx.format", "vx=0.0"));
                 getView().getElement("Slidervy").setProperty("format", translateString("View.Slidervy.format", "vy=0.0"));
                 getView().getElement("Slidervz").setProperty("format", translateString("View.Slidervz.format", "vz=0.0"));
                 // The superclass call comes last, so it runs after all of the properties above
                 // are set.
                 super.setViewLocale();
        }
}
