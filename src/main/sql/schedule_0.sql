-- The bundled schedule database of language 0 ("en"): the tables and columns that Requests,
-- GOConfigManager, GOTextManager, GOMapManager and the web content read, with a few rows.
-- Tags hold comma-wrapped tag ids (",11,31,"), as the LIKE '%,<id>,%' filters expect.
-- City "1" uses tags 11 (artists), 12 (events), 13 (shows), 14 (venues) and text offset 1;
-- city "2" uses tags 21 to 24 and text offset 2 (GOMultiCityUtils).
-- Shows: object_type 0 is an event, 2 an artist (GOUtils.BaseType).

CREATE TABLE Events (
    _id INTEGER PRIMARY KEY,
    title TEXT,
    subtitle TEXT,
    description TEXT,
    photo_suffix TEXT,
    photo_suffix2 TEXT,
    photo_credit TEXT,
    photo_credit2 TEXT,
    sort_order INTEGER,
    tags TEXT,
    discoverable INTEGER,
    link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
    generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT
);

CREATE TABLE Artists (
    _id INTEGER PRIMARY KEY,
    title TEXT,
    subtitle TEXT,
    description TEXT,
    country TEXT,
    style TEXT,
    photo_suffix TEXT,
    photo_suffix2 TEXT,
    photo_credit TEXT,
    photo_credit2 TEXT,
    sort_order INTEGER,
    tags TEXT,
    discoverable INTEGER,
    fanjourney_streaming_link TEXT,
    link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
    generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT
);

CREATE TABLE Venues (
    _id INTEGER PRIMARY KEY,
    title TEXT,
    subtitle TEXT,
    description TEXT,
    photo_suffix TEXT,
    photo_suffix2 TEXT,
    photo_credit TEXT,
    photo_credit2 TEXT,
    sort_order INTEGER,
    tags TEXT,
    discoverable INTEGER,
    gps_latitude REAL,
    gps_longitude REAL,
    pin_image TEXT,
    pin_color TEXT,
    is_rateable INTEGER,
    can_associate_shows INTEGER,
    ordering_location_id TEXT,
    link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
    generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT
);

CREATE TABLE Shows (
    _id INTEGER PRIMARY KEY,
    object_type INTEGER,
    object_id INTEGER,
    venue_id INTEGER,
    ref_date TEXT,
    date_start TEXT,
    time_start TEXT,
    date_end TEXT,
    time_end TEXT,
    sort_order INTEGER,
    tags TEXT,
    link_ticket TEXT,
    price TEXT
);

-- A show with the event or artist it presents.
CREATE VIEW ShowsExtended AS
SELECT Shows._id, Shows.object_type, Shows.object_id, Shows.venue_id, Shows.ref_date,
       Shows.date_start, Shows.time_start, Shows.date_end, Shows.time_end, Shows.sort_order, Shows.tags,
       Objects.title AS object_title, Objects.subtitle AS object_subtitle,
       Objects.photo_suffix AS object_photo_suffix, Objects.discoverable AS object_discoverable,
       Objects.link1 AS object_link1, Objects.link2 AS object_link2, Objects.link3 AS object_link3,
       Objects.link4 AS object_link4, Objects.link5 AS object_link5, Objects.link6 AS object_link6
FROM Shows
JOIN (SELECT 0 AS object_type, _id, title, subtitle, photo_suffix, discoverable, link1, link2, link3, link4, link5, link6 FROM Events
      UNION ALL
      SELECT 2, _id, title, subtitle, photo_suffix, discoverable, link1, link2, link3, link4, link5, link6 FROM Artists) AS Objects
  ON Objects.object_type = Shows.object_type AND Objects._id = Shows.object_id;

CREATE TABLE Performances (
    _id INTEGER PRIMARY KEY,
    show_id INTEGER,
    artist_id INTEGER,
    date_start TEXT,
    time_start TEXT,
    date_end TEXT,
    time_end TEXT
);

CREATE TABLE Tags (
    _id INTEGER PRIMARY KEY,
    external_id TEXT,
    object_type INTEGER,
    title TEXT,
    color TEXT,
    is_visible_list INTEGER,
    is_visible_page INTEGER
);

CREATE TABLE VenueTags (
    _id INTEGER PRIMARY KEY,
    external_id TEXT,
    title TEXT,
    color TEXT,
    can_associate_shows INTEGER,
    image_suffix TEXT,
    is_visible_list INTEGER,
    is_visible_page INTEGER,
    is_visible_map INTEGER
);

CREATE TABLE EventsTags (object_id INTEGER, tag_id INTEGER);
CREATE TABLE ArtistsTags (object_id INTEGER, tag_id INTEGER);
CREATE TABLE ShowsTags (object_id INTEGER, tag_id INTEGER);
CREATE TABLE VenuesTags (object_id INTEGER, tag_id INTEGER);

