// Stand-in for the B4A StringFunctions2 library class: the app only initializes it.
package b4a.StringFunctions2;

import anywheresoftware.b4a.BA;

public class stringfunctions2 {
    public BA ba;

    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }
}
