/*
 * Holds one country entry of six strings plus a select flag, and implements Android's Parcelable
 * so instances can travel inside a Parcel. writeToParcel and the Parcel constructor must visit the
 * fields in the same order. The static CREATOR is what the framework calls to rebuild objects from
 * a Parcel.
 */
package com.telteria.bm.httplib.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetCountry implements Parcelable {

    private String country_id;
    private String name;
    private String name_english;
    private String img;
    private String content;
    private String imgbg;

    /**
     * select is the only non-string field. It round-trips through a Parcel, but toString leaves it
     * out, so two objects that differ only in select print the same text.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return "TargetCountry{" +
                "country_id='" + country_id + '\'' +
                ", name='" + name + '\'' +
                ", name_english='" + name_english + '\'' +
                ", img='" + img + '\'' +
                ", content='" + content + '\'' +
                ", imgbg='" + imgbg + '\'' +
                '}';
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_english(String name_english) {
        this.name_english = name_english;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgbg(String imgbg) {
        this.imgbg = imgbg;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getName() {
        return name;
    }

    public String getName_english() {
        return name_english;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getImgbg() {
        return imgbg;
    }

    /**
     * Zero declares that the parcelled data holds no special objects, such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor. Adding, removing or
        // reordering a field on one side alone shifts every later value; for example, swapping img
        // and content here would load each into the other's field on reading.
        dest.writeString(this.country_id);
        dest.writeString(this.name);
        dest.writeString(this.name_english);
        dest.writeString(this.img);
        dest.writeString(this.content);
        dest.writeString(this.imgbg);
        // Parcel has no boolean writer used here, so the flag goes out as a byte: true becomes 1
        // and false becomes 0.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * The no-argument constructor leaves every string null and select false until the setters run.
     */
    public TargetCountry() {
    }

    /**
     * Reads must follow writeToParcel exactly. Any nonzero byte counts as true, so a written 1
     * restores true and a written 0 restores false.
     */
    protected TargetCountry(Parcel in) {
        this.country_id = in.readString();
        this.name = in.readString();
        this.name_english = in.readString();
        this.img = in.readString();
        this.content = in.readString();
        this.imgbg = in.readString();
        this.select = in.readByte() != 0;
    }

    /**
     * The framework looks up this public static field by name to rebuild TargetCountry objects.
     * newArray returns an array of the requested size whose slots all start out null.
     */
    public static final Parcelable.Creator<TargetCountry> CREATOR = new Parcelable.Creator<TargetCountry>() {
        @Override
        public TargetCountry createFromParcel(Parcel source) {
            return new TargetCountry(source);
        }

        @Override
        public TargetCountry[] newArray(int size) {
            return new TargetCountry[size];
        }
    };
}
