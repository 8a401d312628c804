/*
 * The directions a refresh can come from; SwipeRefreshLayout reports only TOP.
 */
package com.example.talk99sdk.widget.swiperefreshlayout;

public enum SwipeRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
