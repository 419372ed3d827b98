/* Stand-in for the runtime library's ResourceLoader (the library is served by no registry). */
package org.opensourcephysics.tools;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Finds resources by name along a search path of class path folders and URLs (an applet's code base). */
public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<>();

  public static synchronized void addSearchPath(String path) {
    if (!searchPaths.contains(path)) searchPaths.add(path);
  }

  /** The first path under which the name is found, or null. */
  public static synchronized URL getResource(String name) {
    for (String path : searchPaths) {
      URL url = ResourceLoader.class.getClassLoader().getResource(path + name);
      if (url == null && path.contains(":")) {
        try {
          url = new URL(path + name.replace(" ", "%20"));
          url.openStream().close();
        } catch (IOException notThere) {
          url = null;
        }
      }
      if (url != null) return url;
    }
    return null;
  }
}
