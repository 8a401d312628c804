/*
 * View and presenter pair for editing a profile, with two requests: a field update given as a type
 * and a value, and an avatar upload. Both success callbacks take an untyped Object.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class EditPresonalProfileContract {
    public interface EditPresonalProfileView extends BaseView<Present> {

//     请求上传头像
        void showChangeImgHeadSuccess(Object object);
        void showChangeImgHeadError(InvokedError invokedError);

        //     请求修改个人简介
        void showEditPresonalProfileSuccess(Object object);
        void showEditPresonalProfileError(InvokedError invokedError);
    }

    /**
     * The image argument of requestChangeImgHead is a String, so the caller must supply the
     * picture in string form.
     */
    public interface Present extends BasePresenter {

        //   请求修改个人简介
        void requestEditPresonalProfile(String token,String type,String value);
        //       请求上传头像
        void requestChangeImgHead(String token, String image);

    }
}
