#!/usr/bin/env python3
"""Stand-in for the music web service, for tests and local runs.

Start:  python3 stubs/lastfm_server.py --port N [--db FILE]
        (--port 0 picks a free port; the first line printed is "listening on http://127.0.0.1:PORT")

It listens on 127.0.0.1 only and serves, all under one host:
  * the API root /2.0/ (GET query or POST form, dispatched on `method`): JSON when format=json,
    else the XML <lfm status="ok">...</lfm> form the Java client library parses;
  * the sign-in pages /login, /join, /api/auth (plain HTML forms, tokens, redirects);
  * /user/<name>/listening-report/<period>.json, computed from the stored scrobbles.
Everything it answers is computed from what clients sent (users, scrobbles, now playing, loves,
tags), kept in SQLite (--db FILE, default in memory). Nobody is ever a paid subscriber here.
Standard library only (Python 3.11).
"""
import argparse
import bisect
import calendar
import hashlib
import hmac
import json
import math
import re
import secrets
import sqlite3
import sys
import threading
import time
import traceback
from collections import Counter, defaultdict
from datetime import date, datetime, timedelta, timezone
from html import escape as hesc
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from types import SimpleNamespace
from urllib.parse import parse_qs, quote, unquote, urlencode, urlsplit
from xml.sax.saxutils import escape as xesc, quoteattr
from zoneinfo import ZoneInfo

# ---------------------------------------------------------------- configuration

# api_key -> accepted secrets. The app's placeholders; PrivateAPIKey.java and --api-key add more.
KEYS = {
    "YOUR_API_KEY": {"YOUR_API_SECRET"},
    "YOUR_LASTFM_API_KEY": {"YOUR_LASTFM_API_SECRET", "YOUR_LASTFM_SHARED_SECRET"},
}
CHECK_SIGS = True
TZ = None            # None: the machine's local zone (what the JVM on this machine uses)
TOKEN_TTL = 3600     # seconds an unexchanged token stays valid
NOW_PLAYING_TTL = 600  # seconds a now-playing entry lives when the player gave no duration

ERRORS = {
    3: "Invalid Method - No method with that name in this package",
    4: "Invalid authentication token supplied",
    6: "Invalid parameters - Your request is missing a required parameter",
    9: "Invalid session key - Please re-authenticate",
    10: "Invalid API key - You must be granted a valid key",
    13: "Invalid method signature supplied",
    14: "Unauthorized Token - This token has not been authorized",
    15: "This token has expired",
}
AUTH_CODES = {4, 9, 10, 13, 14, 15}


class ApiError(Exception):
    def __init__(self, code, message=None):
        super().__init__(message or ERRORS.get(code, "Error"))
        self.code, self.message = code, message or ERRORS.get(code, "Error")


class NotFound(Exception):
    pass


SCHEMA = """
CREATE TABLE IF NOT EXISTS users(id INTEGER PRIMARY KEY, name TEXT NOT NULL UNIQUE COLLATE NOCASE,
  salt TEXT NOT NULL, pwhash TEXT NOT NULL, email TEXT, registered INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS sessions(sk TEXT PRIMARY KEY, user_id INTEGER NOT NULL, api_key TEXT,
  created INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS tokens(token TEXT PRIMARY KEY, api_key TEXT, user_id INTEGER,
  created INTEGER NOT NULL, used INTEGER NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS web_sessions(sid TEXT PRIMARY KEY, user_id INTEGER NOT NULL,
  created INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS scrobbles(id INTEGER PRIMARY KEY, user_id INTEGER NOT NULL,
  artist TEXT NOT NULL, track TEXT NOT NULL, album TEXT NOT NULL DEFAULT '',
  album_artist TEXT NOT NULL DEFAULT '', ts INTEGER NOT NULL, duration INTEGER NOT NULL DEFAULT 0,
  received INTEGER NOT NULL, UNIQUE(user_id, ts, artist, track));
CREATE INDEX IF NOT EXISTS scrobbles_user_ts ON scrobbles(user_id, ts);
CREATE INDEX IF NOT EXISTS scrobbles_artist ON scrobbles(artist COLLATE NOCASE, track COLLATE NOCASE);
CREATE TABLE IF NOT EXISTS now_playing(user_id INTEGER PRIMARY KEY, artist TEXT, track TEXT,
  album TEXT, album_artist TEXT, duration INTEGER, started INTEGER);
CREATE TABLE IF NOT EXISTS track_info(artist TEXT NOT NULL COLLATE NOCASE, track TEXT NOT NULL COLLATE NOCASE,
  album TEXT NOT NULL DEFAULT '', album_artist TEXT NOT NULL DEFAULT '', duration INTEGER NOT NULL DEFAULT 0,
  PRIMARY KEY(artist, track));
CREATE TABLE IF NOT EXISTS loves(user_id INTEGER NOT NULL, artist TEXT NOT NULL COLLATE NOCASE,
  track TEXT NOT NULL COLLATE NOCASE, ts INTEGER NOT NULL, PRIMARY KEY(user_id, artist, track));
CREATE TABLE IF NOT EXISTS tags(user_id INTEGER NOT NULL, artist TEXT NOT NULL COLLATE NOCASE,
  track TEXT NOT NULL COLLATE NOCASE DEFAULT '', tag TEXT NOT NULL COLLATE NOCASE, ts INTEGER NOT NULL,
  PRIMARY KEY(user_id, artist, track, tag));
"""

# ---------------------------------------------------------------- small helpers


def now():
    return int(time.time())


def local(ts):
    return datetime.fromtimestamp(ts, TZ)


def midnight(d):
    return int(datetime(d.year, d.month, d.day, tzinfo=TZ).timestamp())


def today():
    return local(now()).date()


def md5(s):
    return hashlib.md5(s.encode("utf-8")).hexdigest()


def pw_hash(password, salt):
    return hashlib.pbkdf2_hmac("sha256", password.encode("utf-8"), salt.encode(), 50_000).hex()


def to_int(v, default=None):
    try:
        return int(str(v).strip())
    except (TypeError, ValueError):
        return default


def signature(params, secret):
    """md5 of the name+value pairs sorted by name (format, callback, api_sig left out) + secret."""
    body = "".join(k + params[k] for k in sorted(params) if k not in ("api_sig", "format", "callback"))
    return md5(body + secret)


def url_artist(base, a):
    return f"{base}/music/{quote(a, safe='')}"


def url_album(base, a, al):
    return f"{base}/music/{quote(a, safe='')}/{quote(al, safe='')}"


def url_track(base, a, t):
    return f"{base}/music/{quote(a, safe='')}/_/{quote(t, safe='')}"


def url_user(base, u):
    return f"{base}/user/{quote(u, safe='')}"


def url_tag(base, t):
    return f"{base}/tag/{quote(t, safe='')}"


def text(v, **attrs):
    """An element with text and attributes: JSON {"attr": .., "#text": ..}, XML <x attr="..">..</x>."""
    return {**{k: str(v2) for k, v2 in attrs.items()}, "#text": "" if v is None else str(v)}


