#!/usr/bin/env python3
"""Stand-in for the CloudX ad SDK's servers (init/config, auction, creatives, telemetry), on
127.0.0.1:18083. Python 3 stdlib only.

POST /sdk/init        config for the app key in "Authorization: Bearer <key>" (data/cloudx.json,
                      "apps" by key, else "default"); endpoints point back at this server.
POST /auction         one bid for the "adUnitId" of the request, from data "bids" by the ad unit's
                      id, else by its type; a bid of another network carries that network's
                      adapter extras and a bid token as markup (a waterfall network bids only
                      when the request's adapter extras list a fill of the ad unit its extras
                      name, and that ad unit id is the markup); for CloudX bids the
                      markup is HTML, a native 1.2 response (assets from the data file) or a VAST
                      document pointing at /vast/<id>/media.mp4.
GET  /creative/<id>   the HTML markup of a bid;  GET /vast/<id>/wrapper.xml a wrapper to inline.xml
GET  /vast/<id>/inline.xml, /vast/<id>/media.mp4 (bytes of the size asked in ?bytes=, default 64k); the
                      VAST media is served over HTTPS on 127.0.0.1:18085 (the same answers, with the
                      loopback certificate of data/cloudx-tls.pem, which the tests trust by the
                      javax.net.ssl.trustStore setting pointing at data/cloudx-trust.p12)
GET  /native/<id>/main.png, icon.png   a one-colour PNG of the asset's size
POST /events/<type>, /metrics, /crash, /log, /adrevenue   telemetry: stored one JSON line each in
                      target/cloudx-telemetry.jsonl; GET /events lists them.
"""
import gzip
import json
import os
import ssl
import sys
import threading
import time
import uuid
import struct
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HOST, PORT, TLS_PORT = "127.0.0.1", 18083, 18085
HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data", "cloudx.json")
# what the SDK sends is kept with the build output, not with the data file
TELEMETRY = os.path.join(HERE, "..", "..", "target", "cloudx-telemetry.jsonl")
BASE = "http://%s:%d" % (HOST, PORT)
MEDIA = "https://%s:%d" % (HOST, TLS_PORT)


def load_data():
    with open(DATA) as f:
        return json.load(f)


def vast_inline(bid_id, price):
    return f"""<?xml version="1.0" encoding="UTF-8"?>
<VAST version="4.0"><Ad id="{bid_id}"><InLine><AdSystem>CloudX local</AdSystem><AdTitle>Ad {bid_id}</AdTitle>
<Impression><![CDATA[{BASE}/events?type=vast_impression&bid={bid_id}]]></Impression>
<Error><![CDATA[{BASE}/events?type=vast_error&bid={bid_id}&code=[ERRORCODE]]]></Error>
<Creatives><Creative><Linear><Duration>00:00:15</Duration>
<TrackingEvents><Tracking event="complete"><![CDATA[{BASE}/events?type=vast_complete&bid={bid_id}]]></Tracking></TrackingEvents>
<VideoClicks><ClickThrough><![CDATA[https://example.com/]]></ClickThrough></VideoClicks>
<MediaFiles>
<MediaFile delivery="progressive" type="video/mp4" width="640" height="360" bitrate="500"><![CDATA[{MEDIA}/vast/{bid_id}/media.mp4]]></MediaFile>
<MediaFile delivery="progressive" type="video/mp4" width="1280" height="720" bitrate="1500"><![CDATA[{MEDIA}/vast/{bid_id}/media.mp4?bytes=131072]]></MediaFile>
</MediaFiles></Linear></Creative>
<Creative><CompanionAds><Companion width="320" height="480"><HTMLResource><![CDATA[<html><body>End card {bid_id} ({price} USD)</body></html>]]></HTMLResource></Companion></CompanionAds></Creative>
</Creatives></InLine></Ad></VAST>"""


