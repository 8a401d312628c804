/*
 * Declares an empty class with no fields or methods.
 */
package com.example.talk99sdk.database;

public class MsgTable {
}
