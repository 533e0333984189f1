/*
 * Exposes a map from classes to int-keyed SparseArrays of objects.
 */
package app.binding;

import android.util.SparseArray;

import java.util.HashMap;

public interface Placeholder {

    HashMap<Class, SparseArray<Object>> getComponentMap();
}