CREATE TABLE NotificationOptins (_id INTEGER PRIMARY KEY, label TEXT);

CREATE TABLE AppConfiguration (config_key TEXT, value TEXT);

CREATE TABLE MobileHomeScreen (date_start TEXT, feature_url TEXT);

CREATE TABLE Texts (id INTEGER PRIMARY KEY, text TEXT);

CREATE TABLE Maps (id INTEGER PRIMARY KEY, title TEXT, friend_finder_activated INTEGER);

-- HTML content by id (the html and htmlcity features).
CREATE TABLE Htmls (id INTEGER PRIMARY KEY, content TEXT);

INSERT INTO Events (_id, title, subtitle, description, sort_order, tags, discoverable, link1) VALUES
    (1, 'Opening Night', 'First City', 'The first evening of the festival.', 1, ',12,', 1, 'https://www.example.com/opening'),
    (2, 'The Closing Party', 'Second City', 'The last evening of the festival.', 2, ',22,', 1, NULL);

INSERT INTO Artists (_id, title, subtitle, description, country, style, sort_order, tags, discoverable, link1) VALUES
    (1, 'The Headliners', 'Rock', 'The band that closes the main stage.', 'Australia', 'Rock', 1, ',11,31,', 1, 'https://www.example.com/headliners'),
    (2, 'Second Band', 'Metal', 'A band of the first city.', 'New Zealand', 'Metal', NULL, ',11,', 1, NULL),
    (3, 'Third Act', 'Punk', 'A band of the second city.', 'Japan', 'Punk', 2, ',21,31,', 1, NULL);

INSERT INTO Venues (_id, title, subtitle, description, sort_order, tags, discoverable, gps_latitude, gps_longitude, pin_color, is_rateable, can_associate_shows, ordering_location_id) VALUES
    (1, 'Main Stage', 'First City', 'The biggest stage.', 1, ',14,', 1, -33.8470, 150.9870, '#FF0000', 1, 1, 'L1'),
    (2, 'Second Stage', 'Second City', NULL, 2, ',24,', 1, -37.8140, 144.9630, '#0000FF', 0, 1, NULL);

INSERT INTO Shows (_id, object_type, object_id, venue_id, ref_date, date_start, time_start, date_end, time_end, sort_order, tags, link_ticket, price) VALUES
    (1, 2, 1, 1, '2027-02-26', '2027-02-26', '21:00', '2027-02-26', '22:30', 1, ',13,', 'https://tickets.example.com/1', '50'),
    (2, 2, 2, 1, '2027-02-27', '2027-02-27', '18:00', NULL, NULL, 2, ',13,', NULL, NULL),
    (3, 0, 1, 1, '2027-02-26', '2027-02-26', '17:00', '2027-02-27', '01:00', 1, ',13,', NULL, NULL),
    (4, 2, 3, 2, '2027-03-05', '2027-03-05', '20:00', '2027-03-05', '21:00', 1, ',23,', NULL, NULL),
    (5, 0, 2, 2, '2027-03-06', '2027-03-06', '16:00', '2027-03-06', '23:00', 2, ',23,', NULL, NULL);

INSERT INTO Performances (_id, show_id, artist_id, date_start, time_start, date_end, time_end) VALUES
    (1, 3, 1, '2027-02-26', '21:00', '2027-02-26', '22:30'),
    (2, 3, 2, '2027-02-26', '19:00', NULL, NULL),
    (3, 5, 3, '2027-03-06', '20:00', '2027-03-06', '21:00');

INSERT INTO Tags (_id, external_id, object_type, title, color, is_visible_list, is_visible_page) VALUES
    (11, 'city1_artists', 2, 'First City', '#FF0000', 0, 0),
    (12, 'city1_events', 0, 'First City', '#FF0000', 0, 0),
    (13, 'city1_shows', 1, 'First City', '#FF0000', 0, 0),
    (21, 'city2_artists', 2, 'Second City', '#0000FF', 0, 0),
    (22, 'city2_events', 0, 'Second City', '#0000FF', 0, 0),
    (23, 'city2_shows', 1, 'Second City', '#0000FF', 0, 0),
    (31, 'loud', 2, 'Loud', '#000000', 1, 1);

INSERT INTO VenueTags (_id, external_id, title, color, can_associate_shows, is_visible_list, is_visible_page, is_visible_map) VALUES
    (14, 'city1_venues', 'First City', '#FF0000', 1, 0, 0, 1),
    (24, 'city2_venues', 'Second City', '#0000FF', 1, 0, 0, 1);

INSERT INTO EventsTags VALUES (1, 12), (2, 22);
INSERT INTO ArtistsTags VALUES (1, 11), (1, 31), (2, 11), (3, 21), (3, 31);
INSERT INTO ShowsTags VALUES (1, 13), (2, 13), (3, 13), (4, 23), (5, 23);
INSERT INTO VenuesTags VALUES (1, 14), (2, 24);

