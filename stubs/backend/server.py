#!/usr/bin/env python3
# A small working replacement of the event backend, for running the Seltarix app on this machine.
#
# It serves only the paths the app's Retrofit interfaces and OkHttp providers call (auth, events,
# rtc sessions, toggles, captions status, MFA, SSO, polls, chat history, session usage, session
# token, quality test, captions as server-sent events), from data.json and the state it keeps in
# memory: logins issue user ids and auth tokens, MFA codes are issued and checked, votes are
# tallied, usage and session tokens are issued. MFA and SSO are plain sign-in stand-ins.
#
# Start:  python3 stubs/backend/server.py [--port 8099] [--data stubs/backend/data.json]
#                                         [--caption-delay 0.5]
# Each route is served under any of the app's base URLs: /api/, /stat/api/v2/ and /.
# Every answer except sso/auth and the caption stream is the envelope {"data": ..., "code": "OK"};
# errors are {"code", "message", "errors": [{"code", "message", "field"}]}.
# The caller is found from the "Authorization" header (an auth token from the login, or an event
# token), with or without "Bearer ".

import argparse
import base64
import html
import json
import re
import secrets
import threading
import time
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, quote, unquote, urlencode, urlsplit

# Error codes, one per ApiErrorCodes entry that NetworkClient.kt maps (plus a few it leaves Unknown)
TOKEN_NOT_FOUND = "TOKEN_NOT_FOUND"
AUTHENTICATION_ERROR = "AUTHENTICATION_ERROR"
MFA_INVALID_CODE = "MFA_INVALID_CODE"
MFA_WRONG_CODE_THROTTLED = "MFA_WRONG_CODE_THROTTLED"
MFA_AUTHENTICATION_EXPIRED = "MFA_AUTHENTICATION_EXPIRED"
MFA_INVALID_PARAMS = "MFA_INVALID_PARAMS"
MFA_INVALID_REQUEST_PARAM = "MFA_INVALID_REQUEST_PARAM"
MFA_INVALID_METHOD_ERROR = "MFA_INVALID_METHOD_ERROR"
MFA_CHECKER_UNSUPPORTED_METHOD = "MFA_CHECKER_UNSUPPORTED_METHOD_EXCEPTION"
MFA_EVENT_DOES_NOT_EXIST_ERROR = "MFA_EVENT_DOES_NOT_EXIST_ERROR"
MFA_EVENT_DOES_NOT_MATCH_ERROR = "MFA_EVENT_DOES_NOT_MATCH_ERROR"
VERIFY_ERROR = "VERIFY_ERROR"
SAML_AUTH_NOT_AUTHORIZED = "SAML_AUTH_NOT_AUTHORIZED"
ACCESS_BLOCKED = "ACCESS_BLOCKED"
NAME_REQUIRED = "NAME_REQUIRED"
NOT_FOUND = "NOT_FOUND"
BAD_REQUEST = "BAD_REQUEST"
ALREADY_VOTED = "ALREADY_VOTED"
POLL_NOT_RUNNING = "POLL_NOT_RUNNING"

MFA_LIFETIME = 420  # seconds, as the app's MFA timer
MFA_TRIES = 3  # wrong codes allowed before the request is throttled

UI_MODES = {
    "PARTICIPANT_AUDIO_ONLY": "UI_AUDIENCE",
    "PARTICIPANT_HAS_VIDEO": "UI_AUDIENCE",
    "SPEAKER": "UI_SPEAKER",
    "INTERPRETER": "UI_INTERPRETER",
    "CAPTIONS_ONLY": "UI_CAPTIONING",
    "MODERATOR": "UI_MODERATOR",
}

print_lock = threading.Lock()


def say(text):
    with print_lock:
        print(text, flush=True)


def now_iso():
    return datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def decode_token(token):
    return json.loads(base64.urlsafe_b64decode(token + "=" * (-len(token) % 4)))


