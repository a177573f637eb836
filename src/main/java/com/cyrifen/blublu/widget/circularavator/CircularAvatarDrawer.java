/*
 * Draws up to five avatar bitmaps onto one canvas as overlapping circles. drawAvatars limits the
 * count and takes the size factors from CircularAvatarLayout. drawAvatarsLayout then scales each
 * bitmap, moves the canvas to the position CircularAvatarLayout computes, and draws the result of
 * makeCircleBitmap. makeCircleBitmap clips a bitmap to a circle and, unless its angle is 360, cuts
 * a round notch out of one side. Avatars are drawn in list order, so later ones cover earlier
 * ones.
 */
package com.cyrifen.blublu.widget.circularavator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.List;

public class CircularAvatarDrawer {

	/**
	 * 绘制头像布局
	 * 
	 * @param canvas
	 *            画布
	 * @param heightWidth
	 *            单个控件的宽高
	 * @param bitmapList
	 *            要绘制的头像
	 * @param borderRatio
	 *            相邻头像切口的位置比例
	 */
	public static final void drawAvatars(Canvas canvas, int heightWidth,
			List<Bitmap> bitmapList, float borderRatio) {
		// A null or empty list draws nothing. At most five avatars are drawn.
		if (bitmapList != null && !bitmapList.isEmpty()) {
			int count = Math.min(bitmapList.size(),
					CircularAvatarLayout.getCount());
			float[] scales = CircularAvatarLayout.getScales(count);
			drawAvatarsLayout(canvas, heightWidth, bitmapList, count, scales,
					borderRatio);
		}
	}

	/**
	 * Expects a count from 1 to 5 and a scales row with at least one entry. angles[i] is read for
	 * each drawn avatar, and getAngles returns null outside that range.
	 */
	public static final void drawAvatarsLayout(Canvas canvas, int heightWidth,
			List<Bitmap> bitmapList, int count, float[] scales,
			float borderRatio) {
		if (bitmapList != null) {
			float[] angles = CircularAvatarLayout.getAngles(count);

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// 整体缩放
			Matrix bigMatrix = new Matrix();
			// scales[0] is the avatar side as a fraction of heightWidth. CircularAvatarLayout uses
			// the same factor as sideLength, so sizes and positions agree.
			bigMatrix.postScale(scales[0], scales[0]);

			canvas.save();
			for (int i = 0; i < bitmapList.size() && i < count; i++) {
				Bitmap bitmap = bitmapList.get(i);
				/* 缩放bitmap */
				Matrix matrix = new Matrix();
				// Width and height are scaled separately, so every bitmap becomes square. Combined
				// with bigMatrix, each side ends up heightWidth * scales[0]: with heightWidth 200,
				// a 400 x 400 bitmap and three avatars, 0.5 * 0.45 gives 90 x 90.
				matrix.postScale((float) heightWidth / bitmap.getWidth(),
						(float) heightWidth / bitmap.getHeight());
				// Pairs with the restore after drawing, so each translate affects only one avatar.
				canvas.save();

				/* 叠加整体缩放 */
				matrix.postConcat(bigMatrix);
				float[] xy = CircularAvatarLayout.getPosition(count, i,
						heightWidth, scales);

				// xy is the top-left corner of this avatar's square, so the bitmap is then drawn
				// at (0, 0).
				canvas.translate(xy[0], xy[1]);

				Bitmap smallCircle = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				Bitmap newBitmap = makeCircleBitmap(smallCircle,
						smallCircle.getWidth(), smallCircle.getHeight(),
						(int) angles[i], borderRatio);

				canvas.drawBitmap(newBitmap, 0, 0, paint);
				canvas.restore();
			}
			canvas.restore();
		}
	}

	/**
	 * The caller passes the bitmap's own width and height. The clipping circle is sized from width
	 * alone.
	 */
	public static final Bitmap makeCircleBitmap(Bitmap bitmap, int width,
			int height, int angle, float borderRatio) {
		// 创建一个新的bitmap，宽高与参数bitmap相同，图像配置为ARGB_8888
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap); // 创建bitmap的画布
		Paint paint = new Paint(); // 创建画笔

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		int outerRadius = Math.round(width / 2F);
		/*
		 * 画园，外圆半径，直径相同
		 */
		canvas.drawCircle(outerRadius, outerRadius, outerRadius, paint); // 绘制圆形
		/*
		 * 设置两图像相交模式，
		 */
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		/* 绘制bitmap */
		canvas.drawBitmap(bitmap, 0F, 0F, paint);

		// An angle of 360 (the single avatar, and the second of two) gets no notch. Otherwise an
		// equal circle is cleared to the right, rotated by angle about the centre. Its left edge
		// lies at width * (1 - borderRatio), so the notch is borderRatio * width deep: width 100
		// and borderRatio 0.1 put the cleared centre at x 140 with radius 50, removing x 90 to
		// 100.
		if (angle != 360) {
			Matrix angleMatrix = new Matrix();
			angleMatrix.setRotate(angle, width / 2, height / 2);
			canvas.setMatrix(angleMatrix);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			float right = width * (1.5F - borderRatio);
			canvas.drawCircle(right, outerRadius, outerRadius, paint); // 清除切口圆形
		}
		return newBitmap;
	}
}
