/*
 * Reads the bitmap an ImageView shows into packed ARGB pixels, wraps them as a ZXing luminance
 * source behind a hybrid binarizer, and decodes them as a QR code, returning the decoded text.
 */
package com.talrera.module.inviteqrcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

/** Reads the QR code shown by an ImageView back with ZXing. */
final class QrDecode {
    private QrDecode() {
    }

    /**
     * Throws ClassCastException when the drawable is not a BitmapDrawable, and ZXing's exception
     * when no code can be read; PURE_BARCODE tells the reader the image holds only the code.
     */
    static String of(ImageView view) throws Exception {
        Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)));
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
