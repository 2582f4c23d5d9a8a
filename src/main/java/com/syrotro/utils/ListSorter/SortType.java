/*
 * Lists the key types ListSorter can compare; each maps to one typed comparison method.
 */
package com.syrotro.utils.ListSorter;

public enum SortType
{
	STRING,INTEGER,LONG,DOUBLE,FLOAT,DATE;  
}
