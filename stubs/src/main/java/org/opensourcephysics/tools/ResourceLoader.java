// Stand-in for the OSP library's ResourceLoader: only what this project calls.
package org.opensourcephysics.tools;

import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<>();

  public static void addSearchPath(String path) { searchPaths.add(path); }
}
