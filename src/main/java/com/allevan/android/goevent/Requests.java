/*
 * Holds the app's SQL as string constants that the UI layer reads, each one either a whole query
 * or a fragment that fills a slot in another. Positional specifiers such as %1$s or %2$d are
 * filled by String.format, which also turns each doubled %% into one %, while ##TAG_FILTER## and
 * ##SORT_ORDER## markers are not format syntax and must be swapped for text before the SQL can
 * run. Rows share column aliases and codes: ObjectType 0 for events, 2 for artists and 4 for
 * venues, TagType 1 on show rows, and TitleOrder, a lowercased title with 'the ' removed for
 * sorting. Where a show has no end time, several queries treat it as lasting 75 minutes.
 */
package com.allevan.android.goevent;

/**
 * SQL commands used for database requests. Mainly used when the UI layer need
 * to access data or construct views.<br />
 */
public final class Requests {

	// --------------------------------------------------------------------------------------
	// Event 'Home' list screen tab
	// --------------------------------------------------------------------------------------

	/** Sub request used to filter the event and artist list tabs through the tag button. */
	public final static String EVENTS_TAGS_LIST = "SELECT DISTINCT EventsTags.tag_id "
												+ "FROM EventsTags, "
												+ "(SELECT DISTINCT EventsTags.object_id AS _id FROM EventsTags %1$s) AS Events "
												+ "WHERE EventsTags.object_id = Events._id "
												+ "%2$s";

	/**
	 * Lists every event for the home tab with the fixed ObjectType 0, so rows can share list code
	 * with artist rows. TitleOrder lowercases the title and, when it begins with 'the ', removes
	 * that text: 'The Cure' becomes 'the cure' and then 'cure', so it sorts under c.
	 * ##SORT_ORDER## is meant for an OBJECTS_LIST_SORT_ORDER_* fragment, which works only because
	 * this query defines the TitleOrder, Subtitle and SortOrder aliases. ##TAG_FILTER## comes
	 * straight after FROM with no WHERE, so its replacement must be empty or bring its own clause
	 * keyword.
	 */
	public final static String EVENTS_LIST = "SELECT Events._id AS Id, "
											+ "Events.title AS Title, "
											+ "Events.subtitle AS Subtitle, "
											+ "0 AS ObjectType, "
											+ "Events.photo_suffix AS PhotoSuffix, "
											+ "Events.sort_order AS SortOrder, "
											+ "Events.tags AS Tags, "
											+ "CASE WHEN LOWER(Events.title) LIKE 'the %%' THEN REPLACE(LOWER(Events.title), 'the ', '')"
											+ " ELSE LOWER(Events.title) END AS TitleOrder "
											+ "FROM Events "
											+ "##TAG_FILTER## "
											+ "ORDER BY ##SORT_ORDER##";

	/** Alphabetical sort order of the object lists. */
	public final static String OBJECTS_LIST_SORT_ORDER_ALPHABETICAL = "TitleOrder COLLATE LOCALIZED ASC, "
																	+ "Subtitle COLLATE LOCALIZED ASC";

	/** Headliners first sort order of the object lists. */
	public final static String OBJECTS_LIST_SORT_ORDER_HEADLINERS = "SortOrder IS NULL ASC, "
																	+ "SortOrder ASC";

	
	// --------------------------------------------------------------------------------------
	// 'Discover' tab (for multi events)
	// --------------------------------------------------------------------------------------
		
	public final static String NO_EXPRESSION = "";

	/**
	 * Builds the discover list from two branches joined by UNION ALL: discoverable events with
	 * ObjectType and TagType 0, and discoverable artists with both set to 2. Both branches must
	 * keep the same columns in the same order. Only the artist branch filters on tags. Its pattern
	 * '%,X,%' matches when the tags text contains X between commas, so with argument 3 set to 12,
	 * tags ',5,12,' match but ',112,' does not. Argument 1 goes after the derived table and
	 * applies to the merged rows; NO_EXPRESSION fills it when there is nothing to add. Argument 2
	 * does not appear, and String.format ignores unused arguments. The outer select rebuilds
	 * TitleOrder from Title so the sort fragments can use it.
	 */
	public final static String DISCOVER_OFF = "SELECT ObjectType, ObjectId, Id, Title, Subtitle, PhotoSuffix, Link1, Link2, Link3, Link4, Link5, Link6, "
											+ "SortOrder, Tags, TagType, CASE WHEN LOWER(Title) LIKE 'the %%' THEN REPLACE(LOWER(Title), 'the ', '')"
											+ " ELSE LOWER(Title) END AS TitleOrder "
											+ "FROM ( "
												// Request for events
												+ "SELECT 0                   AS ObjectType, "
													+ "Events._id          AS ObjectId, "
													+ "Events._id          AS Id, "
													+ "Events.title        AS Title, "
													+ "Events.subtitle     AS Subtitle, "
													+ "Events.photo_suffix AS PhotoSuffix, "
													+ "Events.link1        AS Link1, "
													+ "Events.link2        AS Link2, "
													+ "Events.link3        AS Link3, "
													+ "Events.link4        AS Link4, "
													+ "Events.link5        AS Link5, "
													+ "Events.link6        AS Link6, "
													+ "Events.sort_order   AS SortOrder, "
													+ "Events.tags         AS Tags, "
													+ "0                   AS TagType "
												+ "FROM Events "
												+ "WHERE Events.discoverable = 1 "
											+ "UNION ALL "
												// Request for artists
												+ "SELECT 2                    AS ObjectType, "
													+ "Artists._id          AS ObjectId, "
													+ "Artists._id          AS Id, "
													+ "Artists.title        AS Title, "
													+ "Artists.subtitle     AS Subtitle, "
													+ "Artists.photo_suffix AS PhotoSuffix, "
													+ "Artists.link1        AS Link1, "
													+ "Artists.link2        AS Link2, "
													+ "Artists.link3        AS Link3, "
													+ "Artists.link4        AS Link4, "
													+ "Artists.link5        AS Link5, "
													+ "Artists.link6        AS Link6, "
													+ "Artists.sort_order   AS SortOrder, "
													+ "Artists.tags         AS Tags, "
													+ "2                    AS TagType "
												+ "FROM Artists "
												+ "WHERE Artists.discoverable = 1 "
												+ "AND Artists.tags LIKE '%%,%3$s,%%' "
											+ ") %1$s "
											+ "ORDER BY ##SORT_ORDER##";

	/**
	 * Orders by title alone, using the TitleOrder alias that DISCOVER_OFF and DISCOVER_VENUE
	 * compute. Rows with equal TitleOrder come back in whatever order the engine picks. COLLATE
	 * LOCALIZED is an Android SQLite collation, so this text runs only against a database that
	 * provides it.
	 */
	public final static String DISCOVER_SORT_ORDER_ALPHABETICAL = "TitleOrder COLLATE LOCALIZED ASC";
	
	/**
	 * SQLite's RANDOM() returns a new random integer for each row, so each run of the query gives
	 * a different order. DISCOVER_SORT_ORDER_HEADLINERS_THEN_RANDOM adds this constant at its end,
	 * so changing it changes that order too.
	 */
	public final static String DISCOVER_SORT_ORDER_RANDOM = "RANDOM()";
	
	/** Rows with a <i>NULL</i> <b>SortOrder</b> come last. */
	public final static String DISCOVER_SORT_ORDER_HEADLINERS_THEN_ALPHABETICAL = "SortOrder IS NULL ASC, "
																				+ "SortOrder ASC, "
																				+ "TitleOrder COLLATE LOCALIZED ASC";
	
	/** Rows with a <i>NULL</i> <b>SortOrder</b> come last. */
	public final static String DISCOVER_SORT_ORDER_HEADLINERS_THEN_RANDOM =  "SortOrder IS NULL ASC, "
																			+ "SortOrder ASC, "
																			+ DISCOVER_SORT_ORDER_RANDOM;
	
