/*
 * Runs a customer-service chat screen that opens a conversation over the socket layer and then
 * sends and shows messages. viewOptions sends a create-chat request. onGetMessage decodes the
 * reply's "data" field with the stored "user_secret" and hands it to chageModel. chageModel picks
 * human or robot mode, rebuilds the shared bean and reloads stored history for bean's sender.
 * Outgoing text, audio, photo and file messages go through NewChatManager with the current myMode
 * and bean, and come back through onUpdateMsgListener. Incoming messages arrive by broadcast and
 * are shown only when their sender matches bean.
 */
package com.example.talk99sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talk99sdk.R;
import com.example.talk99sdk.adapter.RecycNewChatAdapter;
import com.example.talk99sdk.base.BasalActivity;
import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.bean.Talk99EMCreateBean;
import com.example.talk99sdk.config.Constants;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.manager.NewChatManager;
import com.example.talk99sdk.manager.SQManager;
import com.example.talk99sdk.socket.MsgSocketEcho;
import com.example.talk99sdk.socket.UserSocketSendDao;
import com.example.talk99sdk.socket.WebSocketBean;
import com.example.talk99sdk.socket.WebSocketInteractor;
import com.example.talk99sdk.util.FileUtil;
import com.example.talk99sdk.util.ImageUtil;
import com.example.talk99sdk.util.InputManager;
import com.example.talk99sdk.util.JsonHelper;
import com.example.talk99sdk.util.LoadingView;
import com.example.talk99sdk.util.ScreenUtil;
import com.example.talk99sdk.util.ToastUtil;
import com.example.talk99sdk.util.WeiboDialogUtils;
import com.example.talk99sdk.util.encryption.EncryptHelper;
import com.example.talk99sdk.widget.AudioRecordButton;
import com.example.talk99sdk.widget.EvaluationDilog;
import com.example.talk99sdk.widget.emoji.CustomEditText;
import com.example.talk99sdk.widget.emoji.EmojiPanel;
import com.example.talk99sdk.widget.swiperefreshlayout.SwipeRefreshLayout;
import com.example.talk99sdk.widget.swiperefreshlayout.SwipeRefreshLayoutDirection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each implemented interface routes one kind of event here: touches, finished audio recordings,
 * manager send results, clicks, layout changes, pull-to-refresh, socket replies and question
 * clicks from the adapter.
 */
public class Talk99ChatActivity extends BasalActivity implements View.OnTouchListener, AudioRecordButton.AudioFinishRecorderListener, NewChatManager.onCallBack, View.OnClickListener, View.OnLayoutChangeListener, SwipeRefreshLayout.OnRefreshListener, WebSocketInteractor, RecycNewChatAdapter.AnswerClickCallBack {

    private Activity activity = this;
    private RecyclerView recycler;
    private SwipeRefreshLayout refreshLayout;
    private CustomEditText chat_input;
    private Button send_msg;
    private EmojiPanel emojiPanel;
    private ImageView more_btn;
    private RelativeLayout back_layout;
    private RelativeLayout panelLayout;
    private LinearLayout panel_extra;
    private AudioRecordButton audioRecorderButton;
    private InputMethodManager imm;
    private ImageView audioInputSwitch;
    public TextView title;
    private LinearLayout audioRecorderLayout;
    private LinearLayout editorInputLayout;
    private LinearLayout extra_image;
    private LinearLayout extra_camera;
    private ImageView audio_evaluation;
    private Uri cameraFileUri = null;
    private NewChatManager mManager;
    /**
     * Page number passed to SQManager.getMsgDate when a mode switch reloads history; nothing in
     * this class changes it from 1.
     */
    private int page = 1;
    private RecycNewChatAdapter adapter;
    private ImageView btn_emoji;
    /**
     * Tracks which icon the audio switcher shows. Each audio_switcher click flips it, and the more
     * button resets it to false when it leaves audio mode.
     */
    private boolean isChanged = false;
    /**
     * Template for outgoing messages and filter for incoming ones; its from value is also the key
     * for stored history. chageModel replaces it on each mode switch, and the replacement gets a
     * new random key.
     */
    private MsgAndVisitorBean bean;
    private RelativeLayout visitorLayout;
    /**
     * Current chat mode from the server reply: 0 is a human agent, any other value a robot. It is
     * passed to every sendMsg call.
     */
    private int myMode = 0;
    private TextView clear;
    private String groupId;
    private String account;
    private String probeId;
    /**
     * Used both as the intent extra holding the account and as the SystemProperty key under which
     * chageModel stores the human agent's user id.
     */
    private static final String USER_CUSTOMER = "user_customer";
    private LinearLayout chat_customer;
    private Dialog mDialog;
    private LoadingView mLoadingView;
    private LinearLayout chat_input_control;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk99_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri; without this a recreated activity would pass null to
        // cameraFileUri.getPath() in onActivityResult.
        if (savedInstanceState != null) {
            cameraFileUri = savedInstanceState.getParcelable("cameraFileUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraFileUri", cameraFileUri);
    }

