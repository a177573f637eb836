package com.cyrifen.blublu.ui.main.camera;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's legacy ImageDecoder decodes streams but has no SDK 35 form of the file-descriptor
 * decoder (MediaStore's insertImage from a path uses it); this reads the file as a stream.
 */
@Implements(ImageDecoder.class)
public class FileImageDecoderShadow extends ShadowImageDecoder {
    @Implementation(minSdk = 35)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) throws IOException {
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
    }
}
