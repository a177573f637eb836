/*
 * Supplies the geometry for the avatar group drawn by CircularAvatarDrawer: the maximum count, the
 * notch angles and size factors for each count, and the top-left position of each avatar inside a
 * square of side heightWidth. The tables are indexed by count - 1, so a caller picks one row per
 * count and asks getPosition once for each index. Every layout takes sideLength = heightWidth *
 * scales[0] as the avatar size and uses scales[1] as a spacing factor. It then adds offsets that
 * centre the whole group in the square.
 */
package com.cyrifen.blublu.widget.circularavator;

public class CircularAvatarLayout {
	/**
	 * 类名称
	 */
	public static final String TAG = CircularAvatarLayout.class.getSimpleName();

	/**
	 * 最多五张头像
	 */
	public static int getCount() {
		return 5;
	}

	/**
	 * 每个图片的旋转角度
	 */
	private static final float[][] ANGLES = { { 360 }, { 45, 360 },
			{ 120, 0, -120 }, { 90, 180, -90, 0 }, { 144, 72, 0, -72, -144 }, };

	/**
	 * Each angle rotates the notch that makeCircleBitmap cuts for the avatar at the same index;
	 * 360 means no notch.
	 */
	public static float[] getAngles(int count) {
		if (count > 0 && count <= ANGLES.length) {
			return ANGLES[count - 1];
		} else {
			return null;
		}
	}

	/**
	 * view放置位置,类似缩放属性
	 */
	private static final float[][] SCALES = { { 0.9F, 0.9F }, { 0.5F, 0.65F },
			{ 0.45F, 0.8F }, { 0.45F, 0.91F }, { 0.38F, 0.8F }, };

	/**
	 * Each row is {avatar side fraction, spacing factor}. For example, count 2 makes each avatar
	 * half the square wide, with the two offset by 65% of that side.
	 */
	public static float[] getScales(int count) {
		if (count > 0 && count <= SCALES.length) {
			return SCALES[count - 1];
		} else {
			return null;
		}
	}

	/**
	 * 计算第index张图片的位置
	 * 
	 * @param count
	 *            图片数量
	 * @param index
	 *            图片序号
	 * @param heightWidth
	 *            控件宽高
	 * @param scales
	 *            缩放参数
	 * @return float[0]=x; float[1]=y;
	 */
	public static float[] getPosition(int count, int index, float heightWidth,
			float[] scales) {

		float[] xy = new float[] { 0, 0 };

		// A count outside 1 to 5 leaves the position at (0, 0).
		if (count == 1) {
			xy = layoutOne(index, heightWidth, scales);
		} else if (count == 2) {
			xy = layoutTwo(index, heightWidth, scales);
		} else if (count == 3) {
			xy = layoutThree(index, heightWidth, scales);
		} else if (count == 4) {
			xy = layoutFour(index, heightWidth, scales);
		} else if (count == 5) {
			xy = layoutFive(index, heightWidth, scales);
		}
		return xy;
	}

	/**
	 * 五张图片
	 */
	private static float[] layoutFive(int index, float heightWidth,
			float[] scales) {
		// The five positions lie on a circle of |radius| around the origin, 72 degrees apart, with
		// index 0 straight up. Because radius is negative, topX falls left of centre. With
		// heightWidth 100 (side 38, radius -30.4), the positions are about (31, 3.5), (2.1, 24.5),
		// (13.1, 58.5), (48.9, 58.5) and (59.9, 24.5), running counter-clockwise from the top.
		float[] xy = new float[] { 0, 0 };
		/* 边长 */
		float sideLength = heightWidth * scales[0];
		/* 半径 */
		float radius = -sideLength * scales[1];
		/* 计算出各圆的顶点坐标 */

		/* 上方右圆头点坐标 */
		float topX = (float) (radius * Math.cos(18 * Math.PI / 180));
		float topY = (float) (radius * Math.sin(18 * Math.PI / 180));
		/* 下方右圆头点坐标 */
		float bottomRightX = (float) (radius * Math.cos(54 * Math.PI / 180));
		float bottomRightY = (float) -(radius * Math.sin(54 * Math.PI / 180));
		/* 下方左圆头点坐标 */
		float bottomLeftX = (float) -(radius * Math.cos(54 * Math.PI / 180));
		float bottomLeftY = (float) -(radius * Math.sin(54 * Math.PI / 180));
		/* 上方左圆头点坐标 */
		float topLeftX = (float) -(radius * Math.cos(18 * Math.PI / 180));
		float topLeftY = (float) (radius * Math.sin(18 * Math.PI / 180));

		// Vertically the group spans from radius to bottomRightY + sideLength. Subtracting radius
		// here puts the top avatar at half the leftover space, which is 3.5 above and below in the
		// example.
		float offsetY = (heightWidth - sideLength - bottomRightY - radius) / 2;
		float offsetX = (heightWidth - sideLength) / 2;

		switch (index) {
		case 0:
			xy[0] = 0 + offsetX;
			xy[1] = radius + offsetY;
			break;
		case 1:
			xy[0] = topX + offsetX;
			xy[1] = topY + offsetY;
			break;
		case 2:
			xy[0] = bottomRightX + offsetX;
			xy[1] = bottomRightY + offsetY;
			break;
		case 3:
			xy[0] = bottomLeftX + offsetX;
			xy[1] = bottomLeftY + offsetY;
			break;
		case 4:
			xy[0] = topLeftX + offsetX;
			xy[1] = topLeftY + offsetY;
			break;
		}
		return xy;
	}
	
