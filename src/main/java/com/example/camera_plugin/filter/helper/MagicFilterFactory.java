/*
 * Maps a MagicFilterType to a newly built GPU image filter and stores the last type requested in a
 * static field that getCurrentFilterType() reads. The field is static while the getter is an
 * instance method, so every instance reports the type from the most recent initFilters call made
 * anywhere.
 */
package com.example.camera_plugin.filter.helper;

import com.example.camera_plugin.filter.advanced.MagicSakuraFilter;
import com.example.camera_plugin.filter.base.gpuimage.GPUImageBrightnessFilter;
import com.example.camera_plugin.filter.base.gpuimage.GPUImageContrastFilter;
import com.example.camera_plugin.filter.base.gpuimage.GPUImageExposureFilter;
import com.example.camera_plugin.filter.base.gpuimage.GPUImageFilter;
import com.example.camera_plugin.filter.base.gpuimage.GPUImageHueFilter;
import com.example.camera_plugin.filter.base.gpuimage.GPUImageSaturationFilter;
import com.example.camera_plugin.filter.base.gpuimage.GPUImageSharpenFilter;

public class MagicFilterFactory {

    private static MagicFilterType filterType = MagicFilterType.NONE;

    public MagicFilterFactory() {
    }


    public  static GPUImageFilter initFilters(MagicFilterType type) {
        // The type is stored before the switch, so a type that yields no filter is still recorded
        // as current.
        filterType = type;

        GPUImageFilter filter = null;
        switch (type) {
            case SAKURA:
                filter = new MagicSakuraFilter();
                break;

            case BRIGHTNESS:
                filter = new GPUImageBrightnessFilter();
                break;
            case CONTRAST:
                filter = new GPUImageContrastFilter();
                break;
            case EXPOSURE:
                filter = new GPUImageExposureFilter();
                break;
            case HUE:
                filter = new GPUImageHueFilter();
                break;
            case SATURATION:
                filter = new GPUImageSaturationFilter();
                break;
            case SHARPEN:
                filter = new GPUImageSharpenFilter();
                break;
            // NONE and any other unlisted type end here and the method returns null, so callers
            // have to check the result before applying it.
            default:
                break;
        }
        return filter;
    }

    public MagicFilterType getCurrentFilterType(){
        return filterType;
    }
}
