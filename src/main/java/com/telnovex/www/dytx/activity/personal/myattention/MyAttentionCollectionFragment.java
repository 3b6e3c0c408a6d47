/*
 * Collections tab of the attention screen. It shows two rows and loads no data of its own: the
 * video row opens MyCollectionActivity, and the goods row opens
 * MyAttentionCollectionGoodsActivity.
 */
package com.telnovex.www.dytx.activity.personal.myattention;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.MyCollectionActivity;
import com.telnovex.www.dytx.fragment.BaseFragment;

/**
 * 关注：收藏
 */
public class MyAttentionCollectionFragment extends BaseFragment implements View.OnClickListener{
    private RelativeLayout video,goods;
    @Override
    public View initView(LayoutInflater inflater) {
        // Both rows send clicks to this fragment's onClick, which tells them apart by view id.
        view = inflater.inflate(R.layout.my_attention_collection_fragment, null);
        video = (RelativeLayout) view.findViewById(R.id.my_attention_collection_video);
        goods = (RelativeLayout) view.findViewById(R.id.my_attention_collection_goods);
        video.setOnClickListener(this);
        goods.setOnClickListener(this);
        return view;
    }

    /**
     * Nothing is fetched here. Each row's target activity loads its own list.
     */
    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press.
        return false;
    }
    @Override
    public void doRefresh(String refreshName) {

    }
    @Override
    public void onClick(View v) {
        // Both rows start a new activity with no extras, so the target screens work only from
        // their own state.
        switch (v.getId()) {
            case R.id.my_attention_collection_video:
                Intent ColletionIntent = new Intent(getActivity(),MyCollectionActivity.class);
                startActivity(ColletionIntent);
                break;
            case R.id.my_attention_collection_goods:
                startActivity(new Intent(getActivity(), MyAttentionCollectionGoodsActivity.class));
                break;
        }
    }
}
