package outside;

/** Stand-in for a location service, absent here: no location. */
public class Location {
    public static Object get() {
        return null;
    }
}
