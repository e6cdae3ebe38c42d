#!/usr/bin/env python3
"""Stand-in for the Firebase Remote Config server (loopback only, port 18086). It holds one config template per
app package, read at start from data/remote_config.json ({"apps": {PACKAGE: {KEY: VALUE, ...}}}; a value that is
not a string is sent as its JSON text, so true is "true").

  POST /fetch           body {"packageName": P, ...}: {"state": "UPDATE", "entries": {KEY: "VALUE", ...}} with the
                        template of P, or {"state": "NO_TEMPLATE", "entries": {}} for a package the server has none for
  PUT  /apps/<package>  body {KEY: VALUE or null, ...}: publishes a change to the template of <package> (null removes
                        the key), as the console does; answers the template's entries
Anything else is 404.
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = 18086
HERE = os.path.dirname(os.path.abspath(__file__))
APPS = json.load(open(os.path.join(HERE, "data", "remote_config.json")))["apps"]
LOCK = threading.Lock()


def text(value):
    return value if isinstance(value, str) else json.dumps(value)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), flush=True)

    def send(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def read_json(self):
        n = int(self.headers.get("Content-Length") or 0)
        try:
            return json.loads(self.rfile.read(n) or b"{}")
        except ValueError:
            return None

    def do_POST(self):
        body = self.read_json()
        if self.path != "/fetch":
            return self.send(404, {"error": "unknown path " + self.path})
        if not isinstance(body, dict) or not body.get("packageName"):
            return self.send(400, {"error": "packageName missing"})
        with LOCK:
            template = APPS.get(body["packageName"])
            if template is None:
                return self.send(200, {"state": "NO_TEMPLATE", "entries": {}})
            self.send(200, {"state": "UPDATE", "entries": {k: text(v) for k, v in template.items()}})

    def do_PUT(self):
        body = self.read_json()
        if not self.path.startswith("/apps/") or len(self.path) <= len("/apps/"):
            return self.send(404, {"error": "unknown path " + self.path})
        if not isinstance(body, dict):
            return self.send(400, {"error": "a JSON object of keys is expected"})
        with LOCK:
            template = APPS.setdefault(self.path[len("/apps/"):], {})
            for key, value in body.items():
                if value is None:
                    template.pop(key, None)
                else:
                    template[key] = value
            self.send(200, {"entries": {k: text(v) for k, v in template.items()}})


def main():
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    sys.stderr.write("remote config stand-in on http://127.0.0.1:%d\n" % PORT)
    server.serve_forever()


if __name__ == "__main__":
    main()
