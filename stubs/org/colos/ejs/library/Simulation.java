/* Stand-in for the runtime library's Simulation (the library is served by no registry). */
package org.colos.ejs.library;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.utils.TranslatorUtilClass;
import org.colos.ejs.library.utils.VideoUtilClass;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * Joins a model and its view and runs the model: while playing, a loop thread runs one frame per
 * 1/fps seconds on the Swing thread, each frame being stepsPerDisplay model steps, the model's
 * update and the view's update.
 */
public class Simulation {
  public TranslatorUtilClass translatorUtil;
  public VideoUtilClass videoUtil;
  private boolean autoplay;
  private AbstractModel model;
  private View view;
  private int fps = 10, stepsPerDisplay = 1;
  private final Object loopLock = new Object();
  private boolean loopEnabled = true;
  private volatile Thread loop;
  private final Map<String, Runnable> descriptionPages = new LinkedHashMap<>();

  /** Where the runtime's own configuration lies; the stand-in has none to read. */
  public static void setPathToLibrary(String path) {
  }

  /** Whether the simulation runs inside its authoring tool; the stand-in runs the same either way. */
  public void setUnderEjs(boolean underEjs) {
  }

  /** The applet's code base; the applet puts it on the ResourceLoader's search path itself. */
  public void setCodebase(URL codebase) {
  }

  public void setModel(AbstractModel model) { this.model = model; }

  public AbstractModel getModel() { return model; }

  public void setView(View view) { this.view = view; }

  public View getView() { return view; }

  public void setFPS(int fps) { this.fps = fps; }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }

  /** Whether reset() starts playing. */
  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }

  /** Runtime options of the command line; the stand-in takes none. */
  public void processArguments(String[] args) {
  }

  /** Shows the windows that an applet lets out of its page; the stand-in keeps them all captured. */
  public void initEmersion() {
  }

  /** The translation of a key for the current locale: no translation files ship, so the default. */
  public String translateString(String key, String defaultValue) { return defaultValue; }

  /** Relabels the view for a new locale; the subclass sets the translated properties first. */
  protected void setViewLocale() {
    view.update();
  }

  public void reset() {
    pause();
    model.reset();
    view.reset();
    model.initialize();
    view.update();
    if (autoplay) play();
  }

  public void initialize() {
    model.initialize();
    view.initialize();
    view.update();
  }

  public synchronized void play() {
    if (loop != null) return;
    loop = new Thread(this::runLoop, "simulation loop");
    loop.setDaemon(true);
    loop.start();
  }

  public synchronized void pause() {
    Thread running = loop;
    loop = null;
    if (running != null) running.interrupt();
  }

  public boolean isPlaying() { return loop != null; }

  public boolean isPaused() { return loop == null; }

  /** Holds the loop: once this returns, no step runs until enableLoop(). */
  public void disableLoop() {
    synchronized (loopLock) { loopEnabled = false; }
  }

  public void enableLoop() {
    synchronized (loopLock) { loopEnabled = true; }
  }

  /** Stops the run and lets the model free its memory. */
  public void onExit() {
    pause();
    model._freeMemory();
  }

  private void runLoop() {
    while (loop == Thread.currentThread()) {
      long next = System.currentTimeMillis() + 1000 / fps;
      try {
        SwingUtilities.invokeAndWait(this::frame);
        Thread.sleep(Math.max(1, next - System.currentTimeMillis()));
      } catch (InterruptedException paused) {
        return;
      } catch (InvocationTargetException failure) {
        throw new IllegalStateException(failure.getCause());
      }
    }
  }

  private void frame() {
    synchronized (loopLock) {
      if (!loopEnabled || loop == null) return;
      for (int i = 0; i < stepsPerDisplay; i++) model.step();
      model.update();
      view.update();
    }
  }

  /** Registers an HTML page, found through the ResourceLoader, that the view's menus can open. */
  public void addDescriptionPage(String title, String file, int width, int height) {
    descriptionPages.put(title, () -> {
      JEditorPane page;
      try {
        page = new JEditorPane(ResourceLoader.getResource(file));
      } catch (IOException missing) {
        throw new IllegalStateException("Description page not found: " + file, missing);
      }
      page.setEditable(false);
      JFrame window = new JFrame(title);
      window.add(new JScrollPane(page));
      window.setSize(width, height);
      window.setVisible(true);
    });
  }

  /** The description pages by title, each with the command that opens it. */
  public Map<String, Runnable> getDescriptionPages() { return descriptionPages; }
}
