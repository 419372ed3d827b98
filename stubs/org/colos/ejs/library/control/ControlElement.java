/* Stand-in for the runtime library's view element (the library is served by no registry). */
package org.colos.ejs.library.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One element of a view. A property's text is an action (run on the user's change), the name of a
 * variable of the control, bare or as %name% (bound: pushed into the element at each update), a
 * %target.method()% expression (evaluated at each update) or a constant. "variable" names the
 * variable that the element's own value shows and that the user's change writes.
 */
public abstract class ControlElement {
  private static final Set<String> ACTIONS = Set.of("action", "dragaction", "onExit", "_ejs_SecondAction_");
  protected EjsControl control;
  protected String variable;
  private Object position;
  private final Map<String, String> actions = new HashMap<>();
  private final Map<String, String> bound = new LinkedHashMap<>();

  /** The Swing or 3D object that the element shows. */
  public abstract Object getObject();

  /** Applies a value to a property: a String for a constant, else the variable's or expression's value. */
  protected void set(String property, Object value) {
    if (!(getObject() instanceof Component component)) return;
    switch (property) {
      case "enabled" -> component.setEnabled(bool(value));
      case "visible" -> component.setVisible(bool(value));
      case "background" -> component.setBackground(color(value));
      case "position" -> position = Character.toUpperCase(value.toString().charAt(0)) + value.toString().substring(1);
      case "layout" -> ((Container) component).setLayout(layout(value.toString()));
      default -> { }
    }
  }

  public ControlElement setProperty(String property, String text) {
    if (ACTIONS.contains(property)) {
      actions.put(property, text);
    } else if (property.equals("parent")) {
      control.getElement(text).add(this);
    } else {
      String name = text.length() > 1 && text.startsWith("%") && text.endsWith("%") ? text.substring(1, text.length() - 1) : text;
      if (property.equals("variable")) variable = name;
      if (property.equals("variable") || name.endsWith(")") || control.holds(name)) {
        bound.put(property, name);
        push(property, name);
      } else {
        bound.remove(property);
        set(property, text);
      }
    }
    return this;
  }

  /** Puts a child element into this one. */
  protected void add(ControlElement child) {
    ((Container) getObject()).add((Component) child.getObject(), child.position);
  }

  private void push(String property, String name) {
    Object value = name.endsWith(")") ? control.invoke(name) : control.getValue(name).getObject();
    if (value != null) set(property, value);
  }

  /** Pushes every bound property; nothing is written back. */
  void refresh() {
    bound.forEach(this::push);
    updated();
  }

  /** Runs after each update's pushes. */
  protected void updated() {
  }

  protected void initialize() {
  }

  protected void reset() {
    initialize();
  }

  /** The user's change: the variable, its listeners, then the element's action and the second action. */
  protected void changed(String action, Object value) {
    if (variable != null) control.variableChanged(variable, value);
    run(action);
    run("_ejs_SecondAction_");
  }

  protected void run(String action) {
    if (actions.containsKey(action)) control.invoke(actions.get(action));
  }

  public static double number(Object value) {
    return value instanceof Number n ? n.doubleValue() : Double.parseDouble(value.toString());
  }

  public static boolean bool(Object value) {
    return value instanceof Boolean b ? b : Boolean.parseBoolean(value.toString());
  }

  public static Color color(Object value) {
    try {
      return (Color) Color.class.getField(value.toString()).get(null);
    } catch (ReflectiveOperationException unknown) {
      throw new IllegalArgumentException("Unknown colour: " + value);
    }
  }

  private static LayoutManager layout(String text) {
    if (!text.startsWith("grid:")) return new BorderLayout();
    String[] n = text.substring(5).split(",");
    return new GridLayout(Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]));
  }
}