	/** SQL command fetching the discoverable shows along their on air state. */
	public final static String DISCOVER_DURING = "SELECT ShowsExtended._id           AS Id, "
												+ "ShowsExtended.object_type   AS ObjectType, "
												+ "ShowsExtended.object_id     AS ObjectId, "
												+ "ShowsExtended.object_title        AS Title, "
												+ "ShowsExtended.object_subtitle     AS Subtitle, "
												+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
												+ "ShowsExtended.object_link1        AS Link1, "
												+ "ShowsExtended.object_link2        AS Link2, "
												+ "ShowsExtended.object_link3        AS Link3, "
												+ "ShowsExtended.object_link4        AS Link4, "
												+ "ShowsExtended.object_link5        AS Link5, "
												+ "ShowsExtended.object_link6        AS Link6, "
												+ "ShowsExtended.ref_date     AS DateStart, "
												+ "ShowsExtended.time_start   AS TimeStart, "
												+ "ShowsExtended.sort_order   AS SortOrder, "
												+ "CASE WHEN LOWER(ShowsExtended.object_title) LIKE 'the %%' THEN REPLACE(LOWER(ShowsExtended.object_title), 'the ', '')"
												+ " ELSE LOWER(ShowsExtended.object_title) END AS TitleOrder, "
												+ "Venues.title        AS VenueTitle, "
												+ "ShowsExtended.tags         AS Tags, "
												+ "1                          AS TagType, "
												// Calculate the on air state
												+ "( CASE WHEN '%4$s' < DATETIME(ShowsExtended.date_start, ShowsExtended.time_start) THEN %3$d "
												+ 		"WHEN ShowsExtended.date_end IS NOT NULL AND ShowsExtended.time_end IS NOT NULL AND '%4$s' > DATETIME(ShowsExtended.date_end, ShowsExtended.time_end) THEN %1$d "
												+ 		"WHEN ShowsExtended.time_end IS NULL AND '%4$s' > DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes') THEN %1$d "
												+ 		"ELSE %2$d "
												+	 "END )                   "
												+	 "AS OnAir "
												+"FROM ShowsExtended, Venues "
												+"WHERE ShowsExtended.date_start IS NOT NULL "
												+"AND ShowsExtended.time_start IS NOT NULL "
												+"AND Venues._id = ShowsExtended.venue_id "
												+"AND ShowsExtended.object_discoverable = 1 "
												+"AND ShowsExtended.tags LIKE '%%,%5$s,%%' "
												+"ORDER BY OnAir, ShowsExtended.date_start, ShowsExtended.time_start, "
												+ "TitleOrder COLLATE LOCALIZED ASC";

	/** SQL command to fetch the very last show date. */
	public final static String DISCOVER_LAST_SHOW_DATETIME = "SELECT MAX(CASE WHEN Shows.time_end IS NULL THEN "
																				+ "DATETIME(Shows.date_start, "
																							  + "Shows.time_start, "
																							  + "'+75 minutes')"
																				+ " ELSE "
																				+ "DATETIME(Shows.date_end, "
																							  + "Shows.time_end"
																				+ ") END) AS MaxDate "
															+ "FROM Shows";
	
	
	// --------------------------------------------------------------------------------------
	// 'Discover' tab (for mono event)
	// --------------------------------------------------------------------------------------
	
	/** SQL command fetching data for the discovery element. */
	public final static String DISCOVER_VENUE = "SELECT 4                   AS ObjectType, "
														+ "4                   AS TagType, "
														+ "Venues._id          AS ObjectId, "
														+ "Venues._id          AS Id, "
														+ "Venues.title        AS Title, "
														+ "Venues.subtitle     AS Subtitle, "
														+ "Venues.photo_suffix AS PhotoSuffix, "
														+ "Venues.sort_order   AS SortOrder, "
														+ "Venues.tags         AS Tags, "
														+ "CASE WHEN LOWER(Title) LIKE 'the %%' THEN REPLACE(LOWER(Title), 'the ', '')"
														+ " ELSE LOWER(Title) END AS TitleOrder "
												+ "FROM Venues "
												+ "WHERE Venues.discoverable = 1 "
												+ "ORDER BY ##SORT_ORDER##";
	

	// --------------------------------------------------------------------------------------
	// 'What's On' tab
	// --------------------------------------------------------------------------------------
	
	/** Sub request to fetch the shows starting, ending or running during the given number of minutes after the asked date. */
	public final static String WHATSON_WHERE_DURING = "(ShowDateTimeStart >= '%1$s' AND ShowDateTimeStart <= DATETIME('%1$s', '+%2$1.2f minutes')) "
													+ "OR (ShowDateTimeEnd >= '%1$s' AND ShowDateTimeEnd <= DATETIME('%1$s', '+%2$1.2f minutes')) "
													+ "OR (ShowDateTimeStart <= '%1$s' AND ShowDateTimeEnd >= DATETIME('%1$s', '+%2$1.2f minutes'))";
		
	/** Sub request to fetch the shows starting at or after the asked date. */
	public final static String WHATSON_WHERE_NEXT = "ShowDateTimeStart >= '%1$s'";
	
	/** Limit clause keeping only the next show. */
	public final static String WHATSON_LIMIT_NEXT = "LIMIT 1";
		
	/** Encode the SQL command for fetching data in 'What's On' screen. */
	public final static String WHATSON = "SELECT ShowsExtended.object_type                        AS ObjectType, "
										+ "ShowsExtended.object_id                          AS ObjectId, "
										+ "ShowsExtended.object_title                              AS Title, "
										+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
										+ "Venues.gps_latitude                              AS Latitude, "
										+ "Venues.gps_longitude                             AS Longitude, "
										+ "Venues.title                                     AS VenueTitle, "
										+ "Venues._id                                       AS VenueId, "
										+ "DATETIME(ShowsExtended.date_start, ShowsExtended.time_start) AS ShowDateTimeStart, "
										+ "ShowsExtended.time_start                         AS ShowTimeStart, "
										+ "CASE WHEN ShowsExtended.time_end IS NULL THEN DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes')"
										+ " ELSE DATETIME(ShowsExtended.date_end, ShowsExtended.time_end) END AS ShowDateTimeEnd, "
										+ "CASE WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+75 minutes')"
										+ " ELSE ShowsExtended.time_end END AS ShowTimeEnd, "
										+ "CASE WHEN ShowsExtended.time_end IS NULL THEN 0 ELSE 1 END AS ShowHasTimeEnd, "
										+ "ShowsExtended.tags                               AS Tags, "
										+ "1                               AS TagType "
										+ "FROM ShowsExtended, Venues "
										+ "WHERE ( %1$s ) "
										+ "AND ShowsExtended.venue_id = Venues._id "
										+ "AND ShowsExtended.date_start IS NOT NULL "
										+ "AND ShowsExtended.time_start IS NOT NULL "
										+ "AND ShowsExtended.tags LIKE '%%,%3$s,%%' "
										+ "##TAG_FILTER## "
										+ "ORDER BY ShowsExtended.date_start, "
												+ "ShowsExtended.time_start "
												+ "%2$s";
	

	// --------------------------------------------------------------------------------------
	// 'Artist' list screen tab
	// --------------------------------------------------------------------------------------

	/** Sub request used to filter the event and artist list tabs through the tag button. */
	public final static String ARTISTS_TAGS_LIST = "SELECT DISTINCT ArtistsTags.tag_id "
												+ "FROM ArtistsTags, "
												+ "(SELECT DISTINCT ArtistsTags.object_id AS _id FROM ArtistsTags %1$s) AS Artists "
												+ "WHERE ArtistsTags.object_id = Artists._id "
												+ "%2$s";

	/**
	 * Mirrors EVENTS_LIST for artists, with the fixed ObjectType 2 and the same column aliases.
	 * Because the aliases match, the same OBJECTS_LIST_SORT_ORDER_* fragments and list code serve
	 * both tabs. TitleOrder is built the same way: 'The Kills' gives 'kills'. ##TAG_FILTER##
	 * follows FROM directly, so its replacement must be empty or begin with its own WHERE.
	 * ##SORT_ORDER## is the whole ORDER BY list, so leaving it empty would give invalid SQL.
	 */
	public final static String ARTISTS_LIST = "SELECT Artists._id AS Id, "
											+ "Artists.title AS Title, "
											+ "Artists.subtitle AS Subtitle, "
											+ "2 AS ObjectType, "
											+ "Artists.photo_suffix AS PhotoSuffix, "
											+ "Artists.sort_order AS SortOrder, "
											+ "Artists.tags AS Tags, "
											+ "CASE WHEN LOWER(Artists.title) LIKE 'the %%' THEN REPLACE(LOWER(Artists.title), 'the ', '')"
											+ " ELSE LOWER(Artists.title) END AS TitleOrder "
											+ "FROM Artists "
											+ "##TAG_FILTER## "
											+ "ORDER BY ##SORT_ORDER##";

