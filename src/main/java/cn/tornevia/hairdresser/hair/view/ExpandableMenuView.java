/*
 * A floating button that fans three item buttons out below itself and folds them back. The buttons
 * are built in code and rebuilt on every size change, each as wide and tall as this view. A tap on
 * the main button toggles between expanding and shrinking. A tap on an item posts a
 * MenuViewClickEvent with that item's index on the default EventBus and then folds the menu. Both
 * animations turn the animated fraction into each item's scale, downward offset and rotation
 * through staggered timing helpers, so the farthest item moves first on the way out and longest on
 * the way back.
 */
package cn.tornevia.hairdresser.hair.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.event.MenuViewClickEvent;

import org.greenrobot.eventbus.EventBus;

public class ExpandableMenuView extends RelativeLayout implements View.OnClickListener {
    /**
     * Flipped as soon as an animation starts, not when it ends, so onClick sees the target state
     * during an animation.
     */
    private ExpandState state = ExpandState.shrink;
    /**
     * Item count for the timing helpers: an item starts at fraction (size - 1 - index) × step, so
     * the highest index starts first.
     */
    private int size = 3;
    private int menuSize;
    private int menuItemSize;
    private float gap;
    /**
     * Offset stagger: items 2, 1 and 0 start moving at fractions 0, 0.1 and 0.2.
     */
    private float stepTrans = 0.1f;
    /**
     * Scale stagger: items 2, 1 and 0 start growing at fractions 0, 0.3 and 0.6.
     */
    private float stepScale = 0.3f;
    private float stepRotation = 0.3f;
    /**
     * One animator serves both expand and shrink, each replacing the other's update listener.
     * Each starts only while it is idle, so taps during an animation are ignored.
     */
    private ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    private ImageView menu;
    private ImageView menuItem0;
    private ImageView menuItem1;
    private ImageView menuItem2;
    private LayoutParams lpMenu, lpMenuItem0, lpMenuItem1, lpMenuItem2;

    /**
     * Fixed ids that initViews gives the buttons, so onClick can tell them apart in a switch.
     */
    private static final int ID_MENU = 1001;
    private static final int ID_MENU_ITEM_0 = 10001;
    private static final int ID_MENU_ITEM_1 = 10002;
    private static final int ID_MENU_ITEM_2 = 10003;

    public ExpandableMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandableMenuView(Context context) {
        this(context, null);
    }

