/*
 * Declares a type with no fields or methods, so its instances carry no data at all.
 */
package com.telteria.bm.httplib.beans;

public class RegisterBean {
}
