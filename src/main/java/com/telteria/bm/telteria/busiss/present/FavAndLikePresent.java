/*
 * Presenter for a detail screen that loads an immigration detail record and sends favourite and
 * like actions, each through its own API helper. Every request forwards its arguments unchanged
 * and sends the outcome to its own success or error method on the view. No reply is stored, so
 * after a favourite or like the view must update its own state or reload the detail. destroy
 * cancels all three helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.EditFavApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.EditLikeApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.ImmigrationDetailApiHelper;
import com.telteria.bm.telteria.busiss.contract.FavAndLikeContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ImmigrationDetailBean;

public class FavAndLikePresent implements FavAndLikeContract.Present{

    private EditFavApiHelper editFavApiHelper = new EditFavApiHelper();
    private EditLikeApiHelper editLikeApiHelper = new EditLikeApiHelper();
    private ImmigrationDetailApiHelper immigrationDetailApiHelper = new ImmigrationDetailApiHelper();
    private FavAndLikeContract.View view;

    public FavAndLikePresent(FavAndLikeContract.View view) {
        this.view = view;
    }

    @Override
    public void requestFav(String token, String type, String id, String action) {
        // type, id and action go to the helper as given, and the reply reaches the view untyped.
        editFavApiHelper.editFavInfo(token, type, id, action, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showFavSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showFavError(invokedError);
            }
        });
    }

    @Override
    public void requestLike(String token, String id) {
        // Unlike the favourite request, like takes no action argument; only the token and the id
        // are sent.
        editLikeApiHelper.editLikeInfo(token, id, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showLikeSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showLikeError(invokedError);
            }
        });
    }

    @Override
    public void requestImmigrationDetail(String token, String id) {
        // The typed callback delivers an ImmigrationDetailBean to the view on success.
        immigrationDetailApiHelper.immigrtionDetail(token, id, new ListenCallback<ImmigrationDetailBean>() {
            @Override
            public void onSuccess(ImmigrationDetailBean immigrationDetailBean) {
                view.showImmigrationDetailSuccess(immigrationDetailBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showImmigrationDetailError(invokedError);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancel calls on all three helpers, one per request type.
        editFavApiHelper.cancelAllCall();
        editLikeApiHelper.cancelAllCall();
        immigrationDetailApiHelper.cancelAllCall();
    }
}
