/*
 * Lets the rows of an XListView slide sideways to show an area rightWidth pixels wide on their
 * right, and reports taps and right-side taps to an ItemActionListener. dispatchTouchEvent is the
 * entry point. It routes each event by curState and slidState and calls onTouchEvent directly.
 * onTouchEvent follows the finger, scrolls the child view named by setAnimResId, and chooses how
 * the row settles on ACTION_UP. The settle methods start the shared Scroller, and computeScroll
 * copies its position into touchedView frame by frame. touchedView, touchedPosition and the down
 * coordinates carry over between events, and delayed messages to a LockerHandler follow each
 * animation.
 */
package com.zenvonex.teld.libs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;
import android.widget.Scroller;

import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;

@SuppressLint("HandlerLeak")
public class TeldLockerXListView extends XListView {

    Context context;

    private Scroller scroller;//滑动控制

    GestureDetector gestureDetector;//手势控制
    private int lastX;

    /**
     * Holds the adapter position under the last ACTION_DOWN, or INVALID_POSITION. The listener
     * callbacks receive this value minus one.
     */
    private int touchedPosition = ListView.INVALID_POSITION;//选中的项目
    /**
     * Holds the slid child of touchedPosition, or the whole row after a tap. It is null when no
     * row is held, and computeScroll clears it once a resetItem animation ends.
     */
    View touchedView = null;

    private int itemViewId;//控件的ID

    private ItemActionListener onTeldItemClickListener; //rewrite on item click

    private final int swipeThreshold = 60;//控制滑动速度

    int scrollVelocity = 0;
    private int screenWidth;//屏幕宽度

    //record the finger's touching point
    private int downX;
    private int downY;

    //向右滑出多少
    private int rightWidth;

    /**
     * 点击区域边界
     */
    private int clickBoundary;

    /**
     * 按压状态边界
     */
    private int pressBoundary;

    private boolean slidEnabled = false;//控制是否可以滑动

    int slidState;//1 滑动动画进行中

    /**
     * Touch mode read by dispatchTouchEvent. Mode 1 is switched to 0 on ACTION_DOWN, mode 0 feeds
     * the gesture detector and the list, and mode 2 feeds only onTouchEvent.
     */
    public int curState = 1;

    public TeldLockerXListView(Context context) {
        this(context, null);
        init(context);
    }

    public TeldLockerXListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public TeldLockerXListView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both boundaries use the 80 dp default. If 80 dp is 240 px on a 1080 px screen, both are 840
     * px: a press right of that line is not highlighted, and a tap right of it counts as a delete.
     */
    private void init(Context context) {
        this.context = context;
        gestureDetector = new GestureDetector(context, new MyGestureDetector(this));
        screenWidth = ConstantValues.displayWidth;//获取屏幕宽度
        scroller = new Scroller(context);
        rightWidth = DensityUtil.dp2px(80f);
        clickBoundary = screenWidth - rightWidth;
        pressBoundary = ConstantValues.displayWidth - DensityUtil.dp2px(80f);
    }

