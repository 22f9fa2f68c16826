package com.renlavex.clientutil.util;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Helper for fixing the size of a component.
 */
public class SizeHelper {
	/**
	 * Sets the minimum, preferred and maximum size of the component to the given size, so that
	 * layouts keep it at exactly that size.
	 * @param component the component to size
	 * @param size the size to use
	 */
	public static void setAll(Component component, Dimension size) {
		component.setMinimumSize(size);
		component.setPreferredSize(size);
		component.setMaximumSize(size);
	}
}
