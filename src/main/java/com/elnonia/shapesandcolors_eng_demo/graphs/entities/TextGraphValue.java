package com.elnonia.shapesandcolors_eng_demo.graphs.entities;

/**
 * A value holding one text, returned as it was set.
 */
public class TextGraphValue extends ConditionGraphValue {

	private String value = null;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "TXT[" + value + "]";
	}

}
