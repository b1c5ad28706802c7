// Stands in for the company's REST API (the tenant backend that remoting/ApiClient and
// remoting/TordetorService talk to), which can't be had: the endpoints of TordetorService, each
// doing the real work on the in-memory data of BackendServer.
package com.tordetor.stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static com.tordetor.stub.backend.BackendServer.*;

/** Paths are TordetorService's, relative to /{shortname}/api/v1/; "*" is a path parameter. */
final class Routes {
  private static final String[] PUSH_KEYS = {"INTERESTING_JOBS", "APPLICATION_HIRE", "APPLICATION_REJECTION", "CONTACT_APPLIED"};
  private static final String[] EMAIL_KEYS = {"CAMPAIGN", "JOB_NEWSLETTER", "REFERRED_APPLICATIONS"};

  private Routes() {
  }

  static void register(BackendServer s) {
    // ---- open: sign-in and tenant discovery ----
    s.open("POST", "login", r -> {
      JsonNode b = r.json();
      ObjectNode u = s.userByEmail(b.path("username").asText());
      if (u == null || !u.hasNonNull("password") || !u.path("password").asText().equals(b.path("password").asText()))
        throw new ApiError(400, 13, "Invalid user credentials");
      if (u.path("locked").asBoolean()) throw new ApiError(400, 8, "Account locked temporarily");
      return JSON.createObjectNode().put("token", s.newSession(u));
    });
    s.open("POST", "logout", r -> {
      s.endSession(r.token);
      return null;
    });
    s.open("GET", "tenantForDomain", r -> {
      ObjectNode t = s.tenantByName(r.host);
      if (t == null && r.host.equals("api") && r.user != null) t = s.tenantOfUser(r.user);
      if (t == null) throw error(404, "No tenant for " + r.host);
      return publicTenant(t);
    });
    s.open("GET", "tenant/forUser/*", r -> {
      String email = r.seg(2);
      int at = email.lastIndexOf('@');
      ObjectNode t = at < 0 ? null : s.tenantByEmailDomain(email.substring(at + 1));
      if (t == null) throw error(404, "No tenant for " + email);
      return pick(t, "id", "name", "shortname");
    });
    s.open("POST", "users/*/magicLink", r -> {
      ObjectNode u = s.userByEmail(r.seg(1));
      if (u == null) throw error(404, "Unknown user " + r.seg(1));
      String email = u.path("email").asText();
      s.recordMagicLink(email, "tordetor://login/" + email + "/" + s.newSession(u));
      return null;
    });
    // asked before sign-in (LoginEmailActivity, RegisterActivity), so no token needed
    s.open("GET", "admin/tenants/*/sso/config", r -> {
      ObjectNode t = s.tenantById(r.id(2));
      if (t == null) throw error(404, "Unknown tenant " + r.seg(2));
      if (!t.hasNonNull("ssoConfig")) throw error(404, "No SSO config");
      return t.get("ssoConfig");
    });

    // ---- the signed-in user ----
    s.get("users/self", r -> publicUser(r.user));
    s.post("users/*", r -> {
      ObjectNode u = s.userFor(r, 1), t = s.tenantOfUser(u);
      JsonNode b = r.json();
      checkRef(t, "departments", b.get("departmentId"));
      checkRef(t, "locations", b.get("locationId"));
      editUser(u, b);
      return publicUser(u);
    });
    s.post("users/*/profilePicture", r -> {
      ObjectNode u = s.userFor(r, 1);
      if (!r.contentType.startsWith("multipart/")
          || !new String(r.body, StandardCharsets.ISO_8859_1).contains("name=\"profilePic\""))
        throw error(400, "Expected a multipart body with a profilePic part");
      u.putObject("profilePic").put("id", s.nextId("pic-"));
      return publicUser(u);
    });
    s.delete("users/*/profilePicture", r -> {
      ObjectNode u = s.userFor(r, 1);
      u.remove("profilePic");
      return publicUser(u);
    });
    s.get("users/*/pushNotifications", r -> settings(s.userFor(r, 1), "pushNotifications", PUSH_KEYS, null));
    s.post("users/*/pushNotifications", r -> settings(s.userFor(r, 1), "pushNotifications", PUSH_KEYS, r.json()));
    s.get("users/*/emailOptOuts", r -> settings(s.userFor(r, 1), "emailOptOuts", EMAIL_KEYS, null));
    s.post("users/*/emailOptOuts", r -> settings(s.userFor(r, 1), "emailOptOuts", EMAIL_KEYS, r.json()));
    s.get("users/*/notifications", r -> {
      ArrayNode out = JSON.createArrayNode();
      String seen = r.q("seen", null);
      for (JsonNode n : array(s.userFor(r, 1), "notifications"))
        if (seen == null || n.path("seen").asBoolean() == r.qFlag("seen")) out.add(n);
      return out;
    });
    s.put("users/*/notifications/*", r -> {
      ObjectNode n = findId(array(s.userFor(r, 1), "notifications"), r.seg(3));
      if (n == null) throw error(404, "Unknown notification " + r.seg(3));
      n.put("seen", true);
      return null;
    });
    s.get("users/*/badges", r -> array(s.userFor(r, 1), "badges"));
    s.post("feedback", r -> {
      String message = r.json().path("message").asText("").trim();
      if (message.isEmpty()) throw error(400, "Empty feedback");
      s.addFeedback(message);
      return null;
    });
    s.post("getRefreshToken", r -> TextNode.valueOf(s.randomToken()));

    // ---- tenant data ----
    s.get("tenant/*/departments", r -> array(s.tenantFor(r, 1), "departments"));
    s.get("tenant/*/locations", r -> array(s.tenantFor(r, 1), "locations"));
    s.get("tenant/*/companies", r -> array(s.tenantFor(r, 1), "companies"));
    s.get("tenant/*/legal", r -> required(s.tenantFor(r, 1), "legal"));
    s.get("tenants/*/faqs", r -> array(s.tenantFor(r, 1), "faqs"));
    s.get("tenants/*/core-behaviors", r -> {
      ObjectNode t = s.tenantFor(r, 1);
      return t.hasNonNull("coreBehaviors") ? t.get("coreBehaviors") : JSON.createObjectNode();
    });
    s.get("admin/tenants/*/gamification/config", r -> required(s.tenantFor(r, 2), "gamificationConfig"));
    s.get("tenants/*/leaderboard", r -> leaderboard(s, s.tenantFor(r, 1)));

    // ---- offers and stories ----
    s.get("tenants/*/jobs/*", r -> {
      ObjectNode t = s.tenantFor(r, 1);
      return offer(t, job(t, r.seg(3)), r.user.path("id").asInt());
    });
    s.post("tenants/*/jobs/search", r -> search(r, s.tenantFor(r, 1)));
    s.get("tenants/*/users/*/interestingJobs", r -> {
      ObjectNode t = s.tenantFor(r, 1), u = s.userFor(r, 3);
      List<JsonNode> hits = new ArrayList<>();
      for (JsonNode j : array(t, "jobs"))
        if (ids(j.get("departmentIds")).contains(u.path("departmentId").asInt())
            || ids(j.get("locationIds")).contains(u.path("locationId").asInt())) hits.add(j);
      return offers(t, sorted(hits, Comparator.comparing(j -> instant(j.get("lastChangeDate"))), true), 0, hits.size(), u);
    });
    s.post("ejv/*", r -> {
      s.countView(job(s.tenantOfUser(r.user), r.seg(1)).path("id").asInt());
      return null;
    });
    s.get("tenants/*/storieslqb", r -> {
      String status = r.q("status", null);
      List<JsonNode> hits = new ArrayList<>();
      for (JsonNode st : array(s.tenantFor(r, 1), "stories"))
        if (status == null || status.equals(st.path("status").asText())) hits.add(st);
      hits = sorted(hits, Comparator.comparing(st -> instant(st.get("startDate"))), true);
      return page(hits, r.qInt("offset", 0), r.qInt("pageSize", 10));
    });

    // ---- sharing and gamification ----
    s.post("referralShareJobLink/*/*/*", r -> {
      ObjectNode t = s.tenantOfUser(r.user), j = job(t, r.seg(1));
      String name = j.path("translations").path(locale(t, r.seg(2))).path("name").asText(text(j, "name"));
      return share(s, t, r.user, j, "job", name, r.seg(3));
    });
    s.post("referralShareStoryLink/*/*/*", r -> {
      ObjectNode t = s.tenantOfUser(r.user), st = findId(array(t, "stories"), r.seg(1));
      if (st == null) throw error(404, "Unknown story " + r.seg(1));
      locale(t, r.seg(2));
      st.put("share", st.path("share").asInt() + 1);
      return share(s, t, r.user, st, "story", st.path("title").asText(), r.seg(3));
    });
    s.get("tenants/*/users/*/shares", r -> {
      s.tenantFor(r, 1);
      List<JsonNode> all = sorted(array(s.userFor(r, 3), "shares"), Comparator.comparing(sh -> instant(sh.get("creationDate"))), r.qFlag("desc"));
      return page(all, r.qInt("offset", 0), r.qInt("pageSize", 10));
    });
    s.get("tenants/*/users/*/incentives", r -> {
      s.userFor(r, 3);
      ArrayNode all = array(s.tenantFor(r, 1), "incentives");
      ObjectNode out = JSON.createObjectNode().put("count", all.size());
      out.set("list", all);
      return out;
    });
    s.get("tenants/*/users/*/userIncentives", r -> {
      ObjectNode t = s.tenantFor(r, 1);
      ArrayNode out = JSON.createArrayNode();
      for (JsonNode ui : array(s.userFor(r, 3), "userIncentives"))
        if (!r.qFlag("isActive") || ui.path("status").asText().equals("active")) out.add(userIncentive(t, ui));
      return out;
    });
    s.post("tenants/*/users/*/userIncentives/*", r -> {
      ObjectNode t = s.tenantFor(r, 1), u = s.userFor(r, 3);
      ObjectNode inc = findId(array(t, "incentives"), r.seg(5));
      if (inc == null) throw error(404, "Unknown incentive " + r.seg(5));
      ArrayNode mine = array(u, "userIncentives");
      for (int i = mine.size() - 1; i >= 0; i--) if (mine.get(i).path("status").asText().equals("active")) mine.remove(i);
      ObjectNode ui = mine.addObject().put("id", s.nextId("ui-")).put("incentiveId", inc.path("id").asText())
          .put("status", "active").put("creationDate", now());
      return userIncentive(t, ui);
    });
    s.put("tenants/*/users/*/userIncentives/*/claim", r -> {
      ObjectNode t = s.tenantFor(r, 1), u = s.userFor(r, 3);
      ObjectNode ui = findId(array(u, "userIncentives"), r.seg(5));
      if (ui == null) throw error(404, "Unknown user incentive " + r.seg(5));
      if (!ui.path("status").asText().equals("active")) throw error(400, "Incentive is not active");
      ObjectNode g = u.with("gamification");
      int required = userIncentive(t, ui).path("requiredPoints").asInt(), points = g.path("points").asInt();
      if (points < required) throw error(400, "Not enough points");
      g.put("points", points - required);
      ui.put("status", "claimed").put("claimDate", now());
      return userIncentive(t, ui);
    });
  }

