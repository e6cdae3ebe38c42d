#!/usr/bin/env python3
"""Stand-in for the mediation SDK's servers (com.weldedor: init/config, waterfall/auction, event reports,
host ping, CDN fallback config, debugging-suite init). Loopback only, port 18082, Python 3 stdlib.

Every answer is built from the request and from data/mediation.json (networks with the class names
the SDK loads by reflection, placements and their floors, the instances that can fill each ad type; a placement
with "networks" is served by those networks only).
An app key other than "default" takes the default app with the keys its own entry sets: "toggles-app-key"
turns on the consent information and the ad-opportunity and app-event trackers.

  POST /init                         init config for the app key sent (x3m-app-id header or body app_key)
  POST /waterfall                    waterfall/auction for {placement_id, ad_type, bids:[{network, ecpm}]}
  POST /events, /purchases, /logs,
       /diagnostics, /errors         event reports; kept in memory, answered with the count accepted
  GET  /events                       the reports received so far (for checking)
  GET  /ping                         host ping (failover)
  GET  /cdn/<app_key>/android/config.json   fallback config: {ttl, request: {ad_type: waterfall without auction}}
  POST /hosts                        {"down": ["h1", ...], "failing": [...]}: the API/CDN hosts that stop
                                     answering, and those that answer 503
  POST /debugging-suite/init         mediators, networks, A/B tests and placements for the suite
  GET  /settings/<app_key>.json      static settings

Paths may start with a host prefix, as the SDK's host list names them: /h1 /h2 /h3 (API hosts in failover
order) and /cdn1../cdn4 (CDN mirrors). A prefix listed in "down_hosts" of the data file, or sent to POST /hosts
{"down": [...]}, drops the connection unanswered (the host is down), so host failover and the CDN fallback can be
tried. Answers of the API hosts carry the x3m-hosts header: the failover list, on the host the request came to.
"""
import gzip
import json
import os
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = 18082
DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "mediation.json")
REPORT_PATHS = ("/events", "/purchases", "/logs", "/diagnostics", "/errors")

lock = threading.Lock()
reports = {p: [] for p in REPORT_PATHS}
down = set()  # host prefixes taken down by POST /hosts
failing = set()  # host prefixes that answer 503 (POST /hosts)


def load_data():
    with open(DATA) as f:
        return json.load(f)


def app_config(app_key):
    apps = load_data()["apps"]
    # An app other than "default" names only what it sets otherwise (e.g. its toggles).
    return dict(apps["default"], **apps.get(app_key, {}))


def split_host(path):
    """'/h2/init' -> ('h2', '/init'); '/cdn1/KEY/android/config.json' -> ('cdn1', '/cdn/KEY/android/config.json')."""
    parts = path.split("?")[0].split("/")
    head = parts[1] if len(parts) > 1 else ""
    if head[:1] == "h" and head[1:].isdigit():
        return head, "/" + "/".join(parts[2:])
    if head.startswith("cdn") and head[3:].isdigit():
        return head, "/cdn/" + "/".join(parts[2:])
    return "", "/" + "/".join(parts[1:])


def init_response(app_key, body):
    app = app_config(app_key)
    device = body.get("device") or {}
    ifa = device.get("ifa") or body.get("ifa") or ""
    test_device = bool(body.get("test")) or ifa in app.get("test_devices", [])
    return {
        "status": "ok",
        "app_key": app_key,
        "session_id": str(uuid.uuid4()),
        "scope": app.get("scope", "mm"),
        "is_test_device": test_device,
        "networks": app["networks"],
        "network_init_timeout": app.get("network_init_timeout", 5000),
        "placements": app["placements"],
        "ab_tests": app.get("ab_tests", []),
        "events_sampling": app.get("events_sampling", {}),
        "logging": {"level": "debug" if body.get("verbose") else "info"},
        # Kept by the SDK as its remote config: the circuit breaker's thresholds.
        "extra_settings": {"circuit_breaker": app.get("circuit_breaker")},
        # The ad repository: per ad type, the cache size and the placements filled ahead of the app's loads.
        "ad_repository": app.get("ad_repository"),
    }


