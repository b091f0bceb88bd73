package com.uvc.h;

import javax.swing.JFrame;

/**
 * Stand-in for the host program's frame base.
 */
public class at extends JFrame {
  /**
   * Called when the window opens. The host's work here is not rebuilt, so this does nothing.
   */
  public void l() {
  }
}