    @Override
    protected void initDatas() {
        // The loading dialog is created here but not shown. The retry path shows it through
        // WeiboDialogUtils.showDialog, and onGetMessage or onError closes it.
        mDialog = WeiboDialogUtils.createLoadingDialog(this, "对话创建中，请稍等...");

        account = getIntent().getStringExtra(USER_CUSTOMER);
        groupId = getIntent().getStringExtra("groupId");
        probeId = getIntent().getStringExtra("probeId");
        // recycler must already be assigned when this runs, so initViews has to have run first.
        // The same LinearLayoutManager instance is shared by the manager, the RecyclerView and the
        // adapter.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mManager = new NewChatManager(activity, manager);
        recycler.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RecycNewChatAdapter(activity, mManager, manager);
        recycler.setAdapter(adapter);
        adapter.setCalkBack(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mManager.setRecyclerView(recycler);
        bean = new MsgAndVisitorBean();

        IntentFilter filter = new IntentFilter(USER_MSG_BROAD_RECEIVER);
        receiver = new UserMsgBroadReceiver();
        // On API 33 and above the receiver is registered with the not-exported flag, so only
        // broadcasts from this app reach it. Older versions use the plain overload, which has no
        // such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_FLAG_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 视图初始化
     */
    @Override
    protected void initViews() {
        ToastUtil.showSystem("初始化");

        chat_customer = (LinearLayout) findViewById(R.id.chat_date_customer);
        audio_evaluation = (ImageView) findViewById(R.id.audio_evaluation);
        title = (TextView) findViewById(R.id.common_header_title_tv);
        back_layout = (RelativeLayout) findViewById(R.id.common_header_back_layout);
        TextView backText = (TextView) findViewById(R.id.common_header_back_layout_tv);
        recycler = (RecyclerView) findViewById(R.id.aty_chat_recycler);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.aty_chat_refreshLayout);
        chat_input = (CustomEditText) findViewById(R.id.chat_input);
        more_btn = (ImageView) findViewById(R.id.btn_more);
        send_msg = (Button) findViewById(R.id.btn_send_message);
        emojiPanel = (EmojiPanel) findViewById(R.id.panel_emoji);
        panelLayout = (RelativeLayout) findViewById(R.id.panel_layout);
        panel_extra = (LinearLayout) findViewById(R.id.panel_extra);
        visitorLayout = (RelativeLayout) findViewById(R.id.message_visitor_layout);
        audioInputSwitch = (ImageView) findViewById(R.id.audio_switcher);
        editorInputLayout = (LinearLayout) findViewById(R.id.editor_input_layout);
        audioRecorderLayout = (LinearLayout) findViewById(R.id.audio_recorder_layout);
        audioRecorderButton = (AudioRecordButton) findViewById(R.id.btn_audio);

        btn_emoji = (ImageView) findViewById(R.id.btn_emoji);
        extra_image = (LinearLayout) findViewById(R.id.extra_image);
        extra_camera = (LinearLayout) findViewById(R.id.extra_camera);
        chat_input_control = (LinearLayout) findViewById(R.id.chat_input_control);
        clear = (TextView) findViewById(R.id.common_header_extra_qc);
        backText.setText("返回");
        back_layout.setVisibility(View.VISIBLE);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view_chat_activity);
        // Starts in the done state; onError switches it to error, which turns the view into the
        // retry target handled in onTouch.
        mLoadingView.notifyDataChanged(LoadingView.State.done);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);

