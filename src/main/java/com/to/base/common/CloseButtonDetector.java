package com.to.base.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

/**
 * 关闭按钮检测器
 */
public class CloseButtonDetector {


    /**
     * 获取view的OnClickListener
     */
    @Nullable
    public static View.OnClickListener getOnClickListener(View view) {
        try {
            Field mListenerInfo = View.class.getDeclaredField("mListenerInfo");
            mListenerInfo.setAccessible(true);
            Object info = mListenerInfo.get(view);
            if (info == null) {
                return null;
            }
            Field mOnClickListener = info.getClass().getDeclaredField("mOnClickListener");
            mOnClickListener.setAccessible(true);
            return (View.OnClickListener) mOnClickListener.get(info);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 检测是否为关闭按钮
     */
    public static boolean isCloseButton(ImageView imageView) {

        long startCheckrTime = System.currentTimeMillis();

        BitmapDrawable bitmapDrawable = imageView.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) imageView.getDrawable() : null;
        if (bitmapDrawable == null) {
            CloseTestLogger.log("test_close", "bitmapDrawable为空，判断为非关闭按钮");
            return false;
        }

        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap == null) {
            CloseTestLogger.log("test_close", "bitmap为空，判断为非关闭按钮");
            return false;
        }

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        if (originWidth == 0 || originHeight == 0) {
            CloseTestLogger.log("test_close", "bitmap宽高为0，判断为非关闭按钮");
            return false;
        }

        //以Bitmap中心点作为中心点，分别在上下左右四个方向沿中间点的颜色扫描，判断是否有突变。
        Point center = new Point(originWidth / 2, originHeight / 2);
        int centerColor = bitmap.getPixel(center.x, center.y);
        //取得应该遍历Bitmap的速度，越大的图，需要遍历的速度越快。
        int speed = Math.max((Math.max(originWidth, originHeight) / 50), 1);

        CloseTestLogger.log("test_close", "width:" + originWidth + "|height:" + originHeight + "|speed:" + speed);


        int insideLeftX = center.x;
        int insideTopY = center.y;
        int insideRightX = center.x;
        int insideBottomY = center.y;

        //外部检测的四个顶点
        Point outsideLeftTopPoint = new Point(center.x, center.y);
        Point outsideRightTopPoint = new Point(center.x, center.y);
        Point outsideLeftBottomPoint = new Point(center.x, center.y);
        Point outsideRightBottomPoint = new Point(center.x, center.y);


        //筛选出圆圈的四个顶点
        while (insideLeftX > 0 && isSimilarColor(bitmap.getPixel(insideLeftX, center.y), centerColor)) {
            insideLeftX -= speed;
        }
        while (insideTopY > 0 && isSimilarColor(bitmap.getPixel(center.x, insideTopY), centerColor)) {
            insideTopY -= speed;
        }
        while (insideRightX < originWidth && isSimilarColor(bitmap.getPixel(insideRightX, center.y), centerColor)) {
            insideRightX += speed;
        }
        while (insideBottomY < originHeight && isSimilarColor(bitmap.getPixel(center.x, insideBottomY), centerColor)) {
            insideBottomY += speed;
        }

        CloseTestLogger.log("test_close", "inside left:" + insideLeftX + " inside top:" + insideTopY + " inside right:" + insideRightX + " inside bottom:" + insideBottomY);

        //四个线交与一个点且左右的宽度一样，上下的宽度一样
        if (Math.abs(Math.abs(insideLeftX - center.x) - Math.abs(insideRightX - center.x)) <= speed
                && Math.abs(Math.abs(insideTopY - center.y) - Math.abs(insideBottomY - center.y)) <= speed) {

            //沿四条对角线方向遍历，直到颜色与中点差别过大
            int tempX = center.x;
            int tempY = center.y;
            while (tempX >= 0 && tempY >= 0 && isSimilarColor(bitmap.getPixel(tempX, tempY), centerColor)) {
                tempY -= speed;
                tempX -= speed;
                outsideLeftTopPoint.x = tempX;
                outsideLeftTopPoint.y = tempY;
            }

            tempX = center.x;
            tempY = center.y;
            while (tempX < originWidth && tempY >= 0 && isSimilarColor(bitmap.getPixel(tempX, tempY), centerColor)) {
                tempY -= speed;
                tempX += speed;
                outsideRightTopPoint.x = tempX;
                outsideRightTopPoint.y = tempY;
            }

            tempX = center.x;
            tempY = center.y;
            while (tempX >= 0 && tempY < originHeight && isSimilarColor(bitmap.getPixel(tempX, tempY), centerColor)) {
                tempY += speed;
                tempX -= speed;
                outsideLeftBottomPoint.x = tempX;
                outsideLeftBottomPoint.y = tempY;
            }


            tempX = center.x;
            tempY = center.y;
            while (tempX < originWidth && tempY < originHeight && isSimilarColor(bitmap.getPixel(tempX, tempY), centerColor)) {
                tempY += speed;
                tempX += speed;
                outsideRightBottomPoint.x = tempX;
                outsideRightBottomPoint.y = tempY;
            }


            CloseTestLogger.log("test_close", "outsideLeftTopPoint:" + outsideLeftTopPoint + " outsideRightTopPoint:" + outsideRightTopPoint + " outsideRightBottomPoint:" + outsideRightBottomPoint + " outsideLeftBottomPoint:" + outsideLeftBottomPoint);


            //判断外部顶点的x轴和y轴是否能对齐,误差不大于2个scan的速度
            if (Math.abs(outsideLeftTopPoint.x - outsideLeftBottomPoint.x) <= speed * 2 &&
                    Math.abs(outsideLeftTopPoint.y - outsideRightTopPoint.y) <= speed * 2 &&
                    Math.abs(outsideRightTopPoint.x - outsideRightBottomPoint.x) <= speed * 2 &&
                    Math.abs(outsideLeftBottomPoint.y - outsideRightBottomPoint.y) <= speed * 2
            ) {

                //根据当前中点向四周发散遍历，得到明显的从其他点到达中点颜色的突变点，即为四个顶点。
                //因为实际图像都是圆形或者正方形，所以如果要找到外部的四个边的点，取外围四个顶点中心的四个顶点即可。
                int outsideLeftX = Math.min(outsideLeftTopPoint.x, outsideLeftBottomPoint.x);
                int outsideTopY = Math.min(outsideLeftTopPoint.y, outsideRightTopPoint.y);
                int outsideRightX = Math.max(outsideRightTopPoint.x, outsideRightBottomPoint.x);
                int outsideBottomY = Math.max(outsideLeftBottomPoint.y, outsideRightBottomPoint.y);

                CloseTestLogger.log("test_close", "outside left:" + outsideLeftX + " outside top:" + outsideTopY + " outside right:" + outsideRightX + " outside bottom:" + outsideBottomY);

                //判断内部顶点与外部顶点四个方向对齐
                //  *-----------*
                //  |    #      |
                //  |  <###>    |
                //  |    #      |
                //  *-----------*

                int insideWidth = insideRightX - insideLeftX;
                int insideHeight = insideBottomY - insideTopY;

                if (insideLeftX - outsideLeftX >= insideWidth
                        && outsideRightX - insideRightX >= insideWidth
                        && insideTopY - outsideTopY >= insideHeight
                        && outsideBottomY - insideBottomY >= insideHeight) {
                    int x = outsideLeftX;
                    int y = 0;


                    while (x >= outsideLeftX && x <= insideLeftX) {
                        int color = bitmap.getPixel(x, center.y);
                        if (isSimilarColor(color, centerColor)) {
                            CloseTestLogger.log("test_close", "Left中线差异过大，判断为非关闭按钮：" + x + "|" + Integer.toHexString(color) + "|" + Integer.toHexString(centerColor));
                            return false;
                        }
                        x += speed;
                    }
                    x = center.x;
                    y = outsideTopY;

                    while (y >= outsideTopY && y <= insideTopY) {
                        int color = bitmap.getPixel(x, y);
                        if (isSimilarColor(color, centerColor)) {
                            CloseTestLogger.log("test_close", "Top中线差异过大，判断为非关闭按钮：" + Integer.toHexString(color));
                            return false;
                        }
                        y += speed;
                    }

                    x = insideRightX;
                    y = center.y;

                    while (x >= insideRightX && x <= outsideRightX) {
                        int color = bitmap.getPixel(x, y);
                        if (isSimilarColor(color, centerColor)) {
                            CloseTestLogger.log("test_close", "Right中线差异过大，判断为非关闭按钮：" + Integer.toHexString(color));
                            return false;
                        }
                        x += speed;
                    }
                    x = center.x;
                    y = insideBottomY;
                    while (y >= insideBottomY && y <= outsideBottomY) {
                        int color = bitmap.getPixel(x, y);
                        if (isSimilarColor(color, centerColor)) {
                            CloseTestLogger.log("test_close", "Bottom中线差异过大，判断为非关闭按钮：" + Integer.toHexString(color));
                            return false;
                        }
                        y += speed;
                    }


                } else {
                    CloseTestLogger.log("test_close", "顶点异常，判断为非关闭按钮");
                    return false;
                }
            } else {
                CloseTestLogger.log("test_close", "外部顶点对齐差异过大，判断为非关闭按钮");
                return false;
            }
        } else {
            CloseTestLogger.log("test_close", "内部顶点对齐差异过大，判断为非关闭按钮");
            return false;
        }


        long costTime = System.currentTimeMillis() - startCheckrTime;

        CloseTestLogger.log("test_close", "识别为关闭按钮，耗时(ms)：" + costTime);
        return true;
    }

    /**
     * 启动脉冲动画
     */
    public static void startPulseAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f,
                1.1f,
                1.0f,
                1.1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scaleAnimation);
    }


    private static boolean isSimilarColor(int color1, int color2) {
        int redDiff = Math.abs(Color.red(color1) - Color.red(color2));
        int greenDiff = Math.abs(Color.green(color1) - Color.green(color2));
        int blueDiff = Math.abs(Color.blue(color1) - Color.blue(color2));

        return redDiff < 15 && greenDiff < 15 && blueDiff < 15;
    }

    /**
     * 检测当前View是否展示在屏幕上
     */
    public static boolean isVisibleOnScreen(View view) {
        if (view == null) {
            return false;
        }

        if (!view.isShown()) {
            return false;
        }

        Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        Rect screen = new Rect(0, 0, DensityUtil.screenWidth, DensityUtil.screenHeight);
        return actualPosition.intersect(screen);
    }

}
