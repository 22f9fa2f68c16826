package com.renlavex.clientutil.component;

import org.jdesktop.swingx.JXGlassBox;

/**
 * Behaves exactly like the SwingX JXGlassBox.
 */
public class DefaultJXGlassBox extends JXGlassBox {}
