package com.uvc.h;

import javax.swing.JCheckBox;

/**
 * Stand-in for the host program's check box.
 */
public class W extends JCheckBox {
  public W(String text) {
    super(text);
  }
}
