/*
 * Writes a SerializableSparseArray with two entries through ObjectOutputStream into memory, reads
 * it back with ObjectInputStream, and checks the size and each value by key. The keys go in as 7
 * then 3, so the lookups test values by key, not by insertion position.
 */
package cn.v6.sixrooms.widgets;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializableSparseArrayTest {

    @Test
    public void theEntriesComeBackAfterSerialization() throws Exception {
        SerializableSparseArray<String> array = new SerializableSparseArray<>();
        array.put(7, "seven");
        array.put(3, "three");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream before toByteArray is read, so all buffered bytes
        // are in the array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(array);
        }
        SerializableSparseArray<?> read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (SerializableSparseArray<?>) in.readObject();
        }
        assertEquals(2, read.size());
        assertEquals("three", read.get(3));
        assertEquals("seven", read.get(7));
    }
}