        // The evaluation button is hidden unless the "user_isShowEvaluation" property is true.
        boolean isShowEvaluation = SystemProperty.getProperty("user_isShowEvaluation", false);
        audio_evaluation.setVisibility(isShowEvaluation ? View.VISIBLE : View.GONE);
        setClickListener();
    }

    @Override
    protected void viewOptions() {
        mManager.addTextWatcher(chat_input, more_btn, send_msg);
        mManager.setEmoji(chat_input, emojiPanel);
        audioRecorderButton.setAudioFinishRecorderListener(this);
        // The last createChat argument is 0 for the first request here and 1 when the visitor asks
        // for a human agent. Both replies arrive at this activity's onGetMessage or onError
        // through the WebSocketBean.
        JSONObject str = UserSocketSendDao.getInstance().createChat(groupId, account, probeId, 0);
        MsgSocketEcho.sendMsgToServer(str, new WebSocketBean(this));
    }

    @Override
    protected void setImmersion() {
        // Translucent status bar only from API 19, where the flag exists.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置监听
     */
    private void setClickListener() {
        back_layout.setOnClickListener(this);
        chat_input.setOnClickListener(this);
        btn_emoji.setOnClickListener(this);
        more_btn.setOnClickListener(this);
        audioInputSwitch.setOnClickListener(this);
        send_msg.setOnClickListener(this);
        extra_image.setOnClickListener(this);
        extra_camera.setOnClickListener(this);
        audio_evaluation.setOnClickListener(this);
        recycler.addOnLayoutChangeListener(this);
        chat_customer.setOnClickListener(this);
        clear.setOnClickListener(this);

        // Touch listeners cover three views: the list closes the keyboard and panels, the input
        // toggles its cursor, and the loading view retries chat creation.
        recycler.setOnTouchListener(this);
        chat_input.setOnTouchListener(this);
        mLoadingView.setOnTouchListener(this);
    }

    /**
     * 消息界面滑动监听
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.aty_chat_recycler) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The keyboard hide request runs at once, and the panel hiding follows 50 ms later
                // on the input's queue. Returning true consumes the down event, so the
                // RecyclerView's own onTouchEvent does not receive it.
                InputManager.getInstances(activity).hideSoftInput(chat_input);
                chat_input.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mManager.hidePanel(emojiPanel, panelLayout, panel_extra);
                        chat_input.setCursorVisible(false);
                        if (visitorLayout.getVisibility() == View.VISIBLE) {
                            visitorLayout.setVisibility(View.GONE);
                        }
                    }
                }, 50);
                return true;
            }
        } else if (view.getId() == R.id.chat_input) {
            // ACTION_OUTSIDE hides the cursor and any other action shows it. The method still
            // returns false, so the EditText handles the touch normally.
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                chat_input.setCursorVisible(false);
            } else {
                chat_input.setCursorVisible(true);
            }
        } else if (view.getId() == R.id.loading_view_chat_activity) {
            // Acts as a retry only on a down event and only while the dialog is not showing.
            // Repeated taps during a pending retry therefore do not queue more create requests.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN || mDialog.isShowing()) {
                return false;
            }
            mLoadingView.notifyDataChanged(LoadingView.State.done);
            WeiboDialogUtils.showDialog();
            // The create request is sent 1000 ms after the dialog appears. Its reply goes through
            // the same onGetMessage/onError path as the first request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject str = UserSocketSendDao.getInstance().createChat(groupId, account, probeId, 0);
                    MsgSocketEcho.sendMsgToServer(str, new WebSocketBean(Talk99ChatActivity.this));
                }
            }, 1000);
        }
        return false;
    }

    /**
     * 语音输入监听
     */
    @Override
    public void onFinished(float seconds, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            mManager.uploadFile("file://" + filePath, Constants.AUDIO_TYPE, bean, this);
        }
    }

    /**
     * 更新消息列表监听
     */
    @Override
    public void onUpdateMsgListener(MsgAndVisitorBean msgAndVisitorBean) {
        // Called when the manager has produced a message. It appends the message, scrolls to the
        // last row and re-enables the send button disabled in onClick. The input is cleared only
        // for text messages, so a photo or audio send keeps any typed draft.
        adapter.addOneData(msgAndVisitorBean);
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        send_msg.setEnabled(true);
        if (msgAndVisitorBean.getCategory() == Constants.TEXT_TYPE) {
            chat_input.setText("");
        }
    }

    /**
     * 切换客服
     *
     * @param msg 消息体
     */
    @Override
    public void onChageModeListener(String msg, String oldText) {
        try {
            // A JSONException from the mode payload is only printed, so the current mode and bean
            // stay unchanged.
            chageModel(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 问题选择监听
     *
     * @param msg 问题
     */
    @Override
    public void onAnswerClickListener(String msg) {
        // A question picked in the list is sent as an ordinary text message in the current mode.
        mManager.sendMsg(myMode, send_msg, msg, Constants.TEXT_TYPE, bean, this);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        if (itemId == R.id.chat_input) {
            // The shared hidePanel call runs first, then each panel is explicitly set to GONE.
            mManager.hidePanel(emojiPanel, panelLayout, panel_extra);
            emojiPanel.setVisibility(View.GONE);
            panelLayout.setVisibility(View.GONE);
            panel_extra.setVisibility(View.GONE);
        } else if (itemId == R.id.btn_send_message) {
            // Send stays disabled until onUpdateMsgListener re-enables it, which blocks double
            // sends of the same text.
            send_msg.setEnabled(false);
            String msg = chat_input.getText().toString();
            mManager.sendMsg(myMode, send_msg, msg, Constants.TEXT_TYPE, bean, this);
        } else if (itemId == R.id.btn_more) {
            InputManager.getInstances(activity).hideSoftInput(chat_input);
            // Runs 50 ms after the keyboard hide request and has three cases. If the extra panel
            // is open, it closes the panels, leaves audio mode if active and reopens the keyboard.
            // If the emoji panel is open, it swaps to the extra panel. If nothing is open, it
            // opens the panel area with the extra panel.
            panel_extra.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (panelLayout.isShown()) {
                        if (panel_extra.isShown()) {
                            mManager.hidePanel(emojiPanel, panelLayout, panel_extra);
                            if (audioRecorderLayout.isShown()) {
                                audioRecorderLayout.setVisibility(View.GONE);
                                editorInputLayout.setVisibility(View.VISIBLE);
                                audioInputSwitch.setImageResource(R.drawable.chat_switcher_audio);
                                isChanged = false;
                                chat_input.setCursorVisible(false);
                                chat_input.setFocusable(false);
                            }

                            chat_input.setCursorVisible(true);
                            chat_input.setFocusable(true);
                            chat_input.requestFocus();
                            chat_input.findFocus();
                            imm.showSoftInput(chat_input, InputMethodManager.SHOW_FORCED);
                        } else {
                            emojiPanel.setVisibility(View.GONE);
                            panel_extra.setVisibility(View.VISIBLE);
                        }
                    } else {
                        panelLayout.setVisibility(View.VISIBLE);
                        emojiPanel.setVisibility(View.GONE);
                        panel_extra.setVisibility(View.VISIBLE);
                    }
                }
            }, 50);
        } else if (itemId == R.id.btn_emoji) {
            InputManager.getInstances(activity).hideSoftInput(chat_input);
            // Mirrors the more button with the emoji panel. A second tap on an open emoji panel
            // closes it and brings the keyboard back; a tap while the extra panel is open swaps to
            // emoji.
            emojiPanel.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (panelLayout.isShown()) {
                                               if (emojiPanel.isShown()) {
                                                   mManager.hidePanel(emojiPanel, panelLayout, panel_extra);
                                                   chat_input.setCursorVisible(true);
                                                   chat_input.setFocusable(true);
                                                   chat_input.requestFocus();
                                                   chat_input.findFocus();
                                                   imm.showSoftInput(chat_input, InputMethodManager.SHOW_FORCED);
                                               } else {
                                                   emojiPanel.setVisibility(View.VISIBLE);
                                                   panel_extra.setVisibility(View.GONE);
                                               }
                                           } else {
                                               chat_input.setCursorVisible(true);
                                               panelLayout.setVisibility(View.VISIBLE);
                                               emojiPanel.setVisibility(View.VISIBLE);
                                               panel_extra.setVisibility(View.GONE);
                                           }
                                       }
                                   }
                    , 50);
        } else if (itemId == R.id.extra_image) {
            mManager.hidePanel(emojiPanel, panelLayout, panel_extra);
            // Request code 0x42 must match the case in onActivityResult that reads the
            // "outputList" extra.
            ImageSelectorActivity.start(activity, 9, 1, true, false, false, 0x42);
        } else if (itemId == R.id.extra_camera) {
            mManager.hidePanel(emojiPanel, panelLayout, panel_extra);
            // When this returns false the camera is not started here; only
            // onRequestPermissionsResult with request code 1 starts it later.
            if (mManager.requestCameraPermission()) {
                startCamera();
            }
        } else if (itemId == R.id.audio_switcher) {
            // The layout swap runs after 50 ms, but the icon and isChanged update right away. For
            // example, with isChanged false the keyboard icon is set, isChanged becomes true, and
            // the recorder replaces the text input. Leaving audio mode also closes an open extra
            // panel and raises the keyboard.
            audioInputSwitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (audioRecorderLayout.getVisibility() == View.GONE) {
                        mManager.hidePanel(emojiPanel, panelLayout, panel_extra);
                        InputManager.getInstances(activity).hideSoftInput(chat_input);
                        audioRecorderLayout.setVisibility(View.VISIBLE);
                        editorInputLayout.setVisibility(View.GONE);
                    } else {
                        audioRecorderLayout.setVisibility(View.GONE);
                        if (panelLayout.isShown() && panel_extra.isShown()) {
                            panel_extra.setVisibility(View.GONE);
                            panelLayout.setVisibility(View.GONE);
                        }

                        editorInputLayout.setVisibility(View.VISIBLE);
                        chat_input.setCursorVisible(true);
                        chat_input.setFocusable(true);
                        chat_input.requestFocus();
                        chat_input.findFocus();
                        imm.showSoftInput(chat_input, InputMethodManager.SHOW_FORCED);
                    }
                }
            }, 50);

            if (isChanged) {
                audioInputSwitch.setImageResource(R.drawable.chat_switcher_audio);
            } else {
                audioInputSwitch.setImageResource(R.drawable.chat_switcher_keyboard);
            }
            isChanged = !isChanged;
        } else if (itemId == R.id.common_header_back_layout) {
            // A confirmation dialog is shown only when "user_isShowBackDialog" is true; otherwise
            // the screen closes at once.
            boolean isShowBackDialog = SystemProperty.getProperty("user_isShowBackDialog", false);
            if (isShowBackDialog) {
                showDialog("返回后对话将关闭，您确定结束么？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else if (itemId == R.id.common_header_extra_qc) {
            if (bean == null) {
                return;
            }
            // Deletes stored messages for the current sender id, then empties the list on screen.
            SQManager.deleteMsg(bean.getFrom());
            if (adapter != null) {
                adapter.clear();
            }
        } else if (itemId == R.id.audio_evaluation) {
            new EvaluationDilog(getActivity()).show();
        } else if (itemId == R.id.chat_date_customer) {
            // Shows a local toast-type notice, then repeats the create request with flag 1. The
            // reply runs through onGetMessage and chageModel, which switch to human mode when mode
            // is 0.
            mManager.sendMsgToast("正在转接到人工客服...", Constants.TOAST_TYPE, true, bean, this);
            JSONObject str = UserSocketSendDao.getInstance().createChat(groupId, account, probeId, 1);
            MsgSocketEcho.sendMsgToServer(str, new WebSocketBean(this));
        }
    }

    /**
     * 启动相机
     */
    private void startCamera() {
        File newFile = FileUtil.getNewImage(activity);
        cameraFileUri = Uri.fromFile(newFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
        } else {
            String fileProNeme = getApplicationContext().getPackageName() + ".provider";
            Uri images = FileProvider.getUriForFile(getActivity(), fileProNeme, newFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, images);
        }
        startActivityForResult(intent, NewChatManager.SELECT_CAMERA);
    }

    /**
     * 权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the camera permission case; when it is granted, the camera opens
        // without another tap.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showSystem(" user Permission");
                startCamera();
            } else {
                ToastUtil.showSystem(" no Permission");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all request codes.
        if (resultCode == RESULT_OK) {
            String lastFile;
            switch (requestCode) {
                case 0x42:
                    ArrayList<String> resultList = data.getStringArrayListExtra("outputList");
                    if (resultList != null && resultList.size() > 0) {
                        for (String file : resultList) {
                            // Each selected image is first scaled toward the screen size, then
                            // compressed by quality with 300. Any image whose result is null is
                            // skipped, and the others are uploaded one by one as photo messages.
                            lastFile = ImageUtil.compressByQuality(ImageUtil.compressBySize(file, ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity)), 300);
                            if (lastFile != null) {
                                mManager.uploadFile("file://" + lastFile, Constants.PHOTO_TYPE, bean, this);
                            }
                        }
                    }
                    break;
                case NewChatManager.SELECT_CAMERA:
                    // Uses the saved cameraFileUri, because the camera writes to that file rather
                    // than returning data in the intent.
                    lastFile = ImageUtil.compressByQuality(ImageUtil.compressBySize(cameraFileUri.getPath(), ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity)), 300);
                    if (lastFile != null) {
                        mManager.uploadFile("file://" + lastFile, Constants.PHOTO_TYPE, bean, this);
                    }
                    break;
                case NewChatManager.SELECT_FILE:
                    Uri header = data.getData();
                    if (header != null) {
                        if (!TextUtils.isEmpty(header.getPath())) {
                            mManager.uploadFile("file://" + header.getPath(), Constants.OTHER_TYPE, bean, this);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 布局展示监听
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A smaller bottom means the list was squeezed, for example bottom going from 1800 to 1100
        // when the keyboard or a panel opens. The scroll is posted so it runs after the new layout
        // and keeps the last message in view.
        if (bottom < oldBottom) {
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    recycler.scrollToPosition(adapter.getItemCount() - 1);
                }
            });
        }
    }

    /**
     * 下拉消息界面下拉刷新监听
     */
    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // Loads older history for the current sender. The query bound is the _id of the first row
        // shown, or Integer.MAX_VALUE when the list is empty, so the first load has no upper
        // limit. With no rows left the spinner is stopped here; otherwise the list and refresh
        // layout go to addData.
        if (bean == null) {
            return;
        }

        List<MsgAndVisitorBean> shown = adapter.getList();
        List<MsgAndVisitorBean> msgAndVisitorBeans = SQManager.getMsgDate(bean.getFrom(), 1, shown.isEmpty() ? Integer.MAX_VALUE : shown.get(0).get_id());
        if (msgAndVisitorBeans.size() > 0) {
            adapter.addData(msgAndVisitorBeans, refreshLayout);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Manager cleanup runs first. A leave message is sent only when "user_isChatLeave" is
        // true, and its reply is only toasted.
        mManager.onDestroy();

        //发送退出对话
        boolean property = SystemProperty.getProperty("user_isChatLeave", false);
        if (property) {
            JSONObject leave = UserSocketSendDao.getInstance().messageLeave();
            MsgSocketEcho.sendMsgToServer(leave, new WebSocketBean(new WebSocketInteractor() {
                @Override
                public void onGetMessage(long key, String text) {
                    ToastUtil.showSystem("彻底退出对话 : " + text);
                }

                @Override
                public void onError() {

                }
            }));
        }

        // Unregistering pairs with the registration in initDatas.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onGetMessage(long key, String text) {

        // The reply updates views, so all handling is moved to the UI thread. The raw reply text
        // is also rebroadcast as "create_back" with extra "create_msg" before parsing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showSystem("创建对话返回" + text);
                //发送创建对话结果的广播
                Intent intent = new Intent("create_back").putExtra("create_msg", text);
                sendBroadcast(intent);

                // The chat views are shown and the loading view reset on any reply, even one
                // without "data".
                recycler.setVisibility(View.VISIBLE);
                chat_input_control.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                mLoadingView.notifyDataChanged(LoadingView.State.done);

                //JSON解析
                try {
                    //进一步需要解密得到的data
                    JSONObject jsonObject = new JSONObject(text);
                    // Only a reply with "data" closes the dialog and switches mode. Without it the
                    // dialog stays open and myMode and bean keep their old values.
                    if (!jsonObject.isNull("data")) {
                        //先关闭对话弹窗
                        WeiboDialogUtils.closeDialog(mDialog);

                        String msg = jsonObject.optString("data");
                        String secret = SystemProperty.getProperty("user_secret", "");
                        // The data field is decoded with the "user_secret" property, which
                        // defaults to an empty string, and the decoded text must be JSON for
                        // chageModel.
                        String decode = EncryptHelper.decode(msg, secret);
                        chageModel(decode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //切换模式的JSON解析
    private void chageModel(String message) throws JSONException {
        // A payload without "mode" changes nothing. Mode 0 builds a human-agent session; a nonzero
        // mode with "robotName" builds a robot session. A nonzero mode without "robotName" only
        // updates myMode and keeps the old bean.
        JSONObject data = new JSONObject(message);
        if (data.isNull("mode")) {
            return;
        }
        /**
         * 获取消息模式，mode == 0 为人工，否则为机器人
         */
        myMode = data.optInt("mode");
        if (myMode == 0) {
            Talk99EMCreateBean talk99_crreate = JsonHelper.resolveCreateChat(message);
            // The new bean takes the visitor ids from properties and the agent's photo, name and
            // type from the parsed reply. Its key is a random UUID with hyphens removed, which
            // gives 32 hex characters.
            bean = new MsgAndVisitorBean();
            bean.setFrom(SystemProperty.getProperty("user_uniqueId", ""));
            bean.setUserId(SystemProperty.getProperty("user_appViewerId", ""));
            bean.setKey(UUID.randomUUID().toString().replace("-", ""));
            bean.setAvatar(talk99_crreate.getPhoto());
            bean.setNickname(talk99_crreate.getUserName());
            bean.setFromType(talk99_crreate.getFromType());
            bean.setMessage("您好，很高兴为您服务，请问您想咨询什么问题？");   //设置默认提示
            title.setText(talk99_crreate.getUserName());    //重新设置标题

            SystemProperty.setProperty(USER_CUSTOMER, talk99_crreate.getUserId());
            // Stored history for the new sender id replaces what the adapter showed, then the list
            // scrolls to the end.
            List<MsgAndVisitorBean> msgAndVisitorBeans = SQManager.getMsgDate(bean.getFrom(), page);
            adapter.addAndCleanDate(msgAndVisitorBeans, refreshLayout);
            recycler.scrollToPosition(adapter.getItemCount() - 1);
            // INVISIBLE hides the transfer-to-human button but keeps its space, so the layout does
            // not shift.
            chat_customer.setVisibility(View.INVISIBLE);

            //转接人工客服的消息提醒
            mManager.sendMsgToast("您已转接到人工客服 “" + talk99_crreate.getUserName() + "”", Constants.TOAST_TYPE, true, bean, this);

        } else if (!data.isNull("robotName")) {
            //本地切换成机器人的提示
            title.setText(data.getString("robotName"));
            // robotHello stays empty when the reply lacks it, and it is still sent as a text
            // notice.
            String robotHello = "";
            Talk99EMCreateBean talk99_crreate = JsonHelper.resolveCreateChat(message);
            bean = new MsgAndVisitorBean();
            bean.setFrom(SystemProperty.getProperty("user_uniqueId", ""));
            bean.setUserId(SystemProperty.getProperty("user_appViewerId", ""));
            bean.setKey(UUID.randomUUID().toString().replace("-", ""));
            bean.setAvatar(talk99_crreate.getPhoto());
            bean.setNickname(talk99_crreate.getUserName());
            bean.setFromType(talk99_crreate.getFromType());
            List<MsgAndVisitorBean> msgAndVisitorBeans = SQManager.getMsgDate(bean.getFrom(), page);
            adapter.addAndCleanDate(msgAndVisitorBeans, refreshLayout);
            recycler.scrollToPosition(adapter.getItemCount() - 1);

            // The transfer-to-human button is shown only in robot mode.
            chat_customer.setVisibility(View.VISIBLE);
            mManager.sendMsgToast("您已转接到智能机器人 “" + data.getString("robotName") + "” 如需人工帮助，点击加号转接人工", Constants.TOAST_TYPE, true, bean, this);
            if (!data.isNull("robotHello")) {
                robotHello = data.optString("robotHello");   //机器人你好
            }
            if (!data.isNull("robotStupid")) {
                // The robot's fallback answer is stored in the manager only when the reply has
                // "robotStupid".
                mManager.setRobotStupid(data.optString("robotStupid")); //机器人得到默认回答
            }
            mManager.sendMsgToast(robotHello, Constants.TEXT_TYPE, false, bean, this);

        }
    }

    @Override
    public void onError() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding the chat views leaves only the loading view in its error state. A tap on
                // it runs the retry in onTouch.
                ToastUtil.showSystem("创建对话失败了");
                recycler.setVisibility(View.GONE);
                chat_input_control.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);

                WeiboDialogUtils.closeDialog(mDialog);
                mLoadingView.notifyDataChanged(LoadingView.State.error);
            }
        });
    }

    /**
     * Receiver instance created and registered in initDatas and unregistered in onDestroy.
     */
    private UserMsgBroadReceiver receiver;
    /**
     * Action that the incoming-message broadcast must carry for this screen to receive it.
     */
    public static final String USER_MSG_BROAD_RECEIVER = "user_msg_broad_receiver";
    /**
     * Context.RECEIVER_NOT_EXPORTED (API 33)，仅接收本应用内发送的广播
     */
    private static final int RECEIVER_FLAG_NOT_EXPORTED = 0x4;

    private class UserMsgBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the message from the "msg" extra. It is ignored when there is no bean or when
            // its sender differs from the current bean's sender.
            MsgAndVisitorBean v = (MsgAndVisitorBean) intent.getSerializableExtra("msg");
            if (bean == null) {
                return;
            }
            if (v.getFrom().equals(bean.getFrom())) {
                // A message in the video category is shown as text.
                if (v.getCategory() == Constants.VIDEO_TYPE) {
                    v.setCategory(Constants.TEXT_TYPE);
                }
                adapter.addOneData(v);
                recycler.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isShowBackDialog = SystemProperty.getProperty("user_isShowBackDialog", false);
        // Only the back key with "user_isShowBackDialog" set is intercepted, and returning true
        // stops the default finish. Other keys, or back with the flag off, use normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowBackDialog) {
            showDialog("返回后对话将关闭，您确定结束么？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Talk99ChatActivity.this.finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
