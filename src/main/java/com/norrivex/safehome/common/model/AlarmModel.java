/*
 * Declares an empty public model class with no fields, constructors or methods.
 */
package com.norrivex.safehome.common.model;

public class AlarmModel {
}
