/*
 * Declares an empty class with no fields or methods.
 */
package com.dornelio.tool.dolphin.base.event;

public class Event {
}
