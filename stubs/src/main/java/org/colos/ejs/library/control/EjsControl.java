// Stand-in for the EJS library's EjsControl: only what this project calls.
package org.colos.ejs.library.control;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.colos.ejs.library.Simulation;

/** A map of named values, the elements that show them and the actions that the elements run. */
public class EjsControl {
  private static final Pattern CALL = Pattern.compile("(?:(\\w+)\\.)?(\\w+)\\((?:\"([^\"]*)\")?\\)");
  private static final Pattern QUOTED = Pattern.compile("\".*\""), PERCENT = Pattern.compile("%.+%");
  private static int defaultScreen;
  private final Map<String, Object> values = new HashMap<>();
  private final Map<String, Object> targets = new HashMap<>();
  private final Map<String, ControlElement> elements = new LinkedHashMap<>();
  private final Map<String, List<String>> listeners = new HashMap<>();
  private boolean updateSimulation = true;
  private URL userCodebase;

  public EjsControl(Simulation simulation, String name, Frame frame) {}

  public static void setDefaultScreen(int screen) { defaultScreen = screen; }

  /** Runs on the Swing event thread and waits for it to finish. */
  public static void onEventThread(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else try {
      SwingUtilities.invokeAndWait(runnable);
    } catch (InterruptedException | InvocationTargetException e) { throw new IllegalStateException(e); }
  }

  public void setUserCodebase(URL codebase) { userCodebase = codebase; }

  public void setUpdateSimulation(boolean update) { updateSimulation = update; }

  public void addTarget(String name, Object target) { targets.put(name, target); }

  public ControlElement addElement(ControlElement element, String name) {
    element.control = this;
    elements.put(name, element);
    return element;
  }

  public ControlElement getElement(String name) { return elements.get(name); }

  /** The stand-in has no menus. */
  public void addElementsMenuEntries() {}

  public void addListener(String variable, String action) {
    listeners.computeIfAbsent(variable, k -> new ArrayList<>()).add(action);
  }

  public void setValue(String name, Object value) { values.put(name, value); }

  public Value getValue(String name) { return new Value(values.get(name)); }

  public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }

  public int getInt(String name) { return ((Number) values.get(name)).intValue(); }

  public String getString(String name) { return (String) values.get(name); }

  public boolean getBoolean(String name) { return (Boolean) values.get(name); }

  /** Copies the model's values into this control; the view says how. */
  public void propagateValues() {}

  /** Copies one value into the model; the view says how. */
  public void read(String name) {}

  public void apply(String name) { read(name); }

  public void updateAfterModelAction() { update(); }

  public void update() {
    onEventThread(() -> {
      propagateValues();
      for (ControlElement element : elements.values()) element.update();
    });
  }

  /** Clears what the elements have accumulated. */
  public void initialize() {
    for (ControlElement element : elements.values()) element.initialize();
  }

  public void reset() {
    for (ControlElement element : elements.values()) element.reset();
    update();
  }

  boolean hasValue(String name) { return values.containsKey(name); }

  boolean isBound(String property) { return PERCENT.matcher(property).matches() || hasValue(property); }

  /** A bound property's current value, a quoted text without its quotes, or else the constant as it stands. */
  Object evaluate(String property) {
    if (QUOTED.matcher(property).matches()) return property.substring(1, property.length() - 1);
    if (PERCENT.matcher(property).matches()) {
      String inner = property.substring(1, property.length() - 1);
      return inner.contains("(") ? call(inner) : values.get(inner);
    }
    return hasValue(property) ? values.get(property) : property;
  }

  /** Stores a value that an element changed; while updates are on, its listeners run. */
  void variableChanged(String variable, Object value) {
    values.put(variable, value);
    if (updateSimulation) for (String action : listeners.getOrDefault(variable, List.of())) call(action);
  }

  /** Runs target.method(), method() or method("text"); the last two on this control. */
  Object call(String action) {
    Matcher matcher = CALL.matcher(action.trim());
    if (!matcher.matches()) throw new IllegalArgumentException("Not an action: " + action);
    Object target = matcher.group(1) == null ? this : targets.get(matcher.group(1));
    try {
      if (matcher.group(3) == null) return target.getClass().getMethod(matcher.group(2)).invoke(target);
      return target.getClass().getMethod(matcher.group(2), String.class).invoke(target, matcher.group(3));
    } catch (ReflectiveOperationException e) { throw new IllegalStateException(action, e); }
  }

  public static class Value {
    private final Object object;

    Value(Object object) { this.object = object; }

    public Object getObject() { return object; }
  }
}
