/*
 * Adds one uniform offset to each pixel's red, green and blue while keeping alpha.
 */
package com.example.camera_plugin.filter.base.gpuimage;

/**
 * Adds the same amount (brightness, -1 to 1; 0 is unchanged) to each color channel.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    /**
     * A channel of 0.5 with brightness 0.2 becomes 0.7; an unset uniform reads 0, which leaves
     * frames unchanged.
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float brightness;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(color.rgb + vec3(brightness), color.w);\n"
            + "}";

    public GPUImageBrightnessFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
