package com.uvc.h;

import javax.swing.JComboBox;

/**
 * Stand-in for the host program's combo box.
 */
public class Z extends JComboBox {
  public Z(Object[] items) {
    super(items);
  }
}
