// Stand-in for the camera-and-album library's photo taker. The device is a stand-in too: the camera
// and the album both hand back a small solid-colour PNG, cropped to the options' aspect, written to
// the output Uri's file. takeSuccess follows on the main thread, as after the picker's return.
package com.jph.takephoto.app;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int SIZE = 64;

    private final TakeResultListener listener;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        take(outPutUri, options, 0x2e7d32);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        take(outPutUri, options, 0x1565c0);
    }

    /**
     * Unlike the library, which starts the camera or the album and a cropper and reports back from
     * the activity result, this stub writes the image file itself; the fragment given to the
     * constructor is never used.
     */
    private void take(Uri outPutUri, CropOptions options, int rgb) {
        final String path = outPutUri.getPath();
        String error = null;
        try {
            int width = SIZE;
            int height = SIZE;
            if (options != null && options.getAspectX() > 0 && options.getAspectY() > 0) {
                // Only the height follows the aspect and the width stays 64: for aspect 1:2 the
                // height is 64 * 2 / 1 = 128, and for 3:1 it is 64 * 1 / 3 = 21.
                height = SIZE * options.getAspectY() / options.getAspectX();
            }
            writePng(new File(path), width, Math.max(height, 1), rgb);
        } catch (IOException e) {
            error = "无法写入图片：" + e.getMessage();
        }
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TResult result = TResult.of(TImage.of(path));
                if (failure == null) {
                    listener.takeSuccess(result);
                } else {
                    listener.takeFail(result, failure);
                }
            }
        });
    }

    private static void writePng(File file, int width, int height, int rgb) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
        }
    }

    private static void chunk(OutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
        d.flush();
    }
}
