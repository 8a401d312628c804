/*
 * Runs a chat screen. It builds outgoing message beans, hands each one to the caller through
 * onCallBack, saves it with SQManager, broadcasts it and sends it over the MsgSocketEcho socket
 * layer. It also binds the parts of each message row: time labels, avatars, audio length and
 * playback, picture galleries, file links and inline emoji. Socket replies are moved onto the UI
 * thread with runOnUiThread, decoded with the "user_secret" property and passed back through the
 * same callback. Callers must pass the Activity and LinearLayoutManager to the constructor and
 * call setRecyclerView before an audio row is tapped, because stopAnim reads both fields.
 */
package com.example.talk99sdk.manager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talk99sdk.R;
import com.example.talk99sdk.adapter.RecycNewChatAdapter;
import com.example.talk99sdk.adapter.RecycNewChatAdapter.MsgHolder;
import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.bean.MsgOtherBean;
import com.example.talk99sdk.bean.SelfAnswerBean;
import com.example.talk99sdk.config.Constants;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.listener.UploadListener;
import com.example.talk99sdk.socket.MsgSocketEcho;
import com.example.talk99sdk.socket.UserSocketSendDao;
import com.example.talk99sdk.socket.WebSocketBean;
import com.example.talk99sdk.socket.WebSocketInteractor;
import com.example.talk99sdk.thread.UploadFileThread;
import com.example.talk99sdk.ui.MsgUpLoadFileAty;
import com.example.talk99sdk.ui.PicturePreviewActivity;
import com.example.talk99sdk.util.ContentUtil;
import com.example.talk99sdk.util.DisplayUtil;
import com.example.talk99sdk.util.FileUtil;
import com.example.talk99sdk.util.GsonHelper;
import com.example.talk99sdk.util.ImageFillUtil;
import com.example.talk99sdk.util.encryption.EncryptHelper;
import com.example.talk99sdk.widget.AudioPlayButton;
import com.example.talk99sdk.widget.emoji.CustomEditText;
import com.example.talk99sdk.widget.emoji.EmojiGrid;
import com.example.talk99sdk.widget.emoji.EmojiOnItemClickListener;
import com.example.talk99sdk.widget.emoji.EmojiPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChatManager {
    /**
     * Kept as an Activity rather than a plain Context because runOnUiThread, the permission
     * requests and startActivity all need an Activity; it is also used for resources, broadcasts
     * and Glide loads.
     */
    private Activity mContext;
    /**
     * Row view-type codes come in left/right pairs: each left code is odd and its right partner is
     * the next even number, for example left_photo_TYPE 5 and right_photo_TYPE 6.
     */
    public static final int left_text_TYPE = 1;
    public static final int right_text_TYPE = 2;
    public static final int left_audio_TYPE = 3;
    public static final int right_audio_TYPE = 4;
    public static final int left_photo_TYPE = 5;
    public static final int right_photo_TYPE = 6;
    public static final int left_video_TYPE = 7;
    public static final int right_video_TYPE = 8;
    public static final int left_other_TYPE = 9;
    public static final int right_other_TYPE = 10;
    public static final int left_shop_TYPE = 11;
    public static final int right_shop_TYPE = 12;
    /**
     * onDestroy stops and resets this player only when it is non-null.
     */
    private MediaPlayer audioMediaPlayer = null;  //音频对象
    /**
     * bindAudioView compares this value with a row's position to tell the play button whether that
     * row is playing; -1 matches no position.
     */
    private int audioPlayingIndex = -1;                //当前播放音频的Index值
    /**
     * Becomes the robot's reply in self-answer mode when the built answer text is empty, so set it
     * with setRobotStupid before any self-answer reply arrives.
     */
    private String robotStupid;                 //客服智障时回复语
    /**
     * updataView uses this manager to turn an adapter position into a visible child view.
     */
    private LinearLayoutManager manager;
    /**
     * stopAnim reads this field to get each visible row's holder; it stays null until
     * setRecyclerView is called.
     */
    private RecyclerView recyclerView;

    private RecycNewChatAdapter adapter;
    /**
     * Rebuilt from scratch on every picture tap in bindPictureView, then passed together with
     * image_index to the preview screen.
     */
    private List<String> imageList = new ArrayList<>();
    private int image_index = 0;


    //上传文件类型
    public static final int SELECT_FILE = 1001; //图库
    public static final int SELECT_CAMERA = 1002; //相机

    /**
     * These share the values 11 and 12 with left_shop_TYPE and right_shop_TYPE, so the two sets of
     * constants must be kept in separate contexts.
     */
    public static final int LOCA_ANSWER_TYPE = 11;
    public static final int LOCA_TOAST_TYPE = 12;



    /**
     * onUpdateMsgListener receives every bean created here, whether a local echo or a built robot
     * reply, so the caller can add it to its list. onChageModeListener receives the decoded server
     * reply together with the text that was sent.
     */
    public interface onCallBack {
        void onUpdateMsgListener(MsgAndVisitorBean bean);

        void onChageModeListener(String msg, String oldText);

    }

    /**
     * recyclerView is not set here; it must be supplied later through setRecyclerView.
     */
    public NewChatManager(Activity context, LinearLayoutManager manager) {
        mContext = context;
        this.manager = manager;

    }

    /*客服无知时回复语*/
    public void setRobotStupid(String robotStupid) {
        this.robotStupid = robotStupid;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Emoji taps insert the emoji at the input's cursor. The delete cell acts like a hardware
     * backspace, so it removes whatever sits before the cursor, whether a character or an emoji.
     * Both handlers make the cursor visible again afterwards.
     */
    public void setEmoji(final CustomEditText chat_input, EmojiPanel emojiPanel) {
        emojiPanel.setOnItemClickListener(new EmojiOnItemClickListener() {
            @Override
            public void OnItemClick(EmojiGrid.Emoji emoji) {

                chat_input.addEmoji(emoji);
                chat_input.setCursorVisible(true);
            }

            @Override
            public void OnItemClickDel(EmojiGrid.Emoji emoji) {
                // A full press (DOWN, then UP) is sent through the input connection so the editor
                // handles it as one normal backspace.
                chat_input.getInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                chat_input.getInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                chat_input.setCursorVisible(true);
            }
        });
    }

    /*上传文件*/
    public void uploadFile(final String path, final int type,final MsgAndVisitorBean msg,final onCallBack back) {
        String finalPath = ContentUtil.getPath(mContext, Uri.parse(path));
        if (TextUtils.isEmpty(finalPath)) return;

        UploadFileThread thread = new UploadFileThread(mContext, finalPath,
                type, false, new UploadListener() {
            @Override
            public void onSuccess(Object object) {
                if (object == null) return;
                String content = object.toString();
                sendMsg(content, type, msg, back);
            }
        });
        thread.start();
    }

    /*发送消息*/
    public void sendMsg(final String msg, int type, MsgAndVisitorBean bean,final onCallBack back) {
        if (!TextUtils.isEmpty(msg) && bean != null) {
            final MsgAndVisitorBean msgBean = new MsgAndVisitorBean();
            // A UUID string is 36 characters with 4 hyphens, so the key is 32 hex characters.
            msgBean.setKey(UUID.randomUUID().toString().replace("-", ""));
            msgBean.setUserId(SystemProperty.getProperty("user_appViewerId", ""));
            msgBean.setMessage(msg);
            msgBean.setMsgType(true);
            msgBean.setCategory(type);
            msgBean.setFrom(bean.getFrom());
            msgBean.setFromType(bean.getFromType());
            msgBean.setNickname(bean.getNickname());
            msgBean.setTime(System.currentTimeMillis());
            msgBean.setAvatar(bean.getAvatar());
            msgBean.setMsgSate(1);
            if (back != null) {
                back.onUpdateMsgListener(msgBean);
            }
            String newMsg = toJson(msgBean);

           // The "s_msg" extra holds the reduced JSON from toJson (fromId, category, message,
           // nickname), not the whole bean.
           mContext.sendBroadcast(new Intent("send_msg").putExtra("s_msg", newMsg));

            // 保存到数据库中
             SQManager.saveReciveMsg(msgBean);
            //发送消息
            MsgSocketEcho.sendMsgToServer(UserSocketSendDao.getInstance()
                    .sendMessage(type, msg, SystemProperty.getProperty("user_customer", ""), 0, ""), new WebSocketBean(new WebSocketInteractor() {
                @Override
                public void onError() {

                }
                @Override
                public void onGetMessage(long key, final String message) {
                    // The reply is parsed inside runOnUiThread, so the callback may touch views
                    // directly.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(message);
                                // isNull is true both for a missing "data" key and for a JSON
                                // null, and in either case the reply is dropped.
                                if (!object.isNull("data")) {
                                    String data = object.getString("data");
                                    // The "user_secret" property falls back to an empty string
                                    // when it is unset.
                                    String result = EncryptHelper.decode(data, SystemProperty.getProperty("user_secret", ""));
                                    if(back!=null){
                                        back.onChageModeListener(result, msg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }));
        }
    }

    /*发送消息*/
    public void sendMsg(final int mode, final Button btn, final String msg, int type, final MsgAndVisitorBean bean, final onCallBack back) {
        if (!TextUtils.isEmpty(msg) && bean != null) {
            final MsgAndVisitorBean msgBean = new MsgAndVisitorBean();
            msgBean.setKey(UUID.randomUUID().toString().replace("-", ""));
            msgBean.setUserId(SystemProperty.getProperty("user_appViewerId", ""));
            msgBean.setMessage(msg);
            msgBean.setMsgType(true);
            msgBean.setCategory(type);
            msgBean.setFrom(bean.getFrom());
            msgBean.setFromType(bean.getFromType());
            msgBean.setNickname(bean.getNickname());
            msgBean.setTime(System.currentTimeMillis());
            msgBean.setAvatar(bean.getAvatar());
            msgBean.setMsgSate(1);
            if (back != null) {
                back.onUpdateMsgListener(msgBean);
            }
            String newMsg = toJson(msgBean);


            // 保存到数据库中
            SQManager.saveReciveMsg(msgBean);

           mContext.sendBroadcast(new Intent("send_msg").putExtra("s_msg", newMsg));
            // In self-answer mode, no onChageModeListener call is made. Instead a robot reply bean
            // is built from the server's answer list and passed to onUpdateMsgListener.
            if (mode==1){
               // selfAnswer

                MsgSocketEcho.sendMsgToServer(UserSocketSendDao.getInstance().selfAnswer(msgBean.getMessage()), new WebSocketBean(new WebSocketInteractor() {
                    @Override
                    public void onGetMessage(long key, final String message) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject(message);
                                    if (!object.isNull("data")) {
                                        String data = object.getString("data");
                                        //机器人发送自动回复消息

                                        mContext.sendBroadcast(new Intent("receive_robot_msg").putExtra("robot", data));
                                        // The still-encoded data has already been broadcast as
                                        // "receive_robot_msg". Here it is decoded and parsed into
                                        // a SelfAnswerBean.
                                        String answerBean = EncryptHelper.decode(data, SystemProperty.getProperty("user_secret", ""));
                                        StringBuilder answer = new StringBuilder();
                                        SelfAnswerBean selfAnswerBean = GsonHelper.fromJson(answerBean, SelfAnswerBean.class);
                                        List<SelfAnswerBean.AnswersBean> answersBeans = selfAnswerBean.getAnswers();
                                        boolean isAnswer = false;
                                        // The first entry whose question exactly equals the sent
                                        // text wins. For example, if "hours" is sent and the
                                        // answers are [{q:"price"}, {q:"hours", a:"9-5"}], the
                                        // answer is "9-5" and the loop stops.
                                        for (SelfAnswerBean.AnswersBean aBean : answersBeans) {
                                            String question = aBean.getQuestion();
                                            if (!TextUtils.isEmpty(question) && question.equals(msg)) {
                                                answer.append(aBean.getAnswer());
                                                isAnswer = true;
                                                break;
                                            }
                                        }

                                        // Unlike the outgoing bean, this reply gets no nickname or
                                        // avatar, and its msgType is not set here.
                                        MsgAndVisitorBean result = new MsgAndVisitorBean();
                                        result.setKey(UUID.randomUUID().toString().replace("-", ""));
                                        result.setFrom(bean.getFrom());
                                        if (!isAnswer && answersBeans.size() > 0) {
                                            answer.append(answerBean);
                                            result.setCategory(Constants.ANSWER_TYPE);
                                        } else {
                                            result.setCategory(Constants.TEXT_TYPE);
                                        }
                                        result.setMessage(TextUtils.isEmpty(answer.toString()) ? robotStupid : answer.toString());
                                        result.setFromType(bean.getFromType());
                                        result.setTime(System.currentTimeMillis());
                                        result.setUserId(SystemProperty.getProperty("user_appViewerId", ""));
                                        result.setMsgSate(1);
                                        // 保存到数据库中
                                        SQManager.saveReciveMsg(result);
                                        // The callback runs after the save, so the caller sees a
                                        // reply that is already stored.
                                        if (back != null) {
                                            back.onUpdateMsgListener(result);
                                        }


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    @Override
                    public void onError() {

                    }
                }));
            }else{
                // Category 0 is sent here regardless of the type argument; the reply is handled
                // the same way as in the four-argument overload.
                MsgSocketEcho.sendMsgToServer(UserSocketSendDao.getInstance().sendMessage(0, msgBean.getMessage(), SystemProperty.getProperty("user_customer", ""), 0, ""), new WebSocketBean(new WebSocketInteractor() {
                    @Override
                    public void onError() {

                    }
                    @Override
                    public void onGetMessage(long key, final String message) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject(message);
                                    if (!object.isNull("data")) {
                                        String data = object.getString("data");
                                        String result = EncryptHelper.decode(data, SystemProperty.getProperty("user_secret", ""));
                                        if(back!=null){
                                            back.onChageModeListener(result, msg);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }));
            }
        }else {
            // The button is re-enabled only when the message is rejected for empty text or a null
            // bean; on the sending paths it keeps whatever state the caller set.
            btn.setEnabled(true);
        }
    }

    /*本地回复消息*/
    public void sendMsgToast(String msg, int type, boolean msgType, MsgAndVisitorBean bean,final onCallBack back) {
        final MsgAndVisitorBean toastBean = new MsgAndVisitorBean();
        toastBean.setKey(UUID.randomUUID().toString().replace("-", ""));
        toastBean.setUserId(SystemProperty.getProperty("user_appViewerId", ""));
        toastBean.setMessage(msg);
        toastBean.setMsgType(msgType);
        toastBean.setCategory(type);
        toastBean.setFrom(bean.getFrom());
        toastBean.setFromType(bean.getFromType());
        toastBean.setNickname(bean.getNickname());
        toastBean.setTime(System.currentTimeMillis());
        toastBean.setAvatar(bean.getAvatar());
        toastBean.setMsgSate(1);
        if (back != null) {
            back.onUpdateMsgListener(toastBean);
        }
        SQManager.saveReciveMsg(toastBean);
    }

    /*隐藏表情*/
    public void hidePanel(EmojiPanel emojiPanel, RelativeLayout panelLayout, LinearLayout panel_extra) {
        emojiPanel.setVisibility(View.GONE);
        panel_extra.setVisibility(View.GONE);
        panelLayout.setVisibility(View.GONE);
    }

    /**
     * Visibility depends on the trimmed text: "  " counts as empty, so the more button shows and
     * send hides. Every non-blank change sends the full untrimmed text as predictive input. The
     * WebSocketBean has a null interactor, so no reply is handled.
     */
    public void addTextWatcher(final CustomEditText chat_input, final ImageView more_btn, final Button send_msg) {
        chat_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    send_msg.setVisibility(View.GONE);
                    more_btn.setVisibility(View.VISIBLE);
                } else {
                    send_msg.setVisibility(View.VISIBLE);
                    more_btn.setVisibility(View.GONE);
                    MsgSocketEcho.sendMsgToServer(UserSocketSendDao.getInstance().messagePredictiveInput(s.toString()), new WebSocketBean(null));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /*动态权限*/
    public boolean requestCameraPermission() {
        // Returns true only when the permission is already granted. Otherwise it returns false at
        // once while the request continues; the outcome arrives in the Activity's
        // onRequestPermissionsResult with request code 0x001, so the caller must try again after a
        // grant.
        boolean granted = true;
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            // When Android says a rationale should be shown, a confirm dialog comes first. Cancel
            // just dismisses it, so no request is made in that case.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.CAMERA)) {
                new android.support.v7.app.AlertDialog.Builder(mContext).setTitle("是否开启相机权限")
                        .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(mContext,
                                        new String[]{Manifest.permission.CAMERA}, 0x001);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                //申请权限
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, 0x001);
            }
        }
        return granted;
    }


    /*设置时间*/
    public void setTime(RecycNewChatAdapter.MsgHolder holder, List<MsgAndVisitorBean> listData, int position) {
        if (listData != null) {
            String time = null;
            try {
                time = parseDateString(listData, position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(time)) {
                holder.chat_msg_time.setVisibility(View.GONE);
            } else {
                holder.chat_msg_time.setVisibility(View.VISIBLE);
                holder.chat_msg_time.setText(time);
            }
        }

        MsgAndVisitorBean msgBean = listData.get(position);
        if (!msgBean.isMsgType()) {
            switch (msgBean.getFromType()) {
                case 0:
                    if (TextUtils.isEmpty(msgBean.getAvatar())) {
                        holder.chat_user_image.setImageResource(R.drawable.message_head);
                    } else {
                        ImageFillUtil.setGlideImage(mContext, holder.chat_user_image, msgBean.getAvatar());
                    }
                    break;
                case 1:
                    if (msgBean.isMsgType()) {
                        holder.chat_user_image.setImageResource(R.drawable.message_head);
                    } else {
                        holder.chat_user_image.setImageResource(R.drawable.message_head);
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(msgBean.getAvatar())) {
                        holder.chat_user_image.setImageResource(R.drawable.icon_lyyg);
                    } else {
                        ImageFillUtil.setGlideImage(mContext, holder.chat_user_image, msgBean.getAvatar());
                    }
                    break;
            }
        } else {
            holder.chat_user_image.setImageResource(R.drawable.message_head);
        }
    }


    /**
     * Returns the label text for a row, or null when the label should be hidden. Today's midnight
     * and yesterday's midnight are computed first, to sort later timestamps into "today",
     * "yesterday" or older.
     */
    private String parseDateString(List<MsgAndVisitorBean> listData, int position) {
        MsgAndVisitorBean bean = listData.get(position);
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.setTime(todayCalendar.getTime());
        yesterdayCalendar.add(Calendar.DATE, -1);

        Date date = new Date(bean.getTime());
        // The first row always shows the full month-day and time.
        if (position == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            return formatter.format(date);
        } else {
            MsgAndVisitorBean lastBean = listData.get(position - 1);
            Calendar lastCalendar = Calendar.getInstance();
        /* 如果上一消息 时间戳有 并且小于1分钟 则不显示 */
            if (null != lastBean && lastBean.getTime() != -1) {
                lastCalendar.setTime(new Date(lastBean.getTime()));
                // Both conditions hide the label. For example, a previous message at 10:00:00 and
                // this one at 10:00:45 give 45000 < 60000 on the same day-of-month, so the result
                // is null; at 10:01:30 the gap is 90000 and a time is shown. A negative gap, where
                // the previous message is later, also counts as under a minute.
                if (date.getTime() - lastCalendar.getTime().getTime() < 60000
                        && date.getDate() == lastCalendar.get(Calendar.DATE)) {
                    return null;
                } else {
                    Calendar.getInstance().setTime(date);
                    // after() is strict, so a timestamp exactly at today's midnight falls into the
                    // yesterday branch.
                    if (date.after(todayCalendar.getTime())) {
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                        return formatter.format(date);
                    } else if (date.after(yesterdayCalendar.getTime())) {
                        return mContext.getString(R.string.yesterday)
                                + " "
                                + new SimpleDateFormat("HH:mm").format(date);
                    } else {
                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
                        return formatter.format(date);
                    }
                }
            } else { // 如果不存在时间戳 则不显示
                return null;
            }
        }
    }


    /*绑定语音消息监听*/
    public void bindAudioView(boolean isMe, final MsgHolder holder, final List<MsgAndVisitorBean> list, int position) {
        final MsgAndVisitorBean msgBean = list.get(position);
        int color = Color.parseColor(isMe ? "#006600" : "#666666");
        holder.msg_audio_player.setParams(color, audioPlayingIndex == position, isMe ? 0 : -5);

        MediaPlayer recorderMp = new MediaPlayer();
        try {
            recorderMp.setDataSource(msgBean.getMessage());
            recorderMp.prepare();
            int dur = recorderMp.getDuration() / 1000;
            int second = Math.round(dur);
            int time = second < 1 ? 1 : second;

            holder.msg_audio_second.setText(time + "''");
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70 + dur * 2,
                    mContext.getResources()
                            .getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    mContext.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            // Outgoing messages (msgType true) place the bubble left of the avatar, incoming ones
            // right of it.
            if (msgBean.isMsgType()) {
                params.addRule(RelativeLayout.LEFT_OF, R.id.chat_user_image);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_user_image);
            }
            holder.msg_audio_layout.setLayoutParams(params);
            holder.msg_audio_layout.setVerticalGravity(Gravity.CENTER_VERTICAL);
            recorderMp.release();

        } catch (IOException e) {
            e.printStackTrace();
            recorderMp.release();
        }

        // A tap first stops the animation on every visible audio row, then starts this one.
        holder.msg_audio_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnim(list);
                playAudio(msgBean, holder);
            }
        });
    }


    /*动态播放语音*/
    public void playAudio(final MsgAndVisitorBean msgBean, final MsgHolder holder) {
        final AudioPlayButton audioPlayButton = holder.msg_audio_player;
        if (audioPlayButton.isPlaying()) {
            stopDrawPlaying(audioPlayButton);
            MediaManager.stop();
        }
        audioPlayButton.play();
        //播放
        MediaManager.playSound(msgBean.getMessage(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopDrawPlaying(audioPlayButton);
            }
        });
    }

    private void stopDrawPlaying(AudioPlayButton audioPlayButton) {
        audioPlayButton.stop();
        audioPlayButton.clearAnimation();
    }


    /**
     * Only AUDIO_TYPE rows currently on screen are reached, because updataView returns null for
     * rows off screen. Each child's holder is cast to MsgHolder, and recyclerView must already be
     * set.
     */
    private void stopAnim(final List<MsgAndVisitorBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (Constants.AUDIO_TYPE == list.get(i).getCategory()) {
                View view = updataView(i, manager);
                if (view == null) continue;
                view.invalidate();
                MsgHolder holder = (MsgHolder) recyclerView.getChildViewHolder(view);
                if (holder != null) {
                    stopDrawPlaying(holder.msg_audio_player);
                }
            }
        }
    }

    /**
     * Turns an adapter position into a child index by subtracting the first visible position. For
     * example, with rows 5–9 visible, item 7 maps to child 2 and item 3 gives null. With no
     * visible rows both positions are -1, so every item ≥ 0 gives null.
     */
    private View updataView(int item, LinearLayoutManager layoutManager) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        if (item < firstItemPosition || item > lastItemPosition) {
            return null;
        } else {
            View itemView = layoutManager.getChildAt(item - firstItemPosition);
            return itemView;
        }

    }

    //显示大图
    public void bindPictureView(MsgHolder holder, final MsgAndVisitorBean msgBean, final List<MsgAndVisitorBean> listData) {
        ImageFillUtil.setGlideImage(mContext, holder.chat_msg_photo, msgBean.getMessage());
        holder.chat_msg_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageList.clear();
                if (listData.size() > 0) {
                    for (int i = 0; i < listData.size(); i++) {
                        MsgAndVisitorBean bean = listData.get(i);
                        if (bean.getCategory() == Constants.PHOTO_TYPE) {
                            if (bean.getMessage().equals(msgBean.getMessage())) {
                                image_index = imageList.size();
                            }
                            imageList.add(bean.getMessage());
                        }
                    }
                    PicturePreviewActivity.startImagePagerActivity(mContext, imageList, image_index);
                }
            }
        });

    }

    /*点击跳转*/
    public void bindOtherView(MsgHolder holder, MsgAndVisitorBean bean) {
        final MsgOtherBean msgOtherBean = GsonHelper.fromJson(bean.getMessage(), MsgOtherBean.class);
        String name = msgOtherBean.getUrl();
        // The extension is added only when the last dot comes after the last slash. For example,
        // "…/docs/report.pdf" with name "report" becomes "report.pdf", but "…/v1.2/file" stays
        // unchanged.
        if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") > name.lastIndexOf("/")) {
            String suffix = msgOtherBean.getUrl().substring(name.lastIndexOf("."), name.length());
            msgOtherBean.setName(msgOtherBean.getName() + suffix);
        }
        holder.msg_other_title.setText(msgOtherBean.getName());
        holder.msg_other_address.setText(name);
        holder.msg_other_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MsgUpLoadFileAty.class);
                intent.putExtra("fileBean", msgOtherBean);
                mContext.startActivity(intent);
            }
        });

    }



    /*解析文字里面的表情*/
    public void setText(TextView msg_text, String content, String[] emojiName, int[] emojiImageId) {
        //正则找表情
        Pattern p = Pattern.compile("(\\[.*?\\])");
        // The non-greedy pattern matches each bracketed token separately, brackets included. The
        // entries in emojiName must therefore carry their brackets to match: "hi[smile]" spans
        // characters 2 to 9 when "[smile]" is listed.
        Matcher m = p.matcher(content);
        SpannableString spannableString = new SpannableString(content);
        while (m.find()) {
            int imageId = 0;
            try {
                imageId = getDrawableId(m.group(1),emojiName, emojiImageId);
                // Tokens with no matching name stay as plain text, as do tokens whose drawable
                // lookup throws, because the exception is swallowed.
                if (imageId == 0) {
                    continue;
                }
                Drawable drawable = mContext.getResources().getDrawable(imageId);
                drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                //创建ImageSpan对象用于替换指定的文字
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                //把表情替换指定的文字
                spannableString.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
            }

        }
        //显示
        msg_text.setText(spannableString);
    }


    /*获取表情ID*/
    private int getDrawableId(String str,String[] emojiName, int[] emojiImageId) {
        for (int i = 0; i < emojiName.length; i++) {
            if (str != null && str.equals(emojiName[i])) {
                return emojiImageId[i];
            }
        }
        return 0;
    }



    /*获取网络图片*/
    public File getHttpBitmap(String path) {
        URL url = null;
        File newImage = null;
        InputStream in = null;
        try {
            url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6000); //设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false); //不缓存
            conn.connect();
            in = conn.getInputStream(); //获得图片的数据流
            newImage = FileUtil.getNewImage(mContext);
            inputStreamToFile(in, newImage);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return newImage;
    }

    //输出到文件中
    public void inputStreamToFile(InputStream ins, File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.close();
            ins.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                ins.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void onDestroy() {
        if (audioMediaPlayer != null) {
            audioMediaPlayer.stop();
            audioMediaPlayer.reset();
        }
    }

    /*消息转为JSON*/
    private String toJson(MsgAndVisitorBean msgAndVisitorBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("fromId", msgAndVisitorBean.getFrom());
            object.put("category", msgAndVisitorBean.getCategory());
            object.put("message", msgAndVisitorBean.getMessage());
            object.put("nickname", msgAndVisitorBean.getNickname());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
