package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * A user's school, {"item0": {"city", "region", "school"}}. item0 is never null, so a new bean
 * can be filled in place.
 */
public class SchoolBean implements Serializable {

    private ItemBean item0 = new ItemBean();

    public ItemBean getItem0() {
        return item0;
    }

    public static class ItemBean implements Serializable {
        private String city;
        private String region;
        private String school;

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

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }
    }
}
