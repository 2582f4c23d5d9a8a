/*
 * Sorts a list in place with a ListSorter built from its first element and returns the same list.
 * There is one overload for each combination of method chain, order and locale. Null or empty
 * lists are returned untouched, with no sorter built.
 */
package com.syrotro.utils.ListSorter;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * ListSorter完成具体的排序实现，SortUtil封装了对外调用接口
 *
 */

public final class SortUtil{
	
	
	/**
	 * With no chain given, each item's sortOrder result is the key; int keys 3, 1, 2 come out as
	 * 1, 2, 3.
	 */
	public static <T> List<T> sort(List<T> sortableArray){
		
		// The first element is the sample for type detection, so a null first element throws.
		// Collections.sort is stable, so items with equal keys keep their relative order.
		if (sortableArray != null && sortableArray.size() > 0)
			Collections.sort(sortableArray, new ListSorter<T>(sortableArray.get(0)));
		
		return sortableArray;
		
	}
	
	
	/**
	 * The locale changes only string ordering, through a Collator; numeric and date keys ignore
	 * it.
	 */
	public static <T> List<T> sort(List<T> sortableArray, Locale locale){
		
		if (sortableArray != null && sortableArray.size() > 0)
			Collections.sort(sortableArray, new ListSorter<T>(sortableArray.get(0), locale));
		
		return sortableArray;
	}
	
	
	/**
	 * DESCENDING reverses the comparator's sign, so keys 1, 3, 2 come out as 3, 2, 1.
	 */
	public static <T> List<T> sort(List<T> sortableArray, OrderType orderType){
		
		if (sortableArray != null && sortableArray.size() > 0)
			Collections.sort(sortableArray, new ListSorter<T>(sortableArray.get(0), orderType));
		
		return sortableArray;
	}
	
	
	public static <T> List<T> sort(List<T> sortableArray, OrderType orderType, Locale locale){
		
		if (sortableArray != null && sortableArray.size() > 0)
			Collections.sort(sortableArray, new ListSorter<T>(sortableArray.get(0), orderType, locale));
		
		return sortableArray;
	}
	
	
	/**
	 * Names are applied as a chain: {getA, getB} sorts by item.getA().getB().
	 */
	public static <T> List<T> sort(List<T> sortableArray, String[] customMethodName){
		
		if (sortableArray != null && sortableArray.size() > 0)
			Collections.sort(sortableArray, new ListSorter<T>(sortableArray.get(0), customMethodName));
		
		return sortableArray;
	}
	
	
	public static <T> List<T> sort(List<T> sortableArray, String[] customMethodName, Locale locale){
		
		if (sortableArray != null && sortableArray.size() > 0)
			Collections.sort(sortableArray, new ListSorter<T>(sortableArray.get(0), customMethodName, locale));
		
		return sortableArray;
	}
	
	
	public static <T> List<T> sort(List<T> sortableArray, String[] customMethodPath, OrderType orderType){
		
		if (sortableArray != null && sortableArray.size() > 0)
			Collections.sort(sortableArray, new ListSorter<T>(sortableArray.get(0), customMethodPath, orderType));
		
		return sortableArray;
	}
	
	
	public static <T> List<T> sort(List<T> sortableArray, String[] customMethodPath, OrderType orderType, Locale locale){
		
		if (sortableArray != null && sortableArray.size() > 0)
			Collections.sort(sortableArray, new ListSorter<T>(sortableArray.get(0), customMethodPath, orderType, locale));
		
		return sortableArray;
	}
}
