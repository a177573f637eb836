/*
 * Sharpens each frame from a five-sample cross around the pixel, controlled by the sharpness and
 * texelSize uniforms.
 */
package com.example.camera_plugin.filter.base.gpuimage;

/**
 * Sharpens by subtracting the four neighbours, weighted by sharpness (-4 to 4; 0 is unchanged), from the pixel; texelSize is one pixel in texture units.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    /**
     * The result equals the pixel plus sharpness times (4 × pixel − neighbour sum), so flat areas
     * stay as they are. With sharpness 0.5, a 0.5 pixel among 0.3 neighbours gives 1.5 − 0.6 =
     * 0.9. Alpha is written as 1.0. A 720 × 1280 frame needs a texelSize of (1/720, 1/1280).
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "uniform highp float sharpness;\n"
            + "void main() {\n"
            + "    mediump vec3 color = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + "    mediump vec3 left = texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb;\n"
            + "    mediump vec3 right = texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb;\n"
            + "    mediump vec3 top = texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb;\n"
            + "    mediump vec3 bottom = texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb;\n"
            + "    gl_FragColor = vec4(color * (1.0 + 4.0 * sharpness) - (left + right + top + bottom) * sharpness, 1.0);\n"
            + "}";

    public GPUImageSharpenFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
