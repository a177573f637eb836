package org.wysaid.nativePort;

/**
 * Stand-in for org.wysaid.nativePort.CGENativeLibrary of the CGE filter library (native, not built
 * here): the blend mode the app names.
 */
public class CGENativeLibrary {

    public enum TextureBlendMode {
        CGE_BLEND_ADDREV
    }
}
