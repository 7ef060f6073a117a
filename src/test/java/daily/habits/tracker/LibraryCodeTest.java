/*
 * Tests library classes on their own, without app screens. JsonValueWriter is checked with
 * per-class object and value encoders, with and without writing null entries. AudienceFilter's
 * string and number matchers are checked, along with a few text, sequence and buffer helpers.
 * QueueDrainer is checked posting queued events to an EventBus in order. Each test builds its
 * inputs directly and sets fields by hand where the classes expose them.
 */
package daily.habits.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.e2_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.analytics.AudienceFilter;
import app.analytics.Logger;
import bytes.BufferReader;
import common.FieldDescriptor;
import common.ObjectEncoder;
import common.PendingEventQueue;
import common.ValueEncoder;
import json.FallbackEncoder;
import json.JsonValueWriter;
import sequences.IteratorSequence;
import sequences.SequencesKt;
import worker.PendingEvent;
import worker.QueueDrainer;

/** The library code the app holds, on its own uses. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCodeTest {

    /**
     * Plain value with no encoding of its own; the test registers an ObjectEncoder for it to check
     * nested objects.
     */
    static final class Point {
        final int x;
        final String label;

        Point(int x, String label) {
            this.x = x;
            this.label = label;
        }
    }

    @Test
    public void jsonWriterWritesNestedValues() throws Exception {
        // Classes in objects are written as nested JSON objects by their ObjectEncoder. Classes in
        // values are written as single JSON values by their ValueEncoder. The maps are keyed by
        // Class.
        HashMap<Class<?>, Object> objects = new HashMap<>();
        objects.put(Point.class, (ObjectEncoder) (value, w) -> {
            w.addLong(new FieldDescriptor("x"), ((Point) value).x);
            w.add(new FieldDescriptor("label"), ((Point) value).label);
        });
        HashMap<Class<?>, Object> values = new HashMap<>();
        values.put(String.class, (ValueEncoder) (value, w) -> w.valueString((String) value));
        values.put(Boolean.class, (ValueEncoder) (value, w) -> w.valueBoolean((Boolean) value));
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The map is insertion-ordered, so the expected JSON keeps the keys in this order.
        map.put("on", true);
        map.put("none", null);
        map.put("point", new Point(3, "p"));
        map.put("numbers", new int[]{1, 2});
        map.put("list", Arrays.asList(new Object[]{1.5, null}, "s"));
        // Per the expected output, int, float and short arrays become JSON arrays, while a byte
        // array becomes one Base64 string.
        map.put("bytes", new byte[]{1, 2, 3});
        map.put("floats", new float[]{0.5f});
        map.put("shorts", new short[]{7});

        StringWriter out = new StringWriter();
        // With the last argument false, the null entry is written as "none":null.
        JsonValueWriter writer = new JsonValueWriter(new BufferedWriter(out), objects, values, new FallbackEncoder(), false);
        writer.writeValue(map);
        // The BufferedWriter must be flushed before reading the StringWriter, or the output may
        // still sit in its buffer.
        writer.writer.flush();
        assertEquals("{\"on\":true,\"none\":null,\"point\":{\"x\":3,\"label\":\"p\"},\"numbers\":[1,2],"
                + "\"list\":[[1.5,null],\"s\"],\"bytes\":\"AQID\",\"floats\":[0.5],\"shorts\":[7]}", out.toString());

        out = new StringWriter();
        // With the last argument true, the null entry's key is left out of the output.
        writer = new JsonValueWriter(new BufferedWriter(out), objects, values, new FallbackEncoder(), true);
        writer.writeValue(map);
        writer.writer.flush();
        assertFalse(out.toString().contains("none"));
    }

    /**
     * Fills the match type, expression, case flag and expression list on a new e2_2.
     */
    private static e2_2 text(int type, String expression, boolean caseSensitive, String... list) {
        e2_2 f = new e2_2();
        f.matchType = type;
        f.expression = expression;
        f.caseSensitive = caseSensitive;
        f.expressionList.addAll(Arrays.asList(list));
        return f;
    }

    /**
     * Fills the comparison type, value and minimum and maximum values on a new a2_2.
     */
    private static a2_2 number(int type, String value, String min, String max) {
        a2_2 f = new a2_2();
        f.comparisonType = type;
        f.comparisonValue = value;
        f.minComparisonValue = min;
        f.maxComparisonValue = max;
        return f;
    }

    @Test
    public void audienceFilterEvaluatesStringAndNumberFilters() {
        Logger log = new Logger();
        // The string matcher returns a Boolean that can be null. Here it yields null for an
        // expression that is not a valid pattern and for a null input. The case flag alone turns
        // the same inputs from true to false.
        assertTrue(AudienceFilter.evaluateStringMatch("Habit", text(2, "h.*T", false), log));
        assertFalse(AudienceFilter.evaluateStringMatch("Habit", text(2, "h.*T", true), log));
        assertNull(AudienceFilter.evaluateStringMatch("Habit", text(2, "(", false), log));
        assertTrue(AudienceFilter.evaluateStringMatch("Habit", text(3, "ha", false), log));
        assertTrue(AudienceFilter.evaluateStringMatch("Habit", text(6, "HABIT", false), log));
        assertFalse(AudienceFilter.evaluateStringMatch("Habit", text(6, "HABIT", true), log));
        assertTrue(AudienceFilter.evaluateStringMatch("run", text(7, null, false, "Walk", "RUN"), log));
        assertNull(AudienceFilter.evaluateStringMatch(null, text(3, "a", false), log));

        // The numeric matcher compares against 10 as a BigDecimal. Its last argument alone changes
        // the result for the same comparison, and a range from 10 to 12 includes 10. A bound that
        // is not a number, such as "x", gives null.
        BigDecimal ten = new BigDecimal(10);
        assertTrue(AudienceFilter.evaluateNumericMatch(ten, number(2, "11", null, null), 0));
        assertFalse(AudienceFilter.evaluateNumericMatch(ten, number(3, "11", null, null), 0));
        assertTrue(AudienceFilter.evaluateNumericMatch(ten, number(4, "9", null, null), 1));
        assertFalse(AudienceFilter.evaluateNumericMatch(ten, number(4, "9", null, null), 0));
        assertTrue(AudienceFilter.evaluateNumericMatch(ten, number(5, null, "10", "12"), 0));
        assertNull(AudienceFilter.evaluateNumericMatch(ten, number(5, null, "x", "12"), 0));
    }

    @Test
    public void textSequenceAndBufferHelpers() {
        assertEquals(1, x8.c_2.w("aXbx", "x", 0, true));
        assertEquals(3, x8.c_2.w("aXbx", "x", 0, false));
        assertEquals(3, x8.c_2.w(new StringBuilder("aXbx"), "x", 0, false));
        assertEquals(-1, x8.c_2.w("abc", "z", 0, true));
        assertEquals("csv", x8.c_2.x("Backup_1.csv"));

        // The sequence keeps the iterator's order, and an empty iterator gives an empty list.
        assertEquals(Arrays.asList(1, 2, 3), SequencesKt.toList(new IteratorSequence(Arrays.asList(1, 2, 3).iterator())));
        assertTrue(SequencesKt.toList(new IteratorSequence(new ArrayList<>().iterator())).isEmpty());

        // An empty anonymous subclass is enough; the test sets buffer, offset and limit directly.
        BufferReader reader = new BufferReader() {};
        reader.buffer = ByteBuffer.wrap(new byte[]{9, 9, 0, 7, 1, 0});
        reader.offset = 2;
        reader.limit = 4;
        assertEquals(7, reader.readShort(0));
        assertEquals(256, reader.readShort(2));
        assertEquals(0, reader.readShort(4));
    }

    public static final class Received {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            events.add(event);
        }
    }

    @Test
    public void queueDrainerPostsQueuedEventsInOrder() {
        // A bus built for this test keeps registrations made elsewhere out of the result.
        EventBus bus = EventBus.builder().build();
        Received received = new Received();
        bus.register(received);
        QueueDrainer drainer = new QueueDrainer(bus);
        PendingEventQueue queue = drainer.queue;
        queue.enqueue(new PendingEvent("a"));
        queue.enqueue(new PendingEvent("b"));
        queue.enqueue(new PendingEvent("c"));
        // run is called directly on this thread with the flag already set, as a starter would set
        // it. It posts the queued events in enqueue order and clears the flag once the queue is
        // empty.
        drainer.running = true;
        drainer.run();
        assertEquals(Arrays.asList("a", "b", "c"), received.events);
        assertFalse(drainer.running);
    }
}