class ApiError(Exception):
    def __init__(self, status, code, message, field=None):
        super().__init__(message)
        self.status, self.code, self.message, self.field = status, code, message, field


class Raw:
    """An answer sent as it is, outside the envelope."""

    def __init__(self, body, content_type="application/json; charset=utf-8"):
        self.body, self.content_type = body, content_type


class Backend:
    def __init__(self, data, caption_delay):
        self.caption_delay = caption_delay
        self.lock = threading.Lock()
        self.sso = data["sso"]
        self.events = {event["id"]: event for event in data["events"]}
        self.tokens = {}  # event token -> (event, token entry, role)
        for event in data["events"]:
            for entry in event["tokens"]:
                decoded = decode_token(entry["token"])
                if decoded != entry.get("_decoded"):
                    say(f"warning: token '{entry['path']}' decodes to {decoded}, not its _decoded")
                self.tokens[entry["token"]] = (event, entry, decoded["role"])
            for poll in event["polls"]:
                poll["votes"] = {vote["voter"]: vote for vote in poll["votes"]}
        self.users = {}  # auth token -> user
        self.logins = {}  # event token -> number of logins with it
        self.mfa = {}  # request id -> MFA request
        self.usage = {}  # usage token -> session usage record
        self.session_tokens = {}  # issued session token -> (user id, rtc session id)
        self.user_count = 0

    def find_token(self, token):
        if token in self.tokens:
            return self.tokens[token]
        if token.endswith("-capt") and token[:-5] in self.tokens:
            event, entry, _ = self.tokens[token[:-5]]
            return event, entry, "CAPTIONS_ONLY"
        raise ApiError(404, TOKEN_NOT_FOUND, "Token not found", "token")

    def caller(self, req):
        """(event, user or None, role) of the Authorization header."""
        value = req.headers.get("Authorization", "").strip()
        if value.lower().startswith("bearer "):
            value = value[7:].strip()
        user = self.users.get(value)
        if not user and value.count(".") == 2:
            # The lobby's admission token (a JWT the moderator sends over MQTT): its claims name the user let in.
            claims = json.loads(base64.urlsafe_b64decode(value.split(".")[1] + "=="))
            user = next((u for u in self.users.values() if u["userId"] == claims.get("sub")), None)
        if user:
            return user["event"], user, user["role"]
        if not value:
            raise ApiError(401, TOKEN_NOT_FOUND, "No auth token", "Authorization")
        event, _, role = self.find_token(value)
        return event, None, role

    def check_mfa(self, request, code, token):
        if token and self.find_token(token)[0]["id"] != request["eventId"]:
            raise ApiError(400, MFA_EVENT_DOES_NOT_MATCH_ERROR, "Token is for another event", "token")
        if time.time() - request["issued"] > MFA_LIFETIME:
            raise ApiError(401, MFA_AUTHENTICATION_EXPIRED, "Code expired", "code")
        if request["tries"] >= MFA_TRIES:
            raise ApiError(429, MFA_WRONG_CODE_THROTTLED, "Too many wrong codes", "code")
        if (code or "").strip() != request["code"]:
            request["tries"] += 1
            raise ApiError(401, MFA_INVALID_CODE, "Wrong code", "code")


def find_poll(event, poll_id):
    for poll in event["polls"]:
        if poll["id"] == poll_id:
            return poll
    raise ApiError(404, NOT_FOUND, "No such poll", "pollId")


def poll_json(poll):
    choices = [{"id": c["id"], "pollId": poll["id"], "text": c["text"]} for c in poll["choices"]]
    return {"id": poll["id"], "externalId": poll["externalId"], "creator": poll["creator"],
            "status": poll["status"], "type": poll["type"], "text": poll["text"],
            "choices": choices, "createdAt": poll["createdAt"]}


def vote_json(vote):
    return {"choiceId": vote["choices"][0], "choices": vote["choices"], "createdAt": vote["createdAt"],
            "status": "ACCEPTED", "voter": vote["voter"]}


