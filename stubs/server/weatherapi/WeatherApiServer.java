/*
 * Stand-in for the web APIs the app calls, which can't be reached here: OpenWeatherMap's current
 * weather (/data/2.5/weather by q or by lat/lon), One Call (/data/2.5/onecall) and air pollution
 * (/data/2.5/air_pollution), and WAQI's city feed (/feed/{city}/). A small HTTP server (the JDK's)
 * on loopback computes each answer from the request: a small table of cities resolves names, the
 * weather follows from position and time, sunrise and sunset from the sun's position for the place
 * and date, pollutants from position. It is not part of the app: the start command and the tests
 * run it and point the app at it with the system property weatherroute.api. The clock is the
 * system's unless the property weatherroute.api.now (epoch seconds) pins it.
 */
package weatherapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Builds synthetic OpenWeatherMap and WAQI bodies instead of observed ones. Every field is a
 * closed-form function of latitude, longitude and epoch seconds, so the same position under a
 * pinned clock gives the same JSON each time.
 */
public class WeatherApiServer {

    /** Name as the app shows it, country code, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"Dubai", "AE", 25.2048, 55.2708}, {"Giza", "EG", 29.9870, 31.2118},
            {"New York", "US", 40.7128, -74.0060}, {"Agra", "IN", 27.1767, 78.0081},
            {"Paris", "FR", 48.8566, 2.3522}, {"Pisa", "IT", 43.7228, 10.4017},
            {"London", "GB", 51.5074, -0.1278}, {"Kuwait City", "KW", 29.3759, 47.9774},
            {"Timbuktu", "ML", 16.7666, -3.0026}, {"Phoenix", "US", 33.4484, -112.0740},
            {"Ahvaz", "IR", 31.3183, 48.6706}, {"Yakutsk", "RU", 62.0355, 129.6755},
            {"Norilsk", "RU", 69.3558, 88.1893}, {"Fairbanks", "US", 64.8378, -147.7164},
            {"Ulaanbaatar", "MN", 47.8864, 106.9057}, {"Denpasar", "ID", -8.6705, 115.2126},
            {"Male", "MV", 4.1755, 73.5093}, {"Honolulu", "US", 21.3069, -157.8583},
            {"Venice", "IT", 45.4408, 12.3155}, {"Mawsynram", "IN", 25.2975, 91.5826},
            {"Cherrapunji", "IN", 25.2702, 91.7323}, {"Quibdo", "CO", 5.6947, -76.6611},
            {"Hilo", "US", 19.7241, -155.0868}};

    private static HttpServer server;

    /** Starts the server once, on a free loopback port, and gives its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", WeatherApiServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "weather-api");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        String[] answer = answer(path, query);
        byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The HTTP status and JSON body for a request. */
    static String[] answer(String path, Map<String, String> query) {
        if (path.startsWith("/feed/")) {
            Object[] city = city(path.substring("/feed/".length()).replaceAll("/+$", ""));
            if (city == null) {
                return new String[]{"200", "{\"status\":\"error\",\"data\":\"Unknown station\"}"};
            }
            return new String[]{"200", feed(city)};
        }
        Object[] place;
        if (path.equals("/data/2.5/weather") && query.containsKey("q")) {
            if (query.get("q").trim().isEmpty()) {
                return error("400", "Nothing to geocode");
            }
            place = city(query.get("q"));
            if (place == null) {
                return error("404", "city not found");
            }
        } else {
            place = place(query.get("lat"), query.get("lon"));
            if (place == null) {
                return error("400", "Nothing to geocode");
            }
        }
        double lat = (Double) place[2], lon = (Double) place[3];
        switch (path) {
            case "/data/2.5/weather":
                return new String[]{"200", currentWeather(place, now())};
            case "/data/2.5/onecall":
                return new String[]{"200", oneCall(lat, lon, now())};
            case "/data/2.5/air_pollution":
                return new String[]{"200", airPollution(lat, lon, now())};
            default:
                return error("404", "Internal error: 404");
        }
    }

    private static String[] error(String code, String message) {
        return new String[]{code, "{\"cod\":\"" + code + "\",\"message\":\"" + message + "\"}"};
    }

    static long now() {
        String fixed = System.getProperty("weatherroute.api.now");
        return fixed != null ? Long.parseLong(fixed) : System.currentTimeMillis() / 1000;
    }