  private static ObjectNode required(ObjectNode node, String field) {
    if (!node.hasNonNull(field)) throw error(404, "No " + field);
    return (ObjectNode) node.get(field);
  }

  private static void checkRef(ObjectNode tenant, String kind, JsonNode id) {
    if (id != null && id.asInt() != 0 && findId(array(tenant, kind), id.asText()) == null)
      throw error(400, "Unknown " + kind + " id " + id.asText());
  }

  /** Stored opt-out flags (missing ones read false); with a body, its known flags are stored first. */
  private static ObjectNode settings(ObjectNode user, String field, String[] keys, JsonNode changes) {
    ObjectNode stored = user.with(field);
    for (String k : keys) {
      if (changes != null && changes.has(k)) stored.put(k, changes.get(k).asBoolean());
      if (!stored.has(k)) stored.put(k, false);
    }
    return stored;
  }

  /** The path's locale code, one of the tenant's locales (the share text's language). */
  private static String locale(ObjectNode tenant, String code) {
    for (JsonNode l : tenant.path("locales")) if (l.path("value").asText().equals(code)) return code;
    throw error(400, "Unknown locale " + code);
  }

  private static ObjectNode job(ObjectNode tenant, String id) {
    ObjectNode j = findId(array(tenant, "jobs"), id);
    if (j == null) throw error(404, "Unknown job " + id);
    return j;
  }

