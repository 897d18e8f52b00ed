/*
 * Stand-in for the app's own backend (the server behind net/ApiService, base URL
 * "https://gateway.example/") and for the two WeChat sign-in web calls, which can't be had here.
 * A small working HTTP server on the JDK's com.sun.net.httpserver with Gson: every ApiService path
 * answers with the app's envelope {returncode, errormsg, data} (HTTP 200), keeps users, collections,
 * sleep records and orders in memory from its inputs, reads its content from backend-data.json
 * beside this file, and serves the music as short generated WAV tones from itself.
 * Start: BackendStandIn.start(0, dataFile) from a test, or
 *   java -cp <classes>:<gson.jar> com.solnevik.backend.BackendStandIn [port] [dataFile]
 * and point the app at it with -Dmeridiansleep.backend=http://127.0.0.1:<port>/ (net/NetClient).
 */
package com.solnevik.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendStandIn {
    public static final String DEFAULT_DATA = "stubs/com/solnevik/backend/backend-data.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Thrown for an unknown or cancelled user: answered with LOGIN_ERROR. */
    private static class LoginError extends RuntimeException {}

    /** A business error: answered with ERROR and the message. */
    private static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    private static class Account {
        JsonObject user;
        long created = System.currentTimeMillis();
        JsonArray dirs = new JsonArray();
    }

    private static class SleepRec {
        long id, pendingSince, start, plannedEnd, end;
        Account owner;
        boolean started, ended;
        int endType, quality, goodFlag, avg, max;
        List<Integer> noises = new ArrayList<>();
        Map<Integer, Integer> habits = new LinkedHashMap<>();
        LinkedHashSet<Integer> musics = new LinkedHashSet<>();
    }

    private final JsonObject data;
    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, Account> byCode = new HashMap<>();
    private final Map<Long, Account> byId = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // mobile -> {code, expiry}
    private final Map<String, String> wxTokens = new HashMap<>(); // access_token -> openid
    private final Map<Long, SleepRec> sleeps = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private long nextId = 1000;
    private int musicChangeTurn;

    private BackendStandIn(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static BackendStandIn start(int port, String dataFile) throws IOException {
        return new BackendStandIn(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("backend stand-in at " + s.baseUrl());
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    /** Test hook: the seconds of each help-sleep plan (configId -> seconds) uploaded for a sleep id. */
    public synchronized Map<Integer, Integer> habits(long sleepId) {
        SleepRec r = sleeps.get(sleepId);
        return r == null ? Map.of() : new LinkedHashMap<>(r.habits);
    }

    /** Test hook: the end time last planned for a sleep id (at its start, or changed since); 0 for none. */
    public synchronized long plannedEnd(long sleepId) {
        SleepRec r = sleeps.get(sleepId);
        return r == null ? 0 : r.plannedEnd;
    }

    /** Marks an order paid and grants its membership; only a test's own call does this. */
    public synchronized void pay(String mhtOrderNo) {
        JsonObject order = orders.get(mhtOrderNo);
        if (order == null || order.get("status").getAsInt() == 1) return;
        order.addProperty("status", 1);
        JsonObject user = byId.get(order.get("_uid").getAsLong()).user;
        JsonObject goods = findById(data.getAsJsonObject("products").getAsJsonArray("payProductInfos"), order.get("id").getAsInt());
        long now = System.currentTimeMillis();
        long from = user.get("vipEndTime").isJsonNull() ? now : Math.max(now, user.get("vipEndTime").getAsLong());
        if (user.get("vipStartTime").isJsonNull()) user.addProperty("vipStartTime", now);
        user.addProperty("vipEndTime", from + goods.get("dayNum").getAsLong() * 86_400_000L);
        user.addProperty("vipStatus", goods.get("vipStatus").getAsInt());
    }

    /** The SMS code last sent to mobile and not yet used, as the phone would show it; null for none. */
    public synchronized String sentCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        System.out.println("stand-in " + ex.getRequestMethod() + " /" + path + " " + q + " " + text);
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (path.equals("media/tone.wav")) {
                out = wav(Integer.parseInt(q.get("hz")), Integer.parseInt(q.get("sec")));
                type = "audio/wav";
            } else if (path.equals("media/qr.png")) {
                out = qrPlaceholder();
                type = "image/png";
            } else if (path.startsWith("sns/")) {
                synchronized (this) { out = GSON.toJson(weChat(path, q)).getBytes(StandardCharsets.UTF_8); }
            } else {
                JsonObject env = new JsonObject();
                try {
                    JsonElement result;
                    synchronized (this) { result = route(path, q, body, host); }
                    env.addProperty("returncode", "SUCCESS");
                    env.addProperty("errormsg", "");
                    env.add("data", result == null ? JsonNull.INSTANCE : result);
                } catch (LoginError e) {
                    env.addProperty("returncode", "LOGIN_ERROR");
                    env.addProperty("errormsg", "登录已失效，请重新登录");
                    env.add("data", JsonNull.INSTANCE);
                } catch (Fail | IllegalArgumentException | NullPointerException | IllegalStateException e) {
                    env.addProperty("returncode", "ERROR");
                    env.addProperty("errormsg", e instanceof Fail ? e.getMessage() : "参数错误: " + e);
                    env.add("data", JsonNull.INSTANCE);
                }
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            out = ("{\"returncode\":\"ERROR\",\"errormsg\":\"" + e + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonElement route(String path, Map<String, String> q, JsonObject b, String host) {
        switch (path) {
            // account
            case "userApi/getMessageCode": return messageCode(str(b, "mobile"));
            case "userApi/loginByPhoneNew": return login(b);
            case "userApi/getUserByOpenId": return userByOpenId(q.get("openId"));
            case "userApi/bindMobileAndWechatNew": return bind(b);
            case "userApi/getUserDetail": return detail(user(q.get("uniqueCode")));
            case "userApi/setBaseInfo": {
                JsonObject u = user(q.get("uniqueCode")).user;
                u.addProperty("gender", Integer.parseInt(q.get("gender")));
                u.addProperty("birthday", q.get("birthday"));
                return null;
            }
            case "userApi/backgroundMusic":
                user(q.get("uniqueCode")).user.addProperty("musicFlag", Integer.parseInt(q.get("musicFlag")));
                return null;
            case "userApi/subListenNum": {
                JsonObject u = user(q.get("uniqueCode")).user;
                String key = "1".equals(q.get("type")) ? "listenNum" : "listenNumExample";
                u.addProperty(key, Math.max(0, u.get(key).getAsInt() - 1));
                return null;
            }
            case "userApi/cancellation": {
                Account a = user(q.get("uniqueCode"));
                byCode.remove(str(a.user, "uniqueCode"));
                byId.remove(a.user.get("id").getAsLong());
                return null;
            }
            case "userApi/addFeedback":
                userById(b.get("uid").getAsLong());
                if (str(b, "suggestion") == null || str(b, "suggestion").isBlank()) throw new Fail("请输入反馈内容");
                return null;
            // questionnaire
            case "sleepApi/getSelftestQuestions": return data.get("questions");
            case "sleepApi/getTestResult101": return scoreTest(b);
            case "sleepApi/getTestResult": {
                Account a = user(q.get("uniqueCode"));
                JsonObject r = result(Integer.parseInt(q.get("resultId")));
                a.user.addProperty("resultId", r.get("id").getAsInt());
                return pick(r, "id", "symptom", "verse", "translation");
            }
            // sleep
            case "sleepApi/getSleepId": return sleepId(user(q.get("uniqueCode")));
            case "sleepApi/startSleep": return startSleep(b);
            case "sleepApi/uploadSleepReport": return upload(b);
            case "sleepApi/changeEndSleepTime": {
                Account a = user(str(b, "uniqueCode"));
                sleepOf(a, b.get("id").getAsLong()).plannedEnd = b.get("timeStamp").getAsLong();
                return null;
            }
            case "sleepApi/endSleepReport": return endSleep(b);
            case "sleepApi/getSleepRecordNew": return sleepRecord(user(q.get("uniqueCode")), Long.parseLong(q.get("timeStamp")), q.get("type"), host);
            case "sleepApi/getOneMonthSleep": {
                Account a = user(q.get("uniqueCode"));
                JsonArray out = new JsonArray();
                for (SleepRec r : sleeps.values()) {
                    if (r.owner == a && r.ended && r.end >= Long.parseLong(q.get("startTime")) && r.end <= Long.parseLong(q.get("endTime")))
                        out.add(obj("timeStamp", r.end, "goodFlag", r.goodFlag, "sleepQualityId", r.quality));
                }
                return out;
            }
            case "sleepApi/getFirstPage": return firstPage(user(q.get("uniqueCode")));
            // music collections
            case "sleepApi/getMusicDirV112": return dirs(user(q.get("uniqueCode")), host);
            case "sleepApi/storeMusic": return storeMusic(user(q.get("uniqueCode")), q);
            case "sleepApi/insertMusicDir": {
                Account a = user(q.get("uniqueCode"));
                String name = q.get("name");
                if (name == null || name.isBlank()) throw new Fail("请输入合集名称");
                if (a.dirs.size() >= data.getAsJsonObject("defaults").get("maxDirs").getAsInt()) throw new Fail("合集数量已达上限");
                JsonObject dir = newDir(a, name);
                return renderDir(a, dir, host);
            }
            case "sleepApi/delOrRenameMusicDir": {
                Account a = user(q.get("uniqueCode"));
                JsonObject dir = dir(a, Integer.parseInt(q.get("dirId")));
                String name = q.get("name");
                if (name != null && !name.isBlank()) dir.addProperty("name", name);
                else if (a.dirs.size() <= 1) throw new Fail("至少保留一个合集");
                else a.dirs.remove(dir);
                return null;
            }
            case "sleepApi/saveCombinationMusic": return saveCombination(b);
            case "sleepApi/getFootBathMusicByType": {
                Account a = user(q.get("uniqueCode"));
                JsonArray out = new JsonArray();
                // No second type (none or 0, as the pickers send) or a top category's own id (the app's recommended
                // class) means all of the first type.
                boolean whole = q.get("secondTypeId") == null || "0".equals(q.get("secondTypeId")) || findById(data.getAsJsonArray("musicTypes"), Integer.parseInt(q.get("secondTypeId"))) != null;
                for (JsonElement e : data.getAsJsonArray("music")) {
                    JsonObject m = e.getAsJsonObject();
                    if ((q.get("firstTypeId") == null || q.get("firstTypeId").equals(str(m, "typeId")))
                            && (whole || q.get("secondTypeId").equals(str(m, "secondTypeId"))))
                        out.add(music(m, a, host));
                }
                return out;
            }
            case "sleepApi/getChanMusic": return tagged(user(q.get("uniqueCode")), "chan", host);
            case "sleepApi/getClockMusic": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("music")) {
                    JsonObject m = e.getAsJsonObject();
                    if (q.get("typeId").equals(str(m, "typeId")) && ("0".equals(q.get("secondTypeId")) || q.get("secondTypeId").equals(str(m, "secondTypeId"))))
                        out.add(music(m, null, host));
                }
                return out;
            }
            case "sleepApi/musicChange": {
                JsonArray nature = tagged(null, "nature", host), five = tagged(null, "pentatonic", host);
                int turn = musicChangeTurn++;
                return obj("natureMusic", nature.size() == 0 ? null : nature.get(turn % nature.size()),
                        "pentatonicMusic", five.size() == 0 ? null : five.get(turn % five.size()),
                        "haveChange", nature.size() > 1 || five.size() > 1);
            }
            case "sleepApi/getPentatonicMusicV112": return musicTree(data.getAsJsonArray("musicTypes"), q.get("resultId"));
            // content
            case "sleepApi/getStory": {
                JsonElement story = data.getAsJsonObject("stories").get(q.get("id"));
                if (story == null) throw new Fail("暂无内容");
                return story;
            }
            case "sleepApi/getCustomizedSolutions": return data.get("solutions");
            case "sleepApi/getFootBath": return result(resultIdOr(q)).get("footBath");
            case "sleepApi/sleepReady": return result(resultIdOr(q)).get("sleepReady");
            case "sleepApi/getSleepTherapy": {
                JsonElement list = data.getAsJsonObject("therapies").get(q.get("type"));
                return list == null ? new JsonArray() : absolute(list.deepCopy(), host);
            }
            case "configApi/getAdvertisement": return data.get("advertisement");
            case "configApi/globalConfigurationNew": return absolute(data.get("globalConfiguration").deepCopy(), host);
            case "configApi/contactUs": return absolute(data.getAsJsonObject("globalConfiguration").get("contactUs").deepCopy(), host);
            case "configApi/sendMessageToD": return null;
            case "appApi/getThroughs": return data.get("throughs");
            case "payApi/getProductsByChannelNew": return absolute(data.get("products").deepCopy(), host);
            case "payApi/makeOrderAndPay": return makeOrder(user(q.get("uniqueCode")), q);
            case "payApi/getOrderDetail": {
                JsonObject order = orders.get(q.get("mhtOrderNo"));
                if (order == null) throw new Fail("订单不存在");
                JsonObject out = order.deepCopy();
                out.remove("_uid");
                return out;
            }
            case "recommendApi/getHealthLabel": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("labels")) {
                    JsonObject l = e.getAsJsonObject().deepCopy();
                    if (!q.get("typeId").equals(str(l, "typeId"))) continue;
                    l.addProperty("recommendFlag", hasResult(l, q.get("resultId")) ? 1 : 0);
                    out.add(l);
                }
                return out;
            }
            case "recommendApi/getHealthTeaList": return page(q, "teas");
            case "recommendApi/getMedicatedFoodList": return page(q, "foods");
            case "recommendApi/getChinesePatentList": return page(q, "drugs");
            case "recommendApi/getHealthDetail": return item("teas", q.get("id"));
            case "recommendApi/getMedicatedFoodDetail": return item("foods", q.get("id"));
            case "attributionApi/activeAttribution":
                return obj("adAccountId", "", "adGroupId", "", "adPlanId", "", "adCreativeId", "");
            case "attributionApi/keyBehaviors": return null;
            default: throw new Fail("unknown api /" + path);
        }
    }

    // ---------------------------------------------------------------- account

    private JsonElement messageCode(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail("手机号格式错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 300_000)});
        System.out.println("stand-in SMS code for " + mobile + ": " + code);
        return new com.google.gson.JsonPrimitive(code);
    }

    private void checkCode(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) throw new Fail("验证码错误");
        smsCodes.remove(mobile);
    }

    private JsonElement login(JsonObject b) {
        String mobile = str(b, "mobile");
        checkCode(mobile, str(b, "code"));
        Account a = find("mobile", mobile);
        if (a == null) {
            a = newAccount(b.has("loginType") ? b.get("loginType").getAsInt() : 3);
            a.user.addProperty("mobile", mobile);
        }
        return detail(a);
    }

    private JsonElement userByOpenId(String openId) {
        if (openId == null || openId.isBlank()) throw new Fail("openId为空");
        Account a = find("openId", openId);
        if (a == null) {
            a = newAccount(1);
            a.user.addProperty("openId", openId);
        }
        return detail(a);
    }

    private JsonElement bind(JsonObject b) {
        Account a = userById(b.get("id").getAsLong());
        if (b.get("bindType").getAsInt() == 1) {
            String mobile = str(b, "mobile");
            checkCode(mobile, str(b, "code"));
            Account other = find("mobile", mobile);
            if (other != null && other != a) throw new Fail("该手机号已绑定其他账号");
            a.user.addProperty("mobile", mobile);
        } else {
            String openId = str(b, "openId");
            Account other = find("openId", openId);
            if (other != null && other != a) throw new Fail("该微信已绑定其他账号");
            a.user.addProperty("openId", openId);
            a.user.addProperty("nickName", str(b, "nickName"));
            a.user.addProperty("headPic", str(b, "headPic"));
        }
        return null;
    }

    private Account newAccount(int loginType) {
        Account a = new Account();
        JsonObject d = data.getAsJsonObject("defaults");
        a.user = obj("id", nextId++, "uniqueCode", "u-" + UUID.randomUUID(), "token", "t-" + UUID.randomUUID(),
                "openId", null, "headPic", null, "nickName", null, "vipNickName", null, "mobile", null,
                "gender", 2, "birthday", null, "vipStatus", 0, "vipStartTime", null, "vipEndTime", null,
                "musicFlag", 0, "systemType", 0, "loginType", loginType,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.created)),
                "status", 0, "day", 1, "listenNum", d.get("listenNum").getAsInt(), "listenNumExample", d.get("listenNumExample").getAsInt(),
                "resultId", null, "bodyResultId", null);
        byCode.put(str(a.user, "uniqueCode"), a);
        byId.put(a.user.get("id").getAsLong(), a);
        newDir(a, d.get("defaultDirName").getAsString());
        return a;
    }

    private Account find(String key, String value) {
        for (Account a : byId.values()) if (value != null && value.equals(str(a.user, key))) return a;
        return null;
    }

    private Account user(String uniqueCode) {
        Account a = uniqueCode == null ? null : byCode.get(uniqueCode);
        if (a == null) throw new LoginError();
        return a;
    }

    private Account userById(long id) {
        Account a = byId.get(id);
        if (a == null) throw new LoginError();
        return a;
    }

    /** The stored user with the diagnosis of its resultId joined in, and its day count. */
    private JsonObject detail(Account a) {
        JsonObject u = a.user;
        if (!u.get("vipEndTime").isJsonNull() && u.get("vipEndTime").getAsLong() < System.currentTimeMillis()) u.addProperty("vipStatus", 0);
        u.addProperty("day", (int) ((System.currentTimeMillis() - a.created) / 86_400_000L) + 1);
        JsonObject out = u.deepCopy();
        JsonObject r = u.get("resultId").isJsonNull() ? null : result(u.get("resultId").getAsInt());
        for (String k : new String[]{"symptom", "verse", "translation", "description", "solution", "bodyResultId"})
            out.add(k, r == null || !r.has(k) ? JsonNull.INSTANCE : r.get(k));
        for (String k : new String[]{"bodyList", "wuxingList", "qiJuList", "sportList", "eatList", "seasonList"})
            out.add(k, r == null || !r.has(k) ? new JsonArray() : r.get(k));
        return out;
    }

    private JsonObject result(int id) {
        JsonObject r = findById(data.getAsJsonArray("results"), id);
        if (r == null) throw new Fail("结果不存在");
        return r;
    }

    private int resultIdOr(Map<String, String> q) {
        String id = q.get("resultId");
        return id == null || findById(data.getAsJsonArray("results"), Integer.parseInt(id)) == null
                ? data.getAsJsonObject("scoring").get("noProblemResultId").getAsInt() : Integer.parseInt(id);
    }

    /** Each answer scores its option index times the question's weight for the question's result. */
    private JsonElement scoreTest(JsonObject b) {
        Account a = user(str(b, "uniqueCode"));
        JsonArray answers = b.getAsJsonArray("list");
        if (answers == null || answers.size() == 0) throw new Fail("请完成测试");
        Map<Integer, Integer> score = new LinkedHashMap<>();
        for (JsonElement e : answers) {
            JsonObject c = e.getAsJsonObject();
            if (findById(data.getAsJsonArray("questions"), c.get("id").getAsInt()) == null) throw new Fail("题目不存在");
            score.merge(c.get("resultId").getAsInt(), c.get("index").getAsInt() * Math.max(1, c.get("resultIndex").getAsInt()), Integer::sum);
        }
        JsonObject scoring = data.getAsJsonObject("scoring");
        int best = scoring.get("noProblemResultId").getAsInt(), top = scoring.get("threshold").getAsInt() - 1;
        for (Map.Entry<Integer, Integer> e : score.entrySet()) if (e.getValue() > top) { top = e.getValue(); best = e.getKey(); }
        a.user.addProperty("resultId", best);
        return null;
    }

    // ---------------------------------------------------------------- sleep

    private SleepRec newSleep(Account a) {
        SleepRec r = new SleepRec();
        r.id = nextId++;
        r.owner = a;
        r.pendingSince = System.currentTimeMillis();
        sleeps.put(r.id, r);
        return r;
    }

    private SleepRec sleepOf(Account a, long id) {
        SleepRec r = sleeps.get(id);
        if (r == null || r.owner != a) throw new Fail("睡眠记录不存在");
        return r;
    }

    private JsonElement sleepId(Account a) {
        for (SleepRec r : sleeps.values())
            if (r.owner == a && !r.started && System.currentTimeMillis() - r.pendingSince < 3 * 3_600_000L) return obj("id", r.id);
        return obj("id", newSleep(a).id);
    }

    private JsonElement startSleep(JsonObject b) {
        Account a = user(str(b, "uniqueCode"));
        SleepRec r = b.has("id") && !b.get("id").isJsonNull() && sleeps.containsKey(b.get("id").getAsLong())
                && sleeps.get(b.get("id").getAsLong()).owner == a && !sleeps.get(b.get("id").getAsLong()).started
                ? sleeps.get(b.get("id").getAsLong()) : newSleep(a);
        r.started = true;
        r.start = b.get("startTime").getAsLong();
        r.plannedEnd = b.get("endTime").getAsLong();
        return obj("id", r.id, "sleepQualityId", 0);
    }

    private JsonElement upload(JsonObject b) {
        SleepRec r = sleeps.get(b.get("sleepRecordId").getAsLong());
        if (r == null) throw new Fail("睡眠记录不存在");
        int type = b.get("type").getAsInt();
        if (type == 2) r.habits.merge(b.get("configId").getAsInt(), b.has("duration") ? b.get("duration").getAsInt() : 0, Integer::sum);
        else if (type == 3) r.musics.add(b.get("configId").getAsInt());
        return null;
    }

    /** Closes the record: average and loudest noise, and the quality from the data's rules. */
    private JsonElement endSleep(JsonObject b) {
        Account a = user(str(b, "uniqueCode"));
        SleepRec r = sleepOf(a, b.get("sleepId").getAsLong());
        if (r.ended) return null;
        r.ended = true;
        r.end = b.get("endTimeStamp").getAsLong();
        r.endType = b.get("endType").getAsInt();
        for (JsonElement e : b.getAsJsonArray("noises")) r.noises.add(e.getAsInt());
        r.avg = (int) r.noises.stream().mapToInt(Integer::intValue).average().orElse(0);
        r.max = r.noises.stream().mapToInt(Integer::intValue).max().orElse(0);
        double hours = (r.end - r.start) / 3_600_000.0;
        for (JsonElement e : data.getAsJsonArray("qualityRules")) {
            JsonObject rule = e.getAsJsonObject();
            if ((!rule.has("minHours") || hours >= rule.get("minHours").getAsDouble())
                    && (!rule.has("maxAvgNoise") || r.avg <= rule.get("maxAvgNoise").getAsInt())) {
                r.quality = rule.get("qualityId").getAsInt();
                break;
            }
        }
        JsonObject q = findById(data.getAsJsonObject("globalConfiguration").getAsJsonArray("qualityList"), r.quality);
        r.goodFlag = q != null && "0".equals(str(q, "translation")) ? 0 : 1;
        return null;
    }

    private JsonElement sleepRecord(Account a, long day, String type, String host) {
        ZoneId zone = ZoneId.systemDefault();
        if ("1".equals(type)) {
            JsonObject sample = data.getAsJsonObject("sampleRecord").deepCopy();
            long shift = Instant.ofEpochMilli(day).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
            for (String k : new String[]{"startTime", "endTime", "timeStamp"}) sample.addProperty(k, shift + sample.get(k).getAsLong());
            JsonArray musics = new JsonArray();
            for (JsonElement id : sample.getAsJsonArray("musicIds")) musics.add(reportMusic(a, id.getAsInt(), 0, host));
            sample.add("musics", musics);
            sample.add("recommendList", recommend(a));
            return sample;
        }
        SleepRec found = null;
        for (SleepRec r : sleeps.values())
            if (r.owner == a && r.ended && Instant.ofEpochMilli(r.end).atZone(zone).toLocalDate().equals(Instant.ofEpochMilli(day).atZone(zone).toLocalDate())
                    && (found == null || r.end > found.end)) found = r;
        if (found == null) throw new Fail("暂无数据");
        JsonArray habits = new JsonArray(), musicList = new JsonArray(), musics = new JsonArray(), noises = new JsonArray();
        int n = 1;
        for (Map.Entry<Integer, Integer> h : found.habits.entrySet())
            habits.add(obj("id", n++, "sleepRecordId", found.id, "type", 2, "decibel", null, "duration", h.getValue(), "configId", h.getKey()));
        for (int id : found.musics) {
            musicList.add(obj("id", n++, "sleepRecordId", found.id, "type", 3, "decibel", null, "duration", 0, "configId", id));
            JsonElement m = reportMusic(a, id, found.id, host);
            if (m != null) musics.add(m);
        }
        int step = Math.max(1, (found.noises.size() + 59) / 60);
        for (int i = 0; i < found.noises.size(); i += step) noises.add(found.noises.get(i));
        return obj("id", found.id, "startTime", found.start, "endTime", found.end, "timeStamp", found.plannedEnd,
                "sleepQualityId", found.quality, "averageNoise", found.avg, "maxNoise", found.max, "noiseList", noises,
                "sleepHabitList", habits, "musicList", musicList, "musics", musics, "recommendList", recommend(a), "endType", found.endType);
    }

    private JsonElement reportMusic(Account a, int id, long sleepId, String host) {
        JsonObject m = findById(data.getAsJsonArray("music"), id);
        if (m == null) return null;
        JsonObject full = music(m, a, host);
        return obj("id", id, "name", str(m, "name"), "musicUrl", str(full, "musicUrl"), "duration", m.get("duration").getAsInt(),
                "defaultFlag", 0, "sleepId", sleepId, "storeFlag", full.get("storeFlag").getAsInt());
    }

    /** Teas and medicated foods for the user's result, up to three of each, else the first ones. */
    private JsonArray recommend(Account a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : forResult(a, "teas")) out.add(obj("id", e.getAsJsonObject().get("id").getAsInt(), "name", str(e.getAsJsonObject(), "name"), "type", 6));
        for (JsonElement e : forResult(a, "foods")) out.add(obj("id", e.getAsJsonObject().get("id").getAsInt(), "name", str(e.getAsJsonObject(), "name"), "type", 5));
        return out;
    }

    private JsonArray forResult(Account a, String list) {
        String resultId = a.user.get("resultId").isJsonNull() ? null : a.user.get("resultId").getAsString();
        JsonArray all = data.getAsJsonArray(list), out = new JsonArray();
        for (JsonElement e : all) if (out.size() < 3 && hasResult(e.getAsJsonObject(), resultId)) out.add(e);
        for (int i = 0; out.size() == 0 && i < Math.min(3, all.size()); i++) out.add(all.get(i));
        return out;
    }

    private JsonElement firstPage(Account a) {
        SleepRec last = null;
        for (SleepRec r : sleeps.values()) if (r.owner == a && r.ended && (last == null || r.end > last.end)) last = r;
        return obj("userInfo", detail(a),
                "latestSleepRecord", last == null ? null : obj("id", last.id, "startTime", last.start, "endTime", last.end, "sleepQualityId", last.quality, "goodFlag", last.goodFlag),
                "healthTeaInfos", forResult(a, "teas"), "medicatedFoodInfos", forResult(a, "foods"), "chinesePatentDrugInfos", forResult(a, "drugs"));
    }

    // ---------------------------------------------------------------- music and collections

    /** A catalog entry as MusicInfo: its URL on this server, and collected or not for the user. */
    private JsonObject music(JsonObject m, Account a, String host) {
        JsonObject out = m.deepCopy();
        out.addProperty("musicUrl", host + "media/tone.wav?hz=" + m.get("hz").getAsInt() + "&sec=" + m.get("duration").getAsInt());
        out.addProperty("storeFlag", 1);
        out.add("collectMusicId", JsonNull.INSTANCE);
        out.add("volume", JsonNull.INSTANCE);
        out.add("speed", JsonNull.INSTANCE);
        if (a != null) for (JsonElement d : a.dirs) for (JsonElement g : d.getAsJsonObject().getAsJsonArray("groups")) {
            JsonArray items = g.getAsJsonObject().getAsJsonArray("items");
            if (items.size() == 1 && items.get(0).getAsJsonObject().get("musicId").getAsInt() == m.get("id").getAsInt()) {
                out.addProperty("storeFlag", 0);
                out.add("collectMusicId", g.getAsJsonObject().get("collectMusicId"));
            }
        }
        return out;
    }

    private JsonArray tagged(Account a, String tag, String host) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("music"))
            if (e.getAsJsonObject().getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag))) out.add(music(e.getAsJsonObject(), a, host));
        return out;
    }

    private JsonArray musicTree(JsonArray types, String resultId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : types) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("recommendFlag", hasResult(t, resultId) ? 1 : 0);
            if (t.has("children") && t.get("children").isJsonArray()) t.add("children", musicTree(t.getAsJsonArray("children"), resultId));
            out.add(t);
        }
        return out;
    }

    private JsonObject newDir(Account a, String name) {
        JsonObject dir = obj("id", (int) nextId++, "name", name, "groups", new JsonArray());
        a.dirs.add(dir);
        return dir;
    }

    private JsonObject dir(Account a, int id) {
        JsonObject d = findById(a.dirs, id);
        if (d == null) throw new Fail("合集不存在");
        return d;
    }

    private JsonArray dirs(Account a, String host) {
        JsonArray out = new JsonArray();
        for (JsonElement d : a.dirs) out.add(renderDir(a, d.getAsJsonObject(), host));
        return out;
    }

    private JsonObject renderDir(Account a, JsonObject dir, String host) {
        JsonArray groups = new JsonArray();
        for (JsonElement ge : dir.getAsJsonArray("groups")) {
            JsonObject g = ge.getAsJsonObject();
            JsonArray musics = new JsonArray();
            for (JsonElement ie : g.getAsJsonArray("items")) {
                JsonObject item = ie.getAsJsonObject();
                JsonObject m = music(findById(data.getAsJsonArray("music"), item.get("musicId").getAsInt()), a, host);
                m.addProperty("storeFlag", 0);
                m.add("collectMusicId", g.get("collectMusicId"));
                m.add("volume", item.get("volume"));
                m.add("speed", item.get("speed"));
                musics.add(m);
            }
            groups.add(obj("name", str(g, "name"), "type", g.get("type").getAsInt(), "firstCopywriting", g.get("firstCopywriting"),
                    "specificCopywriting", g.get("specificCopywriting"), "storeMusics", musics));
        }
        return obj("name", str(dir, "name"), "id", dir.get("id").getAsInt(), "groupMusics", groups);
    }

    private JsonObject catalog(int id) {
        JsonObject m = findById(data.getAsJsonArray("music"), id);
        if (m == null) throw new Fail("音乐不存在");
        return m;
    }

    private JsonElement storeMusic(Account a, Map<String, String> q) {
        int musicId = Integer.parseInt(q.get("musicId"));
        JsonObject m = catalog(musicId);
        if ("0".equals(q.get("type"))) {
            JsonObject dir = dir(a, Integer.parseInt(q.get("dirId")));
            for (JsonElement g : dir.getAsJsonArray("groups")) {
                JsonArray items = g.getAsJsonObject().getAsJsonArray("items");
                if (items.size() == 1 && items.get(0).getAsJsonObject().get("musicId").getAsInt() == musicId) throw new Fail("已收藏");
            }
            JsonArray items = new JsonArray();
            items.add(obj("musicId", musicId, "volume", null, "speed", null));
            dir.getAsJsonArray("groups").add(obj("collectMusicId", (int) nextId++, "name", str(m, "name"), "type", 1,
                    "firstCopywriting", m.get("firstCopywriting"), "specificCopywriting", m.get("specificCopywriting"), "items", items));
            return null;
        }
        String collectId = q.get("collectMusicId"), dirId = q.get("dirId");
        for (JsonElement d : a.dirs) {
            if (dirId != null && !dirId.equals(str(d.getAsJsonObject(), "id"))) continue;
            JsonArray groups = d.getAsJsonObject().getAsJsonArray("groups");
            for (int i = groups.size() - 1; i >= 0; i--) {
                JsonObject g = groups.get(i).getAsJsonObject();
                JsonArray items = g.getAsJsonArray("items");
                if (collectId != null ? collectId.equals(str(g, "collectMusicId"))
                        : items.size() == 1 && items.get(0).getAsJsonObject().get("musicId").getAsInt() == musicId) groups.remove(i);
            }
        }
        return null;
    }

    private JsonElement saveCombination(JsonObject b) {
        Account a = userById(b.get("uid").getAsLong());
        JsonObject m1 = catalog(b.get("musicId").getAsInt());
        catalog(b.get("secondMusicId").getAsInt());
        JsonObject dir = findById(a.dirs, b.get("dirId").getAsInt());
        if (dir == null) {
            if (a.dirs.size() == 0) newDir(a, data.getAsJsonObject("defaults").get("defaultDirName").getAsString());
            dir = a.dirs.get(a.dirs.size() - 1).getAsJsonObject();
        }
        JsonArray items = new JsonArray();
        items.add(obj("musicId", b.get("musicId").getAsInt(), "volume", b.get("volume").getAsInt(), "speed", str(b, "speed")));
        items.add(obj("musicId", b.get("secondMusicId").getAsInt(), "volume", b.get("secondVolume").getAsInt(), "speed", str(b, "secondSpeed")));
        dir.getAsJsonArray("groups").add(obj("collectMusicId", (int) nextId++, "name", str(b, "name"), "type", b.get("type").getAsInt(),
                "firstCopywriting", m1.get("firstCopywriting"), "specificCopywriting", m1.get("specificCopywriting"), "items", items));
        return null;
    }

    // ---------------------------------------------------------------- orders and content

    /** The customer-service QR code's placeholder: one dark square on white. */
    private static byte[] qrPlaceholder() throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 64, 64);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.fillRect(8, 8, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    private JsonElement makeOrder(Account a, Map<String, String> q) {
        JsonObject goods = findById(data.getAsJsonObject("products").getAsJsonArray("payProductInfos"), Integer.parseInt(q.get("id")));
        if (goods == null) throw new Fail("商品不存在");
        int payType = Integer.parseInt(q.get("payType"));
        String no = "M" + nextId++, orderId = UUID.randomUUID().toString().replace("-", "");
        orders.put(no, obj("payType", payType, "productId", str(goods, "productId"), "productName", str(goods, "productName"),
                "orderId", orderId, "price", goods.get("price").getAsDouble(), "status", 0, "id", goods.get("id").getAsInt(),
                "_uid", a.user.get("id").getAsLong()));
        String payData = payType == 1
                ? "appid=standin&partnerid=standin&prepayid=" + orderId + "&noncestr=" + no + "&timestamp=" + System.currentTimeMillis() / 1000 + "&sign=standin"
                : "out_trade_no=" + no + "&total_amount=" + goods.get("price").getAsDouble();
        return obj("data", payData, "orderId", orderId, "mhtOrderNo", no, "payType", payType);
    }

    private JsonElement page(Map<String, String> q, String list) {
        int pageNum = Integer.parseInt(q.get("pageNum")), size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        JsonArray matching = new JsonArray(), out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list))
            if (q.get("secondTypeId").equals(str(e.getAsJsonObject(), "secondTypeId"))) matching.add(e);
        for (int i = (pageNum - 1) * size; i >= 0 && i < Math.min(matching.size(), pageNum * size); i++) out.add(matching.get(i));
        return out;
    }

    private JsonElement item(String list, String id) {
        JsonObject it = findById(data.getAsJsonArray(list), Integer.parseInt(id));
        if (it == null) throw new Fail("内容不存在");
        return it;
    }

    /** Relative media paths ("/media/...") of the configuration, therapies and products made absolute on this server. */
    private JsonElement absolute(JsonElement e, String host) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue(), host));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, absolute(e.getAsJsonArray().get(i), host));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("media/"))
            return new com.google.gson.JsonPrimitive(e.getAsString().replace("/media/", host + "media/"));
        return e;
    }

    /** The WeChat sign-in calls: a token for the code, then the user behind the token. */
    private JsonObject weChat(String path, Map<String, String> q) {
        // Unlike WeChat's code exchange, this branch ignores appid, secret and grant_type and
        // accepts any non-blank code. The same code can be exchanged again and again and never
        // expires, where WeChat takes each code only once and for a short time. The success answer
        // also carries only access_token and openid, without the expires_in, refresh_token and
        // scope fields that WeChat returns.
        if (path.equals("sns/oauth2/access_token")) {
            String code = q.get("code");
            if (code == null || code.isBlank()) return obj("errcode", 40029, "errmsg", "invalid code");
            // The openid comes from the code's hash. The same code always maps to the same openid,
            // but two codes for one person give two different openids. WeChat, by contrast, gives
            // one user the same openid for the app on every sign-in.
            String token = "wx-" + UUID.randomUUID(), openId = "o-" + Integer.toHexString(code.hashCode());
            // Tokens stay in wxTokens for the life of the server and never expire, while WeChat's
            // access tokens lapse after a set time.
            wxTokens.put(token, openId);
            return obj("access_token", token, "openid", openId);
        }
        // Every sns/ path other than the code exchange lands here and is answered as the user-info
        // call, including paths WeChat answers differently. The token is accepted only together
        // with the openid it was issued for.
        String openId = wxTokens.get(q.get("access_token"));
        if (openId == null || !openId.equals(q.get("openid"))) return obj("errcode", 40001, "errmsg", "invalid credential");
        // WeChat's user info also carries fields such as sex, province, city, country, privilege
        // and unionid, and a real avatar URL. This stub returns only openid, a nickname and an
        // empty headimgurl.
        return obj("openid", openId, "nickname", "微信用户" + openId.substring(2), "headimgurl", "");
    }

    /** A mono 16-bit 8 kHz sine tone of the given pitch and length. */
    private static byte[] wav(int hz, int seconds) throws IOException {
        int rate = 8000, n = rate * Math.max(1, Math.min(seconds, 600));
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + 2 * n);
        out.write("RIFF".getBytes());
        le(out, 36 + 2 * n, 4);
        out.write("WAVEfmt ".getBytes());
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate * 2, 4); le(out, 2, 2); le(out, 16, 2);
        out.write("data".getBytes());
        le(out, 2 * n, 4);
        for (int i = 0; i < n; i++) le(out, (int) (8000 * Math.sin(2 * Math.PI * hz * i / rate)), 2);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static boolean hasResult(JsonObject o, String resultId) {
        return resultId != null && o.has("resultIds") && o.getAsJsonArray("resultIds").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(resultId.matches("-?\\d+") ? resultId : "-1")));
    }

    private static JsonObject findById(JsonArray list, int id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.get(k));
        return out;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
