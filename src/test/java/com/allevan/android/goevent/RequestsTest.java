/*
 * Runs every SELECT constant of Requests against the database from GOSQLiteProvider, so any query
 * that does not compile or run throws and fails the test. Commands listed in PARTS first get their
 * placeholders replaced by other filled Requests fields. Every other public field starting with
 * SELECT is added by reflection. fill then swaps the format specifiers for sample values before
 * each query runs.
 */
package com.allevan.android.goevent;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestsTest extends AppTest {

    /** The commands that take other fields: command placeholder=field... */
    private static final String PARTS = "EVENTS_LIST ##SORT_ORDER##=OBJECTS_LIST_SORT_ORDER_ALPHABETICAL,"
            + "ARTISTS_LIST ##SORT_ORDER##=OBJECTS_LIST_SORT_ORDER_HEADLINERS,"
            + "DISCOVER_OFF ##SORT_ORDER##=DISCOVER_SORT_ORDER_ALPHABETICAL,"
            + "DISCOVER_OFF ##SORT_ORDER##=DISCOVER_SORT_ORDER_HEADLINERS_THEN_RANDOM,"
            + "DISCOVER_VENUE ##SORT_ORDER##=DISCOVER_SORT_ORDER_HEADLINERS_THEN_ALPHABETICAL,"
            + "SHOWS_LIST ##SORT_ORDER##=SHOWS_LIST_SORT_ORDER_BY_HOUR %1$s=SHOWS_DATE_FILTER,"
            + "SHOWS_LIST ##SORT_ORDER##=SHOWS_LIST_SORT_ORDER_BY_VENUE %1$s=SHOWS_VENUE_FILTER,"
            + "VENUES_LIST ##SORT_ORDER##=VENUES_LIST_SORT_ORDER_DISTANCE %3$s=VENUES_LIST_WHERE_COORDINATES_NOT_NULL,"
            + "WHATSON %1$s=WHATSON_WHERE_DURING %2$s=WHATSON_LIMIT_NEXT,"
            + "WHATSON %1$s=WHATSON_WHERE_NEXT";

    private static String field(String name) throws Exception {
        // Reads a public static String constant; the null receiver is for the static field.
        return (String) Requests.class.getField(name).get(null);
    }

    /** Puts 1 for a number, a text in quotes, a list or after "=", else no clause; no tag filter. */
    private static String fill(String sql) {
        // Group 1 is a quote, percent sign, comma, parenthesis or "= " before the specifier, group
        // 2 its position and group 3 the conversion. For example, "= %2$d" puts 1 in args[1] and
        // "'%1$s'" puts "1" in args[0]. A bare "%1$s" becomes "", dropping an optional clause.
        Matcher matcher = Pattern.compile("(['%,(]|= )?%(\\d)?\\$?[.\\d]*([sdf])").matcher(sql);
        // Five slots cover positions %1$ to %5$.
        Object[] args = new Object[5];
        while (matcher.find()) {
            String type = matcher.group(3);
            args[matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2)) - 1] = type.equals("d") ? 1
                    : type.equals("f") ? 30.0 : matcher.group(1) != null ? "1" : "";
        }
        // Locale.US keeps the 30.0 written with a dot, as SQL needs.
        return String.format(Locale.US, sql, args).replace("##TAG_FILTER##", "");
    }

    @Test
    public void everyCommandRunsOnTheBundledDatabase() throws Exception {
        String commands = PARTS;
        for (Field field : Requests.class.getFields()) {
            // The trailing space limits the match to whole command names, so commands already in
            // PARTS, such as SHOWS_LIST, are not added again without their parts.
            if (field(field.getName()).startsWith("SELECT") && !PARTS.contains(field.getName() + " ")) {
                commands += "," + field.getName();
            }
        }
        for (String command : commands.split(",")) {
            String[] words = command.split(" ");
            String sql = field(words[0]);
            for (int index = 1; index < words.length; index++) {
                // Each "placeholder=field" word swaps the placeholder text for that field, filled.
                // For example, ##SORT_ORDER## takes OBJECTS_LIST_SORT_ORDER_ALPHABETICAL in
                // EVENTS_LIST.
                sql = sql.replace(words[index].split("=")[0], fill(field(words[index].split("=")[1])));
            }
            // getCount makes the cursor run the query; nothing is asserted beyond not throwing.
            GOSQLiteProvider.getInstance(context()).getDatabase().rawQuery(fill(sql), null).getCount();
        }
    }
}
