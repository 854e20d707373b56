/*
 * Copies a collection into an array by walking its iterator instead of trusting its size, so the
 * array holds exactly the elements iterated even when the count changes during the copy. Both
 * functions start from the reported size. They trim the array when fewer elements arrive and grow
 * it by half when more arrive. toArrayInto also reuses the caller's array when it is large enough.
 */
package app.util

import java.util.Arrays

object CollectionToArrayKt {
    @JvmField
    val EMPTY: Array<Any?> = arrayOfNulls<Any?>(0)

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                // The array is sized from the reported count. A collection reporting 4 that yields
                // 3 elements is trimmed to length 3 by the copy below.
                var result = arrayOfNulls<Any?>(size)
                var index = 0
                while (true) {
                    val next = index + 1
                    result[index] = iterator.next()
                    // When the count matches exactly, the full array is returned without copying.
                    if (next >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // Grow by half when the collection yields more elements than it reported.
                        var newSize = (next * 3 + 1) ushr 1
                        // When next * 3 + 1 overflows Int, the shifted value can fall to next or
                        // below. The size is then capped at 2147483645, and OutOfMemoryError is
                        // thrown if next has already reached it.
                        if (newSize <= next) {
                            newSize = 2147483645
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                        }
                        // For example, after 4 elements the array grows to (4 * 3 + 1) ushr 1 = 6.
                        result = Arrays.copyOf(result, newSize)
                    } else if (!iterator.hasNext()) {
                        return Arrays.copyOf(result, next)
                    }
                    index = next
                }
            }
        }
        return EMPTY
    }

    @JvmStatic
    fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        var index = 0
        // For an empty collection, a non-empty caller array gets null at index 0 and is returned,
        // while an empty array is returned unchanged.
        if (size == 0) {
            if (array.size > 0) {
                array[0] = null
                return array
            }
        } else {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                // The caller's array is reused when it fits. Otherwise reflection makes a new
                // array of the same component type and the reported size, so the result keeps the
                // argument's element type.
                @Suppress("UNCHECKED_CAST")
                var result: Array<Any?> = if (size <= array.size) {
                    array
                } else {
                    java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                }
                while (true) {
                    val next = index + 1
                    result[index] = iterator.next()
                    if (next >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // Grow by half when the collection yields more elements than it reported.
                        var newSize = (next * 3 + 1) ushr 1
                        if (newSize <= next) {
                            newSize = 2147483645
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                        }
                        result = Arrays.copyOf(result, newSize)
                    } else if (!iterator.hasNext()) {
                        // Only the slot just past the last element is cleared, and later slots
                        // keep their old values. A length-5 array given 3 elements holds them at
                        // indexes 0 to 2 and null at 3.
                        if (result === array) {
                            // Mark the end of the copied elements in the caller's array.
                            array[next] = null
                            return array
                        }
                        return Arrays.copyOf(result, next)
                    }
                    index = next
                }
            }
            // Reached when the size was non-zero but the iterator yielded nothing.
            if (array.size > 0) {
                array[0] = null
            }
        }
        return array
    }
}
