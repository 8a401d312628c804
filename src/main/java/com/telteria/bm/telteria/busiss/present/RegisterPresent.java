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
    public void requestData(String mobile, String areaCode, String type) {
        registerGetCodeApiHelper.getCodeInfo(mobile, areaCode, type, new ListenCallback() {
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
     * @param password
     * @param cpatcha
     * @param areaCode
     * @param inviteCode
     */
    @Override
    public void requestRegister(String mobile, String password, String cpatcha, String areaCode, String inviteCode) {
        registerOkApiHelper.registerOk(mobile, password, cpatcha, areaCode, inviteCode, new ListenCallback<RegisterInfoBean>() {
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
     * @param phone
     * @param password
     * @param cpatcha
     * @param areaCode
     * @param password_confirm
     */
    @Override
    public void requestFindPass(String phone, String password, String cpatcha, String areaCode, String password_confirm) {
        findPassApiHelper.findPass(phone, password, cpatcha, areaCode, password_confirm, new ListenCallback() {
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
        findPassApiHelper.cancelAllCall();
        registerGetCodeApiHelper.cancelAllCall();
        registerOkApiHelper.cancelAllCall();

    }
}