	/**
	 * 四张图片
	 */
	private static float[] layoutFour(int index, float heightWidth,
			float[] scales) {

		float[] xy = new float[] { 0, 0 };
		float sideLength = heightWidth * scales[0];
		float unitLength = sideLength * scales[1];

		// Places a 2 x 2 grid, unitLength apart, clockwise from top-left; the group is sideLength
		// + unitLength wide and centred. With heightWidth 100: side 45, unit 40.95, offset about
		// 7.0.
		float offsetX = (heightWidth - sideLength - unitLength) / 2;
		float offsetY = (heightWidth - sideLength - unitLength) / 2;

		switch (index) {
		case 0:
			xy[0] = offsetX + 0;
			xy[1] = offsetY + 0;
			break;
		case 1:
			xy[0] = offsetX + unitLength;
			xy[1] = offsetY + 0;
			break;
		case 2:
			xy[0] = offsetX + unitLength;
			xy[1] = offsetY + unitLength;
			break;
		case 3:
			xy[0] = offsetX + 0;
			xy[1] = offsetY + unitLength;
			break;
		}
		return xy;
	}

	/**
	 * 三张图片
	 */
	private static float[] layoutThree(int index, float heightWidth,
			float[] scales) {
		/* 计算出三个圆心位置 */
		float[] xy = new float[] { 0, 0 };

		// The top avatar is centred horizontally. The lower two sit height below it and height /
		// 1.73205 to either side. With heightWidth 100 (side 45, radius 36), the x values are
		// 27.5, 6.7 and 48.3, and the y values are 9.5, 45.5 and 45.5.
		float sideLength = heightWidth * scales[0];
		/* 半径 */
		float radius = sideLength * scales[1];

		float height = 1.0F * radius;
		float topX = radius - height / 1.73205F;

		float bottomRightX = radius * 2 - topX;

		float offsetY = (heightWidth - sideLength - height) / 2;
		// Subtracts radius because index 0 adds it back, leaving the top avatar at (heightWidth -
		// sideLength) / 2.
		float offsetX = (heightWidth - sideLength) / 2F - radius;

		switch (index) {
		case 0:
			/* 上圆心坐标 */
			xy[0] = radius + offsetX;
			xy[1] = offsetY;
			break;

		case 1:
			/* 左下圆心坐标 */
			xy[0] = topX + offsetX;
			xy[1] = height + offsetY;
			break;

		case 2:
			/* 下右圆心坐标 */
			xy[0] = bottomRightX + offsetX;
			xy[1] = height + offsetY;
			break;

		}
		return xy;
	}

	/**
	 * 两张图片
	 */
	private static float[] layoutTwo(int index, float heightWidth,
			float[] scales) {
		/* 计算图片基准位置坐标 */
		float[] xy = new float[] { 0, 0 };

		float sideLength = heightWidth * scales[0];
		float unitLength = sideLength * scales[1];

		// The second avatar sits unitLength right of and below the first. With heightWidth 100
		// (side 50, unit 32.5), this gives (8.75, 8.75) and (41.25, 41.25).
		float offsetX = (heightWidth - sideLength - unitLength) / 2;
		float offsetY = (heightWidth - sideLength - unitLength) / 2;

		switch (index) {
		case 0:
			xy[0] = offsetX + 0;
			xy[1] = offsetY + 0;
			break;
		case 1:
			xy[0] = offsetX + unitLength;
			xy[1] = offsetY + unitLength;
			break;
		}
		return xy;
	}

	/**
	 * 获取单图片位置坐标
	 */
	private static float[] layoutOne(int index, float heightWidth,
			float[] scales) {
		// With heightWidth 100, the single avatar is 90 wide and placed at (5, 5).
		float sideLength = heightWidth * scales[0];
		/* 左上角基准位置坐标 */
		float offset = (heightWidth - sideLength) / 2;
		return new float[] { offset, offset };
	}
}
