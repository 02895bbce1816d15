/*
 * Pages through a fixed set of guide images in a ViewPager. Each page is inflated, given its image
 * resource by position, and shows that image redrawn with rounded corners. Only position 2, the
 * third and last image, shows an entrance button. The button clears the open-app flag, starts
 * MainActivity and finishes the host activity. addItem and removeItem change the page count.
 */
package com.solnovex.wei.mframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.MainActivity;
import com.solnovex.wei.mframe.service.MSharedPreferences;

public class PicAdapter extends PagerAdapter {

    private int mSize;// viewPager一共的View页
    private float mImageCorner = -1;// 图片圆角角度
    private Activity mActivity;
    private int[] ResIds = {R.mipmap.pic_yingdao, R.mipmap.pic_yingdao2, R.mipmap.pic_yingdao3};

    public PicAdapter(int size) {
        this.mSize = size;
    }

    public PicAdapter(Activity activity) {
        mActivity = activity;
        // The page count equals the number of image resources, three here.
        mSize = ResIds.length;
    }

    public void addItem() {
        mSize++;
        notifyDataSetChanged();// 通知改变
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);// 删除页卡
    }

    @Override
    public int getCount() {
        return mSize;
    }

    // 将图片变为圆角版本
    public Bitmap getRoundCornerImage(Bitmap bitmap, int roundPix) {
        Bitmap backgroundBmp = bitmap;
        Bitmap output = Bitmap.createBitmap(backgroundBmp.getWidth(), backgroundBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, backgroundBmp.getWidth(), backgroundBmp.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Draws an opaque rounded rectangle first; with a 50px radius the corners outside the 50px
        // arcs stay transparent.
        canvas.drawRoundRect(rectF, roundPix, roundPix, paint);

        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, which cuts
        // off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rectangle draws the whole bitmap into rect; both are the same size, so it
        // is drawn at 1:1 scale.
        canvas.drawBitmap(bitmap, null, rect, paint);

        return output;
    }

    // 这个方法用来实例化页卡
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.recommend_page_item, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView entranceAppBtn = (ImageView) view.findViewById(R.id.entranceAppBtn);
        // The position indexes ResIds directly.
        image.setImageResource(ResIds[position]);

        // 将图片变为圆角版本
        BitmapDrawable iDrawable = (BitmapDrawable) image.getDrawable();
        Bitmap cutBitmap = iDrawable.getBitmap();
        Bitmap corBitmap = getRoundCornerImage(cutBitmap, 50);
        image.setImageBitmap(corBitmap);

        container.addView(view);
        // Position 2 is the last image in ResIds, so only the final page offers the entrance
        // button.
        if (position == 2) {
            entranceAppBtn.setVisibility(View.VISIBLE);
        }
        entranceAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MSharedPreferences.setOpenAppFlag(false);
                Intent intent = new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(intent);
                mActivity.finish();
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view, so a page matches only its own view.
        return view == object;
    }

    public void removeItem() {
        mSize--;
        // Clamps the count at zero, so calling removeItem with no pages leaves 0.
        mSize = mSize >= 0 ? mSize : 0;
        notifyDataSetChanged();// 通知改变
    }

}
