/*
 * Shows the profile passed in as String extras and lets the user change nickname, signature and
 * avatar. Nickname and signature are sent separately, and only when the trimmed text differs from
 * the last value sent; an edit failure clears both remembered values so the next save resends
 * both. Tapping the avatar opens the Phoenix picker, and the chosen image is read whole,
 * Base64-encoded and uploaded. Each successful edit or upload posts LoginEvent type 3 with the
 * stored token.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.EditPresonalProfileContract;
import com.telteria.bm.telteria.busiss.present.EditPersonalProfilePresent;
import com.telteria.bm.telteria.event.LoginEvent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人资料：我的页传来的资料（12 个 String extra），改昵称、签名与头像
 */
public class MyContentActivity extends BaseActivity implements EditPresonalProfileContract.EditPresonalProfileView, View.OnClickListener {
    /**
     * Request code that lets onActivityResult recognise the picker's result.
     */
    private static final int REQUEST_AVATAR = 1;
    private EditPresonalProfileContract.Present present;
    private ImageView imgHead;
    private EditText etUsername, etSign;
    /**
     * Last values sent, or received at start, for each field; used to detect changes.
     */
    private String username, sign;
    /**
     * Uri of the image last read for upload; showChangeImgHeadSuccess displays it.
     */
    private Uri picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_content);
        imgHead = findViewById(R.id.img_head);
        etUsername = findViewById(R.id.et_username);
        etSign = findViewById(R.id.et_sign);
        username = extra("username");
        sign = extra("sign");
        etUsername.setText(username);
        etSign.setText(sign);
        // "aratar" is the extra key as written; a missing extra becomes an empty string through
        // extra().
        GlideUtils.loadAvatar(this, extra("aratar"), imgHead);
        ((TextView) findViewById(R.id.tv_counts)).setText("关注 " + extra("follow") + "　粉丝 " + extra("fans")
                + "　帖子 " + extra("totalThread") + "　评论 " + extra("totalPost") + "　收藏 " + extra("totalFavThread"));
        ((TextView) findViewById(R.id.tv_info)).setText("性别：" + extra("sex") + "\n手机号：" + extra("phoneNum")
                + "\n目标国家：" + extra("targetCountry") + "\n移民状态：" + extra("ImmigrationStatusShow"));
        imgHead.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        setPresenter(new EditPersonalProfilePresent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // Missing extras become "", so the labels never show "null" and the fields start empty.
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_head) {
            Phoenix.start(this, REQUEST_AVATAR);
            return;
        }
        // 接口的参数：token, type（username 昵称 / sign 签名）, value
        String token = SharedPreferencesUtils.getInstance().getString("token");
        // Compare against the last submitted value, so pressing save with no edits sends nothing;
        // if both fields changed, two requests go out.
        if (!etUsername.getText().toString().trim().equals(username)) {
            username = etUsername.getText().toString().trim();
            present.requestEditPresonalProfile(token, "username", username);
        }
        if (!etSign.getText().toString().trim().equals(sign)) {
            sign = etSign.getText().toString().trim();
            present.requestEditPresonalProfile(token, "sign", sign);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Phoenix.result is read before the request code check, for every result that arrives
        // here.
        Uri uri = Phoenix.result(data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || uri == null) {
            return;
        }
        // try-with-resources closes the stream whether reading succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes; read returns -1 at end of stream, which ends
            // the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Set only after the whole image was read, so a read failure leaves the previous
            // picked untouched.
            picked = uri;
            // NO_WRAP puts the Base64 text on one line, with no line breaks inside.
            present.requestChangeImgHead(SharedPreferencesUtils.getInstance().getString("token"),
                    Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showChangeImgHeadSuccess(Object object) {
        // Shows the local image just uploaded rather than fetching it back.
        GlideUtils.loadAvatar(this, picked.toString(), imgHead);
        EventBus.getDefault().post(new LoginEvent(3, SharedPreferencesUtils.getInstance().getString("token")));
    }

    @Override
    public void showChangeImgHeadError(InvokedError invokedError) {
        Log.e("sjl", "上传头像失败：" + invokedError);
    }

    @Override
    public void showEditPresonalProfileSuccess(Object object) {
        EventBus.getDefault().post(new LoginEvent(3, SharedPreferencesUtils.getInstance().getString("token")));
    }

    @Override
    public void showEditPresonalProfileError(InvokedError invokedError) {
        Log.e("sjl", "修改资料失败：" + invokedError);
        // 没有存上：下次保存时重新提交
        username = null;
        sign = null;
        Toast.makeText(this, invokedError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(EditPresonalProfileContract.Present presenter) {
        this.present = presenter;
    }
}
