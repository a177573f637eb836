/*
 * Stretches or flattens each frame's color channels around 0.5 through one uniform, leaving alpha
 * untouched.
 */
package com.example.camera_plugin.filter.base.gpuimage;

/**
 * Spreads the channels away from mid grey by contrast (0 to 4; 1 is unchanged).
 */
public class GPUImageContrastFilter extends GPUImageFilter {

    /**
     * With contrast 2, channels of 0.75 and 0.25 go to 1.0 and 0.0; an unset uniform reads 0,
     * which turns every pixel mid grey.
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float contrast;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.w);\n"
            + "}";

    public GPUImageContrastFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
