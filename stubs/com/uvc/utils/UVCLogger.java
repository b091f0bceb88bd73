package com.uvc.utils;

/**
 * Stand-in for the host program's logger: it writes to standard error. What b does in the host is
 * not known, and it is not used here.
 */
public class UVCLogger {
  public static void a(Throwable t, String message, boolean b) {
    System.err.println(message);
    t.printStackTrace();
  }
}