def native_adm(bid_id, bid):
    """An OpenRTB native 1.2 response built from the bid's assets in the data file."""
    assets = [{"id": 1, "title": {"text": bid.get("title", "")}},
              {"id": 2, "img": {"type": 3, "url": f"{BASE}/native/{bid_id}/main.png", "w": 1200, "h": 627}},
              {"id": 3, "img": {"type": 1, "url": f"{BASE}/native/{bid_id}/icon.png", "w": 128, "h": 128}},
              {"id": 4, "data": {"type": 2, "value": bid.get("body", "")}},
              {"id": 5, "data": {"type": 1, "value": bid.get("advertiser", "")}},
              {"id": 6, "data": {"type": 12, "value": bid.get("callToAction", "")}},
              {"id": 7, "data": {"type": 3, "value": str(bid.get("rating", ""))}}]
    return json.dumps({"native": {"ver": "1.2", "assets": assets, "link": {"url": "https://example.com/"},
                                  "imptrackers": [f"{BASE}/events?type=native_impression&bid={bid_id}"]}})


def vast_wrapper(bid_id):
    return f"""<?xml version="1.0" encoding="UTF-8"?>
<VAST version="4.0"><Ad id="{bid_id}"><Wrapper><AdSystem>CloudX local</AdSystem>
<VASTAdTagURI><![CDATA[{BASE}/vast/{bid_id}/inline.xml]]></VASTAdTagURI>
<Impression><![CDATA[{BASE}/events?type=wrapper_impression&bid={bid_id}]]></Impression>
</Wrapper></Ad></VAST>"""


BIDS = {}


