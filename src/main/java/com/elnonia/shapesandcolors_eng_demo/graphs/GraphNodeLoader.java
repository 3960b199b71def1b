/*
 * Parses a raw XML resource into a Graph by running GraphDataHandler under a SAX reader. The
 * reader has external entities turned off, the stream is closed in every case, and any error is
 * rethrown as a RuntimeException.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs;

import android.content.Context;

import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GraphNodeLoader {

	public static Graph getGraph(int resourceXML, Context context) {
		try {
			GraphDataHandler graphDataHandler = new GraphDataHandler();
			SAXParserFactory parseFactory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill the local-name argument that
			// GraphDataHandler compares with its tag constants.
			parseFactory.setNamespaceAware(true);
			SAXParser xmlParser = parseFactory.newSAXParser();
			XMLReader xmlIn = xmlParser.getXMLReader();
			// Do not resolve external entities
			xmlIn.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlIn.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlIn.setContentHandler(graphDataHandler);
			InputStream xmlStream = context.getResources().openRawResource(resourceXML);
			try {
				InputSource inputSource = new InputSource(xmlStream);
				xmlIn.parse(inputSource);
			} finally {
				xmlStream.close();
			}
			// Links are resolved only here, after the whole document has been read.
			return graphDataHandler.getGraph();
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}

}
