package com.uvc.h;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Stand-in for the host program's document that takes at most max characters. What b does in the
 * host is not known, and it is not used here.
 */
public class k_2 extends PlainDocument {
  private final int max;

  public k_2(int max, boolean b) {
    this.max = max;
  }

  public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
    // text past the limit is dropped
    if ((s != null) && (getLength() + s.length() > max))
      s = s.substring(0, max - getLength());
    super.insertString(offset, s, a);
  }
}
