package com.uvc.h;

import java.awt.Window;

/**
 * Stand-in for the host program's window helper.
 */
public class N {
  /**
   * The host's work here is not rebuilt, so this does nothing.
   */
  public static void a(Window w, Class c) {
  }

  /**
   * Packs the window and centres it on the screen.
   */
  public static void a(Window w, boolean pack, boolean center) {
    if (pack)
      w.pack();
    if (center)
      w.setLocationRelativeTo(null);
  }
}
