package com.cyrifen.blublu.entity.friends;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LabelBean implements Serializable{
    public static String LABLE = "LABEL";

    private String _id;
    private String name;
    private List<String> fris;
    private List<String> avatars;
    private boolean checked = false;

    /**
     * Set independently of fris, so it need not equal fris.size().
     */
    private int realSize = 0;

    /**
     * Used when a label is read from the server, which sends no avatars: the list starts empty and
     * the label list fills it from the friends.
     */
    public LabelBean() {
        super();
        avatars = new ArrayList<>();
    }

    public LabelBean(String name, String _id, List<String> fris) {
        this.name = name;
        this._id = _id;
        this.fris = fris;
        avatars = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Never returns null. A missing list is replaced with an empty one that is kept.
     */
    public List<String> getFris() {
        if (fris == null) fris = new ArrayList<String>();
        return fris;
    }

    public void setFris(List<String> fris) {
        this.fris = fris;
    }

    /**
     * Never returns null, like getFris: a label read from the server has none until counted.
     */
    public List<String> getAvatars() {
        if (avatars == null) avatars = new ArrayList<String>();
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The copy shares the same fris list, so changes to one label's fris show in the other.
     * Avatars start empty, and checked and realSize go back to their defaults.
     */
    public LabelBean getCopy(){
        return new LabelBean(name,_id,fris);
    }

    public int getRealSize() {
        return realSize;
    }

    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }
}
