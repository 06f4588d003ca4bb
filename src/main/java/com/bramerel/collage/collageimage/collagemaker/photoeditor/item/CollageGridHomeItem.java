/*
 * Describes one grid entry (name, int type, asset icon path, number, position, selection flag)
 * that can travel through a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR rebuilds items through that constructor.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CollageGridHomeItem implements DisplayableItem, Parcelable {
  private String name;
  private int type;
  private String assetIcon;
  private int number;
  private int position;
  private boolean isSelect;

  /**
   * isSelect starts false regardless of the other arguments.
   */
  public CollageGridHomeItem(String name, int type, String assetIcon, int number, int position) {
    this.name = name;
    this.type = type;
    this.assetIcon = assetIcon;
    this.number = number;
    this.position = position;
    this.isSelect = false;
  }

  public String getAssetIcon() {
    return assetIcon;
  }

  public String getName() {
    return name;
  }

  public int getNumber() {
    return number;
  }

  public int getPosition() {
    return position;
  }

  public int getType() {
    return type;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setAssetIcon(String assetIcon) {
    this.assetIcon = assetIcon;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeInt(this.type);
    dest.writeString(this.assetIcon);
    dest.writeInt(this.number);
    dest.writeInt(this.position);
    // The boolean is written as one byte, 1 for true and 0 for false.
    dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
  }

  /**
   * Reads in exactly the order written: string, int, string, int, int, byte. Adding a field means
   * changing both methods at the same position, or every later value shifts.
   */
  protected CollageGridHomeItem(Parcel in) {
    this.name = in.readString();
    this.type = in.readInt();
    this.assetIcon = in.readString();
    this.number = in.readInt();
    this.position = in.readInt();
    // Any nonzero byte reads back as true.
    this.isSelect = in.readByte() != 0;
  }

  /**
   * Parcelable needs this to recreate items; newArray returns an array of the given size filled
   * with nulls.
   */
  public static final Creator<CollageGridHomeItem> CREATOR = new Creator<CollageGridHomeItem>() {
    @Override
    public CollageGridHomeItem createFromParcel(Parcel source) {
      return new CollageGridHomeItem(source);
    }

    @Override
    public CollageGridHomeItem[] newArray(int size) {
      return new CollageGridHomeItem[size];
    }
  };
}
