/*
 * Defines an enum with no constants, so no instance can exist.
 */
package org.jdesktop.swingx.util;

/**
 * With no constants declared, values() returns an empty array.
 */
public enum Resize { };