def page_attr(user, page, limit, total):
    return {"user": user, "page": str(page), "perPage": str(limit),
            "totalPages": str(math.ceil(total / limit) if limit else 0), "total": str(total)}


def to_xml(tag, val):
    """Renders the JSON shape as XML: "@attr" and the siblings of "#text" become attributes."""
    if isinstance(val, list):
        return "".join(to_xml(tag, v) for v in val)
    if isinstance(val, dict):
        if "#text" in val:
            attrs = {k: v for k, v in val.items() if k != "#text"}
            inner = xesc(str(val["#text"]))
        else:
            attrs = val.get("@attr", {})
            inner = "".join(to_xml(k, v) for k, v in val.items() if k != "@attr")
        a = "".join(f" {k}={quoteattr(str(v))}" for k, v in attrs.items())
        return f"<{tag}{a}>{inner}</{tag}>"
    if val is None:
        return f"<{tag}/>"
    if isinstance(val, bool):
        val = int(val)
    return f"<{tag}>{xesc(str(val))}</{tag}>"


# ---------------------------------------------------------------- storage


class Store:
    def __init__(self, path):
        self.db = sqlite3.connect(path, check_same_thread=False)
        self.db.row_factory = sqlite3.Row
        self.db.create_function("fold", 1, lambda v: v.casefold() if isinstance(v, str) else v, deterministic=True)
        self.db.executescript(SCHEMA)
        self.db.commit()
        self.lock = threading.RLock()

    def q(self, sql, *args):
        return self.db.execute(sql, args).fetchall()

    def one(self, sql, *args):
        return self.db.execute(sql, args).fetchone()

    def run(self, sql, *args):
        cur = self.db.execute(sql, args)
        self.db.commit()
        return cur

    # users, tokens, sessions
    def user_by_name(self, name):
        return self.one("SELECT * FROM users WHERE name=?", name) if name else None

    def user_by_id(self, uid):
        return self.one("SELECT * FROM users WHERE id=?", uid)

    def create_user(self, name, password, email=""):
        salt = secrets.token_hex(8)
        cur = self.run("INSERT INTO users(name, salt, pwhash, email, registered) VALUES(?,?,?,?,?)",
                       name, salt, pw_hash(password, salt), email, now())
        return cur.lastrowid

    def check_password(self, name, password):
        u = self.user_by_name(name)
        if u and hmac.compare_digest(u["pwhash"], pw_hash(password or "", u["salt"])):
            return u
        return None

    def mint_token(self, api_key, uid):
        token = secrets.token_hex(16)
        self.run("INSERT INTO tokens(token, api_key, user_id, created) VALUES(?,?,?,?)", token, api_key, uid, now())
        return token

    def new_session(self, uid, api_key):
        sk = secrets.token_hex(16)
        self.run("INSERT INTO sessions(sk, user_id, api_key, created) VALUES(?,?,?,?)", sk, uid, api_key, now())
        return sk

    def web_user(self, sid):
        r = self.one("SELECT user_id FROM web_sessions WHERE sid=?", sid or "")
        return self.user_by_id(r["user_id"]) if r else None

    # music data
    def note_track(self, artist, track, album, album_artist, duration):
        self.run("INSERT INTO track_info(artist, track) VALUES(?,?) ON CONFLICT DO NOTHING", artist, track)
        if album:
            self.run("UPDATE track_info SET album=?, album_artist=? WHERE fold(artist)=fold(?) AND fold(track)=fold(?)",
                     album, album_artist or "", artist, track)
        if duration and duration > 0:
            self.run("UPDATE track_info SET duration=? WHERE fold(artist)=fold(?) AND fold(track)=fold(?)",
                     duration, artist, track)

    def durations(self):
        return {(r["artist"].lower(), r["track"].lower()): r["duration"]
                for r in self.q("SELECT artist, track, duration FROM track_info WHERE duration > 0")}

    def loved(self, uid, artist, track):
        return self.one("SELECT 1 FROM loves WHERE user_id=? AND fold(artist)=fold(?) AND fold(track)=fold(?)",
                        uid, artist, track) is not None

    def now_playing(self, uid):
        r = self.one("SELECT * FROM now_playing WHERE user_id=?", uid)
        if r and now() < r["started"] + (r["duration"] or NOW_PLAYING_TTL):
            return r
        return None


# ---------------------------------------------------------------- API context


class Ctx:
    def __init__(self, store, params, base, fmt):
        self.s, self.p, self.base, self.fmt = store, params, base, fmt

    def need(self, *names):
        vals = [self.p.get(n, "").strip() for n in names]
        if not all(vals):
            raise ApiError(6, f"Invalid parameters - missing {', '.join(n for n, v in zip(names, vals) if not v)}")
        return vals if len(vals) > 1 else vals[0]

    def session_user(self, required=True):
        sk = self.p.get("sk")
        if not sk:
            if required:
                raise ApiError(9)
            return None
        r = self.s.one("SELECT user_id FROM sessions WHERE sk=?", sk)
        if not r:
            raise ApiError(9)
        return self.s.user_by_id(r["user_id"])

    def target_user(self):
        """The user a read is about: `user`, else `username`, else the session's user."""
        name = self.p.get("user") or self.p.get("username")
        if name:
            u = self.s.user_by_name(name)
            if not u:
                raise ApiError(6, "User not found")
            return u
        u = self.session_user(required=False)
        if not u:
            raise ApiError(6, "Invalid parameters - user missing")
        return u

    def limit_page(self, default=50):
        limit = max(1, min(1000, to_int(self.p.get("limit"), default) or default))
        page = max(1, to_int(self.p.get("page"), 1) or 1)
        return limit, page

    def artist_ref(self, name):
        return {"name": name, "mbid": "", "url": url_artist(self.base, name)}


# ---------------------------------------------------------------- API methods: auth


def m_get_token(c):
    return {"token": c.s.mint_token(c.p.get("api_key"), None)}


def m_get_session(c):
    token = c.need("token")
    t = c.s.one("SELECT * FROM tokens WHERE token=?", token)
    if not t or t["used"]:
        raise ApiError(4)
    if now() - t["created"] > TOKEN_TTL:
        raise ApiError(15)
    if t["user_id"] is None:
        raise ApiError(14)
    c.s.run("UPDATE tokens SET used=1 WHERE token=?", token)
    u = c.s.user_by_id(t["user_id"])
    return {"session": {"name": u["name"], "key": c.s.new_session(u["id"], c.p.get("api_key")), "subscriber": 0}}


def m_get_mobile_session(c):
    name, password = c.need("username", "password")
    u = c.s.check_password(name, password)
    if not u:
        raise ApiError(4, "Authentication Failed - You do not have permissions to access the service")
    return {"session": {"name": u["name"], "key": c.s.new_session(u["id"], c.p.get("api_key")), "subscriber": 0}}


# ---------------------------------------------------------------- API methods: writes


