/*
 * Describes a file reached either by absolute path or by an open file descriptor with a known size
 * and name, and carries it across a Parcel. writeToParcel and the parcel constructor must keep the
 * same field order: path, then descriptor flag and descriptor, then size, then name.
 */
package com.elbefen.familyapp.data.model;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.elbefen.familyapp.util.FileUtil;

import java.io.FileDescriptor;

public class FileData implements Parcelable {

    @Nullable
    private final String absolutePath;
    private FileDescriptor fileDescriptor;
    @Nullable
    private ParcelFileDescriptor parcelFileDescriptor;
    private final long size;
    private final String fileName;

    public FileData(@Nullable String absolutePath) {
        // Path-only form: size is 0 and there is no descriptor, so getSize does not report the
        // file length here.
        this(absolutePath, null, 0, null);
    }

    public FileData(FileDescriptor fileDescriptor, long size, String fileName) {
        this(null, fileDescriptor, size, fileName);
    }

    public FileData(@Nullable String absolutePath, FileDescriptor fileDescriptor, long size, String fileName) {
        this.absolutePath = absolutePath;
        this.fileDescriptor = fileDescriptor;
        this.size = size;
        this.fileName = fileName;
    }

    @Nullable
    public String getAbsolutePath() {
        return absolutePath;
    }

    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public long getSize() {
        return size;
    }

    public String getFileName() {
        // An explicit name takes precedence. Only when it is null is the name taken from the path
        // through FileUtil, which receives a null path if neither was set.
        return fileName != null ? fileName : FileUtil.getFileNameFromFullPath(absolutePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.absolutePath);
      // A presence flag and then the descriptor, if any, are written as the second field, and the
      // parcel constructor reads them back in that same position.
      dest.writeInt(this.fileDescriptor != null ? 1 : 0);
      if (this.fileDescriptor != null) {
        dest.writeFileDescriptor(this.fileDescriptor);
      }
      dest.writeLong(this.size);
      dest.writeString(this.fileName);
    }

    protected FileData(Parcel in) {
      this.absolutePath = in.readString();
      // Reading back takes the descriptor only when one was written, and keeps the wrapper so the
      // raw FileDescriptor stays open.
      if (in.readInt() != 0) {
        this.parcelFileDescriptor = in.readFileDescriptor();
        // The parcelFileDescriptor field is set only on this path; objects built by the public
        // constructors keep it null.
        this.fileDescriptor = this.parcelFileDescriptor.getFileDescriptor();
      }
      this.size = in.readLong();
      this.fileName = in.readString();
    }

    /**
     * Lets Android rebuild a FileData from a parcel through the protected constructor and create
     * typed arrays of it.
     */
    public static final Parcelable.Creator<FileData> CREATOR = new Parcelable.Creator<FileData>() {
        @Override
        public FileData createFromParcel(Parcel source) {
            return new FileData(source);
        }

        @Override
        public FileData[] newArray(int size) {
            return new FileData[size];
        }
    };
}
