package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image of an item, placed in the grid through the spans inherited from ItemPosition.
 */
public class ItemImage extends ItemPosition {
    private int itemId;
    public String imageName;
    public int position;
    public String imagePath;
    public ItemImage(int ItemId,  String ImageName, String imagePath,int position) {
        this.itemId = ItemId;
        this.imageName = ImageName;
        this.imagePath = imagePath;
        this.position = position;
    }

    /**
     * Reads the inherited spans and id, then itemId, position, imageName, imagePath; must mirror
     * writeToParcel exactly.
     */
    protected ItemImage(Parcel in) {
        super(in);
        itemId = in.readInt();
        position = in.readInt();
        imageName = in.readString();
        imagePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the inherited fields, then int, int, string, string, and the constructor reads
     * the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(itemId);
        dest.writeInt(position);
        dest.writeString(imageName);
        dest.writeString(imagePath);
    }

    public static final Parcelable.Creator<ItemImage> CREATOR = new Parcelable.Creator<ItemImage>() {
        @Override
        public ItemImage createFromParcel(Parcel in) {
            return new ItemImage(in);
        }

        @Override
        public ItemImage[] newArray(int size) {
            return new ItemImage[size];
        }
    };
}