	/** SQL command fetching up to 50 random artist names. */
	public final static String ARTISTS_NAMES = "SELECT Artists.title AS Title "
											+ "FROM Artists "
											+ "ORDER BY RANDOM() LIMIT 50";


	// --------------------------------------------------------------------------------------
	// Shows list and timeline
	// --------------------------------------------------------------------------------------

	/** Sub request used to filter the shows list through the tag button. */
	public final static String SHOWS_TAGS_LIST = "SELECT DISTINCT ShowsTags.tag_id "
												+ "FROM ShowsTags, "
												+ "(SELECT DISTINCT ShowsTags.object_id AS _id FROM ShowsTags %1$s) AS Shows "
												+ "WHERE ShowsTags.object_id = Shows._id "
												+ "%2$s";

	/** Filter of the shows list on a single reference date. */
	public final static String SHOWS_DATE_FILTER = "AND ShowsExtended.ref_date = date('%1$s')";

	/** Filter of the shows list on a single venue. */
	public final static String SHOWS_VENUE_FILTER = "AND Venues._id = %1$d";

	/**
	 * Lists shows with their venue, joined on venue_id. Argument 1 is inserted after that join
	 * condition, so it must be empty or start with AND, as SHOWS_DATE_FILTER and
	 * SHOWS_VENUE_FILTER do. Those fragments have their own %1$ specifiers and must be formatted
	 * with their own values before being passed in, because String.format does not expand
	 * specifiers found inside arguments. ##SORT_ORDER## sits directly in front of 'TitleOrder', so
	 * its replacement must end with a comma or be empty. By hour it gives 'ORDER BY
	 * ShowsExtended.sort_order, ShowsExtended.date_start, ShowsExtended.time_start, TitleOrder
	 * COLLATE LOCALIZED ASC'. VenueTitleOrder is computed here for the venue sort fragment.
	 */
	public final static String SHOWS_LIST = "SELECT ShowsExtended._id               AS Id, "
											+ "ShowsExtended.object_type       AS ObjectType, "
											+ "ShowsExtended.object_id         AS ObjectId, "
											+ "ShowsExtended.object_title             AS Title, "
											+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
											+ "Venues._id                      AS VenueId, "
											+ "Venues.title                    AS VenueTitle, "
											+ "ShowsExtended.date_start        AS ShowDateStart, "
											+ "ShowsExtended.time_start        AS ShowTimeStart, "
											+ "ShowsExtended.date_end          AS ShowDateEnd, "
											+ "ShowsExtended.time_end          AS ShowTimeEnd, "
											+ "ShowsExtended.ref_date          AS RefDate, "
											+ "ShowsExtended.tags              AS Tags, "
											+ "CASE WHEN LOWER(ShowsExtended.object_title) LIKE 'the %%' THEN REPLACE(LOWER(ShowsExtended.object_title), 'the ', '')"
											+ " ELSE LOWER(ShowsExtended.object_title) END AS TitleOrder, "
											+ "CASE WHEN LOWER(Venues.title) LIKE 'the %%' THEN REPLACE(LOWER(Venues.title), 'the ', '')"
											+ " ELSE LOWER(Venues.title) END AS VenueTitleOrder "
											+ "FROM Venues, ShowsExtended "
											+ "WHERE ShowsExtended.venue_id = Venues._id "
											+ "%1$s "
											+ "##TAG_FILTER## "
											+ "ORDER BY ##SORT_ORDER## "
											+ "TitleOrder COLLATE LOCALIZED ASC";

	/** Sort order prefix of the shows list by hour (ends with a comma). */
	public final static String SHOWS_LIST_SORT_ORDER_BY_HOUR = "ShowsExtended.sort_order, "
															+ "ShowsExtended.date_start, "
															+ "ShowsExtended.time_start,";

	/** Sort order prefix of the shows list by venue (ends with a comma). */
	public final static String SHOWS_LIST_SORT_ORDER_BY_VENUE = "Venues.sort_order IS NULL, "
															+ "Venues.sort_order, "
															+ "VenueTitleOrder COLLATE LOCALIZED ASC, "
															+ "ShowsExtended.sort_order, "
															+ "ShowsExtended.date_start, "
															+ "ShowsExtended.time_start,";

	/** SQL command fetching the timed shows grouped by venue. */
	public final static String TIMELINE = "SELECT ShowsExtended._id           AS Id, "
										+ "ShowsExtended.object_id     AS ObjectId, "
										+ "ShowsExtended.object_type   AS ObjectType, "
										+ "ShowsExtended.object_title         AS Title, "
										+ "ShowsExtended.ref_date      AS RefDate, "
										+ "Venues._id                  AS VenueId, "
										+ "Venues.title                AS VenueTitle, "
										+ "ShowsExtended.date_start    AS ShowDateStart, "
										+ "ShowsExtended.time_start    AS ShowTimeStart, "
										+ "CASE WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes'))"
										+ " ELSE ShowsExtended.date_end END AS ShowDateEnd, "
										+ "CASE WHEN ShowsExtended.time_end IS NULL THEN time(ShowsExtended.time_start, '+75 minutes')"
										+ " ELSE ShowsExtended.time_end END AS ShowTimeEnd, "
										+ "DATETIME(ShowsExtended.date_start, ShowsExtended.time_start) AS ShowDateTimeStart, "
										+ "CASE WHEN ShowsExtended.time_end IS NULL THEN DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes')"
										+ " ELSE DATETIME(ShowsExtended.date_end, ShowsExtended.time_end) END AS ShowDateTimeEnd, "
										+ "CASE WHEN ShowsExtended.time_end IS NULL THEN 0 ELSE 1 END AS ShowHasTimeEnd, "
										+ "ShowsExtended.tags          AS Tags, "
										+ "1                           AS TagType, "
										+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
										+ "CASE WHEN LOWER(ShowsExtended.object_title) LIKE 'the %%' THEN REPLACE(LOWER(ShowsExtended.object_title), 'the ', '')"
										+ " ELSE LOWER(ShowsExtended.object_title) END AS TitleOrder, "
										+ "CASE WHEN LOWER(Venues.title) LIKE 'the %%' THEN REPLACE(LOWER(Venues.title), 'the ', '')"
										+ " ELSE LOWER(Venues.title) END AS VenueTitleOrder "
										+ "FROM ShowsExtended, Venues "
										+ "WHERE ShowsExtended.venue_id = Venues._id "
										+ "AND ShowsExtended.date_start IS NOT NULL "
										+ "AND ShowsExtended.time_start IS NOT NULL "
										+ "##TAG_FILTER## "
										+ "ORDER BY Venues.sort_order IS NULL ASC, "
												+ "Venues.sort_order ASC, "
												+ "VenueTitleOrder COLLATE LOCALIZED ASC, "
												+ "ShowsExtended.date_start, "
												+ "ShowsExtended.time_start, "
												+ "TitleOrder COLLATE LOCALIZED ASC";

	/** SQL command fetching, per reference date, the first start and last end of the shows. */
	public final static String DATE_MANAGER = "SELECT Shows.ref_date AS RefDate, "
											+ "MIN(datetime(Shows.date_start, Shows.time_start)) AS MinDatetime, "
											+ "MAX(datetime(Shows.date_end, Shows.time_end)) AS MaxDatetime "
											+ "FROM Shows "
											+ "WHERE Shows.ref_date >= DATE('%1$s') "
											+ "AND Shows.ref_date <= DATE('%2$s') "
											+ "AND Shows.tags LIKE '%%,%3$s,%%' "
											+ "##TAG_FILTER## "
											+ "GROUP BY Shows.ref_date "
											+ "ORDER BY Shows.ref_date ASC";

	/** SQL command fetching the shows whose tags contain the given value. */
	public final static String SHOWS_VIPDEEZER = "SELECT ShowsExtended._id               AS Id, "
												+ "ShowsExtended.object_type       AS ObjectType, "
												+ "ShowsExtended.object_id         AS ObjectId, "
												+ "ShowsExtended.object_title             AS Title, "
												+ "ShowsExtended.date_start        AS DateStart, "
												+ "ShowsExtended.time_start        AS TimeStart, "
												+ "ShowsExtended.ref_date          AS RefDate "
												+ "FROM ShowsExtended "
												+ "WHERE ShowsExtended.tags LIKE '%%%1$s%%' "
												+ "ORDER BY ShowsExtended.date_start ASC, "
														+ "ShowsExtended.time_start ASC, "
														+ "ShowsExtended.object_title COLLATE LOCALIZED ASC";


