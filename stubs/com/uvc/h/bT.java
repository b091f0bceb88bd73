package com.uvc.h;

import javax.swing.JTextField;

/**
 * Stand-in for the host program's text field.
 */
public class bT extends JTextField {
}
