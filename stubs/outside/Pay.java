package outside;

/** Stand-in for WeChat Pay and Alipay, absent here: orders stay unpaid (-2). */
public class Pay {
    public static int wxPay(Object order) {
        return -2;
    }

    public static int aliPay(Object order) {
        return -2;
    }
}