	// --------------------------------------------------------------------------------------
	// Venues list
	// --------------------------------------------------------------------------------------

	/** Sub request used to filter the venues list through the tag button. */
	public final static String VENUES_TAGS_LIST = "SELECT DISTINCT VenuesTags.tag_id "
												+ "FROM VenuesTags,"
												+ "( SELECT DISTINCT VenuesTags.object_id AS _id FROM VenuesTags LEFT JOIN Venues ON "
												+ " Venues._id = VenuesTags.object_id %1$s ) AS Venues "
												+ "WHERE VenuesTags.object_id = Venues._id "
												+ "%2$s";

	/**
	 * Lists venues for the venues tab. Argument 3 is inserted right after FROM Venues, so it must
	 * be empty or begin with WHERE, as VENUES_LIST_WHERE_COORDINATES_NOT_NULL does. Arguments 1
	 * and 2 do not appear in the text. NbObjects is a count of Shows rows for the venue taken in a
	 * subquery, so it is 0 for a venue with no shows. VenueDistance is the constant 0 in every
	 * row. DetailViewType is 0 when link1, link2, description or photo_suffix holds a value, and 1
	 * only when all four are NULL; for example, a venue with just a description gets 0.
	 */
	public final static String VENUES_LIST = "SELECT Venues._id                 AS Id, "
											+ "Venues.title             AS Title, "
											+ "Venues.subtitle         AS Subtitle, "
											+ "Venues.photo_suffix AS PhotoSuffix, "
											+ "Venues.gps_latitude     AS Latitude, "
											+ "Venues.gps_longitude    AS Longitude, "
											+ "Venues.pin_image     AS PinImage, "
											+ "Venues.pin_color     AS PinColor, "
											+ "Venues.is_rateable AS Rateable, "
											+ "CASE WHEN LOWER(Venues.title) LIKE 'the %%' THEN REPLACE(LOWER(Venues.title), 'the ', '')"
											+ " ELSE LOWER(Venues.title) END AS TitleOrder, "
											+ "(SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) AS NbObjects, "
											+ "0    AS VenueDistance, "
											+ "Venues.tags AS Tags, "
											+ "CASE WHEN Venues.link1 IS NOT NULL OR "
													+ "Venues.link2 IS NOT NULL OR "
													+ "Venues.description IS NOT NULL OR "
													+ "Venues.photo_suffix IS NOT NULL THEN "
												+ "0 ELSE 1 END AS DetailViewType "
											+ "FROM Venues "
											+ "%3$s "
											+ "##TAG_FILTER## "
											+ "ORDER BY ##SORT_ORDER##";

	/**
	 * Names the VenueDistance alias, so it is valid only in queries that select that alias, such
	 * as VENUES_LIST and MAPS_LIST_VENUES. In both, the SQL sets it to 0 for every row, so sorting
	 * on it alone in SQL leaves rows in the engine's order.
	 */
	public final static String VENUES_LIST_SORT_ORDER_DISTANCE = "VenueDistance";

	/**
	 * Begins with WHERE so it can fill VENUES_LIST's argument 3 slot, which follows FROM Venues
	 * directly. With this fragment in place, any tag filter text that comes after it already sits
	 * inside a WHERE and must join with AND. With the slot empty, that text would have to open its
	 * own WHERE instead.
	 */
	public final static String VENUES_LIST_WHERE_COORDINATES_NOT_NULL = "WHERE Venues.gps_latitude IS NOT NULL AND Venues.gps_longitude IS NOT NULL";

	/**
	 * Selects every venue with its coordinates and OrderingLocationId. There is no WHERE, so
	 * venues with NULL coordinates are included. There is no ORDER BY, so row order is up to the
	 * engine. It holds no placeholders, so it can run as is, and passing it through String.format
	 * leaves it unchanged because it contains no percent signs.
	 */
	public final static String VENUES_LIST_ID = "SELECT Venues._id                 AS Id, "
												+ "Venues.title             AS Title, "
												+ "Venues.subtitle         AS Subtitle, "
												+ "Venues.photo_suffix AS PhotoSuffix, "
												+ "Venues.gps_latitude     AS Latitude, "
												+ "Venues.gps_longitude    AS Longitude, "
												+ "Venues.ordering_location_id AS OrderingLocationId "
												+ "FROM Venues";

	/** Sub request used to request the venue tag table. */
	public final static String VENUE_TAG_REQUEST = "SELECT _id, "
			+ "external_id, "
			+ "title, "
			+ "color, "
			+ "can_associate_shows, "
			+ "image_suffix, "
			+ "is_visible_list, "
			+ "is_visible_page, "
			+ "is_visible_map "
			+ "FROM VenueTags";


	// --------------------------------------------------------------------------------------
	// 'Map' screen tab
	// --------------------------------------------------------------------------------------

	/** SQL sub request for map (specification of the table to take into account in the subrequest )*/
	public final static String MAPS_TAGS_LIST = "SELECT DISTINCT VenuesTags.tag_id "
			+ "FROM VenuesTags, "
			+ "(SELECT DISTINCT VenuesTags.object_id AS _id FROM VenuesTags LEFT JOIN Venues ON "
			+ " Venues._id = VenuesTags.object_id %1$s) AS Venues "
			+ "WHERE VenuesTags.object_id IN (%2$s) AND VenuesTags.object_id = Venues._id "
			+ "%3$s";

	/** SQL request for map */
	public final static String MAPS_LIST_VENUES = "SELECT Venues._id              AS Id, "
			+ "Venues.title            AS Title, "
			+ "Venues.subtitle         AS Subtitle, "
			+ "Venues.description      AS Description, "
			+ "Venues.sort_order       AS SortOrder, "
			+ "Venues.photo_suffix     AS PhotoSuffix, "
			+ "Venues.gps_latitude     AS Latitude, "
			+ "Venues.gps_longitude    AS Longitude, "
			+ "0            AS VenueDistance, "
			+ "Venues.tags AS Tags, "
			+ "1 AS Landmark, "
			+ "Venues.pin_image AS PinImage, "
			+ "Venues.pin_color AS PinColor, "
			+ "Venues.is_rateable AS Rateable, "
			+ "CASE WHEN Venues.photo_suffix IS NOT NULL OR "
						   + "Venues.description IS NOT NULL OR "
						   + "Venues.link1 IS NOT NULL OR "
						   + "Venues.link2 IS NOT NULL THEN "
				+ "0 ELSE CASE WHEN Venues.can_associate_shows = 1 THEN "
					+ "1 ELSE -1 END END AS DetailViewType "
			+ "FROM Venues "
			+ "WHERE Venues._id IN (%3$s) "
			+ "##TAG_FILTER##";
	

	// --------------------------------------------------------------------------------------
	// Favorite reminder model
	// --------------------------------------------------------------------------------------

	/** Request used to show all favorite items */
	public final static String FAVORITE_REMINDER_REFRESH = "SELECT ShowsExtended.object_type AS FavType, "
																	+ "ShowsExtended._id AS FavId, "
																	+ "ShowsExtended.object_id AS Id, "
																	+ "ShowsExtended.object_title AS Title, "
																	+ "ShowsExtended.date_start AS DateStart, "
																	+ "ShowsExtended.time_start AS TimeStart "
														+ "FROM ShowsExtended "
														+ "WHERE (" 
															 + "ShowsExtended.object_type = %1$d AND " 
															 + "ShowsExtended.object_id IN (%3$s)) "
														+ "OR (" 
															 + "ShowsExtended.object_type = %2$d AND " 
															 + "ShowsExtended.object_id IN (%4$s))";
	
