/*
 * Floats heart icons up from the bottom centre of the layout. addHeart adds an ImageView with a
 * randomly picked drawable, then runs a 2-second Bézier animation built by createPathAnimator. Its
 * points are chosen randomly from the layout size recorded in onMeasure. The view fades out near
 * the end, is removed, and then the caller's AnimListener is told. All hearts share one
 * LayoutParams object sized from a single drawable.
 */
package com.pelrara.town.widget.icon;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrara.town.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoveLayout extends RelativeLayout {

    private RelativeLayout.LayoutParams iconLayoutParams;

    /**
     * Defaults used until the first measure pass replaces them.
     */
    private int layoutWidth = 1080;
    private int layoutHeight = 1854;
    private int iconWidth, iconHeight;


    //表情drawable
    private Drawable heartDrawable1;
    private Drawable heartDrawable2;
    private Drawable heartDrawable3;
    /**
     * Holds six drawables after initDrawables, in resource order iv1 to iv6.
     */
    List<Drawable> heartDrawables = new ArrayList<>();//表情集合
    private Random random = new Random();

    public LoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    private void initDrawables() {
        heartDrawable1 = getResources().getDrawable(R.mipmap.iv1);
        heartDrawables.add(heartDrawable1);
        heartDrawable2 = getResources().getDrawable(R.mipmap.iv2);
        heartDrawables.add(heartDrawable2);
        heartDrawable3 = getResources().getDrawable(R.mipmap.iv3);
        heartDrawables.add(heartDrawable3);
        heartDrawable1 = getResources().getDrawable(R.mipmap.iv4);
        heartDrawables.add(heartDrawable1);
        heartDrawable2 = getResources().getDrawable(R.mipmap.iv5);
        heartDrawables.add(heartDrawable2);
        heartDrawable3 = getResources().getDrawable(R.mipmap.iv6);
        heartDrawables.add(heartDrawable3);
        // heartDrawable1 now holds the iv4 drawable, so the size of every heart icon comes from
        // iv4.
        iconHeight = heartDrawable1.getIntrinsicHeight();//获取图片高度
        iconWidth = heartDrawable1.getIntrinsicWidth();//获取图片宽度
        // One params object is shared by every added heart: bottom-centred, sized to the icon.
        iconLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        // Later paths use the measured size, so hearts added before measuring use 1080 by 1854.
        layoutHeight = getMeasuredHeight();
    }


    public void addHeart(final AnimListener listener) {
        final ImageView heart = new ImageView(getContext());//动态创建imageview
        // nextInt(3) yields 0, 1 or 2, so only the first three list entries are picked.
        heart.setImageDrawable(heartDrawables.get(random.nextInt(3)));
        heart.setLayoutParams(iconLayoutParams);
        // The layout rules place the heart at the bottom centre, after which the animator sets its
        // X and Y directly.
        this.addView(heart);//添加view
        AnimatorSet finalSet = buildAnimatorSet(heart);
        finalSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is removed before the listener is called, so the listener must not be
                // null.
                removeView(heart);
                listener.onFinish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // On cancel the heart is only hidden and stays a child of the layout;
                // onAnimationEnd follows per Animator's contract and removes it.
                heart.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        finalSet.start();
    }


    public interface AnimListener {
        void onFinish();
    }


    /**
     * @param iv 动画播放的ImageView
     * @return AnimatorSet 给定iv的最终addSet
     */
    private AnimatorSet buildAnimatorSet(ImageView iv) {
        ValueAnimator outerAnimator = createPathAnimator(iv);
        AnimatorSet finalSet = new AnimatorSet();
        // The set holds a single animator, so it runs exactly like the path animator alone.
        finalSet.playSequentially(outerAnimator);
        finalSet.setTarget(iv);
        return finalSet;
    }

    /**
     * 按照贝塞尔画路线
     *
     * @param heart 沿路线移动的ImageView
     * @return 路线动画
     */
    private ValueAnimator createPathAnimator(final ImageView heart) {
        //起点
        PointF startPoint = new PointF((layoutWidth / 2) - (iconWidth / 2), layoutHeight);
        // With the defaults, x lies in [440, 640] and y is 927.
        PointF control1 = new PointF(randomInt((layoutWidth / 2) - 100, (layoutWidth / 2) + 100), layoutHeight / 2);
        // With the defaults, the end point x lies in [−540, 2160] and y in [927, 2780], so it can
        // land outside the layout.
        PointF endPoint = randomPoint(3);
        PointF control2 = randomPoint(2);
        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), startPoint, endPoint);
        bezierValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF newPoint = (PointF) animation.getAnimatedValue();
                heart.setX(newPoint.x);
                heart.setY(newPoint.y);
                //getAnimatedFraction  0~1 1为结束
                if (animation.getAnimatedFraction() > .9) {
                    heart.setAlpha(1 - animation.getAnimatedFraction());//透明度
                }
            }
        });
        bezierValueAnimator.setTarget(heart);
        bezierValueAnimator.setDuration(2000);
        return bezierValueAnimator;
    }

    /**
     * 随机点
     *
     * @param type 点的类型，2或3
     * @return 随机生成的点
     */
    private PointF randomPoint(int type) {
        PointF randomPoint = new PointF();
        if (type == 2) {//左侧
            // nextInt needs a positive bound, so this requires layoutWidth/2 to exceed
            // iconWidth/2; with the defaults, x lies in [0, 539 − iconWidth/2] and y in [−1854,
            // 927].
            randomPoint.x = random.nextInt((layoutWidth / 2) - (iconWidth / 2));//在控件一半的位置生成x坐标
            randomPoint.y = randomInt(-layoutHeight, layoutHeight / 2);
        } else if (type == 3) {
            // Throws if the measured height is 0, because nextInt needs a positive bound.
            int yRandom = random.nextInt(layoutHeight);
            randomPoint.x = randomInt(-layoutWidth / 2, layoutWidth + layoutWidth);
            randomPoint.y = layoutHeight / 2 + yRandom;
        }
        return randomPoint;
    }

    /**
     * 随机范围内的数
     *
     * @param min 下限
     * @param max 上限
     * @return 随机数
     */
    public static int randomInt(int min, int max) {
        // Makes a new Random on each call, separate from the instance field, so this static method
        // works without a layout.
        Random random = new Random();
        // Needs max ≥ min; the result lies in [min, max].
        return random.nextInt(max - min + 1) + min;
    }
}
