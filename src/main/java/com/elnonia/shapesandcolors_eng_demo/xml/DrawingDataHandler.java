/*
 * SAX handler that builds a list of Drawing objects. Each drawing element starts a new Drawing.
 * When a known child element ends, its text is read: an "@R." reference is resolved first, then
 * the text is parsed as an int and stored. After parsing, the list is read with getAllDrawings.
 */
package com.elnonia.shapesandcolors_eng_demo.xml;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DrawingDataHandler extends DefaultHandler {
	
	private Drawing currentDrawing = null;
	private String lastStringValue = null;
	// The text read since the last tag; the parser may hand it over in several pieces.
	private StringBuilder text = new StringBuilder();
	private List<Drawing> drawings = new LinkedList<Drawing>();
	
	public static final String TEMPLATE_TAG="template";
	public static final String DRRAWING_TAG="drawing";
	public static final String DOTS_TAG="dots";
	public static final String COVER_TAG="cover";
	public static final String ICO_TAG="ico";
	public static final String SOUND_TAG="sound";
	public static final String WIN_COVER_TAG="win_cover";
	public static final String SPECIAL_MACROS="@R.";
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing the buffer here, and clearing lastStringValue for child tags, keeps an empty
		// element from taking the previous element's value.
		text.setLength(0);
		if(DRRAWING_TAG.equals(localName))
			currentDrawing = new Drawing();
		else lastStringValue = null;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		text.setLength(0);
		checkStringValueForMacros();
		// Child tags must sit inside a drawing element, where currentDrawing is set, and other tag
		// names are ignored. parseInt needs a decimal integer, so "12" gives 12. An empty element
		// leaves lastStringValue null, and parseInt then throws NumberFormatException.
		if(DRRAWING_TAG.equals(localName)) {
			drawings.add(currentDrawing);
			currentDrawing = null;
		} else if(TEMPLATE_TAG.equals(localName))
			currentDrawing.setTemplate(Integer.parseInt(lastStringValue));
		else if(COVER_TAG.equals(localName))
			currentDrawing.setCover(Integer.parseInt(lastStringValue));
		else if(ICO_TAG.equals(localName))
			currentDrawing.setIco(Integer.parseInt(lastStringValue));
		else if(SOUND_TAG.equals(localName))
			currentDrawing.setSoundResID(Integer.parseInt(lastStringValue));
		else if(WIN_COVER_TAG.equals(localName))
			currentDrawing.setWinCover(Integer.parseInt(lastStringValue));
		else if(DOTS_TAG.equals(localName))
			currentDrawing.setDots(Integer.parseInt(lastStringValue));
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// Pieces accumulate, so "1" followed by "2" gives "12". Text that is only whitespace
		// becomes null.
		lastStringValue = text.append(ch,start,length).toString().trim();
		if(lastStringValue.equals(""))
			lastStringValue = null;
	}
	
	// Replaces an "@R.type.name" reference with the value looked up in the R class.
	private void checkStringValueForMacros() {
		if(lastStringValue==null)
			return;
		// The text after the prefix is passed to Common.getValueReqursiveByClass. A non-null
		// result replaces the value and must itself parse as an int. A null result leaves the text
		// as it was.
		if(lastStringValue.startsWith(SPECIAL_MACROS)) {
			String macrosTmp = null;
			try {
				macrosTmp = Common.getValueReqursiveByClass(R.class, lastStringValue.substring(SPECIAL_MACROS.length()));
			} catch (Throwable t) {
				// Any failure of the lookup is rethrown with the text that failed, which ends the
				// parse.
				throw new RuntimeException("Unable to get macros value '"+lastStringValue+"'",t);
			}
			if(macrosTmp!=null)
				lastStringValue = macrosTmp;
		}
	}
	
	/**
	 * Returns the handler's own list, which keeps growing if the handler parses more input.
	 */
	public List<Drawing> getAllDrawings() {
		return drawings;
	}
}
