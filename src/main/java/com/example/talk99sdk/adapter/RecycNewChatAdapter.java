/*
 * Shows chat messages in a RecyclerView, with one row layout for each message kind and side.
 * getItemViewType maps each bean's category and isMsgType flag to a view type. onCreateViewHolder
 * inflates the matching layout and tells MsgHolder which views to look up. onBindViewHolder then
 * fills them and hands most kinds to NewChatManager. The list field is the single source for
 * counts, types and binding; the add and clear methods change it and then notify the RecyclerView.
 * A long press on a text bubble records its position, and the shared copy popup later copies that
 * message to the clipboard.
 */
package com.example.talk99sdk.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talk99sdk.R;
import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.bean.SelfAnswerBean;
import com.example.talk99sdk.config.Constants;
import com.example.talk99sdk.item.ActionItem;
import com.example.talk99sdk.manager.NewChatManager;
import com.example.talk99sdk.util.GsonHelper;
import com.example.talk99sdk.widget.AudioPlayButton;
import com.example.talk99sdk.widget.PopupMenu;
import com.example.talk99sdk.widget.swiperefreshlayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecycNewChatAdapter extends RecyclerView.Adapter<RecycNewChatAdapter.MsgHolder> {
    /**
     * Backing list, kept oldest first: history pages are inserted at index 0 and new messages are
     * appended at the end.
     */
    private List<MsgAndVisitorBean> list = new ArrayList<MsgAndVisitorBean>();
    private Activity mContext;
    private NewChatManager mManager;
    private LayoutInflater mInflater;
    /**
     * Emoji names read from R.array.emoji_string; index i pairs with emoji_resIds[i], and both
     * arrays go to NewChatManager.setText when text bubbles are bound.
     */
    private String[] emoji_string = null;
    private int[] emoji_resIds = null;
    private LinearLayoutManager manager;
    //复制文本
    private int messageClickedPosition = 0;//点击的位置
    /**
     * A single popup with one copy action, built once in the constructor and reused by every text
     * bubble; it copies the message at messageClickedPosition, which the most recent long press
     * set.
     */
    private PopupMenu copyPopupMenu;
    /**
     * Receives the question text when a link in an answer-list row is tapped; while it is null,
     * taps on those links do nothing.
     */
    private AnswerClickCallBack callBack;

    public RecycNewChatAdapter(Activity context, NewChatManager manager, LinearLayoutManager layoutManager) {
        mContext = context;
        mManager = manager;
        this.manager = layoutManager;
        this.mInflater = LayoutInflater.from(mContext);
        // 获取表情数据源
        emoji_string = mContext.getResources().getStringArray(
                R.array.emoji_string);
        // Sized to the emoji name array so each name has a slot; for name i the drawable named
        // smiley_i is looked up, and getIdentifier gives 0 when that drawable does not exist.
        emoji_resIds = new int[emoji_string.length];
        for (int i = 0; i < emoji_string.length; i++) {
            emoji_resIds[i] = mContext.getResources().getIdentifier(
                    "smiley_" + i, "drawable", mContext.getPackageName());
        }
        // Built here so the popup already exists before any row can be long-pressed.
        initCopyPopupMenu();
    }

    public void setCalkBack(AnswerClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Holds the views of one row. Time, row layout and avatar are looked up for every kind; the
     * flag picks which other views are found and the rest stay null, so binding code may only use
     * the fields its flag sets.
     */
    public class MsgHolder extends MyViewHoder {
        public TextView chat_msg_text;//聊天文字
        public TextView chat_msg_toast;// 聊天提示
        public RelativeLayout rl_msg_row;
        public ImageView chat_user_image;//聊天头像
        public ImageView chat_msg_photo;//图片

        public RelativeLayout msg_audio_layout;// 聊天语音布局
        public TextView msg_audio_second;// 语音时间
        public AudioPlayButton msg_audio_player;// 播放语音按钮

        public LinearLayout msg_other_layout;//分享商品和地址的layout
        public TextView msg_other_title;//分享商品和地址的标题
        public TextView msg_other_address;//分享商品和地址的内容

        public TextView chat_msg_time;//时间

        public MsgHolder(View itemView, int flag) {
            super(itemView);
            chat_msg_time = (TextView) itemView.findViewById(R.id.chat_msg_time);//时间
            rl_msg_row = (RelativeLayout) itemView.findViewById(R.id.rl_msg_row);//标记的布局
            chat_user_image = (ImageView) itemView.findViewById(R.id.chat_user_image);//个人头像

            // Flag values: 0 and 10 are text, 1 photo, 2 audio, 4 shared goods or address, and 11
            // notice text. Any other flag, such as the 9 passed for shop rows, looks up only the
            // shared views above.
            if (flag == 0) {
                // 文本消息
                chat_msg_text = (TextView) itemView.findViewById(R.id.chat_user_text);
            } else if (flag == 1) {
                // 图片消息
                chat_msg_photo = (ImageView) itemView.findViewById(R.id.chat_msg_photo);
            } else if (flag == 2) {
                // 声音消息
                msg_audio_layout = (RelativeLayout) itemView.findViewById(R.id.msg_audio_layout);
                msg_audio_second = (TextView) itemView.findViewById(R.id.msg_audio_second);
                msg_audio_player = (AudioPlayButton) itemView.findViewById(R.id.msg_audio_player);
            } else if (flag == 4) {
                // 分享商品和地址
                msg_other_layout = (LinearLayout) itemView.findViewById(R.id.chat_msg_other_layout);
                msg_other_title = (TextView) itemView.findViewById(R.id.chat_msg_other_title);
                msg_other_address = (TextView) itemView.findViewById(R.id.chat_msg_other_address);
            } else if (flag == 10) {
                //自定义的文本
                chat_msg_text = (TextView) itemView.findViewById(R.id.chat_user_text);
            } else if (flag == 11) {
                //全渠道提示信息
                chat_msg_toast = (TextView) itemView.findViewById(R.id.chat_msg_toast);
            }
        }
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type from getItemViewType picks a layout and a holder flag. Odd types use left
        // layouts and even types use right ones, except 11, which reuses left_text for answer
        // lists, and 12, which uses the notice layout.
        MsgHolder holder = null;

        if (viewType == 1) {
            holder = new MsgHolder(mInflater.inflate(R.layout.left_text, parent, false), 0);

        } else if (viewType == 2) {
            holder = new MsgHolder(mInflater.inflate(R.layout.right_text, parent, false), 0);

        } else if (viewType == 3) {
            holder = new MsgHolder(mInflater.inflate(R.layout.left_audio, parent, false), 2);

        } else if (viewType == 4) {
            holder = new MsgHolder(mInflater.inflate(R.layout.right_audio, parent, false), 2);

        } else if (viewType == 5) {
            holder = new MsgHolder(mInflater.inflate(R.layout.left_photo, parent, false), 1);

        } else if (viewType == 6) {
            holder = new MsgHolder(mInflater.inflate(R.layout.right_photo, parent, false), 1);

        } else if (viewType == 8) {
            holder = new MsgHolder(mInflater.inflate(R.layout.right_shop, parent, false), 9);

        } else if (viewType == 7) {
            holder = new MsgHolder(mInflater.inflate(R.layout.left_shop, parent, false), 9);

        } else if (viewType == 10) {
            holder = new MsgHolder(mInflater.inflate(R.layout.right_other, parent, false), 4);

        } else if (viewType == 9) {
            holder = new MsgHolder(mInflater.inflate(R.layout.left_other, parent, false), 4);

        } else if (viewType == 11) {
            holder = new MsgHolder(mInflater.inflate(R.layout.left_text, parent, false), 10);

        } else if (viewType == 12) {
            holder = new MsgHolder(mInflater.inflate(R.layout.chat_toast, parent, false), 11);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, final int position) {

        // The time view is bound for every type through NewChatManager, which gets the full list
        // and the position rather than only this bean.
        MsgAndVisitorBean msgBean = list.get(position);
        //绑定
        mManager.setTime(holder, list, position);

        if (getItemViewType(position) == 1 || getItemViewType(position) == 2) {   //文本消息
            // A null or empty message becomes an empty string before emoji conversion.
            String text = TextUtils.isEmpty(msgBean.getMessage()) ? "" : msgBean.getMessage();
            mManager.setText(holder.chat_msg_text, text, emoji_string, emoji_resIds);

            // The listener is set again on every bind so that it captures this row's position;
            // returning false reports the long press as not consumed.
            holder.chat_msg_text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //item的点击事件
                    messageClickedPosition = position;
                    copyPopupMenu.show(view);
                    return false;
                }
            });

        } else if (getItemViewType(position) == 5 || getItemViewType(position) == 6) {//图片消息
            //绑定数据
            mManager.bindPictureView(holder, msgBean, list);

        } else if (getItemViewType(position) == 4 || getItemViewType(position) == 3) {//语音消息
            //绑定视图
            mManager.bindAudioView(msgBean.isMsgType(), holder, list, position);

        } else if (getItemViewType(position) == 10 || getItemViewType(position) == 9) {//地址和商品
            mManager.bindOtherView(holder, msgBean);
        } else if (getItemViewType(position) == 11) {//自定义
            // Answer rows carry JSON in the message. Each answer's question goes on its own line,
            // and addClickablePart then turns each question into a link. LinkMovementMethod is set
            // so that those spans receive taps.
            String customText = msgBean.getMessage();
            if (TextUtils.isEmpty(customText)) {
                holder.chat_msg_text.setText("");
            } else {
                final SelfAnswerBean selfAnswerBean = GsonHelper.fromJson(customText, SelfAnswerBean.class);
                List<SelfAnswerBean.AnswersBean> answers = selfAnswerBean.getAnswers();
                StringBuilder answerBuilder = new StringBuilder();
                for (int i = 0; i < answers.size(); i++) {
                    answerBuilder.append(answers.get(i).getQuestion());
                    answerBuilder.append("\n");
                }
                holder.chat_msg_text.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder spannable = addClickablePart(answerBuilder.toString(), answers);
                holder.chat_msg_text.setText(spannable);
            }
        } else if (getItemViewType(position) == 12) {//全渠道
            // Notice rows show the raw message text, without emoji conversion.
            String toastMsg = msgBean.getMessage();
            holder.chat_msg_toast.setText(toastMsg);
        }
    }

    /**
     * Adds a span for each answer whose question is non-empty and found in str, covering the first
     * place that question occurs. For the answers "Price" and "Hours", str is "Price\nHours\n",
     * which gives spans 0 to 5 and 6 to 11. Two answers with the same question both get a span on
     * that first occurrence.
     */
    private SpannableStringBuilder addClickablePart(String str, List<SelfAnswerBean.AnswersBean> answers) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        for (final SelfAnswerBean.AnswersBean answer : answers) {
            final String question = answer.getQuestion();
            if (!TextUtils.isEmpty(question) && str.contains(question)) {
                int start = str.indexOf(question);
                int end = start + question.length();
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (null != callBack) {
                            callBack.onAnswerClickListener(question);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The super call applies the default link style first; the red colour and
                        // the underline are then set over it.
                        super.updateDrawState(ds);
                        ds.setColor(Color.RED);    // 设置文字颜色
                        ds.setUnderlineText(true);      // 设置下划线
                    }
                }, start, end, 0);
            }
        }
        return ssb;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The category picks the kind and isMsgType picks the side: false gives the odd,
        // left-layout type and true the even, right-layout one. Text and video share types 1 and
        // 2, answer and notice rows have one type each, and an unknown category returns -1.
        MsgAndVisitorBean info = list.get(position);

        if (info.getCategory() == Constants.TEXT_TYPE || info.getCategory() == Constants.VIDEO_TYPE) {
            return (!info.isMsgType()) ? 1
                    : 2;
        } else if (info.getCategory() == Constants.PHOTO_TYPE) {
            return (!info.isMsgType()) ? 5
                    : 6;
        } else if (info.getCategory() == Constants.AUDIO_TYPE) {
            return (!info.isMsgType()) ? 3
                    : 4;
        } else if (info.getCategory() == Constants.SHOP_TYPE) {
            return (!info.isMsgType()) ? 7
                    : 8;
        } else if (info.getCategory() == Constants.OTHER_TYPE) {
            return (!info.isMsgType()) ? 9
                    : 10;
        } else if (info.getCategory() == Constants.ANSWER_TYPE) {
            return 11;
        } else if ((info.getCategory() == Constants.TOAST_TYPE)) {
            return 12;
        }
        return -1;
    }


    /**
     * Replaces the whole list. The emptied state is announced first so that the insert range from
     * 0 to the new size describes only the new items; the refresh spinner is stopped in between.
     */
    public void addAndCleanDate(List<MsgAndVisitorBean> lists, SwipeRefreshLayout mSwipeRefreshLayout) {
        list.clear();
        notifyDataSetChanged();
        list.addAll(lists);
        mSwipeRefreshLayout.setRefreshing(false);
        notifyItemRangeInserted(0, getItemCount());
    }

    /**
     * Puts an older page at index 0 to keep the list oldest first, stops the refresh spinner and
     * redraws everything, since every existing position shifts by the page size.
     */
    public void addData(List<MsgAndVisitorBean> lists, SwipeRefreshLayout mSwipeRefreshLayout, LinearLayoutManager manager) {
        list.addAll(0, lists);
        mSwipeRefreshLayout.setRefreshing(false);
        notifyDataSetChanged();


    }

    /**
     * Same steps as the overload above: insert at the front, stop refreshing and redraw all rows.
     */
    public void addData(List<MsgAndVisitorBean> lists, SwipeRefreshLayout mSwipeRefreshLayout) {
        list.addAll(0, lists);
        mSwipeRefreshLayout.setRefreshing(false);
        notifyDataSetChanged();

    }

    //添加一条数据
    public void addOneData(MsgAndVisitorBean msgAndVisitorBean) {
        // Appends at the end and announces the insert at the new last index; with 3 items already
        // present, the new one lands at position 3.
        list.add(msgAndVisitorBean);
        notifyItemInserted(getItemCount() - 1);
        //刷新从start开始到结束的视图
        notifyItemRangeChanged(getItemCount(), getItemCount());
    }

    /**
     * Returns the live list itself, so changes made through it skip this adapter's notify calls.
     */
    public List<MsgAndVisitorBean> getList() {
        return list;
    }

    /**
     * Empties the list and redraws, and does nothing when the list is already empty.
     */
    public void clear() {
        if (list.size() > 0) {
            list.removeAll(list);
            notifyDataSetChanged();
        }
    }

    public interface AnswerClickCallBack {
        void onAnswerClickListener(String question);
    }

    private void initCopyPopupMenu() {
        // The popup has exactly one action, labelled with the chat_copy string, so the click
        // handler ignores the item and position it is given.
        copyPopupMenu = new PopupMenu(mContext, 135);
        copyPopupMenu.addAction(new ActionItem(mContext, mContext.getString(R.string.chat_copy)));

        copyPopupMenu.setItemOnClickListener(new PopupMenu.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The size check keeps an empty list from being read; the clip is labelled with
                // the message's category number and marked as plain text.
                if (list.size() > 0) {
                    MsgAndVisitorBean msgAndVisitorBean = list.get(messageClickedPosition);
                    ClipDescription clipDescription = new ClipDescription("" + msgAndVisitorBean.getCategory(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
                    ClipData clipData = new ClipData(clipDescription, new ClipData.Item(msgAndVisitorBean.getMessage()));
                    clipboardManager.setPrimaryClip(clipData);
                }
            }
        });

    }
}
