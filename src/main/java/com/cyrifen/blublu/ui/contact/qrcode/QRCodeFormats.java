/*
 * Groups zxing BarcodeFormat values into read-only collections, one per kind of code, for the
 * scanner to choose from. ONE_D_FORMATS is built in the static block from the product and
 * industrial groups, so those two must be declared above that block. The private constructor keeps
 * the class from being instantiated.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The barcode format groups the scanner offers to the zxing readers.
 */
final class QRCodeFormats {

  static final Collection<BarcodeFormat> PRODUCT_FORMATS = Collections.unmodifiableList(Arrays.asList(
      BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
      BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));

  static final Collection<BarcodeFormat> INDUSTRIAL_FORMATS = Collections.unmodifiableList(Arrays.asList(
      BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
      BarcodeFormat.CODABAR));

  /** Product and industrial one-dimensional codes together. */
  static final Collection<BarcodeFormat> ONE_D_FORMATS;

  static {
    // Copied into an ArrayList because the source list cannot be modified. The result holds 11
    // formats, with the six product formats first.
    List<BarcodeFormat> oneD = new ArrayList<BarcodeFormat>(PRODUCT_FORMATS);
    oneD.addAll(INDUSTRIAL_FORMATS);
    ONE_D_FORMATS = Collections.unmodifiableList(oneD);
  }

  /**
   * singletonList is immutable as well, so callers cannot change any of these groups.
   */
  static final Collection<BarcodeFormat> QR_CODE_FORMATS = Collections.singletonList(BarcodeFormat.QR_CODE);

  static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = Collections.singletonList(BarcodeFormat.DATA_MATRIX);

  static final Collection<BarcodeFormat> PDF417_FORMATS = Collections.singletonList(BarcodeFormat.PDF_417);

  private QRCodeFormats() {
  }
}
