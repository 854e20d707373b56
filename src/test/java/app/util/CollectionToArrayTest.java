/*
 * Checks CollectionToArrayKt's copy of a collection into an array when its reported size differs
 * from what its iterator yields. It also checks the list that CoroutineSingletons.getEntries
 * returns. changing() builds the mismatched collections, and the toArray tests show that the copy
 * follows the iterator, not size().
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.coroutine.CoroutineSingletons;
import app.enums.EnumEntries;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CollectionToArrayTest {

    /** Reports one size but yields other elements, as a collection changed while copied does. */
    private static AbstractCollection<Object> changing(int reportedSize, Object... elements) {
        // Each iterator call starts afresh over the same elements, so the collection can be walked
        // more than once.
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(elements).iterator();
            }

            @Override
            public int size() {
                return reportedSize;
            }
        };
    }

    @Test
    public void toArrayKeepsEveryElementOfACollectionThatGrowsOrShrinks() {
        // Reported 2 but yields 5: the result grows to hold all five. Reported 4 but yields 2: it
        // is trimmed to two.
        assertArrayEquals(new Object[]{1, 2, 3, 4, 5}, CollectionToArrayKt.toArray(changing(2, 1, 2, 3, 4, 5)));
        assertArrayEquals(new Object[]{1, 2}, CollectionToArrayKt.toArray(changing(4, 1, 2)));
        // With nothing to iterate, the shared EMPTY array comes back whatever size was reported.
        assertSame(CollectionToArrayKt.EMPTY, CollectionToArrayKt.toArray(changing(3)));
    }

    @Test
    public void toArrayIntoFillsTheGivenArrayOrMakesOneOfItsType() {
        String[] small = new String[3];
        // Four elements do not fit three slots, so a new array is made with the given array's
        // String[] type.
        Object[] grown = CollectionToArrayKt.toArrayInto(changing(2, "a", "b", "c", "d"), small);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new Object[]{"a", "b", "c", "d"}, grown);

        String[] large = {"x", "x", "x", "x", "x"};
        // Two elements fit: the given array is filled and returned, the slot right after the last
        // element is set to null and later slots keep their values.
        assertSame(large, CollectionToArrayKt.toArrayInto(changing(3, "a", "b"), large));
        assertArrayEquals(new Object[]{"a", "b", null, "x", "x"}, large);
    }

    @Test
    public void enumEntriesListLooksUpConstantsByOrdinal() {
        EnumEntries<CoroutineSingletons> entries = CoroutineSingletons.getEntries();
        // Three constants, looked up by ordinal.
        assertEquals(3, entries.size());
        assertSame(CoroutineSingletons.RESUMED, entries.get(2));
        assertTrue(entries.contains(CoroutineSingletons.UNDECIDED));
        assertEquals(1, entries.indexOf(CoroutineSingletons.UNDECIDED));
        assertEquals(2, entries.lastIndexOf(CoroutineSingletons.RESUMED));
        // Another enum's constant with an ordinal in range is not an entry.
        assertFalse(((List<?>) entries).contains(TimeUnit.MICROSECONDS));
        // indexOf and lastIndexOf answer -1 for any value that is not one of this enum's
        // constants, a string included.
        assertEquals(-1, ((List<?>) entries).indexOf(TimeUnit.MICROSECONDS));
        assertEquals(-1, ((List<?>) entries).lastIndexOf("RESUMED"));
        try {
            entries.get(3);
            fail();
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index reports both the index and the size.
            assertEquals("index: 3, size: 3", e.getMessage());
        }
    }
}
