/*
 * Presenter for registration and password recovery. Each of the three request methods passes its
 * arguments unchanged to its own API helper. It then relays the outcome to the RegisterView:
 * success to a show...Success method and failure, as an InvokedError, to the matching show...Error
 * method. Nothing is returned or cached here, start does nothing, and destroy cancels the calls of
 * all three helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.FindPassApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.RegisterGetCodeApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.RegisterOkApiHelper;
import com.telteria.bm.telteria.busiss.contract.RegisterContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.RegisterInfoBean;

public class RegisterPresent implements RegisterContract.Present {
    private RegisterContract.RegisterView view;
    private RegisterGetCodeApiHelper registerGetCodeApiHelper = new RegisterGetCodeApiHelper();
    private RegisterOkApiHelper registerOkApiHelper = new RegisterOkApiHelper();
    private FindPassApiHelper findPassApiHelper = new FindPassApiHelper();

    public RegisterPresent(RegisterContract.RegisterView view) {
        this.view = view;
    }

    @Override
    public void requestData(String mobile, String type, String oauth) {
        // mobile, type and oauth pass straight to getCodeInfo. The raw callback hands the view an
        // untyped Object on success.
        registerGetCodeApiHelper.getCodeInfo(mobile, type, oauth, new ListenCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.showGetDataSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showGetDataError(error);

            }
        });
    }

    /**
     * 注册
     *
     * @param mobile
     * @param code
     * @param type
     * @param pw
     * @param device
     */
    @Override
    public void requestRegister(String mobile, String code, String type, String pw, String device) {
        // Typed as RegisterInfoBean, the same bean type that the login request in UserInfoPresent
        // delivers to its view.
        registerOkApiHelper.registerOk(mobile, code, type, pw, device, new ListenCallback<RegisterInfoBean>() {
            @Override
            public void onSuccess(RegisterInfoBean bean) {
                view.showRegisterSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showRegisterError(error);

            }
        });
    }

    /**
     * 忘记密码
     *
     * @param type
     * @param mobile
     * @param code
     * @param newPw
     * @param reNewPw
     */
    @Override
    public void requestFindPass(String type, String mobile, String code, String newPw, String reNewPw) {
        // newPw and reNewPw are both forwarded as given. No comparison happens here, so any check
        // that they match is left to the caller or the server.
        findPassApiHelper.findPass(type, mobile, code, newPw, reNewPw, new ListenCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.showFindPassSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showFindPassError(error);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancels each of the three helpers created with this presenter.
        findPassApiHelper.cancelAllCall();
        registerGetCodeApiHelper.cancelAllCall();
        registerOkApiHelper.cancelAllCall();

    }
}
