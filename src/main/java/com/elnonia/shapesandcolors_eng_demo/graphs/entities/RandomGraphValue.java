/*
 * A value that holds several alternatives and returns one of them at random on each call. It
 * avoids returning the same alternative twice in a row whenever there are two or more.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs.entities;

import java.util.LinkedList;
import java.util.List;

public class RandomGraphValue extends ConditionGraphValue {

	private List<String> values = new LinkedList<String>();
	/**
	 * Index of the last alternative returned; -1 before the first call, so the first pick may be
	 * any index.
	 */
	private int prevIndex = -1;

	@Override
	public String getValue() {
		if (values.size() == 0) {
			return null;
		} else {
			// With exactly one alternative, index 0 is used every time. Otherwise the loop draws
			// until the index differs from the previous one. For example, with three alternatives
			// and prevIndex 1, draws repeat until 0 or 2 comes up.
			int index = (values.size() == 1) ? 0 : prevIndex;
			// Pick a random index different from the previous one
			while (index == prevIndex && values.size() >= 2) {
				index = (int) (values.size() * Math.random());
			}
			prevIndex = index;
			return values.get(index);
		}
	}

	@Override
	public void setValue(String value) {
		// Each call appends another alternative rather than replacing the value.
		values.add(value);

	}

	@Override
	public String toString() {
		String res = "RND[";
		for (String value : values) {
			res += value + ";";
		}
		res += "]";
		return res;
	}

}
