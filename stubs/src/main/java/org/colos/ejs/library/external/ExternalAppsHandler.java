// Stand-in for the EJS library's ExternalAppsHandler: only what this project calls. There is no external program.
package org.colos.ejs.library.external;

import org.colos.ejs.library.AbstractModel;

public class ExternalAppsHandler {
  private final AbstractModel model;

  public ExternalAppsHandler(AbstractModel model) { this.model = model; }

  /** No external program holds initial conditions to reset. */
  public void resetIC() {}
}