	/** Request used to resolve favorites stored as performance ids or show ids. */
	public final static String FAVORITE_REMINDER_RETROCOMPATIBLE_REFRESH  = "SELECT FavType, FavId, Id, Title, DateStart, TimeStart "
																			+ "FROM ( "
																				+ "SELECT %1$d AS FavType, "
																						+ "Performances._id AS FavId, "
																						+ "Artists._id AS Id, "
																						+ "Artists.title AS Title, "
																						+ "Performances.date_start AS DateStart, "
																						+ "Performances.time_start AS TimeStart "
																						+ "FROM Performances, Artists "
																						+ "WHERE Performances._id IN (%2$s) "
																						+ "AND Artists._id = Performances.artist_id "
																			+ "UNION ALL "
																				+ "SELECT ShowsExtended.object_type AS FavType, "
																				+ "ShowsExtended._id AS FavId, "
																				+ "ShowsExtended.object_id AS Id, "
																				+ "ShowsExtended.object_title AS Title, "
																				+ "ShowsExtended.date_start AS DateStart, "
																				+ "ShowsExtended.time_start AS TimeStart "
																				+ "FROM ShowsExtended "
																				+ "WHERE ShowsExtended._id IN (%3$s) "
																			+ ")";
	
	
	// --------------------------------------------------------------------------------------
	// 'FanJourney' sub screen (for multi events)
	// --------------------------------------------------------------------------------------
	
	/** SQL command listing all shows with their venue, latest first. */
	public final static String FAN_JOURNEY_SHOWS_LIST = "SELECT ShowsExtended._id               AS Id, "
														+ "ShowsExtended.object_type       AS ObjectType, "
														+ "ShowsExtended.object_id         AS ObjectId, "
														+ "ShowsExtended.object_title             AS Title, "
														+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
														+ "ShowsExtended.object_link1        AS Link1, "
														+ "ShowsExtended.object_link2        AS Link2, "
														+ "ShowsExtended.object_link3        AS Link3, "
														+ "ShowsExtended.object_link4        AS Link4, "
														+ "ShowsExtended.object_link5        AS Link5, "
														+ "ShowsExtended.object_link6        AS Link6, "
														+ "Venues._id                      AS VenueId, "
														+ "Venues.title                    AS VenueTitle, "
														+ "ShowsExtended.date_start        AS ShowDateStart, "
														+ "ShowsExtended.time_start        AS ShowTimeStart, "
														+ "ShowsExtended.date_end          AS ShowDateEnd, "
														+ "ShowsExtended.time_end          AS ShowTimeEnd, "
														+ "ShowsExtended.ref_date          AS RefDate, "
														+ "ShowsExtended.tags              AS Tags, "
														+ "CASE WHEN LOWER(ShowsExtended.object_title) LIKE 'the %%' THEN REPLACE(LOWER(ShowsExtended.object_title), 'the ', '')"
														+ " ELSE LOWER(ShowsExtended.object_title) END AS TitleOrder "
														+ "FROM Venues, ShowsExtended "
														+ "WHERE ShowsExtended.venue_id = Venues._id "
														+ "ORDER BY ShowsExtended.date_start DESC, "
																 + "ShowsExtended.time_start DESC, "
																 + "TitleOrder COLLATE LOCALIZED ASC";

	/** SQL command used to fetch every show with its venue id and date validity interval. */
	public final static String FAN_JOURNEY_SHOWS = "SELECT ShowsExtended._id AS Id, "
												+ "date_start AS DateStart, "
												+ "time_start AS TimeStart, "
												+ "date_end AS DateEnd, "
												+ "time_end AS TimeEnd, "
												+ "venue_id AS VenueId "
												+ "FROM ShowsExtended "
												+ "ORDER BY DateStart, TimeStart DESC";

	/** SQL command used to fetch the current show name along its timing. */
	public final static String FAN_JOURNEY_CURRENT_SHOW = "SELECT _id          AS ShowId, "
														+ "object_title AS Title, "
														+ "date_start   AS ShowDateStart, "
														+ "time_start   AS ShowTimeStart, "
														+ "date_end     AS ShowDateEnd, "
														+ "time_end     AS ShowTimeEnd "
														+ "FROM ShowsExtended "
														+ "WHERE venue_id = %1$s "
														+ "AND time_start IS NOT NULL "
														+ "AND date_end IS NOT NULL "
														+ "AND DATETIME(date_start, time_start) <= '%2$s' AND ( (time_end IS NOT NULL AND DATETIME(date_end, time_end) >= '%3$s')"
														+ " OR (time_end IS NULL AND DATETIME(date_end, TIME(time_start, '+75 minutes')) >= '%3$s') )";

	/** SQL command used to fetch about the current played show the information necessary to create the journey link. */
	public final static String FAN_JOURNEY_LINKS = "SELECT ShowsExtended._id AS Id, "
													+ "Artists.fanjourney_streaming_link AS LinkFanJourney, "
													+ "ShowsExtended.object_link1 AS Link1, "
													+ "ShowsExtended.object_link2 AS Link2, "
													+ "ShowsExtended.object_link3 AS Link3, "
													+ "ShowsExtended.object_link4 AS Link4, "
													+ "ShowsExtended.object_link5 AS Link5, "
													+ "ShowsExtended.object_link6 AS Link6 "
														+ "FROM ShowsExtended "
														+ "LEFT OUTER JOIN Artists ON  ShowsExtended.object_id = Artists._id "
														+ "WHERE ShowsExtended._id IN (%1$s)";
	
	
	// --------------------------------------------------------------------------------------
	// Obtain web request for configuration
	// --------------------------------------------------------------------------------------

	/** Sub request used to request the tag table. */
	public final static String TAG_REQUEST = "SELECT _id, " 
			+ "external_id, " 
			+ "object_type, " 
			+ "title, " 
			+ "color, " 
			+ "is_visible_list, "
			+ "is_visible_page "
			+ "FROM Tags";

	/** SQL command used to fetch some configuration values. */
	public final static String CONFIG_REQUEST = "SELECT config_key, " 
			+ "value "
			+ "FROM AppConfiguration";

	/** SQL command used to fetch the home screen URLs and their corresponding start dates. */
	public final static String HOME_SCREENS_REQUEST = "SELECT date_start, " 
			+ "feature_url "
			+ "FROM MobileHomeScreen";
	
	
	// --------------------------------------------------------------------------------------
	// Event list tab screen
	// --------------------------------------------------------------------------------------

	/** SQL command used to fetch a single event (module event detail screen) */
	public final static String EVENT_COMPLEX_GENERAL = "SELECT Events._id             AS Id, "
														+ "Events.title            AS Title, "
														+ "Events.subtitle        AS Subtitle, "
														+ "Events.photo_credit    AS PhotoCredit, "
														+ "Events.photo_credit2    AS PhotoCredit2, "
														+ "Events.photo_suffix   AS PhotoSuffix, "
														+ "Events.photo_suffix2  AS PhotoSuffix2, "
														+ "Events.description        AS Description, "
														+ "Events.link1            AS Link1, "
														+ "Events.link2            AS Link2, "
														+ "Events.link3            AS Link3, "
														+ "Events.link4            AS Link4, "
														+ "Events.link5            AS Link5, "
														+ "Events.link6            AS Link6, "
														+ "Events.generic1        AS Generic1, "
														+ "Events.generic2        AS Generic2, "
														+ "Events.generic3        AS Generic3, "
														+ "Events.generic4        AS Generic4, "
														+ "Events.generic5        AS Generic5, "
														+ "Events.generic6        AS Generic6, "
														+ "Events.tags         AS Tags "
														+ "FROM Events "
														+ "WHERE Events._id = %1$d";

	/** SQL command used to fetch schedule time slots of an event (module event detail screen). */
	public final static String EVENT_COMPLEX_SCHEDULE = "SELECT DISTINCT Shows._id            AS ShowId, "
														+ "Shows.ref_date       AS RefDate, "
														+ "Shows.date_start     AS ShowDateStart, "
														+ "Shows.time_start     AS ShowTimeStart, "
														+ "Shows.date_end       AS ShowDateEnd, "
														+ "Shows.time_end       AS ShowTimeEnd, "
														+ "Venues.title          AS VenueTitle, "
														+ "Shows.link_ticket    AS ShowLinkTicket, "
														+ "Shows.price          AS ShowPrice, "
														+ "Venues._id           AS VenueId, "
														+ "Venues.subtitle      AS VenueSubtitle, "
														+ "Venues.gps_latitude  AS Latitude, "
														+ "Venues.gps_longitude AS Longitude, "
														+ "Venues.pin_image     AS PinImage, "
														+ "Venues.pin_color     AS PinColor, "
														+ "Venues.is_rateable   AS Rateable, "
														+ "Shows.tags           AS Tags "
														+ "FROM Shows, Venues "
														+ "WHERE Shows.object_id = %1$d AND Shows.object_type = %2$d "
																+ "AND Shows.venue_id = Venues._id "
																+ "AND Venues.title IS NOT NULL "
																+ "AND Shows.date_start IS NOT NULL "
																+ "%3$s "
														+ "ORDER BY Shows.sort_order, Shows.date_start, Shows.time_start ASC";

