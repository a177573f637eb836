/*
 * Applies a fixed pink-tinted, shadow-lifted look to each frame, with no uniform to set beyond the
 * input texture.
 */
package com.example.camera_plugin.filter.advanced;

import com.example.camera_plugin.filter.base.gpuimage.GPUImageFilter;

/**
 * "Sakura" look: lifts the shadows and tints the picture a soft pink.
 */
public class MagicSakuraFilter extends GPUImageFilter {

    /**
     * Black becomes 0.15 and is then tinted to (0.15, 0.129, 0.135); white stays 1.0 and becomes
     * the pink itself; alpha passes through unchanged.
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const lowp vec3 pink = vec3(1.0, 0.86, 0.9);\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 lifted = color.rgb * 0.85 + vec3(0.15);\n"
            + "    gl_FragColor = vec4(lifted * pink, color.a);\n"
            + "}";

    public MagicSakuraFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
