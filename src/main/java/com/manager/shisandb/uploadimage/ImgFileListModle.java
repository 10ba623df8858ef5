/*
 * Holds one image folder's summary: its image count kept as a String, the path of a cover image,
 * and the folder name. It can cross screens through Java serialization or as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel write and read the three strings in the same order
 * (count, path, name). That order must stay matched, or the values land in the wrong fields.
 */
package com.manager.shisandb.uploadimage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImgFileListModle implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;
	/**
	 * The count is kept as text, so it can be shown in a TextView and compared with a String extra
	 * without conversion.
	 */
	String fileCount;
	String imgPath;
	String fileName;

	public String getFileCount() {
		return fileCount;
	}

	public void setFileCount(String fileCount) {
		this.fileCount = fileCount;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileCount);
		dest.writeString(imgPath);
		dest.writeString(fileName);
	}

	public static final Parcelable.Creator<ImgFileListModle> CREATOR = new Parcelable.Creator<ImgFileListModle>() {

		@Override
		public ImgFileListModle[] newArray(int size) {
			return new ImgFileListModle[size];
		}

		@Override
		public ImgFileListModle createFromParcel(Parcel in) {
			ImgFileListModle imgFileListModle = new ImgFileListModle();
			imgFileListModle.setFileCount(in.readString());
			imgFileListModle.setImgPath(in.readString());
			imgFileListModle.setFileName(in.readString());
			return imgFileListModle;
		}

	};
}
