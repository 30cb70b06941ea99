package outside;

/** Stand-in for WeChat sharing, absent here: nothing is shared. */
public class Share {
    public static boolean share(String call, Object content) {
        return false;
    }
}
