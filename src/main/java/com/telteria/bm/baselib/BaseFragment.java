/*
 * An empty base class that extends the support-library Fragment.
 */
package com.telteria.bm.baselib;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
