/* Stand-in for the runtime library's EjsControl (the library is served by no registry). */
package org.colos.ejs.library.control;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.opensourcephysics.displayejs.DrawingPanel3D;

/**
 * A table of named variables and the view elements bound to them. update() has the subclass
 * publish its variables (propagateValues) and pushes them into the elements; a user's change in an
 * element writes its variable and runs the variable's listeners.
 */
public class EjsControl {
  private static int defaultScreen = -1;
  private final Simulation simulation;
  private final Map<String, Object> values = new HashMap<>();
  private final Map<String, Object> targets = new HashMap<>();
  private final Map<String, ControlElement> elements = new LinkedHashMap<>();
  private final Map<String, List<String>> listeners = new HashMap<>();
  private boolean updateSimulation = true;

  /** A variable's value. */
  public static class Value {
    private final Object object;

    Value(Object object) { this.object = object; }

    public Object getObject() { return object; }
  }

  /** The simulation, and the name and owner frame of a window to replace: the stand-in replaces none. */
  public EjsControl(Simulation simulation, String replaceName, Frame replaceOwnerFrame) {
    this.simulation = simulation;
  }

  /** The screen on which the windows open, where it exists. */
  public static void setDefaultScreen(int screen) { defaultScreen = screen; }

  /** The top left corner of the default screen. */
  public static Point screenOrigin() {
    if (GraphicsEnvironment.isHeadless()) return new Point();
    var screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    if (defaultScreen < 0 || defaultScreen >= screens.length) return new Point();
    Rectangle bounds = screens[defaultScreen].getDefaultConfiguration().getBounds();
    return bounds.getLocation();
  }

  public void setValue(String name, Object value) { values.put(name, value); }

  public Value getValue(String name) { return new Value(values.get(name)); }

  boolean holds(String name) { return values.containsKey(name); }

  public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }

  public int getInt(String name) { return ((Number) values.get(name)).intValue(); }

  public String getString(String name) { return (String) values.get(name); }

  public void addTarget(String name, Object target) { targets.put(name, target); }

  public ControlElement addElement(ControlElement element, String name) {
    element.control = this;
    elements.put(name, element);
    return element;
  }

  public ControlElement getElement(String name) { return elements.get(name); }

  /** Runs the method on the variable's change by the user; the text names it as properties do. */
  public void addListener(String variable, String method) {
    listeners.computeIfAbsent(variable, v -> new ArrayList<>()).add(method);
  }

  /** Whether a user's change reaches the simulation through the variable's listeners. */
  public void setUpdateSimulation(boolean update) { updateSimulation = update; }

  /** The code base of a web-started program; resources are found through the ResourceLoader instead. */
  public void setUserCodebase(URL codebase) {
  }

  void variableChanged(String variable, Object value) {
    values.put(variable, value);
    if (updateSimulation) for (String method : listeners.getOrDefault(variable, List.of())) invoke(method);
  }

  /** Calls "target.method()", "method()" of this control, or either with one "quoted" argument. */
  Object invoke(String call) {
    String head = call.substring(0, call.indexOf('('));
    String argument = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).trim();
    Object[] arguments = argument.isEmpty() ? new Object[0] : new Object[] {argument.replace("\"", "")};
    int dot = head.lastIndexOf('.');
    Object target = dot < 0 ? this : targets.get(head.substring(0, dot));
    String name = head.substring(dot + 1);
    for (Method method : target.getClass().getMethods()) {
      if (!method.getName().equals(name) || method.getParameterCount() != arguments.length) continue;
      try {
        method.setAccessible(true);
        return method.invoke(target, arguments);
      } catch (IllegalAccessException | InvocationTargetException failure) {
        throw new IllegalStateException("Failed: " + call, failure);
      }
    }
    throw new IllegalArgumentException("No method for " + call);
  }

  /** Hands the view's value of the variable to the model. */
  public void apply(String variable) { ((View) this).read(variable); }

  public void updateAfterModelAction() { update(); }

  /** Publishes the variables; the subclass sets them here. */
  public void propagateValues() {
  }

  public void update() {
    propagateValues();
    for (ControlElement element : elements.values()) element.refresh();
  }

  public void initialize() {
    for (ControlElement element : elements.values()) element.initialize();
  }

  public void reset() {
    for (ControlElement element : elements.values()) element.reset();
  }

  /** Gives each 3D view a right-click menu that opens the simulation's description pages. */
  public void addElementsMenuEntries() {
    for (ControlElement element : elements.values()) {
      if (!(element.getObject() instanceof DrawingPanel3D panel)) continue;
      panel.addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) { showMenu(e); }

        @Override
        public void mouseReleased(MouseEvent e) { showMenu(e); }

        private void showMenu(MouseEvent e) {
          if (!e.isPopupTrigger()) return;
          JPopupMenu menu = new JPopupMenu();
          simulation.getDescriptionPages().forEach((title, open) -> menu.add(title).addActionListener(a -> open.run()));
          menu.show(panel, e.getX(), e.getY());
        }
      });
    }
  }
}
