/*
 * Draws a translucent shape with the title text centred on it, animated by a worker thread that
 * grows a circle into a rounded bar spanning the width, or shrinks it back. The constructor reads
 * the CustomTitleView attributes, measures the title and starts the worker. The worker changes
 * centreX, radius, length, alphaColor and isNext off the UI thread and calls postInvalidate, so
 * onDraw reads them on the UI thread. setstartanimaton pauses or resumes the animation, setType
 * picks growing or shrinking, and setFlag(false) or detaching from the window ends the worker for
 * good.
 */
package com.velnoza.cestation.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velnoza.cestation.R;
import com.velnoza.cestation.utils.DensityUtil;

public class MyCustomerView extends View {
    /**
     * Starting radius and circle centre x in pixels, and the floor the shrink phase stops at; the
     * circleWidth attribute can override it.
     */
    private int mCircleWidth=30;
    /**
     * Milliseconds the worker sleeps between animation ticks.
     */
    private int mSpeed=1;
    private String mTitleText="";
    private int mTitleTextColor;
    private int mTitleTextSize;
    private Rect mBound;
    /**
     * Current corner or circle radius; while growing it rises by 1 per tick until it passes half
     * the view height.
     */
    private int radius;
    private int centreX=30;
    /**
     * Width of the bar drawn from the left edge once isNext is true.
     */
    private int length=30;
    /**
     * Paint alpha, 0 to 255. Starting at 30, growing adds 2 while it is at most 0xfd, so it tops
     * out at 254; shrinking subtracts 2 while it is at least 0x20, so it settles back at 30.
     */
    private int alphaColor=30;
    /**
     * False draws a circle; true draws the rounded bar.
     */
    private boolean isNext=false;
    private Paint mPaint;
    private RectF r1;
    private Thread t1;
    private Test t;
    public MyCustomerView(Context context) {
        this(context,null);
    }

