package outside;

/** Stand-in for WeChat mini programs, absent here: none opens. */
public class MiniProgram {
    public static boolean open(Object program) {
        return false;
    }
}
