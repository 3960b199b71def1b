/*
 * One state of the graph: an id, an ordered list of values and a map from command to next node.
 * getValues picks which values to emit, and getNextNodeForCommand gives the transition
 * GraphProcessor follows.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GraphNode {
	private String id;
	private List<GraphValue> values = new LinkedList<GraphValue>();
	private Map<String, GraphNode> links = new HashMap<String, GraphNode>();

	public List<String> getValues(String condition) {
		List<String> result = new ArrayList<String>();
		for (GraphValue value : values) {
			// A null on either side matches. For example, a value with condition "a" is returned
			// for "a" or null but not for "b", while a value without a condition is always
			// returned.
			if (condition == null || value.getCondition() == null || condition.equals(value.getCondition())) {
				result.add(value.getValue());
			}
		}
		return result;
	}

	public GraphNode getNextNodeForCommand(String command) {
		// Null when no link has this command, which GraphProcessor treats as no transition.
		return links.get(command);
	}

	public void addValue(GraphValue value) {
		values.add(value);
	}

	@Override
	public String toString() {
		String str = "Node(id=" + id + ")[";
		for (GraphValue value : values) {
			str += value.toString() + ";";
		}
		str += "] LINKS[";
		for (String command : links.keySet()) {
			str += command + " -> " + links.get(command).id + ";";
		}
		str += "]";
		return str;
	}

	public void addLink(String command, GraphNode nextNode) {
		// A second link with the same command replaces the first.
		links.put(command, nextNode);
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

}
