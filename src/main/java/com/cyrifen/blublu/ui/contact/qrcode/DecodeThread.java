/*
 * Runs a looper on its own thread that hosts the DecodeHandler. The constructor fixes the decode
 * hints before the thread starts. getHandler blocks callers on a one-count latch until run has
 * created the handler.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {
  private final QRCodeActivity activity;
  private final Hashtable<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerReady;

  DecodeThread(QRCodeActivity activity, Vector<BarcodeFormat> decodeFormats,
               String characterSet, ResultPointCallback resultPointCallback) {
    this.activity = activity;
    handlerReady = new CountDownLatch(1);

    hints = new Hashtable<DecodeHintType, Object>(3);

    // A null or empty list is replaced by the union of five format groups, so decoding never runs
    // without POSSIBLE_FORMATS.
    if (decodeFormats == null || decodeFormats.isEmpty()) {
      decodeFormats = new Vector<BarcodeFormat>();
      decodeFormats.addAll(QRCodeFormats.PRODUCT_FORMATS);
      decodeFormats.addAll(QRCodeFormats.ONE_D_FORMATS);
      decodeFormats.addAll(QRCodeFormats.INDUSTRIAL_FORMATS);
      decodeFormats.addAll(QRCodeFormats.QR_CODE_FORMATS);
      decodeFormats.addAll(QRCodeFormats.DATA_MATRIX_FORMATS);
    }

    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }

    // Found result points are reported to this callback
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  /**
   * If the wait is interrupted before run counts down, the returned handler can still be null.
   */
  Handler getHandler() {
    try {
      handlerReady.await();
    } catch (InterruptedException ie) {
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(activity, hints);
    // Count down only after the handler is assigned, so any caller released from getHandler sees
    // it.
    handlerReady.countDown();
    Looper.loop();
  }
}
