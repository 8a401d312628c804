/*
 * Presenter contract with start and destroy hooks that take no arguments and return nothing.
 */
package com.telteria.bm.mvp;

public interface BasePresenter {
    void start();

    void destroy();
}