    public ExpandableMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case ID_MENU:
                // Because state changes at the start, a tap during an expansion calls shrink,
                // which does nothing while the animator runs.
                if (state == ExpandState.expand) {
                    shrink();
                } else {
                    expand();
                }
                break;
            case ID_MENU_ITEM_0:
                // Each item sends its index, from 0 to 2, to EventBus subscribers, shows a short
                // toast and folds the menu; if an animation is still running, the fold is skipped
                // and the menu stays open.
                EventBus.getDefault().post(new MenuViewClickEvent(0));
                Toast.makeText(getContext(), "打开滤镜", Toast.LENGTH_SHORT).show();
                shrink();
                break;
            case ID_MENU_ITEM_1:
                EventBus.getDefault().post(new MenuViewClickEvent(1));
                Toast.makeText(getContext(), "ITEM 1", Toast.LENGTH_SHORT).show();
                shrink();
                break;
            case ID_MENU_ITEM_2:
                EventBus.getDefault().post(new MenuViewClickEvent(2));
                Toast.makeText(getContext(), "ITEM 2", Toast.LENGTH_SHORT).show();
                shrink();
                break;

        }
    }

    private void expand() {
        if (!animator.isRunning()) {
            // The values and listener are reset every time because shrink may have set up this
            // animator last; leaving its listener attached would have two listeners writing
            // opposite poses to the same views.
            animator.setFloatValues(0, 1);
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float fraction = valueAnimator.getAnimatedFraction();
                    setScaleForItem(menuItem2, 1f * getFractionForItemScale(fraction, 2));
                    setScaleForItem(menuItem1, 1f * getFractionForItemScale(fraction, 1));
                    setScaleForItem(menuItem0, 1f * getFractionForItemScale(fraction, 0));
                    // An item's final offset is half a button plus its own distance: for a 120 px
                    // view with a 40 px gap, item2 ends at 60 + (300 + 120) = 480 px, which is
                    // three buttons and three gaps and matches the expanded pose in onSizeChanged.
                    setTransYForItem(menuItem2, menuSize * 0.5f + (2.5f * menuSize + gap * 3) * getFractionForItemTransY(fraction, 2));
                    setTransYForItem(menuItem1, menuSize * 0.5f + (1.5f * menuSize + gap * 2) * getFractionForItemTransY(fraction, 1));
                    setTransYForItem(menuItem0, menuSize * 0.5f + (0.5f * menuSize + gap) * getFractionForItemTransY(fraction, 0));
                    // The rotation eases from 90 to 0 on the scale timing, in the screen plane.
                    setRotationForItem(menuItem2, 90 - 90 * getFractionForItemScale(fraction, 2));
                    setRotationForItem(menuItem1, 90 - 90 * getFractionForItemScale(fraction, 1));
                    setRotationForItem(menuItem0, 90 - 90 * getFractionForItemScale(fraction, 0));

                }
            });
            // Expansion eases out over 700 ms, while shrink runs an accelerating 400 ms.
            animator.setInterpolator(new DecelerateInterpolator(2f));
            animator.setDuration(700);
            setScaleForItem(menu, 1f);
            setTransYForItem(menu, 0);

            animator.start();
            state = ExpandState.expand;
        }
    }

    /**
     * Turns the animated fraction into this item's own progress: 0 before its start fraction, then
     * linear up to 1 at the end. Example: item0 starts at 0.2, so at fraction 0.6 it returns (0.6
     * - 0.2) / 0.8 = 0.5.
     */
    private float getFractionForItemTransY(float inputFraction, int index) {
        float ret;
        float startFraction = (size - 1) * stepTrans - index * stepTrans;
        float endFraction = 1f;
        if (inputFraction < startFraction) {
            ret = 0;
        } else if (inputFraction > endFraction) {
            ret = 1f;
        } else {
            ret = (inputFraction - startFraction) / (endFraction - startFraction);
        }
        return ret;
    }


    /**
     * The same clamp with the wider scale stagger. Example: item0 starts at 0.6, so at fraction
     * 0.65 it returns 0.05 / 0.4 = 0.125, which gives scale 0.125 and rotation 90 - 11.25 = 78.75
     * degrees.
     */
    private float getFractionForItemScale(float inputFraction, int index) {
        float ret;
        float startFraction = (size - 1) * stepScale - index * stepScale;
        float endFraction = 1f;
        if (inputFraction < startFraction) {
            ret = 0;
        } else if (inputFraction > endFraction) {
            ret = 1f;
        } else {
            ret = (inputFraction - startFraction) / (endFraction - startFraction);
        }
        return ret;
    }

    private float getFractionForItemRotation(float inputFraction, int index) {
        float ret;
        float startFraction = (size - 1) * stepRotation - index * stepRotation;
        float endFraction = 1f;
        if (inputFraction < startFraction) {
            ret = 0;
        } else if (inputFraction > endFraction) {
            ret = 1f;
        } else {
            ret = (inputFraction - startFraction) / (endFraction - startFraction);
        }
        return ret;
    }

    /**
     * Uses the offset timing rather than stepRotation.
     */
    private float getFractionForRotation(float inputFraction, int index) {
        return getFractionForItemTransY(inputFraction, index);
    }

    private void shrink() {
        if (!animator.isRunning()) {
            animator.setFloatValues(0, 1);
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Running the fraction from 1 down to 0 replays the expansion poses in
                    // reverse: item0 reaches scale 0 first, once the animated fraction passes 0.4,
                    // and item2 keeps moving until the end.
                    float fraction = 1 - valueAnimator.getAnimatedFraction();
                    setScaleForItem(menuItem2, 1f * getFractionForItemScale(fraction, 2));
                    setScaleForItem(menuItem1, 1f * getFractionForItemScale(fraction, 1));
                    setScaleForItem(menuItem0, 1f * getFractionForItemScale(fraction, 0));
                    setTransYForItem(menuItem2, menuSize * 0.5f + (2.5f * menuSize + gap * 3) * getFractionForItemTransY(fraction, 2));
                    setTransYForItem(menuItem1, menuSize * 0.5f + (1.5f * menuSize + gap * 2) * getFractionForItemTransY(fraction, 1));
                    setTransYForItem(menuItem0, menuSize * 0.5f + (0.5f * menuSize + gap) * getFractionForItemTransY(fraction, 0));
                    setRotationForItem(menuItem2, 90 - 90 * getFractionForItemScale(fraction, 2));
                    setRotationForItem(menuItem1, 90 - 90 * getFractionForItemScale(fraction, 1));
                    setRotationForItem(menuItem0, 90 - 90 * getFractionForItemScale(fraction, 0));
                }
            });
            animator.setInterpolator(new AccelerateInterpolator(1f));
            animator.setDuration(400);
            setScaleForItem(menu, 1f);
            setTransYForItem(menu, 0);
            animator.start();
            state = ExpandState.shrink;
        }
    }

    private enum ExpandState {
        shrink,
        expand,
    }

    /**
     * Reads menuSize and menuItemSize for the layout params, so it must run after onSizeChanged
     * has set them.
     */
    private void initViews() {
        menu = new ImageView(getContext());
        menuItem0 = new ImageView(getContext());
        menuItem1 = new ImageView(getContext());
        menuItem2 = new ImageView(getContext());
        int padding = dp2px(getContext(), 12);
        menu.setPadding(padding, padding, padding, padding);
        menuItem0.setPadding(padding, padding, padding, padding);
        menuItem1.setPadding(padding, padding, padding, padding);
        menuItem2.setPadding(padding, padding, padding, padding);
        menu.setBackgroundResource(R.drawable.shape_circle);
        menuItem0.setBackgroundResource(R.drawable.shape_circle);
        menuItem1.setBackgroundResource(R.drawable.shape_circle);
        menuItem2.setBackgroundResource(R.drawable.shape_circle);
        menu.setImageResource(R.drawable.icon_camera);
        menuItem0.setImageResource(R.drawable.icon_camera);
        menuItem1.setImageResource(R.drawable.icon_album);
        menuItem2.setImageResource(R.drawable.icon_share);

        lpMenu = new LayoutParams(menuSize, menuSize);
        lpMenuItem0 = new LayoutParams(menuItemSize, menuItemSize);
        lpMenuItem1 = new LayoutParams(menuItemSize, menuItemSize);
        lpMenuItem2 = new LayoutParams(menuItemSize, menuItemSize);

        menu.setOnClickListener(this);
        menuItem0.setOnClickListener(this);
        menuItem1.setOnClickListener(this);
        menuItem2.setOnClickListener(this);

        menu.setId(ID_MENU);
        menuItem0.setId(ID_MENU_ITEM_0);
        menuItem1.setId(ID_MENU_ITEM_1);
        menuItem2.setId(ID_MENU_ITEM_2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        menuSize = w;
        menuItemSize = w;
        // Integer division: a view 100 px wide gets a 33 px gap.
        gap = w / 3;

        // The buttons are built anew for the new size, so the old ones go first.
        removeAllViews();
        initViews();

        lpMenu.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpMenuItem0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpMenuItem1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpMenuItem2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Children added later draw on top, so the main button, added last, covers the folded
        // items stacked under it.
        addView(menuItem2, lpMenuItem2);
        addView(menuItem1, lpMenuItem1);
        addView(menuItem0, lpMenuItem0);
        addView(menu, lpMenu);

        // Jumps straight to the resting pose for the current state without animating, since the
        // new buttons start with default transforms.
        if (state == ExpandState.shrink) {
            setScaleForItem(menuItem2, 0f);
            setScaleForItem(menuItem1, 0f);
            setScaleForItem(menuItem0, 0f);
            setScaleForItem(menu, 1f);

            // Folded items sit at the top under the main button with scale 0, so none of them
            // shows.
            setTransYForItem(menuItem2, 0);
            setTransYForItem(menuItem1, 0);
            setTransYForItem(menuItem0, 0);
            setTransYForItem(menu, 0);
        } else {
            setScaleForItem(menuItem2, 1f);
            setScaleForItem(menuItem1, 1f);
            setScaleForItem(menuItem0, 1f);
            setScaleForItem(menu, 1f);

            // The same end offsets the expansion reaches: item n sits n + 1 buttons plus n + 1
            // gaps down.
            setTransYForItem(menuItem2, menuSize * 3 + gap * 3);
            setTransYForItem(menuItem1, menuSize * 2 + gap * 2);
            setTransYForItem(menuItem0, menuSize + gap);
            setTransYForItem(menu, 0);
        }

    }

    /**
     * Rounds to the nearest pixel: 12dp at density 1.33 is 15.96 + 0.5, cast to 16.
     */
    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * scale of view
     */
    private void setScaleForItem(View item, float scale) {
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    private void setTransYForItem(View item, float transY) {
        item.setTranslationY(transY);
    }

    private void setRotationForItem(View item, float rotation) {
        item.setRotation(rotation);
    }


}
