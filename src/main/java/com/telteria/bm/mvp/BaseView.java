/*
 * View contract parameterized by its presenter type, with a single method that hands the presenter
 * to the view.
 */
package com.telteria.bm.mvp;

public interface BaseView<P> {
    void setPresenter(P presenter);
}