def m_update_now_playing(c):
    u = c.session_user()
    artist, track = c.need("artist", "track")
    album, aa = c.p.get("album", ""), c.p.get("albumArtist", "")
    dur = max(0, to_int(c.p.get("duration"), 0) or 0)
    c.s.run("INSERT OR REPLACE INTO now_playing VALUES(?,?,?,?,?,?,?)", u["id"], artist, track, album, aa, dur, now())
    c.s.note_track(artist, track, album, aa, dur)
    return {"nowplaying": {"track": text(track, corrected=0), "artist": text(artist, corrected=0),
                           "album": text(album, corrected=0), "albumArtist": text(aa, corrected=0),
                           "ignoredMessage": text("", code=0)}}


def m_scrobble(c):
    u = c.session_user()
    idx = sorted({int(m.group(1)) for k in c.p if (m := re.fullmatch(r"artist\[(\d+)\]", k))})
    batch = bool(idx)
    if not batch:
        idx = [None]
    if len(idx) > 50:
        raise ApiError(6, "Invalid parameters - at most 50 scrobbles per request")
    results, accepted, t_now = [], 0, now()
    for i in idx:
        name = (lambda n: n) if i is None else (lambda n, i=i: f"{n}[{i}]")
        g = lambda n: c.p.get(name(n), "")
        artist, track, ts = g("artist").strip(), g("track").strip(), to_int(g("timestamp"))
        if ts is None or name("artist") not in c.p or name("track") not in c.p:
            raise ApiError(6, "Invalid parameters - each scrobble needs artist, track and timestamp")
        album, aa = g("album").strip(), g("albumArtist").strip()
        dur = max(0, to_int(g("duration"), 0) or 0)
        code, msg = 0, ""
        if not artist:
            code, msg = 1, "Artist was ignored"
        elif not track:
            code, msg = 2, "Track was ignored"
        elif ts > t_now + 900:
            code, msg = 4, "Timestamp was too new"
        elif ts <= 0:
            code, msg = 3, "Timestamp was too old"
        else:
            c.s.run("INSERT OR IGNORE INTO scrobbles(user_id, artist, track, album, album_artist, ts, duration, received)"
                    " VALUES(?,?,?,?,?,?,?,?)", u["id"], artist, track, album, aa, ts, dur, t_now)
            c.s.note_track(artist, track, album, aa, dur)
            accepted += 1
        results.append({"track": text(track, corrected=0), "artist": text(artist, corrected=0),
                         "album": text(album, corrected=0), "albumArtist": text(aa, corrected=0),
                         "timestamp": str(ts), "ignoredMessage": text(msg, code=code)})
    return {"scrobbles": {"scrobble": results if batch else results[0],
                          "@attr": {"accepted": accepted, "ignored": len(results) - accepted}}}


def m_love(c):
    u = c.session_user()
    artist, track = c.need("artist", "track")
    c.s.run("INSERT OR IGNORE INTO loves VALUES(?,?,?,?)", u["id"], artist, track, now())
    c.s.note_track(artist, track, "", "", 0)
    return {}


def m_unlove(c):
    u = c.session_user()
    artist, track = c.need("artist", "track")
    c.s.run("DELETE FROM loves WHERE user_id=? AND fold(artist)=fold(?) AND fold(track)=fold(?)", u["id"], artist, track)
    return {}


def add_tags(c, artist, track):
    u = c.session_user()
    tags = [t.strip() for t in c.need("tags").split(",") if t.strip()][:10]
    for t in tags:
        c.s.run("INSERT OR IGNORE INTO tags VALUES(?,?,?,?,?)", u["id"], artist, track, t, now())
    return {}


def remove_tag(c, artist, track):
    u = c.session_user()
    c.s.run("DELETE FROM tags WHERE user_id=? AND fold(artist)=fold(?) AND fold(track)=fold(?) AND fold(tag)=fold(?)",
            u["id"], artist, track, c.need("tag"))
    return {}


def m_track_add_tags(c):
    return add_tags(c, *c.need("artist", "track"))


def m_track_remove_tag(c):
    return remove_tag(c, *c.need("artist", "track"))


def m_artist_add_tags(c):
    return add_tags(c, c.need("artist"), "")


def m_artist_remove_tag(c):
    return remove_tag(c, c.need("artist"), "")


# ---------------------------------------------------------------- API methods: reads


def m_user_info(c):
    u = c.target_user()
    st = c.s.one("SELECT COUNT(*) n, COUNT(DISTINCT artist) ar, COUNT(DISTINCT artist||x'1f'||track) tr,"
                 " COUNT(DISTINCT CASE WHEN album!='' THEN COALESCE(NULLIF(album_artist,''),artist)||x'1f'||album END) al"
                 " FROM scrobbles WHERE user_id=?", u["id"])
    return {"user": {
        "name": u["name"], "realname": "", "url": url_user(c.base, u["name"]), "image": [], "country": "",
        "age": "0", "gender": "n", "subscriber": "0", "type": "user", "playcount": str(st["n"]),
        "artist_count": str(st["ar"]), "album_count": str(st["al"]), "track_count": str(st["tr"]),
        "playlists": "0", "bootstrap": "0"}}


def recent_entry(c, uid, r, extended, nowplaying=False):
    e = {"artist": ({**c.artist_ref(r["artist"]), "image": []} if extended else text(r["artist"], mbid="")),
         "streamable": "0", "image": [], "mbid": "", "album": text(r["album"], mbid=""), "name": r["track"],
         "url": url_track(c.base, r["artist"], r["track"])}
    if extended:
        e["loved"] = "1" if c.s.loved(uid, r["artist"], r["track"]) else "0"
    if nowplaying:
        e["@attr"] = {"nowplaying": "true"}
    else:
        e["date"] = text(datetime.fromtimestamp(r["ts"], timezone.utc).strftime("%d %b %Y, %H:%M"), uts=r["ts"])
    return e


def m_recent_tracks(c):
    u = c.target_user()
    limit, page = c.limit_page(50)
    lo, hi = to_int(c.p.get("from"), 0), to_int(c.p.get("to"), 2 ** 62)
    extended = c.p.get("extended") in ("1", "true")
    total = c.s.one("SELECT COUNT(*) n FROM scrobbles WHERE user_id=? AND ts>=? AND ts<=?", u["id"], lo, hi)["n"]
    rows = c.s.q("SELECT * FROM scrobbles WHERE user_id=? AND ts>=? AND ts<=? ORDER BY ts DESC, id DESC LIMIT ? OFFSET ?",
                 u["id"], lo, hi, limit, (page - 1) * limit)
    tracks = [recent_entry(c, u["id"], r, extended) for r in rows]
    np = c.s.now_playing(u["id"]) if page == 1 and "to" not in c.p else None
    if np:
        tracks.insert(0, recent_entry(c, u["id"], np, extended, nowplaying=True))
    return {"recenttracks": {"track": tracks, "@attr": page_attr(u["name"], page, limit, total)}}


PERIODS = {"7day": 7, "1month": 30, "3month": 90, "6month": 180, "12month": 365}


def top_query(c, kind, uid, lo, hi, limit, offset):
    group = {"artist": "artist", "album": "aa, album", "track": "artist, track"}[kind]
    where = "user_id=? AND ts>=? AND ts<?" + (" AND album!=''" if kind == "album" else "")
    inner = f"SELECT artist, track, album, COALESCE(NULLIF(album_artist,''), artist) aa FROM scrobbles WHERE {where}"
    total = c.s.one(f"SELECT COUNT(*) n FROM (SELECT 1 FROM ({inner}) GROUP BY {group})", uid, lo, hi)["n"]
    rows = c.s.q(f"SELECT {group}, COUNT(*) n FROM ({inner}) GROUP BY {group} ORDER BY n DESC, {group} LIMIT ? OFFSET ?",
                 uid, lo, hi, limit, offset)
    return total, rows


