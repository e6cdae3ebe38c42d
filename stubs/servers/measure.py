#!/usr/bin/env python3
"""Stand-in for the measurement SDKs' servers (loopback only, port 18084): speed-test, latency, web-page and
trace endpoints, and the upload endpoints that take the measured samples.

  GET  /download?bytes=N      N bytes of generated data (capped by data/measure.json max_download_bytes)
  GET  /download/<N>          the same
  POST /upload                reads the body and answers {"bytes": received, "millis": time taken}
  GET  /latency, /ping        {"server_time_ms": ...}; HEAD works too (latency probes)
  GET  /page/<name>           an HTML page from data/measure.json that links its resources
  GET  /page/<name>/res/<i>   resource i of that page (its size from the data file)
  GET  /ipinfo/<ip>/json     what is known of the address: {"ip", "bogon": true} for a private, loopback or
                              reserved one, else the ip with the country, city and org of data/measure.json
  GET  /dns-query?name=N&type=T  DNS-over-HTTPS (JSON form): the A (1) or AAAA (28) records of N from
                              data/measure.json "dns"; Status 3 (NXDOMAIN) for a name it does not hold
  GET  /cyleren/config?key=K  the task configuration of the measurement SDK keyed K: the tasks of data/measure.json
                              "cyleren_tasks" and the servers (this stand-in, at the host the request named); 401
                              without a key
  GET  /cdn-cgi/trace         key=value lines as a CDN trace (the caller's ip, time, user agent, colo, loc)
  POST /samples, /upload/<kind>, /results, /api/<...>
                              stores the JSON (or raw) body in target/measure-uploads.jsonl and answers
                              {"stored": count of stored uploads}
Anything else is 404.
"""
import ipaddress
import json
import os
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

PORT = 18084
HOST = "127.0.0.1"
HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data", "measure.json")))
STORE = os.path.join(HERE, "..", "..", "target", "measure-uploads.jsonl")
CHUNK = bytes((i * 31 + 7) & 0xFF for i in range(65536))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), flush=True)

    def reply(self, code, body, ctype="application/json"):
        if isinstance(body, (dict, list)):
            body = json.dumps(body)
        if isinstance(body, str):
            body = body.encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def body(self):
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n else b""

    def do_HEAD(self):
        self.do_GET()

    def do_GET(self):
        u = urlparse(self.path)
        parts = [p for p in u.path.split("/") if p]
        q = parse_qs(u.query)
        if parts[:1] == ["download"]:
            size = int(parts[1]) if len(parts) > 1 else int(q.get("bytes", q.get("size", ["1048576"]))[0])
            return self.send_bytes(min(size, DATA["max_download_bytes"]))
        if parts in (["latency"], ["ping"]):
            return self.reply(200, {"server_time_ms": int(time.time() * 1000)})
        if parts[:1] == ["page"] and len(parts) >= 2 and parts[1] in DATA["pages"]:
            page = DATA["pages"][parts[1]]
            if len(parts) == 2:
                links = "".join('<img src="/page/%s/res/%d">' % (parts[1], i) for i in range(len(page["resources"])))
                return self.reply(200, "<html><head><title>%s</title></head><body>%s</body></html>"
                                  % (page["title"], links), "text/html")
            if len(parts) == 4 and parts[2] == "res" and parts[3].isdigit() and int(parts[3]) < len(page["resources"]):
                return self.send_bytes(page["resources"][int(parts[3])], "image/png")
        if len(parts) == 3 and parts[0] == "ipinfo" and parts[2] == "json":
            try:
                addr = ipaddress.ip_address(parts[1])
            except ValueError:
                return self.reply(400, {"error": "invalid ip"})
            if not addr.is_global:
                return self.reply(200, {"ip": str(addr), "bogon": True})
            info = {"ip": str(addr), "country": DATA["loc"]}
            info.update(DATA.get("ipinfo", {}))
            return self.reply(200, info)
        if parts == ["dns-query"]:
            name = q.get("name", [""])[0].rstrip(".").lower()
            rtype = int(q.get("type", ["1"])[0])
            records = DATA.get("dns", {}).get(name)
            if records is None:
                return self.reply(200, {"Status": 3, "Question": [{"name": name, "type": rtype}]}, "application/dns-json")
            family = 4 if rtype == 1 else 6
            answer = [{"name": name, "type": rtype, "TTL": 60, "data": a} for a in records
                      if ipaddress.ip_address(a).version == family]
            return self.reply(200, {"Status": 0, "Question": [{"name": name, "type": rtype}], "Answer": answer},
                              "application/dns-json")
        if parts == ["cyleren", "config"]:
            key = q.get("key", [""])[0]
            if not key.strip():
                return self.reply(401, {"error": "no registration key"})
            base = "http://%s" % (self.headers.get("Host") or "%s:%d" % (HOST, PORT))
            return self.reply(200, {"config_id": "%08x" % (sum(key.encode()) & 0xFFFFFFFF),
                                    "servers": {"latency": base + "/latency", "download": base + "/download",
                                                "upload": base + "/upload", "results": base + "/results"},
                                    "download_bytes": DATA["cyleren_download_bytes"],
                                    "tasks": DATA["cyleren_tasks"]})
        if parts == ["cdn-cgi", "trace"]:
            lines = ["fl=1", "h=%s" % (self.headers.get("Host") or HOST), "ip=%s" % self.client_address[0],
                     "ts=%.3f" % time.time(), "visit_scheme=http",
                     "uag=%s" % (self.headers.get("User-Agent") or ""), "colo=%s" % DATA["colo"],
                     "http=http/1.1", "loc=%s" % DATA["loc"], "tls=off", "sni=off", "warp=off"]
            return self.reply(200, "\n".join(lines) + "\n", "text/plain")
        self.reply(404, {"error": "not found"})

    def send_bytes(self, size, ctype="application/octet-stream"):
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(size))
        self.send_header("Cache-Control", "no-store")
        self.end_headers()
        if self.command == "HEAD":
            return
        left = size
        try:
            while left > 0:
                n = min(left, len(CHUNK))
                self.wfile.write(CHUNK[:n])
                left -= n
        except (BrokenPipeError, ConnectionResetError):
            pass

    def do_POST(self):
        u = urlparse(self.path)
        parts = [p for p in u.path.split("/") if p]
        if parts == ["upload"]:
            start = time.monotonic()
            got = len(self.body())
            return self.reply(200, {"bytes": got, "millis": int((time.monotonic() - start) * 1000)})
        if parts[:1] in (["samples"], ["upload"], ["results"], ["api"]):
            raw = self.body()
            try:
                payload = json.loads(raw.decode("utf-8"))
            except ValueError:
                payload = {"raw_bytes": len(raw)}
            os.makedirs(os.path.dirname(STORE), exist_ok=True)
            with open(STORE, "a") as f:
                f.write(json.dumps({"path": u.path, "time": int(time.time() * 1000), "body": payload}) + "\n")
            with open(STORE) as f:
                count = sum(1 for _ in f)
            return self.reply(200, {"stored": count})
        self.reply(404, {"error": "not found"})


if __name__ == "__main__":
    ThreadingHTTPServer((HOST, PORT), Handler).serve_forever()
