/*
 * Compares two objects by the value returned from a chain of no-argument methods, invoked by
 * reflection on each object; the chain defaults to a single sortOrder call. The constructor runs
 * the chain once on a sample item, reads the final method's declared return type, and fixes a
 * SortType from it. compare then dispatches on that type to a typed comparison. OrderType supplies
 * the sign, and an optional Collator replaces char-by-char ordering for strings.
 */
package com.syrotro.utils.ListSorter;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ListSorter<T> implements Comparator<T>{

	/**
	 * Stays null when the return type is none of the six handled types; compare then returns 0 for
	 * every pair.
	 */
	SortType sortType;	
	/**
	 * Used only at construction to find the return type. Every compared item must yield that same
	 * type, or the casts in the typed comparisons throw.
	 */
	private T sampleItem;
	/**
	 * Method names are applied in turn, each to the previous result; ReflectionUtil skips empty
	 * names.
	 */
	private String[] customMethodPath;
	/**
	 * Always null here, so each method in the chain is called with no arguments.
	 */
	private Object[] args = null;
	OrderType orderType;
	/**
	 * Null unless a Locale constructor is used; null selects the char-by-char path in
	 * StringCompare.
	 */
	Collator collator; 
	
	public ListSorter(T sampleItem) {
		
		this.sampleItem = sampleItem;
		this.customMethodPath = new String[1];
		this.customMethodPath[0]="sortOrder";
		this.orderType = OrderType.ASCENDING;
		determineSortType();
	}

	public ListSorter(T sampleItem, OrderType orderType) {		
		this.sampleItem = sampleItem;
		this.customMethodPath = new String[1];
		this.customMethodPath[0]="sortOrder";
		this.orderType = orderType;
		determineSortType();
	}
	
	public ListSorter(T sampleItem, OrderType orderType, Locale locale) {		
		this.sampleItem = sampleItem;
		this.customMethodPath = new String[1];
		this.customMethodPath[0]="sortOrder";
		this.orderType = orderType;
		this.collator = Collator.getInstance(locale);
		determineSortType();
	}
	
	public ListSorter(T sampleItem, Locale locale) {		
		this.sampleItem = sampleItem;
		this.customMethodPath = new String[1];
		this.customMethodPath[0]="sortOrder";
		this.orderType = OrderType.ASCENDING;
		this.collator = Collator.getInstance(locale);
		determineSortType();
	}
	
	public ListSorter(T sampleItem, String[] customMethodPath) {		
		this.sampleItem = sampleItem;
		this.customMethodPath = customMethodPath;
		this.orderType = OrderType.ASCENDING;
		determineSortType();
	}
	
	public ListSorter(T sampleItem, String[] customMethodPath, OrderType orderType) {	
		this.sampleItem = sampleItem;
		this.customMethodPath = customMethodPath;
		this.orderType = orderType;	
		determineSortType();
	}
	
	public ListSorter(T sampleItem, String[] customMethodPath, OrderType orderType, Locale locale) {	
		this.sampleItem = sampleItem;
		this.customMethodPath = customMethodPath;
		this.orderType = orderType;	
		this.collator = Collator.getInstance(locale);
		determineSortType();
	}
	
	public ListSorter(T sampleItem, String[] customMethodPath, Locale locale) {	
		this.sampleItem = sampleItem;
		this.customMethodPath = customMethodPath;
		this.orderType = OrderType.ASCENDING;
		this.collator = Collator.getInstance(locale);
		determineSortType();
	}
	
	/**
	 * Runs the whole chain on the sample item, because each later method is looked up on the
	 * previous result and the last method's declared type decides the comparison. Primitive and
	 * boxed type names map to the same SortType. Lookup failures become IllegalArgumentException,
	 * so an unsortable list fails as soon as the sorter is built.
	 */
	private void determineSortType(){
		
		Method method = null;
		try {
			method = ReflectionUtil.getMethod(customMethodPath, sampleItem, args);	
		} catch (NoSuchMethodException e) {
			System.err.println("no method found for sorting please check your sort methods");
			throw new IllegalArgumentException(e);
		} catch (Exception e) {
			System.err.println("Exception while getting sort method.");			
			throw new IllegalArgumentException(e);
		}
		 
		String retTypeName = method.getReturnType().getName();
		
		if(retTypeName.equals("java.lang.String")){
			this.sortType = SortType.STRING;
		}else if(retTypeName.equals("long") ||
				retTypeName.equals("java.lang.Long")){
			this.sortType = SortType.LONG;
		}else if(retTypeName.equals("int") ||
					retTypeName.equals("java.lang.Integer")){
			this.sortType = SortType.INTEGER;
		}else if(retTypeName.equals("double") ||
					retTypeName.equals("java.lang.Double")){
			this.sortType = SortType.DOUBLE;
		}else if(retTypeName.equals("float") ||
					retTypeName.equals("java.lang.Float")){
			this.sortType = SortType.FLOAT;
		}else if(retTypeName.equals("java.util.Date")){
			this.sortType = SortType.DATE;
		}
		
	}
	
	/**
	 * Keys are fetched again for every comparison, so the chain runs twice per call.
	 */
	@Override
	public int compare(T obj1, T obj2) {
		
		int result = 0;
		
		if(this.sortType == SortType.STRING){
			
			result = StringCompare(obj1, obj2, args);
			
		}else if(this.sortType == SortType.INTEGER){
			
			result = IntegerCompare(obj1, obj2, args);
			
		}else if(this.sortType == SortType.DATE){
			
			result = DateCompare(obj1, obj2, args);
			
		}else if(this.sortType == SortType.LONG){
			
			result = LongCompare(obj1, obj2, args);
			
		}else if(this.sortType == SortType.FLOAT){
			
			result = FloatCompare(obj1, obj2, args);
			
		}else if(this.sortType == SortType.DOUBLE){
			
			result = DoubleCompare(obj1, obj2, args);
			
		}else{
			System.err.println("Sort method return type is not supported");
		}
		
		return result;
	}
	
	/**
	 * Takes no parameters, so it overloads rather than overrides Object.equals, and comparator
	 * equality still uses Object.equals(Object).
	 */
	public boolean equals(){
		
		return false;
		
	}
	
	/**
	 * A failed call throws, with its cause.
	 */
	private Object[] getKeys(T obj1, T obj2, Object[] args){
		
		Object key1 = null;
		Object key2 = null;
		
		// Both keys come from the same chain, and a failure in either call aborts the sort in
		// progress.
		try {
			key1 = ReflectionUtil.invokeObject(this.customMethodPath, obj1, args);
			key2 = ReflectionUtil.invokeObject(this.customMethodPath, obj2, args);		
		} catch (Exception e) {
			System.err.println("Error while invoking sort method please check your sort method.");
			throw new IllegalStateException(e);
		}
		
		Object[] result = {key1 , key2};
		return result;
	}
	
	private int DateCompare(T obj1, T obj2, Object[] args){
		
		Object[] keys = getKeys(obj1, obj2, args);

		long val1 = ((Date)keys[0]).getTime();
		long val2 = ((Date)keys[1]).getTime();
		
		// With ASCENDING (value -1), val1=5 and val2=9 give -1, so obj1 sorts first; DESCENDING
		// flips that to 1. Equal times give 0.
		return val1 < val2 ? this.orderType.getValue() : val1 == val2 ? 0 : this.orderType.getValue()*-1;
		
	}
	
	private int IntegerCompare(T obj1, T obj2, Object[] args){
		
		Object[] keys = getKeys(obj1, obj2, args);

		// Unboxing a null key throws NullPointerException, as in the other numeric comparisons.
		int val1 = (Integer)keys[0];
		int val2 = (Integer)keys[1];
		
		return val1 < val2 ? this.orderType.getValue() : val1 == val2 ? 0 : this.orderType.getValue()*-1;
		
	}
	
	private int LongCompare(T obj1, T obj2, Object[] args){
		
		Object[] keys = getKeys(obj1, obj2, args);

		long val1 = (Long)keys[0];
		long val2 = (Long)keys[1];
		
		return val1 < val2 ? this.orderType.getValue() : val1 == val2 ? 0 : this.orderType.getValue()*-1;
		
	}
	
	private int FloatCompare(T obj1, T obj2, Object[] args){
		
		Object[] keys = getKeys(obj1, obj2, args);

		float val1 = (Float)keys[0];
		float val2 = (Float)keys[1];
		
		// A NaN key is neither less than nor equal to anything, so it always falls into the last
		// branch.
		return val1 < val2 ? this.orderType.getValue() : val1 == val2 ? 0 : this.orderType.getValue()*-1;
		
	}
	
	private int DoubleCompare(T obj1, T obj2, Object[] args){
		
		Object[] keys = getKeys(obj1, obj2, args);

		double val1 = (Double)keys[0];
		double val2 = (Double)keys[1];
		
		return val1 < val2 ? this.orderType.getValue() : val1 == val2 ? 0 : this.orderType.getValue()*-1;
		
	}
	
	private int StringCompare(T obj1, T obj2, Object[] args){
		
		Object[] keys = getKeys(obj1, obj2, args);

		String refKey1 = (String)keys[0];
		String refKey2 = (String)keys[1];
			
		// Without a collator, strings compare by UTF-16 code unit, much like String.compareTo, and
		// return the raw difference rather than -1 or 1.
		if(this.collator==null){
			int len1 = refKey1.length();
	        int len2 = refKey2.length();
	        int n = Math.min(len1, len2);
	        char v1[] = refKey1.toCharArray();
	        char v2[] = refKey2.toCharArray();
	        int pos = 0;
	        while (n-- != 0) {
	        	char c1 = v1[pos];
	        	char c2 = v2[pos];
	        	if (c1 != c2) {	        		
	        		// Example: abc against abd stops at c and d; ascending returns 'c'-'d' = -1,
	        		// and descending returns 1.
	        		return orderType == OrderType.ASCENDING ? c1 - c2 : c2 - c1;
	        	}
	        	pos++;
	        }
	        // All shared characters match, so when ascending the shorter string comes first: ab
	        // against abc gives 2-3 = -1.
	        return orderType == OrderType.ASCENDING ? len1 - len2 : len2 - len1;
		}else{
			// The collator result is reduced to its sign and then mapped through orderType, as in
			// the numeric cases.
			int result = this.collator.compare(refKey1, refKey2);
			return result < 0 ? this.orderType.getValue() : result == 0 ? 0 : this.orderType.getValue()*-1;
		}
	}

}
