// Stand-in for the EJS library's ControlElement: only what this project calls.
package org.colos.ejs.library.control;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named element of a view. A property is a value's name (or %name%), %target.method()%, a quoted
 * text or a constant; bound ones are read again on every update of the control.
 */
public abstract class ControlElement {
  protected EjsControl control;
  private final Map<String, String> properties = new LinkedHashMap<>();

  public ControlElement setProperty(String name, String value) {
    properties.put(name, value);
    if ("parent".equals(name)) control.getElement(value).add(this);
    else set(name, control.evaluate(value));
    return this;
  }

  public abstract Object getObject();

  /** Takes a property's value; properties that the element has no use for are ignored. */
  protected abstract void set(String name, Object value);

  public String getProperty(String name) { return properties.get(name); }

  /** Adds a child element to this container. */
  protected void add(ControlElement child) { throw new UnsupportedOperationException("Not a container"); }

  protected void update() {
    for (Map.Entry<String, String> property : properties.entrySet()) {
      if (!"parent".equals(property.getKey()) && control.isBound(property.getValue())) {
        set(property.getKey(), control.evaluate(property.getValue()));
      }
    }
  }

  /** Forgets what the element has accumulated. */
  protected void initialize() {}

  protected void reset() { initialize(); }

  /** Stores a new value under the variable that the property names, as a person's change. */
  protected void write(String property, Object value) {
    String variable = properties.get(property);
    if (variable != null && control.hasValue(variable)) control.variableChanged(variable, value);
  }

  /** Runs the action that the property holds, if any. */
  protected void run(String actionProperty) {
    String action = properties.get(actionProperty);
    if (action != null) control.call(action);
  }

  /** Runs the action that the property holds, then the element's second action. */
  protected void fire(String actionProperty) {
    run(actionProperty);
    run("_ejs_SecondAction_");
  }

  protected static double toDouble(Object value) {
    return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
  }

  protected static boolean toBoolean(Object value) {
    return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString());
  }

  /** A colour by its name in java.awt.Color, such as BLUE or green. */
  protected static Color toColor(Object value) {
    try {
      return (Color) Color.class.getField(value.toString()).get(null);
    } catch (ReflectiveOperationException e) { throw new IllegalArgumentException("No colour " + value, e); }
  }
}
