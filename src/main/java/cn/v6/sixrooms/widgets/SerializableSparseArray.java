package cn.v6.sixrooms.widgets;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * Description：序列化的SparseArray
 */
public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable {

    /**
     *  the serial version's UID
     */
    private static final long serialVersionUID = 824056059663678000L;
}
