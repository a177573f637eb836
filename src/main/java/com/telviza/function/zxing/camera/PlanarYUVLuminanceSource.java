package com.telviza.function.zxing.camera;

import com.google.zxing.LuminanceSource;

/**
 * A YUV frame (the Y plane first, as the camera preview and QRCodeActivity.rgbToYuv give it), or a
 * rectangle of it, as greyscale for the decoder. The pixel work is done by zxing's own
 * {@link com.google.zxing.PlanarYUVLuminanceSource}, which this wraps.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

    private final com.google.zxing.PlanarYUVLuminanceSource source;

    /**
     * @param yuvData            the frame
     * @param dataWidth          the frame's width
     * @param dataHeight         the frame's height
     * @param left               left of the rectangle to use
     * @param top                top of the rectangle to use
     * @param width              width of the rectangle
     * @param height             height of the rectangle
     * @param reverseHorizontal  mirrors the rectangle left to right
     * @throws IllegalArgumentException when the rectangle does not fit in the frame
     */
    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
                                    int width, int height, boolean reverseHorizontal) {
        super(width, height);
        source = new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight,
                left, top, width, height, reverseHorizontal);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }

    @Override
    public boolean isCropSupported() {
        return source.isCropSupported();
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        return source.crop(left, top, width, height);
    }

    /**
     * The rectangle at half size as ARGB greyscale pixels, for a thumbnail bitmap of
     * {@link #getThumbnailWidth()} by {@link #getThumbnailHeight()}.
     */
    public int[] renderThumbnail() {
        return source.renderThumbnail();
    }

    public int getThumbnailWidth() {
        return source.getThumbnailWidth();
    }

    public int getThumbnailHeight() {
        return source.getThumbnailHeight();
    }
}
