// Stand-in for the B4A RuntimePermissions library (the app only creates it).
package anywheresoftware.b4a.objects;

public class RuntimePermissions {
}
