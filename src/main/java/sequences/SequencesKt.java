package sequences;

import i8.h_2;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import kotlin.sequences.Sequence;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends h_2 {
	/**
	 * Zero elements return EmptyList.INSTANCE and one returns an immutable singleton. Only two or more give a
	 * mutable ArrayList.
	 */
	public static final List toList(Sequence sequence) {
		Iterator it = sequence.iterator();
		if (!it.hasNext()) {
			return EmptyList.INSTANCE;
		}
		Object next = it.next();
		if (!it.hasNext()) {
			List list = Collections.singletonList(next);
			Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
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
