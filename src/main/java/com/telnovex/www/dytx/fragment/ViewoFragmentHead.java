package com.telnovex.www.dytx.fragment;

import android.support.v4.app.Fragment;

/**
 * The blank page placed first and last in VideoHomeActivityNew's fixed page list.
 */
public class ViewoFragmentHead extends Fragment {
}
