/*
 * Stand-in for the core library's EJC statics: the number format for coordinates and the message
 * texts that the parts send.
 */
package ru.velnoren.ejcore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class EJC {
    public static final DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private static final Lang lang = new Lang();

    private EJC() {
    }

    public static Lang getLang() {
        return lang;
    }

    public static final class Lang {
        public final String ERR_PLAYER_ONLINE = "&cThat player is not online";
        public final String ERR_ARG_CANT_BE_NULL = "&cArguments can't be empty";
        public final String ERR_NO_PERMISSION = "&cYou don't have permission to do that";
        public final String ERR_CONSOLE = "&cOnly a player can do that";
    }
}
