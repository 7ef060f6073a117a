// Stand-in for Firebase's component factory (not served).
package components;

import androidx.appcompat.widget.o3_2;

public interface ComponentFactory {
    Object create(o3_2 container);
}
