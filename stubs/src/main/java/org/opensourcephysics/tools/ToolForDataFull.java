// Stand-in for the OSP library's ToolForDataFull: only what this project calls. There is no data tool.
package org.opensourcephysics.tools;

public class ToolForDataFull extends ToolForData {
}
