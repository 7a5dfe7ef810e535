// A stand-in for the app's web service (the SSO server and the checklist service), for running and
// testing the app here. An HTTPS server on loopback with its own certificate (stubs/host/stub-service.p12),
// its users, customers, settings and master data from stubs/host/stub-service.json, and what the app
// sends kept in memory. Start it by hand with: java -cp <classes>:<gson.jar> stub.service.StubService [port]
package stub.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubService {

    /** Password of stubs/host/stub-service.p12, used as key store here and as trust store by the app's JVM. */
    public static final String KEYSTORE_PASSWORD = "stubservice";
    public static final Path DEFAULT_DATA = Path.of("stubs/host/stub-service.json");
    public static final Path DEFAULT_KEYSTORE = Path.of("stubs/host/stub-service.p12");

    private static final String SSO = "/SSOServer/SSO.svc/RestService/";
    private static final String SERVICE = "/ChecklistPortal/ChecklistService.svc/RestService/";
    private static final String BAD_TOKEN = "SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID";
    private static final String EMPTY_MARKER = "ZWCJy7y4QAeZsxHpzyfX4Q==";

    /** A signed-in user at one customer. loginData is the "Response" of the Login reply (also an ImpersonatedLogin). */
    public static class Session {
        public final String token;
        public final int userId;
        public final int customerId;
        public final JsonObject loginData;

        Session(String token, int userId, int customerId, JsonObject loginData) {
            this.token = token;
            this.userId = userId;
            this.customerId = customerId;
            this.loginData = loginData;
        }

        public String loginJson() {
            return loginData.toString();
        }
    }

    /** One started checklist. items: ChecklistItemId -> the item as last saved (the app's JSON fields). */
    public static class ChecklistData {
        public final int id;
        public final int customerId;
        public final int checklistId;
        public final String name;
        public int createdById, departmentId, locationId, staffId;
        public String freeText, latitude, longitude;
        public Date start, end;
        public boolean completed, deleted, sendReport;
        public int submittedById, deletedById;
        public final Map<String, JsonObject> items = new LinkedHashMap<>();

        ChecklistData(int id, int customerId, int checklistId, String name) {
            this.id = id;
            this.customerId = customerId;
            this.checklistId = checklistId;
            this.name = name;
        }
    }

    /** A registered service (Triton) call; status stays "OPEN" until someone changes it. */
    public static class ServiceCall {
        public final int number;
        public final int customerId;
        public final String descriptionId, description, locationId, remarks, assignedTo;
        public final int requestedById;
        public String status = "OPEN";

        ServiceCall(int number, int customerId, String descriptionId, String description, String locationId,
                    String remarks, String assignedTo, int requestedById) {
            this.number = number;
            this.customerId = customerId;
            this.descriptionId = descriptionId;
            this.description = description;
            this.locationId = locationId;
            this.remarks = remarks;
            this.assignedTo = assignedTo;
            this.requestedById = requestedById;
        }

        public String display() {
            return "SC-" + number;
        }
    }

    /** A report sent by SendReport. */
    public static class Report {
        public final int checklistDataId;
        public final List<String> addresses;

        Report(int checklistDataId, List<String> addresses) {
            this.checklistDataId = checklistDataId;
            this.addresses = addresses;
        }
    }

    private final JsonObject data;
    private final Path keyStore;
    private final Gson gson = new Gson();
    private HttpsServer server;
    private ExecutorService executor;

    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Set<String> endedTokens = new HashSet<>();
    private final Map<Integer, ChecklistData> checklists = new LinkedHashMap<>();
    private final List<ServiceCall> calls = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<String> devices = new ArrayList<>();
    private int nextChecklistDataId = 1001, nextItemsDataId = 1, nextCallNumber = 7001;

    public StubService() throws IOException {
        this(DEFAULT_DATA, DEFAULT_KEYSTORE);
    }

    public StubService(Path dataFile, Path keyStore) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            this.data = JsonParser.parseReader(r).getAsJsonObject();
        }
        this.keyStore = keyStore;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubService service = args.length > 1 ? new StubService(Path.of(args[1]), DEFAULT_KEYSTORE) : new StubService();
        service.start(port);
        System.out.println("Stand-in web service at https://" + service.address() + "/ (Settings address: "
                + service.address() + ")");
    }

    // region Java API for tests

    /** Starts on loopback; port 0 takes any free port. */
    public synchronized StubService start(int port) throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore)) {
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** host:port, as the app's Settings address. */
    public String address() {
        return "localhost:" + port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Does the Login call's work without the encoding; null when refused. */
    public synchronized Session signIn(String userName, String password, String customerCode) {
        JsonObject user = findUser(userName, password);
        JsonObject customer = user == null ? null : customerFor(user, customerCode);
        if (customer == null)
            return null;
        return newSession(user, customer, "https://" + address() + "/");
    }

    public synchronized Map<String, Session> sessions() {
        return new LinkedHashMap<>(sessions);
    }

    public synchronized Set<String> endedTokens() {
        return new HashSet<>(endedTokens);
    }

    public synchronized Map<Integer, ChecklistData> checklists() {
        return new LinkedHashMap<>(checklists);
    }

    public synchronized List<ServiceCall> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** "UserID/DeviceId" of each AddDevice call. */
    public synchronized List<String> devices() {
        return new ArrayList<>(devices);
    }

    // endregion

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                reply = "POST only";
            } else if (path.startsWith(SSO) || path.startsWith(SERVICE)) {
                JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                JsonObject req = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                String host = ex.getRequestHeaders().getFirst("Host");
                synchronized (this) {
                    reply = path.startsWith(SSO) ? sso(path.substring(SSO.length()), req, host)
                            : service(path.substring(SERVICE.length()), req);
                }
                if (reply == null) {
                    status = 404;
                    reply = "Not Found";
                }
            } else {
                status = 404;
                reply = "Not Found";
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = gson.toJson(result("FAILURE", "Bad request: " + e.getMessage()));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String sso(String name, JsonObject req, String host) {
        if (name.equals("Login")) {
            String key = str(data, "EncryptionKey");
            JsonObject user = findUser(decrypt(str(req, "UserName"), key), decrypt(str(req, "Password"), key));
            if (user == null)
                return gson.toJson(result("FAILURE", "Invalid user name or password."));
            JsonObject customer = customerFor(user, str(req, "CustomerCode"));
            if (customer == null)
                return gson.toJson(result("FAILURE", "The user has no access to property " + str(req, "CustomerCode") + "."));
            String zone = "https://" + (host == null || host.isEmpty() ? address() : host) + "/";
            JsonObject reply = result("SUCCESS", "");
            reply.add("Response", newSession(user, customer, zone).loginData);
            return gson.toJson(reply);
        }
        if (name.equals("Logout")) {
            Session s = sessions.remove(str(req, "Token"));
            if (s == null)
                return gson.toJson(result("FAILURE", BAD_TOKEN));
            endedTokens.add(s.token);
            return gson.toJson(result("SUCCESS", ""));
        }
        return null;
    }

    private String service(String name, JsonObject req) {
        Session s = sessions.get(str(req, "Token"));
        if (s == null)
            return gson.toJson(result("FAILURE", BAD_TOKEN));
        JsonObject user = byId(data.getAsJsonArray("Users"), "UserID", s.userId);
        JsonObject md = data.getAsJsonObject("MasterData");
        JsonObject reply = result("SUCCESS", "");
        switch (name) {
            case "GetUserRights":
                reply.add("Response", user.get("Rights").deepCopy());
                return gson.toJson(reply);
            case "GetAppSettings":
                reply.add("AppSettings", data.get("AppSettings").deepCopy());
                return gson.toJson(reply);
            case "AddDevice":
                // The device activation is a licence check: no device is ever activated here.
                devices.add(s.userId + "/" + str(req, "DeviceId"));
                reply.addProperty("IsDeviceActive", false);
                return gson.toJson(reply);
            case "GetMobileMasterData": {
                for (Map.Entry<String, JsonElement> e : md.entrySet())
                    reply.add(e.getKey(), e.getValue().deepCopy());
                JsonObject customer = byId(data.getAsJsonArray("Customers"), "CustomerId", s.customerId);
                JsonObject department = byId(md.getAsJsonArray("Departments"), "DepartmentId", num(user, "DepartmentID"));
                JsonObject details = new JsonObject();
                details.addProperty("CustomerName", str(customer, "CustomerName"));
                details.addProperty("UserDisplayName", str(user, "UserDisplayName"));
                details.addProperty("DesignationTitle", str(user, "DesignationTitle"));
                details.addProperty("DepartmentID", num(user, "DepartmentID"));
                details.addProperty("DepartmentName", department == null ? "" : str(department, "DepartmentName"));
                details.addProperty("DesignationType", str(user, "DesignationType"));
                JsonArray list = new JsonArray();
                list.add(details);
                reply.add("UserDetails", list);
                return gson.toJson(reply);
            }
            case "GetPendingCheckLists":
            case "GetCompleteChecklists": {
                boolean completed = name.equals("GetCompleteChecklists");
                JsonArray list = new JsonArray();
                for (ChecklistData c : checklists.values())
                    if (c.customerId == s.customerId && !c.deleted && c.completed == completed)
                        list.add(summary(c));
                return gson.toJson(list);
            }
            case "CreateChecklistDataId": {
                int checklistId = num(req, "ChecklistId");
                JsonObject checklist = byId(md.getAsJsonArray("ChecklistsList"), "ChecklistId", checklistId);
                if (checklist == null)
                    return gson.toJson(result("FAILURE", "Unknown checklist " + str(req, "ChecklistId") + "."));
                int id = nextChecklistDataId++;
                ChecklistData c = new ChecklistData(id, s.customerId, checklistId, str(checklist, "ChecklistName") + " - " + id);
                c.createdById = num(req, "CreatedById") == 0 ? s.userId : num(req, "CreatedById");
                c.departmentId = num(req, "DepartmentId");
                c.locationId = num(req, "LocationId");
                c.staffId = num(req, "StaffId");
                c.freeText = str(req, "FreeTextValue");
                c.latitude = str(req, "Latitude");
                c.longitude = str(req, "Longitude");
                c.start = new Date(System.currentTimeMillis() - 1000L * num(req, "StartTime_DelayInSeconds"));
                checklists.put(id, c);
                reply.addProperty("ChecklistDataId", String.valueOf(id));
                reply.addProperty("ChecklistDataName", c.name);
                return gson.toJson(reply);
            }
            case "SaveChecklistItemsData": {
                ChecklistData c = open(s, req);
                if (c == null)
                    return gson.toJson(result("FAILURE", "Unknown or closed checklist data " + str(req, "ChecklistDataId") + "."));
                Set<String> known = itemIds(c.checklistId);
                List<String> unknown = new ArrayList<>();
                JsonArray items = req.has("itemsDataList") && req.get("itemsDataList").isJsonArray()
                        ? req.getAsJsonArray("itemsDataList") : new JsonArray();
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    if (known.contains(str(item, "ChecklistItemId")))
                        saveItem(c, item);
                    else
                        unknown.add(str(item, "ChecklistItemId"));
                }
                if (!unknown.isEmpty())
                    return gson.toJson(result("FAILURE", "Items " + unknown + " are not part of this checklist."));
                return gson.toJson(reply);
            }
            case "ResetChecklistItem": {
                ChecklistData c = open(s, req);
                if (c == null || c.items.remove(str(req, "ChecklistItemId")) == null)
                    return gson.toJson(result("FAILURE", "Nothing to reset for item " + str(req, "ChecklistItemId") + "."));
                return gson.toJson(reply);
            }
            case "MarkChecklistAsComplete": {
                ChecklistData c = open(s, req);
                if (c == null)
                    return gson.toJson(result("FAILURE", "Unknown or closed checklist data " + str(req, "ChecklistDataId") + "."));
                c.completed = true;
                c.end = new Date(System.currentTimeMillis() - 1000L * num(req, "DelayInSeconds"));
                c.submittedById = num(req, "SubmittedById");
                c.sendReport = "true".equalsIgnoreCase(str(req, "SendReport"));
                return gson.toJson(reply);
            }
            case "DeleteChecklistData": {
                ChecklistData c = find(s, req);
                if (c == null || c.deleted)
                    return gson.toJson(result("FAILURE", "Unknown checklist data " + str(req, "ChecklistDataId") + "."));
                c.deleted = true;
                c.deletedById = num(req, "DeletedById");
                return gson.toJson(reply);
            }
            case "GetChecklistItemsData": {
                ChecklistData c = find(s, req);
                if (c == null || c.deleted)
                    return gson.toJson(result("FAILURE", "Unknown checklist data " + str(req, "ChecklistDataId") + "."));
                boolean withAttachments = !flag(req, "DoNotSendAttachments");
                JsonArray list = new JsonArray();
                for (JsonObject item : c.items.values())
                    list.add(itemReply(c, item, withAttachments));
                reply.add("itemsDataList", list);
                return gson.toJson(reply);
            }
            case "GetChecklistAttachmentByCheckListItemId": {
                ChecklistData c = find(s, req);
                if (c == null || c.deleted)
                    return gson.toJson(result("FAILURE", "Unknown checklist data " + str(req, "ChecklistDataId") + "."));
                JsonObject item = c.items.get(str(req, "ChecklistItemId"));
                List<Map<String, Object>> list = new ArrayList<>();
                if (item != null)
                    for (JsonElement e : item.getAsJsonArray("ChecklistDataAttachments")) {
                        Map<String, Object> a = new LinkedHashMap<>();
                        a.put("FileName", str(e.getAsJsonObject(), "FileName"));
                        a.put("Extension", str(e.getAsJsonObject(), "Extension"));
                        a.put("Data", decodeBase64(str(e.getAsJsonObject(), "Base64Data")));
                        list.add(a);
                    }
                reply.add("AttachmentList", gson.toJsonTree(list));
                return gson.toJson(reply);
            }
            case "SendReport": {
                ChecklistData c = find(s, req);
                if (c == null || c.deleted || !c.completed)
                    return gson.toJson(result("FAILURE", "No completed checklist data " + str(req, "ChecklistDataId") + "."));
                List<String> addresses = new ArrayList<>();
                if (req.has("eMailAddressesList") && req.get("eMailAddressesList").isJsonArray())
                    for (JsonElement e : req.getAsJsonArray("eMailAddressesList"))
                        addresses.add(e.isJsonNull() ? "" : e.getAsString().trim());
                for (String a : addresses)
                    if (!a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                        return gson.toJson(result("FAILURE", "Invalid e-mail address: " + a));
                if (addresses.isEmpty())
                    return gson.toJson(result("FAILURE", "No e-mail address given."));
                reports.add(new Report(c.id, addresses));
                return "";  // the app takes an empty reply as sent
            }
            case "RegisterTritonCall": {
                String descriptionId = str(req, "CallDescriptionCode");
                JsonObject description = byId(md.getAsJsonArray("CallDescriptions"), "CallDescriptionID", toInt(descriptionId));
                if (description == null)
                    return gson.toJson(result("FAILURE", "Unknown call description " + descriptionId + "."));
                String locationId = str(req, "LocationId");
                ServiceCall call = null;
                for (ServiceCall open : calls)
                    if (open.customerId == s.customerId && open.status.equals("OPEN")
                            && open.descriptionId.equals(descriptionId) && open.locationId.equals(locationId))
                        call = open;
                boolean duplicate = call != null;
                if (!duplicate) {
                    JsonObject assignees = data.getAsJsonObject("CallAssignees");
                    String assignedTo = assignees.has(str(description, "CategoryID"))
                            ? assignees.get(str(description, "CategoryID")).getAsString() : "";
                    call = new ServiceCall(nextCallNumber++, s.customerId, descriptionId, str(description, "Description"),
                            locationId, str(req, "Remarks"), assignedTo, num(req, "RequestedById"));
                    calls.add(call);
                }
                reply.addProperty("AssignedTo", call.assignedTo);
                reply.addProperty("CallDescription", call.description);
                reply.addProperty("ComplainNum", String.valueOf(call.number));
                reply.addProperty("ComplainNumDisplay", call.display());
                reply.addProperty("Status", duplicate ? "DUPLICATE" : call.status);
                return gson.toJson(reply);
            }
            default:
                return null;
        }
    }

    // region work

    private JsonObject findUser(String userName, String password) {
        if (userName == null || password == null)
            return null;
        for (JsonElement e : data.getAsJsonArray("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "UserName").equalsIgnoreCase(userName.trim()) && str(u, "Password").equals(password))
                return u;
        }
        return null;
    }

    /** The user's customer with that code, or the user's first one when no code is given. */
    private JsonObject customerFor(JsonObject user, String code) {
        for (JsonElement id : user.getAsJsonArray("Customers")) {
            JsonObject c = byId(data.getAsJsonArray("Customers"), "CustomerId", id.getAsInt());
            if (c != null && (code == null || code.isBlank() || str(c, "CustomerCode").equalsIgnoreCase(code.trim())))
                return c;
        }
        return null;
    }

    private Session newSession(JsonObject user, JsonObject customer, String zoneUrl) {
        String token = UUID.randomUUID().toString();
        JsonObject login = new JsonObject();
        login.addProperty("CustomerID", num(customer, "CustomerId"));
        JsonArray customers = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("Customers")) {
            JsonObject c = byId(data.getAsJsonArray("Customers"), "CustomerId", id.getAsInt());
            JsonObject entry = new JsonObject();
            entry.addProperty("CustomerId", num(c, "CustomerId"));
            entry.addProperty("CustomerName", str(c, "CustomerName"));
            entry.addProperty("CustomerCode", str(c, "CustomerCode"));
            customers.add(entry);
        }
        login.add("CustomerList", customers);
        login.addProperty("DefaultLanguageID", num(user, "DefaultLanguageID"));
        login.addProperty("IsTritonIntegrated", customer.get("IsTritonIntegrated").getAsBoolean());
        login.add("Language", data.get("Languages").deepCopy());
        login.addProperty("Token", token);
        login.addProperty("UserID", num(user, "UserID"));
        login.addProperty("ZoneID", num(customer, "ZoneID"));
        login.addProperty("ZoneUrl", zoneUrl);
        Session s = new Session(token, num(user, "UserID"), num(customer, "CustomerId"), login);
        sessions.put(token, s);
        return s;
    }

    private ChecklistData find(Session s, JsonObject req) {
        ChecklistData c = checklists.get(toInt(str(req, "ChecklistDataId")));
        return c == null || c.customerId != s.customerId ? null : c;
    }

    private ChecklistData open(Session s, JsonObject req) {
        ChecklistData c = find(s, req);
        return c == null || c.completed || c.deleted ? null : c;
    }

    private Set<String> itemIds(int checklistId) {
        JsonObject md = data.getAsJsonObject("MasterData");
        Set<String> categories = new HashSet<>();
        for (JsonElement e : md.getAsJsonArray("ChecklistCategoriesList"))
            if (num(e.getAsJsonObject(), "ChecklistId") == checklistId)
                categories.add(str(e.getAsJsonObject(), "ChecklistCategoryId"));
        Set<String> items = new HashSet<>();
        for (JsonElement e : md.getAsJsonArray("ChecklistItemsList"))
            if (categories.contains(str(e.getAsJsonObject(), "ChecklistCategoryId")))
                items.add(str(e.getAsJsonObject(), "ChecklistItemId"));
        return items;
    }

    /** Keeps one item's answer; each list is replaced when the app marks it updated (or the item is new). */
    private void saveItem(ChecklistData c, JsonObject in) {
        String itemId = str(in, "ChecklistItemId");
        JsonObject item = c.items.get(itemId);
        boolean added = item == null;
        if (added) {
            item = new JsonObject();
            item.addProperty("ChecklistItemId", itemId);
            item.addProperty("ChecklistItemsDataId", String.valueOf(nextItemsDataId++));
            for (String list : new String[]{"ChecklistDataAttachments", "ChecklistDataComments", "ChecklistDataTritonCalls", "UDFDatas"})
                item.add(list, new JsonArray());
            c.items.put(itemId, item);
        }
        if (added || flag(in, "IsItemUpdated"))
            for (String field : new String[]{"IsPass", "ROVId", "Latitude", "Longitude"})
                item.addProperty(field, str(in, field));
        if ((added || flag(in, "IsCommentUpdated")) && in.has("ChecklistDataComments") && in.get("ChecklistDataComments").isJsonArray())
            item.add("ChecklistDataComments", copy(in.getAsJsonArray("ChecklistDataComments"), null, "Comment"));
        if ((added || flag(in, "IsKSVCallUpdated")) && in.has("ChecklistDataTritonCalls") && in.get("ChecklistDataTritonCalls").isJsonArray())
            item.add("ChecklistDataTritonCalls", copy(in.getAsJsonArray("ChecklistDataTritonCalls"), "TritonCallNumber",
                    "AssignedToName", "CallDescription", "Status", "TritonCallNumber"));
        if ((added || flag(in, "IsUDFUpdated")) && in.has("UDFDatas") && in.get("UDFDatas").isJsonArray())
            item.add("UDFDatas", copy(in.getAsJsonArray("UDFDatas"), "UDFId", "UDFId", "UDFValue_LOVId", "UDFValue_Text"));
        if ((added || flag(in, "IsAttachmentUpdated")) && in.has("ChecklistDataAttachments") && in.get("ChecklistDataAttachments").isJsonArray()) {
            JsonArray old = item.getAsJsonArray("ChecklistDataAttachments");
            JsonArray kept = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("ChecklistDataAttachments")) {
                JsonObject a = e.getAsJsonObject();
                if (flag(a, "Delete") || str(a, "FileName").isEmpty())
                    continue;
                JsonObject k = new JsonObject();
                k.addProperty("FileName", str(a, "FileName"));
                k.addProperty("Extension", str(a, "Extension"));
                String base64 = str(a, "Base64Data");
                for (JsonElement o : old)  // a photo sent without its data keeps the data kept before
                    if (base64.isEmpty() && str(o.getAsJsonObject(), "FileName").equalsIgnoreCase(str(a, "FileName")))
                        base64 = str(o.getAsJsonObject(), "Base64Data");
                k.addProperty("Base64Data", base64);
                kept.add(k);
            }
            item.add("ChecklistDataAttachments", kept);
        }
    }

    /** Copies the named fields of each entry that has a real value in required ("-1" marks the app's placeholder). */
    private static JsonArray copy(JsonArray in, String required, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            if (!e.isJsonObject())
                continue;
            JsonObject o = e.getAsJsonObject();
            String need = str(o, required == null ? fields[0] : required);
            if (need.isEmpty() || need.equals("-1"))
                continue;
            JsonObject k = new JsonObject();
            for (String f : fields)
                k.addProperty(f, str(o, f));
            out.add(k);
        }
        return out;
    }

    private JsonObject itemReply(ChecklistData c, JsonObject item, boolean withAttachments) {
        JsonObject md = data.getAsJsonObject("MasterData");
        JsonObject checklist = byId(md.getAsJsonArray("ChecklistsList"), "ChecklistId", c.checklistId);
        JsonObject out = item.deepCopy();
        if (str(checklist, "ChecklistType").equals("RANGE_OF_VALUES")) {
            out.remove("IsPass");  // the app looks at ROVId when IsPass is absent
            JsonObject rov = byId(md.getAsJsonArray("ROVs"), "ROVId", toInt(str(item, "ROVId")));
            out.addProperty("ROVText", rov == null ? "" : str(rov, "ROV_DisplayText"));
            out.addProperty("PassFailText", "");
        } else {
            boolean pass = passed(item);
            out.addProperty("IsPass", pass ? "true" : "false");
            out.addProperty("PassFailText", str(checklist, pass ? "PassText" : "FailText"));
            out.addProperty("ROVText", "");
        }
        for (JsonElement e : out.getAsJsonArray("ChecklistDataTritonCalls")) {  // calls show their current status
            JsonObject call = e.getAsJsonObject();
            for (ServiceCall sc : calls)
                if (String.valueOf(sc.number).equals(str(call, "TritonCallNumber")))
                    call.addProperty("Status", sc.status);
        }
        if (!withAttachments)
            for (JsonElement e : out.getAsJsonArray("ChecklistDataAttachments"))
                e.getAsJsonObject().remove("Base64Data");
        out.addProperty("Status", "SENT");
        for (String f : new String[]{"IsItemUpdated", "IsAttachmentUpdated", "IsCommentUpdated", "IsKSVCallUpdated", "IsUDFUpdated"})
            out.addProperty(f, false);
        return out;
    }

    private static boolean passed(JsonObject item) {
        String p = str(item, "IsPass");
        return p.equals("1") || p.equalsIgnoreCase("true");
    }

    /** One row of GetPendingCheckLists / GetCompleteChecklists, counted and scored from the kept items. */
    private JsonObject summary(ChecklistData c) {
        JsonObject md = data.getAsJsonObject("MasterData");
        JsonObject checklist = byId(md.getAsJsonArray("ChecklistsList"), "ChecklistId", c.checklistId);
        JsonObject creator = byId(data.getAsJsonArray("Users"), "UserID", c.createdById);
        Set<String> itemIds = itemIds(c.checklistId);
        int done = 0;
        double sum = 0;
        for (JsonObject item : c.items.values()) {
            if (!itemIds.contains(str(item, "ChecklistItemId")))
                continue;
            done++;
            if (str(checklist, "ChecklistType").equals("RANGE_OF_VALUES")) {
                JsonObject rov = byId(md.getAsJsonArray("ROVs"), "ROVId", toInt(str(item, "ROVId")));
                sum += rov == null ? 0 : Double.parseDouble(str(rov, "ROV_Value"));
            } else if (passed(item)) {
                sum += 100;
            }
        }
        double score = done == 0 ? 0 : Math.round(sum / done * 100) / 100.0;
        JsonObject o = new JsonObject();
        o.addProperty("ChecklistDataId", c.id);
        o.addProperty("ChecklistDataName", c.name);
        o.addProperty("ChecklistDescription", str(checklist, "ChecklistDescription"));
        o.add("ChecklistHeaderItemCode", checklist.get("ChecklistHeaderItemCode"));  // none when the checklist has none
        o.addProperty("ChecklistId", c.checklistId);
        o.addProperty("ChecklistName", str(checklist, "ChecklistName"));
        o.addProperty("ChecklistTypeCode", str(checklist, "ChecklistType"));
        o.addProperty("CompletedItemCount", done);
        o.addProperty("DepartmentId", c.departmentId);
        o.addProperty("EndDate", c.end == null ? "" : jsonDate(c.end));
        o.addProperty("EndDateString", c.end == null ? "" : dateString(c.end));
        o.addProperty("FreeText", c.freeText);
        o.addProperty("LocationId", c.locationId);
        o.addProperty("PendingItemCount", itemIds.size() - done);
        o.addProperty("ScoreOrRating", String.valueOf(score));
        o.addProperty("StaffId", c.staffId);
        o.addProperty("StartDate", jsonDate(c.start));
        o.addProperty("StartDateString", dateString(c.start));
        o.addProperty("StartedByName", creator == null ? "" : str(creator, "UserDisplayName"));
        o.addProperty("TotalItemCount", itemIds.size());
        o.addProperty("FilePath", str(checklist, "FilePath"));
        return o;
    }

    // endregion

    // region protocol helpers

    /** The app's sign-in encoding (helper/TrippleDes): AES/CBC/PKCS7 (PKCS5Padding here), zero IV, key padded to 16, Base64. */
    static String decrypt(String value, String key) {
        if (value == null)
            return null;
        if (value.isEmpty() || value.trim().equals(EMPTY_MARKER))
            return "";
        try {
            byte[] k = new byte[16];
            byte[] kb = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(kb, 0, k, 0, Math.min(16, kb.length));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(new byte[16]));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] decodeBase64(String value) {
        try {
            return Base64.getMimeDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static String dateString(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.US).format(d);
    }

    private static String jsonDate(Date d) {
        return "/Date(" + d.getTime() + "+0000)/";
    }

    private static JsonObject result(String status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", status);
        r.addProperty("Message", message);
        JsonObject o = new JsonObject();
        o.add("Result", r);
        return o;
    }

    private static JsonObject byId(JsonArray list, String field, int id) {
        for (JsonElement e : list)
            if (num(e.getAsJsonObject(), field) == id)
                return e.getAsJsonObject();
        return null;
    }

    /** A field as text; "" when missing or null. */
    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field as a whole number; 0 when missing, null or not a number (the app sends ids as text). */
    private static int num(JsonObject o, String field) {
        return toInt(str(o, field));
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean flag(JsonObject o, String field) {
        return str(o, field).equalsIgnoreCase("true");
    }

    // endregion
}