def chart_item(c, kind, r, rank, weekly=False):
    if kind == "artist":
        e = {"name": r["artist"], "mbid": "", "url": url_artist(c.base, r["artist"])}
        if not weekly:
            e.update(streamable="0", image=[])
    elif kind == "album":
        e = {"name": r["album"], "mbid": "", "url": url_album(c.base, r["aa"], r["album"]),
             "artist": (text(r["aa"], mbid="") if weekly else c.artist_ref(r["aa"]))}
        if not weekly:
            e["image"] = []
    else:
        e = {"name": r["track"], "mbid": "", "url": url_track(c.base, r["artist"], r["track"]),
             "artist": (text(r["artist"], mbid="") if weekly else c.artist_ref(r["artist"])),
             "image": []}
        if not weekly:
            info = c.s.one("SELECT duration FROM track_info WHERE fold(artist)=fold(?) AND fold(track)=fold(?)",
                           r["artist"], r["track"])
            e.update(duration=str(info["duration"] if info else 0), streamable=text("0", fulltrack=0))
    e["playcount"] = str(r["n"])
    e["@attr"] = {"rank": str(rank)}
    return e


def top_method(kind):
    def handler(c):
        u = c.target_user()
        limit, page = c.limit_page(50)
        days = PERIODS.get(c.p.get("period", "overall"))
        lo = now() - days * 86400 if days else 0
        total, rows = top_query(c, kind, u["id"], lo, 2 ** 62, limit, (page - 1) * limit)
        items = [chart_item(c, kind, r, (page - 1) * limit + i + 1) for i, r in enumerate(rows)]
        return {f"top{kind}s": {kind: items, "@attr": page_attr(u["name"], page, limit, total)}}
    return handler


def weekly_method(kind):
    def handler(c):
        u = c.target_user()
        hi = to_int(c.p.get("to"), None) or now()
        lo = to_int(c.p.get("from"), None)
        lo = hi - 7 * 86400 if lo is None else lo
        limit = max(1, to_int(c.p.get("limit"), 50) or 50)
        _, rows = top_query(c, kind, u["id"], lo, hi, limit, 0)
        items = [chart_item(c, kind, r, i + 1, weekly=True) for i, r in enumerate(rows)]
        return {f"weekly{kind}chart": {kind: items, "@attr": {"user": u["name"], "from": str(lo), "to": str(hi)}}}
    return handler


def m_top_tags(c):
    u = c.target_user()
    limit, _ = c.limit_page(50)
    rows = c.s.q("SELECT tag, COUNT(*) n FROM tags WHERE user_id=? GROUP BY fold(tag) ORDER BY n DESC, tag LIMIT ?",
                 u["id"], limit)
    return {"toptags": {"tag": [{"name": r["tag"], "count": str(r["n"]), "url": url_tag(c.base, r["tag"])} for r in rows],
                        "@attr": {"user": u["name"]}}}


def m_loved_tracks(c):
    u = c.target_user()
    limit, page = c.limit_page(50)
    total = c.s.one("SELECT COUNT(*) n FROM loves WHERE user_id=?", u["id"])["n"]
    rows = c.s.q("SELECT * FROM loves WHERE user_id=? ORDER BY ts DESC LIMIT ? OFFSET ?", u["id"], limit, (page - 1) * limit)
    tracks = [{"name": r["track"], "mbid": "", "url": url_track(c.base, r["artist"], r["track"]),
               "date": text(datetime.fromtimestamp(r["ts"], timezone.utc).strftime("%d %b %Y, %H:%M"), uts=r["ts"]),
               "artist": c.artist_ref(r["artist"]), "image": [], "streamable": text("0", fulltrack=0)} for r in rows]
    return {"lovedtracks": {"track": tracks, "@attr": page_attr(u["name"], page, limit, total)}}


def tag_list(c, artist, track, limit=5):
    rows = c.s.q("SELECT tag, COUNT(*) n FROM tags WHERE fold(artist)=fold(?) AND fold(track)=fold(?) GROUP BY fold(tag)"
                 " ORDER BY n DESC, tag LIMIT ?", artist, track, limit)
    return [{"name": r["tag"], "url": url_tag(c.base, r["tag"])} for r in rows]


def viewer(c):
    """The user whose own figures (userplaycount, userloved) go into an info answer."""
    name = c.p.get("username")
    return c.s.user_by_name(name) if name else c.session_user(required=False)


def m_track_info(c):
    artist, track = c.need("artist", "track")
    info = c.s.one("SELECT * FROM track_info WHERE fold(artist)=fold(?) AND fold(track)=fold(?)", artist, track)
    if not info:
        raise ApiError(6, "Track not found")
    artist, track = info["artist"], info["track"]
    st = c.s.one("SELECT COUNT(DISTINCT user_id) l, COUNT(*) n FROM scrobbles WHERE fold(artist)=fold(?)"
                 " AND fold(track)=fold(?)", artist, track)
    t = {"name": track, "mbid": "", "url": url_track(c.base, artist, track), "duration": str(info["duration"] * 1000),
         "streamable": text("0", fulltrack=0), "listeners": str(st["l"]), "playcount": str(st["n"]),
         "artist": c.artist_ref(artist)}
    if info["album"]:
        aa = info["album_artist"] or artist
        t["album"] = {"artist": aa, "title": info["album"], "mbid": "", "url": url_album(c.base, aa, info["album"]),
                      "image": [], "@attr": {"position": "1"}}
    t["toptags"] = {"tag": tag_list(c, artist, track)}
    v = viewer(c)
    if v:
        n = c.s.one("SELECT COUNT(*) n FROM scrobbles WHERE user_id=? AND fold(artist)=fold(?) AND fold(track)=fold(?)",
                    v["id"], artist, track)["n"]
        t["userplaycount"] = str(n)
        t["userloved"] = "1" if c.s.loved(v["id"], artist, track) else "0"
    return {"track": t}


def known_artist(c):
    artist = c.need("artist")
    r = c.s.one("SELECT artist FROM track_info WHERE fold(artist)=fold(?) LIMIT 1", artist)
    if not r:
        raise ApiError(6, "The artist you supplied could not be found")
    return r["artist"]


