/* Stand-in for the runtime library's AbstractModel (the library is served by no registry). */
package org.colos.ejs.library;

import org.colos.ejs.library.external.ExternalApp;

/** The model side of a simulation; its underscored commands go to the simulation. */
public abstract class AbstractModel {
  public String[] __theArguments;
  public LauncherApplet __theApplet;
  /** The external applications linked to the model: none in this program, so nothing to reset. */
  public ExternalApp _external = () -> { };

  public abstract Simulation getSimulation();

  public abstract View getView();

  public abstract void reset();

  public abstract void initialize();

  public abstract void step();

  public abstract void update();

  public abstract void _freeMemory();

  public void _reset() { getSimulation().reset(); }

  public void _initialize() { getSimulation().initialize(); }

  public void _play() { getSimulation().play(); }

  public void _pause() { getSimulation().pause(); }

  public void _onExit() { getSimulation().onExit(); }

  public boolean _isApplet() { return __theApplet != null; }

  public LauncherApplet _getApplet() { return __theApplet; }
}