    /** A city of the table by name ("Paris" or "Paris,FR", any case), or null. */
    static Object[] city(String q) {
        String name = q.split(",")[0].trim();
        for (Object[] city : CITIES) {
            // Only names in the table resolve, and any country part after the comma is dropped, so
            // "Paris,US" still gives Paris, FR, whereas OpenWeatherMap's geocoder matches names
            // worldwide together with the country code.
            if (((String) city[0]).equalsIgnoreCase(name)) {
                return city;
            }
        }
        return null;
    }

    /** The place at the coordinates: named after a table city within a degree, else unnamed. */
    private static Object[] place(String lat, String lon) {
        double la, lo;
        try {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lon);
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
        if (Math.abs(la) > 90 || Math.abs(lo) > 180) {
            return null;
        }
        for (Object[] city : CITIES) {
            if (Math.abs((Double) city[2] - la) < 1 && Math.abs((Double) city[3] - lo) < 1) {
                return new Object[]{city[0], city[1], la, lo};
            }
        }
        // Coordinates more than a degree from every table city give an empty name and country,
        // where OpenWeatherMap names the nearest known place.
        return new Object[]{"", "", la, lo};
    }

    private static int dayOfYear(long t) {
        return (int) ((t / 86400) % 365.2425) + 1;
    }

    private static double declination(long t) {
        return -23.44 * Math.cos(2 * Math.PI * (dayOfYear(t) + 10) / 365.0);
    }

