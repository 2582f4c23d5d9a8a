/*
 * Calls public methods by name through reflection. It can run a chain in which each result becomes
 * the next target, make a single call, concatenate string results, or return the last Method of a
 * chain. Each lookup uses getMethod on the runtime class with the given parameter types and passes
 * args to every call. Lookup failures are rethrown as a new NoSuchMethodException that carries
 * only the message.
 */
package com.syrotro.utils.ListSorter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionUtil
{
	public static Object invokeObject(String[] methods, Object target, Object[] args, Class<?>... parameterTypes) throws Exception
	{
		try
		{
			Object result = target;
			for (String name : methods)
			{
				// Empty names are skipped, so an all-empty chain returns target unchanged.
				if (name.equalsIgnoreCase(""))
				{    
					continue;
				}
				// A null intermediate result throws NullPointerException here, and none of the
				// catch clauses intercepts it.
				Method metod = result.getClass().getMethod(name, parameterTypes);
				result = metod.invoke(result, args);
			}
			return result;
		}
		catch (IllegalArgumentException iae)
		{
			throw new IllegalArgumentException(iae);
		}
		catch (NoSuchMethodException nsme)
		{
			throw new NoSuchMethodException(nsme.getMessage());
		}
		catch (InvocationTargetException ite)
		{
			// Rethrown as is; the invoked method's own exception is its cause.
			throw ite;
		}
	}
	
	
	public static Object invokeObject(String method, Object target, Object[] args, Class<?>... parameterTypes) throws Exception
	{
		Object result = target;
		try
		{
			Method metod = result.getClass().getMethod(method, parameterTypes);
			return metod.invoke(result, args);			
		}
		catch (IllegalArgumentException iae)
		{
			throw new IllegalArgumentException(iae);
		}
		catch (NoSuchMethodException nsme)
		{
			throw new NoSuchMethodException(nsme.getMessage());
		}
		catch (InvocationTargetException ite)
		{
			throw ite;
		}
	}
	
	public static String invokeAndAppend(String[] methods, Object target, Object[] args, Class<?>... parameterTypes) throws Exception
	{
		StringBuffer sb = new StringBuffer();

		try
		{
			// A null target yields an empty string. Unlike invokeObject, each name is called on
			// the original target rather than chained, and empty names are not skipped. Example:
			// getA returning 1 and getB returning null give 1.
			if (target == null) return "";
			
			for (String name : methods)
			{
				Method metod = target.getClass().getMethod(name, parameterTypes);
				Object result = metod.invoke(target, args);
				
				if (result == null)
				{
					sb.append("");//this method does not return a result.
				}
				else
				{
					sb.append(result.toString());
				}
			}
			return sb.toString();
		}
		catch (IllegalArgumentException iae)
		{
			throw new IllegalArgumentException(iae);
		}
		catch (NoSuchMethodException nsme)
		{
			throw new NoSuchMethodException(nsme.getMessage());
		}
		catch (InvocationTargetException ite)
		{
			throw ite;
		}
	}
	
	
	public static Method getMethod(String[] methods, Object target, Object[] args, Class<?>... parameterTypes) throws Exception
	{
		try
		{
			Object result = target;
			Method metod=null;
			for (String name : methods)
			{
				if (name.equalsIgnoreCase(""))
				{    
					continue;
				}
				// Each later name is looked up on the class of the previous result, which is why
				// the chain is actually invoked, not just resolved.
				metod = result.getClass().getMethod(name, parameterTypes);
				
				
				result = metod.invoke(result, args);
			}
			// The Method of the last non-empty name, or null if every name is empty.
			return metod;
		}
		catch (IllegalArgumentException iae)
		{
			throw new IllegalArgumentException(iae);
		}
		catch (NoSuchMethodException nsme)
		{
			throw new NoSuchMethodException(nsme.getMessage());
		}
		
	}

	public static List<Method> getGetterMethods(Object arg)
	{
		List<Method> methods = new ArrayList<Method>();
		
		for (Method m : arg.getClass().getMethods())
		{
			// Collects only public methods whose names start with getApi, inherited ones included.
			if (m.getName().startsWith("getApi"))
			{
				methods.add(m);
			}
		}
		
		return methods;
	}
}
