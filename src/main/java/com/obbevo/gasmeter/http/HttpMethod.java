/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.obbevo.gasmeter.http;

public class HttpMethod {
}
