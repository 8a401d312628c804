/*
 * Empty serializable type whose fixed serialVersionUID keeps its serialized form stable.
 */
package com.example.talk99sdk.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
