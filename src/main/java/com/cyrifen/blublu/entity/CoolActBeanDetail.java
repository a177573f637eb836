/*
 * Carries a CoolActBean plus four string fields through plain getters and setters, and renders all
 * five on one line through toString.
 */
package com.cyrifen.blublu.entity;

/**
 * 详情
 */
public class CoolActBeanDetail extends BaseBean{
    /**
     * The nested coolActBean is printed through its own toString, while the four strings are
     * wrapped in single quotes, so an unset field shows as detailId='null'.
     */
    @Override
    public String toString() {
        return "CoolActBeanDetail{" +
                "coolActBean=" + coolActBean +
                ", detailId='" + detailId + '\'' +
                ", fromH5detailId='" + fromH5detailId + '\'' +
                ", mShareUid='" + mShareUid + '\'' +
                ", subName='" + subName + '\'' +
                '}';
    }

    /**
     * Null until setCoolActBean is called; nothing in this class creates it.
     */
    private CoolActBean coolActBean;
    private String detailId;
    private String fromH5detailId;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getFromH5detailId() {
        return fromH5detailId;
    }

    public void setFromH5detailId(String fromH5detailId) {
        this.fromH5detailId = fromH5detailId;
    }

    public String getmShareUid() {
        return mShareUid;
    }

    public void setmShareUid(String mShareUid) {
        this.mShareUid = mShareUid;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    private String mShareUid;
    private String subName;


    public CoolActBean getCoolActBean() {
        return coolActBean;
    }

    public void setCoolActBean(CoolActBean coolActBean) {
        this.coolActBean = coolActBean;
    }
}