def m_artist_info(c):
    artist = known_artist(c)
    st = c.s.one("SELECT COUNT(DISTINCT user_id) l, COUNT(*) n FROM scrobbles WHERE fold(artist)=fold(?)", artist)
    similar = c.s.q("SELECT artist, COUNT(DISTINCT user_id) n FROM scrobbles WHERE user_id IN"
                    " (SELECT user_id FROM scrobbles WHERE fold(artist)=fold(?)) AND fold(artist)!=fold(?)"
                    " GROUP BY artist ORDER BY n DESC, artist LIMIT 5", artist, artist)
    stats = {"listeners": str(st["l"]), "playcount": str(st["n"])}
    v = viewer(c)
    if v:
        stats["userplaycount"] = str(c.s.one("SELECT COUNT(*) n FROM scrobbles WHERE user_id=? AND fold(artist)=fold(?)",
                                             v["id"], artist)["n"])
    return {"artist": {"name": artist, "mbid": "", "url": url_artist(c.base, artist), "image": [], "streamable": "0",
                       "ontour": "0", "stats": stats,
                       "similar": {"artist": [{"name": r["artist"], "url": url_artist(c.base, r["artist"]), "image": []}
                                              for r in similar]},
                       "tags": {"tag": tag_list(c, artist, "")}}}


def m_artist_events(c):
    artist = known_artist(c)  # no client ever sends events, so every list is empty
    return {"events": {"event": [], "@attr": {"artist": artist, "festivalsonly": "0", "page": "1", "perPage": "50",
                                              "totalPages": "0", "total": "0"}}}


METHODS = {
    "auth.gettoken": (m_get_token, False), "auth.getsession": (m_get_session, True),
    "auth.getmobilesession": (m_get_mobile_session, True),
    "track.updatenowplaying": (m_update_now_playing, True), "track.scrobble": (m_scrobble, True),
    "track.love": (m_love, True), "track.unlove": (m_unlove, True),
    "track.addtags": (m_track_add_tags, True), "track.removetag": (m_track_remove_tag, True),
    "artist.addtags": (m_artist_add_tags, True), "artist.removetag": (m_artist_remove_tag, True),
    "user.getinfo": (m_user_info, False), "user.getrecenttracks": (m_recent_tracks, False),
    "user.gettopartists": (top_method("artist"), False), "user.gettopalbums": (top_method("album"), False),
    "user.gettoptracks": (top_method("track"), False), "user.gettoptags": (m_top_tags, False),
    "user.getlovedtracks": (m_loved_tracks, False),
    "user.getweeklyartistchart": (weekly_method("artist"), False),
    "user.getweeklyalbumchart": (weekly_method("album"), False),
    "user.getweeklytrackchart": (weekly_method("track"), False),
    "track.getinfo": (m_track_info, False), "artist.getinfo": (m_artist_info, False),
    "artist.getevents": (m_artist_events, False),
}


def call_api(store, params, base):
    """Returns (http status, content type, body) for one API call."""
    fmt = "json" if params.get("format") == "json" else "xml"
    try:
        method = params.get("method", "").lower()
        if method not in METHODS:
            raise ApiError(3)
        handler, signed = METHODS[method]
        key = params.get("api_key", "")
        if key not in KEYS:
            raise ApiError(10)
        if CHECK_SIGS and (signed or "api_sig" in params):
            sig = params.get("api_sig", "").lower()
            if not any(hmac.compare_digest(signature(params, s), sig) for s in KEYS[key]):
                raise ApiError(13)
        with store.lock:
            result = handler(Ctx(store, params, base, fmt))
        status = 200
    except ApiError as e:
        status = 403 if e.code in AUTH_CODES else 400
        if fmt == "json":
            return status, "application/json; charset=utf-8", json.dumps({"error": e.code, "message": e.message})
        return status, "text/xml; charset=utf-8", ('<?xml version="1.0" encoding="UTF-8"?>\n<lfm status="failed">'
                                                   f'<error code="{e.code}">{xesc(e.message)}</error></lfm>\n')
    if fmt == "json":
        return status, "application/json; charset=utf-8", json.dumps(result)
    body = "".join(to_xml(k, v) for k, v in result.items())
    return status, "text/xml; charset=utf-8", f'<?xml version="1.0" encoding="UTF-8"?>\n<lfm status="ok">{body}</lfm>\n'


# ---------------------------------------------------------------- listening reports

SLOTS_DEFAULT = {"week": 7, "year": 12}
AVG_PERIODS = {"week": 26, "month": 6, "year": 3}  # earlier periods averaged into average_activity


def period_start(kind, d):
    if kind == "week":  # report weeks run Friday 00:00 to the next Friday 00:00, local time
        return d - timedelta(days=(d.weekday() - 4) % 7)
    return d.replace(day=1) if kind == "month" else date(d.year, 1, 1)


