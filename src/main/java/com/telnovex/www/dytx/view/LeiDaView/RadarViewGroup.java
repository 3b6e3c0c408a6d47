/*
 * Places one CircleView per data item at a random spot inside a square taken from the view's
 * measured size, and reports taps by position. setDatas rebuilds the children, taking each
 * portrait from Applications.bitmapList at the same index or a placeholder drawable. onMeasure
 * sizes the view and stores the square's side in both mWidth and mHeight. onLayout positions each
 * child around the square's centre, remembers that position in the child's tag and scales the
 * child up once. A click on child i calls the registered IRadarClickListener with i.
 */
package com.telnovex.www.dytx.view.LeiDaView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.LeiDaBeen.LeidaHomeDataBean;
import com.telnovex.www.dytx.utils.LogUtil;

import java.util.List;

public class RadarViewGroup extends ViewGroup{

    private int mWidth;
    private int mHeight;
    /**
     * Kept from the last setDatas call; children are built from it in list order.
     */
    private List<LeidaHomeDataBean> mDatas;
    /**
     * Used as a working variable by both setDatas and onLayout, holding whichever child each one
     * touched last.
     */
    private CircleView circleView;
    private IRadarClickListener iRadarClickListener;

    /**
     * The listener is read only when a click happens, so it can be set before or after setDatas.
     */
    public void setiRadarClickListener(IRadarClickListener iRadarClickListener) {
        this.iRadarClickListener = iRadarClickListener;
    }

    public RadarViewGroup(Context context) {
        this(context,null);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 获得此viewGroup的宽-高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Children are placed in a square whose side is the smaller measured dimension, anchored
        // at the top-left corner: a measured size of 1080x600 gives a 600 square centred at (300,
        // 300), not at the middle of the view.
        mWidth = mHeight = Math.min(mWidth, mHeight);

        // Each child is measured against this view's own specs; onLayout reads the resulting
        // getMeasuredWidth and getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            circleView = (CircleView) getChildAt(i);

            // A child's offset is picked on its first layout pass and kept in its tag, so a later
            // pass (a child added, a resize) neither moves it nor restarts its animation. The
            // difference of two random values spans the room on each side of the centre, so the
            // child's top-left corner lands at the centre plus this offset with the whole child
            // inside the square.
            int[] offset = (int[]) circleView.getTag();
            boolean first = offset == null;
            if (first) {
                // Example with a 600 square and a child 100 wide: x = r1*200 - r2*300 with r1 and
                // r2 in [0, 1) lies in (-300, 200), so the left edge falls in (0, 500) and the
                // right edge in (100, 600).
                offset = new int[]{(int) (Math.random()* (mWidth / 2 - circleView.getMeasuredWidth()) - Math.random()* mWidth / 2),
                        (int) (Math.random()* (mHeight / 2 - circleView.getMeasuredHeight()) - Math.random()* mHeight / 2)};
                circleView.setTag(offset);
            }
            int x = offset[0];
            int y = offset[1];
            circleView.layout(mWidth / 2+x, mHeight / 2+y,
                    circleView.getMeasuredWidth()+x + mWidth / 2,
                    circleView.getMeasuredHeight()+y + mHeight / 2);

            if (first) {
                // Runs only on the pass that picked the offset; scaling changes how the child is
                // drawn, not its laid-out bounds.
                ObjectAnimator.ofFloat(circleView,"scaleX",2.0f).setDuration(300).start();
                ObjectAnimator.ofFloat(circleView,"scaleY",2.0f).setDuration(300).start();
            }

            // The click reports the child index, which equals the data index because setDatas adds
            // one child per item in list order.
            final int finalI = i;
            circleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iRadarClickListener != null){
                        iRadarClickListener.onRadarItemClick(finalI);
                    }
                }
            });
        }

    }
    public void setDatas(List<LeidaHomeDataBean> mDatas){
        this.mDatas = mDatas;
        // A null list throws here. The circles of an earlier call go, so child i stays data item i.
        removeAllViews();
        for (int i = 0; i < mDatas.size(); i++){
            // Distance and angle are only logged here; the position comes from onLayout's random
            // offset.
            LogUtil.e(mDatas.get(i).getDistance()+"-------"+mDatas.get(i).getAngle());
            circleView = new CircleView(getContext());
            // The portrait comes from Applications.bitmapList at the same index as the data item;
            // a null entry gets the load_before2 drawable instead.
            if (Applications.bitmapList.get(i) == null){
                circleView.setPortraitIcon(BitmapFactory.decodeResource(getResources(), R.drawable.load_before2));

            }else{
                circleView.setPortraitIcon(Applications.bitmapList.get(i));
            }
            // Adding a child requests a new layout, so onLayout later gives each new circle its
            // offset and its scale animation.
            addView(circleView);

        }

    }

    /**
     * 测量尺寸
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int defaultSize = 300;
        // EXACTLY uses the given size; otherwise the 300-pixel default applies, capped by an
        // AT_MOST limit: AT_MOST 250 gives 250, AT_MOST 500 gives 300, and UNSPECIFIED gives 300.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defaultSize;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }


    /**
     * Receives the index of the tapped child, which is also its position in the list given to
     * setDatas.
     */
    public interface IRadarClickListener{

        void  onRadarItemClick(int pos);

    }
}
