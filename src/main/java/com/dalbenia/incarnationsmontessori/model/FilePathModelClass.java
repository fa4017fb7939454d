/*
 * Pairs one media file's id, path, name and video flag with the Android views that display it, and
 * parcels only the data part. writeToParcel writes the int, the two strings and then the flag as a
 * single byte, and the Parcel constructor reads them back in that same order. mediaType and the
 * view fields are never written, so a copy rebuilt from a Parcel has them null.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.PlayerView;

public class FilePathModelClass implements Parcelable {
    public int fileId;
    public String filePath;
    public String fileName;
    public boolean isVideo;
    /**
     * The view and player references belong to this live object only and do not pass through the
     * Parcel.
     */
    public ImageView thumbnailView;
    public String mediaType;
    public ImageView previewView;
    public VideoView videoView;
    public ProgressBar loadingBar;
    public PlayerView playerView;

    public FilePathModelClass() {
    }

    protected FilePathModelClass(Parcel in) {
        fileId = in.readInt();
        filePath = in.readString();
        fileName = in.readString();
        // The flag travels as a byte: true is written as 1 and read back as true because any
        // nonzero byte counts.
        isVideo = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileId);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeByte((byte) (isVideo ? 1 : 0));
    }

    public static final Creator<FilePathModelClass> CREATOR = new Creator<FilePathModelClass>() {
        @Override
        public FilePathModelClass createFromParcel(Parcel in) {
            return new FilePathModelClass(in);
        }

        @Override
        public FilePathModelClass[] newArray(int size) {
            return new FilePathModelClass[size];
        }
    };
}
