/*
 * Base for fragments placed in the main_content container. onCreate checks that the host
 * implements IBackHandledInterface, onCreateView takes the subclass's view from initView and
 * registers a receiver for three broadcast actions, onActivityCreated calls initData, and onStart
 * reports this fragment to the host as selected. Matching broadcasts are passed to doRefresh, and
 * onDestroy unregisters the receiver. Helpers switch, pop and clear fragments in main_content
 * while toggling the bottom bar and side-menu sliding, and one static progress dialog is shared by
 * every subclass.
 */
package com.telnovex.www.dytx.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.myinterface.IBackHandledInterface;
import com.telnovex.www.dytx.utils.CommonUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Set by the second constructor and then reassigned to the host activity in onCreate, so after
     * onCreate it always holds the activity.
     */
    public Context context;// 上下文
    public LayoutInflater layoutInflater;
    public View view;
    protected IBackHandledInterface handledInterface;
    private static ProgressDialog progressDialog;
    /**
     * Records whether mBroadcastReceiver is registered, so onDestroy unregisters it only after
     * onCreateView has registered it, and only once.
     */
    private boolean receiverRegistered;

    public BaseFragment() {
        super();
    }

    public BaseFragment(Context context) {
        super();
        this.context = context;
    }

    /**
     * 隐藏的时候调用
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Before the view exists getView() is null, so only the menu flag changes; after that the
        // whole root view is shown, or hidden with GONE.
        if (getView() != null)
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化的时候执行
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView in the fragment lifecycle, so subclasses can use the views built
        // by initView here.
        initData(savedInstanceState);

    }

    /**
     * 初始化时调用
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // 所有继承BaseFragment的Fragment的Activity必须要实现该接口 否则会出错
        if (!(context instanceof IBackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement IBackHandledInterface");
        } else {
            this.handledInterface = (IBackHandledInterface) context;
        }
    }

    /**
     * 子类 实现, 初始化 UI 控件的调用
     */
    public abstract View initView(LayoutInflater inflater);

    /**
     * 初始化 数据
     */
    public abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initView(inflater);
        layoutInflater = LayoutInflater.from(context);
        registerRefreshBoradcastReceiver(context);
        return view;
    }

    /**
     * 告知宿主Activity当前选中的Fragment
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the host is told again each time this fragment becomes started
        // after being stopped.
        handledInterface.setSelectedFragment(this);
    }

    /**
     * Fragment实现自己的返回键处理逻辑
     * 注意：如果Fragment没有写自己的返回键处理逻辑，
     * 一定要 return false
     */
    public abstract boolean onBackPressed();

    /**
     * @param context
     * @Title: sendRefreshBroadcast
     * @Description: 发送一个fragment的刷新广播
     */
    public void sendRefreshBroadcast(Context context, String fragmentTag) {
        // fragmentTag becomes the intent action, so only receivers that filter on that exact
        // string get it; among BaseFragment subclasses, that means one of the three actions
        // registered below.
        Intent mIntent = new Intent(fragmentTag);
        context.sendBroadcast(mIntent);
    }

    /**
     * @param context
     * @Title: registerBoradcastReceiver
     * @Description: 注册广播
     */
    public void registerRefreshBoradcastReceiver(Context context) {
        // The filter covers three fixed actions. Every subclass instance receives all three and
        // must tell them apart in doRefresh.
        IntentFilter myIntentFilter = new IntentFilter();
        // 添加一些动作广播类型
        myIntentFilter.addAction("home_forum_data");
        myIntentFilter.addAction("my_post_list");
        myIntentFilter.addAction("my_post_attention");
        // 注册广播
        context.registerReceiver(mBroadcastReceiver, myIntentFilter);
        receiverRegistered = true;
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            doRefresh(action);
        }
    };

    public abstract void doRefresh(String action);

    /**
     * @Title: onDestroy
     * @Description: 销毁注册的广播
     */
    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * @Title: showProgressDialog
     * @Description: 显示加载中，耗时操作时显示加载状态
     */
    public static void showProgressDialog(Context context) {
        try {
            // progressDialog is static and shared by all fragments. A new call dismisses the
            // previous dialog before replacing the reference.
            closeProgressDialog();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("数据加载中。。。");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: closeProgressDialog
     * @Description: 动画加载结束
     */
    public static void closeProgressDialog() {
        try {
            // Only a dialog that is still showing is dismissed; a null or already dismissed one is
            // left alone, so repeated calls do nothing more.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @Title: switchContent
     * @Description: 切换展示的Fragment；当前容器内进行切换
     */
    public void switchContent(Fragment to, FragmentManager fragmentManager) {
        CommonUtils.hideKeyBoard(context, view);
        if (to != null) {
            FragmentTransaction fTran = fragmentManager.beginTransaction();
            // A fragment already added is put back with replace and no back-stack entry. A new one
            // is added on top and recorded on the back stack, so popBackStack can remove it.
            if (to.isAdded()) {
                fTran.replace(R.id.main_content, to).commitAllowingStateLoss();
            } else {
                fTran.add(R.id.main_content, to);
                fTran.addToBackStack(null);
                fTran.commitAllowingStateLoss();
            }
        }
    }

    /**
     * ************************
     * fragment 之间的切换
     */
    public void switchContent(Fragment from, Fragment to, String tag) {
        CommonUtils.hideKeyBoard(context, view);
        if (from != null && to != null) {
            ((MainActivity) getActivity()).getPersonalMenu().setSlidingEnabled(false);
            // Side-menu sliding has just been turned off; backToLastFragment turns it back on when
            // it pops the last back-stack entry.
            FragmentManager fragmentManager = from.getActivity().getSupportFragmentManager();

            FragmentTransaction trans = fragmentManager.beginTransaction();
            if (to.isAdded()) {
                trans.hide(from).show(to);
                trans.commitAllowingStateLoss();
            } else {
                // The hide and the add form one back-stack entry, so popping it removes to and
                // shows from again with its state kept.
                trans.hide(from).add(R.id.main_content, to, tag);
                trans.addToBackStack(null);
                trans.commitAllowingStateLoss();
            }
        }
    }

    /*************************
     * 回退到上一个fragment
     **************************/
    public void backToLastFragment() {
        // With one entry left, this pop returns to the base screen, so the bottom bar and
        // side-menu sliding are restored first.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            ((MainActivity) getActivity()).findViewById(R.id.main_bottom_bar).setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getPersonalMenu().setSlidingEnabled(true);
        }
        getFragmentManager().popBackStack();
        CommonUtils.hideKeyBoard(context, view);
    }

    /**
     * @Title: cleanBackStack
     * @Description: 清除Fragment 回退栈
     */
    public void cleanBackStack() {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * @Title: destroyUnusefulFragment
     */
    public void destroyUnusefulFragment(String tag) {
        if (getFragmentManager().findFragmentByTag(tag) != null) {
            // This calls the fragment's onDestroy method directly; it does not remove the fragment
            // through a transaction.
            getFragmentManager().findFragmentByTag(tag).onDestroy();
        }

    }

    /***********
     * 在点击切换fragment的时候隐藏底部tab
     ****************/
    public void hideBottomTab() {
        ((MainActivity) getActivity()).findViewById(R.id.main_bottom_bar).setVisibility(View.GONE);
    }

}
