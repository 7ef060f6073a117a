/*
 * Keeps a NavigationView in a final field so it can be passed around as a ViewListener.
 */
package ui;

import com.google.android.material.navigation.NavigationView;

import listener.ViewListener;

public final class NavigationViewHolder implements ViewListener {
	
	public final NavigationView view;
	
	public NavigationViewHolder(final NavigationView view) {
		
		this.view = view;
		
	}
	
}