    public MyCustomerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes actually present in the XML are visited (getIndexCount), so unset ones
        // keep their field values; an unset text size or colour stays 0.
        TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs,R.styleable.CustomTitleView,defStyleAttr,0);
        int n=typedArray.getIndexCount();
        for(int i=0;i<n;i++){
            int attr=typedArray.getIndex(i);
            switch (attr){
                case R.styleable.CustomTitleView_circleWidth:
                    mCircleWidth=typedArray.getDimensionPixelSize(attr,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,20,getResources().getDisplayMetrics()));
                    break;
                case R.styleable.CustomTitleView_titleText:
                    mTitleText=typedArray.getString(attr);
                    break;
                case R.styleable.CustomTitleView_titleColor:
                    mTitleTextColor=typedArray.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CustomTitleView_titleTextSize:
                    mTitleTextSize=typedArray.getDimensionPixelSize(attr,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));
                    break;

            }

        }
        typedArray.recycle();
        mPaint=new Paint();
        mPaint.setTextSize(mTitleTextSize);
        mBound=new Rect();
        // Without a title text attribute the title is empty until setText.
        mPaint.getTextBounds(mTitleText,0,mTitleText.length(),mBound);
        // Drawing uses this fresh Paint, with the same text size.
        mPaint=new Paint();
        mPaint.setTextSize(mTitleTextSize);

        // Centre x equal to the radius makes the starting circle touch the left edge.
        radius=mCircleWidth;
        centreX=mCircleWidth;
        if(t==null){
            t=new Test();
        }
        // One worker thread per view, started at construction; it idles until startanmition is set
        // and runs until setFlag(false) or the view leaves its window.
        if(t1==null){
            t1=new Thread(t);
               t1.start();
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With EXACTLY the given size is used; otherwise the size wraps the text bounds plus
        // padding. A title narrower than 16dp gets 6dp added, so a 10dp-wide title measures 16dp
        // plus padding. AT_MOST sizes are not clamped to the parent's limit.
        int widthmode=MeasureSpec.getMode(widthMeasureSpec);
        int widthsize=MeasureSpec.getSize(widthMeasureSpec);
        int heightmode=MeasureSpec.getMode(heightMeasureSpec);
        int heightsize=MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if(widthmode==MeasureSpec.EXACTLY){
            width=widthsize;
        }else{
            // Refreshes mBound, which drawToRect also reads to centre the text.
            mPaint.setTextSize(mTitleTextSize);
            mPaint.getTextBounds(mTitleText,0,mTitleText.length(),mBound);
            float textwidth=mBound.width();
            if(mBound.width()<DensityUtil.dip2px(getContext(),16)){
                textwidth+=DensityUtil.dip2px(getContext(),6);
            }
            width=(int)(getPaddingLeft()+textwidth+getPaddingRight());
        }
        if(heightmode==MeasureSpec.EXACTLY){
            height=heightsize;
        }else{
            mPaint.setTextSize(mTitleTextSize);
            mPaint.getTextBounds(mTitleText,0,mTitleText.length(),mBound);
            float textheight=mBound.height();
            height=(int)(getPaddingTop()+textheight+getPaddingBottom());
        }
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing with a transparent colour in the default SRC_OVER mode leaves the canvas as it
        // was.
        mPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),mPaint);
        drawToRect(canvas);
    }

    /**
     * The shape uses the title colour with alphaColor. The text colour then switches on radius:
     * with a height of 40, radius 9 gives colorPrimaryDark and radius 10 gives white. setColor
     * also resets the alpha, so the text ignores alphaColor. The text is placed using mBound: its
     * left edge half the text width left of centre, and its baseline half the text height below
     * centre.
     */
    private void drawToRect(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTitleTextColor);
        mPaint.setAlpha(alphaColor);
        if(!isNext){
            canvas.drawCircle(centreX,getHeight()/2,radius,mPaint);
        }else {
            // The rect spans x 0 to length over the full height, with corner radius radius.
            // Because radius has just passed half the height, the ends come out as half circles.
            r1 = new RectF();
            r1.left = 0;
            r1.right = length;
            r1.top = 0;
            r1.bottom = getHeight();
            canvas.drawRoundRect(r1, radius, radius, mPaint);
        }
        if(radius<(getHeight()/4)){
            mPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }else {
            mPaint.setColor(Color.WHITE);
        }
        canvas.drawText(mTitleText,getWidth()/2-mBound.width()/2,getHeight()/2+mBound.height()/2,mPaint);
    }

    private void drawtoCircle(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTitleTextColor);
    }
    /**
     * Runs on the worker thread. run is synchronized on this instance, and flag is volatile so a
     * change from the UI thread ends the loop. type true grows the shape; false shrinks it.
     */
    class Test implements Runnable {
        boolean startanmition=false;
        volatile boolean flag=true;
        boolean type=true;
        @Override
        public  synchronized void run() {
            // Ticks about every mSpeed (1) ms even while paused; only setFlag(false) ends the
            // loop, which onDetachedFromWindow also calls.
            while(flag){
                try {
                    Thread.sleep(mSpeed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
               }


                if(startanmition){

                    // Growing, with height 60 and mCircleWidth 30: radius goes from 30 to 31 and
                    // length to 62 while still a circle. On the next tick 31 exceeds 30, so isNext
                    // turns true and length gains 4 per tick while it is at most width-4, which
                    // can take it up to the full width.
                    if(type){
                    if(centreX<=getHeight()/2){
                        centreX++;
                    }
                    if(radius<=getHeight()/2){
                        isNext=false;
                        radius++;
                        length=radius*2;

                    }else {
                        isNext=true;
                        if(length<=getWidth()-4){
                            length=length+4;
                        }

                    }   if(alphaColor<=0xfd){
                        alphaColor=alphaColor+2;
                    }
                    }else{
                        // Shrinking: the bar loses 4 per tick while length is at least height+4,
                        // so it stops between height and height+3. After that it is a circle
                        // again, and centreX and radius fall while they are at least mCircleWidth,
                        // ending at mCircleWidth-1.
                        if(length>=getHeight()+4) {
                            length = length - 4;
                            isNext=true;
                        }else{
                            isNext=false;
                            if(centreX>=mCircleWidth){
                                centreX--;
                            }
                            if(radius>=mCircleWidth){
                                radius--;
                                length=radius*2;
                            }


                        }
                        if (alphaColor>=0x20) {
                            alphaColor = alphaColor - 2;
                        }

                    }

                    // postInvalidate is used because this runs off the UI thread.
                    postInvalidate();
                }

            }

        }

        /**
         * Passing false ends the loop and the thread. The thread is created only in the
         * constructor, so animation cannot resume afterwards.
         */
        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setType(boolean type) {
            this.type = type;
        }

        public void changeanmition() {
            this.startanmition = !startanmition;
        }

        public void setstartanmition(boolean startanmition) {
            this.startanmition = startanmition;
        }
    }
    public void setText(String s){
        this.mTitleText=s;
        postInvalidate();
    }

    /**
     * True grows the shape toward the bar; false shrinks it back to the circle.
     */
    public void setType(boolean anmition) {
        t.setType(anmition);
    }

    public void setstartanimaton(boolean startanmition) {
        t.setstartanmition(startanmition);
    }

    public void setFlag(boolean flag) {
        t.setFlag(flag);
    }
    public int getmTitleTextSize() {
        return mTitleTextSize;
    }

    /**
     * The size is in pixels. Bounds are recomputed and layout is requested so a wrap_content size
     * follows the new text size.
     */
    public void setmTitleTextSize(int mTitleTextSize) {
        this.mTitleTextSize = mTitleTextSize;
        mPaint.setTextSize(mTitleTextSize);
        mPaint.getTextBounds(mTitleText,0,mTitleText.length(),mBound);
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        t.setFlag(false);
    }
}
