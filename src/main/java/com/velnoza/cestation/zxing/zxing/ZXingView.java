/*
 * Implements processData with the ZXing QR reader: it takes the luminance plane of each preview
 * frame, binarizes it and returns the decoded text, or null when no QR code is found.
 */
package com.velnoza.cestation.zxing.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velnoza.cestation.zxing.core.QRCodeView;

import java.util.EnumMap;
import java.util.Map;

/**
 * 用 zxing 识别预览帧里的二维码
 */
public class ZXingView extends QRCodeView {
    /**
     * The same hints are used for every decode; the only hint set is the UTF-8 character set.
     */
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        // the luminance of an NV21 frame is its first width * height bytes
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // A new reader is made for each frame; any ReaderException (no code found, checksum or
            // format error) becomes null, which makes the view ask for another frame.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), mHints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
