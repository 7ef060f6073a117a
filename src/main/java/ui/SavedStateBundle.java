/*
 * Saved view state that carries an extra Bundle next to the parent state, restored through CREATOR
 * during recreation.
 */
package ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.i3_2;

import androidx.customview.view.AbsSavedState;

public final class SavedStateBundle extends AbsSavedState {

	public Bundle savedBundle;

	public SavedStateBundle(final Parcel source, final ClassLoader loader) {
		
		// Reads the parent state first and the bundle second, the same order writeToParcel uses;
		// swapping either side would misread the parcel.
		super(source, loader); savedBundle = source.readBundle(loader);
		
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flag) {
		
		dest.writeParcelable(getSuperState(), flag);
		dest.writeBundle(savedBundle);
		
	}

	//for recreation process
	public static final Parcelable.Creator<SavedStateBundle> CREATOR = new i3_2(12);
	
}
