package com.uvc.h;

import javax.swing.JSeparator;

/**
 * Stand-in for the host program's separator.
 */
public class bu extends JSeparator {
}