def shift(kind, d, n):
    if kind == "week":
        return d + timedelta(weeks=n)
    if kind == "month":
        m = d.year * 12 + d.month - 1 + n
        return date(m // 12, m % 12 + 1, 1)
    return date(d.year + n, 1, 1)


def months_before(d, n):
    m = d.year * 12 + d.month - 1 - n
    y, mo = m // 12, m % 12 + 1
    return date(y, mo, min(d.day, calendar.monthrange(y, mo)[1]))


def n_slots(kind, start):
    return SLOTS_DEFAULT.get(kind) or (shift(kind, start, 1) - start).days


def slot(kind, start, d):
    return d.month - 1 if kind == "year" else (d - start).days


def parse_report_path(path):
    """-> (kind, start date, partial). Raises NotFound for a bad path."""
    m = re.fullmatch(r"partial-(week|month|year)", path)
    if m:
        return m.group(1), period_start(m.group(1), today()), True
    try:
        if m := re.fullmatch(r"year/(\d{4})/week/(\d{1,2})", path):
            return "week", date.fromisocalendar(int(m.group(1)), int(m.group(2)), 5), False
        if m := re.fullmatch(r"year/(\d{4})/month/(\d{1,2})", path):
            return "month", date(int(m.group(1)), int(m.group(2)), 1), False
        if m := re.fullmatch(r"year/(\d{4})", path):
            return "year", date(int(m.group(1)), 1, 1), False
    except ValueError:
        pass
    raise NotFound()


def load_rows(store, uid):
    """The user's scrobbles, oldest first, with local day and hour; unknown durations come from the
    durations other scrobbles or now-playing updates gave for the same track."""
    durs = store.durations()
    rows = []
    for r in store.q("SELECT * FROM scrobbles WHERE user_id=? ORDER BY ts, id", uid):
        dt = local(r["ts"])
        rows.append(SimpleNamespace(ts=r["ts"], artist=r["artist"], track=r["track"], album=r["album"],
                                    aa=r["album_artist"] or r["artist"], day=dt.date(), hour=dt.hour,
                                    dur=r["duration"] or durs.get((r["artist"].lower(), r["track"].lower()), 0)))
    return rows


def keys_of(r):
    return {"artist": r.artist, "album": (r.aa, r.album) if r.album else None, "track": (r.artist, r.track)}


def win_stats(rows, kind, start, nslots):
    w = SimpleNamespace(total=len(rows), secs=sum(r.dur for r in rows), act=[0] * nslots, hours=[0] * 24,
                        week=[0] * 7, days=Counter(), ent={k: Counter() for k in ("artist", "album", "track")},
                        per_day={k: Counter() for k in ("artist", "album", "track")},
                        uniq={k: [set() for _ in range(nslots)] for k in ("artist", "album", "track")},
                        albums_of_track=defaultdict(Counter))
    for r in rows:
        i = slot(kind, start, r.day)
        w.hours[r.hour] += 1
        w.week[r.day.weekday()] += 1  # index 0 = Monday
        w.days[r.day] += 1
        if 0 <= i < nslots:
            w.act[i] += 1
        for k, key in keys_of(r).items():
            if key is None:
                continue
            w.ent[k][key] += 1
            w.per_day[k][(r.day, key)] += 1
            if 0 <= i < nslots:
                w.uniq[k][i].add(key)
        if r.album:
            w.albums_of_track[(r.artist, r.track)][(r.aa, r.album)] += 1
    return w


def streak(days):
    best, first, run, run_start, prev = 0, None, 0, None, None
    for d in sorted(days):
        run, run_start = (run + 1, run_start) if prev and (d - prev).days == 1 else (1, d)
        if run > best:
            best, first, last = run, run_start, d
        prev = d
    return (best, first, last) if best else (0, None, None)


def ranked(counter):
    return sorted(counter.items(), key=lambda kv: (-kv[1], str(kv[0])))


class Report:
    def __init__(self, store, user, path, base):
        self.s, self.u, self.base = store, user, base
        self.kind, self.start, self.partial = parse_report_path(path)
        self.end = shift(self.kind, self.start, 1)
        self.t0 = midnight(self.start)
        self.t1 = now() if self.partial else midnight(self.end)
        if not self.partial and midnight(self.end) > now():
            raise NotFound()  # the window has not ended yet
        self.pstart = shift(self.kind, self.start, -1)

    # item objects in the report's shape (TopArtist / TopAlbum / TopTrack)
    def artist(self, name, n=None, pos=None):
        return self._extra({"name": name, "url": url_artist(self.base, name)}, n, pos)

    def album(self, key, n=None, pos=None):
        return self._extra({"name": key[1], "url": url_album(self.base, *key), "artist": self.artist(key[0])}, n, pos)

    def track(self, key, w, n=None, pos=None):
        o = {"name": key[1], "url": url_track(self.base, *key), "artist": self.artist(key[0])}
        albums = w.albums_of_track.get(key)
        if albums:
            o["primary_album"] = self.album(ranked(albums)[0][0])
        return self._extra(o, n, pos)

    @staticmethod
    def _extra(o, n, pos):
        if n is not None:
            o["scrobbles"] = n
        if pos is not None:
            o["position"] = pos
        return o

    def item(self, kind, key, w, n=None, pos=None):
        if kind == "artist":
            return self.artist(key, n, pos)
        return self.album(key, n, pos) if kind == "album" else self.track(key, w, n, pos)

    # figures from other users
    def others(self, before):
        return {r["user_id"] for r in self.s.q("SELECT DISTINCT user_id FROM scrobbles WHERE ts<? AND user_id!=?",
                                               before, self.u["id"])}

    def percentile(self, mine, theirs, population):
        """Share (0-100) of the population whose figure is below mine; None when nobody else is there."""
        if not population:
            return None
        return 100 * sum(1 for x in population if theirs.get(x, 0) < mine) // len(population)

    def others_window(self):
        rows = self.s.q(
            "SELECT user_id, COUNT(*) n, COUNT(DISTINCT artist) ar, COUNT(DISTINCT artist||x'1f'||track) tr,"
            " COUNT(DISTINCT CASE WHEN album!='' THEN COALESCE(NULLIF(album_artist,''),artist)||x'1f'||album END) al"
            " FROM scrobbles WHERE ts>=? AND ts<? AND user_id!=? GROUP BY user_id", self.t0, self.t1, self.u["id"])
        return {k: {r["user_id"]: r[c] for r in rows} for k, c in
                (("total", "n"), ("artist", "ar"), ("track", "tr"), ("album", "al"))}

    def item_percentile(self, kind, key, mine):
        cond = {"artist": "artist=?", "track": "artist=? AND track=?",
                "album": "COALESCE(NULLIF(album_artist,''),artist)=? AND album=?"}[kind]
        args = (key,) if kind == "artist" else key
        theirs = {r["user_id"]: r["n"] for r in self.s.q(
            f"SELECT user_id, COUNT(*) n FROM scrobbles WHERE ts>=? AND ts<? AND user_id!=? AND {cond} GROUP BY user_id",
            self.t0, self.t1, self.u["id"], *args)}
        return self.percentile(mine, theirs, set(theirs)) or 0

    def mainstream(self, w, before):
        pop_users = self.others(before)
        if not pop_users or not w.total:
            return None, None
        listeners = {r["artist"]: r["n"] for r in self.s.q(
            "SELECT artist, COUNT(DISTINCT user_id) n FROM scrobbles WHERE ts<? AND user_id!=? GROUP BY artist",
            before, self.u["id"])}
        share = {a: listeners.get(a, 0) / len(pop_users) for a in w.ent["artist"]}
        pct = round(100 * sum(share[a] * n for a, n in w.ent["artist"].items()) / w.total)
        low = min(w.ent["artist"].items(), key=lambda kv: (share[kv[0]], -kv[1], kv[0]))
        return pct, {"name": low[0], "scrobbles": low[1], "mainstream_percentage": round(100 * share[low[0]])}

    def build(self):
        rows = load_rows(self.s, self.u["id"])
        kind, start = self.kind, self.start
        cur_rows = [r for r in rows if self.t0 <= r.ts < self.t1]
        if not cur_rows:
            return {"no_scrobbles": True}
        p0 = midnight(self.pstart)
        prev_rows = [r for r in rows if p0 <= r.ts < self.t0]
        t_day = local(min(self.t1, now())).date()
        nslots = n_slots(kind, start)
        if self.partial:
            nslots = min(nslots, slot(kind, start, t_day) + 1)
        days = (t_day - start).days + 1 if self.partial else (self.end - start).days
        pdays = (start - self.pstart).days
        cur = win_stats(cur_rows, kind, start, nslots)
        prev = win_stats(prev_rows, kind, self.pstart, n_slots(kind, self.pstart))

        # earlier periods of the same kind: previous bests and average activity
        buckets = defaultdict(lambda: SimpleNamespace(n=0, secs=0, ent={k: set() for k in ("artist", "album", "track")}))
        for r in rows:
            if r.ts >= self.t0:
                break
            b = buckets[period_start(kind, r.day)]
            b.n += 1
            b.secs += r.dur
            for k, key in keys_of(r).items():
                if key is not None:
                    b.ent[k].add(key)

        def best(fn, before=None):
            vals = [fn(p, b) for p, b in buckets.items() if before is None or p < before]
            return max(vals) if vals else None

        plen = lambda p: (shift(kind, p, 1) - p).days
        best_total = best(lambda p, b: b.n)
        peak = lambda v: None if v is None else {"value": float(v)}

        stamps = [r.ts for r in rows]
        avg_sum, avg_cnt = [0.0] * nslots, [0] * nslots
        for j in range(1, AVG_PERIODS[kind] + 1):  # only periods since the user's first scrobble
            p = shift(kind, start, -j)
            if midnight(shift(kind, p, 1)) <= stamps[0]:
                break
            acts = [0] * n_slots(kind, p)
            lo, hi = bisect.bisect_left(stamps, midnight(p)), bisect.bisect_left(stamps, midnight(shift(kind, p, 1)))
            for r in rows[lo:hi]:
                acts[slot(kind, p, r.day)] += 1
            for i in range(min(nslots, len(acts))):
                avg_sum[i] += acts[i]
                avg_cnt[i] += 1
        average = [round(s / c, 2) if c else 0.0 for s, c in zip(avg_sum, avg_cnt)] if any(avg_cnt) else None

        before6 = midnight(months_before(start, 6))  # the clock's comparison: six months before the window
        six = [r for r in rows if before6 <= r.ts < self.t0]
        scale = days / max(1, (start - months_before(start, 6)).days)
        hours_cmp = [round(sum(1 for r in six if r.hour == h) * scale, 2) for h in range(24)] if six else []

        population = self.others(self.t1)
        ow = self.others_window()
        stats = {
            "total_scrobbles": cur.total, "comparison_total_scrobbles": prev.total,
            "scrobbles_per_day": round(cur.total / days), "comparison_scrobbles_per_day": round(prev.total / pdays),
            "listening_time": cur.secs // 60, "comparison_listening_time": prev.secs // 60,
            "listen_activity": cur.act, "comparison_listen_activity": prev.act, "average_activity": average,
            "previous_best": best_total or 0, "comparison_previous_best": best(lambda p, b: b.n, self.pstart) or 0,
            "previous_best_total_scrobbles": peak(best_total),
            "previous_best_listening_time": peak(best(lambda p, b: b.secs // 60)),
            "previous_best_average_daily_scrobbles": peak(best(lambda p, b: round(b.n / plen(p), 2))),
        }
        pct = self.percentile(cur.total, ow["total"], population)
        if pct is not None:
            stats["total_scrobbles_percentile"] = pct

        catalogue = {}
        for k in ("track", "album", "artist"):
            item = {"total": len(cur.ent[k]), "comparison_total": len(prev.ent[k]),
                    "previous_best": peak(best(lambda p, b: len(b.ent[k])))}
            pct = self.percentile(len(cur.ent[k]), ow[k], population)
            if pct is not None:
                item["percentile"] = pct
            catalogue[k + "s"] = item
        for k in ("artist", "album", "track"):
            if cur.ent[k]:
                key, n = ranked(cur.ent[k])[0]
                top = self.item(k, key, cur, n, 1)
                top["percentile"] = self.item_percentile(k, key, n)
                catalogue["top_" + k] = top

        report = {"no_scrobbles": False, "scrobble_stats": stats, "catalogue_items": catalogue,
                  "listening_clock": {"hours": cur.hours, "hours_comparison": hours_cmp}}

        mp, lowest = self.mainstream(cur, self.t1)
        if mp is not None:
            report["mainstream_o_meter"] = {"percentage": mp, "lowest": lowest,
                                            "comparison_percentage": self.mainstream(prev, self.t0)[0] or 0}

        bd, bn = max(cur.days.items(), key=lambda kv: (kv[1], -kv[0].toordinal()))
        report["biggest_day"] = {"scrobble_count": bn, "comparison_scrobble_count": max(prev.days.values(), default=0),
                                 "biggest_day_start": bd.isoformat()}
        n, f, l = streak(cur.days)
        report["longest_day_streak"] = {"days": n, "comparison_days": streak(prev.days)[0],
                                        "first_day": midnight(f), "last_day": midnight(l)}

        most = {}
        for k in ("artist", "album", "track"):
            if cur.per_day[k]:
                (d, key), n = max(cur.per_day[k].items(), key=lambda kv: (kv[1], -kv[0][0].toordinal(), str(kv[0][1])))
                o = self.item(k, key, cur)
                o = {"name": o["name"], "url": o["url"]}
                most[f"most_listened_{k}"] = {k: o, "scrobbles": n, "date": midnight(d)}
        report["most_listens"] = most

        first_seen = {}
        for r in rows:
            for k, key in keys_of(r).items():
                if key is not None:
                    first_seen.setdefault((k, key), r.ts)
        disc = {}
        for k in ("artist", "album", "track"):
            new = {key: n for key, n in cur.ent[k].items() if self.t0 <= first_seen[(k, key)] < self.t1}
            pnew = [key for key in prev.ent[k] if p0 <= first_seen[(k, key)] < self.t0]
            disc[k] = {"percentage": round(100 * len(new) / len(cur.ent[k])) if cur.ent[k] else 0,
                       "comparison_percentage": round(100 * len(pnew) / len(prev.ent[k])) if prev.ent[k] else 0,
                       "total": len(new)}
            disc[f"top_{k}s"] = [self.item(k, key, cur, n, i + 1) for i, (key, n) in enumerate(ranked(new)[:10])]
        report["discoveries"] = disc

        tags = self.top_tags(cur)
        if tags:
            report["top_tags"] = [tags]
        report["top_item_charts"] = {f"top_{k}s": [self.item(k, key, cur, n, i + 1)
                                                   for i, (key, n) in enumerate(ranked(cur.ent[k])[:50])]
                                     for k in ("track", "album", "artist")}
        report["unique_item_stats"] = {
            **{f"unique_{k}_activity": [len(s) for s in cur.uniq[k]] for k in ("track", "album", "artist")},
            **{f"comparison_unique_{k}_activity": [len(s) for s in prev.uniq[k]] for k in ("track", "album", "artist")}}
        report["listening_week"] = {"activity": cur.week, "comparison_activity": prev.week}
        return report

    def top_tags(self, w):
        score = Counter()
        for r in self.s.q("SELECT artist, track, tag FROM tags"):
            plays = (w.ent["artist"].get(r["artist"], 0) if not r["track"]
                     else w.ent["track"].get((r["artist"], r["track"]), 0))
            if plays:
                score[r["tag"].lower()] += plays
        return [{"name": t, "url": url_tag(self.base, t), "score": float(n)} for t, n in ranked(score)[:10]]


def listening_report(store, name, path, base):
    with store.lock:
        u = store.user_by_name(name)
        if not u:
            raise NotFound()
        return Report(store, u, path, base).build()


# ---------------------------------------------------------------- HTML sign-in pages

PAGE = """<!doctype html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<title>{title}</title></head><body><h1>{title}</h1>{body}</body></html>"""

FORM = """{error}<form method="post" action="{action}">
<input type="hidden" name="next" value="{next}">
<p><label>User name <input name="username" id="username" autocomplete="username"></label></p>
<p><label>Password <input type="password" name="password" id="password"></label></p>
<p><button type="submit" id="submit">{button}</button></p></form>
<p><a href="{other}" id="other">{other_label}</a></p>"""

NAME_RE = re.compile(r"[A-Za-z][A-Za-z0-9_-]{1,14}")


def form_page(kind, next_url, error=""):
    login = kind == "login"
    q = "?" + urlencode({"next": next_url}) if next_url else ""
    body = FORM.format(error=f'<p id="error" style="color:#b00">{hesc(error)}</p>' if error else "",
                       action=("/login" if login else "/join") + q, next=hesc(next_url or ""),
                       button="Log in" if login else "Sign up", other=("/join" if login else "/login") + q,
                       other_label="Create an account" if login else "I already have an account")
    return PAGE.format(title="Log in" if login else "Join", body=body)


def api_key_of(next_url):
    qs = parse_qs(urlsplit(next_url or "").query)
    return (qs.get("api_key") or [None])[0]


# ---------------------------------------------------------------- HTTP


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "StandIn/1"
    store: Store = None
    quiet = False

    def log_message(self, fmt, *args):
        if not self.quiet:
            sys.stderr.write("[stand-in] %s\n" % (fmt % args))

    @property
    def base(self):
        return "http://" + (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])

    def send(self, status, ctype, body, headers=()):
        data = body.encode("utf-8") if isinstance(body, str) else body
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.send_header("Cache-Control", "no-store")
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def html(self, status, body, headers=()):
        self.send(status, "text/html; charset=utf-8", body, headers)

    def redirect(self, location, headers=()):
        self.send(302, "text/html; charset=utf-8", f'<a href="{hesc(location)}">continue</a>',
                  [("Location", location), *headers])

    def params(self):
        split = urlsplit(self.path)
        p = {k: v[0] for k, v in parse_qs(split.query, keep_blank_values=True).items()}
        if self.command == "POST":
            if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
                raw = b""
                while (size := int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)):
                    raw += self.rfile.read(size)
                    self.rfile.readline()
                while self.rfile.readline().strip():
                    pass
            else:
                raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            body = raw.decode("utf-8", "replace")
            p.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        return split.path, p

    def do_HEAD(self):
        self.do_GET()

    def do_GET(self):
        self.route()

    def do_POST(self):
        self.route()

    def route(self):
        try:
            path, p = self.params()
            if path in ("/2.0/", "/2.0"):
                return self.send(*call_api(self.store, p, self.base))
            if m := re.fullmatch(r"/user/([^/]+)/listening-report/(.+)\.json", path):
                return self.report(m.group(1), m.group(2))
            if path in ("/login", "/join"):
                return self.sign_in(path[1:], p)
            if path == "/api/auth":
                return self.api_auth(p)
            if path == "/logout":
                return self.redirect(f"{self.base}/login", [("Set-Cookie", "sid=; Path=/; Max-Age=0")])
            if m := re.fullmatch(r"/(user|music|tag)/(.+)", path):
                title = " – ".join(unquote(x) for x in m.group(2).split("/") if x != "_")
                return self.html(200, PAGE.format(title=hesc(title), body=""))
            if path == "/":
                return self.html(200, PAGE.format(title="Stand-in music service",
                                                  body='<p><a href="/login">Log in</a> · <a href="/join">Join</a></p>'))
            self.send(404, "text/plain; charset=utf-8", "not found\n")
        except Exception as e:  # keep serving; report the fault to the client and the log
            traceback.print_exc()
            self.send(500, "text/plain; charset=utf-8", f"internal error: {e}\n")

    def report(self, user, period):
        try:
            body = listening_report(self.store, unquote(user), period, self.base)
        except NotFound:
            return self.send(404, "application/json; charset=utf-8", json.dumps({"error": 6, "message": "Not found"}))
        self.send(200, "application/json; charset=utf-8", json.dumps(body))

    def cookie_user(self):
        c = SimpleCookie(self.headers.get("Cookie") or "")
        with self.store.lock:
            return self.store.web_user(c["sid"].value if "sid" in c else None)

    def sign_in(self, kind, p):
        next_url = p.get("next", "")
        if self.command != "POST":
            return self.html(200, form_page(kind, next_url))
        name = (p.get("username") or p.get("name") or "").strip()
        password = p.get("password") or ""
        s = self.store
        with s.lock:
            if kind == "join":
                if not NAME_RE.fullmatch(name):
                    return self.html(400, form_page(kind, next_url, "User names are 2 to 15 letters, digits, _ or -, "
                                                                    "starting with a letter."))
                if not password:
                    return self.html(400, form_page(kind, next_url, "Choose a password."))
                if s.user_by_name(name):
                    return self.html(409, form_page(kind, next_url, "That user name is taken."))
                s.create_user(name, password, p.get("email", ""))
            u = s.check_password(name, password)
            if not u:
                return self.html(401, form_page(kind, next_url, "Wrong user name or password."))
            sid = secrets.token_hex(16)
            s.run("INSERT INTO web_sessions VALUES(?,?,?)", sid, u["id"], now())
            token = s.mint_token(p.get("api_key") or api_key_of(next_url), u["id"])
        self.redirect(f"{self.base}/api/auth?token={token}", [("Set-Cookie", f"sid={sid}; Path=/; HttpOnly")])

    def api_auth(self, p):
        key, token = p.get("api_key"), p.get("token")
        if token and not key:
            return self.html(200, PAGE.format(title="Signed in", body="<p>You can return to the app now.</p>"))
        u = self.cookie_user()
        if not u:
            nxt = "/api/auth?" + urlencode({k: v for k, v in p.items() if k in ("api_key", "token")})
            return self.redirect(f"{self.base}/login?" + urlencode({"next": nxt}))
        with self.store.lock:
            if token:  # desktop-style flow: a token from auth.getToken is authorized by the signed-in user
                r = self.store.one("SELECT * FROM tokens WHERE token=?", token)
                if not r or r["used"] or (r["user_id"] not in (None, u["id"])):
                    return self.html(400, PAGE.format(title="Invalid token", body=""))
                self.store.run("UPDATE tokens SET user_id=? WHERE token=?", u["id"], token)
                return self.html(200, PAGE.format(title="Application authorized", body=""))
            token = self.store.mint_token(key, u["id"])
        self.redirect(f"{self.base}/api/auth?token={token}")


def read_private_key():
    f = Path(__file__).resolve().parent.parent / "src/main/java/fm/last/android/PrivateAPIKey.java"
    try:
        src = f.read_text()
    except OSError:
        return
    k = re.search(r'\bKEY\s*=\s*"([^"]+)"', src)
    s = re.search(r'\bSECRET\s*=\s*"([^"]+)"', src)
    if k and s:
        KEYS.setdefault(k.group(1), set()).add(s.group(1))


def main(argv=None):
    global CHECK_SIGS, TZ
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8765, help="port on 127.0.0.1 (0 = any free port)")
    ap.add_argument("--db", default=":memory:", help="SQLite file (default: in memory)")
    ap.add_argument("--tz", help="IANA time zone for report days and weeks (default: this machine's)")
    ap.add_argument("--api-key", action="append", default=[], metavar="KEY:SECRET", help="accept another key")
    ap.add_argument("--no-sig-check", action="store_true", help="accept any api_sig")
    ap.add_argument("--quiet", action="store_true", help="do not log requests")
    a = ap.parse_args(argv)
    read_private_key()
    for pair in a.api_key:
        k, _, s = pair.partition(":")
        KEYS.setdefault(k, set()).add(s)
    CHECK_SIGS = not a.no_sig_check
    if a.tz:
        TZ = ZoneInfo(a.tz)
    Handler.store, Handler.quiet = Store(a.db), a.quiet
    srv = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    srv.daemon_threads = True
    print(f"listening on http://127.0.0.1:{srv.server_address[1]}", flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
