/*
 * Decodes camera preview frames on a worker looper, one frame per decode message, and reports the
 * outcome to the activity's handler. handleMessage sends decode messages to decode and ends the
 * looper on quit. decode rotates the frame and wraps it in a luminance source from the
 * CameraManager singleton. It then runs the one MultiFormatReader this handler holds, resetting it
 * after every attempt. It posts decode_succeeded with the Result and a thumbnail bundle, or
 * decode_failed.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telviza.function.zxing.camera.CameraManager;
import com.telviza.function.zxing.camera.PlanarYUVLuminanceSource;
import com.cyrifen.blublu.R;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

final class DecodeHandler extends Handler {
  private static final String TAG = DecodeHandler.class.getSimpleName();

  private final QRCodeActivity activity;
  private final MultiFormatReader reader;

  DecodeHandler(QRCodeActivity activity, Hashtable<DecodeHintType, Object> hints) {
    reader = new MultiFormatReader();
    reader.setHints(hints);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    // arg1 and arg2 carry the preview width and height in that order; decode swaps them after
    // rotating.
    if (message.what == R.id.decode) {
      decode((byte[]) message.obj, message.arg1, message.arg2);
    } else if (message.what == R.id.quit) {
      // Ending the looper returns DecodeThread.run from Looper.loop, so the thread finishes and
      // later messages to this handler go unhandled.
      Looper.myLooper().quit();
    }
  }

  /**
   * Rotates the preview frame a quarter turn clockwise, decodes it and times how long it took.
   * The same reader is reused from one decode to the next.
   *
   * @param data   The YUV preview frame.
   * @param width  The width of the preview frame.
   * @param height The height of the preview frame.
   */
  private void decode(byte[] data, int width, int height) {
    long start = System.currentTimeMillis();
    Result rawResult = null;

    // Only the first width*height bytes are moved; any bytes past them stay zero. With width 4 and
    // height 3, the pixel at x=1, y=0 (index 1) lands at 1*3+3-0-1 = 5, which is row 1, column 2
    // of the 3-wide result, so the top row becomes the right column.
    byte[] rotatedData = new byte[data.length];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++)
        rotatedData[x * height + height - y - 1] = data[x + y * width];
    }
    int tmp = width; // the rotated frame has width and height swapped
    width = height;
    height = tmp;
    data = rotatedData;

    // A null source skips decoding, so rawResult stays null and decode_failed is sent.
    PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
    if (source != null) {
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
      try {
        rawResult = reader.decodeWithState(bitmap);
      } catch (ReaderException re) {
        // continue
      } finally {
        // Reset runs on success and failure alike, so no state from this frame carries into the
        // next decodeWithState call.
        reader.reset();
      }
    }

    // If the activity has no handler, neither outcome is reported and the frame is dropped.
    Handler handler = activity.getHandler();
    if (rawResult != null) {
      long end = System.currentTimeMillis();
      Log.d(TAG, "Found barcode in " + (end - start) + " ms");
      if (handler != null) {
        Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
        Bundle bundle = new Bundle();
        addBarcodeBundle(source, bundle);
        message.setData(bundle);
        message.sendToTarget();
      }
    } else {
      if (handler != null) Message.obtain(handler, R.id.decode_failed).sendToTarget();
    }
  }

  /**
   * Renders the source's thumbnail to an ARGB bitmap, stores it as JPEG at quality 50, and stores
   * its scale against the source width. A 200-pixel thumbnail of a 400-pixel source gives a factor
   * of 0.5.
   */
  private static void addBarcodeBundle(PlanarYUVLuminanceSource source, Bundle bundle) {
    int[] pixels = source.renderThumbnail();
    int width = source.getThumbnailWidth();
    Bitmap barcode = Bitmap.createBitmap(pixels, 0, width,
        width, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    barcode.compress(Bitmap.CompressFormat.JPEG, 50, out);
    bundle.putByteArray("barcode_bitmap", out.toByteArray());
    bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
  }
}
