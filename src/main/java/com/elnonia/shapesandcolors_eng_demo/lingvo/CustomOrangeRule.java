/*
 * When the word list contains R.raw.oval but not R.raw.orange, every R.raw.article_an becomes
 * R.raw.article_a_new; the return value tells whether any replacement was made.
 */
package com.elnonia.shapesandcolors_eng_demo.lingvo;

import com.elnonia.shapesandcolors_eng_demo.R;

import java.util.Collections;
import java.util.List;

public class CustomOrangeRule implements LingvoRule {

	@Override
	public boolean applyRule(List<Integer> values) {
		if(! values.contains(R.raw.orange) && values.contains(R.raw.oval)){
			return Collections.replaceAll(values, R.raw.article_an, R.raw.article_a_new);
		}
		return false;
	}

}
