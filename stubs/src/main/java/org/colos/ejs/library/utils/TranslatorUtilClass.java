// Stand-in for the EJS library's TranslatorUtilClass: only what this project calls. There are no translations.
package org.colos.ejs.library.utils;

import org.colos.ejs.library.Simulation;

public class TranslatorUtilClass {
  private final Simulation simulation;

  public TranslatorUtilClass(Simulation simulation) { this.simulation = simulation; }
}