  private static List<JsonNode> referralsOf(JsonNode job, int userId) {
    List<JsonNode> out = new ArrayList<>();
    for (JsonNode ref : job.path("referrals")) if (ref.path("userId").asInt() == userId) out.add(ref);
    return out;
  }

  private static Instant lastReferralEvent(JsonNode job, int userId) {
    Instant last = Instant.EPOCH;
    for (JsonNode ref : referralsOf(job, userId)) {
      last = max(last, instant(ref.get("creationDate")));
      for (JsonNode app : ref.path("applications")) {
        last = max(last, instant(app.get("submissionDate")));
        last = max(last, instant(app.get("applicationStatusLastChangeDate")));
      }
    }
    return last;
  }

  private static Instant max(Instant a, Instant b) { return a.isAfter(b) ? a : b; }

  /** POST tenants/{t}/jobs/search: searchQuery (title contains), body filters or {userId}, sort/desc, offset/pageSize. */
  private static ObjectNode search(Req r, ObjectNode t) {
    JsonNode b = r.json();
    String query = r.q("searchQuery", "").toLowerCase();
    Set<Integer> deps = ids(b.get("departmentIds")), locs = ids(b.get("locationIds")), comps = ids(b.get("companyIds"));
    int me = r.user.path("id").asInt();
    boolean referrals = b.has("userId");
    if (referrals && b.get("userId").asInt() != me) throw error(403, "Not your referrals");
    List<JsonNode> hits = new ArrayList<>();
    for (JsonNode j : array(t, "jobs")) {
      if (!query.isEmpty() && !titleContains(j, query)) continue;
      if (!deps.isEmpty() && Collections.disjoint(deps, ids(j.get("departmentIds")))) continue;
      if (!locs.isEmpty() && Collections.disjoint(locs, ids(j.get("locationIds")))) continue;
      if (!comps.isEmpty() && !comps.contains(j.path("companyId").asInt())) continue;
      if (referrals && referralsOf(j, me).isEmpty()) continue;
      hits.add(j);
    }
    Comparator<JsonNode> key = switch (r.q("sort", "id")) {
      case "lastChangeDate" -> Comparator.comparing(j -> instant(j.get("lastChangeDate")));
      case "lastReferralEvent" -> Comparator.comparing(j -> lastReferralEvent(j, me));
      case "title" -> Comparator.comparing(j -> text(j, "name").toLowerCase());
      default -> Comparator.comparing(j -> j.path("id").asInt());
    };
    return offers(t, sorted(hits, key, r.qFlag("desc")), r.qInt("offset", 0), r.qInt("pageSize", 10), r.user);
  }

