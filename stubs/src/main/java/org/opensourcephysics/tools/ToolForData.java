// Stand-in for the OSP library's ToolForData: only what this project calls. There is no data tool.
package org.opensourcephysics.tools;

public class ToolForData {
  private static ToolForData tool;

  public static void setTool(ToolForData newTool) { tool = newTool; }
}