INSERT INTO NotificationOptins VALUES (1, 'Line-up news'), (2, 'Practical information');

INSERT INTO MobileHomeScreen VALUES ('2027-02-01', 'discover'), ('2027-02-26', 'shows');

INSERT INTO AppConfiguration (config_key, value) VALUES
    ('discover_sortorder', '2'),
    ('discover_venue_sortorder', '0'),
    ('beacons_enabled', 'true'),
    ('beacons_config', '[{"uuid":"f7826da6-4fa2-4e98-8024-bc5b71e0893e","major":1,"minor":1,"is_active":true,"triggers":[{"id":1,"mode":"onEnter","title":"Main Stage","message":"Welcome to the main stage."},{"id":2,"mode":"onExit","title":"Main Stage","message":"See you soon at the main stage."}]}]'),
    ('crowdconnected_appkey', 'multicity'),
    ('music_quiz_url', 'https://quiz.example.com/festival'),
    ('social_media_order', 'facebook,twitter,instagram'),
    ('video_webview_url', 'https://videos.example.com/festival'),
    ('webview_links_samepage_android', 'false'),
    ('playlist_url', 'https://playlist.example.com/festival'),
    ('radio_url', 'http://allevan.multicity'),
    ('ticketing_provider_info', '{"url":"https://tickets.example.com"}'),
    ('twitter_url', 'https://twitter.com/multicity'),
    ('facebook_url', 'http://facebook.com/allevan/multicity'),
    ('instagram_url', 'http://instagram.com/allevan/multicity');

-- Texts; per-city ones at <id> + city offset (0 while no city is chosen).
INSERT INTO Texts (id, text) VALUES
    (105, 'Not now'),
    (110, 'Loading...'),
    (112, 'Something went wrong'),
    (132, 'Facebook'),
    (133, 'Twitter'),
    (134, 'Instagram'),
    (210, '13,23'),
    (211, '13'),
    (212, '23'),
    (50702, 'Please try again later.'),
    (100001, 'https://www.example.com/festival'),
    (100400, 'Discover,Artists,Maps,Shows,Infos,Festival,Website,Practical,Change city'),
    (100401, 'https://sponsor.example.com'),
    (100402, 'Our sponsor'),
    (102000, 'Photos'),
    (102001, 'Videos'),
    (106429, 'Venues'),
    (106430, 'Artists'),
    (106601, 'Bluetooth'),
    (106603, 'Turn Bluetooth on to get news from the stages near you.'),
    (106604, 'Turn on'),
    (502105, 'true'),
    (110201, '2027-02-26'),
    (110202, '2027-03-05'),
    (110301, '2027-02-28'),
    (110302, '2027-03-07'),
    (110400, 'No city'),
    (110401, 'First City'),
    (110402, 'Second City'),
    (110600, 'https://radio.example.com/festival'),
    (110601, 'https://radio.example.com/city1'),
    (110602, 'https://radio.example.com/city2'),
    (110700, 'https://www.facebook.com/allevan'),
    (110701, 'https://www.facebook.com/allevan.city1'),
    (110702, 'https://www.facebook.com/allevan.city2'),
    (110800, 'https://www.instagram.com/allevan'),
    (110801, 'https://www.instagram.com/allevan.city1'),
    (110802, 'https://www.instagram.com/allevan.city2'),
    (110900, 'allevan'),
    (110901, 'allevan_city1'),
    (110902, 'allevan_city2'),
    (111101, 'city1'),
    (111102, 'city2'),
    (111201, '2027-02-26'),
    (111202, '2027-03-05'),
    (111301, '2027-02-27'),
    (111302, '2027-03-06'),
    (444444, '444444'),
    (444445, '444445'),
    (444446, '444446'),
    (55555, '55555'),
    (55556, '55556'),
    (55557, '55557');

INSERT INTO Maps (id, title, friend_finder_activated) VALUES
    (1, 'Festival site', 0),
    (2, 'Camping', 1);

INSERT INTO Htmls (id, content) VALUES
    (444444, '<h1>Festival</h1><p>Choose a city to see its programme.</p>'),
    (444445, '<h1>First City</h1><p>Gates open at 16:00. See the <a href="internal://artists">line-up</a>.</p>'),
    (444446, '<h1>Second City</h1><p>Gates open at 15:00. See the <a href="internal://artists">line-up</a>.</p>'),
    (55555, '<h1>Practical</h1><p>Contact <a href="mailto:support@vendor.example">support</a>.</p>'),
    (55556, '<h1>Practical: First City</h1><p>Trains run all night.</p>'),
    (55557, '<h1>Practical: Second City</h1><p>Buses leave from the north gate.</p>');
