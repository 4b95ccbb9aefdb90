package cn.v6.sixrooms.widgets;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Description：序列化的SparseArray
 */
public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable {

    /**
     *  the serial version's UID
     */
    private static final long serialVersionUID = 824056059663678000L;

    /** SparseArray is not Serializable, so its entries are written here as key and value pairs. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(size());
        for (int i = 0; i < size(); i++) {
            out.writeInt(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            put(key, (E) in.readObject());
        }
    }
}