def waterfall_for(app, placement_id, ad_type, bids):
    placement = next((p for p in app["placements"] if p["id"] == placement_id), None)
    if placement is None:
        return None
    ad_type = ad_type or placement["ad_type"]
    floor = float(placement.get("floor", 0))
    networks = {n["id"]: n for n in app["networks"]}
    only = placement.get("networks") or list(networks)
    entries = []
    for inst in app["instances"]:
        if ad_type in inst["ad_types"] and inst["ecpm"] >= floor and inst["network"] in only:
            entries.append({"network": inst["network"], "ecpm": float(inst["ecpm"]), "bidding": False,
                            "load_params": inst.get("load_params", {})})
    for bid in bids:
        ecpm = float(bid.get("ecpm", 0))
        if bid.get("network") in networks and bid.get("network") in only and ecpm >= floor:
            entries.append({"network": bid["network"], "ecpm": ecpm, "bidding": True})
    entries.sort(key=lambda e: -e["ecpm"])
    instances = []
    for i, e in enumerate(entries):
        net = networks.get(e["network"], {})
        instances.append({
            "id": "%s-%s-%d" % (placement_id, e["network"], i),
            "network": e["network"],
            "classname": net.get("classname"),
            "ecpm": e["ecpm"],
            "priority": i,
            "bidding": e["bidding"],
            # The network's load keys (zone_id, placement_id, unit_id...) name the placement.
            "params": dict(net.get("params", {}), placement=placement_id,
                           **{k: v.replace("{placement}", placement_id) for k, v in e.get("load_params", {}).items()}),
        })
    return {
        "waterfall_id": str(uuid.uuid4()),
        "placement_id": placement_id,
        "ad_type": ad_type,
        "floor": floor,
        "instances": instances,
        # How long the SDK waits for one instance's load before it tries the next.
        "timeout_ms": app.get("instance_timeout_ms"),
    }


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("mediation: " + fmt % args + "\n")

    def read_body(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if self.headers.get("Content-Encoding", "").lower() == "gzip":
            raw = gzip.decompress(raw)
        if not raw:
            return {}
        try:
            return json.loads(raw)
        except ValueError:
            return {"raw": raw.decode("utf-8", "replace")}

    def send(self, code, payload=None):
        data = b"" if payload is None else json.dumps(payload).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        if getattr(self, "api_host", False):
            self.send_header("x3m-hosts", ",".join("http://%s/h%d/" % (self.headers.get("Host"), i) for i in (1, 2, 3)))
        self.end_headers()
        self.wfile.write(data)

    def app_key(self, body):
        return self.headers.get("x3m-app-id") or body.get("app_key") or body.get("appKey") or "default"

    def route(self):
        host, path = split_host(self.path)
        if host and (host in load_data().get("down_hosts", []) or host in down):
            self.close_connection = True
            return None
        if host in failing:
            self.send(503, {"error": "host failing", "host": host})
            return None
        self.api_host = host[:1] == "h"
        return path

    def do_GET(self):
        path = self.route()
        if path is None:
            return
        if path == "/ping":
            return self.send(200, {"ok": True})
        if path == "/events":
            with lock:
                return self.send(200, {p: list(v) for p, v in reports.items()})
        parts = path.strip("/").split("/")
        if len(parts) == 4 and parts[0] == "cdn" and parts[2:] == ["android", "config.json"]:
            app = app_config(parts[1])
            # One fallback waterfall per ad type (of its first placement), kept by the SDK for ttl seconds.
            request = {}
            for p in app["placements"]:
                request.setdefault(p["ad_type"], waterfall_for(app, p["id"], p["ad_type"], []))
            return self.send(200, {"ttl": app.get("cdn_ttl", 3600), "request": request})
        if len(parts) == 2 and parts[0] == "settings" and parts[1].endswith(".json"):
            app = app_config(parts[1][:-5])
            return self.send(200, {"scope": app.get("scope", "mm"), "events_sampling": app.get("events_sampling", {}),
                                   "toggles": app.get("toggles", [])})
        self.send(404, {"error": "unknown path " + path})

    def do_POST(self):
        body = self.read_body()
        if self.path == "/hosts":
            with lock:
                down.clear()
                down.update(body.get("down") or [])
                failing.clear()
                failing.update(body.get("failing") or [])
            return self.send(200, {"down": sorted(down), "failing": sorted(failing)})
        path = self.route()
        if path is None:
            return
        if path == "/init":
            return self.send(200, init_response(self.app_key(body), body))
        if path == "/waterfall":
            wf = waterfall_for(app_config(self.app_key(body)), body.get("placement_id"),
                               body.get("ad_type"), body.get("bids") or [])
            if wf is None:
                return self.send(404, {"error": "unknown placement", "placement_id": body.get("placement_id")})
            return self.send(200, wf)
        if path in REPORT_PATHS:
            items = body.get("events") if isinstance(body.get("events"), list) else [body]
            with lock:
                reports[path].extend(items)
            return self.send(200, {"accepted": len(items)})
        if path == "/debugging-suite/init":
            app = app_config(self.app_key(body))
            return self.send(200, {
                "mediators": [{"name": "XMediator", "scope": app.get("scope", "mm")}],
                "networks": app["networks"],
                "ab_tests": app.get("ab_tests", []),
                "placements": app["placements"],
            })
        self.send(404, {"error": "unknown path " + path})


def main():
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    sys.stderr.write("mediation stand-in on http://127.0.0.1:%d\n" % PORT)
    server.serve_forever()


if __name__ == "__main__":
    main()
