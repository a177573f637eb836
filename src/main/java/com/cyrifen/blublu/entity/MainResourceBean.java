package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * One resource (sticker, face...) of resources/: its subtype and the main and sub sort
 * orders, the OSS keys of the file and its thumbnail, and how to place it (display). A bean made
 * with only a subtype and no file url is a title row.
 */
public class MainResourceBean implements Serializable {

    /** display.size.xy: the percent applies to the screen width. */
    public static final String Size_X = "x";
    /** display.size.xy: the percent applies to the screen height. */
    public static final String Size_Y = "y";
    /** display.align.x values. */
    public static final String Left = "left";
    public static final String Right = "right";
    /** display.align.y values. */
    public static final String Top = "top";
    public static final String Bottom = "bottom";

    private String subtype;
    private int mainsort;
    private int subsort;
    private String fileurl;
    private String thumbnail;
    private DisplayBean display;

    public MainResourceBean(String subtype) {
        this.subtype = subtype;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getMainsort() {
        return mainsort;
    }

    public int getSubsort() {
        return subsort;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public DisplayBean getDisplay() {
        return display;
    }

    public static class DisplayBean implements Serializable {
        private SizeBean size;
        private AlignBean align;

        public SizeBean getSize() {
            return size;
        }

        public AlignBean getAlign() {
            return align;
        }
    }

    /**
     * percent of the screen side named by xy (Size_X or Size_Y); 0 keeps the natural size.
     */
    public static class SizeBean implements Serializable {
        private int percent;
        private String xy;

        public int getPercent() {
            return percent;
        }

        public String getXy() {
            return xy;
        }
    }

    /**
     * x is Left, Right or anything else for centred; y is Top, Bottom or centred.
     */
    public static class AlignBean implements Serializable {
        private String x;
        private String y;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
