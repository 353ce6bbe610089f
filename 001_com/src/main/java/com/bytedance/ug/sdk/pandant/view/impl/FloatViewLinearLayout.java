/*
 * Makes a FrameLayout draggable inside its parent and snaps it into a margin-bounded area when
 * released. onTouch records the finger position and the view offset on down, moves the view with
 * the finger on move while clamping it between the float margins and the parent size, and on up
 * either treats a short, small gesture as a click or computes finalX/finalY and animates there.
 * Before the first layout, setPosition only stores the coordinates. onLayout applies them once,
 * and after that every position goes through checkAndSetPosition. Subclasses adjust behaviour
 * through the protected hooks supportDrag, getAdditionalHeight, getMaxDragX and
 * autoPlayAdsorptionAnimation.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class FloatViewLinearLayout  extends FrameLayout implements View.OnTouchListener {

    /**
     * 最短拖动时长判定
     */
    public static final int MIN_DRAG_TIME = 250;
    /**
     * 初始的X、Y位置
     */
    private float mInitX;
    /**
     * mInitX/mInitY hold the position requested before the first layout; onLayout applies them
     * once mLayouted becomes true.
     */
    private float mInitY;

    /**
     * 是否正在拖动
     */
    protected boolean isDrag = false;
    /**
     * 上下左右Margin
     */
    private float mLeftFloatMargin;
    /**
     * Margins are in the parent's coordinates and stay 0 until setFloatMargin is called; the drag
     * clamp in onTouch uses the left, top and right margins, while the bottom one is applied at
     * release and in checkAndSetPosition.
     */
    private float mTopFloatMargin;
    private float mRightFloatMargin;
    private float mBottomFloatMargin;
    /**
     * 手指按下时X，Y坐标
     */
    protected float downRawX;
    /**
     * Raw screen coordinates at ACTION_DOWN, compared against later raw coordinates by isMove and
     * isMisTouch.
     */
    protected float downRawY;
    /**
     * 按下时视图位置与手指坐标的偏移
     */
    private float dx;
    /**
     * View position minus finger position at down, so adding it to a later raw coordinate keeps
     * the grab point under the finger; e.g. view X 100 and raw X 300 give dx -200, and a move to
     * raw 350 puts the view at 150.
     */
    private float dy;
    /**
     * 吸附的目标坐标
     */
    float finalX;
    /**
     * Snap target written by doOnActionUp and read by playAdsorptionAnimation, which is why it is
     * kept in fields rather than locals.
     */
    float finalY;
    /**
     * 是否已经完成布局
     */
    private boolean mLayouted;

    /**
     * Wall-clock milliseconds at down, used for the MIN_DRAG_TIME click test.
     */
    private long actionDownTime;

    /**
     * System touch slop in pixels for this context, set in init.
     */
    protected int mTouchSlop;

    protected OnPositionChangedListener mOnPositionChangedListener;

    private Context mContext;

    /**
     * Receives the snap target just before the release animation starts, not when it ends.
     */
    public interface OnPositionChangedListener {
        void onChanged(View view, float x, float y);
    }

    public FloatViewLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public FloatViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatViewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * When a subclass returns false, onTouch still tracks the gesture and calls the hooks but
     * never moves the view.
     */
    protected boolean supportDrag() {
        return true;
    }

    /**
     * Called by all three constructors, so the slop and the touch listener are set however the
     * view is created.
     */
    protected void init(Context context) {
        mContext = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initOnTouchListener();
    }

    protected void initOnTouchListener() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event == null) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                actionDownTime = System.currentTimeMillis();

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // getX/getY include the translation, so the offsets stay correct after earlier
                // drags have moved the view.
                dx = getX() - event.getRawX();
                dy = getY() - event.getRawY();

                // 禁止父布局拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);

                doOnActionDown(view, event);

                break;
            case MotionEvent.ACTION_MOVE: {
                // Casts the parent to View to read its current size for clamping.
                View viewParent = (View) view.getParent();

                int pWidth = viewParent.getWidth();
                int pHeight = viewParent.getHeight();

                float moveX = event.getRawX() + dx;
                // 拖动的最小范围为：在最左侧和最右侧的时候  防止超出边界
                moveX = Math.max(0, Math.max(moveX, mLeftFloatMargin));

                Logger.d("dev_test", pWidth + "  " + view.getWidth() + "  " + mRightFloatMargin);
                // The right clamp runs after the left one, so if the parent is too narrow for the
                // view plus the margins the right bound wins; e.g. parent 1080, view 200 and right
                // margin 20 give a maximum X of 860.
                moveX = Math.min(moveX, pWidth - view.getWidth() - mRightFloatMargin);

                // X is applied only while it does not exceed getMaxDragX; past that the view keeps
                // its last X while Y still follows the finger.
                if (supportDrag() && moveX <= getMaxDragX()) {
                    setX(moveX);
                }

                float moveY = event.getRawY() + dy;
                moveY = Math.max(0, Math.max(moveY, mTopFloatMargin));
                // The bottom clamp subtracts getAdditionalHeight, reserving extra space beneath
                // the view that subclasses can declare.
                moveY = Math.min(moveY, pHeight - view.getHeight() - getAdditionalHeight());

                if (supportDrag()) {
                    setY(moveY);
                }

                // doOnActionMove receives the clamped coordinates even when supportDrag is false.
                doOnActionMove(view, event, moveX, moveY);

                break;
            }
            case MotionEvent.ACTION_UP:
                // 允许父布局拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(false);

                // Returns true when the gesture was consumed as a click and false after a drag.
                return doOnActionUp(view, event);

            default:
                // Other actions, such as ACTION_CANCEL, fall through to the normal FrameLayout
                // touch handling.
                return super.onTouchEvent(event);
        }
        // DOWN and MOVE return true so the view keeps receiving the rest of the gesture.
        return true;
    }


    /**
     * 处理按下时的逻辑
     */
    protected void doOnActionDown(View view, MotionEvent event) {
        // Reset on each new gesture; doOnActionMove sets it back to true once the finger passes
        // the slop.
        isDrag = false;
    }

    /**
     * 处理移动时的逻辑
     */
    protected void doOnActionMove(View view, MotionEvent event, float moveX, float moveY) {
        if (isMove(event)) {
            isDrag = true;
        }
    }

    /**
     * 判断按钮移动
     */
    protected boolean isMove(MotionEvent event) {
        // Either axis exceeding the slop counts as a move; e.g. with slop 16, a 20px horizontal
        // move is a move.
        return Math.abs(downRawX - event.getRawX()) > mTouchSlop || Math.abs(downRawY - event.getRawY()) > mTouchSlop;
    }

    /**
     * 是否是误触
     */
    protected boolean isMisTouch(MotionEvent event) {
        // A click needs both axes under the slop and less than MIN_DRAG_TIME ms since down, and it
        // returns true only when performClick reports that a click listener handled it.
        float upRawX = event.getRawX();
        float upRawY = event.getRawY();

        float upDX = upRawX - downRawX;
        float upDY = upRawY - downRawY;

        // 手指松开时，若与按下时的坐标相差不超过 touchSlop 且按下时长较短，判定为点击事件
        if (Math.abs(upDX) < mTouchSlop && Math.abs(upDY) < mTouchSlop
                && System.currentTimeMillis() - actionDownTime < MIN_DRAG_TIME) {
            if (performClick()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理抬起时的逻辑
     */
    protected boolean doOnActionUp(View view, MotionEvent event) {
        float upRawX = event.getRawX();
        float upRawY = event.getRawY();

        float upDX = upRawX - downRawX;
        float upDY = upRawY - downRawY;

        // A click ends the handling here, with no snap and no animation.
        if (isMisTouch(event)) return true;

        // 拖动结束了，判定是否放在了边界区域，如果是则放回合理位置。
        View viewParent2 = (View) view.getParent();
        float moveX = view.getX();
        float moveY = view.getY();

        // finalX starts from the parent's left edge in the parent's own space, then is capped at
        // the parent width minus the view width and shifted by the left margin, so release always
        // snaps toward the left side.
        finalX = 0;
        finalX = Math.min(viewParent2.getWidth() - view.getWidth(), finalX);

        finalX += mLeftFloatMargin;

        // Y starts at the current position and changes only when the view lies inside the top or
        // bottom margin band.
        finalY = moveY;
        // Compares the view's Y against the top margin; the snap target is in the parent's own
        // coordinate space.
        if (view.getY() < mTopFloatMargin) {
            finalY = mTopFloatMargin;
        }

        // If the gap below the view, less the additional height, is under the bottom margin, the
        // view is pulled up; e.g. parent 1920, view 200, y 1700 and margin 50 give 20 < 50, so
        // finalY = 1670. This check runs after the top one, so it wins when both apply.
        if (viewParent2.getHeight() - view.getY() - view.getHeight() - getAdditionalHeight() < mBottomFloatMargin) {
            finalY = viewParent2.getHeight() - view.getHeight() - getAdditionalHeight() - mBottomFloatMargin;
        }

        // A subclass returning false still gets finalX/finalY computed, but no listener call and
        // no animation.
        if (autoPlayAdsorptionAnimation()) {
            if (mOnPositionChangedListener != null) {
                mOnPositionChangedListener.onChanged(this, finalX, finalY);
            }

            playAdsorptionAnimation(view);
        }
        Logger.d("MovableFAB", "ACTION_UP");
        return false;
    }

    /**
     * 是否需要自动播放吸附动画
     */
    protected boolean autoPlayAdsorptionAnimation() {
        return true;
    }

    /**
     * 播放吸附动画
     */
    protected void playAdsorptionAnimation(View view) {
        // Animates the absolute x/y over 200 ms with deceleration.
        view.animate().x(finalX).y(finalY)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200)
                .start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only the first layout pass applies the pending initial position, so later passes leave a
        // dragged position alone.
        boolean setPosition = !mLayouted;

        mLayouted = true;

        if (setPosition) {
            setPosition(mInitX, mInitY);
        }
    }

    /**
     * Before the first layout the coordinates are stored for onLayout; afterwards they are clamped
     * and applied at once.
     */
    public void setPosition(float x, float y) {
        if (!mLayouted) {
            mInitX = x;
            mInitY = y;
        } else {
            checkAndSetPosition(x, y);
        }
    }

    /**
     * 检查并重新布局位置
     */
    protected void checkAndSetPosition(float x, float y) {
        View parent = (View) getParent();
        // With no parent there is nothing to clamp against, so the call does nothing.
        if (parent == null) return;

        float finalX = x;
        // The right-edge check runs first and the left check can override it, so the left margin
        // wins if both apply; e.g. parent 1080, view 200, right margin 20 and x 900 give -20 < 20,
        // so finalX = 860.
        if (parent.getWidth() - getWidth() - x < mRightFloatMargin) {
            finalX = parent.getWidth() - mRightFloatMargin - getWidth();
        }

        if (x < mLeftFloatMargin) {
            finalX = mLeftFloatMargin;
        }

        float finalY = y;
        if (parent.getHeight() - getHeight() - getAdditionalHeight() - y < mBottomFloatMargin) {
            finalY = parent.getHeight() - mBottomFloatMargin - getHeight() - getAdditionalHeight();
        }

        // The same order for Y lets the top margin win over the bottom one.
        if (y < mTopFloatMargin) {
            finalY = mTopFloatMargin;
        }

        // X is left unchanged past getMaxDragX, as in the drag path of onTouch, while Y is always
        // applied.
        if (finalX <= getMaxDragX()) {
            setX(finalX);
        }

        setY(finalY);
    }

    /**
     * 设置可移动区域
     */
    public void setFloatMargin(float leftFloatMargin, float topFloatMargin, float rightFloatMargin,
                               float bottomFloatMargin) {
        mLeftFloatMargin = leftFloatMargin;
        mTopFloatMargin = topFloatMargin;
        mRightFloatMargin = rightFloatMargin;
        mBottomFloatMargin = bottomFloatMargin;

        // 按新的边距检查当前位置
        checkAndSetPosition(getX(), getY());
    }

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        mOnPositionChangedListener = onPositionChangedListener;
    }

    /**
     * Extra space below the view that every vertical clamp reserves; 0 here.
     */
    protected int getAdditionalHeight() {
        return 0;
    }

    /**
     * Upper X limit for moving the view; the default leaves X in effect unlimited.
     */
    protected float getMaxDragX() {
        return Integer.MAX_VALUE;
    }
}
