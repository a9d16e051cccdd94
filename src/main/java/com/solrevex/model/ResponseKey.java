/*
 * Wraps a list of strings that starts out empty; the getter returns the live list, and the setter
 * swaps in the caller's list, which may be null.
 */
package com.solrevex.model;

import java.util.LinkedList;

public class ResponseKey {
	LinkedList<String> responseKey = new LinkedList<String>();
	
	public LinkedList<String> getResponseKey() {
		return responseKey;
	}
	
	public void setResponseKey(LinkedList<String> mKey) {
		this.responseKey = mKey;
	}

}
