/*
 * Word-replacement rule guarded by keys: it fires only when the list holds at least one required
 * word and none of the excluded ones. It then applies the replacement pairs in order, in place on
 * the caller's list.
 */
package com.elnonia.shapesandcolors_eng_demo.lingvo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class InOutLingvoRule implements LingvoRule {
	
	/**
	 * Two zeros; not read by this class.
	 */
	public static int [] NO_CHANGES = new int [2];
	
	protected List<Integer> inKeys = new LinkedList<Integer>(); 
	protected List<Integer> outKeys = new LinkedList<Integer>(); 
	/**
	 * Each row is a pair {from, to}; only indexes 0 and 1 are read.
	 */
	private int [][] rules;
	
	public InOutLingvoRule(int [] keys, int [][] rules){
		this.rules = rules;
		// Positive keys must be present, negated keys must be absent
		for(int key : keys){
			// Zero also lands here, so zero is stored as an excluded key.
			if(key > 0){
				inKeys.add(key);
			}else{
				outKeys.add(-key);
			}
		}
	}
	
	public InOutLingvoRule(int key, int[][] rules) {
		this(new int[]{key}, rules);
	}

	@Override
	public boolean applyRule(List<Integer> values) {
		boolean isInKey = false;
		boolean isOutKey = false;
		// Works on a copy, then copies the result back, so the caller's list object keeps its
		// identity.
		List<Integer> resultValues = new LinkedList<Integer>();
		resultValues.addAll(values);
		for(int word : values){
			if(inKeys.contains(word)){
				isInKey = true;
			}
			if(outKeys.contains(word)){
				isOutKey = true;
			}
		}
		boolean isApplied = false;
		if(isInKey && ! isOutKey){
			// Pairs run in order, so a later pair also sees words produced by earlier ones. For
			// example, with keys {5, -7} and rules {{1, 2}}, [5, 1] becomes [5, 2] and returns
			// true, while [5, 7, 1] stays unchanged and returns false.
			for(int [] rule : rules){
				if(resultValues.indexOf(rule[0]) >= 0){
					Collections.replaceAll(resultValues, rule[0], rule[1]);
					isApplied = true;
				}
			}
		}
		values.clear();
		values.addAll(resultValues);
		return isApplied;
	}

}
