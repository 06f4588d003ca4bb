// Stand-in for the data-binding runtime's DataBinderMapper (com.android.databinding:library, not
// served): the one member the app's generated mapper overrides.
package android.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The mappers of the libraries this mapper leans on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
