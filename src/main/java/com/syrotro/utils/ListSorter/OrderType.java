/*
 * Names the sort directions; value is what ListSorter returns when the first key is the smaller.
 */
package com.syrotro.utils.ListSorter;

public enum OrderType {
	ASCENDING(-1),DESCENDING(1);
	
	int value;
	OrderType(int value){
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
}
