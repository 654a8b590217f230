package standin;

/**
 * Stand-in for the person who uses a channel's SDK. The channels' sign-in and billing services are
 * not rebuilt here: every channel SDK stand-in in stubs/ asks this class what its user does. A
 * sign-in answers with the account set here (none set: the sign-in is cancelled); a payment is made
 * only when a test's own call has set it paid.
 */
public final class ChannelUser {
    private static String account;
    private static boolean paid;

    private ChannelUser() {
    }

    /** The account the next sign-ins answer with; null makes them cancelled. */
    public static void signIn(String name) {
        account = name;
    }

    public static String account() {
        return account;
    }

    /** The channel's own id for the signed-in account, the same for the same account. */
    public static String userId() {
        return account == null ? null : String.valueOf(account.hashCode() & 0x7fffffff);
    }

    public static void setPaid(boolean pays) {
        paid = pays;
    }

    public static boolean paid() {
        return paid;
    }

    public static void reset() {
        account = null;
        paid = false;
    }
}
