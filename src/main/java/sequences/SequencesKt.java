package sequences;

import i8.h_2;
import i8.k_2;
import u5.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends h_2 {
	/**
	 * Zero elements return k_2.y and one returns an immutable singleton. Only two or more give a
	 * mutable ArrayList.
	 */
	public static final List toList(Sequence sequence) {
		Iterator it = sequence.iterator();
		if (!it.hasNext()) {
			return k_2.y;
		}
		Object next = it.next();
		if (!it.hasNext()) {
			List list = Collections.singletonList(next);
			e_2.e(list, "singletonList(element)");
			return list;
		}
		ArrayList arrayList = new ArrayList();
		while (true) {
			arrayList.add(next);
			if (!it.hasNext()) {
				return arrayList;
			}
			next = it.next();
		}
	}
}
