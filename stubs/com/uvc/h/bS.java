package com.uvc.h;

import javax.swing.JTextArea;

/**
 * Stand-in for the host program's text area.
 */
public class bS extends JTextArea {
}
