/*
 * Holds an empty class with no fields, constructors or methods.
 */
package com.dornelio.tool.dolphin.adapter;

public class SortAdapter
{

}
