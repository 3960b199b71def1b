/*
 * A node's output text together with the condition under which it applies.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs.entities;

public interface GraphValue {
	public String getValue();
	public void setValue(String value);
	public void setCondition(String condition);
	public String getCondition();
}
