/*
 * Rewrites a word list in place and reports whether anything changed.
 */
package com.elnonia.shapesandcolors_eng_demo.lingvo;

import java.util.List;

public interface LingvoRule {

	public boolean applyRule(List<Integer> values);

}
