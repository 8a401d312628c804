/*
 * View and presenter sides of a user profile screen with five requests: login, chat creation,
 * another user's info, about and favorites data, and following. Each request has its own success
 * and error callback; following reports an untyped Object, and the others return typed beans.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.AboutMeBean;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.httplib.beans.UserInfoBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class UserInfoContract {
    public interface UserInfoView extends BaseView<Present> {
        //        获取登录数据
        void showLoginSuccess(RegisterInfoBean registerInfoBean);
        void showLoginError(InvokedError invokedError);


        //       聊天数据
        void showCreateCharSuccess(YunXinIMBean yunXinIMBean);
        void showCreateCharError(InvokedError invokedError);

        //        他人信息
        void showGetUsetInfoSuccess(UserInfoBean userInfoBean);
        void showGetUsetInfoError(InvokedError invokedError);


        void showAboutSuccess(AboutMeBean aboutMeBean);
        /**
         * Declared beside showAboutSuccess as its error half, despite the Fav in its name;
         * showPostFavError below is a separate callback.
         */
        void showAboutFavError(InvokedError invokedError);

        void showPostFavSuccess(Object postFavBean);
        void showPostFavError(InvokedError invokedError);


    }

    /**
     * requestLogin here has the same signature as LoginContract's, and requestPostFavData has the
     * same token, type, id, action signature as the favorite requests in other contracts.
     */
    public interface Present extends BasePresenter {
        //        请求registerInfoBean页面
        void requestLogin(String type,String mobile,String code,String device);

//       创建聊天
        void requestCreateChat(String token,String uid);

        void requestUserInfo(String token,String uid);

        //        我的页面部分数据/关于和收藏
        void requestAboutData( String token);

        //        用户关注
        void requestPostFavData(String token,String type,String id, String action);

    }
}
