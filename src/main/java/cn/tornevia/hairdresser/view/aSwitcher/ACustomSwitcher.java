/*
 * Implements an abstract on/off switch view whose thumb position is a single fraction, 0 at the
 * unchecked end and 1 at the checked end, and which subclasses draw through the abstract drawing
 * hooks. Touch handling moves that fraction while the finger drags, and treats a tap as toggle().
 * On release or cancel, autoSlide() either animates to the nearer end or commits a drag that
 * reached an end. setChecked() starts, or reverses, one shared ValueAnimator. Its update callback
 * feeds the fraction back into the view, and its end callback snaps the fraction to 0 or 1,
 * updates the checked flag and notifies the listener. While a run is active, mSlideDirection holds
 * its target, and isChecked() reports that target instead of the stored flag.
 */
package cn.tornevia.hairdresser.view.aSwitcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

public abstract class ACustomSwitcher extends View
        implements Checkable, ValueAnimator.AnimatorListener, ValueAnimator.AnimatorUpdateListener{

    public enum SlideDirection {
        DIRECTION_NONE,//当前为未滑动或已滑动结束状态
        DIRECTION_UNCHECK,//选中-->未选中滑动
        DIRECTION_CHECK//未选中-->选中滑动
    }

    /**
     * The state handed to both drawing hooks: pressed is set on ACTION_DOWN, normal on ACTION_UP
     * or ACTION_CANCEL, and disable by setEnabled(false) or by onSizeChanged while the view is
     * disabled.
     */
    public enum SwitcherState {
        STATE_NORMAL,
        STATE_PRESSED,
        STATE_DISABLE,
    }

    //接口回调
    private OnCheckedChangeListener mOnCheckedChangeListener;
    //当前是否选中
    private boolean mIsChecked;
    //当前滑动布局的百分比
    private Float currSlideXPercentage;
    /**一些全局变量**/
    //当前状态
    private SwitcherState mSwitcherState = SwitcherState.STATE_NORMAL;
    //当前滑动方向,默认为:不滑动
    private SlideDirection mSlideDirection = SlideDirection.DIRECTION_NONE;
    //ACTION_DOWN时的x坐标
    private float mDownX;
    //当前ACTION_MOVE时的x坐标
    private float mCurrX;
    //最小滑动距离
    private int mTouchSlop;
    //滑动距离
    private float mSlideDistanceX;
    //滑动布局的宽度
    private int mSlideWidth;
    //是否过了最小滑动距离
    private boolean mOverTouchSlop;
    //自动滑动
    private boolean mPendingAutoSlide;
    //是否已经正在处理切换,避免多次切换
    private boolean mIsInSwitching;
    //是否已滑到选中端(即右滑超过滑动布局宽度)
    private boolean mAlreadyChecked;
    //是否已滑到未选中端(即左滑超过滑动布局宽度)
    private boolean mAlreadyUnchecked;
    //滑动到的位置所占滑动布局宽度的百分比
    private float mCurrSlideXPercentage;
    /**动画相关**/
    private static final long DEFAULT_DURATION = 200;
    /**
     * Time for a full 0-to-1 travel; partial runs scale it by the distance left, so the thumb
     * keeps the same speed.
     */
    private long mDuration = DEFAULT_DURATION;
    //插值器
    private Interpolator mInterpolator;
    //ValueAnimator
    private ValueAnimator mValueAnimator;

    public ACustomSwitcher(Context context) {
        super(context);
        init();
    }

    public ACustomSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ACustomSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The subclass decides how many pixels of drag cover the whole 0..1 range; until this is
        // positive, onTouchEvent ignores input.
        mSlideWidth = getSlideWidth(w, h);
        initState();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed (returns true) while the width is zero or the switch is
        // disabled, so nothing reaches views behind.
        if (mSlideWidth > 0 && isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //正在动效切换状态则丢弃本次点击事件
                    if (!mIsInSwitching) {
                        mPendingAutoSlide = false;
                        mOverTouchSlop = false;
                        // mDownX is the reference for every later ACTION_MOVE distance in this
                        // gesture.
                        mDownX = mCurrX = event.getX();
                        //清除上一次手势遗留的滑动距离
                        mSlideDistanceX = 0;
                        mSwitcherState = SwitcherState.STATE_PRESSED;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mSwitcherState = SwitcherState.STATE_NORMAL;
                    // A tap is an up whose net distance stays strictly inside the slop and that
                    // never crossed it during the gesture. A drag that went out and came back
                    // therefore still ends with autoSlide instead of toggle.
                    if (-mTouchSlop < mSlideDistanceX && mSlideDistanceX < mTouchSlop && !mOverTouchSlop) {
                        //若满足了点击操作
                        mPendingAutoSlide = false;
                        toggle();
                    } else {
                        mPendingAutoSlide = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //正在动效切换状态则丢弃本次点击事件
                    if (!mIsInSwitching) {
                        mPendingAutoSlide = false;
                        mCurrX = event.getX();
                        // Distance is measured from the down point, not from the previous move, so
                        // the thumb follows the finger's total offset.
                        mSlideDistanceX = mCurrX - mDownX;
                        // Each move tells anew whether the finger is past an end.
                        mAlreadyChecked = false;
                        mAlreadyUnchecked = false;
                        // Until the slop is first crossed, small offsets leave the fraction
                        // untouched so jitter does not move the thumb; once crossed,
                        // mOverTouchSlop keeps tracking even when the finger returns close to the
                        // start.
                        if (mSlideDistanceX > 0) {
                            //右滑
                            if (mSlideDistanceX > mTouchSlop) {
                                mOverTouchSlop = true;
                                // Clamping to the slide width caps the fraction at 1. The flag
                                // records that the finger reached the checked end, which autoSlide
                                // uses to commit without animating.
                                if (mSlideDistanceX > mSlideWidth) {
                                    mSlideDistanceX = mSlideWidth;
                                    mAlreadyChecked = true;
                                } else {
                                    mAlreadyChecked = false;
                                }
                                // A checked switch cannot move further right, so the thumb stays
                                // at the checked end. With width 100 and unchecked, a 40-pixel
                                // right drag gives 0.4.
                                if (mIsChecked) {
                                    mCurrSlideXPercentage = 1;
                                } else {
                                    mCurrSlideXPercentage = mSlideDistanceX / mSlideWidth;
                                }
                            } else if(mOverTouchSlop) {
                                if (mSlideDistanceX > mSlideWidth) {
                                    mSlideDistanceX = mSlideWidth;
                                    mAlreadyChecked = true;
                                } else {
                                    mAlreadyChecked = false;
                                }
                                if (mIsChecked) {
                                    mCurrSlideXPercentage = 1;
                                } else {
                                    mCurrSlideXPercentage = mSlideDistanceX / mSlideWidth;
                                }
                            }
                        } else if(mSlideDistanceX < 0){
                            //左滑
                            if (mSlideDistanceX < -mTouchSlop) {
                                mOverTouchSlop = true;
                                // Clamping to minus the width lets a full left drag from checked
                                // reach exactly 0 (-100/100 + 1).
                                if (mSlideDistanceX < -mSlideWidth) {
                                    mSlideDistanceX = -mSlideWidth;
                                    mAlreadyUnchecked = true;
                                } else {
                                    mAlreadyUnchecked = false;
                                }
                                if (mIsChecked) {
                                    // Left drags are measured back from the checked end: width 100
                                    // and a 30-pixel left drag give -0.3 + 1 = 0.7.
                                    mCurrSlideXPercentage = mSlideDistanceX/mSlideWidth + 1;
                                } else {
                                    mCurrSlideXPercentage = 0;
                                }
                            } else if(mOverTouchSlop) {
                                if (mSlideDistanceX < -mSlideWidth) {
                                    mSlideDistanceX = -mSlideWidth;
                                    mAlreadyUnchecked = true;
                                } else {
                                    mAlreadyUnchecked = false;
                                }
                                if (mIsChecked) {
                                    mCurrSlideXPercentage = mSlideDistanceX/mSlideWidth + 1;
                                } else {
                                    mCurrSlideXPercentage = 0;
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mSwitcherState = SwitcherState.STATE_NORMAL;
                    // A cancelled gesture is settled like a release that was not a tap: the thumb
                    // goes to the nearer end.
                    mPendingAutoSlide = true;
                    break;
            }

            // Runs after the tap test, so a tap toggles through the animator and never also
            // auto-slides.
            if (mPendingAutoSlide) {
                autoSlide();
            }
            // Redraws both the drag position and the pressed/normal state change.
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fraction drawn comes from dragging, from animator updates, or from a direct set.
        drawSwitcher(canvas, mCurrSlideXPercentage);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-enabling only clears the disabled state; any other state is left as it is.
        if(enabled){
            if(mSwitcherState == SwitcherState.STATE_DISABLE){
                mSwitcherState = SwitcherState.STATE_NORMAL;
            }
        }
        else{
            mSwitcherState = SwitcherState.STATE_DISABLE;
        }
    }

    public void setChecked(boolean isChecked) {
        // Compared against isChecked(), which reports the target of a running slide, so asking
        // again for the same target is a no-op.
        if(isChecked() == isChecked){
            return;
        }
        // A switch that is not shown jumps straight to the end and notifies at once, with no
        // animation and no end callback.
        if(!isShown()) {
            //不可见时无需执行动画操作
            mIsInSwitching = true;
            if(isChecked) {
                mCurrSlideXPercentage = 1;
                mIsChecked = true;
            } else {
                mCurrSlideXPercentage = 0;
                mIsChecked = false;
            }
            mIsInSwitching = false;

            //执行回调
            if(mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, isChecked);
            }

            mSlideDirection = SlideDirection.DIRECTION_NONE;
            return;
        }

        // Listeners are detached before cancel() so the cancelled run does not reach
        // onAnimationEnd, which would snap the fraction and clear the direction. The run then
        // restarts from the current value toward the other end.
        if(mValueAnimator != null && mValueAnimator.isRunning()){
            Float currValue = (Float) mValueAnimator.getAnimatedValue();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
            mValueAnimator.cancel();
            switch (mSlideDirection){
                case DIRECTION_CHECK:
                    mSlideDirection = SlideDirection.DIRECTION_UNCHECK;
                    mValueAnimator.setFloatValues(currValue, 0);
                    //更新动画执行的时间
                    mValueAnimator.setDuration((long) (mDuration * mCurrSlideXPercentage));
                    break;
                case DIRECTION_UNCHECK:
                    mSlideDirection = SlideDirection.DIRECTION_CHECK;
                    mValueAnimator.setFloatValues(currValue, 1);
                    //更新动画执行的时间
                    mValueAnimator.setDuration((long) (mDuration * (1-mCurrSlideXPercentage)));
                    break;
            }
            mValueAnimator.addUpdateListener(this);
            mValueAnimator.addListener(this);
            mValueAnimator.start();
        } else{
            //设置属性动画
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
            if(isChecked){
                mValueAnimator.setFloatValues(0, 1);
                mSlideDirection = SlideDirection.DIRECTION_CHECK;
            } else{
                mValueAnimator.setFloatValues(1, 0);
                mSlideDirection = SlideDirection.DIRECTION_UNCHECK;
            }
            //动画执行的时间
            mValueAnimator.setDuration(mDuration);
            mValueAnimator.addUpdateListener(this);
            mValueAnimator.addListener(this);
            mValueAnimator.start();
        }
    }

    public boolean isChecked() {
        // While a slide runs, its target counts as the checked state, so code reading the switch
        // mid-animation already sees the value it is heading to.
        if(mSlideDirection == SlideDirection.DIRECTION_CHECK)
            return true;
        else if(mSlideDirection == SlideDirection.DIRECTION_UNCHECK)
            return false;
        else
            return mIsChecked;
    }

    public void toggle() {
        // Because isChecked() reports the target of a running slide, toggling mid-animation
        // reverses that slide.
        if (isChecked()) {
            setChecked(false);
        } else {
            setChecked(true);
        }
    }

    //直接设置选中与否(不执行动效操作)
    public void setCheckedDirectly(boolean isChecked, boolean callOnCheckedChange){
        // A running slide stops without its end callback, which would overwrite this state.
        mValueAnimator.removeAllListeners();
        mValueAnimator.cancel();
        // Re-attaching the end listener keeps later slides committing their result in
        // onAnimationEnd; the update listener was never removed.
        mValueAnimator.addListener(this);
        mIsInSwitching = true;
        if(isChecked) {
            mCurrSlideXPercentage = 1;
            mIsChecked = true;
        } else {
            mCurrSlideXPercentage = 0;
            mIsChecked = false;
        }
        mIsInSwitching = false;
        //执行回调
        if(callOnCheckedChange && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, isChecked);
        }
        mSlideDirection = SlideDirection.DIRECTION_NONE;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    /**
     * Returning null leaves the animator's own default interpolator in place, because init only
     * applies a non-null one.
     */
    protected Interpolator getAnimInterpolator(){
        return new LinearInterpolator();
    }

    /***
     * initialization and Listener
     */
    private void init(){
        //初始化插值器
        mInterpolator = getAnimInterpolator();
        //初始化ValueAnimator
        mValueAnimator = ValueAnimator.ofFloat(0,1);
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.addListener(this);
        if (mInterpolator != null) {
            mValueAnimator.setInterpolator(mInterpolator);
        }
        //获取最小滑动距离
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop()/2;

        // A non-positive duration from the subclass keeps the 200 ms default.
        if(getAnimDuration() > 0){
            mDuration = getAnimDuration();
        }
    }

    /**初始化状态**/
    private void initState(){
        // A size change also drops any leftover pressed state.
        if(isEnabled()){
            mSwitcherState = SwitcherState.STATE_NORMAL;
        } else{
            mSwitcherState = SwitcherState.STATE_DISABLE;
        }
    }

    /**
     * 松手或取消触摸后,自动滑动到最近的状态
     */
    private void autoSlide(){
        // Posted so it runs after the current touch event has finished and after the invalidate
        // that follows it.
        post(new Runnable() {
            @Override
            public void run() {
                // Open intervals: a fraction of exactly 0 or exactly 1 is not animated and falls
                // through to the end-flag check. For example 0.3 returns to 0, and 0.5 goes on to
                // 1.
                if(0f < mCurrSlideXPercentage && mCurrSlideXPercentage < 0.5f){
                    //返回到未选中状态
                    if(mValueAnimator.isRunning()){
                        //动画异步执行时禁止再次触发
                        return;
                    }
                    mValueAnimator.setFloatValues(mCurrSlideXPercentage, 0);
                    //更新动画执行的时间
                    mValueAnimator.setDuration((long) (mDuration * mCurrSlideXPercentage));
                    mValueAnimator.start();
                    // The direction is set after start(), so isChecked() reports the new target
                    // from this point on.
                    mSlideDirection = SlideDirection.DIRECTION_UNCHECK;
                } else if(0.5f <= mCurrSlideXPercentage && mCurrSlideXPercentage < 1f){
                    //前进到打开状态
                    if(mValueAnimator.isRunning()){
                        //动画异步执行时禁止再次触发
                        return;
                    }
                    mValueAnimator.setFloatValues(mCurrSlideXPercentage, 1);
                    //更新动画执行的时间
                    mValueAnimator.setDuration((long) (mDuration * (1 - mCurrSlideXPercentage)));
                    mValueAnimator.start();
                    mSlideDirection = SlideDirection.DIRECTION_CHECK;
                } else{
                    //在边界处，直接执行回调
                    if(mAlreadyUnchecked){
                        if(mIsChecked){
                            if(mOnCheckedChangeListener != null){
                                mOnCheckedChangeListener.onCheckedChanged(ACustomSwitcher.this, false);
                            }
                            mIsChecked = false;
                            mCurrSlideXPercentage = 0;
                        }
                    } else if(mAlreadyChecked){
                        if(!mIsChecked) {
                            if (mOnCheckedChangeListener != null) {
                                mOnCheckedChangeListener.onCheckedChanged(ACustomSwitcher.this, true);
                            }
                            mIsChecked = true;
                            mCurrSlideXPercentage = 1;
                        }
                    }
                    mSlideDirection = SlideDirection.DIRECTION_NONE;
                }
                // Cleared so end flags from this gesture cannot commit a later one.
                mAlreadyUnchecked = false;
                mAlreadyChecked = false;
            }
        });
    }

    /**
     * 根据是否可用设置按下时的状态
     */
    private void setStateByActionDown(){
        // Picks the pressed look for an enabled view and the disabled look otherwise.
        if(isEnabled()){
            mSwitcherState = SwitcherState.STATE_PRESSED;
        } else {
            mSwitcherState = SwitcherState.STATE_DISABLE;
        }
    }

    /***
     * 绘制背景和滑块
     * @param slideXPercentage 当前滑动位置
     **/
    private void drawSwitcher(Canvas canvas, float slideXPercentage) {
        // The background is drawn first so the content, drawn second, is painted over it.
        drawSwitcherBg(canvas, slideXPercentage, mSwitcherState);
        drawSwitcherContent(canvas, slideXPercentage, mSwitcherState);
    }

    /**
     * Draws the part that moves with the fraction, on top of the background.
     */
    protected abstract void drawSwitcherContent(Canvas canvas, float currSlideXPercentage, SwitcherState mSwitcherState);

    protected abstract void drawSwitcherBg(Canvas canvas, float slideXPercentage, SwitcherState mSwitcherState);

    /**
     * Width and height are the new view size from onSizeChanged; the result is the drag length
     * that equals a full 0..1 travel.
     */
    protected abstract int getSlideWidth(int w, int h);

    protected abstract long getAnimDuration();

    /**
     * Called with the new state each time the switch commits a change from a tap, a drag, an
     * animation end, a hidden set, or a direct set that requests it.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ACustomSwitcher switchButton, boolean isChecked);
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing this flag lets touch input move the thumb again after a slide.
        mIsInSwitching = false;
        // The fraction is snapped to 0 or 1, and the listener fires only if that changes the
        // stored flag; a value of exactly 0.5 leaves both unchanged.
        if(mCurrSlideXPercentage > 0.5f) {
            mCurrSlideXPercentage = 1f;
            //执行回调
            if(!mIsChecked){
                mIsChecked = true;
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(ACustomSwitcher.this, true);
                }
            }
        } else if(mCurrSlideXPercentage < 0.5f) {
            mCurrSlideXPercentage = 0f;
            //执行回调
            if(mIsChecked){
                mIsChecked = false;
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(ACustomSwitcher.this, false);
                }
            }
        }
        // Back to no direction, so isChecked() reads the stored flag again.
        mSlideDirection = SlideDirection.DIRECTION_NONE;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Marks a slide in progress so ACTION_DOWN and ACTION_MOVE are ignored until
        // onAnimationEnd clears it.
        mIsInSwitching = true;
        currSlideXPercentage = (Float) valueAnimator.getAnimatedValue();
        // Only a non-null animated value replaces the fraction. postInvalidate asks for a redraw
        // with the new position.
        if(currSlideXPercentage != null) {
            mCurrSlideXPercentage = currSlideXPercentage;
            //请求重绘
            postInvalidate();
        }
    }
}
