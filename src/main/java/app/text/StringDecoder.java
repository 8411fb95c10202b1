package app.text;

/**
 * Stand-in for the app's string decoder. The sources keep their own strings encoded behind
 * decode(key), and the table that held them is not part of the sources; by the project's rule
 * nothing decodes them, so each key comes back as its own text (decode(-3210867999L) gives
 * "-3210867999").
 */
public class StringDecoder {

    public static String decode(long key) {
        return String.valueOf(key);
    }
}
