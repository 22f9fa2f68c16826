package com.renlavex.clientutil.util;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Writes images of components to files.
 */
public class ImageWriter {
	/**
	 * Paints the component at its current size into an RGB image and writes that image to the
	 * named file as a JPEG.
	 * @param component the component to save; it must have a size, so it is normally showing
	 * @param fileName the name of the JPEG file to write
	 * @throws UncheckedIOException if the file cannot be written
	 */
	public static void saveComponentAsJPEG(Component component, String fileName) {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		component.paint(g);
		g.dispose();
		try {
			ImageIO.write(image, "jpg", new File(fileName));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
