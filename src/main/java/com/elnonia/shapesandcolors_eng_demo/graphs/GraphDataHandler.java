/*
 * Builds a Graph from SAX events on an XML document of node elements, each with an id child, value
 * children and link children. The parser's callbacks share mutable state: characters() accumulates
 * text into lastStringValue, endElement() resolves any "@R." macro in it and hands it to the
 * current node or value, and startElement() opens new nodes and values. Links are only recorded by
 * id during parsing. getGraph() must be called after parsing ends: it turns those ids into node
 * references, so a link may name a node that appears later in the file.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.GraphNode;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.GraphValue;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.RandomGraphValue;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.TextGraphValue;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GraphDataHandler extends DefaultHandler {

	public static final String GRAPH_TAG = "graph";
	public static final String NODE_TAG = "node";
	public static final String VALUE_TAG = "value";
	public static final String ID_TAG = "id";
	public static final String LINK_TAG = "link";

	public static final String CONDITION_ATTR_NAME = "condition";
	public static final String COMMAND_ATTR_NAME = "command";
	public static final String TYPE_ATTR_NAME = "type";
	public static final String RANDOM_ATTR_NAME = "random";
	public static final String SINGLE_ATTR_NAME = "single";

	/**
	 * Empty string instance; not read by this handler.
	 */
	public static final String NO_COMMAND = new String();

	private Graph graph = new Graph();

	private GraphNode currentNode = null;
	private GraphValue currentValue = null;

	/**
	 * Trimmed text of the current element, or null when the text is empty or only whitespace;
	 * consumers set it back to null once used.
	 */
	private String lastStringValue = null;
	// The text read since the last tag; the parser may hand it over in several pieces.
	private StringBuilder text = new StringBuilder();

	/**
	 * Source node id to (command to target node id), filled at each link end and resolved in
	 * getGraph().
	 */
	private Map<String, Map<String, String>> links = new HashMap<String, Map<String, String>>();
	private Map<String, GraphNode> graphNodeIDMapping = new HashMap<String, GraphNode>();

	public static final String SPECIAL_MACROS = "@R.";
	// Nesting depth of value tags; only the outermost one creates a value
	private int valueRecourse = 0;

	@Override
	public void startElement(String uri, String tagName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, tagName, qName, attributes);
		// Each new tag starts a fresh text buffer, so text before a child tag is not merged with
		// the child's text.
		text.setLength(0);
		if (NODE_TAG.equals(tagName)) {
			currentNode = new GraphNode();
			currentValue = null;
		} else if (VALUE_TAG.equals(tagName)) {
			// Nested value tags reuse the outer value, and each inner tag's text is added through
			// setValue at its end; a random value therefore collects one alternative per inner
			// tag.
			if (valueRecourse == 0) {
				currentValue = attributes.getValue(TYPE_ATTR_NAME).equals(RANDOM_ATTR_NAME)
						? new RandomGraphValue()
						: new TextGraphValue();
				currentValue.setCondition(attributes.getValue(CONDITION_ATTR_NAME));
				currentNode.addValue(currentValue);

			}
			valueRecourse++;
		} else if (LINK_TAG.equals(tagName)) {
			// Kept until the matching link end tag, where it becomes the key of the link.
			lastCommand = attributes.getValue(COMMAND_ATTR_NAME);
		}

	}

	/**
	 * Command attribute of the link element being parsed.
	 */
	private String lastCommand = null;

	@Override
	public void endElement(String uri, String tagName, String qName) throws SAXException {
		super.endElement(uri, tagName, qName);
		text.setLength(0);
		// Resolved before any branch, so ids, values and link targets may all be given as macros.
		checkStringValueForMacros();

		if (NODE_TAG.equals(tagName)) {
			graph.addNode(currentNode);
			// The id comes from the node's id child element, so that element is required inside
			// every node.
			if (currentNode.getID() == null) {
				throw new RuntimeException("ID should be specified for Node");
			}
			graphNodeIDMapping.put(currentNode.getID(), currentNode);
			currentNode = null;
		} else if (VALUE_TAG.equals(tagName)) {
			if (lastStringValue != null && currentValue != null) {
				currentValue.setValue(lastStringValue);
				// Cleared so the same text is not stored again at the outer value's end tag.
				lastStringValue = null;
			}
			valueRecourse--;
		} else if (ID_TAG.equals(tagName)) {
			if (lastStringValue != null) {
				currentNode.setID(lastStringValue);
			}
		} else if (LINK_TAG.equals(tagName)) {
			// The node's id is read at link end, so the id element must come before its links
			// inside a node.
			Map<String, String> linkMap = links.get(currentNode.getID());
			if (linkMap == null) {
				linkMap = new HashMap<String, String>();
				links.put(currentNode.getID(), linkMap);
			}
			linkMap.put(lastCommand, lastStringValue);
		}
	}

	public Graph getGraph() {
		for (String id : links.keySet()) {
			Map<String, String> linkMap = links.get(id);
			GraphNode corNode = graphNodeIDMapping.get(id);
			for (String command : linkMap.keySet()) {
				// A link element without text leaves a null target here.
				if (linkMap.get(command) == null) {
					throw new RuntimeException("Command '" + command + "' for node with id = '" + id
							+ "' wasnt specified");
				}
				if (graphNodeIDMapping.get(linkMap.get(command)) == null) {
					throw new RuntimeException("Link node id '" + linkMap.get(command) + "wasnt found");
				}
				// Calling getGraph() again puts the same links again; addLink overwrites by
				// command, so the result is unchanged.
				corNode.addLink(command, graphNodeIDMapping.get(linkMap.get(command)));
			}
		}
		return graph;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// The parser may split one text run over several calls, so each fragment is appended and
		// the whole buffer is trimmed again.
		lastStringValue = text.append(ch, start, length).toString().trim();
		if (lastStringValue.equals("")) {
			lastStringValue = null;
		}
	}

	// Replaces "@R.xxx" text with the value resolved from the R class
	private void checkStringValueForMacros() {
		if (lastStringValue != null) {
			if (lastStringValue.startsWith(SPECIAL_MACROS)) {
				String value;
				try {
					// The part after "@R." is looked up through Common against the generated R
					// class; any failure is rethrown as a RuntimeException, and a null result
					// keeps the original text.
					value = Common.getValueReqursiveByClass(R.class, lastStringValue.substring(SPECIAL_MACROS.length()));
				} catch (Throwable throwable) {
					throw new RuntimeException("Unable to get macros value '" + lastStringValue + "'", throwable);
				}
				if (value != null) {
					lastStringValue = value;
				}
			}
		}
	}

}