    /** Sunrise and sunset (epoch seconds) of the UTC day holding t, from the sun's hour angle. */
    static long[] sun(double lat, double lon, long t) {
        double b = 2 * Math.PI * (dayOfYear(t) - 81) / 364.0;
        double equationOfTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double noon = (t / 86400) * 86400 + (12 - lon / 15 - equationOfTime / 60) * 3600;
        double phi = Math.toRadians(lat), delta = Math.toRadians(declination(t));
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(delta)) / (Math.cos(phi) * Math.cos(delta));
        double hours = cosH >= 1 ? 0 : cosH <= -1 ? 11.99 : Math.toDegrees(Math.acos(cosH)) / 15;
        return new long[]{Math.round(noon - hours * 3600), Math.round(noon + hours * 3600)};
    }

    /** The day's mean temperature in °C: colder away from the equator, with the hemisphere's season. */
    private static double dailyMean(double lat, long t) {
        double season = -Math.cos(2 * Math.PI * (dayOfYear(t) - 15) / 365.0) * Math.signum(lat);
        return 27 - 0.3 * Math.abs(lat) + 0.2 * Math.abs(lat) * season;
    }

    static double celsius(double lat, double lon, long t) {
        double solarHour = ((t / 3600.0 + lon / 15) % 24 + 24) % 24;
        return dailyMean(lat, t) + 5 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
    }

    static int humidity(double lat, double lon, long t) {
        double value = 45 + 40 * Math.abs(Math.sin(Math.toRadians(lat * 7 + lon * 3))) + 10 * Math.sin(dayOfYear(t) / 5.0 + lon);
        return (int) Math.max(10, Math.min(100, Math.round(value)));
    }

    static double pop(int humidity) {
        return Math.max(0, Math.min(1, Math.round((humidity - 55) / 0.45) / 100.0));
    }

    private static double wind(double lon, long t) {
        return Math.round(20 + 40 * Math.abs(Math.sin(Math.toRadians(lon * 5) + dayOfYear(t) / 3.0))) / 10.0;
    }

    private static int pressure(double lat, long t) {
        return (int) Math.round(1013 + 8 * Math.cos(Math.toRadians(lat * 3) + dayOfYear(t) / 7.0));
    }

    /** The weather entry: id, main, description, icon (d by day, n by night). */
    private static String weather(double celsius, int humidity, boolean day) {
        double pop = pop(humidity);
        String entry = pop >= 0.6 ? (celsius <= 0 ? "601,Snow,snow,13" : "501,Rain,moderate rain,10")
                : pop >= 0.3 ? "803,Clouds,broken clouds,04" : humidity >= 55 ? "801,Clouds,few clouds,02" : "800,Clear,clear sky,01";
        String[] f = entry.split(",");
        return String.format(Locale.ROOT, "[{\"id\":%s,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s%s\"}]",
                f[0], f[1], f[2], f[3], day ? "d" : "n");
    }

    private static double kelvin(double celsius) {
        return Math.round((celsius + 273.15) * 100) / 100.0;
    }

    private static double feelsLike(double celsius, int humidity, double wind) {
        return celsius > 20 ? celsius + (humidity - 40) * 0.05 : celsius - wind * 0.7;
    }

    /** The conditions at a moment, as the fields One Call's current and hourly entries share. */
    private static String conditions(double lat, double lon, long t, boolean withPop) {
        double c = celsius(lat, lon, t), w = wind(lon, t);
        int h = humidity(lat, lon, t);
        long[] sun = sun(lat, lon, t);
        // These entries omit dew_point, clouds and wind_deg, and the current entry also omits
        // sunrise and sunset, all of which One Call sends.
        return String.format(Locale.ROOT, "\"dt\":%d,\"temp\":%s,\"feels_like\":%s,\"pressure\":%d,\"humidity\":%d,"
                        + "\"uvi\":%s,\"visibility\":%d,\"wind_speed\":%s,%s\"weather\":%s",
                t, kelvin(c), kelvin(feelsLike(c, h, w)), pressure(lat, t), h, uvi(lat, t, h), visibility(h), w,
                withPop ? "\"pop\":" + pop(h) + "," : "", weather(c, h, t >= sun[0] && t < sun[1]));
    }

    private static double uvi(double lat, long t, int humidity) {
        double overhead = Math.cos(Math.toRadians(Math.min(90, Math.abs(lat - declination(t)))));
        return Math.round(120 * overhead * (1 - 0.5 * pop(humidity))) / 10.0;
    }

    private static int visibility(int humidity) {
        return pop(humidity) >= 0.6 ? 4000 : 10000;
    }

    static String currentWeather(Object[] place, long t) {
        double lat = (Double) place[2], lon = (Double) place[3];
        double c = celsius(lat, lon, t), mean = dailyMean(lat, t), w = wind(lon, t);
        int h = humidity(lat, lon, t);
        long[] sun = sun(lat, lon, t);
        // wind.deg is just t % 360. timezone is the longitude in whole hours with no zone borders
        // or daylight saving, unlike OpenWeatherMap's real offsets: Dubai at 55.27 gives
        // round(3.68) = 4, so 14400 s.
        return String.format(Locale.ROOT, "{\"coord\":{\"lon\":%s,\"lat\":%s},\"weather\":%s,\"base\":\"stations\","
                        + "\"main\":{\"temp\":%s,\"feels_like\":%s,\"temp_min\":%s,\"temp_max\":%s,\"pressure\":%d,\"humidity\":%d},"
                        + "\"visibility\":%d,\"wind\":{\"speed\":%s,\"deg\":%d},\"dt\":%d,"
                        + "\"sys\":{\"country\":\"%s\",\"sunrise\":%d,\"sunset\":%d},\"timezone\":%d,\"name\":\"%s\",\"cod\":200}",
                lon, lat, weather(c, h, t >= sun[0] && t < sun[1]), kelvin(c), kelvin(feelsLike(c, h, w)),
                kelvin(mean - 5), kelvin(mean + 5), pressure(lat, t), h, visibility(h), w, (int) (t % 360), t,
                place[1], sun[0], sun[1], Math.round(lon / 15) * 3600, place[0]);
    }

    static String oneCall(double lat, double lon, long t) {
        // timezone_offset follows the same whole-hour rule, and the minutely block that One Call
        // sends is missing.
        StringBuilder json = new StringBuilder(String.format(Locale.ROOT,
                "{\"lat\":%s,\"lon\":%s,\"timezone_offset\":%d,\"current\":{%s},\"hourly\":[",
                lat, lon, Math.round(lon / 15) * 3600, conditions(lat, lon, t, false)));
        long hour = t - t % 3600;
        for (int i = 0; i < 48; i++) {
            json.append(i == 0 ? "{" : ",{").append(conditions(lat, lon, hour + i * 3600L, true)).append('}');
        }
        json.append("],\"daily\":[");
        long day = t - t % 86400 + 43200;
        for (int i = 0; i < 8; i++) {
            long noon = day + i * 86400L;
            long[] sun = sun(lat, lon, noon);
            double mean = dailyMean(lat, noon), w = wind(lon, noon);
            int h = humidity(lat, lon, noon);
            // Daily temp and feels_like carry no morn or eve values and there are no moon fields,
            // though One Call's daily entries have them.
            json.append(String.format(Locale.ROOT, "%s{\"dt\":%d,\"sunrise\":%d,\"sunset\":%d,"
                            + "\"temp\":{\"day\":%s,\"min\":%s,\"max\":%s,\"night\":%s},\"feels_like\":{\"day\":%s,\"night\":%s},"
                            + "\"pressure\":%d,\"humidity\":%d,\"wind_speed\":%s,\"weather\":%s,\"pop\":%s,\"uvi\":%s,\"visibility\":%d}",
                    i == 0 ? "" : ",", noon, sun[0], sun[1], kelvin(mean + 3), kelvin(mean - 5), kelvin(mean + 5),
                    kelvin(mean - 3), kelvin(feelsLike(mean + 3, h, w)), kelvin(feelsLike(mean - 3, h, w)),
                    pressure(lat, noon), h, w, weather(mean, h, true), pop(h), uvi(lat, noon, h), visibility(h)));
        }
        return json.append("]}").toString();
    }

    /** PM2.5 in µg/m³ at a position; the other pollutants follow from it. */
    static double pm25(double lat, double lon) {
        return Math.round(500 + 9500 * Math.abs(Math.sin(Math.toRadians(lat * lon)))) / 100.0;
    }

    private static String components(double lat, double lon) {
        double pm = pm25(lat, lon);
        return String.format(Locale.ROOT, "{\"co\":%s,\"no\":%s,\"no2\":%s,\"o3\":%s,\"so2\":%s,\"pm2_5\":%s,\"pm10\":%s,\"nh3\":%s}",
                Math.round(20000 + pm * 500) / 100.0, Math.round(pm * 10) / 100.0, Math.round(pm * 80) / 100.0,
                Math.round(6000 + 2000 * Math.cos(Math.toRadians(lat))) / 100.0, Math.round(pm * 30) / 100.0, pm,
                Math.round(pm * 160) / 100.0, Math.round(pm * 5) / 100.0);
    }

    static String airPollution(double lat, double lon, long t) {
        // The 1 to 5 index is 1 + PM2.5/25 capped at 5, so 30 µg/m³ gives 2. This is not
        // OpenWeatherMap's per-pollutant banding, under which 30 µg/m³ of PM2.5 already rates 3.
        int index = (int) Math.min(5, 1 + pm25(lat, lon) / 25);
        return String.format(Locale.ROOT, "{\"coord\":{\"lon\":%s,\"lat\":%s},\"list\":[{\"main\":{\"aqi\":%d},\"components\":%s,\"dt\":%d}]}",
                lon, lat, index, components(lat, lon), t - t % 3600);
    }

    /** The US AQI of a PM2.5 concentration, by the EPA's breakpoints. */
    static int aqi(double pm25) {
        double[][] bands = {{0, 12, 0, 50}, {12.1, 35.4, 51, 100}, {35.5, 55.4, 101, 150}, {55.5, 150.4, 151, 200},
                {150.5, 250.4, 201, 300}, {250.5, 500.4, 301, 500}};
        for (double[] b : bands) {
            if (pm25 <= b[1]) {
                return (int) Math.round(b[2] + (Math.max(pm25, b[0]) - b[0]) * (b[3] - b[2]) / (b[1] - b[0]));
            }
        }
        return 500;
    }

    private static String feed(Object[] city) {
        double lat = (Double) city[2], lon = (Double) city[3];
        double pm = pm25(lat, lon);
        // Only aqi, city, dominentpol and iaqi.pm25 are filled, while WAQI's feed also sends idx,
        // time, forecast and the other pollutants.
        return String.format(Locale.ROOT, "{\"status\":\"ok\",\"data\":{\"aqi\":%d,\"city\":{\"name\":\"%s\",\"geo\":[%s,%s]},"
                + "\"dominentpol\":\"pm25\",\"iaqi\":{\"pm25\":{\"v\":%s}}}}", aqi(pm), city[0], lat, lon, pm);
    }
}
