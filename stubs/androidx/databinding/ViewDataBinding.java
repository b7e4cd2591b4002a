/*
 * Stand-in for the data binding runtime's ViewDataBinding (not served, and its code generator would
 * outgrow the two ordering adapters): the root of a plain layout, keeping each variable set on it.
 */
package androidx.databinding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewDataBinding {

    private final View root;
    private final Map<Integer, Object> variables = new HashMap<>();

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public boolean setVariable(int variableId, Object value) {
        variables.put(variableId, value);
        return true;
    }

    public Object getVariable(int variableId) {
        return variables.get(variableId);
    }
}
