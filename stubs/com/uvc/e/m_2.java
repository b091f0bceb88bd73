package com.uvc.e;

/**
 * Stand-in for the host program's text helper.
 */
public class m_2 {
  public static final m_2 a = new m_2();

  /**
   * Escapes plain text for an html label, so that "a < b" shows as typed.
   */
  public String c(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