  private static boolean titleContains(JsonNode job, String query) {
    for (JsonNode tr : job.path("translations"))
      if (tr.path("name").asText().toLowerCase().contains(query)) return true;
    return false;
  }

  private static ObjectNode offers(ObjectNode t, List<JsonNode> jobs, int offset, int pageSize, ObjectNode user) {
    ObjectNode page = page(jobs, offset, pageSize);
    ArrayNode list = (ArrayNode) page.get("list");
    for (int i = 0; i < list.size(); i++) list.set(i, offer(t, list.get(i), user.path("id").asInt()));
    return page;
  }

  /** A stored job as Offer/OfferDetail JSON: id references resolved, only the user's referrals. */
  private static ObjectNode offer(ObjectNode t, JsonNode job, int userId) {
    ObjectNode o = job.deepCopy();
    o.remove(List.of("departmentIds", "locationIds", "companyId", "rewardTypeId", "referrals"));
    o.set("departments", resolve(array(t, "departments"), job.get("departmentIds")));
    o.set("locations", resolve(array(t, "locations"), job.get("locationIds")));
    JsonNode company = findId(array(t, "companies"), job.path("companyId").asText());
    if (company != null) o.set("company", company.deepCopy());
    ArrayNode types = array(t, "rewardTypes");
    JsonNode type = job.has("rewardTypeId") ? findId(types, job.get("rewardTypeId").asText()) : types.size() > 0 ? types.get(0) : null;
    if (type != null) o.set("rewardType", type.deepCopy());
    ArrayNode refs = o.putArray("referrals");
    for (JsonNode ref : referralsOf(job, userId)) refs.add(((ObjectNode) ref.deepCopy()).without("userId"));
    return o;
  }

  private static ArrayNode resolve(ArrayNode all, JsonNode idList) {
    ArrayNode out = JSON.createArrayNode();
    for (int id : ids(idList)) {
      JsonNode n = findId(all, String.valueOf(id));
      if (n != null) out.add(n.deepCopy());
    }
    return out;
  }

