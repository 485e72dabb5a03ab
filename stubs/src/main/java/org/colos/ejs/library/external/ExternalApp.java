// Stand-in for the EJS library's ExternalApp: only what this project calls. There is no external program.
package org.colos.ejs.library.external;

public class ExternalApp {
}
