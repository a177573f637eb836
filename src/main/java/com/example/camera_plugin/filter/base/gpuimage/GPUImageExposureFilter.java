/*
 * Multiplies each frame's color channels by a power of two taken from one uniform, leaving alpha.
 */
package com.example.camera_plugin.filter.base.gpuimage;

/**
 * Scales the channels by 2 to the power of exposure (-10 to 10; 0 is unchanged).
 */
public class GPUImageExposureFilter extends GPUImageFilter {

    /**
     * Exposure 1 turns 0.3 into 0.6, and exposure -1 turns it into 0.15; an unset uniform reads 0,
     * which gives a factor of 1.
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float exposure;\n"
            + "void main() {\n"
            + "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(color.rgb * pow(2.0, exposure), color.w);\n"
            + "}";

    public GPUImageExposureFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