    /**
     * Changes only the slide distance and the settle times. clickBoundary and pressBoundary keep
     * the values init computed.
     */
    public void setRightWidth(int rightWidth) {
        this.rightWidth = rightWidth;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created lazily and recycled on ACTION_UP, so each gesture starts with
        // fresh samples.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);//Add a user's movemnet to the tracker

        int action = ev.getAction();

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                lastX = downX;
                scrollVelocity = 0;
                touchedPosition = pointToPosition(downX, downY);//Maps a point to a position in the list. 由x,y获取选中的item在list中的位置
                // 获取损失的item在整个listview中的位置
                if (touchedPosition != ListView.INVALID_POSITION) {

                    if (null != touchedView) {
                        touchedView.setPressed(false);
                    }
                    // Subtracting the first visible position turns the adapter position into a
                    // child index, because only visible rows exist as children.
                    touchedView = getChildAt(touchedPosition - getFirstVisiblePosition()).findViewById(this.itemViewId);//实际点击的是一行，所以findViewById是控件所在列表item中的Id,并不是控件在布局文件中的Id
                    // A press right of pressBoundary is not highlighted and posts no message 5.
                    if (null != touchedView && ev.getX() < pressBoundary) {
                        touchedView.setPressed(true);

                        handler.sendEmptyMessageDelayed(5, 400L);
                    }
                }

            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (touchedView != null) {
                    touchedView.setPressed(false);

                    // The value is positive when the finger moves left since the last event. That
                    // raises the row's scroll offset and shows more of the right area.
                    int dScrollX = lastX - (int) ev.getX();
                    lastX = (int) ev.getX();
                    // Uses the current point, so the position differs once the finger leaves the
                    // touched row.
                    int curPosition = pointToPosition(x, y);
                    if (curPosition != touchedPosition) {
                        // 超出区域以后，自动恢复到初始状态
                        resetItem();
                        return false;
                    } else {
                        // Refuses any movement that would push the offset further past 0 or
                        // rightWidth once it already sits at that edge.
                        if ((touchedView.getScrollX() <= 0) && dScrollX < 0) {//左边滑出边界
                            return false;
                        }
                        if (touchedView.getScrollX() >= rightWidth && dScrollX > 0) {//右边滑出边界
                            return false;
                        }


                        scrollVelocity = getScrollVelocity();
                        // Each move animates only its own delta, for example 50 px over 60 ms, and
                        // computeScroll applies it.
                        scroller.startScroll(touchedView.getScrollX(), 0, dScrollX, 0, Math.abs((int) (dScrollX * 1.2)));//1.2倍动画时间
                        postInvalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Velocity is in px per 100 ms, so 60 means 600 px/s. scrollVelocity is set on
                // ACTION_MOVE and cleared on ACTION_DOWN, so an UP with no move sees 0.
                if (scrollVelocity > swipeThreshold) {//执行划出动画
                        // A fast rightward fling returns the row to offset 0, and a fast leftward
                        // fling opens it to rightWidth.
                        showRightMenu();
                } else if (scrollVelocity < -swipeThreshold) {//执行划回的动画
                    hideRightMenu();
                } else if (null != touchedView) {
                    // A slow release settles by distance. On a 1080 px screen, an offset of 180 px
                    // or more opens to rightWidth, and a smaller one returns to 0.
                    if (touchedView.getScrollX() >= screenWidth / 6) {
                        hideRightMenu();
                    } else {
                        showRightMenu();
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }
            break;
            default:
                break;
        }

        // Always returns false, and dispatchTouchEvent ignores the result when it calls this
        // method directly.
        return false;
    }

    /**
     * Set only by resetItem. While it is true, further resets and both settle methods do nothing,
     * until computeScroll sees the Scroller finish and clears it.
     */
    boolean animating = false;

    /**
     * Animates the row back to offset 0 over rightWidth * 1.2 ms, for example 240 ms for 200 px.
     * Message 0 is posted only when slidState is not 0.
     */
    private void resetItem() {
        if (null != touchedView && !animating) {
            animating = true;
            int time = Math.abs((int) (rightWidth * 1.2));
            if (slidState != 0) {
                slidState = 1;
                handler.sendEmptyMessageDelayed(0, time + 50);
            }
            scroller.startScroll(touchedView.getScrollX(), 0, -touchedView.getScrollX(), 0, time);
            postInvalidate();
        }
    }

    /**
     * Animates the row from its offset back to 0. Multiplication binds first, so with rightWidth
     * 200 and offset 100 the time is 200 + 120 = 320 ms, and message 0 is posted 370 ms later.
     */
    private void showRightMenu() {
        if (null != touchedView && !animating) {
            int time = Math.abs((int) (rightWidth + touchedView.getScrollX() * 1.2));
            scroller.startScroll(touchedView.getScrollX(), 0, -touchedView.getScrollX(), 0, time);
            slidState = 1;
            handler.sendEmptyMessageDelayed(0, time + 50);
            postInvalidate();
        }
    }

    /**
     * Animates the row from its current offset to exactly rightWidth, then posts message 1 once
     * the animation time plus 50 ms has passed.
     */
    private void hideRightMenu() {
        if (null != touchedView && !animating) {
            // With rightWidth 200 and offset 100, the time is 120 ms. abs keeps it non-negative
            // once the offset exceeds rightWidth.
            int time = Math.abs((int) ((rightWidth - touchedView.getScrollX()) * 1.2));
            scroller.startScroll(touchedView.getScrollX(), 0, rightWidth - touchedView.getScrollX(), 0, time);
            slidState = 1;
            handler.sendEmptyMessageDelayed(1, time + 50);
            postInvalidate();
        }
    }

    /**
     * Runs during each draw. While the Scroller has frames left, it copies the Scroller's position
     * into touchedView's scroll and requests another frame.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (touchedView != null) {
            if (scroller.computeScrollOffset()) {
                touchedView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidate();
            }
            // Only an animation started by resetItem ends here with touchedView released. After
            // either settle method the view stays held.
            if (animating && scroller.isFinished()) {
                if (null != touchedView) {
                    touchedView.setPressed(false);
                }
                touchedView = null;
                animating = false;
            }
        }
    }

    private VelocityTracker velocityTracker;

    // 得到手指滑动的水平方向速度
    private int getScrollVelocity() {
        // A positive result means the finger is moving right.
        velocityTracker.computeCurrentVelocity(100);
        int velocity = (int) velocityTracker.getXVelocity();
        return velocity;
    }

    /**
     * 设置需要滑动控制的item Id
     *
     * @param animId
     */
    public void setAnimResId(int animId) {
        this.itemViewId = animId;
    }

    public ItemActionListener getOnTeldItemClicked() {
        return onTeldItemClickListener;
    }

    public void setOnTeldItemClicked(ItemActionListener onTeldItemClickListener) {
        this.onTeldItemClickListener = onTeldItemClickListener;
    }

    public void setAllowedSlidFlag(boolean flag) {
        this.slidEnabled = flag;
    }


    public int getCurState() {
        return curState;
    }

    public void setCurState(int curState) {
        this.curState = curState;
    }

    private long downTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean reault = false;
        // When sliding is disabled, or while slidState is 1, every event skips the row logic and
        // goes straight to ListView handling.
        if (slidEnabled && slidState != 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downTime = System.currentTimeMillis();
                    // A down while slidState is 2 is consumed here. A press on the same row right
                    // of clickBoundary reports a delete, and any such press resets the row without
                    // reaching the list.
                    if (touchedView != null && slidState == 2) {
                        int itemPosition = pointToPosition((int) ev.getX(), (int) ev
                                .getY());

                        // 和按下的是同一个,而且是点的右边
                        if (itemPosition == touchedPosition && ev.getX() > this.clickBoundary) {
                            // Position 0 is never reported, and the listener receives positions
                            // shifted down by one.
                            if (null != onTeldItemClickListener && touchedPosition > 0) {
                                onTeldItemClickListener.onItemDelete(touchedPosition - 1);
                            }

                        }
                        resetItem();
                        return reault;
                    }
                    // Every down switches mode 1 to 0, so the case 1 branch below only sees later
                    // events.
                    if (curState == 1) {
                        curState = 0;
                    }
                    if (curState == 0 || curState == 2) {
                        onTouchEvent(ev);
                    }
                }
                break;

                case MotionEvent.ACTION_UP: {
                    boolean click = false;

                    // A tap needs a release within 300 ms in mode 0, with movement under 10 dp on
                    // both axes from the down point.
                    if ((System.currentTimeMillis() - downTime) <= 300 && curState == 0) {
                        if (slidState != 1 && slidState != 2) {
                            // 添加手指点击时点到那个位置了，如果相差几个像素则不算滑动
                            if ((Math.abs(ev.getX() - downX) < DensityUtil.dp2px(10.0f))
                                    && (Math.abs(ev.getY() - downY) < DensityUtil.dp2px(10.0f))) {
                                if (null != onTeldItemClickListener && touchedPosition > 0) {
                                    // With 12 items, only touchedPosition 11 satisfies 11 + 2 >
                                    // 12, so the last position never reports a touch.
                                    if (touchedPosition + 2 > getAdapter().getCount()) {
                                        //点击在底部item
                                    } else {
                                        click = true;
                                        if (null != touchedView) {
                                            touchedView.setPressed(false);
                                        }
                                        // The whole row, not the slid child, is passed to
                                        // onItemTouch and kept as touchedView.
                                        touchedView = getChildAt(touchedPosition
                                                - getFirstVisiblePosition());

                                        onTeldItemClickListener.onItemTouch(touchedPosition - 1,
                                                touchedView, ev);
                                    }
                                } else {
                                    click = true;
                                }
                            }
                        } else {
                            resetItem();
                        }
                    }

                    // Returning true consumes the up without passing it to the list.
                    if (click) {
                        return true;
                    }

                    // A release that is not a tap falls through to the mode switch below, and
                    // message 2 is posted 200 ms later.
                    handler.sendEmptyMessageDelayed(2,200L);
                }
                break;
            }

            switch (curState) {
                case 1: {
                    resetItem();
                    reault = super.onTouchEvent(ev);
                }
                break;
                case 0: {
                    gestureDetector.onTouchEvent(ev);
                    reault = super.onTouchEvent(ev);
                }
                break;
                case 2: {
                    // HeaderShowTask clears headerTriggered 200 ms later, so while a row slides this block
                    // runs at most once per 200 ms.
                    if (!headerTriggered && headerView.getVisiableHeight() >= 0) {
                        headerTriggered = true;
                        resetHeaderHeight();
                        handler.postDelayed(new HeaderShowTask(this), 200);
                    }
                    onTouchEvent(ev);
                }
                break;
                default: {
                    reault = super.onTouchEvent(ev);
                }
                break;
            }
        } else {
            reault = super.onTouchEvent(ev);
        }
        return reault;
    }

    boolean headerTriggered = false;


    /**
     * Receives the delayed messages 0, 1, 2 and 5 posted above, and is built with a reference to
     * this list.
     */
    Handler handler = new LockerHandler(this);
}
