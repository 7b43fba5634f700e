/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.norrivex.safehome.common;

public class TimeHandler {
}
