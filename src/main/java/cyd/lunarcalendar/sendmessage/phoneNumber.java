/*
 * Parcelable phone entry holding an id, name, number and selection flag, so lists of entries can
 * travel between activities in intent extras.
 */
package cyd.lunarcalendar.sendmessage;

import android.os.Parcel;
import android.os.Parcelable;

public class phoneNumber implements Parcelable {
	public String id;
	public String name;
	public String number;
	public boolean check;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match readFromParcel; check is written as 1 or 0.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(number);

		if (check) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}

	public phoneNumber(phoneNumber data) {
		// A null source leaves every field at its default.
		if (data != null) {
			id = data.id;
			name = data.name;
			number = data.number;
			check = data.check;
		}		
	}

	public phoneNumber() {

	}

	public phoneNumber(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		id = in.readString();
		name = in.readString();
		number = in.readString();
		
		int ch = in.readInt();
		if (ch == 1) {
			check = true;
		} else {
			check = false;
		}
	}

	/**
	 * Used by the platform to rebuild entries from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public phoneNumber createFromParcel(Parcel in) {
			return new phoneNumber(in);
		}

		public phoneNumber[] newArray(int size) {
			return new phoneNumber[size];
		}
	};
}
