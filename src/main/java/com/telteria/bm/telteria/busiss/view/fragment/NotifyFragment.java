package com.telteria.bm.telteria.busiss.view.fragment;

import com.telteria.bm.baselib.BaseFragment;

public class NotifyFragment extends BaseFragment {
}
