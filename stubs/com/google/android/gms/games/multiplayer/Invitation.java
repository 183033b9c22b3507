package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for an invitation to a Play Games room.
 */
public class Invitation implements Parcelable {

	public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {

		@Override
		public Invitation createFromParcel(Parcel source) {
			return new Invitation(source.readString());
		}

		@Override
		public Invitation[] newArray(int size) {
			return new Invitation[size];
		}

	};

	private final String invitationId;

	/**
	 * The library's Invitation is an interface; only its id exists here.
	 */
	public Invitation(String invitationId) {
		this.invitationId = invitationId;
	}

	public String getInvitationId() {
		return invitationId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(invitationId);
	}

}
