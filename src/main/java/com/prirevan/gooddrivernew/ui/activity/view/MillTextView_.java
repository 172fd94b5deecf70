/*
 * Draws a half-circle gauge: a fill bitmap cut by a rotated mask with a rotated pointer on top,
 * centred horizontally below a top margin, plus a label, a number and a unit placed at the
 * pointer's tip. rorate is the pointer angle in degrees: -90 at the left end, 0 at the top, 90 at
 * the right. setSection turns a value in a range into a target angle and starts a thread that
 * moves rorate one degree per 100 ms through setRorate, and each change redraws. The number shown
 * comes only from setShowNum.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.prirevan.gooddrivernew.R;

public class MillTextView_ extends View implements Runnable{
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
    //真实显示值
    private float showNum;
    //数据段的出始值
    private float startNum;
    //数据段的最大值
    private float endNum;

    //获取系统像素密度
    private float mDensityDpi;
    //字体的像素密度；TEXTVIEW 默认的单位是sp
    private float mScaledDpi;

    private float topMarginBitmap;
    private float t1Height;
    private float t1Length;
    private float t2Height;
    private float t3Length;
    private float maxHeight;
    private float maxLength;
    private float wordMargin;

    private Bitmap img_original_src;
    private Bitmap img_mask;
    private Bitmap img_point;
    /**
     * Pointer angle; setSection only sets a new target while it is exactly -90.
     */
    private float rorate=-90;
    private int stopRorate;
    /**
     * Number drawn in the gauge, changed only through setShowNum.
     */
    private int mills=-10;
    /**
     * Read and written by both the UI thread and the animation thread; true while a run is active.
     */
    private volatile boolean start;

    //最上面的头文字
    private String t1Word="可续航";
    //最下面的尾文字
    private String t3Word="KM";
    private float t3Wordx=0;

    public MillTextView_(Context context) {
        super(context);
        getAttrs(null);
        init();
    }

    public MillTextView_(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttrs(attrs);
        init();
    }

    public MillTextView_(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(attrs);
        init();
    }

    //获取从xml文件中从传递过来的图片
    private void getAttrs(AttributeSet attrs) {
        TypedArray ta=getContext().obtainStyledAttributes(attrs,R.styleable.milltext);
        int imgId=ta.getResourceId(2,0);
        if(imgId!=0){
            img_original_src= BitmapFactory.decodeResource(getResources(),imgId);
        }
        // A missing attribute or a failed decode falls back to the built-in drawable, also with no
        // AttributeSet.
        if(img_original_src==null){
            img_original_src=BitmapFactory.decodeResource(getResources(),R.drawable.top_fil2);
        }
        imgId=ta.getResourceId(1,0);
        if (imgId!=0){
            img_mask=BitmapFactory.decodeResource(getResources(),imgId);
        }
        if(img_mask==null){
            img_mask=BitmapFactory.decodeResource(getResources(),R.drawable.top_fil);
        }
        imgId=ta.getResourceId(3,0);
        if(imgId!=0){
            img_point=BitmapFactory.decodeResource(getResources(),imgId);
        }
        if (img_point==null){
            img_point=BitmapFactory.decodeResource(getResources(),R.drawable.top_fil_poin);
        }
        ta.recycle();
    }
    private void init(){
        DisplayMetrics metrics=getResources().getDisplayMetrics();
        mScaledDpi=metrics.scaledDensity;
        // Whole-number ratio to 160 dpi: 480 dpi gives 3, so topMarginBitmap becomes 150 px.
        mDensityDpi=metrics.densityDpi/DisplayMetrics.DENSITY_DEFAULT;
        topMarginBitmap=50*mDensityDpi;
        wordMargin=7*mDensityDpi;
    }

    public void setRorate(float rorate ){
        this.rorate=rorate;
        // postInvalidate lets the animation thread request a redraw.
        postInvalidate();
    }
    public void setShowNum(int mills){
        this.mills=mills;
        postInvalidate();
    }

    //按照中心点进行旋转
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mViewWidth=getWidth();
        getHeight();
        // Mask and pointer are rotated anew on every draw; the fill image stays fixed.
        Bitmap img_point_=rotateBitmap(img_point,rorate);
        Bitmap img_mask=rotateBitmap(this.img_mask,rorate);
        Bitmap resultBitmap = Bitmap.createBitmap(img_mask.getWidth(), img_mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas replaceCanvas = new Canvas(resultBitmap);
        paintBitmap.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        replaceCanvas.drawBitmap(img_original_src,0,0,null);
        replaceCanvas.drawBitmap(img_mask,0,0,paintBitmap);
        paintBitmap.setXfermode(null);
        // Drawn with the Xfermode cleared, the pointer lies over the masked fill.
        replaceCanvas.drawBitmap(img_point_,0,0,paintBitmap);
        canvas.drawBitmap(resultBitmap, (mViewWidth-resultBitmap.getWidth())/2,topMarginBitmap,
                paintBitmap);
        // The tip lies on a circle around the view's horizontal centre (radius + (width -
        // 2*radius)/2 equals width/2). With width 300 and radius 100, the tip is at (50, top+100)
        // for -90, (150, top) for 0 and (250, top+100) for 90.
        int radius=resultBitmap.getHeight()/2;
        float x=(float) (radius+(mViewWidth-2*radius*1.0f)/2f+radius*Math.sin(Math.toRadians(rorate)));
        float y=(float) (topMarginBitmap+radius-radius*Math.cos(Math.toRadians(rorate)));
        drawText(canvas,x,y);
    }

    /**
     * 在中心点上绘制文字
     * @param canvas 传递过来的画布
     * @param cx  中心点的坐标
     * @param cy  中心点的坐标
     */
    private void drawText(Canvas canvas, float cx, float cy) {
        float t2Length=0;
        int num=mills;
        String word1 = t1Word;
        textPaint.setTextSize(12*mScaledDpi);
        // Label and unit sizes are measured once at 12 sp and then kept; the number's width is
        // measured again on each draw because its digits change.
        if (t1Height == 0||t1Length==0||t3Length==0) {
            t1Height = measureTextHeight(textPaint);
            t1Length=textPaint.measureText(word1);
            t3Length=textPaint.measureText(t3Word);
        }
        textPaint.setTextSize(16*mScaledDpi);
        if(t2Height==0){
            t2Height=measureTextHeight(textPaint);
        }
        t2Length=textPaint.measureText(String.valueOf(num));

        if (maxHeight == 0) {
            maxHeight = t1Height + t2Height + wordMargin;
        }
        // maxLength is the wider of label plus one margin and number plus unit plus two margins;
        // it sets how far the text block shifts left of the tip.
        if (t1Length > (t2Length+t3Length+wordMargin)) {
            maxLength = t1Length + wordMargin;
        } else {
            maxLength = t2Length+t3Length+2*wordMargin;
        }
        textPaint.setTextSize(14 * mScaledDpi);
        textPaint.setColor(getResources().getColor(
                R.color.common_custom_black8));
        // At 0 the text block is centred on the tip, on the left half it ends at the tip, on the
        // right half it starts there; the label sits one number height plus margins above the
        // number.
        if(rorate==0){
            canvas.drawText(word1, cx-maxLength/2, cy-5
                    - t2Height - wordMargin-5, textPaint);
        }else{
            canvas.drawText(word1, rorate<=0?cx  - maxLength:cx, cy-5
                    - t2Height - wordMargin-5, textPaint);
        }

        // The unit follows the number, with 0, 4 or 8 extra px for mills below 10, 10 to 99, and
        // 100 up; at rorate 30 with mills 120 it starts at cx plus the number width plus the
        // margin plus 8.
        if(rorate<0){
            if(mills<10){
                t3Wordx=cx  - maxLength+t2Length+wordMargin;
            }else if(mills<100&&mills>=10){
                t3Wordx=cx  - maxLength+t2Length+wordMargin+4f;
            }else{
                t3Wordx=cx  - maxLength+t2Length+wordMargin+8f;
            }
        }else if(rorate==0){
            t3Wordx= cx  - maxLength/2+t2Length+wordMargin;
            if(mills<10){
                t3Wordx= cx  - maxLength/2+t2Length+wordMargin;
            }else if(mills<100&&mills>=10){
                t3Wordx= cx  - maxLength/2+t2Length+wordMargin+4f;
            }else{
                t3Wordx= cx  - maxLength/2+t2Length+wordMargin+8f;
            }
        }else{
            if(mills<10){
                t3Wordx=t2Length+cx+wordMargin;
            }else if(mills<100&&mills>=10){
                t3Wordx=t2Length+cx+wordMargin+4f;
            }else{
                t3Wordx=t2Length+cx+wordMargin+8f;
            }
        }

        // The unit shares the number's baseline, 5 px plus one margin above the tip.
        canvas.drawText(t3Word, t3Wordx+5f, cy-5- wordMargin, textPaint);

        textPaint.setTextSize(22 * mScaledDpi);
        textPaint.setColor(getResources().getColor(
                R.color.profit_mills));

        if(rorate==0){
            canvas.drawText(String.valueOf(num), cx-maxLength/2, cy-5
                    -wordMargin, textPaint);
        }else{
            canvas.drawText(String.valueOf(num), rorate<=0?cx  - maxLength:cx, cy-5
                    -wordMargin, textPaint);
        }
    }

    /**
     * Full line height from ascent to descent at the paint's current size; 0 for a null paint.
     */
    public static float measureTextHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }

        Paint.FontMetrics fm = paint.getFontMetrics();

        return fm.descent - fm.ascent;
    }
    /**
     * 按照指定的度数对图片进行旋转
     * @param img 需要处理的图片
     * @param  degree 旋转的角度
     */
    private Bitmap rotateBitmap(Bitmap img,float degree){
        int w=img.getWidth();
        int h=img.getHeight();
        Matrix matrix=new Matrix();
        matrix.postRotate(degree);
        Bitmap bimg=Bitmap.createBitmap(img,0,0,w,h,matrix,false);
        // Rotation enlarges the bitmap; cropping w by h from its centre keeps the output at the
        // input size. The same offset serves both axes, which centres the crop for a square image:
        // a 100 px square at 45 degrees grows to about 142 px, so the crop starts at 21.
        int subLenth=(bimg.getWidth()-w)/2;
        bimg=Bitmap.createBitmap(bimg,subLenth,subLenth,w,h);
        return bimg;
    }
    /**
     * 传递进来的数据部分的大小
     * @param start 刻度尺起始值
     * @param end   刻度尺终止值
     * @param num   真实显示值
     */
    public void setSection(float start,float end,float num){
        float showNum=end-start;
        // An empty or reversed range, or a value outside it, changes nothing.
        if(showNum<=0||num<start||num>end){
            Log.w("","setSection: 数据数据");
            return ;
        }
        float zero_rorate=-90;
        if(this.rorate==zero_rorate){
            // With start 0, end 200 and num 150, stopRorate becomes 45.
            this.startNum=start;
            this.endNum=end;
            this.showNum=num;
            // Maps the value onto -90..90: start gives -90, the middle of the section 0.
            stopRorate= (int) (((this.showNum-start)/showNum*180)-90);
            // A thread still turning the pointer takes the new target.
            if(!this.start){
                this.start=true;
                new Thread(this).start();
            }
        }else{
            // Away from -90 the call sets no target and only clears start.
            this.start=false;
        }
    }
    @Override
    public void run() {
        while (start){
            // The loop stops when rorate equals stopRorate; each pass sleeps 100 ms and turns
            // rorate one degree towards it.
            start=rorate==stopRorate?false:true;
            if(!start){
                continue;
            }
            try {
                // One degree per 100 ms, so a full swing from -90 to 90 takes 18 s.
                Thread.sleep(100);
                setRorate(rorate<stopRorate?rorate+1:rorate-1);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
