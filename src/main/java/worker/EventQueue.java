package worker;

import java.util.ArrayList;

/**
 * Plain holder of queue flags, the last event and a list of items.
 */
public final class EventQueue {
	
	public boolean closed, running;
	public Object lastEvent;
	
	public final ArrayList<Object> items;
	
	public EventQueue() {
		
		items = new ArrayList<Object>();
		
	}
	
}
