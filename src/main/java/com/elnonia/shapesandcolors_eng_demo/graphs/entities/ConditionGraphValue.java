/*
 * Holds the condition string shared by value types; null means the value applies under any
 * condition.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs.entities;

public abstract class ConditionGraphValue implements GraphValue {

	private String condition = null;

	@Override
	final public String getCondition() {
		return condition;
	}

	@Override
	final public void setCondition(String conditionValue) {
		condition = conditionValue;
	}

}
