/*
 * Presenter for a user profile screen. It loads user info, sends a login request, creates a chat,
 * adds or removes a favourite for a user, and loads an about-me bean, each through its own API
 * helper. Every method forwards its arguments unchanged and routes the helper's success result or
 * InvokedError to a matching pair of view methods; nothing is stored here. Only the user info
 * request also writes log lines, and destroy cancels the calls of all five helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import android.util.Log;

import com.telteria.bm.telteria.busiss.apihelper.AboutMeApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.CreateChatApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.EditFavApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.LoginApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.UserInfoApiHelper;
import com.telteria.bm.telteria.busiss.contract.UserInfoContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.AboutMeBean;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.httplib.beans.UserInfoBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;

public class UserInfoPresent implements UserInfoContract.Present {

    /**
     * Assigned only in the constructor; every callback below calls it without a null check.
     */
    private UserInfoContract.UserInfoView view;
    private UserInfoApiHelper userInfoApiHelper=new UserInfoApiHelper();
    private LoginApiHelper loginApiHelper=new LoginApiHelper();
    private CreateChatApiHelper createChatApiHelper=new CreateChatApiHelper();
    private EditFavApiHelper editFavApiHelper=new EditFavApiHelper();
    private AboutMeApiHelper aboutMeApiHelper=new AboutMeApiHelper();

    public UserInfoPresent(UserInfoContract.UserInfoView view) {
        this.view = view;

    }

    @Override
    public void start() {

    }

    @Override
    public void requestUserInfo(String token, String userId) {
        // Both outcomes are logged at error level with the tag sjl before the view is notified. On
        // failure, the log includes the InvokedError's string form.
        userInfoApiHelper.userInfo(token, userId, new ListenCallback<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean bean) {
                Log.e("sjl","用户信息成功");
                view.showGetUsetInfoSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                Log.e("sjl","用户信息失败"+error);
                view.showGetUsetInfoError(error);
            }
        });

    }

    @Override
    public void requestLogin(String type, String mobile, String code,String device) {
        // type, mobile, code and device go to the helper in that order. The result is a
        // RegisterInfoBean, the same type that RegisterPresent's register request delivers.
        loginApiHelper.usetLogin(type, mobile, code, device, new ListenCallback<RegisterInfoBean>() {
            @Override
            public void onSuccess(RegisterInfoBean bean) {
                view.showLoginSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showLoginError(error);
            }
        });

    }

    @Override
    public void requestCreateChat(String token, String toUserId) {
        // The callback is typed YunXinIMBean, and the view methods it calls are named
        // showCreateChar..., as the contract defines them.
        createChatApiHelper.createChat(token, toUserId, new ListenCallback<YunXinIMBean>() {
            @Override
            public void onSuccess(YunXinIMBean bean) {
                view.showCreateCharSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showCreateCharError(error);
            }
        });
    }

    /**
     * 他人主页收藏
     * @param token
     * @param type
     * @param id 用户id
     * @param action 0：取消收藏 1：加收藏
     */
    @Override
    public void requestPostFavData(String token, String type,String id,String action) {
        // Same helper and argument order as the post favourite request in PostDetailsPresent. Only
        // the meaning of id differs, and that is not visible to the helper call.
        editFavApiHelper.editFavInfo(token, type,id,action, new ListenCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.showPostFavSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showPostFavError(error);
            }
        });
    }

    /**
     * 关于我
     * @param token
     */
    @Override
    public void requestAboutData(String token) {
        // Failure goes to showAboutFavError, which is the view's error hook for this about
        // request.
        aboutMeApiHelper.about(token, new ListenCallback<AboutMeBean>() {
            @Override
            public void onSuccess(AboutMeBean bean) {
                view.showAboutSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showAboutFavError(error);
            }
        });
    }

    @Override
    public void destroy() {
        // Each of the five helper fields is cancelled. A helper added later needs its own line
        // here for its calls to be cancelled.
        createChatApiHelper.cancelAllCall();
        editFavApiHelper.cancelAllCall();
        loginApiHelper.cancelAllCall();
        userInfoApiHelper.cancelAllCall();
        aboutMeApiHelper.cancelAllCall();
    }
}
