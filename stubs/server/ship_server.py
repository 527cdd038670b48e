# Stands in for the ship server (shared/API.md): serves every call from the JSON data file it is given.
# Usage: python3 stubs/server/ship_server.py stubs/server/ships.json [port]
import json, os, sys, threading, time
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
CONTACT = ("mobile", "publishTel", "publishLinkMan")
DATA = json.load(open(sys.argv[1], encoding="utf-8"))
NOW = time.time()
for s in DATA["ships"]:
    # Positions are stored hours before now, so the last 72 hours are always there.
    s["track"] = sorted(({"t": int(NOW - p["hoursAgo"] * 3600), "lat": p["lat"], "lon": p["lon"]} for p in s["track"]),
                        key=lambda q: q["t"])
    s["lastTime"] = str(s["track"][-1]["t"])
SHIPS = {s["mmsi"]: s for s in DATA["ships"]}
STATE = {"follows": set(DATA["follows"]), "viewed": set(), "views": DATA["views"]}
LOCK = threading.Lock()


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code = code


def ship(p):
    if p.get("mmsi") not in SHIPS:
        raise ApiError(0x9002, "未找到该船舶")
    return SHIPS[p["mmsi"]]


def model(s, contact=False):
    """The ship's ShipMapModel: its contact only once it was viewed today."""
    shown = contact or s["mmsi"] in STATE["viewed"]
    m = {k: v for k, v in s.items() if k != "track" and (shown or k not in CONTACT)}
    m["consumed"] = shown
    return m


def location_search(p, host):
    (x1, y1), (x2, y2) = ([int(v) for v in p[k].split(",")] for k in ("location1", "location2"))
    lo, hi = float(p.get("min") or "-inf"), float(p.get("max") or "inf")
    out = {"red": [], "green": [], "blue": []}
    for s in SHIPS.values():
        if min(x1, x2) <= s["lon"] <= max(x1, x2) and min(y1, y2) <= s["lat"] <= max(y1, y2) \
                and lo <= float(s["draught"]) <= hi:
            colour = "red" if s["mmsi"] in STATE["follows"] else "green" if s.get("aid") else "blue"
            out[colour].append(model(s))
    return out


def last_3_days(p, host):
    s = ship(p)
    return [{"mmsi": s["mmsi"], "lat": q["lat"], "lon": q["lon"], "lastTime": str(q["t"])}
            for q in s["track"] if q["t"] >= time.time() - 72 * 3600]


def query_locations(p, host):
    start = datetime.strptime(p["timeStart"], "%Y%m%d")
    end = datetime.strptime(p["timeEnd"], "%Y%m%d") + timedelta(days=1)
    points = [(q, datetime.fromtimestamp(q["t"])) for q in ship(p)["track"]]
    return [{"lat": q["lat"] / 1e6, "lng": q["lon"] / 1e6, "lastDate": when.strftime("%Y-%m-%d %H:%M:%S")}
            for q, when in points if start <= when < end]


def query_contact(p, host):
    s = ship(p)
    if s["mmsi"] not in STATE["viewed"]:
        if STATE["views"] <= 0:
            raise ApiError(0x9003, "今日查看次数已用完")
        STATE["views"] -= 1
        STATE["viewed"].add(s["mmsi"])
    return model(s, contact=True)


def follow(p, host):
    STATE["follows"] ^= {ship(p)["mmsi"]}
    return p["mmsi"] in STATE["follows"]


def follow_list(p, host):
    keys = ("mmsi", "sog", "length", "width", "draught", "mobile", "cities", "chuanzha")
    return [dict({k: s.get(k) for k in keys}, chuanming=s["cnname"], x=s["lon"], y=s["lat"], time=s["lastTime"])
            for s in SHIPS.values() if s["mmsi"] in STATE["follows"]]


CALLS = {
    "shipLocation/locationSearch": location_search,
    "shipLocation/queryLast3DaysLocation": last_3_days,
    "shipLocation/queryDetailByMmsi": lambda p, host: model(ship(p)),
    "shipLocation/getRestCount": lambda p, host: str(STATE["views"]),
    "shipLocation/queryServiceProviders":
        lambda p, host: [dict(v, img="http://%s/%s" % (host, v["img"])) for v in DATA["providers"]],
    "shipLocation/queryLocations": query_locations,
    "shipLocation/queryContact": query_contact,
    "shipFollow/follow": follow,
    "shipFollow/list": follow_list,
}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        call = CALLS.get(self.path.strip("/"))
        form = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        if call is None:
            return self.send(404, b"")
        params = {k: v[0] for k, v in parse_qs(form, keep_blank_values=True).items()}
        try:
            with LOCK:
                answer = {"code": 0, "msg": "ok", "data": call(params, self.headers["Host"])}
        except ApiError as e:
            answer = {"code": e.code, "msg": str(e), "data": None}
        self.send(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        path = os.path.join(HERE, os.path.basename(self.path))
        if not self.path.startswith("/img/") or not os.path.isfile(path):
            return self.send(404, b"")
        with open(path, "rb") as f:
            self.send(200, f.read(), "image/png")


if __name__ == "__main__":
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("ship server on %d" % port, flush=True)
    server.serve_forever()
