package com.lanvitro.noenemy.bookcontent.cachechapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A range of one book's chapters to cache, start to end with both ends included, and how far its
 * download has got. It travels to ChapterLocalService in CHAPTERAPPEND's CHAPTERBEGIN extra.
 */
public class CacheResult implements Parcelable {
    /** The book's id. */
    public String link;
    /** The book's name. */
    public String title;
    public int start;
    public int end;
    /** How far the download has got: the last chapter it cached, counted from start. */
    public int finished;
    /** Chapters of the range that were not cached yet, so queued for download. */
    public int cacheCount;
    public boolean hasTasks;

    public CacheResult() {
    }

    protected CacheResult(Parcel in) {
        link = in.readString();
        title = in.readString();
        start = in.readInt();
        end = in.readInt();
        finished = in.readInt();
        cacheCount = in.readInt();
        hasTasks = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(title);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(finished);
        dest.writeInt(cacheCount);
        dest.writeByte((byte) (hasTasks ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CacheResult> CREATOR = new Creator<CacheResult>() {
        @Override
        public CacheResult createFromParcel(Parcel in) {
            return new CacheResult(in);
        }

        @Override
        public CacheResult[] newArray(int size) {
            return new CacheResult[size];
        }
    };

    /**
     * The same range of the same book, however far each download has got.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheResult)) return false;
        CacheResult other = (CacheResult) o;
        return start == other.start && end == other.end && TextUtils.equals(link, other.link);
    }
}