	/** SQL command used to fetch performers of an event (module event detail screen). */
	public final static String EVENT_COMPLEX_PERFORMERS = "SELECT DISTINCT Artists._id        AS Id, "
														+ "Artists.title       AS Title, "
														+ "Artists.subtitle   AS Subtitle, "
														+ "Artists.photo_suffix   AS PhotoSuffix, "
														+ "Artists.tags       AS Tags, "
														+ "2                   AS TagType, "
														+ "Performances.date_start AS DateStart, "
														+ "Performances.time_start AS TimeStart, "
														+ "Performances.date_end   AS DateEnd, "
														+ "Performances.time_end   AS TimeEnd, "
														+ "CASE WHEN LOWER(Artists.title) LIKE 'the %%' THEN REPLACE(LOWER(Artists.title), 'the ', '')"
														+ " ELSE LOWER(Artists.title) END AS TitleOrder "
														+ "FROM Shows, Performances, Artists "
														+ "WHERE Shows.object_id = %1$d "
																+ "AND Performances.show_id = Shows._id "
																+ "AND Artists._id = Performances.artist_id "
														+ "ORDER BY Artists.sort_order IS NULL, "
																+ "Artists.sort_order, "
																+ "Performances.date_start, "
																+ "Performances.time_start IS NULL, "
																+ "Performances.time_start, "
																+ "TitleOrder COLLATE LOCALIZED, "
																+ "Subtitle COLLATE LOCALIZED ASC";


	// --------------------------------------------------------------------------------------
	// Artist detail screen
	// --------------------------------------------------------------------------------------

	/** SQL command used to fetch a single artist (module artist detail screen). */
	public final static String ARTIST_COMPLEX_GENERAL = "SELECT Artists._id            AS Id, "
														+ "Artists.title           AS Title, "
														+ "Artists.subtitle       AS Subtitle, "
														+ "Artists.photo_credit   AS PhotoCredit, "
														+ "Artists.photo_credit2  AS PhotoCredit2, "
														+ "Artists.photo_suffix   AS PhotoSuffix, "
														+ "Artists.photo_suffix2  AS PhotoSuffix2, "
														+ "Artists.description     AS Description, "
														+ "Artists.country         AS ArtistCountry, "
														+ "Artists.style           AS ArtistStyle, "
														+ "Artists.link1             AS Link1, "
														+ "Artists.link2             AS Link2, "
														+ "Artists.link3             AS Link3, "
														+ "Artists.link4             AS Link4, "
														+ "Artists.link5             AS Link5, "
														+ "Artists.link6             AS Link6, "
														+ "Artists.generic1       AS Generic1, "
														+ "Artists.generic2       AS Generic2, "
														+ "Artists.generic3       AS Generic3, "
														+ "Artists.generic4       AS Generic4, "
														+ "Artists.generic5       AS Generic5, "
														+ "Artists.generic6       AS Generic6, "
														+ "Artists.tags         AS Tags "
														+ "FROM Artists "
														+ "WHERE Artists._id = %1$d";

	/** SQL command used to fetch schedule time slots of an artist (module artist detail screen). */
	public final static String ARTIST_COMPLEX_SCHEDULE = "SELECT DISTINCT Shows._id            AS ShowId, "
														+ "Venues.title         AS VenueTitle, "
														+ "Shows.price          AS ShowPrice, "
														+ "Shows.link_ticket    AS ShowLinkTicket, "
														+ "Shows.ref_date       AS RefDate, "
														+ "Shows.date_start     AS ShowDateStart, "
														+ "Shows.time_start     AS ShowTimeStart, "
														+ "Shows.date_end       AS ShowDateEnd, "
														+ "Shows.time_end       AS ShowTimeEnd, "
														+ "Venues.subtitle      AS VenueSubtitle, "
														+ "Venues.gps_latitude  AS Latitude, "
														+ "Venues.gps_longitude AS Longitude, "
														+ "Venues._id           AS VenueId, "
														+ "Venues.pin_image     AS PinImage, "
														+ "Venues.pin_color     AS PinColor, "
														+ "Venues.is_rateable   AS Rateable, "
														+ "Shows.tags           AS Tags "
														+ "FROM Shows, Venues, Artists "
														+ "WHERE Shows.object_type = %2$d AND Shows.object_id = %1$d "
																+ "AND Artists._id = Shows.object_id "
																+ "AND Shows.venue_id = Venues._id "
																+ "AND Venues.title IS NOT NULL "
																+ "AND Shows.date_start IS NOT NULL "
																+ "%3$s "
														+ "ORDER BY Shows.sort_order, Shows.date_start, Shows.time_start";

	/** SQL command used to fetch the events an artist performs in (module artist detail screen). */
	public final static String ARTIST_COMPLEX_EVENTS = "SELECT DISTINCT Shows._id            AS ShowId, "
														+ "Shows.object_id       AS Id, "
														+ "Shows.ref_date AS ShowDateStart, "
														+ "Shows.time_start     AS ShowTimeStart, "
														+ "Shows.date_end       AS ShowDateEnd, "
														+ "Shows.time_end       AS ShowTimeEnd, "
														+ "Shows.object_id      AS ObjectId, "
														+ "Shows.object_type    AS ObjectType, "
														+ "Events.title          AS Title, "
														+ "Venues.title          AS VenueTitle, "
														+ "Venues.pin_image     AS PinImage, "
														+ "Venues.pin_color     AS PinColor, "
														+ "Venues.is_rateable   AS Rateable, "
														+ "Events.photo_suffix   AS PhotoSuffix, "
														+ "Shows.tags         AS Tags, "
														+ "1                          AS TagType, "
														+ "CASE WHEN LOWER(Events.title) LIKE 'the %%' THEN REPLACE(LOWER(Events.title), 'the ', '')"
														+ " ELSE LOWER(Events.title) END AS TitleOrder "
														+ "FROM Performances, Shows, Events, Venues "
														+ "WHERE Performances.artist_id = %1$d "
																+ "AND Performances.show_id = Shows._id "
																+ "AND Shows.object_id = Events._id "
																+ "AND Shows.venue_id = Venues._id "
														+ "ORDER BY Shows.date_start, Shows.time_start, "
																+ "TitleOrder COLLATE LOCALIZED ASC";


	// --------------------------------------------------------------------------------------
	// Venue detail screen
	// --------------------------------------------------------------------------------------

	/** SQL command used to fetch a single venue (module venue detail screen). */
	public final static String VENUE_COMPLEX_GENERAL = "SELECT Venues._id             AS Id, "
														+ "Venues.title            AS Title, "
														+ "Venues.subtitle        AS Subtitle, "
														+ "Venues.photo_credit    AS PhotoCredit, "
														+ "Venues.photo_credit2    AS PhotoCredit2, "
														+ "Venues.photo_suffix   AS PhotoSuffix, "
														+ "Venues.photo_suffix2  AS PhotoSuffix2, "
														+ "Venues.gps_latitude    AS Latitude, "
														+ "Venues.gps_longitude   AS Longitude, "
														+ "Venues.title            AS VenueTitle, "
														+ "Venues.subtitle        AS VenueSubtitle, "
														+ "Venues.description        AS Description, "
														+ "Venues.link1            AS Link1, "
														+ "Venues.link2            AS Link2, "
														+ "Venues.link3            AS Link3, "
														+ "Venues.link4            AS Link4, "
														+ "Venues.link5            AS Link5, "
														+ "Venues.link6            AS Link6, "
														+ "Venues.generic1       AS Generic1, "
														+ "Venues.generic2       AS Generic2, "
														+ "Venues.generic3       AS Generic3, "
														+ "Venues.generic4       AS Generic4, "
														+ "Venues.generic5       AS Generic5, "
														+ "Venues.generic6       AS Generic6, "
														+ "Venues.tags         AS Tags, "
														+ "Venues.pin_image     AS PinImage, "
														+ "Venues.pin_color     AS PinColor, "
														+ "Venues.is_rateable   AS Rateable, "
														+ "4                   AS TagType "
														+ "FROM Venues "
														+ "WHERE Venues._id = %1$d";

