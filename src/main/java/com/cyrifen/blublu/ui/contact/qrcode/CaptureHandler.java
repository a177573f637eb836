package com.cyrifen.blublu.ui.contact.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.telviza.function.zxing.camera.CameraManager;
import com.cyrifen.blublu.R;

import java.util.Vector;

/**
 * Runs the scan on the activity's thread: starts the preview and the decode thread, asks the
 * camera for one preview frame at a time for the decode thread, keeps the camera focusing, and
 * hands a decoded code to QRCodeActivity.handleDecode. After a code is found no more frames are
 * asked for; the activity makes a new handler when it comes back.
 */
final class CaptureHandler extends Handler {

  private enum State {PREVIEW, SUCCESS, DONE}

  private final QRCodeActivity activity;
  private final DecodeThread decodeThread;
  private State state;

  CaptureHandler(QRCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
    this.activity = activity;
    // The viewfinder does not mark result points, so the decode thread's callback ignores them.
    decodeThread = new DecodeThread(activity, decodeFormats, characterSet, new ResultPointCallback() {
      @Override
      public void foundPossibleResultPoint(ResultPoint point) {
      }
    });
    decodeThread.start();
    state = State.SUCCESS;
    CameraManager.get().startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.auto_focus) {
      // Focus again only while frames are still being decoded.
      if (state == State.PREVIEW) {
        CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
      }
    } else if (message.what == R.id.decode_succeeded) {
      state = State.SUCCESS;
      Bundle bundle = message.getData();
      byte[] compressed = bundle == null ? null : bundle.getByteArray("barcode_bitmap");
      Bitmap barcode = compressed == null ? null
          : BitmapFactory.decodeByteArray(compressed, 0, compressed.length);
      activity.handleDecode((Result) message.obj, barcode);
    } else if (message.what == R.id.decode_failed) {
      // Nothing found in that frame: decode the next one.
      state = State.PREVIEW;
      CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }
  }

  /**
   * Stops the preview and the decode thread and waits for it to end. No message reaches the
   * activity afterwards.
   */
  void quitSynchronously() {
    state = State.DONE;
    CameraManager.get().stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
    quit.sendToTarget();
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      // continue
    }
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
    removeMessages(R.id.auto_focus);
  }

  private void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
      activity.drawViewfinder();
    }
  }
}
