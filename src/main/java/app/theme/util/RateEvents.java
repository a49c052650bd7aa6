package app.theme.util;

/**
 * Records, for the current run, that the user took the rate link.
 */
public class RateEvents {

    private static boolean rateAccepted;

    public static void onRateAccepted() {
        rateAccepted = true;
    }

    public static boolean isRateAccepted() {
        return rateAccepted;
    }
}
