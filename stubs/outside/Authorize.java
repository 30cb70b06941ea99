package outside;

/** Stand-in for Taobao and PDD authorisation, absent here: never authorised. */
public class Authorize {
    public static boolean authorize(String call) {
        return false;
    }
}