def results_json(b, event, poll):
    """Per choice score = votes for it; rank by score, equal scores share a rank."""
    shown = poll_json(poll)
    votes = list(poll["votes"].values())
    scores = {c["id"]: sum(c["id"] in v["choices"] for v in votes) for c in shown["choices"]}
    ordered = sorted(shown["choices"], key=lambda c: -scores[c["id"]])
    results = [{"choice": c, "rank": 1 + sum(s > scores[c["id"]] for s in scores.values()),
                "score": scores[c["id"]]} for c in ordered]
    stats = {}  # one entry per set of choices voted together
    for v in votes:
        key = tuple(c["id"] for c in shown["choices"] if c["id"] in v["choices"])
        stats[key] = stats.get(key, 0) + 1
    vote_stats = [{"choices": [c for c in shown["choices"] if c["id"] in key], "voters": n}
                  for key, n in stats.items()]
    present = {u["userId"] for u in b.users.values() if u["event"] is event}
    return {"poll": shown, "participants": len(present | set(poll["votes"])), "voters": len(votes),
            "voteStats": vote_stats, "results": results, "generatedAt": now_iso()}


# ---- routes: each gets the backend, the request and the path groups --------------------------

def check_token(b, req, token):
    event, entry, role = b.find_token(unquote(token))
    return {
        "isActive": event["isLive"],
        "isRepeated": b.logins.get(entry["token"], 0) > 0,
        "eventData": {
            "id": event["id"],
            "name": entry.get("name"),
            "email": entry.get("email"),
            "isAdmin": entry.get("isAdmin", False),
            "isGuest": entry.get("isGuest", False),
            "isActive": event["isLive"],
            "isAllowed": not entry.get("blocked", False),
            "toggles": event["toggles"],
            "mfa": entry.get("mfa", "NONE"),
            "requireName": entry.get("requireName", False),
            "adProvider": entry.get("adProvider"),
            "idp": entry.get("idp"),
        },
    }


def login(b, req):
    body = req.body
    token = (body.get("token") or "").strip()
    event, entry, role = b.find_token(token)
    if entry.get("blocked"):
        raise ApiError(403, ACCESS_BLOCKED, "Mobile access is blocked for this token", "token")
    if entry.get("mfa", "NONE") != "NONE":
        mfa = body.get("mfa") or {}
        request = b.mfa.get(mfa.get("requestId"))
        if request is None or not request["verified"]:
            raise ApiError(401, AUTHENTICATION_ERROR, "MFA code not verified", "mfa")
        b.check_mfa(request, mfa.get("code"), token)
    if entry.get("adProvider") and body.get("samlId") != b.sso["samlId"]:
        raise ApiError(401, SAML_AUTH_NOT_AUTHORIZED, "Not signed in with the directory", "samlId")
    name = (body.get("name") or "").strip() or entry.get("name")
    if role == "CAPTIONS_ONLY" and not name:
        name = "Captioning"
    if entry.get("requireName") and not name:
        raise ApiError(400, NAME_REQUIRED, "A name is required", "name")
    b.user_count += 1
    user = {"userId": f"user-{b.user_count}", "name": name, "role": role, "event": event,
            "auth": secrets.token_hex(16), "deviceId": body.get("deviceId")}
    b.users[user["auth"]] = user
    b.logins[entry["token"]] = b.logins.get(entry["token"], 0) + 1
    ui_mode = "UI_SPEAKER_IN_LOBBY" if entry.get("lobby") else UI_MODES[role]
    say(f"login: {user['userId']} '{name}' as {role} ({ui_mode}) in {event['id']}, auth token {user['auth']}")
    return {
        "userId": user["userId"],
        "token": user["auth"],
        "role": ui_mode,  # the app reads the login's role as its interface mode
        "refreshToken": secrets.token_hex(16),
        "mqttAuthToken": secrets.token_hex(16),
        "eventData": {
            "name": event["event"].get("displayName", event["id"]),
            "lobbyMessage": event.get("lobbyMessage"),
            "enableClassroom": event["event"].get("webInterfaceOption") == "CLASSROOM",
        },
    }


