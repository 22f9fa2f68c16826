package com.renlavex.resources;

import javax.swing.ImageIcon;

/**
 * Loads the images of the client from the classpath: small (16 pixel), medium (24) and large (32)
 * icons, and images at their own size.
 */
public class ResourceHandler
{
    public static ImageIcon getIcon(String name)
    {
        return load("small/" + name);
    }

    public static ImageIcon getMediumIcon(String name)
    {
        return load("medium/" + name);
    }

    public static ImageIcon getLargeIcon(String name)
    {
        return load("large/" + name);
    }

    public static ImageIcon getImage(String name)
    {
        return load("images/" + name);
    }

    private static ImageIcon load(String path)
    {
        return new ImageIcon(ResourceHandler.class.getResource(path));
    }
}
