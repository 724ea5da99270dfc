// Stand-in for androidx.databinding (Google Maven only, not served): no binding classes are generated here, so the inflated layout's root is wrapped in a plain binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                       boolean attachToParent) {
        // Unlike the library's inflate, gives no generated binding, only the root.
        return (T) new ViewDataBinding(inflater.inflate(layoutId, parent, attachToParent)) {
        };
    }
}
