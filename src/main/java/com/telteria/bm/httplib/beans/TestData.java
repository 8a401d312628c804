package com.telteria.bm.httplib.beans;

/**
 * p1/back/status
 */
public class TestData {
}
