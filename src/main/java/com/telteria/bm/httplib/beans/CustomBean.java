package com.telteria.bm.httplib.beans;

/**
 * 自定义实体
 */

public class CustomBean{
}