  /** A stored user incentive joined with its incentive (UserIncentive extends Incentive). */
  private static ObjectNode userIncentive(ObjectNode t, JsonNode ui) {
    ObjectNode out = JSON.createObjectNode();
    JsonNode inc = findId(array(t, "incentives"), ui.path("incentiveId").asText());
    if (inc != null) out.setAll((ObjectNode) inc.deepCopy());
    out.setAll((ObjectNode) ui.deepCopy());
    return out;
  }

  /** Stored colleagues plus the tenant's users with their current points, ranked by points. */
  private static ArrayNode leaderboard(BackendServer s, ObjectNode t) {
    List<JsonNode> rows = new ArrayList<>();
    for (JsonNode e : array(t, "leaderboard")) rows.add(pick(e, "userId", "userFirstName", "userLastName", "points"));
    for (JsonNode u : s.usersOf(t))
      rows.add(JSON.createObjectNode().put("userId", u.path("id").asInt()).put("userFirstName", u.path("firstName").asText())
          .put("userLastName", u.path("lastName").asText()).put("points", u.path("gamification").path("points").asInt()));
    rows = sorted(rows, Comparator.comparing(n -> n.path("points").asInt()), true);
    ArrayNode out = JSON.createArrayNode();
    for (int i = 0; i < rows.size(); i++) {
      ObjectNode row = (ObjectNode) rows.get(i);
      boolean tie = i > 0 && rows.get(i - 1).path("points").asInt() == row.path("points").asInt();
      row.put("rank", tie ? out.get(i - 1).path("rank").asInt() : i + 1);
      out.add(row);
    }
    return out;
  }

  /**
   * Creates the ReferralLink for a job or story and records it: a share in the user's list, a
   * referral on the job, the gamification config's sharePoints for the user and a share alert.
   */
  private static ObjectNode share(BackendServer s, ObjectNode t, ObjectNode user, ObjectNode item, String kind,
                  String title, String channel) {
    String host = "https://" + t.path("shortname").asText() + ".jobportal.example";
    String code = s.randomToken().substring(0, 8), link = host + "/r/" + code, date = now(), id = s.nextId("ref-");
    JsonNode config = t.path("gamificationConfig");
    int points = config.path("enabled").asBoolean() ? config.path("sharePoints").asInt() : 0;

    ObjectNode referral = JSON.createObjectNode().put("id", id).put("shortCode", code).put("creationDate", date)
        .put("jobViewCount", 0).put("applicationCount", 0).put("rewardAmount", item.path("rewardAmount").asText("0"));
    int channelValue = 0; // the channel's place among the tenant's referral channels, from 1; 0 for another
    for (int i = 0; i < t.path("referralChannels").size(); i++)
      if (t.path("referralChannels").get(i).asText().equals(channel)) channelValue = i + 1;
    referral.putObject("referralChannel").put("name", channel).put("value", channelValue);
    ObjectNode links = referral.putObject("_links");
    links.putObject("job").put("href", host + "/" + kind + "s/" + item.path("id").asText());
    links.putObject("referrer").put("href", host + "/users/" + user.path("id").asInt());
    ObjectNode out = JSON.createObjectNode().put("link", link)
        .put("text", (kind.equals("job") ? "Join us at " + t.path("name").asText() + ": " : "Read: ") + title);
    out.set("referral", referral);

    array(user, "shares").addObject().put("id", id).put("name", title).put("creationDate", date).put("shareChannel", channel)
        .put("publicJobShare", link).put("viewCount", 0).put("applicationCount", 0).put("totalPoints", points);
    if (kind.equals("job"))
      array(item, "referrals").addObject().put("userId", user.path("id").asInt()).put("channelName", channel)
          .put("creationDate", date).put("jobViewCount", 0).putArray("applications");
    ObjectNode g = user.with("gamification");
    g.put("points", g.path("points").asInt() + points).put("pointsSinceLastVisit", g.path("pointsSinceLastVisit").asInt() + points);
    ObjectNode alert = array(user, "notifications").addObject().put("id", s.nextId("n-")).put("type", "alert")
        .put("seen", false).put("creationDate", date);
    alert.putObject("parameters").put("type", "share").put("canEarnPoints", points > 0).put("points", points)
        .put("points-per-click", config.path("shareViewPoints").asInt()).put("employee-name", user.path("firstName").asText());
    return out;
  }
}
