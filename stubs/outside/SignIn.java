package outside;

/** Stand-in for the app's sign-in, absent here: nobody is signed in, so no user, plat id or sid. */
public class SignIn {
    public static Object user(String call) {
        return null;
    }
}
