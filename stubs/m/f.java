package m;

import java.util.ResourceBundle;

/**
 * Stand-in for the host program's resource loader.
 */
public class f {
  public static ResourceBundle a(String baseName) {
    return ResourceBundle.getBundle(baseName);
  }
}