class Handler(BaseHTTPRequestHandler):
    server_version = "CloudXLocal/1"
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("cloudx: " + (fmt % args) + "\n")

    def body_json(self):
        n = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(n) if n else b""
        if self.headers.get("Content-Encoding") == "gzip":
            raw = gzip.decompress(raw)
        if not raw:
            return {}
        try:
            return json.loads(raw.decode("utf-8"))
        except ValueError:
            return {"raw": raw.decode("utf-8", "replace")}

    def send(self, code, body=b"", ctype="application/json"):
        if isinstance(body, (dict, list)):
            body = json.dumps(body).encode()
        elif isinstance(body, str):
            body = body.encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def app_key(self):
        auth = self.headers.get("Authorization", "")
        return auth[7:] if auth.startswith("Bearer ") else ""

    def do_HEAD(self):
        self.send(200, b"")

    def do_POST(self):
        path = urlparse(self.path).path
        body = self.body_json()
        if path == "/sdk/init":
            key = self.app_key()
            if not key:
                return self.send(401, {"error": "missing app key"})
            data = load_data()
            app = dict(data["apps"].get(key) or data["apps"]["default"])
            dev = dict(app.get("deviceConfig", {}))
            if body.get("test"):
                dev["test"] = 1
            app["deviceConfig"] = dev
            app["configPayload"] = json.dumps({"appKey": key, "bundle": body.get("bundle"), "issued": int(time.time())})
            app["endpoints"] = {
                "auction": BASE + "/auction", "events": BASE + "/events", "metrics": BASE + "/metrics",
                "crash": BASE + "/crash", "log": BASE + "/log", "adRevenue": BASE + "/adrevenue",
            }
            return self.send(200, app)
        if path == "/auction":
            unit = body.get("adUnitId") or body.get("adUnit") or ""
            data = load_data()
            # the bid is the ad unit's own, else priced by its type, as the config of any app lists it
            types = {u["id"]: u["type"] for app in data["apps"].values() for u in app.get("adUnits", [])}
            bid = data["bids"].get(unit) or data["bids"].get(types.get(unit, ""))
            if not bid:
                return self.send(204)
            wanted = bid.get("adapterExtras", {}).get("ad_unit_id")
            if wanted:
                # a waterfall network bids only with an ad ready for that ad unit, as the fills it
                # sent in the request's adapter extras say
                fills = (body.get("adapterExtras") or {}).get(bid.get("adNetwork", ""), {}).get("fills") or "[]"
                if wanted not in [f.get("adUnitId") for f in json.loads(fills)]:
                    return self.send(204)
            bid_id = uuid.uuid4().hex[:12]
            BIDS[bid_id] = {"unit": unit, **bid}
            network = bid.get("adNetwork", "CloudX")
            if network != "CloudX" and "ad_unit_id" in bid.get("adapterExtras", {}):
                adm = bid["adapterExtras"]["ad_unit_id"]  # a waterfall bid names the ad unit that serves it
            elif network != "CloudX":
                adm = network.lower() + "-token-" + bid_id  # a network's bid token
            elif bid["creativeType"] == "vast":
                adm = vast_inline(bid_id, bid["price"])
            elif bid["creativeType"] == "native":
                adm = native_adm(bid_id, bid)
            else:
                adm = f'<html><body style="margin:0"><a href="https://example.com/">Ad {unit} {bid_id}</a></body></html>'
            auction_id = body.get("auctionId") or uuid.uuid4().hex
            return self.send(200, {"auctionId": auction_id, "auctionPayload": json.dumps({"auction": auction_id, "unit": unit}), "bids": [{
                "id": bid_id, "adNetwork": network, "price": bid["price"],
                **({"creativeType": bid["creativeType"]} if "creativeType" in bid else {}),
                "adapterExtras": bid.get("adapterExtras", {}),
                "w": bid.get("width"), "h": bid.get("height"), "adm": adm, "adomain": ["example.com"],
                "bidPayload": json.dumps({"bid": bid_id, "price": bid["price"]}),
                "nurl": BASE + "/events?type=win&bid=" + bid_id, "lurl": BASE + "/events?type=loss&bid=" + bid_id,
            }]})
        if path.split("/")[1] in ("events", "metrics", "crash", "log", "adrevenue"):
            os.makedirs(os.path.dirname(TELEMETRY), exist_ok=True)
            with open(TELEMETRY, "a") as f:
                f.write(json.dumps({"endpoint": path, "time": int(time.time() * 1000), "body": body}) + "\n")
            return self.send(204)
        self.send(404, {"error": "unknown path " + path})

    def do_GET(self):
        url = urlparse(self.path)
        parts = [p for p in url.path.split("/") if p]
        q = parse_qs(url.query)
        if url.path == "/events":
            if "type" in q:  # tracking pixel
                os.makedirs(os.path.dirname(TELEMETRY), exist_ok=True)
                with open(TELEMETRY, "a") as f:
                    f.write(json.dumps({"endpoint": "/events", "time": int(time.time() * 1000),
                                        "body": {k: v[0] for k, v in q.items()}}) + "\n")
                return self.send(200, b"", "image/gif")
            lines = open(TELEMETRY).read().splitlines() if os.path.exists(TELEMETRY) else []
            return self.send(200, [json.loads(l) for l in lines])
        if len(parts) == 2 and parts[0] == "creative" and parts[1] in BIDS:
            return self.send(200, f"<html><body>Ad {BIDS[parts[1]]['unit']}</body></html>", "text/html")
        if len(parts) == 3 and parts[0] == "vast":
            bid_id, name = parts[1], parts[2]
            price = BIDS.get(bid_id, {}).get("price", 0)
            if name == "wrapper.xml":
                return self.send(200, vast_wrapper(bid_id), "application/xml")
            if name == "inline.xml":
                return self.send(200, vast_inline(bid_id, price), "application/xml")
            if name == "media.mp4":
                size = int(q.get("bytes", ["65536"])[0])
                # an ISO-BMFF 'ftyp' box, then filler up to the asked size
                head = b"\x00\x00\x00\x18ftypmp42\x00\x00\x00\x00mp42isom"
                return self.send(200, head + bytes(max(0, size - len(head))), "video/mp4")
        if len(parts) == 3 and parts[0] == "native" and parts[2] in ("main.png", "icon.png"):
            w, h = (1200, 627) if parts[2] == "main.png" else (128, 128)
            return self.send(200, png(w, h), "image/png")
        self.send(404, {"error": "not found"})


def png(w, h):
    """A grey w x h PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\x00" + b"\x80" * w for _ in range(h))
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 0, 0, 0, 0)) + \
        chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b"")


if __name__ == "__main__":
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(os.path.join(HERE, "data", "cloudx-tls.pem"))
    media = ThreadingHTTPServer((HOST, TLS_PORT), Handler)
    media.socket = tls.wrap_socket(media.socket, server_side=True)
    threading.Thread(target=media.serve_forever, daemon=True).start()
    ThreadingHTTPServer((HOST, PORT), Handler).serve_forever()