def mfa_request(b, req):
    method, ident = req.body.get("method"), (req.body.get("identifier") or "").strip()
    event = b.events.get(req.body.get("eventId"))
    if event is None:
        raise ApiError(404, MFA_EVENT_DOES_NOT_EXIST_ERROR, "No such event", "eventId")
    if method not in ("EMAIL", "PHONE"):
        raise ApiError(400, MFA_INVALID_METHOD_ERROR, "Method must be EMAIL or PHONE", "method")
    offered = {entry.get("mfa") for entry in event["tokens"]}
    if method not in offered and "BOTH" not in offered:
        raise ApiError(400, MFA_CHECKER_UNSUPPORTED_METHOD, "The event does not offer this method", "method")
    if method == "EMAIL" and not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", ident):
        raise ApiError(400, MFA_INVALID_PARAMS, "Invalid email address", "identifier")
    if method == "PHONE" and not re.fullmatch(r"\+?\d{6,15}", ident):
        raise ApiError(400, VERIFY_ERROR, "Invalid value for param: number", "identifier")
    request_id = "mfa-" + secrets.token_hex(4)
    code = f"{secrets.randbelow(10 ** 6):06d}"
    b.mfa[request_id] = {"eventId": event["id"], "method": method, "identifier": ident, "code": code,
                         "issued": time.time(), "tries": 0, "verified": False}
    say(f"MFA code {code} for {ident} ({method}, request {request_id})")
    return {"method": method, "requestId": request_id}


def mfa_check(b, req):
    mfa = req.body.get("mfa") or {}
    request = b.mfa.get(mfa.get("requestId"))
    if request is None:
        raise ApiError(404, MFA_INVALID_REQUEST_PARAM, "No such MFA request", "requestId")
    b.check_mfa(request, mfa.get("code"), req.body.get("token"))
    request["verified"] = True
    return {"successful": True}


def event_info(b, req):
    event, _, _ = b.caller(req)
    return {"id": event["id"], **event["event"]}


def toggles(b, req):
    return b.caller(req)[0]["toggles"]


def captions_status(b, req):
    return {"status": b.caller(req)[0]["captionsStatus"]}


def rtc_sessions(b, req):
    # access-source is accepted and not used: every session the role may see is listed
    event, _, role = b.caller(req)
    sessions = []
    for s in event["rtcSessions"]:
        if s["interpreterPrivate"] and role not in ("INTERPRETER", "MODERATOR"):
            continue
        tokbox = {"sessionId": s["tokbox"]["sessionId"], "token": "ot-" + secrets.token_hex(8)}
        sessions.append({**s, "tokbox": tokbox})
    return {"sessions": sessions}


def quality_test(b, req):
    try:
        event = b.caller(req)[0]
    except ApiError:
        event = next(iter(b.events.values()))  # the test works before a login too
    return {"opentokProjectApiKey": event["event"]["opentokProjectApiKey"],
            "sessionId": f"ot-{event['id']}-test", "sessionToken": "ot-" + secrets.token_hex(8)}


def session_token(b, req):
    user = b.users.get(req.body.get("authToken") or "")
    if user is None and req.headers.get("Authorization"):
        user = b.caller(req)[1]
    if user is None:
        raise ApiError(401, TOKEN_NOT_FOUND, "Unknown auth token", "authToken")
    wanted = str(req.body.get("sessionId"))
    for s in user["event"]["rtcSessions"]:
        if wanted in (str(s["id"]), s["tokbox"]["sessionId"]):
            # An OpenTok-style token whose connection data is the metadata the app sent, so the
            # OpenTok stand-in hands it to the other connections of the session
            data = f"session_id={s['tokbox']['sessionId']}&nonce={secrets.token_hex(6)}"
            metadata = req.body.get("metadata")
            if metadata:
                data += "&connection_data=" + quote(metadata)
            token = "T1==" + base64.b64encode(data.encode()).decode()
            b.session_tokens[token] = (user["userId"], s["id"])
            say(f"session token for {user['userId']} on rtc session {s['id']} ({s['language']}), metadata {metadata}")
            return {"token": token}
    raise ApiError(404, NOT_FOUND, "No such rtc session", "sessionId")


