/*
 * The message screen switches between a chat page and a notification page in a ViewPager, with two
 * text tabs and an underline view under each. onCreateView inflates the layout, creates the two
 * child fragments the first time only, and installs an adapter over the shared fragment list.
 * Clicking a tab moves the pager. The page-selected callback then calls changeTextColor, which
 * shows the underline of the current page. The list order fixes the indices: 0 is chat and 1 is
 * notification, and both onClick and changeTextColor rely on that.
 */
package com.telteria.bm.telteria.busiss.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.view.fragment.ChatFragment;
import com.telteria.bm.telteria.busiss.view.fragment.NotifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息主页
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager msgViewPager;
    private TextView tv_chat, tv_notify;
    private View chat_line, notify_line;
    /**
     * Lives as long as the fragment instance, not its view, so it survives onCreateView running
     * again after the view is destroyed.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private FragmentAdapter mFragmentAdapter;
    private ChatFragment chatFragment;
    private NotifyFragment notifyFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before the adapter is built, because the adapter reads this list for its page
     * count.
     */
    private void initViews() {
        chatFragment = new ChatFragment();
        notifyFragment = new NotifyFragment();
        mFragmentList.add(chatFragment);
        mFragmentList.add(notifyFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);

        msgViewPager = (ViewPager) view.findViewById(R.id.msgViewPager);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_notify = (TextView) view.findViewById(R.id.tv_notify);
        chat_line = view.findViewById(R.id.chat_line);
        notify_line = view.findViewById(R.id.notify_line);

        // Without this guard, a second onCreateView would add the two fragments again and the
        // pager would show four pages.
        if (mFragmentList.isEmpty()) {
            initViews();
        }
        // Child fragment manager, because the pages are nested inside this fragment rather than in
        // the activity.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragmentList);

        tv_notify.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        // With a limit of 2 and only two pages, both pages stay created while the user switches
        // between them.
        msgViewPager.setOffscreenPageLimit(2);
        msgViewPager.setAdapter(mFragmentAdapter);
        // The initial state is page 0, so the chat underline is shown and the notification
        // underline is hidden before any page-selected event fires.
        msgViewPager.setCurrentItem(0);
        tv_chat.setTextColor(Color.parseColor("#ffffff"));
        chat_line.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_notify.setTextColor(Color.parseColor("#ffffff"));
        notify_line.setVisibility(View.INVISIBLE);
        // Only onPageSelected does any work. It fires both for swipes and for the setCurrentItem
        // calls made in onClick.
        msgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                changeTextColor(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

    /**
     * An inner (non-static) class, so each instance holds a reference to the enclosing
     * MessageFragment.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList = new ArrayList<Fragment>();


        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Keeps the caller's list object rather than its own, so this adapter and the fragment
            // share one list. The empty list created at the field declaration is replaced here.
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager base class calls this only when no fragment is stored yet for the
            // position, and reuses the stored one otherwise.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onClick(View view) {
        // The second argument true makes the pager scroll to the page with animation instead of
        // jumping.
        switch (view.getId()) {
            case R.id.tv_notify:
                msgViewPager.setCurrentItem(1, true);
                break;
            case R.id.tv_chat:
                msgViewPager.setCurrentItem(0, true);
                break;
        }
    }

    /**
     * Any position other than 0 or 1 leaves the tabs as they are. Each branch hides the other
     * page's underline, so exactly one underline is visible after a valid call.
     */
    private void changeTextColor(int position) {
        if (position == 0) {
            tv_chat.setTextColor(Color.parseColor("#ffffff"));
            chat_line.setBackgroundColor(Color.parseColor("#ffffff"));
            chat_line.setVisibility(View.VISIBLE);
            tv_notify.setTextColor(Color.parseColor("#FFFFFF"));
            notify_line.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tv_chat.setTextColor(Color.parseColor("#ffffff"));
            tv_notify.setTextColor(Color.parseColor("#ffffff"));
            chat_line.setVisibility(View.INVISIBLE);
            notify_line.setBackgroundColor(Color.parseColor("#ffffff"));
            notify_line.setVisibility(View.VISIBLE);
        }

    }
}
