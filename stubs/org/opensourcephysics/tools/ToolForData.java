/* Stand-in for the runtime library's ToolForData (the library is served by no registry). */
package org.opensourcephysics.tools;

/** The tool that the runtime opens to analyse a view's data. The stand-in has no data tool to open. */
public class ToolForData {
  public static void setTool(ToolForData tool) {
  }
}
