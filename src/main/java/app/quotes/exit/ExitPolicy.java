package app.quotes.exit;

import app.theme.util.RateEvents;

/**
 * Decides whether Back on the main screen shows the rate prompt instead of leaving. The prompt
 * shows at most once per run, and never once the rate link was accepted.
 */
public class ExitPolicy {

    private static boolean exitDialogShown;

    public static boolean shouldShowExitDialog() {
        if (exitDialogShown || RateEvents.isRateAccepted()) {
            return false;
        }
        exitDialogShown = true;
        return true;
    }
}
