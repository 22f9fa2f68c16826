// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A page template read from XML: each {@code <page name width height>} holds
 * {@code <frame name x y width height>} elements, all in points from the page's top left.
 */
public class JCPageTemplate extends JCPage {
	JCPageTemplate(String name, double width, double height) {
		super(name, width, height);
	}

	public static List<JCPageTemplate> loadTemplates(Reader in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			NodeList pages = factory.newDocumentBuilder().parse(new InputSource(in)).getElementsByTagName("page");
			List<JCPageTemplate> templates = new ArrayList<>();
			for (int i = 0; i < pages.getLength(); i++) {
				Element p = (Element) pages.item(i);
				JCPageTemplate t = new JCPageTemplate(p.getAttribute("name"), num(p, "width"), num(p, "height"));
				NodeList frames = p.getElementsByTagName("frame");
				for (int j = 0; j < frames.getLength(); j++) {
					Element f = (Element) frames.item(j);
					t.frames.add(new JCFrame(f.getAttribute("name"), num(f, "x"), num(f, "y"), num(f, "width"), num(f, "height")));
				}
				templates.add(t);
			}
			return templates;
		} catch (ParserConfigurationException | SAXException | NumberFormatException e) {
			throw new IOException("bad page template: " + e, e);
		}
	}

	private static double num(Element e, String attribute) {
		return Double.parseDouble(e.getAttribute(attribute).trim());
	}
}
