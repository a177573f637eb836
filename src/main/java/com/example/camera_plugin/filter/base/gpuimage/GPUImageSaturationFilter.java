/*
 * Pulls each pixel toward or away from its own grey value by one uniform, keeping alpha.
 */
package com.example.camera_plugin.filter.base.gpuimage;

/**
 * Mixes each pixel with its luminance by saturation (0 is grey, 1 unchanged, 2 doubled).
 */
public class GPUImageSaturationFilter extends GPUImageFilter {

    /**
     * The weights sum to 1, so grey pixels are unaffected. Pure red has luminance 0.2125, and
     * saturation 0.5 turns it into (0.606, 0.106, 0.106). An unset uniform reads 0 and yields
     * grey.
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float saturation;\n"
            + "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luminance = dot(color.rgb, luminanceWeighting);\n"
            + "    gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.w);\n"
            + "}";

    public GPUImageSaturationFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
