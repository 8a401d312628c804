package com.telteria.bm.telteria;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.telteria.busiss.contract.MyNotifyContract;
import com.telteria.bm.telteria.busiss.present.MyNotifyPresent;
import com.telteria.bm.telteria.busiss.view.CircleFragment;
import com.telteria.bm.telteria.busiss.view.CountryFragment;
import com.telteria.bm.telteria.busiss.view.HomeFragment;
import com.telteria.bm.telteria.busiss.view.MessageFragment;
import com.telteria.bm.telteria.busiss.view.MineFragment;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ChatBean;
import com.telteria.bm.httplib.beans.MyPushBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;
import com.telteria.bm.tablayoutlib.TabEntity;
import com.telteria.bm.tablayoutlib.TabItem;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements MyNotifyContract.MyNotifyView {
    TabItem tabItem1;
    TabItem tabItem2;
    TabItem tabItem3;
    TabItem tabItem4;
    TabItem tabItem5;
    @BindView(R.id.tab_layout)
    UITabLayout tabLayout;
    private HomeFragment homeFragment;
    private CountryFragment countryFragment;
    private CircleFragment circleFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private MyNotifyContract.Present present;

    private List<TabEntity> mTabEntities;
    private Handler handler = new Handler();
    private Timer timer;

    private boolean isExit;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initPermission();
        String[] mTitles = getResources().getStringArray(R.array.tab_names);
        Integer[] mIconSelectIds = new Integer[]{
                R.drawable.selected_sy, R.drawable.selected_ymxm,
                R.drawable.selected_qz, R.drawable.selected_msg, R.drawable.selected_mine};
        Integer[] mIconUnselectIds = new Integer[]{
                R.drawable.noselected_sy, R.drawable.noselected_ymxm,
                R.drawable.noselected_qz, R.drawable.noselected_msg, R.drawable.noselected_mine};
        mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        initFragments();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(countryFragment);
        fragments.add(circleFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);
        tabLayout.setTabData(getSupportFragmentManager(), mTabEntities, fragments);
        tabLayout.setCurrentTab(0);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        setPresenter(new MyNotifyPresent(this));
        tabLayout.getContainer();
        tabItem1 = (TabItem) tabLayout.getContainer().getChildAt(0);
        tabItem2 = (TabItem) tabLayout.getContainer().getChildAt(1);
        tabItem3 = (TabItem) tabLayout.getContainer().getChildAt(2);
        tabItem4 = (TabItem) tabLayout.getContainer().getChildAt(3);
        tabItem5 = (TabItem) tabLayout.getContainer().getChildAt(4);

        if (DreamApplication.getInstance().isLogin()) {
            present.requestCreateChat(SharedPreferencesUtils.getInstance().getString("token"),
                    "89");
        }
        timer = new Timer();
        task = new Task();
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private Task task;

    public class Task extends TimerTask {
        @Override
        public void run() {//显示未读消息
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (NIMClient.getService(MsgService.class).getTotalUnreadCount() == 0) {

                        tabItem4.isHideRed(NIMClient.getService(MsgService.class).getTotalUnreadCount());
                    } else {
                        tabItem4.isHideRed(NIMClient.getService(MsgService.class).getTotalUnreadCount());
                    }
                }
            });
        }
    }

    public HomeFragment getHomeFragment() {
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    public CountryFragment getCountryFragment() {
        countryFragment = (CountryFragment) getSupportFragmentManager().findFragmentByTag(CountryFragment.class.getName());
        if (countryFragment == null) {
            countryFragment = new CountryFragment();
        }
        return countryFragment;
    }


    public CircleFragment getCircleFragment() {
        circleFragment = (CircleFragment) getSupportFragmentManager().findFragmentByTag(CircleFragment.class.getName());
        if (circleFragment == null) {
            circleFragment = new CircleFragment();
        }
        return circleFragment;
    }


    public MessageFragment getMessageFragment() {
        messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
        }
        return messageFragment;
    }

    public MineFragment getMineFragment() {
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    private void initFragments() {
        homeFragment = getHomeFragment();
        circleFragment = getCircleFragment();
        countryFragment = getCountryFragment();
        messageFragment = getMessageFragment();
        mineFragment = getMineFragment();
    }

    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int phonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int permissionReadStorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionRecordAudio = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int permissionReadCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            List<String> permissions = new ArrayList<>();
            if (writePermission == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (phonePermission == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissionReadStorage == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionRecordAudio == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionReadCamera == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (!permissions.isEmpty()) {
                String[] params = permissions.toArray(new String[permissions.size()]);
                ActivityCompat.requestPermissions(this, params, 123);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onCreate 在没有电话权限时停在半途：刚被允许时重新走一遍
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                recreate();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                moveTaskToBack(false);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMyNotifySuccess(MyPushBean bean) {

    }

    @Override
    public void showMyNotifyError(InvokedError error) {

    }

    @Override
    public void showCreateCharSuccess(YunXinIMBean bean) {
        Log.e("sjl", "云信登录成功");
        LoginInfo info = new LoginInfo(SharedPreferencesUtils.getInstance().getString("uid"), bean.getUser());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.e("sjl", "登录聊天成功");
                        NimUIKit.setAccount(param.getAccount());
                    }

                    @Override
                    public void onFailed(int code) {
                        // 登录失败
                        Log.e("sjl", "登录聊天失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("sjl", "登录聊天异常" + exception);
                    }
                };

        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @Override
    public void showCreateCharError(InvokedError error) {

    }

    @Override
    public void showChatSuccess(ChatBean bean) {

    }

    @Override
    public void showChatError(InvokedError error) {

    }

    @Override
    public void setPresenter(MyNotifyContract.Present presenter) {
        this.present = presenter;
    }
}
