/* Stand-in for the runtime library's ToolForDataFull (the library is served by no registry). */
package org.opensourcephysics.tools;

/** The full data tool; like its parent, it has no window in the stand-in. */
public class ToolForDataFull extends ToolForData {
}
