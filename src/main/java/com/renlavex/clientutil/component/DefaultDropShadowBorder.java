/*
 * SwingX drop shadow border under a local name, with no changes.
 */
package com.renlavex.clientutil.component;

import org.jdesktop.swingx.border.DropShadowBorder;

public class DefaultDropShadowBorder extends DropShadowBorder {}
