/*
 * Holds the nodes in the order they were added, which during parsing is document order.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs.entities;

import java.util.Collection;
import java.util.LinkedList;

public class Graph {
	private Collection<GraphNode> nodes = new LinkedList<GraphNode>();

	public void addNode(GraphNode node) {
		nodes.add(node);
	}

	@Override
	public String toString() {
		return "Graph[" + nodes + "]";
	}

	public Collection<GraphNode> getAllNodes() {
		// Returns the live list, so changes through it change the graph.
		return nodes;
	}

}
