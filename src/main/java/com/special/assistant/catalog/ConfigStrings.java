package com.special.assistant.catalog;

// Built-in greetings per scene (1 morning, 2 evening, 3 noon, 4 night, 5 all day) and the default cloud catalog.
public class ConfigStrings {

    public static String encodedTable = "{\"groups\":["
            + "{\"gid\":1,\"items\":[{\"title\":\"Good morning\",\"desc\":\"A fresh start: your phone is ready for the day.\"}]},"
            + "{\"gid\":2,\"items\":[{\"title\":\"Good evening\",\"desc\":\"Time to relax. Check what ran on your phone today.\"}]},"
            + "{\"gid\":3,\"items\":[{\"title\":\"Good afternoon\",\"desc\":\"Take a short break and let your phone cool down.\"}]},"
            + "{\"gid\":4,\"items\":[{\"title\":\"Good night\",\"desc\":\"Charge your phone and rest well.\"}]},"
            + "{\"gid\":5,\"items\":[{\"title\":\"Hello\",\"desc\":\"Your phone assistant is here.\"}]}]}";

    public static String DEFAULT_UPLOAD_URL = "{\"groups\":[],"
            + "\"entries\":[{\"id\":1,\"name\":\"Clean\",\"url\":\"\"},{\"id\":2,\"name\":\"Boost\",\"url\":\"\"}],"
            + "\"zones\":[{\"id\":1,\"label\":\"News\",\"type\":\"news\",\"url\":\"\"}]}";
}
