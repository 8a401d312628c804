package com.telteria.bm.httplib.beans;

/**
 * 移民项目列表 v10/immigration/immigrationlist
 */
public class HomeImmigrationProjectBean {
}