def sso_auth(b, req):
    q = req.query
    if "samlId" in q:  # where the stand-in sign-in lands
        return Raw(f"<html><body><p>Signed in as {html.escape(q.get('samlName', ''))}.</p></body></html>",
                   "text/html; charset=utf-8")
    target = f"http://{req.host}/sso/auth?" + urlencode({"state": q.get("state", ""), **b.sso})
    say(f"SSO stand-in: signing in {b.sso['samlName']} ({b.sso['samlId']}) for {q.get('adProvider')}")
    link = html.escape(target)
    page = (f"<html><head><meta http-equiv=\"refresh\" content=\"0; url={link}\"></head><body>"
            f"<p>Stand-in directory sign-in for {html.escape(q.get('adProvider', ''))}.</p>"
            f"<p><a id=\"continue\" href=\"{link}\">Continue as {html.escape(b.sso['samlName'])}</a></p>"
            f"<script>location.replace({json.dumps(target)});</script></body></html>")
    return Raw(page, "text/html; charset=utf-8")


def polls(b, req):
    event, _, _ = b.caller(req)
    status = req.query.get("status")
    return [poll_json(p) for p in event["polls"] if status in (None, p["status"])]


def polls_results(b, req):
    event, _, _ = b.caller(req)
    status = req.query.get("status")
    if not status:
        raise ApiError(400, BAD_REQUEST, "status is required", "status")
    return [results_json(b, event, p) for p in event["polls"] if p["status"] == status]


def poll_results(b, req, poll_id):
    event, _, _ = b.caller(req)
    return results_json(b, event, find_poll(event, poll_id))


def voter_of(b, req):
    event, user, _ = b.caller(req)
    return event, (user["userId"] if user else req.headers.get("Authorization", "").split()[-1])


def vote(b, req, poll_id):
    event, voter = voter_of(b, req)
    poll = find_poll(event, poll_id)
    wanted = req.body.get("choices")
    choices = [c["id"] for c in poll["choices"] if isinstance(wanted, list) and c["id"] in wanted]
    if poll["status"] != "RUNNING":
        raise ApiError(409, POLL_NOT_RUNNING, "The poll is not running", "pollId")
    if not choices or len(choices) != len(set(wanted)):
        raise ApiError(400, BAD_REQUEST, "Unknown or missing choices", "choices")
    if poll["type"] == "SINGLE" and len(choices) != 1:
        raise ApiError(400, BAD_REQUEST, "This poll takes one choice", "choices")
    # One vote per voter: voting again needs the earlier vote deleted first
    if voter in poll["votes"]:
        raise ApiError(409, ALREADY_VOTED, "Already voted in this poll", "pollId")
    poll["votes"][voter] = {"voter": voter, "choices": choices, "createdAt": now_iso()}
    say(f"vote: {voter} chose {choices} in {poll_id}")
    return vote_json(poll["votes"][voter])


def delete_vote(b, req, poll_id):
    event, voter = voter_of(b, req)
    poll = find_poll(event, poll_id)
    if poll["status"] != "RUNNING":
        raise ApiError(409, POLL_NOT_RUNNING, "The poll is not running", "pollId")
    if poll["votes"].pop(voter, None):
        say(f"vote: {voter} withdrew the vote in {poll_id}")
    return None


def get_vote(b, req, poll_id):
    event, voter = voter_of(b, req)
    vote = find_poll(event, poll_id)["votes"].get(voter)
    return vote_json(vote) if vote else None


