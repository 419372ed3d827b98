/* Stand-in for the runtime library's video capture tool (the library is served by no registry). */
package org.colos.ejs.library.utils;

/** The simulation's video capture; the stand-in records no video. */
public class VideoUtilClass {
}
