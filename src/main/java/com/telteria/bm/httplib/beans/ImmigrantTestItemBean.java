/*
 * Holds one test question: an id, a title, a max value and the option texts. It implements
 * Parcelable so it can be passed between Android components inside an Intent or Bundle.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order:
 * int, String, int, string list. If they fall out of step, later fields are read from the wrong
 * position. Setters allow the bean to be built by hand.
 */
package com.telteria.bm.httplib.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问题，选择项，分值
 */
public class ImmigrantTestItemBean implements Parcelable {
    private int options_id;
    private String title;
    private  int max;
    private List<String> options;

    public int getOptions_id() {
        return options_id;
    }

    public void setOptions_id(int options_id) {
        this.options_id = options_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is options_id, title, max, options; the Parcel constructor reads them back
        // in exactly this order.
        dest.writeInt(this.options_id);
        dest.writeString(this.title);
        dest.writeInt(this.max);
        dest.writeStringList(this.options);
    }

    /**
     * An empty constructor for manual or reflective construction, next to the Parcel-based
     * constructor used by CREATOR.
     */
    public ImmigrantTestItemBean() {
    }

    protected ImmigrantTestItemBean(Parcel in) {
        this.options_id = in.readInt();
        this.title = in.readString();
        this.max = in.readInt();
        // Creates a new ArrayList from the parcel, so the restored object does not share its list
        // with the one that was written.
        this.options = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so the
     * field must keep this name.
     */
    public static final Parcelable.Creator<ImmigrantTestItemBean> CREATOR = new Parcelable.Creator<ImmigrantTestItemBean>() {
        @Override
        public ImmigrantTestItemBean createFromParcel(Parcel source) {
            return new ImmigrantTestItemBean(source);
        }

        @Override
        public ImmigrantTestItemBean[] newArray(int size) {
            return new ImmigrantTestItemBean[size];
        }
    };
}