def usage_start(b, req):
    body = req.body
    login_token = body.get("loginToken") or ""
    if login_token not in b.users:
        b.find_token(login_token)  # an event token is accepted too
    if not isinstance(body.get("sessionId"), int) or not body.get("uid"):
        raise ApiError(400, BAD_REQUEST, "sessionId (number) and uid are required", "sessionId")
    token = "usage-" + secrets.token_hex(8)
    b.usage[token] = {"sessionId": body["sessionId"], "uid": body["uid"], "client": body.get("client", "MOBILE"),
                      "started": time.time(), "pings": 0, "closed": None}
    say(f"session usage {token} started: session {body['sessionId']}, uid {body['uid']}")
    # TokenRestApi.startTracking reads {token} with no envelope, so the token is given at both levels
    return Raw(json.dumps({"data": {"token": token}, "code": "OK", "token": token}))


def open_usage(b, token):
    usage = b.usage.get(token)
    if usage is None or usage["closed"]:
        raise ApiError(404, TOKEN_NOT_FOUND, "No open session usage for this token", "usageToken")
    return usage


def usage_ping(b, req, token):
    open_usage(b, token)["pings"] += 1
    return None


def usage_close(b, req, token):
    usage = open_usage(b, token)
    usage["closed"] = time.time()
    say(f"session usage {token} closed after {usage['closed'] - usage['started']:.0f} s, {usage['pings']} pings")
    return None


def chat_messages(b, req):
    event, _, _ = b.caller(req)
    try:
        page, size = int(req.query.get("page", 0)), int(req.query.get("pageSize", 20))
    except ValueError:
        raise ApiError(400, BAD_REQUEST, "page and pageSize are numbers", "page")
    if page < 0 or not 1 <= size <= 100:
        raise ApiError(400, BAD_REQUEST, "page >= 0 and 1 <= pageSize <= 100", "pageSize")
    messages = event["chat"]
    return {"page": page, "pageSize": size, "total": len(messages),
            "messages": messages[page * size:(page + 1) * size]}


def captions_stream(b, req, session_id, language):
    """Server-sent events: each caption line grows word by word as PARTIAL, then comes FINAL."""
    session_id, language = unquote(session_id), unquote(language)
    event = next((e for e in b.events.values() if session_id == e["id"] or any(
        session_id in (str(s["id"]), s["tokbox"]["sessionId"]) for s in e["rtcSessions"])), None)
    if event is None:
        raise ApiError(404, NOT_FOUND, "No such session", "sessionId")
    lines = {k.lower(): v for k, v in event["captionLines"].items()}.get(language.lower())
    if not lines:
        raise ApiError(404, NOT_FOUND, "No captions in this language", "language")
    return lines, event["id"]


ROUTES = [
    ("GET", r"events/check/anytoken/([^/]+)", check_token),
    ("POST", r"events/login-without-mfa-check", login),
    ("POST", r"mfa", mfa_request),
    ("POST", r"mfa/check", mfa_check),
    ("GET", r"events", event_info),
    ("GET", r"toggles", toggles),
    ("GET", r"captions/status", captions_status),
    ("GET", r"events/rtcsessions", rtc_sessions),
    ("GET", r"events/test", quality_test),
    ("POST", r"session-token", session_token),
    ("GET", r"sso/auth", sso_auth),
    ("GET", r"polling/polls", polls),
    ("GET", r"polling/polls/results", polls_results),
    ("GET", r"polling/polls/([^/]+)/results", poll_results),
    ("POST", r"polling/polls/([^/]+)/votes", vote),
    ("DELETE", r"polling/polls/([^/]+)/votes", delete_vote),
    ("GET", r"polling/polls/([^/]+)/votes", get_vote),
    ("POST", r"sessionusage", usage_start),
    ("POST", r"sessionusage/([^/]+)/ping", usage_ping),
    ("POST", r"sessionusage/([^/]+)/close", usage_close),
    ("GET", r"chat/messages", chat_messages),
    ("GET", r"captions/([^/]+)/([^/]+)", captions_stream),
]


class Request:
    def __init__(self, headers, query, body, host):
        self.headers, self.query, self.body, self.host = headers, query, body, host


