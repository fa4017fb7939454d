/*
 * Groups a named, dated item with its list of ItemImage entries and carries the group as a
 * Parcelable. The images go through writeTypedList and createTypedArrayList, so each element is
 * written by ItemImage's own writeToParcel and rebuilt through ItemImage.CREATOR. imgCount is not
 * set by the public constructor and stays 0 until assigned; it is written last and read last.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemList implements Parcelable {
    public ArrayList<ItemImage> images;
    public String itemName;
    public int imgCount;
    public  String date;
    private int itemId;
    public ItemList(int ItemId, String ItemName, String date, ArrayList<ItemImage> Images) {
        this.itemId = ItemId;
        this.date =date;
        this.itemName = ItemName;
        this.images = Images;
    }


    /**
     * The order is itemId, itemName, date, images, imgCount, matching writeToParcel; a null images
     * list is written as a null marker and read back as null.
     */
    protected ItemList(Parcel in) {
        itemId = in.readInt();
        itemName = in.readString();
        date = in.readString();
        images = in.createTypedArrayList(ItemImage.CREATOR);
        imgCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Each image prints through ItemPosition's toString, so an ItemImage built with its public
        // constructor shows as "0: 1x1" inside the Images list.
        return "ItemList{" +
                "ItemID=" + itemId +
                ", ItemName='" + itemName + '\'' +
                ", date='" + date + '\'' +
                ", Images=" + images +
                ", imgCount=" + imgCount +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(itemName);
        dest.writeString(date);
        dest.writeTypedList(images);
        dest.writeInt(imgCount);
    }

    public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel in) {
            return new ItemList(in);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };
}
