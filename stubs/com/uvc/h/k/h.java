package com.uvc.h.k;

import java.awt.FlowLayout;

/**
 * Stand-in for the host program's flow layout.
 */
public class h extends FlowLayout {
  public h(int align) {
    super(align);
  }

  public h(int align, int hgap, int vgap) {
    super(align, hgap, vgap);
  }
}
