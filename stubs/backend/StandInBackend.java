/*
 * Stand-in for the app's backend server (its HTTP api under /YoYoMobile/, chat api under /YoYoChat/ and block
 * file upload), which can't be had. A small in-memory server on a free port of this machine, started by the
 * start command and the tests, speaking the protocol as the app's own client speaks it: the reply envelope
 * {"code":..,"op":{"code":..,"msg":..,...}}, /<context>/<action>[/<jid>[/<token>]] paths, UTF-8 form bodies.
 * It keeps accounts, tokens, uploaded files, chat messages and notices, and works out from them and the store the
 * reads about people (zones, friends, tests, who is near whom); every other action goes to a generic store by
 * action family, where a write keeps, replaces or takes out what it names and a read answers the records of its
 * kind that match what it posts (see KINDS).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StandInBackend {

	public static final String API_CONTEXT = "YoYoMobile";
	public static final String CHAT_CONTEXT = "YoYoChat";
	private static final String[] WRITE_VERBS = { "add", "create", "save", "update", "set", "send", "publish",
			"apply", "join", "submit", "insert", "bind", "modify", "edit", "post", "report", "invite", "make",
			"concern", "put", "vote", "score", "deal", "manage", "receive", "refuse", "kick", "remove", "del",
			"soft", "quit", "leave", "out", "cancel", "upload", "process", "buy", "sign", "agree", "stop", "resign",
			"appoint", "recruit", "reject", "silence", "unbind", "share", "now", "confirm", "extend", "exit" };

	/** A registered user, as the login reply hands it out. */
	public static class Account {
		public String id;
		public String name;
		public String nameMd5;
		public String passwordMd5;
		public String randomKey;
		public String token;
		public String nickname;
		public int status;
		/** The phone that binding set, and whether a third-party sign-in made the account (no password of its own). */
		public String mobile;
		public boolean thirdParty;
		public Map<String, String> profile = new LinkedHashMap<String, String>();
	}

	/** Listener told of each message kept for a user, e.g. to push a notice over XMPP. */
	public interface MessageListener {
		void onMessageKept(String userId);

		/** Told of a notice for a user's app, a JSON body as the app's notice handling parses it. */
		default void onNotice(String userId, String json) {
		}
	}

	/** Listener told of each account made, e.g. to give it an XMPP account (same id, password = randomKey). */
	public interface AccountListener {
		void onAccountCreated(Account account);
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer server;
	private final AtomicLong ids = new AtomicLong(100000);
	private final AtomicLong clock = new AtomicLong();
	private final Map<String, Account> accountsByMd5 = new ConcurrentHashMap<String, Account>();
	private final Map<String, Account> accountsById = new ConcurrentHashMap<String, Account>();
	private final Map<String, List<Map<String, Object>>> store = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	private final Map<String, Map<Integer, byte[]>> blocks = new ConcurrentHashMap<String, Map<Integer, byte[]>>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, List<Map<String, Object>>> inbox = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	private final Map<String, List<Map<String, Object>>> notices = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	private final Map<String, String> verifyCodes = new ConcurrentHashMap<String, String>();
	private final Map<String, List<Map<String, Object>>> handedOut = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	private volatile MessageListener messageListener;
	private volatile AccountListener accountListener;
	private volatile String imHost = "localhost";

	private StandInBackend(HttpServer server) {
		this.server = server;
	}

	/** Starts the server on a free loopback port. */
	public static StandInBackend start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		final StandInBackend backend = new StandInBackend(http);
		http.createContext("/", exchange -> {
			try {
				backend.handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				backend.reply(exchange, 500, "");
			}
		});
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		return backend;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** host:port of this server, as ApiUrls.setServers takes it. */
	public String getHost() {
		return "127.0.0.1:" + getPort();
	}

	public void setImHost(String imHost) {
		this.imHost = imHost;
	}

	public void setMessageListener(MessageListener listener) {
		this.messageListener = listener;
	}

	public void setAccountListener(AccountListener listener) {
		this.accountListener = listener;
	}

	/**
	 * Seeds a record as a run's input: into an action family's store (e.g. "circle"), or, named by an action (e.g.
	 * "relationship-putUserToBlacklist"), as a record of that action's kind, which the reads listing it answer.
	 */
	public Map<String, Object> seed(String kind, Map<String, ?> record) {
		Map<String, Object> kept = new LinkedHashMap<String, Object>(record);
		if (!kept.containsKey("id")) {
			kept.put("id", String.valueOf(ids.incrementAndGet()));
		}
		if (kind.contains("-") && !kept.containsKey("action")) {
			kept.put("action", kind);
		}
		records(kind.replaceAll("-.*$", "")).add(kept);
		return kept;
	}

	/** Keeps a file as an upload keeps it, as a run's input (e.g. an update package); returns its URL. */
	public String putFile(String name, byte[] data) {
		files.put(name.replaceAll("\\..*$", ""), data);
		return "http://" + getHost() + "/files/" + name;
	}

	/** Registers an account as the app's two register steps would; returns it. */
	public Account addAccount(String name, String password, String nickname) {
		Account account = newAccount(name, md5(password));
		account.nickname = nickname;
		account.status = 1;
		return account;
	}

	public Account findAccount(String name) {
		return accountsByMd5.get(md5(name));
	}

	public List<Map<String, Object>> records(String family) {
		return store.computeIfAbsent(family, k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
	}

	// ---------------------------------------------------------------- dispatch

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
		String[] parts = path.replaceAll("^/+", "").split("/");
		if (parts.length >= 2 && parts[0].equals("files")) {
			byte[] data = files.get(parts[1].replaceAll("(_s)?\\..*$", ""));
			if (data == null) {
				reply(exchange, 404, "");
			} else {
				exchange.sendResponseHeaders(200, data.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(data);
				}
			}
			return;
		}
		if (parts.length < 2) {
			reply(exchange, 404, "");
			return;
		}
		String action = URLDecoder.decode(parts[1], "UTF-8");
		String jid = parts.length > 2 ? URLDecoder.decode(parts[2], "UTF-8") : "";
		String token = parts.length > 3 ? URLDecoder.decode(parts[3], "UTF-8") : null;
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (action.startsWith("static-")) { // a page the app shows in its web view, named by the action
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			reply(exchange, 200, "<html><head><meta charset=\"UTF-8\"><title>" + action + "</title></head><body></body></html>");
			return;
		}
		if (action.equals("uploadFile")) {
			replyJson(exchange, uploadBlock(query, contentType, body));
			return;
		}
		Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
		form.putAll(query);
		Account caller = accountsById.get(jid.replace("$android", ""));
		if (caller != null && token != null && caller.token != null && !caller.token.equals(token)) {
			replyJson(exchange, envelope(0, 0, "token失效", null));
			return;
		}
		replyJson(exchange, dispatch(action, caller, form));
	}

	private Map<String, Object> dispatch(String action, Account caller, Map<String, String> form) {
		switch (action) {
		case "account-registerAccount":
			return register(form);
		case "user-registerUser":
			return registerUser(caller, form);
		case "account-login":
			return login(form);
		case "account-thirdPartLogin":
			return thirdPartLogin(form);
		case "account-resetPassword":
		case "account-resetPasswordByMobile":
			return resetPassword(form);
		case "server-getToken":
			return refreshToken(form);
		case "server-getServerIpAddress":
			return addresses();
		case "server-getSystemTime":
			return systemTime(caller);
		case "user-checkNicknameExists":
			return checkNickname(form);
		case "getUnionFile":
			return unionFile(form);
		case "chat-sendMessage":
			return sendMessage(caller, form);
		case "chat-retrieveMessage":
			return retrieveMessages(caller);
		case "chat-messageReceived":
			return messagesReceived(caller, form);
		case "muc-createMucRoom":
		case "muc-joinMucRoom":
			return joinRoom(action, caller, form);
		case "muc-getMucRooms":
			return rooms(caller);
		case "muc-getMucRoomMembers":
			return roomMembers(form.get("roomId"));
		case "muc-kickMucMember":
		case "muc-leaveMucRoom":
		case "muc-ownerLeaveMucRoom":
			leaveRoom(form.get("roomId"), action.equals("muc-kickMucMember") ? form.get("userId") : caller == null ? null : caller.id);
			if (action.equals("muc-ownerLeaveMucRoom") && form.get("userId") != null && room(form.get("roomId")) != null) {
				room(form.get("roomId")).put("creator", form.get("userId"));
			}
			if (action.equals("muc-kickMucMember") && form.get("userId") != null) { // the kicked member hears of it by the F01 notice
				notify(form.get("userId"), "F01", java.util.Collections.singletonMap("roomId", form.get("roomId")));
			}
			return left(action, caller, form, generic(action, caller, form));
		case "muc-updateMucRoomSubject":
			if (room(form.get("roomId")) != null && form.get("subject") != null) {
				room(form.get("roomId")).put("subject", form.get("subject"));
			}
			return renamed(caller, form, generic(action, caller, form));
		case "muc-getMucRoomById":
			return roomById(caller, form.get("roomId"));
		case "muc-updateMucRoomAlias": { // kept as any write, one a room and member; its system message (mst 2) names both
			Map<String, Object> reply = generic(action, caller, form);
			Map<String, Object> room = room(form.get("roomId"));
			if (caller != null && room != null) {
				Map<String, Object> cnk = new LinkedHashMap<String, Object>();
				cnk.put("sid", caller.id);
				cnk.put("nck", alias(room.get("id"), caller.id));
				@SuppressWarnings("unchecked")
				Map<String, Object> op = (Map<String, Object>) reply.get("op");
				systemMessage(op, caller, room, 2, caller.nickname + "修改群昵称为“" + cnk.get("nck") + "”", java.util.Collections.singletonMap("cnk", cnk));
			}
			return reply;
		}
		case "billing-createOrder": { // kept as any write; the reply's data is the order's id, which its payment reads, or for a free special offer's (no payment) the text 荣誉会员认证 shows under his name
			Map<String, String> posted = new LinkedHashMap<String, String>(form);
			if (posted.containsKey("id")) { // a free special offer's order posts only its id: kept as a paid one's, type 3 with it as objectId
				posted.put("type", "3");
				posted.put("objectId", posted.remove("id"));
			}
			Map<String, Object> order = generic(action, caller, posted);
			// an order of a special offer (billing-initSpecialPackage) whose fee is 0 needs no payment: it makes him senior;
			// an identified one (3) stays identified, as the user's isIdentified says beside his grade
			Map<String, Object> free = "3".equals(posted.get("type")) ? freeOffer(posted.get("objectId")) : null;
			if (caller != null && free != null) {
				if (millis(caller.profile.get("memberGrade")) == 3) {
					caller.profile.put("isIdentified", "true");
				}
				caller.profile.put("memberGrade", "4");
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> op = (Map<String, Object>) order.get("op");
			op.put("data", free == null ? op.get("id") : "已领取" + free.get("validMonth") + "个月特别优惠套餐，成为荣誉会员");
			return order;
		}
		case "setting-getAccountInfo":
			return accountInfo(caller, form);
		case "setting-getSettingInfo": { // the privacy switches the caller's settings writes left, and how many he blocked
			Map<String, Object> op = caller == null ? null : settings(caller);
			if (op != null) {
				op.put("blacklistCount", kept("relationship", "action", "relationship-putUserToBlacklist", "userId", caller.id).size());
			}
			return envelope(1, 1, "操作成功", op);
		}
		case "setting-unbindThirdPartUsername":
			return unbindThirdPart(action, caller, form);
		case "setting-registerAccount":
		case "account-sendVerifyCode":
		case "account-checkVerifyCode":
		case "account-checkMobileBind":
		case "account-checkUsername":
		case "account-checkRegisterInfo":
		case "account-updatePassword":
		case "setting-checkPassword":
			return accountCheck(action, caller, form);
		case "relationship-getFriendsByFilter": { // the friends he keeps, each with the alias his last updateUserFriendAlias gave
			List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
			for (String id : caller == null ? new java.util.HashSet<String>() : keptFriendIds(caller.id)) {
				Map<String, Object> friend = publicUser(accountsById.get(id));
				for (Map<String, Object> alias : kept("relationship", "action", "relationship-updateUserFriendAlias", "userId", caller.id, "friendUserId", id)) {
					friend.put("alias", alias.get("alias"));
				}
				friends.add(friend);
			}
			return list(friends);
		}
		case "relationship-getBlacklist":
			return blacklist(action, caller, form);
		case "relationship-countRelationship": { // how many the caller follows, his fans and his rooms
			Map<String, Object> op = new LinkedHashMap<String, Object>();
			op.put("concernsCount", caller == null ? 0 : kept("relationship", "action", "relationship-concernUser", "userId", caller.id, "isConcern", "1").size());
			op.put("fansCount", caller == null ? 0 : kept("relationship", "action", "relationship-concernUser", "concernUserId", caller.id, "isConcern", "1").size() + deletedFriendFans(caller.id).size());
			op.put("mucRoomCount", caller == null ? 0 : kept("mucMember", "userId", caller.id).size());
			return envelope(1, 1, "操作成功", op);
		}
		case "relationship-getConcernsByFilter": // those the caller follows (its KINDS line), each with when he followed (createTime): the posted page
		case "relationship-getFansByFilter": { // those following the caller (its KINDS line) and the friends he deleted, fans since then: the posted page (see paged)
			Map<String, Object> reply = generic(action, caller, form);
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> fans = (List<Map<String, Object>>) ((Map<String, Object>) reply.get("op")).get("data");
			for (String id : caller == null || action.endsWith("ConcernsByFilter") ? new java.util.HashSet<String>() : deletedFriendFans(caller.id)) {
				Map<String, Object> fan = publicUser(accountsById.get(id));
				fan.put("time", kept("relationship", "action", "relationship-concernUser", "userId", caller.id, "concernUserId", id, "isConcern", "0").get(0).get("time"));
				if (matches(fan, form, fan)) {
					fans.add(fan);
				}
			}
			fans.forEach(fan -> fan.put("createTime", minute(fan.get("time")))); // the time of the follow, as the lists show it
			return paged(reply, form);
		}
		case "relationship-concernUser": { // a follow tells each user followed by the R01 (new fan) notice, pushed as R02 is
			Map<String, Object> reply = generic(action, caller, form);
			MessageListener listener = messageListener;
			for (String followed : listener != null && "1".equals(form.get("isConcern")) ? form.getOrDefault("concernUserId", "").split(",") : new String[0]) {
				listener.onNotice(followed, gson.toJson(java.util.Collections.singletonMap("type", "R01")));
			}
			return reply;
		}
		case "user-getZoneData":
			return zone(caller, form);
		case "user-updateUserProfile":
			if (caller != null) { // the account is the user's record: what he edits is what others see of him
				caller.profile.putAll(form);
				caller.profile.compute("birthday", (k, v) -> form.getOrDefault("birthdate", v)); // the app sends it as birthdate
				caller.nickname = form.getOrDefault("nickname", caller.nickname);
			}
			return generic(action, caller, form);
		case "user-getUserInfo": { // the user, with how many circles, topics and huodongs he made or joined, and his interests
			Account named = accountsById.get(form.getOrDefault("userId", caller == null ? "" : caller.id));
			if (named == null) {
				return envelope(1, 0, "用户不存在", null);
			}
			Map<String, Object> op = publicUser(named);
			Map<String, Object> circles = userCircles(named);
			op.put("circleCount", ((List<?>) circles.get("publicCircleList")).size() + ((List<?>) circles.get("privateCircleList")).size());
			op.put("topicCount", userTopics(named.id).size());
			op.put("activityCount", ((List<?>) ((Map<?, ?>) userHuodongs(named, java.util.Collections.singletonMap("pageSize", "" + Integer.MAX_VALUE)).get("op")).get("activitys")).size());
			op.put("interest", interests(named.id).stream().map(label -> String.valueOf(label.get("name"))).collect(java.util.stream.Collectors.joining("、")));
			return envelope(1, 1, "操作成功", op);
		}
		case "user-getUserDynamicNotice": { // the caller's notices (its KINDS line), with how many are unread
			Map<String, Object> reply = generic(action, caller, form);
			@SuppressWarnings("unchecked")
			Map<String, Object> op = (Map<String, Object>) reply.get("op");
			List<?> notices = (List<?>) op.remove("data");
			op.put("userDynamicNotices", notices);
			op.put("unreadCount", notices.stream().filter(n -> "0".equals(String.valueOf(((Map<?, ?>) n).get("isRead")))).count());
			return reply;
		}
		case "circleRoleApply-getApplyJoinMemberList":
			return joinApplies(form);
		case "circleMember-manageJoinApply": // an application withdrawn or answered already (see pendingJoin()) takes no answer
			for (Map<String, Object> join : kept("circleMember", "action", "circleMember-joinCircle", "id", form.get("recordId"))) {
				if (!pendingJoin(join)) {
					return envelope(1, 0, "该申请已处理", null);
				}
			}
			return generic(action, caller, form);
		case "installPackage-check":
			return newerPackage(form);
		case "impression-getFriendsImpression":
			return impressions(caller, form);
		case "impression-getImpressionCounts":
			return impressionCounts(caller);
		case "impression-getFriendImpressions": { // what the caller gave the posted friend (userId): his row of the friends list
			Map<String, Object> op = new LinkedHashMap<String, Object>(); // the app reads a data object as its reply, whose data is the row
			for (Object row : caller == null ? new ArrayList<Object>() : (List<?>) ((Map<?, ?>) friendsToTag(caller, java.util.Collections.singletonMap("searchType", "-1")).get("op")).get("data")) {
				if (String.valueOf(((Map<?, ?>) row).get("id")).equals(form.get("userId"))) {
					op.put("data", java.util.Collections.singletonMap("data", row));
				}
			}
			return envelope(1, 1, "操作成功", op);
		}
		case "user-getUserInterestLabels":
			return list(interests(form.getOrDefault("userId", caller == null ? "" : caller.id)));
		case "user-beforeRelationshipTest":
			return connectionTest(caller, form);
		case "user-relationshipTest":
			return fateTest(caller, form);
		case "user-getTestRecordById": {
			Map<String, Object> reply = generic(action, caller, form);
			@SuppressWarnings("unchecked")
			Map<String, Object> op = (Map<String, Object>) reply.get("op");
			List<?> found = (List<?>) op.get("data");
			op.put("result", found.isEmpty() ? null : found.get(0));
			return reply;
		}
		case "user-findByNickname":
		case "user-getUserByLocation":
			return people(caller, form);
		case "user-getUserByButtomStatus": // the fling: where on the screen the user flung himself, for those he meets
			if (caller != null && form.get("screenX") != null) {
				caller.profile.put("screenX", form.get("screenX"));
				caller.profile.put("screenY", String.valueOf(form.get("screenY")));
			}
			return generic(action, caller, form);
		case "user-updateUserLocation":
			return traverse(action, caller, form);
		case "muc-getMemberInfos":
			return memberInfos(caller, form);
		case "post-processPost": // a post to the friend circle (type 31) tells the poster's friends by the F02 notice
			if (caller != null && String.valueOf(form.get("body")).matches("(?s).*<\\w+ [^>]*type=\"31\".*")) {
				for (String friend : friendIds(caller.id)) {
					notify(friend, "F02", null);
				}
			}
			return generic(action, caller, form);
		case "seneitive-judgeSensitive":
		case "seneitive-topicCanBeSend":
			return judgeSensitive(form);
		case "circle-checkNameUseful":
			return checkCircleName(form);
		case "activity-getActivityById":
			return huodongDetail(caller, form);
		case "activity-getActivityStatusAndTips":
			return huodongState(caller, form);
		case "activity-getActivitStatusByCricle":
			return serverTime();
		case "user-getActivityByUserId":
			return userHuodongs(caller, form);
		case "user-getTopicByUserId": {
			Map<String, Object> op = new LinkedHashMap<String, Object>();
			joinedPage(op, "topics", userTopics(form.getOrDefault("userId", caller == null ? "" : caller.id)), form);
			return envelope(1, 1, "操作成功", op);
		}
		case "user-getVisitorByUserId":
			return visitors(action, caller, form);
		case "activity-getActivityHistory":
			return huodongHistory(caller, form);
		case "circle-getCircleDetail":
			return circleDetail(caller, form);
		case "userFavorite-findUserFavorite":
			return favourites(caller);
		case "userFavorite-delUserFavorite":
			return deleteFavourites(caller, form);
		case "activity-getActivityNoticeAndPosts":
			return huodongDiscussion(form);
		case "activity-getActivityNoticesByActivityId":
			return huodongNotices(form);
		case "activity-getScoreByActivityId":
			return huodongScores(form);
		case "activity-getSignUperInfo":
		case "activity-getViewMembers":
		case "activity-getViewMembers_1_5":
		case "activity-getManageMembers_1_5":
			return huodongPeople(caller, form);
		case "topicPost-getPostList":
		case "topicPost-getCommentList":
			return topicPosts(action, caller, form);
		case "topicPost-getPost":
			return topicPost(caller, form);
		case "post-getTopicPostModRecord":
			return editHistory(form);
		case "topic-getMemberList":
		case "topicPost-getVoteMembers":
		case "topicPost-getCommentMembers":
			return topicPeople(action, form);
		case "circleRoleApply-getApplyHostUserList":
		case "circleRoleApply-getApplyHostUserInfo":
			return hostApplications(action, form);
		case "sharing-getRelevantToMeList":
			return paged(relevantToMe(caller), form);
		case "sharing-getUserSharingPost": // a user's zone: his shares (see friendPosts)
		case "sharing-getFriendSharingPost":
			return friendPosts(caller, form);
		case "sharing-getPostById": // a friend-circle or huodong post's page and its comments, as a topic post's
		case "activityPost-getPostById":
			return topicPost(caller, form);
		case "sharing-getCommentByPostId":
		case "activityPost-getCommentByPostId":
			return topicPosts(action, caller, form);
		case "sharing-countRelevantToMe":
			return relevantCount(caller);
		case "circleContent-getCircleReportList":
			return circleReports(form);
		case "circleContent-getCircleContent":
			return circleContent(caller, form);
		case "circleNewRank-getCircleNewRankCount": // 圈子排行榜's categories: the circle categories, as getCircleCategory reads them
			return generic("circleCategory-getCircleCategory", caller, form);
		case "circle-getCircleCountByCategory":
			return circleCount(form);
		case "circle-getCircleList":
			return form.get("buserId") != null ? userJoinedCircles(caller, form) : circleList(caller, form);
		case "circleMember-getCircleMemberList":
			return circleMembers(caller, form);
		case "circle-getUserCircleList": { // the caller's circles as the login lists them; data those of the posted circleType (2 private, else public), paged
			Map<String, Object> op = caller == null ? new LinkedHashMap<String, Object>() : userCircles(caller);
			op.put("data", new ArrayList<Object>((List<?>) op.getOrDefault("2".equals(form.get("circleType")) ? "privateCircleList" : "publicCircleList", new ArrayList<Object>())));
			return paged(envelope(1, 1, "操作成功", op), form);
		}
		case "circleMember-getMemberListWhichCanBeNewHost":
			return heirs(caller, form);
		case "circleMember-getListCircleMember":
			return circleCards(caller, form);
		case "circleMember-getFriendsInCircle":
			return circleFriends(caller, form);
		case "circlePrettyFansNo-getCircleThrowPrettyFansNo":
			return prettyFansNos(caller, form);
		case "circlePrettyFansNo-userBuyFreePrettyFansNo": // a number that someone took already takes no second claim
			return done("circlePrettyFansNo", action, "prettyFansNoId", form.get("prettyFansNoId"), null) ? envelope(1, 0, "该靓号已被领取", null) : generic(action, caller, form);
		case "circleMember-updateCircleAlias": // one's own card names no buserId: it names him, not to replace his writes of others' cards
			form.putIfAbsent("buserId", caller == null ? null : caller.id);
			return generic(action, caller, form);
		case "circle-getUserCircleSummary":
			return circleSummary(caller, form);
		case "imageExpression-getImageExpressionPackageList":
		case "imageExpression-getUserOwnedPackageList":
		case "imageExpression-getImageExpressionPackageDetail":
		case "imageExpression-getImageExpressionPackageUrl":
		case "imageExpression-getPackagePrice":
			return packs(action, caller, form);
		case "billing-initPackage":
			return memberPackage(caller, form);
		case "billing-getMemberCenter":
			return memberCenter(caller);
		case "billing-getMemberDynamicRecord":
			return memberRecords(caller, form);
		case "billing-initPackageDiscount":
			return lowestPrices(caller);
		case "billing-verifyIdentity":
			return identityCheck(caller);
		case "billing-passIdentity":
			return passIdentity(caller, form);
		case "score-getBalanceRecord":
			return scoreRecords(caller, form);
		case "networkImage-findBaiduAlbumNewestList":
		case "networkVideo-findVideoList":
			return networkSearch(action, form);
		default:
			return paged(generic(action, caller, form), form);
		}
	}

	// ---------------------------------------------------------------- accounts

	private Account newAccount(String name, String passwordMd5) {
		Account account = new Account();
		account.id = String.valueOf(ids.incrementAndGet());
		account.name = name;
		account.nameMd5 = md5(name);
		account.passwordMd5 = passwordMd5;
		account.randomKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		account.token = UUID.randomUUID().toString().replace("-", "");
		accountsByMd5.put(account.nameMd5, account);
		accountsById.put(account.id, account);
		AccountListener listener = accountListener;
		if (listener != null) {
			listener.onAccountCreated(account);
		}
		return account;
	}

	private Map<String, Object> register(Map<String, String> form) {
		String name = form.get("username");
		if (name == null || name.isEmpty() || form.get("password") == null) {
			return envelope(1, 0, "参数不完整", null);
		}
		if (accountsByMd5.containsKey(md5(name))) {
			return envelope(1, 0, "用户名已存在", null);
		}
		Account account = newAccount(name, form.get("password"));
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("id", account.id);
		op.put("token", account.token);
		op.put("serverTime", System.currentTimeMillis());
		op.put("userFriendIds", new String[0]);
		return envelope(1, 1, "操作成功", op);
	}

	private Map<String, Object> registerUser(Account caller, Map<String, String> form) {
		if (caller == null) {
			return envelope(0, 0, "token失效", null);
		}
		for (Map.Entry<String, String> e : form.entrySet()) {
			caller.profile.put(e.getKey(), e.getValue());
		}
		caller.nickname = form.get("nickname");
		caller.status = 1;
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("id", caller.id);
		op.put("token", caller.token);
		op.put("serverTime", System.currentTimeMillis());
		op.put("userFriendIds", new String[0]);
		return envelope(1, 1, "操作成功", op);
	}

	private Map<String, Object> checkNickname(Map<String, String> form) {
		String nickname = form.get("nickname");
		for (Account account : accountsById.values()) {
			if (nickname != null && nickname.equals(account.nickname)) {
				return envelope(1, 0, "昵称已存在", null);
			}
		}
		return envelope(1, 1, "操作成功", null);
	}

	private Map<String, Object> login(Map<String, String> form) {
		Account account = accountsByMd5.get(String.valueOf(form.get("username")));
		if (account == null || !account.passwordMd5.equals(form.get("password"))) {
			return envelope(1, 0, "用户名或密码错误", null);
		}
		account.token = UUID.randomUUID().toString().replace("-", "");
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("user", userRecord(account));
		op.put("serverTime", System.currentTimeMillis());
		op.put("userCircleList", userCircles(account));
		op.put("banRoomIds", new String[0]);
		op.put("banFriendUserIds", new String[0]);
		op.put("nonNotifyIds", new Object[0]);
		op.put("userFriendIds", keptFriendIds(account.id));
		op.put("roomNames", new String[0]);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * A sign-in with a third-party account (thirdPartCode + thirdPartUsername): the account bound to it, made on
	 * first use with no profile yet (status 0); the reply gives the name and md5 password that account-login takes.
	 */
	private Map<String, Object> thirdPartLogin(Map<String, String> form) {
		String code = form.get("thirdPartCode");
		String uid = form.get("thirdPartUsername");
		if (code == null || uid == null || uid.isEmpty()) {
			return envelope(1, 0, "参数不完整", null);
		}
		Account account = accountsByMd5.get(md5("third" + code + "_" + uid));
		if (account == null) {
			account = newAccount("third" + code + "_" + uid, md5(UUID.randomUUID().toString()));
			account.thirdParty = true;
			Map<String, Object> bound = new LinkedHashMap<String, Object>();
			bound.put("action", "setting-bindThirdPartUsername");
			bound.put("thirdPartCode", code);
			bound.put("thirdPartUsername", uid);
			bound.put("userId", account.id);
			seed("setting", bound);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("username", account.name);
		op.put("password", account.passwordMd5);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * A password reset sets the account's new md5 password: by mobile, for the phone bound to it with the code issued
	 * for that phone; by profile, when the nickname, gender and city posted are the account's.
	 */
	private Map<String, Object> resetPassword(Map<String, String> form) {
		Account account = accountsByMd5.get(String.valueOf(form.get("username")));
		if (account == null || form.get("password") == null) {
			return envelope(1, 0, "用户名不存在", null);
		}
		if (form.containsKey("mobileNo") ? !form.get("mobileNo").equals(account.mobile)
				|| !String.valueOf(form.get("verifyCode")).equals(verifyCodes.get(account.mobile)) : !profileMatches(account, form)) {
			return envelope(1, 0, form.containsKey("mobileNo") ? "验证码错误" : "资料不符", null);
		}
		account.passwordMd5 = form.get("password");
		return envelope(1, 1, "操作成功", null);
	}

	private Map<String, Object> userRecord(Account account) {
		Map<String, Object> user = new LinkedHashMap<String, Object>(account.profile);
		user.put("username", account.id);
		user.put("userName", account.id);
		user.put("password", account.passwordMd5);
		user.put("randomKey", account.randomKey);
		user.put("token", account.token);
		user.put("status", account.status);
		if (account.nickname != null) {
			user.put("nickname", account.nickname);
		}
		user.put("mobileno", account.mobile);
		Map<String, Object> settings = settings(account);
		settings.keySet().retainAll(java.util.Arrays.asList("canPrompt", "canRemind", "canVibration", "isDistractionFree", "beginTime", "endTime"));
		user.putAll(settings);
		return user;
	}

	private Map<String, Object> refreshToken(Map<String, String> form) {
		Account account = accountsById.get(String.valueOf(form.get("username")));
		if (account == null) {
			account = accountsByMd5.get(String.valueOf(form.get("username")));
		}
		// a password sent must be the account's current one (it may have been changed on another device)
		if (account == null || !(form.get("password") != null ? account.passwordMd5.equals(form.get("password"))
				: account.randomKey.equals(form.get("randomKey")))) {
			return envelope(1, 0, "用户名或密码错误", null);
		}
		// the token of the account's current session: only a login starts a new one, so the app's refreshes, which
		// several requests may start at once, all get the same token
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("token", account.token);
		return envelope(1, 1, "操作成功", op);
	}

	private Map<String, Object> addresses() {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("itfs_ip", getHost());
		op.put("chat_ip", getHost());
		op.put("im_ip", imHost);
		op.put("group_mapping", "g=" + getHost());
		return envelope(1, 1, "操作成功", op);
	}

	private Map<String, Object> systemTime(Account caller) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("systemCurrentTimeMillis", System.currentTimeMillis());
		if (caller != null) {
			op.put("user", userRecord(caller));
		}
		return envelope(1, 1, "操作成功", op);
	}

	// ---------------------------------------------------------------- files

	private Map<String, Object> uploadBlock(Map<String, String> query, String contentType, byte[] body) {
		String fileKey = query.get("fileKey");
		String index = query.get("index");
		if (fileKey == null || index == null || contentType == null || !contentType.contains("boundary=")) {
			return envelope(1, 0, "参数不完整", null);
		}
		byte[] data = multipartFile(body, contentType.substring(contentType.indexOf("boundary=") + 9));
		if (data == null) {
			return envelope(1, 0, "参数不完整", null);
		}
		blocks.computeIfAbsent(fileKey, k -> new ConcurrentHashMap<Integer, byte[]>()).put(Integer.valueOf(index), data);
		return envelope(1, 1, "操作成功", null);
	}

	private Map<String, Object> unionFile(Map<String, String> form) {
		String fileKey = form.get("fileKey");
		int count = Integer.parseInt(form.getOrDefault("indexCount", "0"));
		Map<Integer, byte[]> parts = blocks.getOrDefault(fileKey, new ConcurrentHashMap<Integer, byte[]>());
		List<Integer> missing = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			if (!parts.containsKey(i)) {
				missing.add(i);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("fileKey", fileKey);
		if (!missing.isEmpty() || count == 0) {
			op.put("notExistIndex", missing);
			return envelope(1, 0, "文件不完整", op);
		}
		ByteArrayOutputStream whole = new ByteArrayOutputStream();
		for (int i = 0; i < count; i++) {
			whole.write(parts.get(i), 0, parts.get(i).length);
		}
		files.put(fileKey, whole.toByteArray());
		blocks.remove(fileKey);
		op.put("url", "http://" + getHost() + "/files/" + fileKey); // the app adds the suffix itself
		op.put("width", form.getOrDefault("width", "0"));
		op.put("height", form.getOrDefault("height", "0"));
		op.put("isOriginalUrl", 1);
		return envelope(1, 1, "操作成功", op);
	}

	private static byte[] multipartFile(byte[] body, String boundary) {
		byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int first = indexOf(body, marker, 0);
		if (first < 0) {
			return null;
		}
		int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), first);
		if (headerEnd < 0) {
			return null;
		}
		int start = headerEnd + 4;
		int end = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
		if (end < 0) {
			end = body.length;
		}
		byte[] data = new byte[end - start];
		System.arraycopy(body, start, data, 0, data.length);
		return data;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- chat

	@SuppressWarnings("unchecked")
	private Map<String, Object> sendMessage(Account caller, Map<String, String> form) {
		if (caller == null) {
			return envelope(0, 0, "token失效", null);
		}
		List<Object> messages;
		try {
			messages = gson.fromJson(form.getOrDefault("message", "[]"), List.class);
		} catch (RuntimeException e) {
			return envelope(1, 0, "参数错误", null);
		}
		List<Map<String, Object>> states = new ArrayList<Map<String, Object>>();
		for (Object item : messages) {
			if (!(item instanceof Map)) {
				continue;
			}
			Map<String, Object> message = new LinkedHashMap<String, Object>((Map<String, Object>) item);
			message.put("sender", caller.id);
			message.put("nick", form.getOrDefault("nickname", caller.nickname));
			message.put("time", System.currentTimeMillis());
			Object roomId = message.get("roomid");
			if ((roomId == null || String.valueOf(roomId).isEmpty()) && "GroupChat".equals(message.get("cType"))) {
				roomId = message.get("receiver"); // the app names a room message's room as its receiver
				message.put("roomid", roomId);
			}
			List<String> recipients = new ArrayList<String>();
			if (roomId != null && !String.valueOf(roomId).isEmpty()) {
				for (String member : members(roomId)) {
					if (!caller.id.equals(member)) {
						recipients.add(member);
					}
				}
			} else if (message.get("receiver") != null) {
				recipients.add(String.valueOf(message.get("receiver")).replaceAll("[@$].*$", ""));
				if (!keptFriendIds(caller.id).contains(recipients.get(0))) { // one to a user who is no friend greets him (see zone)
					seed("user-greet", java.util.Map.of("userId", caller.id, "greetedUserId", recipients.get(0), "time", System.currentTimeMillis()));
				}
			}
			for (String recipient : recipients) {
				inbox.computeIfAbsent(recipient, k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>())).add(message);
				MessageListener listener = messageListener;
				if (listener != null) {
					try {
						listener.onMessageKept(recipient);
					} catch (RuntimeException e) {
						// the recipient fetches its messages at its next log-in
					}
				}
			}
			Map<String, Object> state = new LinkedHashMap<String, Object>();
			state.put("msgid", message.get("msgid"));
			state.put("status", recipients.isEmpty() ? -1 : 1);
			state.put("roomId", roomId);
			states.add(state);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", states);
		return envelope(1, 1, "操作成功", op);
	}

	private Map<String, Object> retrieveMessages(Account caller) {
		if (caller == null) {
			return envelope(0, 0, "token失效", null);
		}
		List<Map<String, Object>> waiting = inbox.remove(caller.id);
		String shortKey = UUID.randomUUID().toString();
		if (waiting == null) {
			waiting = new ArrayList<Map<String, Object>>();
		} else {
			handedOut.put(shortKey, waiting);
		}
		List<Map<String, Object>> single = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> group = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> message : waiting) {
			(message.get("roomid") == null || String.valueOf(message.get("roomid")).isEmpty() ? single : group).add(message);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("shortKey", shortKey);
		op.put("suc", single);
		op.put("muc", group);
		List<Map<String, Object>> ntf = notices.remove(caller.id);
		op.put("ntf", ntf == null ? new ArrayList<Map<String, Object>>() : ntf);
		return envelope(1, 1, "操作成功", op);
	}

	private Map<String, Object> messagesReceived(Account caller, Map<String, String> form) {
		List<Map<String, Object>> acknowledged = handedOut.remove(String.valueOf(form.get("shortKey")));
		return acknowledged == null ? envelope(1, 0, "无效的shortKey", null) : envelope(1, 1, "操作成功", null);
	}

	// ---------------------------------------------------------------- chat rooms

	/**
	 * Creates a room (family "mucRoom": id, subject, creator, joinTime) of the caller and the posted "#"-separated
	 * ids, or adds those ids to the posted room; members are kept as "mucMember" records {roomId, userId}, which
	 * chat-sendMessage delivers to. A room with no subject posted is named after its members' nicknames.
	 */
	private Map<String, Object> joinRoom(String action, Account caller, Map<String, String> form) {
		if (caller == null) {
			return envelope(0, 0, "token失效", null);
		}
		List<String> users = new ArrayList<String>();
		for (String id : form.getOrDefault("ids", "").split("#")) {
			if (!id.isEmpty()) {
				users.add(id);
			}
		}
		Map<String, Object> room = room(form.get("roomId"));
		if (action.equals("muc-createMucRoom")) {
			users.remove(caller.id); // a group made while traversing posts the caller among its ids
			users.add(0, caller.id);
			room = new LinkedHashMap<String, Object>();
			room.put("id", String.valueOf(ids.incrementAndGet()));
			room.put("subject", form.getOrDefault("subject", nicknames(users)));
			room.put("creator", caller.id);
			room.put("joinTime", System.currentTimeMillis());
			records("mucRoom").add(room);
		} else if (room == null) {
			return envelope(1, 0, "群不存在", null);
		}
		List<String> added = new ArrayList<String>();
		for (String id : users) {
			if (!members(room.get("id")).contains(id)) {
				Map<String, Object> member = new LinkedHashMap<String, Object>();
				member.put("roomId", room.get("id"));
				member.put("userId", id);
				records("mucMember").add(member);
				added.add(id);
			}
		}
		added.remove(caller.id);
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("roomId", room.get("id"));
		op.put("roomName", room.get("subject"));
		op.put("nonMemberIds", new String[0]);
		if (!added.isEmpty()) { // the invite's system message (mst 5) brings the room to the invitees
			systemMessage(op, caller, room, 5, caller.nickname + "邀请" + nicknames(added) + "加入了群聊", null);
		}
		return envelope(1, 1, "操作成功", op);
	}

	/** The users' nicknames (or ids, for a user with none), joined by 、. */
	private String nicknames(List<String> users) {
		StringBuilder names = new StringBuilder();
		for (String id : users) {
			Account member = accountsById.get(id);
			names.append(names.length() == 0 ? "" : "、").append(member != null && member.nickname != null ? member.nickname : id);
		}
		return names.toString();
	}

	/**
	 * A kick's (mst 3), leave's (mst 4) or hand-over's (mst 6, MemberChange) system message, sent once the member is out
	 * so that only the remaining members get it, and answered in the doer's tipmsg with the room's id and name.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> left(String action, Account caller, Map<String, String> form, Map<String, Object> reply) {
		Map<String, Object> room = room(form.get("roomId"));
		String userId = form.get("userId");
		if (caller == null || room == null || (action.equals("muc-kickMucMember") && userId == null)) {
			return reply;
		}
		Map<String, Object> op = (Map<String, Object>) reply.get("op");
		String named = userId == null ? null : nicknames(java.util.Collections.singletonList(userId));
		if (action.equals("muc-kickMucMember")) {
			systemMessage(op, caller, room, 3, caller.nickname + "将" + named + "移出了群聊", null);
		} else if (action.equals("muc-ownerLeaveMucRoom") && userId != null) {
			systemMessage(op, caller, room, 6, caller.nickname + "退出了群聊，" + named + "成为新群主", null);
		} else {
			systemMessage(op, caller, room, 4, caller.nickname + "退出了群聊", null);
		}
		return reply;
	}

	/** The caller's rooms, as the room list takes them, with his alias, member counts and member ids (room limit: the app's 10). */
	private Map<String, Object> rooms(Account caller) {
		List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
		synchronized (records("mucRoom")) {
			for (Map<String, Object> room : records("mucRoom")) {
				List<String> members = members(room.get("id"));
				if (caller != null && members.contains(caller.id)) {
					Map<String, Object> item = new LinkedHashMap<String, Object>(room);
					List<Map<String, Object>> portraits = new ArrayList<Map<String, Object>>();
					for (String id : members) {
						Map<String, Object> portrait = new LinkedHashMap<String, Object>();
						portrait.put("id", id);
						portraits.add(portrait);
					}
					item.put("chatRoomAlias", alias(room.get("id"), caller.id));
					item.put("roomMemberCount", members.size());
					item.put("memberPortraitUrl", portraits);
					rooms.add(item);
				}
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("maxCountOfMucRoom", 10);
		op.put("mucRooms", rooms);
		return envelope(1, 1, "操作成功", op);
	}

	/** A room's members as the members screen takes them: id, nickname, portrait, whether each created the room, and his alias in it. */
	private Map<String, Object> roomMembers(String roomId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> room = room(roomId);
		for (String id : members(roomId)) {
			Map<String, Object> member = new LinkedHashMap<String, Object>();
			member.put("userName", id);
			member.put("nickname", accountsById.containsKey(id) ? accountsById.get(id).nickname : id);
			member.put("portraitUrl", accountsById.containsKey(id) ? accountsById.get(id).profile.get("portraitUrl") : null);
			member.put("affiliation", room != null && id.equals(room.get("creator")) ? 1 : 0);
			member.put("chatRoomAlias", alias(roomId, id));
			list.add(member);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", list);
		return envelope(1, 1, "操作成功", op);
	}

	/** The alias the member last set in the room (muc-updateMucRoomAlias; empty once cleared), or null if he set none. */
	private String alias(Object roomId, String userId) {
		for (Map<String, Object> record : kept("muc", "action", "muc-updateMucRoomAlias", "roomId", roomId, "userId", userId)) {
			return String.valueOf(record.getOrDefault("alias", ""));
		}
		return null;
	}

	private Map<String, Object> room(Object roomId) {
		synchronized (records("mucRoom")) {
			for (Map<String, Object> room : records("mucRoom")) {
				if (String.valueOf(room.get("id")).equals(String.valueOf(roomId))) {
					return room;
				}
			}
		}
		return null;
	}

	private List<String> members(Object roomId) {
		List<String> members = new ArrayList<String>();
		synchronized (records("mucMember")) {
			for (Map<String, Object> member : records("mucMember")) {
				if (String.valueOf(roomId).equals(String.valueOf(member.get("roomId")))) {
					members.add(String.valueOf(member.get("userId")));
				}
			}
		}
		return members;
	}

	private void leaveRoom(String roomId, String userId) {
		synchronized (records("mucMember")) {
			records("mucMember").removeIf(m -> String.valueOf(m.get("roomId")).equals(roomId) && String.valueOf(m.get("userId")).equals(userId));
		}
	}

	/**
	 * A rename's system message (mst 1, ModifyRoomName) goes to the room's other members and back to the renamer as the
	 * reply's tipmsg, with the room's id and new name.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> renamed(Account caller, Map<String, String> form, Map<String, Object> reply) {
		Map<String, Object> room = room(form.get("roomId"));
		if (caller == null || room == null || form.get("subject") == null) {
			return reply;
		}
		systemMessage((Map<String, Object>) reply.get("op"), caller, room, 1, caller.nickname + "修改群名为“" + room.get("subject") + "”", null);
		return reply;
	}

	/**
	 * A room's system message (mst: YoYoEnum.MucSystemType) with the given line and any further fields: it goes to the
	 * room's other members as chat-sendMessage delivers it, and into the doer's reply (its op) as the tipmsg, beside
	 * the room's id and name.
	 */
	private void systemMessage(Map<String, Object> op, Account caller, Map<String, Object> room, int mst, String txt, Map<String, Object> fields) {
		Map<String, Object> tip = new LinkedHashMap<String, Object>();
		tip.put("msgid", UUID.randomUUID().toString().replace("-", ""));
		tip.put("roomid", room.get("id"));
		tip.put("cType", "GroupChat");
		tip.put("mst", mst);
		tip.put("txt", txt);
		if (fields != null) {
			tip.putAll(fields);
		}
		sendMessage(caller, java.util.Collections.singletonMap("message", gson.toJson(java.util.Collections.singletonList(tip))));
		tip.put("sender", caller.id);
		tip.put("nick", caller.nickname);
		tip.put("time", System.currentTimeMillis());
		op.put("roomId", room.get("id"));
		op.put("roomName", room.get("subject"));
		op.put("tipmsg", tip);
	}

	/** One of the caller's rooms, as his room list gives it: a member hearing of a rename reads the new name here. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> roomById(Account caller, String roomId) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		for (Map<String, Object> room : (List<Map<String, Object>>) ((Map<String, Object>) rooms(caller).get("op")).get("mucRooms")) {
			if (String.valueOf(room.get("id")).equals(roomId)) {
				op.putAll(room);
			}
		}
		return envelope(1, 1, "操作成功", op);
	}

	/** data 1 when the posted content holds a word seeded as {"word": ...} into the "seneitive" family, else 0. */
	private Map<String, Object> judgeSensitive(Map<String, String> form) {
		String content = String.valueOf(form.get("content"));
		int found = 0;
		synchronized (records("seneitive")) {
			for (Map<String, Object> word : records("seneitive")) {
				if (word.get("word") != null && content.contains(String.valueOf(word.get("word")))) {
					found = 1;
				}
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", found);
		return envelope(1, 1, "操作成功", op);
	}

	// ---------------------------------------------------------------- people and accounts

	private static Map<String, Object> list(List<Map<String, Object>> data) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", data);
		return envelope(1, 1, "操作成功", op);
	}

	/** The kept records of a family that hold each of the given field values. */
	private List<Map<String, Object>> kept(String family, Object... fieldsAndValues) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (records(family)) {
			outer: for (Map<String, Object> record : records(family)) {
				for (int i = 0; i < fieldsAndValues.length; i += 2) {
					if (!String.valueOf(fieldsAndValues[i + 1]).equals(String.valueOf(record.get(String.valueOf(fieldsAndValues[i]))))) {
						continue outer;
					}
				}
				found.add(record);
			}
		}
		return found;
	}

	/** The settings the user's setting-updateSetting writes left (one record a user: an update replaces its fields). */
	private Map<String, Object> settings(Account account) {
		Map<String, Object> settings = new LinkedHashMap<String, Object>();
		for (Map<String, Object> record : kept("setting", "action", "setting-updateSetting", "userId", account.id)) {
			settings.putAll(record);
		}
		settings.keySet().removeAll(java.util.Arrays.asList("id", "action", "userId", "time"));
		return settings;
	}

	/** The ids of a user's friends: made friendships either way; one seeded naming only the friend is everyone's. */
	private java.util.Set<String> friendIds(String userId) {
		java.util.Set<String> friends = new java.util.LinkedHashSet<String>();
		for (Map<String, Object> record : kept("relationship", "action", "relationship-makeFriends")) {
			Object user = record.get("userId");
			if (user == null || userId.equals(user)) {
				friends.add(String.valueOf(record.get("friendUserId")));
			} else if (userId.equals(record.get("friendUserId"))) {
				friends.add(String.valueOf(user));
			}
		}
		friends.remove(userId);
		friends.retainAll(accountsById.keySet());
		return friends;
	}

	/** The friends a user keeps: his friendIds less those he unfollowed (concernUser isConcern=0) or blocked. */
	private java.util.Set<String> keptFriendIds(String userId) {
		java.util.Set<String> friends = friendIds(userId);
		friends.removeIf(id -> blocks(userId, id) || !kept("relationship", "action", "relationship-concernUser", "userId", userId, "concernUserId", id, "isConcern", "0").isEmpty());
		return friends;
	}

	/** The friends a user deleted (concernUser isConcern=0) who still follow him: neither deleted nor follow him anew. */
	private java.util.Set<String> deletedFriendFans(String userId) {
		java.util.Set<String> fans = friendIds(userId);
		fans.removeIf(id -> kept("relationship", "action", "relationship-concernUser", "userId", userId, "concernUserId", id, "isConcern", "0").isEmpty()
				|| !kept("relationship", "action", "relationship-concernUser", "userId", id, "concernUserId", userId).isEmpty());
		return fans;
	}

	private boolean follows(String userId, String otherId) {
		return !kept("relationship", "action", "relationship-concernUser", "userId", userId, "concernUserId", otherId, "isConcern", "1").isEmpty();
	}

	private boolean blocks(String userId, String otherId) {
		return !kept("relationship", "action", "relationship-putUserToBlacklist", "userId", userId, "forbiddenUserId", otherId).isEmpty();
	}

	/** The blacklist as its KINDS line lists it, friends first (type 1) then strangers (type 2), with the day of blocking. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> blacklist(String action, Account caller, Map<String, String> form) {
		Map<String, Object> reply = generic(action, caller, form);
		List<Map<String, Object>> items = (List<Map<String, Object>>) ((Map<String, Object>) reply.get("op")).get("data");
		for (Map<String, Object> item : items) {
			item.put("type", caller != null && friendIds(caller.id).contains(item.get("id")) ? 1 : 2);
			item.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(String.valueOf(item.getOrDefault("time", 0L))))));
		}
		items.sort(java.util.Comparator.comparing(item -> (Integer) item.get("type")));
		return reply;
	}

	/**
	 * The visitors as their KINDS line lists them, with the time of each visit, kept to those the posted searchType
	 * asks (1 women, 2 men, 3 the caller's friends, 4 those whose place is known, 5 those of the posted city): the
	 * posted page of them, latest visit first (see paged).
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> visitors(String action, Account caller, Map<String, String> form) {
		Map<String, Object> reply = generic(action, caller, form);
		List<Map<String, Object>> items = (List<Map<String, Object>>) ((Map<String, Object>) reply.get("op")).get("data");
		String type = form.getOrDefault("searchType", "-1");
		items.removeIf(item -> type.equals("1") && !"0".equals(String.valueOf(item.get("gender"))) || type.equals("2") && !"1".equals(String.valueOf(item.get("gender")))
				|| type.equals("3") && (caller == null || !keptFriendIds(caller.id).contains(item.get("userId"))) || type.equals("4") && item.get("locationX") == null
				|| type.equals("5") && !String.valueOf(form.get("city")).equals(String.valueOf(item.get("city"))));
		for (Map<String, Object> item : items) {
			item.put("createTime", minute(item.get("time")));
		}
		return paged(reply, form);
	}

	/**
	 * A user's zone (posted userId, else the caller's): his user object from the account, whether each follows or
	 * blocks the other, and his visitors; another user's look is kept as a visit ("user-visit") that his visitors list.
	 * chatType tells whether the caller may greet him: 0 once a greeting ("user-greet") went to him today, else 1.
	 */
	private Map<String, Object> zone(Account caller, Map<String, String> form) {
		Account owner = accountsById.get(form.getOrDefault("userId", caller == null ? "" : caller.id));
		if (caller == null || owner == null) {
			return envelope(1, 0, "用户不存在", null);
		}
		if (!caller.id.equals(owner.id)) {
			records("user").removeIf(r -> "user-visit".equals(r.get("action")) && caller.id.equals(r.get("userId")) && owner.id.equals(r.get("visitedUserId")));
			Map<String, Object> visit = new LinkedHashMap<String, Object>();
			visit.put("userId", caller.id);
			visit.put("visitedUserId", owner.id);
			visit.put("time", now());
			seed("user-visit", visit);
		}
		List<Map<String, Object>> visits = kept("user", "action", "user-visit", "visitedUserId", owner.id);
		Map<String, Object> visitor = new LinkedHashMap<String, Object>();
		visitor.put("count", visits.size());
		visitor.put("portraitUrl", visits.isEmpty() ? null : publicUser(accountsById.get(String.valueOf(visits.get(visits.size() - 1).get("userId")))).get("portraitUrl"));
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("user", publicUser(owner));
		op.put("userVisitor", visitor);
		op.put("isConcernOther", follows(caller.id, owner.id));
		op.put("isOtherConcern", follows(owner.id, caller.id));
		op.put("isInMyBlacklist", blocks(caller.id, owner.id));
		op.put("isInOtherBlacklist", blocks(owner.id, caller.id));
		long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
		op.put("chatType", kept("user", "action", "user-greet", "userId", caller.id, "greetedUserId", owner.id).stream().anyMatch(greet -> millis(greet.get("time")) >= today) ? 0 : 1);
		return envelope(1, 1, "操作成功", op);
	}

	/** The interest labels (seeded under user-getInterestLabel or ...Child) that a user's label binds chose. */
	private List<Map<String, Object>> interests(String userId) {
		List<Map<String, Object>> labels = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> bind : kept("user", "action", "user-addUserLabelBind", "userId", userId)) {
			for (Map<String, Object> label : kept("user", "id", bind.get("labelId"))) {
				if (String.valueOf(label.get("action")).startsWith("user-getInterestLabel")) {
					labels.add(label);
				}
			}
		}
		return labels;
	}

	/**
	 * A user's impressions (posted userId, else the caller's): each impression (named by the impression-getImpressions
	 * records) that the friends' impression-setFriendImpressions writes (each friend's last) gave him, with how many gave
	 * it, and how many friends gave any.
	 */
	private Map<String, Object> impressions(Account caller, Map<String, String> form) {
		if (form.containsKey("searchType") && caller != null) {
			return friendsToTag(caller, form);
		}
		String userId = form.getOrDefault("userId", caller == null ? "" : caller.id);
		Map<String, Map<String, Object>> given = new LinkedHashMap<String, Map<String, Object>>();
		Map<String, Map<String, Object>> tags = new LinkedHashMap<String, Map<String, Object>>(); // by friend: his last write, which replaces his earlier ones
		for (Map<String, Object> tag : kept("impression", "action", "impression-setFriendImpressions", "friendUserId", userId)) {
			tags.remove(String.valueOf(tag.get("userId")));
			tags.put(String.valueOf(tag.get("userId")), tag);
		}
		for (Map<String, Object> tag : tags.values()) {
			for (String id : String.valueOf(tag.get("impressionId")).split(",")) {
				for (Map<String, Object> named : kept("impression", "action", "impression-getImpressions", "id", id)) {
					Map<String, Object> item = given.computeIfAbsent(id, k -> new LinkedHashMap<String, Object>(named));
					item.put("count", (Integer) item.getOrDefault("count", 0) + 1);
				}
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("impressions", new ArrayList<Map<String, Object>>(given.values()));
		op.put("totalImpressionFriendsCount", tags.size());
		op.put("isFriend", caller != null && friendIds(caller.id).contains(userId));
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * The friends list of the impressions page (posted searchType: -1 all, 0 not yet tagged, 1 tagged, 2 tags
	 * expired): each of the caller's friends with the impressions the caller's last impression-setFriendImpressions write
	 * gave him; a tag lasts a year (validYear: its days left) and can't be changed for a month (validDate: its days left).
	 * The posted currentPage of them, pageSize a page (all without one).
	 */
	private Map<String, Object> friendsToTag(Account caller, Map<String, String> form) {
		String searchType = form.get("searchType");
		List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
		for (String friendId : friendIds(caller.id)) {
			Account friend = accountsById.get(friendId);
			List<Map<String, Object>> given = new ArrayList<Map<String, Object>>();
			long[] daysLeft = { 0, 0 };
			for (Map<String, Object> tag : kept("impression", "action", "impression-setFriendImpressions", "userId", caller.id, "friendUserId", friendId)) {
				given.clear(); // a later write replaces the earlier tags
				for (String id : String.valueOf(tag.get("impressionId")).split(",")) {
					given.addAll(kept("impression", "action", "impression-getImpressions", "id", id));
				}
				for (int i = 0; i < 2; i++) {
					java.util.Calendar until = java.util.Calendar.getInstance();
					until.setTimeInMillis(Long.parseLong(String.valueOf(tag.get("time"))));
					until.add(i == 0 ? java.util.Calendar.YEAR : java.util.Calendar.MONTH, 1);
					daysLeft[i] = Math.max(0, (until.getTimeInMillis() - System.currentTimeMillis()) / 86400000L);
				}
			}
			int status = given.isEmpty() ? 0 : daysLeft[0] > 0 ? 1 : 2;
			if (friend != null && ("-1".equals(searchType) || String.valueOf(status).equals(searchType))) {
				Map<String, Object> item = publicUser(friend);
				item.put("nicknameFirstLetter", item.get("nicknamefirstletter"));
				item.put("impressions", given);
				item.put("status", status);
				item.put("validYear", daysLeft[0]);
				item.put("validDate", daysLeft[1]);
				friends.add(item);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", pageOf(friends, form.get("currentPage"), pageSize(form)));
		return envelope(1, 1, "操作成功", op);
	}

	/** How many friends the caller has, and how many of them he tagged, didn't yet, or tagged over a year ago. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> impressionCounts(Account caller) {
		int[] counts = new int[3];
		List<Map<String, Object>> friends = caller == null ? new ArrayList<Map<String, Object>>()
				: (List<Map<String, Object>>) ((Map<String, Object>) friendsToTag(caller, java.util.Collections.singletonMap("searchType", "-1")).get("op")).get("data");
		for (Map<String, Object> friend : friends) {
			counts[(Integer) friend.get("status")]++;
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("totalImpressionCount", friends.size());
		op.put("addedImpressionCount", counts[1]);
		op.put("untreatedImpressionCount", counts[0]);
		op.put("expiredImpressionCount", counts[2]);
		return envelope(1, 1, "操作成功", op);
	}

	/** The update check: the newest package kept (a run's input) whose innerVersion is above the posted one, else none. */
	private Map<String, Object> newerPackage(Map<String, String> form) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		long newest = Long.parseLong(form.getOrDefault("innerVersion", "0"));
		synchronized (records("installPackage")) {
			for (Map<String, Object> kept : records("installPackage")) {
				if (Long.parseLong(String.valueOf(kept.get("innerVersion"))) > newest) {
					newest = Long.parseLong(String.valueOf(kept.get("innerVersion")));
					op.clear();
					op.putAll(kept);
				}
			}
		}
		return envelope(1, 1, "操作成功", op);
	}

	/** Keeps a test record of the caller (testerId) on the posted user, with that user's name and portrait. */
	private Map<String, Object> testRecord(String action, String type, Account caller, Account other) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("type", type);
		record.put("userId", other.id);
		record.put("testerId", caller.id);
		record.put("nickname", other.nickname);
		record.put("portraitUrl", other.profile.get("portraitUrl"));
		record.put("createTime", minute(System.currentTimeMillis()));
		record.put("time", System.currentTimeMillis());
		return seed(action, record);
	}

	/**
	 * The connection test (type 1): through how many people the caller knows the posted user on the shortest chain
	 * of friends, and how many such chains there are; -1/-1 for a friend, 0/0 for no chain.
	 */
	private Map<String, Object> connectionTest(Account caller, Map<String, String> form) {
		Account other = accountsById.get(String.valueOf(form.get("userId")));
		if (caller == null || other == null) {
			return envelope(1, 0, "用户不存在", null);
		}
		Map<String, Integer> depth = new java.util.HashMap<String, Integer>();
		Map<String, Integer> chains = new java.util.HashMap<String, Integer>();
		java.util.ArrayDeque<String> queue = new java.util.ArrayDeque<String>(java.util.Collections.singleton(caller.id));
		depth.put(caller.id, 0);
		chains.put(caller.id, 1);
		while (!queue.isEmpty()) {
			String at = queue.poll();
			for (String next : friendIds(at)) {
				if (!depth.containsKey(next)) {
					depth.put(next, depth.get(at) + 1);
					chains.put(next, 0);
					queue.add(next);
				}
				if (depth.get(next) == depth.get(at) + 1) {
					chains.put(next, chains.get(next) + chains.get(at));
				}
			}
		}
		Integer hops = depth.get(other.id);
		Map<String, Object> record = testRecord("user-beforeRelationshipTest", "1", caller, other);
		record.put("shortestRelation", hops == null ? 0 : hops == 1 ? -1 : hops - 1);
		record.put("resultCount", hops == null ? 0 : hops == 1 ? -1 : chains.get(other.id));
		return envelope(1, 1, "操作成功", new LinkedHashMap<String, Object>(record));
	}

	/**
	 * The fate test (type 2): -802 while the caller has no birthday, -803 while he has no interests; else scores
	 * from the interests the two share, kept as a test record.
	 */
	private Map<String, Object> fateTest(Account caller, Map<String, String> form) {
		Account other = accountsById.get(String.valueOf(form.get("userId")));
		if (caller == null || other == null) {
			return envelope(1, 0, "用户不存在", null);
		}
		if (caller.profile.get("birthday") == null || caller.profile.get("birthday").isEmpty()) {
			return envelope(1, -802, "请先填写你的生日", null);
		}
		List<Map<String, Object>> mine = interests(caller.id);
		if (mine.isEmpty()) {
			return envelope(1, -803, "请先选择你的兴趣", null);
		}
		int shared = 0;
		for (Map<String, Object> label : interests(other.id)) {
			shared += mine.contains(label) ? 1 : 0;
		}
		Map<String, Object> record = testRecord("user-relationshipTest", "2", caller, other);
		record.put("fateScore", 50 + 50 * shared / mine.size());
		record.put("friendScore", 50 + 50 * shared / Math.max(mine.size(), interests(other.id).size()));
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", record);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * Users other than the caller: by nickname (findByNickname, or a nearby search), or nearby: those whose last
	 * place (locationX longitude, locationY latitude, as the user's location writes and nearby reads post it) is
	 * known, nearest first, only women (searchType 2) or men (3) when asked; by nickname the posted page (currentPage or page, pageSize).
	 */
	private Map<String, Object> people(Account caller, Map<String, String> form) {
		if (caller != null && form.get("locationX") != null && form.get("locationY") != null) {
			caller.profile.put("locationX", form.get("locationX"));
			caller.profile.put("locationY", form.get("locationY"));
		}
		String nickname = form.get("nickname");
		String gender = "2".equals(form.get("searchType")) ? "0" : "3".equals(form.get("searchType")) ? "1" : null;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Account account : accountsById.values()) {
			boolean placed = account.profile.get("locationX") != null && caller != null && caller.profile.get("locationX") != null;
			if (caller != null && !account.id.equals(caller.id) && account.status == 1
					&& (nickname != null && !nickname.isEmpty() ? account.nickname != null && account.nickname.contains(nickname) : placed)
					&& (gender == null || gender.equals(account.profile.get("gender")))) {
				Map<String, Object> user = publicUser(account);
				if (placed) {
					user.put("distance", (long) distance(caller, account));
				}
				found.add(user);
			}
		}
		found.sort(java.util.Comparator.comparing(user -> user.containsKey("distance") ? (Long) user.get("distance") : 0L));
		if (nickname != null && !nickname.isEmpty()) {
			found.sort(java.util.Comparator.comparing(user -> String.valueOf(user.get("nickname"))));
			found = pageOf(found, form.getOrDefault("currentPage", form.get("page")), pageSize(form));
		}
		return list(found);
	}

	/** Metres between two users' last places. */
	private static double distance(Account a, Account b) {
		double lat1 = Math.toRadians(Double.parseDouble(a.profile.get("locationY")));
		double lat2 = Math.toRadians(Double.parseDouble(b.profile.get("locationY")));
		double dLon = Math.toRadians(Double.parseDouble(b.profile.get("locationX")) - Double.parseDouble(a.profile.get("locationX")));
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/**
	 * A place reported while traversing: users who reported theirs in the last ten minutes within a kilometre meet,
	 * and each is told of the other once by the R02 notice (his name, portrait and the screen spot of his fling).
	 */
	private Map<String, Object> traverse(String action, Account caller, Map<String, String> form) {
		Map<String, Object> reply = generic(action, caller, form);
		if (caller == null || form.get("locationX") == null || form.get("locationY") == null) {
			return reply;
		}
		caller.profile.put("locationX", form.get("locationX"));
		caller.profile.put("locationY", form.get("locationY"));
		for (Map<String, Object> place : kept("user", "action", action)) {
			Account other = accountsById.get(String.valueOf(place.get("userId")));
			if (other != null && !other.id.equals(caller.id) && System.currentTimeMillis() - (Long) place.get("time") < 600000
					&& distance(caller, other) < 1000 && kept("user", "action", "user-met", "userId", caller.id, "metUserId", other.id).isEmpty()) {
				for (Account[] pair : new Account[][] { { caller, other }, { other, caller } }) {
					Map<String, Object> met = new LinkedHashMap<String, Object>();
					met.put("userId", pair[0].id);
					met.put("metUserId", pair[1].id);
					seed("user-met", met);
					Map<String, Object> adf = new LinkedHashMap<String, Object>();
					adf.put("username", pair[1].id);
					adf.put("nickname", pair[1].nickname);
					adf.put("portraiturl", pair[1].profile.get("portraitUrl"));
					adf.put("screenx", Integer.parseInt(pair[1].profile.getOrDefault("screenX", "0").replaceAll("\\..*", "")));
					adf.put("screeny", Integer.parseInt(pair[1].profile.getOrDefault("screenY", "0").replaceAll("\\..*", "")));
					adf.put("isFriend", friendIds(pair[0].id).contains(pair[1].id));
					MessageListener listener = messageListener;
					if (listener != null) {
						Map<String, Object> notice = new LinkedHashMap<String, Object>();
						notice.put("type", "R02");
						notice.put("adf", adf);
						listener.onNotice(pair[0].id, gson.toJson(notice));
					}
				}
			}
		}
		return reply;
	}

	/** Keeps a notice for the user's next message fetch (its "ntf" list) and has his app fetch. */
	private void notify(String userId, String type, Map<String, Object> fields) {
		Map<String, Object> notice = new LinkedHashMap<String, Object>();
		notice.put("type", type);
		notice.put("msgid", String.valueOf(ids.incrementAndGet()));
		if (fields != null) {
			notice.putAll(fields);
		}
		notices.computeIfAbsent(userId, k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>())).add(notice);
		MessageListener listener = messageListener;
		if (listener != null) {
			try {
				listener.onMessageKept(userId);
			} catch (RuntimeException e) {
				// the user fetches his notices at his next log-in
			}
		}
	}

	/** For each posted room ("/"-separated): whether the caller is a member, and its members' ids and portraits. */
	private Map<String, Object> memberInfos(Account caller, Map<String, String> form) {
		List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
		for (String roomId : form.getOrDefault("roomId", "").split("/")) {
			List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
			for (String id : members(roomId)) {
				Map<String, Object> member = new LinkedHashMap<String, Object>();
				member.put("id", id);
				member.put("portraitUrl", accountsById.containsKey(id) ? accountsById.get(id).profile.get("portraitUrl") : null);
				members.add(member);
			}
			Map<String, Object> room = new LinkedHashMap<String, Object>();
			room.put("roomId", roomId);
			room.put("isMember", caller != null && members(roomId).contains(caller.id) ? 1 : 0);
			room.put("members", members);
			rooms.add(room);
		}
		return list(rooms);
	}

	/** Whether the posted nickname, gender and city are the account's (the password recovery's profile answers). */
	private static boolean profileMatches(Account account, Map<String, String> form) {
		return String.valueOf(form.get("nickname")).equals(account.nickname)
				&& String.valueOf(form.get("gender")).equals(account.profile.get("gender"))
				&& String.valueOf(form.get("city")).equals(account.profile.get("city"));
	}

	/**
	 * The account info of the caller, or of the posted md5 username (password recovery, which turns to the bound
	 * phone when this fails): the phone that binding set, and the third-party accounts (code 1 Sina, 2 Tencent)
	 * that its setting-bindThirdPartUsername writes bound and unbinding didn't take out.
	 */
	private Map<String, Object> accountInfo(Account caller, Map<String, String> form) {
		Account account = caller != null ? caller : accountsByMd5.get(String.valueOf(form.get("username")));
		if (account == null || caller == null && account.mobile != null) {
			return envelope(1, 0, account == null ? "用户名不存在" : "该账号已绑定手机", null);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("mobile", account.mobile);
		op.put("isMobileIdentifieds", account.mobile == null ? 0 : 1);
		for (Map<String, Object> record : kept("setting", "action", "setting-bindThirdPartUsername", "userId", account.id)) {
			String name = "1".equals(record.get("thirdPartCode")) ? "sina" : "2".equals(record.get("thirdPartCode")) ? "tencent" : null;
			if (name != null) {
				op.put(name.equals("sina") ? "bindSina" : "bindTencent", 1);
				op.put(name + "Username", record.get("thirdPartUsername"));
			}
		}
		return envelope(1, 1, "操作成功", op);
	}

	/** Unbinding the last third-party account of an account that a third-party sign-in made (no password) answers -801. */
	private Map<String, Object> unbindThirdPart(String action, Account caller, Map<String, String> form) {
		if (caller != null && caller.thirdParty && kept("setting", "action", "setting-bindThirdPartUsername", "userId", caller.id).size() <= 1) {
			return envelope(1, -801, "请先设置账号和密码", null);
		}
		return generic(action, caller, form);
	}

	/** Issues a verify code for the posted phone, kept with the request's record ("account") as a text message carries it. */
	private void issueCode(String action, Map<String, String> form) {
		String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
		verifyCodes.put(String.valueOf(form.get("mobileNo")), code);
		Map<String, Object> sent = new LinkedHashMap<String, Object>(form);
		sent.put("verifyCode", code);
		seed(action, sent);
	}

	/**
	 * The account checks: a verify code is issued for a phone (sendVerifyCode, or checkMobileBind for the phone bound
	 * to the posted account) and checked against the latest issued, which binds the phone to a signed-in caller; the
	 * name check and the profile answers check the account of the posted md5 username; the password change and check
	 * compare the old md5 password; setting-registerAccount gives a third-party account its own name and password
	 * and unbinds its third-party accounts.
	 */
	private Map<String, Object> accountCheck(String action, Account caller, Map<String, String> form) {
		Account named = accountsByMd5.get(String.valueOf(form.get("username")));
		String mobile = form.get("mobileNo");
		switch (action) {
		case "account-sendVerifyCode":
			issueCode(action, form);
			return envelope(1, 1, "操作成功", null);
		case "account-checkVerifyCode":
			if (mobile == null || !String.valueOf(form.get("verifyCode")).equals(verifyCodes.get(mobile))) {
				return envelope(1, 0, "验证码错误", null);
			}
			if (caller != null) {
				caller.mobile = mobile;
			}
			return envelope(1, 1, "操作成功", null);
		case "account-checkMobileBind": // the phone bound to the account is sent a code
			if (named == null || mobile == null || !mobile.equals(named.mobile)) {
				return envelope(1, 0, "该手机号未绑定此账号", null);
			}
			issueCode(action, form);
			return envelope(1, 1, "操作成功", null);
		case "account-checkUsername":
			return named != null ? envelope(1, 1, "操作成功", null) : envelope(1, 0, "用户名不存在", null);
		case "account-checkRegisterInfo":
			return named != null && profileMatches(named, form) ? envelope(1, 1, "操作成功", null) : envelope(1, 0, "资料不符", null);
		case "setting-registerAccount":
			if (caller == null || form.get("username") == null || accountsByMd5.containsKey(md5(form.get("username")))) {
				return envelope(1, 0, "用户名已存在", null);
			}
			accountsByMd5.remove(caller.nameMd5);
			caller.name = form.get("username");
			caller.nameMd5 = md5(caller.name);
			caller.passwordMd5 = String.valueOf(form.get("password"));
			caller.thirdParty = false;
			accountsByMd5.put(caller.nameMd5, caller);
			records("setting").removeIf(r -> "setting-bindThirdPartUsername".equals(r.get("action")) && caller.id.equals(r.get("userId")));
			return envelope(1, 1, "操作成功", null);
		default: // account-updatePassword, setting-checkPassword
			if (caller == null || !caller.passwordMd5.equals(form.get("password"))) {
				return envelope(1, 0, "原密码错误", null);
			}
			if (action.equals("account-updatePassword") && form.get("newPassword") != null) {
				caller.passwordMd5 = form.get("newPassword");
			}
			return envelope(1, 1, "操作成功", null);
		}
	}

	// ---------------------------------------------------------------- generic store

	/** Posted fields that page a read or steer the client, not filter the records. */
	private static final java.util.Set<String> PAGING = new java.util.HashSet<String>(java.util.Arrays.asList("bigintTime",
			"pageSize", "page", "currentPage", "pageNo", "pageNumber", "position", "index", "time", "servlet", "token"));
	/** Posted fields that a read matches as a word held in a record's text. */
	private static final java.util.Set<String> SEARCH = new java.util.HashSet<String>(java.util.Arrays.asList("searchWord",
			"keyword", "word", "nickname"));
	private static final String[] REMOVE_VERBS = { "remove", "del", "cancel", "quit", "leave", "unbind" };
	private static final String[] REPLACE_VERBS = { "update", "set", "put", "concern", "bind", "modify", "edit" };

	/**
	 * The reads that list records of their own kind: a read joins with a line here naming the write actions whose
	 * records it lists (a removal among them takes their records out), then any "field=value" those records must
	 * hold ("@" is the caller), then any ">field" naming the user each record lists, answered as that user's public
	 * record over the record's fields, and "one" for a read whose reply is one object: the newest record it finds,
	 * whose fields it carries beside "data". It also lists records seeded under its own name. A read not here
	 * answers its whole family's records; every read keeps those matching what it posts.
	 */
	private static final Map<String, String> KINDS = new LinkedHashMap<String, String>();
	static {
		KINDS.put("relationship-getConcernsByFilter", "relationship-concernUser userId=@ isConcern=1 >concernUserId");
		KINDS.put("relationship-getFansByFilter", "relationship-concernUser concernUserId=@ isConcern=1 >userId");
		KINDS.put("user-getVisitorByUserId", "user-visit visitedUserId=@ >userId");
		KINDS.put("user-getTestRecord", "user-beforeRelationshipTest user-relationshipTest testerId=@");
		KINDS.put("user-getTestRecordById", "user-beforeRelationshipTest user-relationshipTest testerId=@");
		KINDS.put("user-getUserDynamicNotice", "userId=@");
		KINDS.put("score-getBalance", "userId=@ one");
		KINDS.put("user-getInterestLabel", "");
		KINDS.put("user-getInterestLabelChild", "");
		KINDS.put("user-getUserInterestLabels", "user-addUserLabelBind user-removeUserLabelBind");
		KINDS.put("setting-getAccountInfo", "setting-bindThirdPartUsername setting-unbindThirdPartUsername userId=@");
		KINDS.put("relationship-getBlacklist", "relationship-putUserToBlacklist relationship-removeUserFromBlacklist userId=@ >forbiddenUserId");
	}

	private Map<String, Object> generic(String action, Account caller, Map<String, String> form) {
		int dash = action.indexOf('-');
		String family = dash > 0 ? action.substring(0, dash) : action;
		String verb = (dash > 0 ? action.substring(dash + 1) : action).toLowerCase();
		// a verb may be led by its actor (hostResign, creatorRecruitNewHost, userBuy...); one naming a page shows it
		String deed = verb.replaceFirst("^(host|creator|user)", "");
		for (String write : WRITE_VERBS) {
			if ((verb.startsWith(write) || deed.startsWith(write)) && !verb.endsWith("page")) {
				return write(action, family, verb.startsWith(write) ? verb : deed, caller, form);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> found = read(action, caller, form);
		if (KINDS.getOrDefault(action, "").matches("(.* )?one( .*)?") && !found.isEmpty()) {
			op.putAll(found.get(found.size() - 1));
			op.keySet().removeAll(java.util.Arrays.asList("code", "msg"));
		}
		op.put("data", found);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * Keeps a write: a removal takes out the records it names (a deletion's posted "id" or comma-joined "ids", or those of its kind's
	 * writes that match it); a replacing verb (update, set...) posting a kept record's "id", or matching the caller's
	 * record of the same action on its ...id/...Code fields, replaces that record's fields; any other write is kept,
	 * one a user when it names several (comma-joined) users that its kind lists.
	 */
	private Map<String, Object> write(String action, String family, String verb, Account caller, Map<String, String> form) {
		Map<String, Object> record = new LinkedHashMap<String, Object>(form);
		record.put("action", action);
		if (record.get("userId") == null || "".equals(record.get("userId"))) {
			record.put("userId", caller == null ? null : caller.id);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> records = records(family);
		synchronized (records) {
			boolean removal = startsWithAny(verb, REMOVE_VERBS);
			List<String> kinds = new ArrayList<String>();
			String user = null;
			for (String line : KINDS.values()) {
				if (java.util.Arrays.asList(line.split(" ")).contains(action)) {
					for (String token : line.split(" ")) {
						kinds.add(token.contains("-") ? token : "");
						user = token.startsWith(">") ? token.substring(1) : user;
					}
				}
			}
			List<String> gone = form.get("id") != null ? java.util.Arrays.asList(form.get("id")) : form.get("ids") == null ? null : java.util.Arrays.asList(form.get("ids").split(","));
			boolean byId = gone != null && startsWithAny(verb, new String[] { "del", "remove" });
			if (removal && (kinds.contains(action) || byId)) {
				Map<String, Object> named = new LinkedHashMap<String, Object>(record);
				named.remove("action");
				records.removeIf(r -> byId ? gone.contains(String.valueOf(r.get("id")))
						: kinds.contains(r.get("action")) && matches(r, named, r));
				return envelope(1, 1, "操作成功", op);
			}
			record.put("time", now());
			for (Map<String, Object> kept : records) {
				if (startsWithAny(verb, REPLACE_VERBS) && (form.get("id") != null ? form.get("id").equals(String.valueOf(kept.get("id")))
						: action.equals(kept.get("action")) && sameKeys(kept, record))) {
					kept.putAll(record);
					op.put("id", kept.get("id"));
					return envelope(1, 1, "操作成功", op);
				}
			}
			String several = user == null ? null : form.get(user);
			for (String one : several == null ? new String[] { null } : several.split(",")) {
				Map<String, Object> kept = new LinkedHashMap<String, Object>(record);
				if (one != null) {
					kept.put(user, one);
				}
				// an update naming its record keeps that id, as seed() does
				boolean named = verb.startsWith("update") && form.get("id") != null && !form.get("id").isEmpty();
				kept.put("id", named ? form.get("id") : String.valueOf(ids.incrementAndGet()));
				records.add(kept);
				op.put("id", kept.get("id"));
				// the app reads a new topic's id as topicId, a post's as postId
				if (action.matches("topic-create|post-processPost")) {
					op.put(family + "Id", kept.get("id"));
				}
			}
		}
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * The page of its list that a read posts, when it posts a page number, pageSize or bigintTime: the rows newest
	 * first, each with its bigintTime (the time it was kept, where it holds none); a posted bigintTime (the last row
	 * the app holds) answers the rows older than it, else the posted page number its page (see pageOf), pageSize rows
	 * a page, all when it posts none.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> paged(Map<String, Object> reply, Map<String, String> form) {
		Object data = reply.get("op") instanceof Map ? ((Map<String, Object>) reply.get("op")).get("data") : null;
		String number = java.util.stream.Stream.of("page", "currentPage", "pageNo", "pageNumber").map(form::get).filter(java.util.Objects::nonNull).findFirst().orElse(null);
		if (!(data instanceof List) || number == null && form.get("pageSize") == null && form.get("bigintTime") == null) {
			return reply;
		}
		List<Map<String, Object>> list = (List<Map<String, Object>>) data;
		list.forEach(row -> row.computeIfAbsent("bigintTime", key -> row.get("time")));
		list.sort((a, b) -> Long.compare(millis(b.get("bigintTime")), millis(a.get("bigintTime"))));
		long cursor = millis(form.get("bigintTime")), size = pageSize(form);
		list.removeIf(row -> cursor > 0 && (millis(row.get("bigintTime")) <= 0 || millis(row.get("bigintTime")) >= cursor));
		((Map<String, Object>) reply.get("op")).put("data", pageOf(list, cursor > 0 ? null : number, size));
		return reply;
	}

	/** A time a record is kept at: now in milliseconds, after any time given before, so that it names one record (a page's cursor). */
	private long now() {
		return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
	}

	/** The records a read lists: those of its kind (see KINDS) that match what it posts, shaped as its line says. */
	private List<Map<String, Object>> read(String action, Account caller, Map<String, String> form) {
		String line = KINDS.get(action);
		List<String> kinds = new ArrayList<String>(java.util.Collections.singletonList(action));
		Map<String, String> holds = new LinkedHashMap<String, String>(form);
		String user = null;
		for (String token : line == null ? new String[0] : line.split(" ")) {
			if (token.startsWith(">")) {
				user = token.substring(1);
			} else if (token.equals("one")) {
				continue;
			} else if (token.contains("=")) {
				String value = token.substring(token.indexOf('=') + 1);
				holds.put(token.substring(0, token.indexOf('=')), value.equals("@") ? caller == null ? "" : caller.id : value);
			} else {
				kinds.add(token);
			}
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> records = records(action.replaceAll("-.*$", ""));
		synchronized (records) {
			for (Map<String, Object> record : records) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(record);
				Account named = user == null ? null : accountsById.get(String.valueOf(record.get(user)));
				if (named != null) {
					item.putAll(publicUser(named));
				}
				if ((line == null || kinds.contains(record.get("action"))) && matches(record, holds, item)) {
					found.add(item);
				}
			}
		}
		return found;
	}

	/** What anyone may see of a user: his profile, id and nickname, not his password or keys. */
	private Map<String, Object> publicUser(Account account) {
		Map<String, Object> user = userRecord(account);
		user.keySet().removeAll(java.util.Arrays.asList("password", "randomKey", "token", "mobileno", "canPrompt", "canRemind",
				"canVibration", "isDistractionFree", "beginTime", "endTime"));
		user.put("id", account.id);
		user.put("nicknamefirstletter", account.nickname == null || account.nickname.isEmpty() ? "" : account.nickname.substring(0, 1));
		return user;
	}

	private static boolean startsWithAny(String verb, String[] prefixes) {
		for (String prefix : prefixes) {
			if (verb.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/** Whether two records of one action name the same thing: the same ...id/...Id (oid, roomId...) and ...Code fields. */
	private static boolean sameKeys(Map<String, Object> kept, Map<String, Object> record) {
		for (Map.Entry<String, Object> e : record.entrySet()) {
			if ((e.getKey().toLowerCase().endsWith("id") || e.getKey().endsWith("Code")) && !String.valueOf(e.getValue()).equals(String.valueOf(kept.get(e.getKey())))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A record matches when each posted field it also holds (paging and the client's own [..] keys aside) has the
	 * same value, or one of a comma-joined list; a search word matches a record whose text (as listed, not its action, id
	 * or paging fields such as its time) holds it.
	 */
	private static boolean matches(Map<String, Object> record, Map<String, ?> form, Map<String, Object> listed) {
		for (Map.Entry<String, ?> e : form.entrySet()) {
			String value = String.valueOf(e.getValue());
			if (SEARCH.contains(e.getKey()) && !value.isEmpty()) {
				if (listed.entrySet().stream().noneMatch(f -> !PAGING.contains(f.getKey()) && !f.getKey().matches("action|id") && String.valueOf(f.getValue()).contains(value))) {
					return false;
				}
			} else if (!PAGING.contains(e.getKey()) && !e.getKey().startsWith("[") && record.containsKey(e.getKey())
					&& !value.equals(String.valueOf(record.get(e.getKey())))
					&& !java.util.Arrays.asList(value.split(",")).contains(String.valueOf(record.get(e.getKey())))) {
				return false;
			}
		}
		return true;
	}

	// ---------------------------------------------------------------- circles, topics, huodongs

	static {
		// reads that show one thing seeded under their own name (a topic's page, a post, the allowance of circles),
		// and a post's comments, a read of its own
		KINDS.put("topicPost-getPostList", "one");
		KINDS.put("topicPost-getPost", "one");
		KINDS.put("topicPost-getCommentList", "");
		KINDS.put("sharing-getCommentByPostId", "");
		KINDS.put("activityPost-getCommentByPostId", "");
		KINDS.put("circle-getUserCircleSummary", "one");
		KINDS.put("billing-initPackage", "");
		KINDS.put("billing-getPackageDiscount", "");
		KINDS.put("billing-initGroupPackage", "");
		KINDS.put("billing-initSpecialPackage", "");
	}

	/**
	 * The login reply's userCircleList: the circles the account created (circle-addCircle, or seeded with it as
	 * creatorId) as their host (memberType 4), and those it is a member of (see joined()) as a manager (memberType 2,
	 * see appointed()) or a member (1) with when he joined (joinTime), split by circleType (2 private, else public).
	 */
	private Map<String, Object> userCircles(Account account) {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		synchronized (records("circle")) {
			for (Map<String, Object> circle : records("circle")) {
				if (circle.get("name") != null && account.id.equals(circleView(circle).get("creatorId"))) {
					Map<String, Object> item = circleView(circle);
					item.put("memberType", 4);
					mine.add(item);
				}
			}
		}
		for (Map<String, Object> join : memberships()) {
			Map<String, Object> circle = circle(join.get("circleId"));
			if (joined(join) && account.id.equals(join.get("userId")) && circle != null) {
				Map<String, Object> item = circleView(circle);
				item.put("memberType", appointed(join) ? 2 : 1);
				item.put("joinTime", minute(join.get("time")));
				mine.add(item);
			}
		}
		List<Map<String, Object>> privateCircles = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> publicCircles = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : mine) {
			(String.valueOf(item.get("circleType")).equals("2") ? privateCircles : publicCircles).add(item);
		}
		Map<String, Object> circles = new LinkedHashMap<String, Object>();
		circles.put("privateCircleList", privateCircles);
		circles.put("publicCircleList", publicCircles);
		return circles;
	}

	/** A circle (one with a name, made by circle-addCircle or seeded) by its id. */
	private Map<String, Object> circle(Object circleId) {
		synchronized (records("circle")) {
			for (Map<String, Object> circle : records("circle")) {
				if (circle.get("name") != null && String.valueOf(circle.get("id")).equals(String.valueOf(circleId))) {
					return circle;
				}
			}
		}
		return null;
	}

	/**
	 * A circle as its reads show it, with its name's first letter: one made by circle-addCircle has its maker as
	 * creator and host; one whose creator recruits a new host (circleMember-creatorRecruitNewHost) has no host. Its
	 * categoryNameOne and categoryNameTwo are the circleCategory and child that its categoryId names; its ranks its place
	 * in its category's ranking (circle-getCircleList lists circles in the order they were made).
	 */
	private Map<String, Object> circleView(Map<String, Object> circle) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(circle);
		if ("circle-addCircle".equals(view.remove("action"))) {
			view.putIfAbsent("creatorId", circle.get("userId"));
			view.putIfAbsent("hostId", circle.get("userId"));
		}
		if (done("circleMember", "circleMember-creatorRecruitNewHost", "circleId", circle.get("id"), null)) {
			view.remove("hostId");
		}
		String name = circle.get("name") == null ? "" : String.valueOf(circle.get("name"));
		view.put("nameFirstLetter", name.isEmpty() ? "" : name.substring(0, 1));
		for (Map<String, Object> category : new ArrayList<Map<String, Object>>(records("circleCategory"))) {
			for (Object child : category.get("children") instanceof List ? (List<?>) category.get("children") : new ArrayList<Object>()) {
				if (String.valueOf(((Map<?, ?>) child).get("id")).equals(String.valueOf(circle.get("categoryId")))) {
					view.put("categoryNameOne", category.get("name"));
					view.put("categoryNameTwo", ((Map<?, ?>) child).get("name"));
				}
			}
		}
		int rank = 1;
		for (Map<String, Object> other : new ArrayList<Map<String, Object>>(records("circle"))) {
			if (other == circle) {
				break;
			}
			rank += other.get("name") != null && !"2".equals(String.valueOf(other.get("circleType"))) && String.valueOf(other.get("categoryId")).equals(String.valueOf(circle.get("categoryId"))) ? 1 : 0;
		}
		ranked(view, rank);
		return view;
	}

	/** The id of the circleCategory whose children hold this category, or null. */
	private Object parentCategory(Object categoryId) {
		for (Map<String, Object> category : new ArrayList<Map<String, Object>>(records("circleCategory"))) {
			for (Object child : category.get("children") instanceof List ? (List<?>) category.get("children") : new ArrayList<Object>()) {
				if (String.valueOf(((Map<?, ?>) child).get("id")).equals(String.valueOf(categoryId))) {
					return category.get("id");
				}
			}
		}
		return null;
	}

	/** Puts the place in a ranking as each of the rankings' ranks. */
	private static void ranked(Map<String, Object> view, int rank) {
		for (String key : new String[] { "weekRank", "monthRank", "allRank", "threeDaysRank", "twoWeeksRank" }) {
			view.put(key, rank);
		}
	}

	/** Whether a record of this action names the thing (field = value) and the user. */
	private boolean done(String family, String action, String field, Object value, String userId) {
		synchronized (records(family)) {
			for (Map<String, Object> record : records(family)) {
				if (action.equals(record.get("action")) && String.valueOf(value).equals(String.valueOf(record.get(field)))
						&& (userId == null || userId.equals(record.get("userId")))) {
					return true;
				}
			}
		}
		return false;
	}

	/** circle-checkNameUseful: refuses a name that another circle (not the one posted as circleId) has. */
	private Map<String, Object> checkCircleName(Map<String, String> form) {
		synchronized (records("circle")) {
			for (Map<String, Object> circle : records("circle")) {
				if (String.valueOf(form.get("name")).equals(circle.get("name")) && !String.valueOf(circle.get("id")).equals(form.get("circleId"))) {
					return envelope(1, 0, "圈子名称已存在", null);
				}
			}
		}
		return envelope(1, 1, "操作成功", null);
	}

	/** A huodong (a record with a title and a start time, made by activity-addActivity or seeded) by its id. */
	private Map<String, Object> huodong(Object activityId) {
		synchronized (records("activity")) {
			for (Map<String, Object> huodong : records("activity")) {
				if (huodong.get("title") != null && huodong.get("startTime") != null && (String.valueOf(huodong.get("id")).equals(String.valueOf(activityId))
						|| String.valueOf(huodong.get("activityId")).equals(String.valueOf(activityId)))) {
					return huodong;
				}
			}
		}
		return null;
	}

	/** The id that a huodong's records name it by: the activityId it was seeded with, else its own id. */
	private static Object key(Map<String, Object> huodong) {
		return huodong.get("activityId") != null ? huodong.get("activityId") : huodong.get("id");
	}

	/** A time (millis) as the lists show it, to the minute. */
	private static String minute(Object time) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(millis(time)));
	}

	/** The posted pageSize, or all rows (Integer.MAX_VALUE) where it posts none. */
	private static long pageSize(Map<String, String> form) {
		return millis(form.get("pageSize")) > 0 ? millis(form.get("pageSize")) : Integer.MAX_VALUE;
	}

	private static long millis(Object time) {
		try {
			return Long.parseLong(String.valueOf(time));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A huodong's status from its times and stop: 1 signing up, 2 preparing, 3 going on, 4 ended, 5 stopped. */
	private int huodongStatus(Map<String, Object> huodong) {
		long now = System.currentTimeMillis();
		Object id = key(huodong);
		if (done("activity", "activity-stopActivity", "activityId", id, null)) {
			return 5;
		}
		if (now < millis(huodong.get("signUpEndTime")) && !done("activity", "activity-nowSignUpEnd", "activityId", id, null)) {
			return 1;
		}
		return now < millis(huodong.get("startTime")) ? 2 : now < millis(huodong.get("endTime")) ? 3 : 4;
	}

	/** A huodong as its reads show it: its fields, id, creator's nickname, counts, status and the server time. */
	private Map<String, Object> huodongView(Map<String, Object> huodong) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(huodong);
		view.keySet().removeAll(java.util.Arrays.asList("action", "code", "msg"));
		Account creator = accountsById.get(String.valueOf(huodong.get("userId")));
		if (view.get("creator") == null && creator != null) {
			view.put("creator", creator.nickname);
		}
		Map<?, ?> people = (Map<?, ?>) huodongPeople(null, java.util.Collections.singletonMap("activityId", String.valueOf(key(huodong)))).get("op");
		view.put("signUpUserCount", people.get("signupcount"));
		view.put("concernUserCount", people.get("concernercount"));
		view.put("confirmedUserCount", people.get("memberCount"));
		view.put("status", huodongStatus(huodong));
		view.put("isExpand", done("activity", "activity-extendActivity", "topicId", key(huodong), null) ? 1 : 0);
		view.put("systime", System.currentTimeMillis());
		return view;
	}

	/**
	 * activity-getActivityById: the posted huodong, with the caller's joinType in it (as huodongPeople works it out), and
	 * once stopped, the nickname of who stopped it (activity-stopActivity's caller) as cancelUserId.
	 */
	private Map<String, Object> huodongDetail(Account caller, Map<String, String> form) {
		Map<String, Object> huodong = huodong(form.get("activityId"));
		if (huodong == null) {
			return envelope(1, 0, "活动不存在", null);
		}
		Map<String, Object> view = huodongView(huodong);
		view.put("joinType", ((Map<?, ?>) huodongPeople(caller, form).get("op")).get("currentUserJointype"));
		for (Map<String, Object> stop : kept("activity", "action", "activity-stopActivity", "activityId", key(huodong))) {
			Account stopper = accountsById.get(String.valueOf(stop.get("userId")));
			view.put("cancelUserId", stopper == null ? null : stopper.nickname); // who stopped it, by the name the app shows
		}
		return envelope(1, 1, "操作成功", view);
	}

	/**
	 * activity-getActivityStatusAndTips: the manage tab's state code, its status's first digit and a step: 10 signing
	 * up, 20 sign-up ended and 21 once the organiser confirmed it, 3 going on, 41 ended and 42 once each of its
	 * members was scored, 5 stopped; with its time line and the server time.
	 */
	private Map<String, Object> huodongState(Account caller, Map<String, String> form) {
		Map<String, Object> huodong = huodong(form.get("activityId"));
		if (huodong == null) {
			return envelope(1, 0, "活动不存在", null);
		}
		Object id = key(huodong);
		int status = huodongStatus(huodong);
		boolean scored = true; // each member is scored: an activity-scoreMember names him as userId
		for (Object member : (List<?>) ((Map<?, ?>) huodongPeople(caller, form).get("op")).get("members")) {
			scored &= done("activity", "activity-scoreMember", "activityId", id, String.valueOf(((Map<?, ?>) member).get("id")));
		}
		String state = status == 1 ? "10" : status == 2 ? done("activity", "activity-confirmActivity", "activityId", id, null) ? "21" : "20"
				: status == 4 ? scored ? "42" : "41"
				: String.valueOf(status);
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("status", state);
		op.put("createTime", huodong.get("time") != null ? huodong.get("time") : System.currentTimeMillis());
		op.put("lineSignupendtime", millis(huodong.get("signUpEndTime")));
		op.put("lineStarttime", millis(huodong.get("startTime")));
		op.put("lineEndtime", millis(huodong.get("endTime")));
		op.put("systime", System.currentTimeMillis());
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * activity-getActivityHistory: the huodongs of the user's centre (organised, taken part in, signed up to) that
	 * ended or were stopped, whose title holds the posted activityTitle, as data: pageSize of them (15 without one),
	 * newest first, older than the posted bigintTime.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> huodongHistory(Account caller, Map<String, String> form) {
		Map<String, Object> centre = (Map<String, Object>) userHuodongs(caller, java.util.Collections.singletonMap("activityTitle", form.getOrDefault("activityTitle", ""))).get("op");
		List<Map<String, Object>> ended = new ArrayList<Map<String, Object>>();
		for (int i = 1; i <= 3; i++) {
			for (Map<String, Object> item : (List<Map<String, Object>>) centre.get("list" + i)) {
				if ((Integer) item.get("status") >= 4) {
					ended.add(item);
				}
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		joinedPage(op, "data", ended, form);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * user-getActivityByUserId: the caller's huodongs (or the posted userId's), list1 organised, list2 taken part in
	 * (a sign-up the organiser received, or any to one that takes them without approval), list3 signed up, list4
	 * followed (concern not cancelled), and a page of the first three (those he made or joined) as activitys, each by
	 * its huodong's id (activityId where it has one, as the other reads name it), with its time as bigintTime and its pin and
	 * star (isontop, isdigest) as the last activity-setActivityTop/setActivityDigest left them, as the circle page reads them; the
	 * posted activityTitle filters on the title. The four lists are paged together, each newest first: a page holds
	 * pageSize rows (all without one) from list jointype (1 without one) on, there only those older than the posted
	 * bigintTime; the last row's list and bigintTime come back as jointype and bigintTime (the posted ones on an empty page).
	 */
	private Map<String, Object> userHuodongs(Account caller, Map<String, String> form) {
		String userId = form.get("userId") != null && !form.get("userId").isEmpty() ? form.get("userId") : caller == null ? "" : caller.id;
		List<List<Map<String, Object>>> lists = new ArrayList<List<Map<String, Object>>>();
		for (int i = 0; i < 4; i++) {
			lists.add(new ArrayList<Map<String, Object>>());
		}
		for (Map<String, Object> huodong : new ArrayList<Map<String, Object>>(records("activity"))) {
			Object id = key(huodong);
			if (huodong.get("title") == null || huodong.get("startTime") == null
					|| !String.valueOf(huodong.get("title")).contains(form.getOrDefault("activityTitle", ""))) {
				continue;
			}
			boolean signedUp = stands(id, userId, "activity-signUp", HUODONG_LEFT);
			int list = userId.equals(huodong.get("userId")) ? 0 : signedUp && (millis(huodong.get("joinType")) > 1 || stands(id, userId, "activity-receiveSignUp", HUODONG_LEFT)) ? 1
					: signedUp ? 2 : stands(id, userId, "activity-concern", "activity-cancelConcern") ? 3 : -1;
			if (list >= 0) {
				Map<String, Object> item = huodongView(huodong);
				item.put("id", id);
				Map<String, Object> circle = circle(huodong.get("circleId"));
				item.put("circleName", circle == null ? huodong.get("circleName") : circle.get("name"));
				item.put("startTime", minute(huodong.get("startTime")));
				item.put("ismember", list == 0 ? 1 : 0);
				Map<String, Object> top = latest("activity", "activity-setActivityTop", "activityId", id);
				Map<String, Object> digest = latest("activity", "activity-setActivityDigest", "activityId", id);
				item.put("isontop", top == null ? 0 : millis(top.get("isontop")));
				item.put("isdigest", digest == null ? 0 : millis(digest.get("isdigest")));
				item.put("bigintTime", millis(huodong.get("time")));
				lists.get(list).add(item);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		long from = Math.max(1, millis(form.get("jointype"))), room = pageSize(form);
		long before = isEmpty(form.get("bigintTime")) ? Long.MAX_VALUE : millis(form.get("bigintTime"));
		op.put("jointype", from);
		op.put("bigintTime", form.getOrDefault("bigintTime", ""));
		for (int i = 1; i <= 4; i++) {
			List<Map<String, Object>> page = i < from ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(lists.get(i - 1));
			page.sort(java.util.Comparator.comparing(item -> -millis(item.get("bigintTime"))));
			if (i == from) {
				page.removeIf(item -> millis(item.get("bigintTime")) >= before);
			}
			page = new ArrayList<Map<String, Object>>(page.subList(0, (int) Math.min(room, page.size())));
			room -= page.size();
			op.put("list" + i, page);
			if (!page.isEmpty()) {
				op.put("jointype", i);
				op.put("bigintTime", page.get(page.size() - 1).get("bigintTime"));
			}
		}
		joinedPage(op, "activitys", lists.subList(0, 3).stream().flatMap(List::stream).collect(java.util.stream.Collectors.toList()), form);
		return envelope(1, 1, "操作成功", op);
	}

	/** The topics a user made (topic-create, not deleted), as user-getTopicByUserId lists them: each with the text of its last topic-update. */
	private List<Map<String, Object>> userTopics(String userId) {
		List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> topic : kept("topic", "action", "topic-create", "userId", userId)) {
			Object id = topic.get("id");
			Map<String, Object> edit = latest("topic", "topic-update", "topicId", id);
			Map<String, Object> circle = circle(topic.get("circleId"));
			if (!done("topic", "topic-delete", "topicId", id, null)) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", id);
				item.put("contentType", 1);
				item.put("txtContent", bodyText((edit == null ? topic : edit).get("content")));
				videoRow(item, (edit == null ? topic : edit).get("content"));
				item.put("nickname", accountsById.containsKey(userId) ? accountsById.get(userId).nickname : null);
				item.put("rankCount", 1 + written(id, 0).size());
				item.put("updateTime", minute((edit == null ? topic : edit).get("time")));
				item.put("circleName", circle == null ? null : circle.get("name"));
				item.put("circleType", circle == null ? null : circle.get("circleType"));
				item.put("bigintTime", topic.get("time"));
				topics.add(item);
			}
		}
		return topics;
	}

	/** Puts a page of a user's topics or huodongs as key: newest first, before the posted bigintTime, whose title (a huodong's) or txtContent (a topic's) holds the posted keyword; with how many remain. */
	private static void joinedPage(Map<String, Object> op, String key, List<Map<String, Object>> items, Map<String, String> form) {
		long before = isEmpty(form.get("bigintTime")) ? Long.MAX_VALUE : millis(form.get("bigintTime"));
		items.removeIf(item -> millis(item.get("bigintTime")) >= before || !String.valueOf(item.getOrDefault("title", item.get("txtContent"))).contains(form.getOrDefault("keyword", "")));
		items.sort(java.util.Comparator.comparing(item -> -millis(item.get("bigintTime"))));
		int size = (int) Math.max(1, millis(form.getOrDefault("pageSize", "15")));
		op.put(key, new ArrayList<Map<String, Object>>(items.subList(0, Math.min(size, items.size()))));
		op.put("remainCount", Math.max(0, items.size() - size));
	}

	/** The huodong status read by circle (activity-getActivitStatusByCricle), before creating one: the server time. */
	private Map<String, Object> serverTime() {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("systime", System.currentTimeMillis());
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * circle-getCircleDetail: the posted circle with the caller's memberType in it (4 its creator, 2 a manager (see
	 * appointed()), 1 a member (see joined()), else 0), its member count, the count of reports on its content, its
	 * host's nickname as creatorName, its topics (topic-create, not deleted), huodongs and album pictures (as the album
	 * read lists them) counted, and userIsBeInvited 1 for a non-member with an invitation he hasn't answered; its
	 * managers (circleMembers' managerList) counted as managerTeamCount; the caller's pending applications as
	 * applyRoleTypes (1 to join, see pendingJoin(); 2 to be a manager, see applyingManager()).
	 */
	private Map<String, Object> circleDetail(Account caller, Map<String, String> form) {
		Map<String, Object> circle = circle(form.get("circleId"));
		if (circle == null) {
			return envelope(1, 0, "圈子不存在", null);
		}
		Map<String, Object> view = circleView(circle);
		String me = caller == null ? "" : caller.id;
		int members = 1;
		for (Map<String, Object> join : memberships()) {
			if (joined(join) && String.valueOf(circle.get("id")).equals(join.get("circleId"))) {
				members++;
				if (me.equals(join.get("userId"))) {
					view.put("memberType", appointed(join) ? 2 : 1);
				}
			}
		}
		if (me.equals(view.get("creatorId"))) {
			view.put("memberType", 4);
		}
		view.putIfAbsent("memberType", 0);
		view.put("memberTeamCount", members);
		view.put("managerTeamCount", ((List<?>) ((Map<?, ?>) circleMembers(caller, java.util.Collections.singletonMap("circleId", form.get("circleId"))).get("op")).get("managerList")).size());
		view.put("reportCount", reports(circle.get("id")).size());
		Account host = accountsById.get(String.valueOf(view.get("hostId")));
		view.put("creatorName", host == null ? "" : host.nickname);
		int topics = 0;
		for (Map<String, Object> topic : kept("topic", "action", "topic-create", "circleId", circle.get("id"))) {
			topics += done("topic", "topic-delete", "topicId", topic.get("id"), null) ? 0 : 1;
		}
		view.put("topicCount", topics);
		int huodongs = 0;
		for (Map<String, Object> huodong : new ArrayList<Map<String, Object>>(records("activity"))) {
			huodongs += huodong.get("title") != null && huodong.get("startTime") != null && String.valueOf(circle.get("id")).equals(String.valueOf(huodong.get("circleId"))) ? 1 : 0;
		}
		view.put("activityCount", huodongs);
		view.put("albumCount", String.valueOf(read("circleAlbum-getCircleAlbum", caller, java.util.Collections.singletonMap("circleId", String.valueOf(circle.get("id")))).size()));
		boolean invited = false;
		for (Map<String, Object> invite : invitations(me)) {
			invited |= String.valueOf(circle.get("id")).equals(String.valueOf(invite.get("circleId")));
		}
		view.put("userIsBeInvited", invited && "0".equals(String.valueOf(view.get("memberType"))) ? 1 : 0);
		List<Integer> applying = new ArrayList<Integer>();
		if (kept("circleMember", "action", "circleMember-joinCircle", "circleId", circle.get("id"), "userId", me).stream().anyMatch(this::pendingJoin)) {
			applying.add(1);
		}
		if (applyingManager(circle.get("id"), me)) {
			applying.add(2);
		}
		view.put("applyRoleTypes", applying);
		return envelope(1, 1, "操作成功", view);
	}

	/** The text of a post's body as the app writes it (XML with its text in <txt><![CDATA[..]]></txt>). */
	private static String bodyText(Object body) {
		java.util.regex.Matcher text = java.util.regex.Pattern.compile("(?s)<txt><!\\[CDATA\\[(.*)]]></txt>").matcher(String.valueOf(body));
		return text.find() ? text.group(1).replace("]]]]><![CDATA[>", "]]>") : "";
	}

	/** A topic row's picture, as the app's own sending row shows one: with <img thm=".."/> in its body (written before any video), picType 1 and the first one's thm as imgUrl; else with a <vdo thm=".."/>, picType 2 and the video's picture. */
	private static void videoRow(Map<String, Object> item, Object body) {
		java.util.regex.Matcher video = java.util.regex.Pattern.compile("<(img|vdo) [^>]*thm=\"([^\"]*)\"").matcher(String.valueOf(body));
		if (video.find()) {
			item.put("picType", "img".equals(video.group(1)) ? 1 : 2);
			item.put("imgUrl", video.group(2).replace("&amp;", "&"));
		}
	}

	/** Whether a post or comment was deleted (post-softDeleteTopicPost naming its postId, ...Comment its commentId). */
	private boolean deleted(Object id) {
		return done("post", "post-softDeleteTopicPost", "postId", id, null) || done("post", "post-softDeleteTopicPostComment", "commentId", id, null);
	}

	/** The posts or comments that post-processPost wrote under a topic or post (see parent()), not deleted nor edits (see sid()), as lists show them. */
	private List<Map<String, Object>> written(Object parentId, int floor) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : new ArrayList<Map<String, Object>>(records("post"))) {
			if ("post-processPost".equals(record.get("action")) && String.valueOf(parentId).equals(parent(record)) && !deleted(record.get("id")) && sid(record) == null) {
				list.add(writtenPost(record, floor++));
			}
		}
		return list;
	}

	/** What a post-processPost record was written under: its posted parentId, else its body's pid (a comment's post). */
	private static String parent(Map<String, Object> record) {
		java.util.regex.Matcher pid = java.util.regex.Pattern.compile("^<\\w+ [^>]*pid=\"([^\"]*)\"").matcher(String.valueOf(record.get("body")));
		return record.get("parentId") != null ? String.valueOf(record.get("parentId")) : pid.find() ? pid.group(1) : null;
	}

	/** The post a post-processPost record edits (Send_ModifyPostActivity): its body's sid, else null. */
	private static String sid(Map<String, Object> record) {
		java.util.regex.Matcher sid = java.util.regex.Pattern.compile("^<\\w+ [^>]*sid=\"([^\"]+)\"").matcher(String.valueOf(record.get("body")));
		return sid.find() ? sid.group(1) : null;
	}

	/**
	 * A post-processPost record as a post: its writer, time, the body of its last edit (isModified then) else its
	 * own as its content (see content()), its likes (see likers()) and how many comments it has (those written
	 * under it without a parentId).
	 */
	private Map<String, Object> writtenPost(Map<String, Object> record, int floor) {
		Account writer = accountsById.get(String.valueOf(record.get("userId")));
		Map<String, Object> edit = null;
		for (Map<String, Object> later : new ArrayList<Map<String, Object>>(records("post"))) {
			edit = "post-processPost".equals(later.get("action")) && String.valueOf(record.get("id")).equals(sid(later)) ? later : edit;
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", record.get("id"));
		item.put("parentId", parent(record));
		item.put("topicId", parent(record));
		item.put("circleId", record.get("circleId"));
		item.put("floorIndex", floor);
		item.put("userId", record.get("userId"));
		item.put("nickname", writer == null ? null : writer.nickname);
		item.put("createTime", minute(record.get("time")));
		item.put("bigintTime", record.get("time"));
		item.put("content", content((edit == null ? record : edit).get("body"), record.get("id")));
		item.put("isModified", edit == null ? 0 : 1);
		List<Map<String, Object>> likers = likers(record.get("id"));
		item.put("scoreList", likers);
		item.put("evaluateCount", likers.size());
		item.put("commentCount", written(record.get("id"), 0).stream().filter(c -> kept("post", "id", c.get("id"), "parentId", record.get("id")).isEmpty()).count());
		return item;
	}

	/**
	 * A topic's page (topicPost-getPostList) and a post's comments (topicPost-getCommentList): what was seeded under
	 * the read, less what was deleted, with the posts or comments written under the posted topicId or postId; a
	 * topic made by topic-create has itself as its first floor, and its page its circle and the caller in it.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> topicPosts(String action, Account caller, Map<String, String> form) {
		Map<String, Object> reply = generic(action, caller, form);
		Map<String, Object> op = (Map<String, Object>) reply.get("op");
		boolean page = action.endsWith("getPostList");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Object kept = page ? op.get("postList") : op.get("data");
		for (Object item : kept instanceof List ? (List<Object>) kept : new ArrayList<Object>()) {
			if (item instanceof Map && !deleted(((Map<String, Object>) item).get("id"))) {
				list.add((Map<String, Object>) item);
			}
		}
		Object parent = page ? form.get("topicId") : form.get("postId");
		Map<String, Object> topic = topicFloor(parent);
		if (topic != null && page) {
			list.add(topic);
			op.putAll(topicViewer(topic, caller));
		}
		for (Map<String, Object> item : written(parent, list.size())) {
			// a topic's floors are posted with its id as parentId, the comments on its first floor (of its id) without
			if (topic == null || page == !kept("post", "id", item.get("id"), "parentId", parent).isEmpty()) {
				list.add(item);
			}
		}
		// 只看楼主 (type 2) keeps the topic writer's floors; a posted bigintTime pages the comments after it (isForwardPage
		// true or 1) or before it
		String from = form.getOrDefault("bigintTime", "-1");
		boolean forward = "true".equals(form.get("isForwardPage")) || "1".equals(form.get("isForwardPage"));
		list.removeIf(item -> page ? topic != null && "2".equals(form.get("type")) && !String.valueOf(topic.get("userId")).equals(String.valueOf(item.get("userId")))
				: !"-1".equals(from) && (forward ? millis(item.get("bigintTime")) <= millis(from) : millis(item.get("bigintTime")) >= millis(from)));
		// a page of floors is the posted pageSize from the posted floorIndex on (either way, isUp 0 or 1: TopicPostActivity
		// posts the first floor of the older page), or the last ones for floorIndex -1 (the first load, 查看最新)
		long floor = millis(form.get("floorIndex")), size = page ? pageSize(form) : Integer.MAX_VALUE;
		list.removeIf(item -> page && floor >= 0 && millis(item.get("floorIndex")) < floor);
		list = new ArrayList<Map<String, Object>>(floor < 0 ? list.subList((int) Math.max(0, list.size() - size), list.size()) : list.subList(0, (int) Math.min(size, list.size())));
		// each floor tells whether the caller is a member of its circle (BaseTopicModel.isMember), likes it and voted in its poll
		for (Map<String, Object> item : topic != null && page ? list : new ArrayList<Map<String, Object>>()) {
			item.put("isMember", op.get("isMember"));
			forCaller(item, caller);
		}
		op.put(page ? "postList" : "data", list);
		return reply;
	}

	/** topicPost-getPost: what was seeded under the read, else the post it names (see post()) with its circle and the caller in it. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> topicPost(Account caller, Map<String, String> form) {
		Map<String, Object> reply = generic("topicPost-getPost", caller, form);
		Map<String, Object> op = (Map<String, Object>) reply.get("op");
		Map<String, Object> post = post(form.get("postId"));
		if (((List<?>) op.get("data")).isEmpty() && post != null) {
			op.putAll(post);
			op.putAll(topicViewer(post, caller));
			forCaller(op, caller);
		}
		return reply;
	}

	/**
	 * post-getTopicPostModRecord: a post's earlier versions, oldest first: a topic's topic-create and each
	 * topic-update but the last, a floor's post-processPost and each edit of it (see sid()) but the last.
	 */
	private Map<String, Object> editHistory(Map<String, String> form) {
		List<Map<String, Object>> versions = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(records("topic"));
		records.addAll(records("post"));
		for (Map<String, Object> record : records) {
			Object of = "topic-update".equals(record.get("action")) ? record.get("topicId") : sid(record) != null ? sid(record) : record.get("id");
			if (String.valueOf(record.get("action")).matches("topic-create|topic-update|post-processPost") && String.valueOf(of).equals(form.get("postId"))) {
				Map<String, Object> version = writtenPost(record, 0);
				version.put("content", content(record.getOrDefault("body", record.get("content")), of));
				versions.add(version);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", versions.isEmpty() ? versions : versions.subList(0, versions.size() - 1));
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * topic-getMemberList: the writers of a topic (topic-create) and of its floors, each once; topicPost-getCommentMembers:
	 * the writers of a post's comments (written under its postId without a parentId), each once; topicPost-getVoteMembers:
	 * those who like a post (see likers()); each as his public record, as the member lists show them.
	 */
	private Map<String, Object> topicPeople(String action, Map<String, String> form) {
		boolean comments = action.endsWith("getCommentMembers");
		Object of = form.get(comments ? "postId" : "topicId");
		boolean likes = action.endsWith("getVoteMembers");
		List<Map<String, Object>> people = likes ? likers(form.get("postId")) : new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> writers = likes ? new ArrayList<Map<String, Object>>() : written(of, 0);
		writers.removeIf(floor -> kept("post", "id", floor.get("id"), "parentId", of).isEmpty() != comments);
		if (action.startsWith("topic-")) {
			writers.add(0, topicFloor(of));
		}
		for (Map<String, Object> writer : writers) {
			Account who = writer == null ? null : accountsById.get(String.valueOf(writer.get("userId")));
			if (who != null && people.stream().noneMatch(user -> who.id.equals(user.get("id")))) {
				people.add(publicUser(who));
			}
		}
		for (Map<String, Object> user : people) {
			user.put("userId", user.get("id"));
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("listOther", people);
		return envelope(1, 1, "操作成功", op);
	}

	/** The writes that like posts and vote in polls: topicPost-vote, sharing-votePost and activityPost-votePost, and the lists' likes, sharing-scorePost and activityPost-scorePost. */
	private List<Map<String, Object>> votes() {
		List<Map<String, Object>> votes = new ArrayList<Map<String, Object>>(records("topicPost"));
		votes.addAll(records("sharing"));
		votes.addAll(records("activityPost"));
		votes.removeIf(vote -> !String.valueOf(vote.get("action")).matches("topicPost-vote|sharing-votePost|activityPost-votePost|sharing-scorePost|activityPost-scorePost"));
		return votes;
	}

	/** Who likes a post: the users whose last like of it (a vote posting its postId and an operate) has operate 1, the latest first, as their public records. */
	private List<Map<String, Object>> likers(Object postId) {
		Map<String, Object> last = new LinkedHashMap<String, Object>();
		for (Map<String, Object> like : votes()) {
			if (like.get("operate") != null && String.valueOf(postId).equals(String.valueOf(like.get("postId")))) {
				last.remove(String.valueOf(like.get("userId")));
				last.put(String.valueOf(like.get("userId")), like.get("operate"));
			}
		}
		List<Map<String, Object>> likers = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Object> like : last.entrySet()) {
			if ("1".equals(String.valueOf(like.getValue())) && accountsById.get(like.getKey()) != null) {
				likers.add(0, publicUser(accountsById.get(like.getKey())));
			}
		}
		return likers;
	}

	/** What a post tells the caller of himself: isSupport when he likes it (in its scoreList), its poll's isVoted when he voted in it. */
	@SuppressWarnings("unchecked")
	private void forCaller(Map<String, Object> post, Account caller) {
		String me = caller == null ? "" : caller.id;
		if (post.get("scoreList") instanceof List) {
			post.putIfAbsent("isSupport", ((List<Map<String, Object>>) post.get("scoreList")).stream().anyMatch(user -> me.equals(user.get("id"))) ? 1 : 0);
		}
		Object vote = post.get("content") instanceof Map ? ((Map<String, Object>) post.get("content")).get("avote") : null;
		if (vote instanceof Map) {
			((Map<String, Object>) vote).put("isVoted", votes().stream().anyMatch(v -> String.valueOf(((Map<String, Object>) vote).get("id")).equals(String.valueOf(v.get("voteId"))) && me.equals(v.get("userId"))) ? 1 : 0);
		}
	}

	/**
	 * A topic made by topic-create (not topic-delete'd) as its first floor: its writer and time, the content of its
	 * last topic-update (isModified then), else its own.
	 */
	private Map<String, Object> topicFloor(Object topicId) {
		for (Map<String, Object> topic : new ArrayList<Map<String, Object>>(records("topic"))) {
			if ("topic-create".equals(topic.get("action")) && String.valueOf(topicId).equals(String.valueOf(topic.get("id")))
					&& !done("topic", "topic-delete", "topicId", topicId, null)) {
				Map<String, Object> edit = latest("topic", "topic-update", "topicId", topicId);
				Map<String, Object> item = writtenPost(topic, 0);
				item.put("parentId", topicId);
				item.put("topicId", topicId);
				item.put("content", content((edit == null ? topic : edit).get("content"), topicId));
				item.put("isModified", edit == null ? 0 : 1);
				return item;
			}
		}
		return null;
	}

	/**
	 * A body's text as a post's content, its pictures (<img url=".." thm=".."/>) as pic, and the poll it holds
	 * (<vot mul=".."><itm tle=".."/>..</vot>, as the composer writes them) as its avote: titled by the text, the
	 * post's id its id, its options numbered from 1, each with how many votes (see votes()) name it in its itemIds.
	 */
	private Map<String, Object> content(Object body, Object postId) {
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("txt", bodyText(body));
		List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
		java.util.regex.Matcher picture = java.util.regex.Pattern.compile("<img url=\"([^\"]*)\" thm=\"([^\"]*)\"").matcher(String.valueOf(body));
		while (picture.find()) {
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			pic.put("url", picture.group(1));
			pic.put("thm", picture.group(2));
			pictures.add(pic);
			content.put("pic", pictures);
		}
		java.util.regex.Matcher poll = java.util.regex.Pattern.compile("(?s)</txt><vot mul=\"(\\d)\">(.*?)</vot>").matcher(String.valueOf(body));
		if (poll.find()) {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			java.util.regex.Matcher option = java.util.regex.Pattern.compile("<itm tle=\"([^\"]*)\"").matcher(poll.group(2));
			while (option.find()) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", postId + "-" + (items.size() + 1));
				item.put("itemNo", items.size() + 1);
				item.put("title", option.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"));
				item.put("voteCount", votes().stream().filter(v -> String.valueOf(postId).equals(String.valueOf(v.get("voteId")))
						&& java.util.Arrays.asList(String.valueOf(v.get("itemIds")).split(",")).contains(item.get("id"))).count());
				items.add(item);
			}
			Map<String, Object> vote = new LinkedHashMap<String, Object>();
			vote.put("id", postId);
			vote.put("title", content.get("txt"));
			vote.put("isMultiSelectable", Integer.valueOf(poll.group(1)));
			vote.put("items", items);
			content.put("avote", vote);
		}
		return content;
	}

	/**
	 * What the topic reads tell of a post's circle and the caller: the circle's id, name and type, the caller's
	 * memberType as circleDetail works it out (a member isMember, a manager or the host isAdmin too), and
	 * isTopicMember when he wrote the post's topic or a post in it.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> topicViewer(Map<String, Object> post, Account caller) {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		Map<String, Object> circle = (Map<String, Object>) circleDetail(caller, java.util.Collections.singletonMap("circleId", String.valueOf(post.get("circleId")))).get("op");
		if (circle != null) {
			int memberType = (int) millis(circle.get("memberType"));
			fields.put("circleId", circle.get("id"));
			fields.put("circleName", circle.get("name"));
			fields.put("circleType", circle.get("circleType"));
			fields.put("memberType", memberType);
			fields.put("isMember", memberType > 0 ? 1 : 0);
			fields.put("isAdmin", memberType > 1 ? 1 : 0);
		}
		Map<String, Object> topic = topicFloor(post.get("topicId"));
		List<Map<String, Object>> writers = written(post.get("topicId"), 0);
		if (topic != null) {
			writers.add(topic);
		}
		fields.put("isTopicMember", caller != null && writers.stream().anyMatch(w -> caller.id.equals(String.valueOf(w.get("userId")))) ? 1 : 0);
		return fields;
	}

	/**
	 * The host applications to a circle (circleRoleApply-manageApplyHost): getApplyHostUserList lists those of the
	 * posted circleId that the creator hasn't handled (creatorManageApplyHost naming their recordId),
	 * getApplyHostUserInfo answers the one posted as recordId; each as its applicant over its fields, with its own id.
	 */
	private Map<String, Object> hostApplications(String action, Map<String, String> form) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> apply : new ArrayList<Map<String, Object>>(records("circleRoleApply"))) {
			Account applicant = accountsById.get(String.valueOf(apply.get("userId")));
			if ("circleRoleApply-manageApplyHost".equals(apply.get("action")) && applicant != null
					&& String.valueOf(apply.get("circleId")).equals(form.get("circleId")) && (action.endsWith("Info")
							? String.valueOf(apply.get("id")).equals(form.get("recordId"))
							: !done("circleRoleApply", "circleRoleApply-creatorManageApplyHost", "recordId", apply.get("id"), null))) {
				Map<String, Object> item = publicUser(applicant);
				item.putAll(apply);
				item.remove("action");
				item.put("createTime", apply.get("time"));
				list.add(item);
			}
		}
		if (action.endsWith("Info")) {
			return list.isEmpty() ? envelope(1, 0, "申请不存在", null) : envelope(1, 1, "操作成功", list.get(0));
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", list);
		return envelope(1, 1, "操作成功", op);
	}

	/** activity-getActivityNoticeAndPosts: a huodong's discussion, the posts post-processPost wrote under it, with its newest notice (see huodongNotices). */
	@SuppressWarnings("unchecked")
	private Map<String, Object> huodongDiscussion(Map<String, String> form) {
		Map<String, Object> huodong = huodong(form.get("activityId"));
		if (huodong == null) {
			return envelope(1, 0, "活动不存在", null);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("postList", written(key(huodong), 1));
		for (Map<String, Object> notice : (List<Map<String, Object>>) ((Map<String, Object>) huodongNotices(java.util.Collections.singletonMap("activityId", form.get("activityId"))).get("op")).get("data")) {
			op.putIfAbsent("notice", notice);
			notice.put("createTime", minute(notice.get("biginttime")));
		}
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * activity-getActivityNoticesByActivityId: a page of the huodong's notices, what its organisers told its members:
	 * the reason of its stop (activity-stopActivity's stopReason) as content, newest first, before the posted
	 * bigintTime, pageSize a page; each with its time as biginttime, the cursor of the next page.
	 */
	private Map<String, Object> huodongNotices(Map<String, String> form) {
		Map<String, Object> huodong = huodong(form.get("activityId"));
		if (huodong == null) {
			return envelope(1, 0, "活动不存在", null);
		}
		List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> stop : kept("activity", "action", "activity-stopActivity", "activityId", key(huodong))) {
			Map<String, Object> notice = new LinkedHashMap<String, Object>();
			notice.put("content", stop.get("stopReason"));
			notice.put("biginttime", stop.get("time"));
			notice.put("bigintTime", stop.get("time"));
			notices.add(notice);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		joinedPage(op, "data", notices, form);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * activity-getScoreByActivityId: a page of the huodong's scores (activity-scoreActivity), newest first, before
	 * the posted bigintTime: each with its scorer's nickname and portrait, its time as createTime and as bigintTime
	 * (the cursor of the next page), and the average and count of all its scores.
	 */
	private Map<String, Object> huodongScores(Map<String, String> form) {
		List<Map<String, Object>> written = kept("activity", "action", "activity-scoreActivity", "activityId", form.get("activityId"));
		float total = 0;
		for (Map<String, Object> record : written) {
			total += millis(record.get("score"));
		}
		List<Map<String, Object>> scores = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : written) {
			Account scorer = accountsById.get(String.valueOf(record.get("userId")));
			Map<String, Object> score = new LinkedHashMap<String, Object>();
			score.put("username", record.get("userId"));
			score.put("nickname", scorer == null ? null : scorer.nickname);
			score.put("portraitUrl", scorer == null ? null : scorer.profile.get("portraitUrl"));
			score.put("score", millis(record.get("score")));
			score.put("content", record.get("content"));
			score.put("createTime", minute(record.get("time")));
			score.put("bigintTime", String.valueOf(record.get("time")));
			score.put("averageScore", total / written.size());
			score.put("scorePersonCount", written.size());
			scores.add(0, score); // the later kept first among those of the same time
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		joinedPage(op, "data", scores, form);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * sharing-getRelevantToMeList: what others did to the caller's posts, newest first: each like (sharing-votePost,
	 * operate 1) and comment (post-processPost under the post), and each comment that @s the caller (its body's at, as a
	 * reply to him names him) under any post, as who did it, the post's content and the comment's; none kept before his
	 * last sharing-deleteRelevantToMeList (清空). Its list answers the posted page (see paged()).
	 */
	private Map<String, Object> relevantToMe(Account caller) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(records("sharing"));
		long cleared = records.stream().filter(r -> "sharing-deleteRelevantToMeList".equals(r.get("action")) && caller != null && caller.id.equals(String.valueOf(r.get("userId"))))
				.mapToLong(r -> millis(r.get("time"))).max().orElse(Long.MIN_VALUE);
		records.addAll(records("post"));
		for (Map<String, Object> record : records) {
			boolean like = String.valueOf(record.get("action")).matches("sharing-(vote|score)Post") && "1".equals(record.get("operate"));
			boolean comment = "post-processPost".equals(record.get("action"));
			Map<String, Object> post = like ? post(record.get("postId")) : comment ? post(parent(record)) : null;
			Account who = accountsById.get(String.valueOf(record.get("userId")));
			if (post != null && caller != null && (caller.id.equals(String.valueOf(post.get("userId")))
					|| comment && String.valueOf(record.get("body")).matches("(?s)<\\w+[^>]* at=\"" + caller.id + "\".*")) && who != null && who != caller
					&& millis(record.get("time")) > cleared) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("nickname", who.nickname);
				item.put("portraiturl", who.profile.get("portraitUrl"));
				item.put("isSupport", like);
				item.put("content", post.get("content"));
				item.put("commentContent", like ? null : java.util.Collections.singletonMap("txt", bodyText(record.get("body"))));
				item.put("createtime", minute(record.get("time")));
				item.put("bigintTime", record.get("time"));
				item.put("userId", who.id);
				list.add(0, item);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", list);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * sharing-countRelevantToMe: how many did something to the caller's posts (see relevantToMe), each once as his
	 * public record, the latest first, with the latest one's portrait and time.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> relevantCount(Account caller) {
		List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) relevantToMe(caller).get("op")).get("data");
		Map<Object, Map<String, Object>> items = new LinkedHashMap<Object, Map<String, Object>>();
		for (Map<String, Object> item : list) {
			items.putIfAbsent(item.get("userId"), java.util.Collections.singletonMap("user", publicUser(accountsById.get(String.valueOf(item.get("userId"))))));
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("relevantToMeCount", items.size());
		op.put("total", items.size());
		op.put("portraitUrl", list.isEmpty() ? null : list.get(0).get("portraiturl"));
		op.put("bigintTime", list.isEmpty() ? 0 : list.get(0).get("bigintTime"));
		op.put("items", new ArrayList<Object>(items.values()));
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * sharing-getFriendSharingPost: the friend circle, newest first: the posts seeded as its family's records and
	 * those the caller and his friends wrote to it (post-processPost of type 31), the posted page (see paged());
	 * sharing-getUserSharingPost: those of the posted userId alone (his zone's shares). Likes and votes are no posts.
	 * Each carries its likes and its comments (postCommentList), as its row shows them.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> friendPosts(Account caller, Map<String, String> form) {
		Map<String, Object> reply = generic("sharing-getFriendSharingPost", caller, form);
		List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) reply.get("op")).get("data");
		list.removeIf(post -> post.get("content") == null);
		java.util.Set<String> writers = caller == null || form.containsKey("userId") ? new java.util.HashSet<String>() : friendIds(caller.id);
		writers.add(form.getOrDefault("userId", caller == null ? null : caller.id));
		for (Map<String, Object> record : new ArrayList<Map<String, Object>>(records("post"))) {
			if ("post-processPost".equals(record.get("action")) && writers.contains(String.valueOf(record.get("userId")))
					&& String.valueOf(record.get("body")).matches("(?s).*<\\w+ [^>]*type=\"31\".*")) {
				Map<String, Object> post = writtenPost(record, 0);
				post.put("bigintTime", record.get("time"));
				list.add(post);
			}
		}
		// each post, seeded or written, with its likes (see likers()) and the comments written under it (as its page lists them)
		for (Map<String, Object> post : list) {
			List<Map<String, Object>> comments = written(post.get("id"), 0);
			comments.removeIf(comment -> !kept("post", "id", comment.get("id"), "parentId", post.get("id")).isEmpty());
			post.put("postCommentList", comments);
			post.put("commentCount", comments.size());
			post.put("scoreList", likers(post.get("id")));
			post.put("evaluateCount", ((List<?>) post.get("scoreList")).size());
			forCaller(post, caller);
		}
		list.sort((a, b) -> Long.compare(millis(b.get("bigintTime")), millis(a.get("bigintTime"))));
		return paged(reply, form);
	}

	/**
	 * circleContent-getCircleReportList: the posts and comments of a circle that users reported (topicPost-report,
	 * topicComment-report naming its commentId), one item a post (objectType 1) with the post or a comment (2) with
	 * the comment, how many users reported it and when last, newest first; a post's circle is the one its topic's page names.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> reports(Object circleId) {
		Map<String, Map<String, Object>> items = new LinkedHashMap<String, Map<String, Object>>();
		Map<String, java.util.Set<Object>> reporters = new LinkedHashMap<String, java.util.Set<Object>>();
		List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>(records("topicPost"));
		reports.addAll(records("topicComment"));
		reports.sort(java.util.Comparator.comparingLong(report -> millis(report.get("time"))));
		for (Map<String, Object> report : reports) {
			boolean comment = "topicComment-report".equals(report.get("action"));
			Object id = report.get(comment ? "commentId" : "postId");
			Map<String, Object> post = post(id);
			if (("topicPost-report".equals(report.get("action")) || comment) && post != null && String.valueOf(circleId).equals(String.valueOf(post.get("circleId")))) {
				Map<String, Object> item = items.computeIfAbsent(String.valueOf(id), k -> new LinkedHashMap<String, Object>());
				item.put("id", id);
				item.put("objectId", id);
				item.put("objectType", comment ? 2 : 1);
				item.put("circleId", circleId);
				item.put(comment ? "comment" : "post", post);
				java.util.Set<Object> users = reporters.computeIfAbsent(String.valueOf(id), k -> new java.util.HashSet<Object>());
				users.add(report.get("userId"));
				item.put("count", users.size());
				item.put("reportTime", report.get("time"));
			}
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>(items.values());
		java.util.Collections.reverse(found);
		return found;
	}

	private Map<String, Object> circleReports(Map<String, String> form) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		// a page of pageSize after the posted time cursor (the last row's reportTime), newest first
		List<Map<String, Object>> found = reports(form.get("circleId"));
		long after = millis(form.get("time"));
		found.sort(java.util.Comparator.comparingLong(item -> -millis(item.get("reportTime"))));
		found.removeIf(item -> after > 0 && millis(item.get("reportTime")) >= after);
		op.put("data", pageOf(found, null, pageSize(form)));
		return envelope(1, 1, "操作成功", op);
	}

	/** The newest record of this action naming the thing (field = value), or null. */
	private Map<String, Object> latest(String family, String action, String field, Object value) {
		Map<String, Object> found = null;
		for (Map<String, Object> record : new ArrayList<Map<String, Object>>(records(family))) {
			if (action.equals(record.get("action")) && String.valueOf(value).equals(String.valueOf(record.get(field)))
					&& (found == null || millis(record.get("time")) >= millis(found.get("time")))) {
				found = record;
			}
		}
		return found;
	}

	/**
	 * circleContent-getCircleContent: a circle's list, its topics (topic-create, with the text of its last
	 * topic-update, not topic-delete'd; top and digest as the last topic-setTop/setHighlight left them, its rank its
	 * own post and those written under it) and huodongs (contentType 2, ranked alike, top and digest as the last
	 * activity-setActivityTop/setActivityDigest left them); the posted searchWord filters on the text, filterCondition
	 * 2 keeps digests and 3 orders by rank, else newest first, pinned ones ahead; paged by pageSize after the item
	 * whose time the posted topicTime or activityTime names, the reply naming its last item's time as both.
	 */
	private Map<String, Object> circleContent(Account caller, Map<String, String> form) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> topic : new ArrayList<Map<String, Object>>(records("topic"))) {
			Object id = topic.get("id");
			if ("topic-create".equals(topic.get("action")) && String.valueOf(topic.get("circleId")).equals(form.get("circleId"))
					&& !done("topic", "topic-delete", "topicId", id, null)) {
				Account writer = accountsById.get(String.valueOf(topic.get("userId")));
				Map<String, Object> edit = latest("topic", "topic-update", "topicId", id);
				Map<String, Object> top = latest("topic", "topic-setTop", "topicId", id);
				Map<String, Object> digest = latest("topic", "topic-setHighlight", "topicId", id);
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", id);
				item.put("circleId", topic.get("circleId"));
				item.put("contentType", 1);
				item.put("txtContent", bodyText((edit == null ? topic : edit).get("content")));
				videoRow(item, (edit == null ? topic : edit).get("content"));
				item.put("creator", writer == null ? null : writer.name);
				item.put("nickname", writer == null ? null : writer.nickname);
				item.put("rankCount", 1 + written(id, 0).size());
				item.put("top", top == null ? 0 : millis(top.get("operate")));
				item.put("isDigest", digest == null ? 0 : millis(digest.get("operate")));
				item.put("time", topic.get("time"));
				list.add(item);
			}
		}
		for (Map<String, Object> huodong : new ArrayList<Map<String, Object>>(records("activity"))) {
			if (huodong.get("title") != null && huodong.get("startTime") != null && String.valueOf(huodong.get("circleId")).equals(form.get("circleId"))) {
				Map<String, Object> top = latest("activity", "activity-setActivityTop", "activityId", key(huodong));
				Map<String, Object> digest = latest("activity", "activity-setActivityDigest", "activityId", key(huodong));
				Map<String, Object> item = huodongView(huodong);
				item.put("id", key(huodong));
				item.put("contentType", 2);
				item.put("rankCount", 1 + written(key(huodong), 0).size());
				item.put("top", top == null ? 0 : millis(top.get("isontop")));
				item.put("isDigest", digest == null ? 0 : millis(digest.get("isdigest")));
				item.put("posterUrl", String.valueOf(item.getOrDefault("posterUrl", "")));
				item.put("startTime", minute(huodong.get("startTime")));
				item.put("isMember", caller != null && caller.id.equals(huodong.get("userId")) ? 1 : 0);
				item.put("time", huodong.get("time"));
				list.add(item);
			}
		}
		String word = form.getOrDefault("searchWord", "");
		String filter = form.getOrDefault("filterCondition", "1");
		list.removeIf(item -> !(item.getOrDefault("txtContent", "") + " " + item.getOrDefault("title", "")).contains(word)
				|| filter.equals("2") && millis(item.get("isDigest")) != 1);
		list.sort(java.util.Comparator.comparing((Map<String, Object> item) -> -millis(item.get("top")))
				.thenComparing(item -> -(filter.equals("3") ? millis(item.get("rankCount")) : millis(item.get("time")))));
		String after = form.getOrDefault("topicTime", form.getOrDefault("activityTime", ""));
		int from = 0;
		while (!after.isEmpty() && from < list.size() && !after.equals(String.valueOf(list.get(from++).get("time")))) {
			// up to the item the cursor names
		}
		int size = (int) Math.max(1, millis(form.getOrDefault("pageSize", "20")));
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>(list.subList(from, Math.min(list.size(), from + size)));
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("datalist", page);
		op.put("topicTime", page.isEmpty() ? 0 : page.get(page.size() - 1).get("time"));
		op.put("activityTime", op.get("topicTime"));
		return envelope(1, 1, "操作成功", op);
	}

	/** A post by its id, as the topic pages (their postList), the post reads of the "topicPost" kind and the friend circle ("sharing") hold it (with its circleId), as written, or a topic's first floor. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> post(Object postId) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(records("topicPost"));
		records.addAll(records("sharing"));
		for (Map<String, Object> record : records) {
			List<Object> posts = record.get("postList") instanceof List ? (List<Object>) record.get("postList") : java.util.Collections.singletonList(record);
			for (Object post : posts) {
				if (post instanceof Map && ((Map<String, Object>) post).get("content") != null
						&& String.valueOf(postId).equals(String.valueOf(((Map<String, Object>) post).get("id")))) {
					Map<String, Object> found = new LinkedHashMap<String, Object>((Map<String, Object>) post);
					found.putIfAbsent("circleId", record.get("circleId"));
					return found;
				}
			}
		}
		for (Map<String, Object> record : new ArrayList<Map<String, Object>>(records("post"))) {
			if ("post-processPost".equals(record.get("action")) && String.valueOf(postId).equals(String.valueOf(record.get("id")))) {
				return writtenPost(record, 0);
			}
		}
		return topicFloor(postId);
	}

	/**
	 * userFavorite-findUserFavorite: the caller's favourites (userFavorite-addUserFavorite records), each as its
	 * record's id, type and time over the favourite post's author and content.
	 */
	private Map<String, Object> favourites(Account caller) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> favourite : new ArrayList<Map<String, Object>>(records("userFavorite"))) {
			Map<String, Object> post = post(favourite.get("objectId"));
			if ("userFavorite-addUserFavorite".equals(favourite.get("action")) && caller != null && caller.id.equals(favourite.get("userId")) && post != null) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(post);
				item.put("id", favourite.get("id"));
				item.put("objectType", favourite.get("objectType"));
				item.put("createTime", favourite.get("time"));
				list.add(0, item);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", list);
		return envelope(1, 1, "操作成功", op);
	}

	/** userFavorite-delUserFavorite: takes out the caller's favourites whose ids it posts as objectId (comma-joined). */
	private Map<String, Object> deleteFavourites(Account caller, Map<String, String> form) {
		List<String> ids = java.util.Arrays.asList(String.valueOf(form.get("objectId")).split(","));
		synchronized (records("userFavorite")) {
			records("userFavorite").removeIf(f -> caller != null && caller.id.equals(f.get("userId")) && ids.contains(String.valueOf(f.get("id"))));
		}
		return envelope(1, 1, "操作成功", null);
	}

	/**
	 * The network image and video searches (records seeded under the read's name, as the platforms searched hold
	 * them): those whose text holds the posted title, if any (a video "category" is an order: newest, hot...); the
	 * images by the posted currentPage and pageSize.
	 */
	private Map<String, Object> networkSearch(String action, Map<String, String> form) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : new ArrayList<Map<String, Object>>(records(action.replaceAll("-.*$", "")))) {
			if (action.equals(record.get("action")) && String.valueOf(record.values()).contains(form.getOrDefault("title", ""))) {
				found.add(record);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		if (action.startsWith("networkVideo")) {
			op.put("items", found);
			op.put("pageNo", form.getOrDefault("pageNo", "1"));
			op.put("pageNumber", form.getOrDefault("pageNumber", "1"));
			op.put("index", form.getOrDefault("index", "0"));
		} else {
			Map<String, Object> images = new LinkedHashMap<String, Object>();
			images.put("currentPage", form.getOrDefault("currentPage", "1"));
			images.put("platform", form.get("platform"));
			images.put("photoes", pageOf(found, form.get("currentPage"), pageSize(form)));
			op.put("images", images);
		}
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * circle-getUserCircleSummary: the caller's allowance (seeded under the read's name: the ...TCount limits) with
	 * what he has made and joined counted in: createPublicCCount, createPrivateCCount, joinPublicNCCount...
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> circleSummary(Account caller, Map<String, String> form) {
		if (caller == null) {
			return envelope(0, 0, "token失效", null);
		}
		Map<String, Object> reply = generic("circle-getUserCircleSummary", caller, form);
		Map<String, Object> op = (Map<String, Object>) reply.get("op");
		op.remove("data");
		Map<String, Object> circles = userCircles(caller);
		for (String type : new String[] { "Private", "Public" }) {
			int made = 0;
			int joined = 0;
			for (Map<String, Object> circle : (List<Map<String, Object>>) circles.get(type.toLowerCase() + "CircleList")) {
				made += Integer.valueOf(4).equals(circle.get("memberType")) ? 1 : 0;
				joined += Integer.valueOf(4).equals(circle.get("memberType")) ? 0 : 1;
			}
			op.put("create" + type + "CCount", made);
			op.put("join" + type + "NCCount", joined);
		}
		return reply;
	}

	/** A face pack (a record with a name and prices, seeded or kept by the store) by its id. */
	private Map<String, Object> pack(Object packageId) {
		for (Map<String, Object> pack : new ArrayList<Map<String, Object>>(records("imageExpression"))) {
			if (pack.get("name") != null && pack.get("normalPrice") != null && String.valueOf(pack.get("id")).equals(String.valueOf(packageId))) {
				return pack;
			}
		}
		return null;
	}

	/** Whether the caller owns a pack: one he took (the free ones, by asking for their download). */
	private boolean owns(Account caller, Object packageId) {
		return caller != null && done("imageExpression", "imageExpression-getImageExpressionPackageUrl", "packageId", packageId, caller.id);
	}

	/**
	 * The face store's reads: the packs (getImageExpressionPackageList), the caller's own but those he has downloaded
	 * (getUserOwnedPackageList, downloadIds),
	 * the posted one (getImageExpressionPackageDetail, getPackagePrice), each with isOwned for the caller: 1 his to download (owned,
	 * or free), else 0 to buy. Asking a pack's download (getImageExpressionPackageUrl) takes a free one; a priced
	 * one not owned is refused (payment answers unpaid, so none is bought here).
	 */
	private Map<String, Object> packs(String action, Account caller, Map<String, String> form) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> pack : new ArrayList<Map<String, Object>>(records("imageExpression"))) {
			boolean owned = owns(caller, pack.get("id"));
			boolean onDevice = java.util.Arrays.asList(String.valueOf(form.get("downloadIds")).split(",")).contains(String.valueOf(pack.get("id")));
			if (pack.get("name") != null && pack.get("normalPrice") != null && (owned && !onDevice || !action.endsWith("getUserOwnedPackageList"))) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(pack);
				item.remove("action");
				item.put("isOwned", owned || Double.parseDouble(String.valueOf(pack.get("normalPrice"))) == 0 ? 1 : 0);
				list.add(item);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		if (action.endsWith("getImageExpressionPackageList") || action.endsWith("getUserOwnedPackageList")) {
			op.put("data", list);
			return envelope(1, 1, "操作成功", op);
		}
		for (Map<String, Object> item : list) {
			if (String.valueOf(item.get("id")).equals(form.get("packageId"))) {
				if (action.endsWith("getImageExpressionPackageDetail") || action.endsWith("getPackagePrice")) {
					return envelope(1, 1, "操作成功", item);
				} else if (Integer.valueOf(1).equals(item.get("isOwned"))) {
					if (caller != null && !owns(caller, item.get("id"))) {
						Map<String, Object> taken = new LinkedHashMap<String, Object>();
						taken.put("id", String.valueOf(ids.incrementAndGet()));
						taken.put("action", action);
						taken.put("packageId", item.get("id"));
						taken.put("userId", caller.id);
						records("imageExpression").add(taken);
					}
					op.put("packageUrl", item.get("packageUrl"));
					return envelope(1, 1, "操作成功", op);
				}
				return envelope(1, 0, "请先购买该表情", null);
			}
		}
		return envelope(1, 0, "表情不存在", null);
	}

	/**
	 * billing-getMemberCenter: the caller's membership as his account holds it: its memberGrade (2 ordinary, 3
	 * identified, which billing-passIdentity gives, 4 senior; a payment raises it to that, and none is made here, or an
	 * order of a free special offer: see billing-createOrder), and a bound phone makes him an ordinary member (the free upgrade).
	 * A senior one is identified too where his isIdentified says so or he passed identity. His expireTime (yyyy-MM-dd) is
	 * where his free offers' months (validMonth) end, each counted from its order's time, or from the end before it if later.
	 */
	private Map<String, Object> memberCenter(Account caller) {
		long grade = caller == null ? 0 : millis(caller.profile.get("memberGrade"));
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("isOrdinaryMember", grade >= 2 || caller != null && caller.mobile != null ? 1 : 0);
		op.put("isIdentificationMember", grade == 3 || grade == 4 && (Boolean.parseBoolean(caller.profile.get("isIdentified"))
				|| !kept("billing", "action", "billing-passIdentity", "userId", caller.id).isEmpty()) ? 1 : 0);
		op.put("isSeniorMember", grade == 4 ? 1 : 0);
		java.util.Calendar end = java.util.Calendar.getInstance();
		end.setTimeInMillis(0);
		for (Map<String, Object> order : kept("billing", "action", "billing-createOrder", "userId", caller == null ? "" : caller.id, "type", "3")) {
			Map<String, Object> offer = freeOffer(order.get("objectId"));
			if (offer != null) {
				end.setTimeInMillis(Math.max(end.getTimeInMillis(), millis(order.get("time"))));
				end.add(java.util.Calendar.MONTH, (int) millis(offer.get("validMonth")));
				op.put("expireTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
			}
		}
		return envelope(1, 1, "操作成功", op);
	}

	/** The special offer (billing-initSpecialPackage) kept under this id if its fee is 0, so that it needs no payment; else null. */
	private Map<String, Object> freeOffer(Object id) {
		return kept("billing", "action", "billing-initSpecialPackage", "id", id).stream()
				.filter(offer -> Double.parseDouble(String.valueOf(offer.getOrDefault("fee", 0))) == 0).findFirst().orElse(null);
	}

	/**
	 * billing-getMemberDynamicRecord: the caller's membership changes, newest first, the posted page (pageNumber,
	 * pageSize a page): each billing-passIdentity of his that made him an identified member (no payment raises a
	 * grade here; a free special offer's order, which does, is not listed), with his portrait and its time as year, month ("MM/dd") and time ("HH:mm").
	 */
	private Map<String, Object> memberRecords(Account caller, Map<String, String> form) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> pass : kept("billing", "action", "billing-passIdentity", "userId", caller == null ? "" : caller.id)) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			java.util.Date time = new java.util.Date(millis(pass.get("time")));
			row.put("id", pass.get("id"));
			row.put("content", "通过身份认证，成为认证会员");
			row.put("portraitUrl", caller.profile.get("portraitUrl"));
			row.put("year", new java.text.SimpleDateFormat("yyyy").format(time));
			row.put("month", new java.text.SimpleDateFormat("MM/dd").format(time));
			row.put("time", new java.text.SimpleDateFormat("HH:mm").format(time));
			rows.add(0, row);
		}
		return list(pageOf(rows, form.get("pageNumber"), Math.max(1, millis(form.get("pageSize")))));
	}

	/** billing-initPackage: the member package posted as packageId (seeded under the read's name), with its price. */
	private Map<String, Object> memberPackage(Account caller, Map<String, String> form) {
		for (Map<String, Object> pack : read("billing-initPackage", caller, new LinkedHashMap<String, String>())) {
			if (String.valueOf(pack.get("id")).equals(form.get("packageId"))) {
				pack.remove("action");
				return envelope(1, 1, "操作成功", pack);
			}
		}
		return envelope(1, 0, "套餐不存在", null);
	}

	/**
	 * billing-initPackageDiscount: the lowest price of the package offers (billing-getPackageDiscount) as minDiscount,
	 * and the lowest price a head of the group packages (billing-initGroupPackage: price for number people, the first
	 * one's for one) as minGroup.
	 */
	private Map<String, Object> lowestPrices(Account caller) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		for (Map<String, Object> pack : read("billing-getPackageDiscount", caller, new LinkedHashMap<String, String>())) {
			double price = Double.parseDouble(String.valueOf(pack.get("price")));
			op.put("minDiscount", Math.min(price, (Double) op.getOrDefault("minDiscount", price)));
		}
		for (Map<String, Object> pack : read("billing-initGroupPackage", caller, new LinkedHashMap<String, String>())) {
			double price = Double.parseDouble(String.valueOf(pack.get("price"))) / Math.max(1, millis(pack.get("number")));
			op.put("minGroup", Math.min(price, (Double) op.getOrDefault("minGroup", price)));
		}
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * billing-verifyIdentity: the identity check's six conditions in the app's order, each as its progress
	 * ("have/need") in content and flag 1 when met, from the caller's records: his friends, the public circles he
	 * joined, the private circles he made, his shares (user-sharePlatform, which each share reports), his interest
	 * tags and the friends he gave impressions; passFlag 1 when all are met.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> identityCheck(Account caller) {
		if (caller == null) {
			return envelope(0, 0, "token失效", null);
		}
		Map<String, Object> circles = userCircles(caller);
		long[] have = { keptFriendIds(caller.id).size(),
				((List<Map<String, Object>>) circles.get("publicCircleList")).stream().filter(c -> !Integer.valueOf(4).equals(c.get("memberType"))).count(),
				((List<Map<String, Object>>) circles.get("privateCircleList")).stream().filter(c -> Integer.valueOf(4).equals(c.get("memberType"))).count(),
				kept("user", "action", "user-sharePlatform", "userId", caller.id).size(), interests(caller.id).size(),
				((List<?>) ((Map<String, Object>) friendsToTag(caller, java.util.Collections.singletonMap("searchType", "1")).get("op")).get("data")).size() };
		long[] need = { 20, 5, 1, 2, 5, 20 };
		List<Map<String, Object>> tips = new ArrayList<Map<String, Object>>();
		int passFlag = 1;
		for (int i = 0; i < need.length; i++) {
			Map<String, Object> tip = new LinkedHashMap<String, Object>();
			tip.put("content", Math.min(have[i], need[i]) + "/" + need[i]);
			tip.put("flag", have[i] >= need[i] ? 1 : 0);
			passFlag &= have[i] >= need[i] ? 1 : 0;
			tips.add(tip);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("tipword", tips);
		op.put("passFlag", passFlag);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * billing-passIdentity: refused unless billing-verifyIdentity finds all six conditions met; else keeps the posted
	 * datum (birthday, gender) as a record and as his profile's, makes the caller an identified member (memberGrade 3,
	 * unless higher) and hands back, as data, the text the success screen shows under his name.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> passIdentity(Account caller, Map<String, String> form) {
		if (caller == null || !Integer.valueOf(1).equals(((Map<String, Object>) identityCheck(caller).get("op")).get("passFlag"))) {
			return envelope(1, 0, "尚未达到认证条件", null);
		}
		Map<String, Object> reply = write("billing-passIdentity", "billing", "passidentity", caller, form);
		caller.profile.putAll(form); // the datum he confirmed is his: what others see of him
		caller.profile.put("memberGrade", String.valueOf(Math.max(3, millis(caller.profile.get("memberGrade")))));
		((Map<String, Object>) reply.get("op")).put("data", "已通过身份认证，成为认证会员");
		return reply;
	}

	/**
	 * score-getBalanceRecord: the caller's score records of the posted type (1 experience, 2 credit, 3 circle
	 * management, 4 share, 5 karma, 6 interest; what his doings earned, kept as a run's input), newest first: the
	 * posted page (currentPage), or, where the time axis pages by time, the page older than the posted bigintTime.
	 */
	private Map<String, Object> scoreRecords(Account caller, Map<String, String> form) {
		List<Map<String, Object>> records = kept("score", "action", "score-getBalanceRecord", "userId", caller == null ? "" : caller.id, "type", form.get("type"));
		java.util.Collections.reverse(records);
		records.sort(java.util.Comparator.comparingLong(r -> -millis(r.get("bigintTime"))));
		long before = form.containsKey("currentPage") ? 0 : millis(form.get("bigintTime"));
		records.removeIf(r -> before > 0 && millis(r.get("bigintTime")) >= before);
		return list(pageOf(records, form.getOrDefault("currentPage", "1"), Math.max(1, millis(form.get("pageSize")))));
	}

	/**
	 * Whether a circleMember-joinCircle or an invitation accepted (circleInvite-manageInvite type 1) made its user a
	 * member who didn't leave since (circleMember-quitCircle, or a circleMember-kickOutMember naming him as buserId or
	 * among buserIds): a join to a private circle (circleType 2) is an application until the host's
	 * circleMember-manageJoinApply naming it (recordId) accepts it (manageType 1).
	 */
	private boolean joined(Map<String, Object> join) {
		Map<String, Object> circle = circle(join.get("circleId"));
		boolean left = false;
		for (Map<String, Object> leave : new ArrayList<Map<String, Object>>(records("circleMember"))) {
			left |= String.valueOf(join.get("circleId")).equals(String.valueOf(leave.get("circleId"))) && millis(leave.get("time")) >= millis(join.get("time"))
					&& ("circleMember-quitCircle".equals(leave.get("action")) && String.valueOf(join.get("userId")).equals(String.valueOf(leave.get("userId")))
					|| "circleMember-kickOutMember".equals(leave.get("action")) && java.util.Arrays.asList((leave.get("buserId") + "," + leave.get("buserIds")).split(",")).contains(String.valueOf(join.get("userId"))));
		}
		return !left && ("circleInvite-manageInvite".equals(join.get("action")) && "1".equals(String.valueOf(join.get("type")))
				|| "circleMember-joinCircle".equals(join.get("action")) && (circle == null || !"2".equals(String.valueOf(circle.get("circleType")))
				|| !kept("circleMember", "action", "circleMember-manageJoinApply", "recordId", join.get("id"), "manageType", "1").isEmpty()));
	}

	/**
	 * Whether the member a join made (see joined()) is a manager of its circle: the newest
	 * circleMember-hostManageCircleManager naming him as buserId in the circle since he joined has manageType 2 (3
	 * revokes it), and no circleMember-managerResign of his in the circle came after it.
	 */
	private boolean appointed(Map<String, Object> join) {
		long since = millis(join.get("time"));
		boolean manager = false;
		for (Map<String, Object> appointment : kept("circleMember", "action", "circleMember-hostManageCircleManager", "circleId", join.get("circleId"), "buserId", join.get("userId"))) {
			if (millis(appointment.get("time")) >= since) {
				manager = "2".equals(appointment.get("manageType"));
				since = millis(appointment.get("time"));
			}
		}
		for (Map<String, Object> resignation : kept("circleMember", "action", "circleMember-managerResign", "circleId", join.get("circleId"), "userId", join.get("userId"))) {
			manager &= millis(resignation.get("time")) < since;
		}
		return manager;
	}

	/**
	 * Whether a circleMember-joinCircle is an application to a private circle (circleType 2) still pending: no
	 * circleMember-manageJoinApply answered it (recordId) and no circleRoleApply-cancelApplyJoin of its applicant in
	 * the circle withdrew it since.
	 */
	private boolean pendingJoin(Map<String, Object> join) {
		Map<String, Object> circle = circle(join.get("circleId"));
		boolean withdrawn = false;
		for (Map<String, Object> cancel : kept("circleRoleApply", "action", "circleRoleApply-cancelApplyJoin", "circleId", join.get("circleId"), "userId", join.get("userId"))) {
			withdrawn |= millis(cancel.get("time")) >= millis(join.get("time"));
		}
		return !withdrawn && circle != null && "2".equals(String.valueOf(circle.get("circleType")))
				&& kept("circleMember", "action", "circleMember-manageJoinApply", "recordId", join.get("id")).isEmpty();
	}

	/**
	 * Whether the user's application to be a manager of the circle is pending: his newest
	 * circleMember-manageApplyManager there posts type 2 (type 0 withdraws it), and no
	 * circleRoleApply-hostRejectApplyManager nor circleMember-hostManageCircleManager naming him (buserId) there, nor
	 * his circleMember-quitCircle of it, came since.
	 */
	private boolean applyingManager(Object circleId, Object userId) {
		long since = -1;
		for (Map<String, Object> apply : kept("circleMember", "action", "circleMember-manageApplyManager", "circleId", circleId, "userId", userId)) {
			since = "2".equals(String.valueOf(apply.get("type"))) ? millis(apply.get("time")) : -1;
		}
		List<Map<String, Object>> answers = kept("circleRoleApply", "action", "circleRoleApply-hostRejectApplyManager", "circleId", circleId, "buserId", userId);
		answers.addAll(kept("circleMember", "action", "circleMember-hostManageCircleManager", "circleId", circleId, "buserId", userId));
		answers.addAll(kept("circleMember", "action", "circleMember-quitCircle", "circleId", circleId, "userId", userId));
		for (Map<String, Object> answer : answers) {
			since = millis(answer.get("time")) >= since ? -1 : since;
		}
		return since >= 0;
	}

	/** The records that may make members (see joined()): the circleMember and circleInvite writes. */
	private List<Map<String, Object>> memberships() {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(records("circleMember"));
		all.addAll(records("circleInvite"));
		return all;
	}

	/**
	 * circleRoleApply-getApplyJoinMemberList: the applications to join the posted private circle still pending (see
	 * pendingJoin()), each as its applicant with the application's id and reason.
	 */
	private Map<String, Object> joinApplies(Map<String, String> form) {
		List<Map<String, Object>> applies = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> join : kept("circleMember", "action", "circleMember-joinCircle", "circleId", form.get("circleId"))) {
			Account applicant = accountsById.get(String.valueOf(join.get("userId")));
			if (applicant != null && pendingJoin(join)) {
				Map<String, Object> item = publicUser(applicant);
				item.put("userId", applicant.id);
				item.put("id", join.get("id"));
				item.put("reason", join.get("reason"));
				applies.add(item);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", applies);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * circleMember-getMemberListWhichCanBeNewHost: those who may take over the posted circle: its members (see joined())
	 * (not the caller), whose nickname holds the posted searchWord, if any, as normalMemberList.
	 */
	private Map<String, Object> heirs(Account caller, Map<String, String> form) {
		List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> join : memberships()) {
			Account member = accountsById.get(String.valueOf(join.get("userId")));
			if (joined(join) && String.valueOf(join.get("circleId")).equals(form.get("circleId"))
					&& member != null && member != caller && String.valueOf(member.nickname).contains(form.getOrDefault("searchWord", ""))) {
				Map<String, Object> item = publicUser(member);
				item.put("userId", member.id);
				members.add(item);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("managerList", new ArrayList<Object>());
		op.put("normalMemberList", members);
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * circle-getCircleList: the circles whose name or description holds the posted searchWord, of the posted
	 * circleType and categoryId, if any, each with the caller's memberType and its member count; the invitations list
	 * (type 5) only those he was invited to and hasn't answered, each with who invited him (nickname) and when
	 * (createTime); the circles he manages (type 2) only those he made or is a manager of, as manageCircleList; the
	 * friends' circles (type 3) only those his friends made or are members of, each with those
	 * friends (friendList, friendCount); his private circles (type 4) only those he made or is a member of, each with
	 * when it was made (createTime) and he joined (joinTime); a circle's category ranking (type 12) only the circles of
	 * the posted circle's category; the rankings of all circles (circleRankCategory 0) rank each by its place among
	 * all circles, a category's own ranking (circleRankCategory 1) lists the circles of its children, each by its place
	 * among them; a ranking (circleRankType posted) lists no private circle (circleType 2); the recommended circles
	 * (type 0) list no private circle the caller didn't make or join; each with applyRoleType 1 while the caller's
	 * application to join it is pending (see pendingJoin()). Paged by the posted pageNo (or currentPage) and
	 * pageSize, but a circle's category ranking turning its pages (type 12, circleRankPageTurningType 1 or 2) answers
	 * the pageSize circles ranked before (1) or after (2) the posted circleId, with it if loadCurrentCircle is 1.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> circleList(Account caller, Map<String, String> form) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> invites = invitations(caller == null ? "" : caller.id);
		Map<String, List<Map<String, Object>>> friends = new java.util.HashMap<String, List<Map<String, Object>>>();
		for (String friend : caller == null ? new java.util.HashSet<String>() : keptFriendIds(caller.id)) {
			for (Object circles : userCircles(accountsById.get(friend)).values()) {
				for (Map<String, Object> one : (List<Map<String, Object>>) circles) {
					Map<String, Object> user = publicUser(accountsById.get(friend));
					user.put("userId", friend);
					friends.computeIfAbsent(String.valueOf(one.get("id")), id -> new ArrayList<Map<String, Object>>()).add(user);
				}
			}
		}
		Map<String, Map<String, Object>> mine = new java.util.HashMap<String, Map<String, Object>>();
		for (Map<String, Object> one : caller == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) userCircles(caller).get("privateCircleList")) {
			mine.put(String.valueOf(one.get("id")), one);
		}
		Map<String, Object> ranked = circle(form.get("circleId"));
		boolean parent = "1".equals(form.get("circleRankCategory"));
		int place = 0;
		for (Map<String, Object> circle : new ArrayList<Map<String, Object>>(records("circle"))) {
			Map<String, Object> view = circleView(circle);
			String category = String.valueOf(parent ? parentCategory(circle.get("categoryId")) : circle.get("categoryId"));
			boolean listed = circle.get("name") != null && (form.get("circleRankType") == null || !"2".equals(String.valueOf(circle.get("circleType"))));
			place += listed && (!parent || category.equals(form.get("categoryId"))) ? 1 : 0;
			String word = form.getOrDefault("searchWord", "");
			Map<String, Object> invite = null;
			for (Map<String, Object> one : invites) {
				invite = String.valueOf(circle.get("id")).equals(String.valueOf(one.get("circleId"))) ? one : invite;
			}
			if (listed && (String.valueOf(view.get("name")).contains(word) || java.util.Objects.toString(view.get("description"), "").contains(word))
					&& (isEmpty(form.get("circleType")) || form.get("circleType").equals(String.valueOf(view.get("circleType"))))
					&& (isEmpty(form.get("categoryId")) || form.get("categoryId").equals(category))
					&& (!"5".equals(form.get("type")) || invite != null) && (!"3".equals(form.get("type")) || friends.containsKey(String.valueOf(circle.get("id"))))
					&& (!"4".equals(form.get("type")) || mine.containsKey(String.valueOf(circle.get("id"))))
					&& (!"0".equals(form.get("type")) || !"2".equals(String.valueOf(circle.get("circleType"))) || mine.containsKey(String.valueOf(circle.get("id"))))
					&& (!"12".equals(form.get("type")) || ranked != null && String.valueOf(ranked.get("categoryId")).equals(String.valueOf(circle.get("categoryId"))))) {
				Map<?, ?> detail = (Map<?, ?>) circleDetail(caller, java.util.Collections.singletonMap("circleId", String.valueOf(circle.get("id")))).get("op");
				if ("2".equals(form.get("type")) && millis(detail.get("memberType")) <= 1) {
					continue;
				}
				view.put("memberType", detail.get("memberType"));
				view.put("applyRoleType", ((List<?>) detail.get("applyRoleTypes")).contains(1) ? 1 : 0);
				view.put("memberTeamCount", detail.get("memberTeamCount"));
				if (invite != null && "5".equals(form.get("type"))) {
					Account inviter = accountsById.get(String.valueOf(invite.get("userId")));
					view.put("nickname", inviter == null ? null : inviter.nickname);
					view.put("createTime", minute(invite.get("time")));
				}
				if ("3".equals(form.get("type"))) {
					view.put("friendList", friends.get(String.valueOf(circle.get("id"))));
					view.put("friendCount", friends.get(String.valueOf(circle.get("id"))).size());
				}
				if ("4".equals(form.get("type"))) {
					view.put("createTime", minute(circle.get("time")));
					view.put("joinTime", mine.get(String.valueOf(circle.get("id"))).get("joinTime"));
				}
				if ("0".equals(form.get("circleRankCategory")) || parent) {
					ranked(view, place);
				}
				list.add(view);
			}
		}
		long size = pageSize(form);
		String turn = "12".equals(form.get("type")) ? form.get("circleRankPageTurningType") : null;
		int at = -1, with = "1".equals(form.get("loadCurrentCircle")) ? 1 : 0;
		for (int i = 0; i < list.size(); i++) {
			at = String.valueOf(list.get(i).get("id")).equals(form.get("circleId")) ? i : at;
		}
		boolean around = at >= 0 && ("1".equals(turn) || "2".equals(turn));
		if (around) {
			list = "1".equals(turn) ? list.subList((int) Math.max(0, at + with - size), at + with) : list.subList(at + 1 - with, list.size());
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("2".equals(form.get("type")) ? "manageCircleList" : "data", pageOf(list, around ? "1" : form.getOrDefault("pageNo", form.getOrDefault("currentPage", "1")), size));
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * circle-getCircleCountByCategory: how many public circles (circleType not 2) whose category, or its parent, is
	 * the posted categoryId (any, when none is posted) have a name or description holding the posted searchWord, if any: as
	 * circleCount and circleNewRankCount.
	 */
	private Map<String, Object> circleCount(Map<String, String> form) {
		int count = 0;
		String category = form.get("categoryId");
		String word = form.getOrDefault("searchWord", "");
		for (Map<String, Object> circle : new ArrayList<Map<String, Object>>(records("circle"))) {
			count += circle.get("name") != null && !"2".equals(String.valueOf(circle.get("circleType")))
					&& (String.valueOf(circle.get("name")).contains(word) || java.util.Objects.toString(circle.get("description"), "").contains(word))
					&& (isEmpty(category) || category.equals(String.valueOf(circle.get("categoryId"))) || category.equals(String.valueOf(parentCategory(circle.get("categoryId"))))) ? 1 : 0;
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("circleCount", count);
		op.put("circleNewRankCount", count);
		return envelope(1, 1, "操作成功", op);
	}

	/** The posted page (numbered from 1) of a list, size items a page. */
	private static List<Map<String, Object>> pageOf(List<Map<String, Object>> list, Object page, long size) {
		long from = Math.min(list.size(), (Math.max(1, millis(page)) - 1) * size);
		return new ArrayList<Map<String, Object>>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
	}

	/**
	 * A user's circles page (circle-getCircleList posting his buserId): the circles he made or joined, as userCircles
	 * finds them, with the caller's memberType in each; his private ones only for himself and his friends, else
	 * counted as notShowPrivateCircleCount. Paged by the posted currentPage (or pageNo) and pageSize.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> userJoinedCircles(Account caller, Map<String, String> form) {
		Account user = accountsById.get(form.get("buserId"));
		if (user == null) {
			return envelope(1, 0, "用户不存在", null);
		}
		Map<String, Object> circles = userCircles(user);
		List<Map<String, Object>> shown = (List<Map<String, Object>>) circles.get("publicCircleList");
		List<Map<String, Object>> hidden = (List<Map<String, Object>>) circles.get("privateCircleList");
		if (caller != null && (caller.id.equals(user.id) || keptFriendIds(user.id).contains(caller.id))) {
			shown.addAll(hidden);
			hidden.clear();
		}
		shown = pageOf(shown, form.getOrDefault("currentPage", form.get("pageNo")), pageSize(form));
		for (Map<String, Object> circle : shown) {
			circle.put("memberType", ((Map<?, ?>) circleDetail(caller, java.util.Collections.singletonMap("circleId", String.valueOf(circle.get("id")))).get("op")).get("memberType"));
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("showList", shown);
		op.put("data", shown);
		op.put("notShowPrivateCircleCount", hidden.size());
		return envelope(1, 1, "操作成功", op);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	/** The invitations to a circle (circleMember-inviteUserJoinCircle naming the user as buserId) he hasn't answered (circleInvite-manageInvite). */
	private List<Map<String, Object>> invitations(String userId) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> invite : kept("circleMember", "action", "circleMember-inviteUserJoinCircle", "buserId", userId)) {
			if (!done("circleInvite", "circleInvite-manageInvite", "circleId", invite.get("circleId"), userId)) {
				found.add(invite);
			}
		}
		return found;
	}

	/**
	 * circleMember-getCircleMemberList: the posted circle's members, its creator (memberType 4), its managers (2, see
	 * appointed()) and its other members (1, see joined()), each as his public record with userId, memberType and when
	 * he joined (bigintTime), whose nickname holds the posted nickname or searchWord, if any: as listOther; the caller's
	 * friends and those he follows among them as friendList and concerList, with their counts; the creator and managers
	 * as managerList, the other members whose application to be a manager is pending (see applyingManager()) as
	 * applyManagerList and the rest as normalMemberList (the manage page's groups), only the posted page of them
	 * (managers first, then applicants, by page and pageSize) when a page is posted, with the count of all members.
	 */
	private Map<String, Object> circleMembers(Account caller, Map<String, String> form) {
		Map<String, Object> circle = circle(form.get("circleId"));
		if (circle == null) {
			return envelope(1, 0, "圈子不存在", null);
		}
		Map<String, Object> creator = new LinkedHashMap<String, Object>(circle);
		creator.put("userId", circleView(circle).get("creatorId"));
		List<Map<String, Object>> joins = new ArrayList<Map<String, Object>>(java.util.Collections.singletonList(creator));
		for (Map<String, Object> join : memberships()) {
			if (joined(join) && String.valueOf(circle.get("id")).equals(String.valueOf(join.get("circleId")))) {
				joins.add(join);
			}
		}
		String word = form.getOrDefault("nickname", form.getOrDefault("searchWord", ""));
		List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> followed = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> managers = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> normal = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> applicants = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> join : joins) {
			Account member = accountsById.get(String.valueOf(join.get("userId")));
			if (member != null && String.valueOf(member.nickname).contains(word)) {
				Map<String, Object> item = publicUser(member);
				item.put("userId", member.id);
				item.put("memberType", join == creator ? 4 : appointed(join) ? 2 : 1);
				item.put("bigintTime", millis(join.get("time")));
				members.add(item);
				(Integer.valueOf(1).equals(item.get("memberType")) ? applyingManager(circle.get("id"), member.id) ? applicants : normal : managers).add(item);
				if (caller != null && friendIds(caller.id).contains(member.id)) {
					friends.add(item);
				}
				if (caller != null && follows(caller.id, member.id)) {
					followed.add(item);
				}
			}
		}
		if (form.get("page") != null) {
			List<Map<String, Object>> page = new ArrayList<Map<String, Object>>(managers);
			page.addAll(applicants);
			page.addAll(normal);
			page = pageOf(page, form.get("page"), Math.max(1, millis(form.getOrDefault("pageSize", "20"))));
			managers.retainAll(page);
			applicants.retainAll(page);
			normal.retainAll(page);
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("listOther", members);
		op.put("friendList", friends);
		op.put("friendCount", friends.size());
		op.put("concerList", followed);
		op.put("concerCount", followed.size());
		op.put("managerList", managers);
		op.put("applyManagerList", applicants);
		op.put("normalMemberList", normal);
		op.put("memberTeamCount", members.size());
		op.put("applyJoinCount", ((List<?>) ((Map<?, ?>) joinApplies(form).get("op")).get("data")).size());
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * circleMember-getListCircleMember: the posted circle's members as circleMembers lists them, each with his card's
	 * alias (the newest circleMember-updateCircleAlias naming him as buserId in the circle), a page of them by the
	 * posted page and pageSize, as data; with type 2 (the managers group) its managerList, the host (memberType 4) as
	 * hostList and the others as normalManagerList.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> circleCards(Account caller, Map<String, String> form) {
		Map<String, Object> reply = circleMembers(caller, form);
		List<Map<String, Object>> cards = (List<Map<String, Object>>) ((Map<?, ?>) reply.get("op")).get("listOther");
		if (cards == null) {
			return reply;
		}
		for (Map<String, Object> card : cards) {
			long newest = -1;
			for (Map<String, Object> alias : kept("circleMember", "action", "circleMember-updateCircleAlias", "circleId", form.get("circleId"), "buserId", card.get("userId"))) {
				if (millis(alias.get("time")) > newest) {
					card.put("alias", alias.get("newAlias"));
					newest = millis(alias.get("time"));
				}
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("data", pageOf(cards, form.get("page"), Math.max(1, millis(form.getOrDefault("pageSize", "20")))));
		if ("2".equals(form.get("type"))) {
			List<Map<String, Object>> hosts = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> managers = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> manager : (List<Map<String, Object>>) ((Map<?, ?>) reply.get("op")).get("managerList")) {
				(Integer.valueOf(4).equals(manager.get("memberType")) ? hosts : managers).add(manager);
			}
			op.put("hostList", hosts);
			op.put("normalManagerList", managers);
		}
		return envelope(1, 1, "操作成功", op);
	}

	/**
	 * circleMember-getFriendsInCircle (我认识的圈友): the posted circle's members, as circleMembers lists them, whom the
	 * caller keeps as friends (keptFriendIds, as the friends' circles list counts them): a page of them by the posted
	 * pageNo and pageSize as friendList, all of them counted as friendCount.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> circleFriends(Account caller, Map<String, String> form) {
		Map<String, Object> reply = circleMembers(caller, java.util.Collections.singletonMap("circleId", form.get("circleId")));
		if (!(reply.get("op") instanceof Map)) {
			return reply;
		}
		java.util.Set<String> kept = caller == null ? new java.util.HashSet<String>() : keptFriendIds(caller.id);
		List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> member : (List<Map<String, Object>>) ((Map<?, ?>) reply.get("op")).get("listOther")) {
			if (kept.contains(String.valueOf(member.get("userId")))) {
				friends.add(member);
			}
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("friendList", pageOf(friends, form.get("pageNo"), Math.max(1, millis(form.getOrDefault("pageSize", "20")))));
		op.put("friendCount", friends.size());
		return envelope(1, 1, "操作成功", op);
	}

	static {
		// the pretty fans numbers a circle offers: published records, seeded under the read's name
		KINDS.put("circlePrettyFansNo-getCircleThrowPrettyFansNo", "");
	}

	/**
	 * circlePrettyFansNo-getCircleThrowPrettyFansNo: with type 14 (圈粉靓号) the caller's circles as the login lists
	 * them, as data, each with its button's word as rightStr and how many numbers it offers as secondStr; else the
	 * posted circle's pretty fans numbers that no circlePrettyFansNo-userBuyFreePrettyFansNo took (its
	 * prettyFansNoId) and hold the posted searchNo, as throwsPrettyFansNoList, with their count as throwCount, in the
	 * posted type's order (the sort menu's: 2 by number descending, 4 by grade (prettyFansNoType) descending, else
	 * by number ascending). Either list: its posted currentPage, pageSize a page (all without one).
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> prettyFansNos(Account caller, Map<String, String> form) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		long size = pageSize(form);
		if ("14".equals(form.get("type"))) {
			List<Map<String, Object>> circles = new ArrayList<Map<String, Object>>();
			for (Object list : caller == null ? new ArrayList<Object>() : userCircles(caller).values()) {
				circles.addAll((List<Map<String, Object>>) list);
			}
			circles = pageOf(circles, form.get("currentPage"), size);
			for (Map<String, Object> row : circles) { // its button opens the numbers it offers, counted as below
				row.put("rightStr", "选靓号");
				row.put("secondStr", ((Map<?, ?>) prettyFansNos(caller, java.util.Collections.singletonMap("circleId", String.valueOf(row.get("id")))).get("op")).get("throwCount") + "个靓号可选");
			}
			op.put("data", circles);
			return envelope(1, 1, "操作成功", op);
		}
		List<Map<String, Object>> numbers = read("circlePrettyFansNo-getCircleThrowPrettyFansNo", caller, java.util.Collections.singletonMap("circleId", String.valueOf(form.get("circleId"))));
		numbers.removeIf(number -> done("circlePrettyFansNo", "circlePrettyFansNo-userBuyFreePrettyFansNo", "prettyFansNoId", number.get("id"), null)
				|| !String.valueOf(number.get("prettyFansNo")).contains(form.getOrDefault("searchNo", "")));
		java.util.Comparator<Map<String, Object>> byNo = java.util.Comparator.comparingLong(number -> millis(number.get("prettyFansNo")));
		numbers.sort("2".equals(form.get("type")) ? byNo.reversed() : "4".equals(form.get("type"))
				? java.util.Comparator.<Map<String, Object>>comparingLong(number -> -millis(number.get("prettyFansNoType"))).thenComparing(byNo) : byNo);
		op.put("throwsPrettyFansNoList", pageOf(numbers, form.get("currentPage"), size));
		op.put("throwCount", numbers.size());
		return envelope(1, 1, "操作成功", op);
	}

	/** The actions that undo a huodong sign-up: his cancel or exit, the organisers' refusal or kick. */
	private static final String[] HUODONG_LEFT = { "activity-cancelSignUp", "activity-refuseSignUp", "activity-kickOutUser", "activity-exitActivity" };

	/** The users whom records of this action name for a huodong (by userId), each once, less those whose last such record is an undoing one. */
	private List<Map<String, Object>> huodongUsers(Object activityId, String action, String... undone) {
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : new ArrayList<Map<String, Object>>(records("activity"))) {
			Account user = accountsById.get(String.valueOf(record.get("userId")));
			if (action.equals(record.get("action")) && user != null && record == lastDeed(activityId, user.id, action, undone)) {
				users.add(publicUser(user));
			}
		}
		return users;
	}

	/** The user's last record on a huodong of this action or those undoing it (the later kept at the same time), or null. */
	private Map<String, Object> lastDeed(Object activityId, String userId, String action, String... undone) {
		Map<String, Object> last = null;
		for (Map<String, Object> record : new ArrayList<Map<String, Object>>(records("activity"))) {
			if ((action.equals(record.get("action")) || java.util.Arrays.asList(undone).contains(record.get("action")))
					&& String.valueOf(activityId).equals(String.valueOf(record.get("activityId"))) && userId.equals(record.get("userId"))
					&& (last == null || millis(record.get("time")) >= millis(last.get("time")))) {
				last = record;
			}
		}
		return last;
	}

	/** Whether the user's last record on a huodong of this action or those undoing it is of this action. */
	private boolean stands(Object activityId, String userId, String action, String... undone) {
		Map<String, Object> last = lastDeed(activityId, userId, action, undone);
		return last != null && action.equals(last.get("action"));
	}

	/**
	 * A huodong's people (activity-getSignUperInfo, -getViewMembers, -getViewMembers_1_5, -getManageMembers_1_5): its organisers (its maker and those
	 * set, the last activity-setOrganizer not posting isOrganizer 0), its members (sign-ups the organisers received, or every sign-up when it takes them without approval,
	 * joinType above 1) and the sign-ups waiting for approval, neither holding an organiser, with their counts; as "list" the waiting
	 * whose nickname holds the posted nickname, each with when he signed up (bigintTime), paged (see paged()); each person's jointype
	 * (0 its maker, 1 an organiser, 2 a member, 3 waiting) and the caller's as currentUserJointype (4 following it,
	 * 5 none). Once it ended, its organisers canScore, and a member not yet scored (activity-scoreMember) usercanScore,
	 * a scored one shows his score.
	 */
	private Map<String, Object> huodongPeople(Account caller, Map<String, String> form) {
		Map<String, Object> huodong = huodong(form.get("activityId"));
		if (huodong == null) {
			return envelope(1, 0, "活动不存在", null);
		}
		Object id = key(huodong);
		List<Map<String, Object>> organizers = huodongUsers(id, "activity-setOrganizer", "activity-fireOrganizer");
		organizers.removeIf(user -> "0".equals(String.valueOf(lastDeed(id, String.valueOf(user.get("id")), "activity-setOrganizer", "activity-fireOrganizer").get("isOrganizer"))));
		Account maker = accountsById.get(String.valueOf(huodong.get("userId")));
		if (maker != null) {
			organizers.add(0, publicUser(maker));
		}
		List<Map<String, Object>> signUps = huodongUsers(id, "activity-signUp", HUODONG_LEFT);
		List<Map<String, Object>> members = new ArrayList<Map<String, Object>>(millis(huodong.get("joinType")) > 1 ? signUps : huodongUsers(id, "activity-receiveSignUp", HUODONG_LEFT));
		members.removeAll(organizers);
		List<Map<String, Object>> waiting = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : signUps) {
			if (!members.contains(user) && !organizers.contains(user)) {
				waiting.add(user);
				user.put("bigintTime", lastDeed(id, String.valueOf(user.get("id")), "activity-signUp", HUODONG_LEFT).get("time"));
			}
		}
		List<Map<String, Object>> following = huodongUsers(id, "activity-concern", "activity-cancelConcern");
		int current = 5;
		List<List<Map<String, Object>>> parts = java.util.Arrays.asList(organizers, members, waiting, following);
		for (int part = parts.size() - 1; part >= 0; part--) {
			for (Map<String, Object> person : parts.get(part)) {
				int jointype = part == 0 ? (maker != null && person.get("id").equals(maker.id) ? 0 : 1) : part + 1;
				person.put("jointype", jointype);
				current = caller != null && caller.id.equals(person.get("id")) ? jointype : current;
			}
		}
		boolean ended = huodongStatus(huodong) == 4;
		for (Map<String, Object> member : members) {
			List<Map<String, Object>> scores = kept("activity", "action", "activity-scoreMember", "activityId", id, "userId", member.get("id"));
			member.put("usercanScore", ended && scores.isEmpty() ? 1 : 0);
			member.put("score", scores.isEmpty() ? 0 : millis(scores.get(scores.size() - 1).get("score")));
		}
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("activityId", id);
		op.put("currentUserJointype", current);
		op.put("canScore", ended && current <= 1 ? 1 : 0);
		op.put("organizers", organizers);
		op.put("members", members);
		List<Map<String, Object>> asked = new ArrayList<Map<String, Object>>(waiting);
		asked.removeIf(user -> !String.valueOf(user.get("nickname")).contains(form.getOrDefault("nickname", "")));
		op.put("list", ((Map<?, ?>) paged(envelope(1, 1, "", java.util.Collections.singletonMap("data", asked)), form).get("op")).get("data"));
		op.put("organizersCount", organizers.size());
		op.put("memberCount", members.size());
		op.put("signupcount", waiting.size());
		op.put("concernercount", following.size());
		return envelope(1, 1, "操作成功", op);
	}

	// ---------------------------------------------------------------- wire

	private static Map<String, Object> envelope(int opCode, int code, String msg, Map<String, Object> payload) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("code", code);
		op.put("msg", msg);
		if (payload != null) {
			op.putAll(payload);
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("code", opCode);
		reply.put("op", op);
		return reply;
	}

	private void replyJson(HttpExchange exchange, Map<String, Object> reply) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		reply(exchange, 200, gson.toJson(reply));
	}

	private void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data);
			}
		}
		exchange.close();
	}

	private static Map<String, String> parseForm(String text) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return form;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