	/** SQL command used to fetch the shows taking place at a venue. */
	public final static String VENUE_SCHEDULE = "SELECT ShowsExtended.object_type                       AS ObjectType, "
												+ "ShowsExtended.object_id                         AS ObjectId, "
												+ "ShowsExtended.object_title                             AS Title, "
												+ "ShowsExtended.object_subtitle                          AS Subtitle, "
												+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
												+ "Venues.title                            AS VenueTitle, "
												+ "Venues.subtitle                         AS VenueSubtitle, "
												+ "Venues.gps_latitude                     AS Latitude, "
												+ "Venues.gps_longitude                    AS Longitude, "
												+ "Venues.pin_image                        AS PinImage, "
												+ "Venues.pin_color                        AS PinColor, "
												+ "Venues.is_rateable                      AS Rateable, "
												+ "ShowsExtended._id                               AS Id, "
												+ "ShowsExtended.ref_date                          AS ShowDateStart, "
												+ "ShowsExtended.time_start                        AS ShowTimeStart, "
												+ "ShowsExtended.date_end                          AS ShowDateEnd, "
												+ "ShowsExtended.time_end                          AS ShowTimeEnd, "
												+ "ShowsExtended.tags                              AS Tags, "
												+ "1                                               AS TagType, "
												+ "(SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) AS NbObjects, "
												+ "CASE WHEN LOWER(ShowsExtended.object_title) LIKE 'the %%' THEN REPLACE(LOWER(ShowsExtended.object_title), 'the ', '')"
												+ " ELSE LOWER(ShowsExtended.object_title) END AS TitleOrder "
												+ "FROM Venues, ShowsExtended "
												+ "WHERE Venues._id = %1$d "
												+ "AND ShowsExtended.venue_id = Venues._id "
												+ "##TAG_FILTER## "
												+ "ORDER BY ShowsExtended.ref_date, "
														+ "ShowsExtended.date_start, "
														+ "ShowsExtended.time_start, "
														+ "ShowsExtended.time_end, "
														+ "TitleOrder COLLATE LOCALIZED ASC";

	/** SQL command telling which detail view a venue uses (0 when it has content of its own). */
	public final static String VENUE_DETAIL = "SELECT CASE WHEN Venues.link1 IS NOT NULL OR "
													+ "Venues.link2 IS NOT NULL OR "
													+ "Venues.link3 IS NOT NULL OR "
													+ "Venues.link4 IS NOT NULL OR "
													+ "Venues.link5 IS NOT NULL OR "
													+ "Venues.link6 IS NOT NULL OR "
													+ "Venues.description IS NOT NULL OR "
													+ "Venues.photo_suffix IS NOT NULL THEN "
												+ "0 ELSE 1 END AS DetailViewType "
											+ "FROM Venues "
											+ "WHERE Venues._id = %s";
	
	
	// --------------------------------------------------------------------------------------
	// Right screen list, reminder screen, and artist detail screen.
	// --------------------------------------------------------------------------------------

	/** SQL command used for the right menu list: scheduled favorites first, then favorites without any show. */
	public final static String RIGHT_MENU = "SELECT IsSchedule, ObjectType, ObjectId, ShowDateStart, DateStart, TimeStart, DateEnd, TimeEnd, Title, Subtitle, PhotoSuffix, Tags, TagType, "
											+ "CASE WHEN LOWER(Title) LIKE 'the %%' THEN REPLACE(LOWER(Title), 'the ', '')"
											+ " ELSE LOWER(Title) END AS TitleOrder "
											+ "FROM ( "
												// Favorite events and artists having shows
												+ "SELECT 1 AS IsSchedule, "
													+ "ShowsExtended.object_type AS ObjectType, "
													+ "ShowsExtended.object_id AS ObjectId, "
													+ "ShowsExtended.ref_date AS ShowDateStart, "
													+ "ShowsExtended.date_start AS DateStart, "
													+ "ShowsExtended.time_start AS TimeStart, "
													+ "CASE WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes'))"
													+ " ELSE ShowsExtended.date_end END AS DateEnd, "
													+ "CASE WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+75 minutes')"
													+ " ELSE ShowsExtended.time_end END AS TimeEnd, "
													+ "ShowsExtended.object_title AS Title, "
													+ "Venues.title AS Subtitle, "
													+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
													+ "ShowsExtended.tags AS Tags, "
													+ "1 AS TagType "
												+ "FROM ShowsExtended, Venues "
												+ "WHERE ((ShowsExtended.object_type = %1$d AND ShowsExtended.object_id IN (%3$s)) "
												+ "OR (ShowsExtended.object_type = %2$d AND ShowsExtended.object_id IN (%4$s))) "
												+ "AND ShowsExtended.venue_id = Venues._id "
											+ "UNION ALL "
												// Favorite artists without any show
												+ "SELECT 0 AS IsSchedule, "
													+ "%2$d AS ObjectType, "
													+ "Artists._id AS ObjectId, "
													+ "NULL AS ShowDateStart, "
													+ "NULL AS DateStart, "
													+ "NULL AS TimeStart, "
													+ "NULL AS DateEnd, "
													+ "NULL AS TimeEnd, "
													+ "Artists.title AS Title, "
													+ "Artists.subtitle AS Subtitle, "
													+ "Artists.photo_suffix AS PhotoSuffix, "
													+ "Artists.tags AS Tags, "
													+ "2 AS TagType "
												+ "FROM Artists "
												+ "LEFT OUTER JOIN Shows AS ArtistShow ON ArtistShow.object_type = %2$d AND ArtistShow.object_id = Artists._id "
												+ "WHERE Artists._id IN (%4$s) AND ArtistShow._id IS NULL "
											+ "UNION ALL "
												// Favorite events without any show
												+ "SELECT 0 AS IsSchedule, "
													+ "%1$d AS ObjectType, "
													+ "Events._id AS ObjectId, "
													+ "NULL AS ShowDateStart, "
													+ "NULL AS DateStart, "
													+ "NULL AS TimeStart, "
													+ "NULL AS DateEnd, "
													+ "NULL AS TimeEnd, "
													+ "Events.title AS Title, "
													+ "Events.subtitle AS Subtitle, "
													+ "Events.photo_suffix AS PhotoSuffix, "
													+ "Events.tags AS Tags, "
													+ "0 AS TagType "
												+ "FROM Events "
												+ "LEFT OUTER JOIN Shows AS EventShow ON EventShow.object_type = %1$d AND EventShow.object_id = Events._id "
												+ "WHERE Events._id IN (%3$s) AND EventShow._id IS NULL "
											+ ") "
											+ "ORDER BY IsSchedule DESC, "
													+ "ShowDateStart ASC, "
													+ "CASE WHEN DateStart IS NULL THEN ShowDateStart ELSE DateStart END ASC, "
													+ "TimeStart ASC, "
													+ "TitleOrder COLLATE LOCALIZED ASC, "
													+ "Subtitle ASC";

	/** SQL command used for the right menu list when favorites are stored as show ids. */
	public final static String RIGHT_MENU_RETROCOMPATIBLE = "SELECT ShowsExtended._id AS Id, "
															+ "ShowsExtended.object_type AS ObjectType, "
															+ "ShowsExtended.object_id AS ObjectId, "
															+ "ShowsExtended.ref_date AS ShowDateStart, "
															+ "ShowsExtended.date_start AS DateStart, "
															+ "ShowsExtended.time_start AS TimeStart, "
															+ "CASE WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+75 minutes'))"
															+ " ELSE ShowsExtended.date_end END AS DateEnd, "
															+ "CASE WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+75 minutes')"
															+ " ELSE ShowsExtended.time_end END AS TimeEnd, "
															+ "ShowsExtended.object_title AS Title, "
															+ "Venues.title AS Subtitle, "
															+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
															+ "ShowsExtended.tags AS Tags, "
															+ "1 AS TagType, "
															+ "CASE WHEN LOWER(ShowsExtended.object_title) LIKE 'the %%' THEN REPLACE(LOWER(ShowsExtended.object_title), 'the ', '')"
															+ " ELSE LOWER(ShowsExtended.object_title) END AS TitleOrder "
															+ "FROM ShowsExtended, Venues "
															+ "WHERE ShowsExtended._id IN (%1$s) "
															+ "AND ShowsExtended.venue_id = Venues._id "
															+ "ORDER BY ShowDateStart ASC, "
																	+ "CASE WHEN DateStart IS NULL THEN ShowDateStart ELSE DateStart END ASC, "
																	+ "TimeStart ASC, "
																	+ "TitleOrder COLLATE LOCALIZED ASC";

