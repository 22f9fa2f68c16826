package com.renlavex.clientutil.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.List;

/**
 * This class handles the tab ordering of a container based on a supplied 
 * list of components to order in.
 */
public class ComponentListFocusHandler extends FocusTraversalPolicy {
	/**
	 * The list is kept by reference, so later changes to it change the tab order. Every element
	 * must be a Component, or the casts below throw a ClassCastException.
	 */
	private List componentList;	//list of components used to determine focus

	/**
	 * Constructor for ComponentListFocusHandler.
	 * @param orderedComps the ordered list of components to be focused in
	 */
	public ComponentListFocusHandler(List orderedComps) {
		componentList = orderedComps;
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getComponentAfter(Container, Component)
	 */
	public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
	{
		// Find aComponent in list
		int componentIndex = getIndex(aComponent);
		Component comp;
		// The search starts just after aComponent and skips anything that cannot take focus. An
		// unlisted component, the last one, or one with no focusable successor wraps around to the
		// first focusable component.
		if (componentIndex != -1 && componentIndex < componentList.size() - 1) {
			for (int i = componentIndex; i < componentList.size() - 1; i++) {
				comp = (Component)componentList.get(i + 1);
				if (canAcceptFocus(comp))
					return comp;
			}
		}
		// None found, so return default
		return getFirstComponent(focusCycleRoot);
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getComponentBefore(Container, Component)
	 */
	public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
	{  
		int componentIndex = getIndex(aComponent);
		Component comp;
		// This mirrors getComponentAfter: it searches backwards and wraps around to the last
		// focusable component.
		if ((componentIndex != -1) && (componentIndex > 0)) {
			for (int i = componentIndex; i > 0; i--) {
				comp = (Component)componentList.get(i - 1);
				if (canAcceptFocus(comp))
					return comp;
			}
		}
		// None found, so return default
		return getLastComponent(focusCycleRoot);
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getFirstComponent(Container)
	 */
	public Component getFirstComponent(Container focusCycleRoot)
	{  
		Component comp;
		for (int i = 0; i < componentList.size(); i++) {
			comp = (Component)componentList.get(i);
			if (canAcceptFocus(comp))
				return comp;
		}
		// Returns null when nothing in the list can take focus, including when the list is empty.
		return null;
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getLastComponent(Container)
	 */
	public Component getLastComponent(Container focusCycleRoot)
	{  
		Component comp;

		for (int i = componentList.size() - 1; i >= 0; i--) {
			comp = (Component)componentList.get(i);
			if (canAcceptFocus(comp))
				return comp;
		}
		return null;
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getDefaultComponent(Container)
	 */
	public Component getDefaultComponent(Container focusCycleRoot) {
		return getFirstComponent(focusCycleRoot);
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getInitialComponent(Window)
	 */
	public Component getInitialComponent(Window window) {
		// This is the same scan as getFirstComponent. The window argument is not used.
		Component comp;
		for (int i = 0; i < componentList.size(); i++) {
			comp = (Component)componentList.get(i);
			if (canAcceptFocus(comp))
				return comp;
		}
		return null;
	}

	/**
	 * Returns the index of component in component list, or -1 if not found.
	 * @param aComponent to find
	 * @return index of component, or -1 if not found.
	 */
	private int getIndex(Component aComponent)
	{
		int index = -1;  
		// Components are compared by identity, and the first match ends the loop. A component
		// listed twice is therefore always found at its first index.
		for (int i = 0; i < componentList.size() && index == -1; i++)
			if (aComponent == (Component)componentList.get(i))
				index = i;
		return index;
	}

	/**
	 * Returns true if Component can accept input focus.
	 * @param comp Component to check for focus
	 * @return true if component is enabled, focusable and visible
	 */
	private static boolean canAcceptFocus(Component comp)
	{
		// All three conditions must hold, so a focusable component that is hidden or disabled is
		// skipped.
		if (comp.isFocusable() && comp.isEnabled() && comp.isVisible())
			return true;
		else
			return false;
	}
}
