/*
 * Walks a Graph as a state machine. start() picks the current node, and each process(command) call
 * follows that command's link. Each step returns the values of the node reached, filtered by the
 * condition given to the constructor, and then keeps following "always" links for as long as each
 * reached node has one.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs;

import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.GraphNode;

import java.util.Collections;
import java.util.List;

public class GraphProcessor {

	private GraphNode currentNode = null;
	public static final String ALWAYS = "always";
	/**
	 * Passed to GraphNode.getValues; null selects every value.
	 */
	private String condition;

	public GraphProcessor(String condition) {
		this.condition = condition;
	}

	public List<String> start(Graph graph, String startNodeID) {
		currentNode = null;
		for (GraphNode node : graph.getAllNodes()) {
			// Matches by suffix, and the loop does not stop, so the last node in document order
			// whose id ends with startNodeID wins.
			if (node.getID().endsWith(startNodeID)) {
				currentNode = node;
			}
		}
		if (currentNode == null) {
			throw new RuntimeException("Unable to find node for id '" + startNodeID + "'");
		}
		List<String> value = currentNode.getValues(condition);
		value.addAll(process(ALWAYS));
		return value;
	}

	public List<String> process(String command) {
		if (currentNode == null) {
			throw new RuntimeException("Unable to process graph without starting");
		}
		GraphNode nextNode = currentNode.getNextNodeForCommand(command);
		List<String> values;
		if (nextNode != null) {
			currentNode = nextNode;
			values = currentNode.getValues(condition);
			values.addAll(process(ALWAYS));
		} else {
			// Immutable empty list; callers must not add to the list returned when no link
			// matches.
			values = Collections.emptyList();
		}

		return values;
	}

	public final boolean isReady() {
		return currentNode != null;
	}
}