	/** SQL command used to fetch the show of a reminder. */
	public final static String REMINDER_REQUEST = "SELECT ShowsExtended.object_type          AS ObjectType, "
												+ "ShowsExtended.object_id            AS Id, "
												+ "ShowsExtended.object_title                AS Title, "
												+ "ShowsExtended.object_photo_suffix AS PhotoSuffix, "
												+ "ShowsExtended.date_start           AS DateStart, "
												+ "ShowsExtended.time_start           AS TimeStart "
												+ "FROM ShowsExtended "
												+ "WHERE ShowsExtended._id = %1$d";

	/** SQL command used to fetch the photo suffix of an artist. */
	public final static String MUSIC_RECOMMENDER_SUFFIX = ""
			+ "SELECT Artists.photo_suffix AS PhotoSuffix "
				+ "FROM Artists "
				+ "WHERE Artists._id = %1$s";

	/** SQL command used to fetch the names of the favorite artists. */
	public final static String MUSIC_RECOMMENDER_FAVORITE_ARTISTS_NAMES = "SELECT Artists.title AS Title, "
																		+ "Artists._id AS Id "
																		+ "FROM Artists "
																		+ "WHERE Artists._id IN (%1$s) "
																		+ "ORDER BY Artists.sort_order";

	/** SQL command used to fetch the names of the favorite artists when favorites are stored as show ids. */
	public final static String MUSIC_RECOMMENDER_FAVORITE_ARTISTS_NAMES_RETROCOMPATIBLE = "SELECT DISTINCT Artists.title AS Title, "
																						+ "Artists._id AS Id "
																						+ "FROM Shows, Artists "
																						+ "WHERE Shows.object_type = %1$d "
																						+ "AND Shows._id IN (%2$s) "
																						+ "AND Artists._id = Shows.object_id "
																						+ "ORDER BY Artists.sort_order";


	// --------------------------------------------------------------------------------------
	// Search
	// --------------------------------------------------------------------------------------

	public final static String SEARCH_ARTISTS = "SELECT Artists._id      AS Id, "
												+ "Artists.title     AS Title, "
												+ "Artists.subtitle AS Subtitle, "
												+ "Artists.description AS Description, "
												+ "Artists.photo_suffix AS PhotoSuffix, "
												+ "Artists.tags         AS Tags, "
												+ "2 AS ObjectType "
												+ "FROM Artists "
												+ "WHERE (Artists.title LIKE '%%%1$s%%' OR Artists.subtitle LIKE '%%%1$s%%' OR Artists.description LIKE '%%%1$s%%') "
												+ "##TAG_FILTER## "
												+ "ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC";

	/**
	 * Searches events by title, subtitle and description, with argument 1 placed into all three
	 * patterns. After formatting, a term of jazz gives '%jazz%', so it matches anywhere in the
	 * text. SQLite's LIKE ignores case only for ASCII letters by default. The three OR tests are
	 * in parentheses so that a tag filter joined with AND in ##TAG_FILTER## applies to the whole
	 * group, not just the last test. Rows carry ObjectType 0 so the results screen can tell them
	 * from artist and venue rows.
	 */
	public final static String SEARCH_EVENTS = "SELECT Events._id      AS Id, "
												+ "Events.title     AS Title, "
												+ "Events.subtitle AS Subtitle, "
												+ "Events.description AS Description, "
												+ "Events.photo_suffix AS PhotoSuffix, "
												+ "Events.tags         AS Tags, "
												+ "0 AS ObjectType "
												+ "FROM Events "
												+ "WHERE (Events.title LIKE '%%%1$s%%' OR Events.subtitle LIKE '%%%1$s%%' OR Events.description LIKE '%%%1$s%%') "
												+ "##TAG_FILTER## "
												+ "ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC";

	/**
	 * Searches artists (ObjectType 2) and events (ObjectType 0) in one derived table called
	 * Objects, and then left-joins ShowsExtended on object_id = Id. Each matched object therefore
	 * comes back once for each ShowsExtended row with that object id, or once with NULL show
	 * columns when there are none. The join lets ##TAG_FILTER## test show columns. Tags is taken
	 * as Objects.Tags because ShowsExtended also has a tags column, and a bare name could clash.
	 * Nothing is added inside the inner WHERE clauses, so the missing parentheses there do not
	 * change what they match.
	 */
	public final static String SEARCH_SHOWS = "SELECT Id, Title, Subtitle, Description, PhotoSuffix, Objects.Tags AS Tags, ObjectType "
											+ "FROM ( "
												+ "SELECT Artists._id      AS Id, "
													+ "Artists.title     AS Title, "
													+ "Artists.subtitle AS Subtitle, "
													+ "Artists.description AS Description, "
													+ "Artists.photo_suffix AS PhotoSuffix, "
													+ "Artists.tags         AS Tags, "
													+ "2 AS ObjectType "
												+ "FROM Artists "
												+ "WHERE Artists.title LIKE '%%%1$s%%' OR Artists.subtitle LIKE '%%%1$s%%' OR Artists.description LIKE '%%%1$s%%' "
											+ "UNION ALL "
												+ "SELECT Events._id      AS Id, "
													+ "Events.title     AS Title, "
													+ "Events.subtitle AS Subtitle, "
													+ "Events.description AS Description, "
													+ "Events.photo_suffix AS PhotoSuffix, "
													+ "Events.tags         AS Tags, "
													+ "0 AS ObjectType "
												+ "FROM Events "
												+ "WHERE Events.title LIKE '%%%1$s%%' OR Events.subtitle LIKE '%%%1$s%%' OR Events.description LIKE '%%%1$s%%' "
											+ ") AS Objects "
											+ "LEFT JOIN ShowsExtended ON ShowsExtended.object_id = Id "
											+ "##TAG_FILTER## "
											+ "ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC";

	/**
	 * Searches venues the same way as the other search queries, inserting argument 1 into three
	 * LIKE patterns in parentheses so an added AND filter applies to all of them. Rows carry
	 * ObjectType 4, the same code that venue rows use elsewhere. Unlike the artist and event
	 * searches, it selects no Tags column, so code that reads Tags from search rows gets nothing
	 * from this query. The extra space after ##TAG_FILTER## has no effect on the SQL.
	 */
	public final static String SEARCH_VENUES = "SELECT Venues._id      AS Id, "
												+ "Venues.title     AS Title, "
												+ "Venues.subtitle AS Subtitle, "
												+ "Venues.description AS Description, "
												+ "Venues.photo_suffix AS PhotoSuffix, "
												+ "4 AS ObjectType "
												+ "FROM Venues "
												+ "WHERE (Venues.title LIKE '%%%1$s%%' OR Venues.subtitle LIKE '%%%1$s%%' OR Venues.description LIKE '%%%1$s%%') "
												+ "##TAG_FILTER##  "
												+ "ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC";
	
	
	// --------------------------------------------------------------------------------------
	// UserMetrics
	// --------------------------------------------------------------------------------------

	/** SQL command used to fetch completely all venues that have at least GPS coordinates (with or without activities). */
	public final static String USER_METRICS_VENUES_LIST = "SELECT Venues._id              AS Id, "
														+ "Venues.title            AS Title, "
														+ "Venues.gps_latitude     AS Latitude, "
														+ "Venues.gps_longitude    AS Longitude "
														+ "FROM Venues "
														+ "WHERE Venues.gps_latitude IS NOT NULL AND Venues.gps_longitude IS NOT NULL";
	
	
	// --------------------------------------------------------------------------------------
	// Notification opt-ins
	// --------------------------------------------------------------------------------------
	
	/** SQL command used to fetch the notification opt-ins. */
	public final static String OPT_INS_LIST = "SELECT NotificationOptins._id AS Id, "
			+ "NotificationOptins.label AS Label "
			+ "FROM NotificationOptins";
}
