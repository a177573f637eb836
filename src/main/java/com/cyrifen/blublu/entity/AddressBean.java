/*
 * Holds up to three address entries and renders them as one display string. getLocationToView
 * joins the city and region of item0, and toString appends the detail text of item1 and item2
 * after it, separated by slashes. Both methods replace a null entry with an empty AddrBean before
 * reading it, so calling either one changes the object's state.
 */
package com.cyrifen.blublu.entity;

import com.telviza.base.baseutil.StringUtils;

import java.io.Serializable;

public class AddressBean implements Serializable {

    private AddrBean item0;

    private AddrBean item1;

    private AddrBean item2;

    public AddrBean getItem0() {
        return item0;
    }

    public AddrBean getItem1() {
        return item1;
    }

    public void setItem1(AddrBean item1) {
        this.item1 = item1;
    }

    public AddrBean getItem2() {
        return item2;
    }

    public void setItem2(AddrBean item2) {
        this.item2 = item2;

    }

    @Override
    public String toString() {
        // The result starts from the city-plus-region text and each non-blank detail is appended.
        // For example, item0 city "A" and region "B", item1 detail "x" and item2 detail blank give
        // "AB/x". With a blank location the result starts at "x" with no leading slash, and with
        // nothing set at all it is "".
        String ret = getLocationToView();
        if (item1 == null) {
            item1 = new AddrBean();
        }
        if (item2 == null) {
            item2 = new AddrBean();
        }
        if (!StringUtils.isBlank(item1.getDetail())) {
            if (!StringUtils.isBlank(ret)) {
                ret += "/" + item1.getDetail();
            } else {
                ret = item1.getDetail();
            }
        }
        if (!StringUtils.isBlank(item2.getDetail())) {
            if (!StringUtils.isBlank(ret)) {
                ret += "/" + item2.getDetail();
            } else {
                ret = item2.getDetail();
            }
        }
        return ret;
    }

    /**
     * Returns city followed directly by region, with no separator, and only when
     * StringUtils.isBlank reports both as non-blank. If either is blank the whole location is "",
     * even when the other is set. The province field is never read here.
     */
    public String getLocationToView() {
        if (item0 == null) {
            item0 = new AddrBean();
        }
        if (!StringUtils.isBlank(item0.getCity())
                && !StringUtils.isBlank(item0.getRegion())) {
            return item0.getCity() + item0.getRegion();
        }
        return "";
    }

    public static class AddrBean implements Serializable {
        private String province;

        private String city;

        private String region;

        private String detail;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

}
