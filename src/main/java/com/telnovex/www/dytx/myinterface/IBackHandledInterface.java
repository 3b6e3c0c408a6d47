/*
 * Single callback through which a caller hands over the currently selected BaseFragment.
 */
package com.telnovex.www.dytx.myinterface;

import com.telnovex.www.dytx.fragment.BaseFragment;

public interface IBackHandledInterface {
    void setSelectedFragment(BaseFragment selectedFragment);
}