class Handler(BaseHTTPRequestHandler):
    backend = None

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def do_DELETE(self):
        self.dispatch("DELETE")

    def log_message(self, format, *args):
        pass  # one line per request is printed by send()

    def send(self, status, body, content_type="application/json; charset=utf-8"):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        app = " ".join(filter(None, (self.headers.get("app_platform_type"), self.headers.get("app_version"))))
        say(f"{self.command} {self.path} {status}" + (f" [{app}]" if app else ""))

    def dispatch(self, method):
        url = urlsplit(self.path)
        path = url.path
        for prefix in ("/stat/api/v2/", "/api/", "/"):
            if path.startswith(prefix):
                path = path[len(prefix):]
                break
        query = {k: v[-1] for k, v in parse_qs(url.query).items()}
        try:
            matches = [(m, fn, re.fullmatch(p, path)) for m, p, fn in ROUTES if re.fullmatch(p, path)]
            route = next(((fn, found) for m, fn, found in matches if m == method), None)
            if route is None:
                raise ApiError(405 if matches else 404, NOT_FOUND, f"No route {method} {url.path}", None)
            fn, found = route
            length = int(self.headers.get("Content-Length") or 0)
            try:
                body = json.loads(self.rfile.read(length) or b"{}") if length else {}
            except ValueError:
                raise ApiError(400, BAD_REQUEST, "Body is not JSON", None)
            host = self.headers.get("Host") or f"127.0.0.1:{self.server.server_port}"
            req = Request(self.headers, query, body if isinstance(body, dict) else {}, host)
            with self.backend.lock:
                result = fn(self.backend, req, *found.groups())
            if fn is captions_stream:
                self.stream_captions(*result)
            elif isinstance(result, Raw):
                self.send(200, result.body, result.content_type)
            else:
                self.send(200, json.dumps({"data": result, "code": "OK"}, ensure_ascii=False))
        except ApiError as e:
            error = {"code": e.code, "message": e.message, "field": e.field}
            self.send(e.status, json.dumps({"code": e.code, "message": e.message, "errors": [error]}))
        except (BrokenPipeError, ConnectionResetError):
            pass

    def stream_captions(self, lines, event_id):
        self.send_response(200)
        self.send_header("Content-Type", "text/event-stream; charset=utf-8")
        self.send_header("Cache-Control", "no-cache")
        self.end_headers()
        say(f"{self.command} {self.path} 200 (caption stream)")
        count = 0
        try:
            while True:  # a live event keeps talking: the lines start over until the app leaves
                for line in lines:
                    words = line.split()
                    steps = [("PARTIAL", " ".join(words[:n])) for n in range(1, len(words))]
                    for kind, text in steps + [("FINAL", line)]:
                        count += 1
                        data = json.dumps({"eventId": event_id, "text": text, "type": kind}, ensure_ascii=False)
                        self.wfile.write(f"id: {count}\ndata: {data}\n\n".encode("utf-8"))
                        self.wfile.flush()
                        time.sleep(self.backend.caption_delay)
        except (BrokenPipeError, ConnectionResetError):
            say(f"caption stream {self.path} closed after {count} events")


def main():
    here = Path(__file__).resolve().parent
    parser = argparse.ArgumentParser(description="Stub event backend for the Seltarix app")
    parser.add_argument("--port", type=int, default=8099)
    parser.add_argument("--data", default=str(here / "data.json"))
    parser.add_argument("--caption-delay", type=float, default=0.5, help="seconds between caption events")
    args = parser.parse_args()

    Handler.backend = Backend(json.loads(Path(args.data).read_text("utf-8")), args.caption_delay)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    say(f"Seltarix stub backend on http://127.0.0.1:{args.port}/ (also under /api/ and /stat/api/v2/), data {args.data}")
    for token, (event, entry, role) in Handler.backend.tokens.items():
        say(f"  token {event['id']} / {entry['path']} ({role}): {token}")
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
