#!/usr/bin/env python3
"""Stand-in for the radio stations' stream servers (loopback only, port 18081).

Serves, from data/streams.json:
  GET /stream/<id>            an endless 16-bit mono PCM WAV tone (a different pitch per stream); when the
                              request carries "Icy-MetaData: 1" the reply has "icy-metaint" and ICY metadata
                              blocks with StreamTitle='<artist - song>', changing every song_seconds.
  GET /stream/<id>.wav        the same
  GET /playlist/<id>.m3u      an M3U playlist naming the stream URL
  GET /playlist/<id>.pls      a PLS playlist naming the stream URL
  GET /playlist/<id>.asx      an ASX playlist naming the stream URL
  GET /broken/<id>            always 404 (a station's failing first URL)
  GET /episode/<id>           a podcast episode: a WAV file of "seconds" length (its tone), with Content-Length,
                              Accept-Ranges and 206 answers to "Range: bytes=A-B", so a player can seek in it
Any other path is 404. Streams that are not in the data file are 404 too.
"""
import json
import math
import os
import struct
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = 18081
HOST = "127.0.0.1"
RATE = 8000
META_INT = 8000
BURST = 10
DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "streams.json")))


def wav_header(size=0x7FFFFFFF):
    # A data size of 0x7FFFFFFF stands for "endless"; players read on until the connection ends.
    return (b"RIFF" + struct.pack("<I", size) + b"WAVE" + b"fmt " + struct.pack("<IHHIIHH", 16, 1, 1, RATE, RATE * 2, 2, 16)
            + b"data" + struct.pack("<I", size - 36))


def tone(hz, start_sample, count):
    return b"".join(struct.pack("<h", int(6000 * math.sin(2 * math.pi * hz * (start_sample + i) / RATE))) for i in range(count))


def icy_block(title):
    text = ("StreamTitle='%s';" % title.replace("'", "")).encode("utf-8")
    blocks = (len(text) + 15) // 16
    return bytes([blocks]) + text.ljust(blocks * 16, b"\0")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.0"

    def log_message(self, fmt, *args):
        sys.stderr.write("stream: " + (fmt % args) + "\n")

    def base(self):
        return "http://%s:%d" % (HOST, PORT)

    def do_HEAD(self):
        self.do_GET(head=True)

    def do_GET(self, head=False):
        parts = [p for p in self.path.split("?")[0].split("/") if p]
        if len(parts) == 2 and parts[0] == "playlist":
            sid, _, ext = parts[1].rpartition(".")
            if sid in DATA["streams"] and ext in ("m3u", "pls", "asx"):
                return self.playlist(sid, ext, head)
        if len(parts) == 2 and parts[0] == "episode" and parts[1] in DATA["episodes"]:
            return self.episode(DATA["episodes"][parts[1]], head)
        if len(parts) == 2 and parts[0] == "stream":
            sid = parts[1][:-4] if parts[1].endswith(".wav") else parts[1]
            if sid in DATA["streams"]:
                return self.stream(sid, head)
        self.send_error(404)

    def playlist(self, sid, ext, head):
        url = "%s/stream/%s" % (self.base(), sid)
        name = DATA["streams"][sid]["name"]
        if ext == "m3u":
            body, ctype = "#EXTM3U\n#EXTINF:-1,%s\n%s\n" % (name, url), "audio/x-mpegurl"
        elif ext == "pls":
            body, ctype = "[playlist]\nNumberOfEntries=1\nFile1=%s\nTitle1=%s\nLength1=-1\nVersion=2\n" % (url, name), "audio/x-scpls"
        else:
            body, ctype = '<asx version="3.0">\n<entry>\n<title>%s</title>\n<ref href="%s"/>\n</entry>\n</asx>\n' % (name, url), "video/x-ms-asf"
        data = body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if not head:
            self.wfile.write(data)

    def episode(self, info, head):
        # One second of the tone is a whole number of periods (whole hertz), so the file is that second repeated.
        second = tone(info["tone_hz"], 0, RATE)
        header = wav_header(36 + len(second) * info["seconds"])
        total = len(header) + len(second) * info["seconds"]
        first, last = 0, total - 1
        wanted = self.headers.get("Range", "")
        if wanted.startswith("bytes="):
            a, _, b = wanted[6:].split(",")[0].strip().partition("-")
            try:
                if a:
                    first, last = int(a), min(int(b), total - 1) if b else total - 1
                else:
                    first = max(total - int(b), 0)
            except ValueError:
                first, last = total, 0
            if first > last or first >= total:
                self.send_response(416)
                self.send_header("Content-Range", "bytes */%d" % total)
                self.send_header("Content-Length", "0")
                self.end_headers()
                return
            self.send_response(206)
            self.send_header("Content-Range", "bytes %d-%d/%d" % (first, last, total))
        else:
            self.send_response(200)
        self.send_header("Content-Type", "audio/wav")
        self.send_header("Accept-Ranges", "bytes")
        self.send_header("Content-Length", str(last - first + 1))
        self.end_headers()
        if head:
            return
        pos = first
        try:
            while pos <= last:
                if pos < len(header):
                    part = header[pos:last + 1]
                else:
                    at = (pos - len(header)) % len(second)
                    part = second[at:at + last + 1 - pos]
                self.wfile.write(part)
                pos += len(part)
        except (BrokenPipeError, ConnectionResetError):
            pass

    def stream(self, sid, head):
        info = DATA["streams"][sid]
        icy = self.headers.get("Icy-MetaData", "0").strip() == "1"
        self.send_response(200)
        self.send_header("Content-Type", "audio/wav")
        self.send_header("icy-name", info["name"])
        if icy:
            self.send_header("icy-metaint", str(META_INT))
        self.end_headers()
        if head:
            return
        started = time.time()
        sent_samples = 0
        pending = wav_header()
        until_meta = META_INT
        last_title = None
        try:
            while True:
                # Real-time pacing after a burst on connect: at most BURST seconds of audio ahead of the clock.
                ahead = sent_samples / RATE - (time.time() - started)
                if ahead > BURST:
                    time.sleep(ahead - BURST)
                chunk = tone(info["tone_hz"], sent_samples, RATE // 10)
                sent_samples += RATE // 10
                pending += chunk
                if not icy:
                    self.wfile.write(pending)
                    pending = b""
                    continue
                while pending:
                    part, pending = pending[:until_meta], pending[until_meta:]
                    self.wfile.write(part)
                    until_meta -= len(part)
                    if until_meta == 0:
                        songs = info["songs"]
                        title = songs[int((time.time() - started) // DATA["song_seconds"]) % len(songs)]
                        # An empty block (length 0) means "title unchanged".
                        self.wfile.write(icy_block(title) if title != last_title else b"\0")
                        last_title = title
                        until_meta = META_INT
        except (BrokenPipeError, ConnectionResetError):
            pass


if __name__ == "__main__":
    server = ThreadingHTTPServer((HOST, PORT), Handler)
    server.daemon_threads = True
    print("stream stand-in on http://%s:%d" % (HOST, PORT), flush=True)
    server.serve_forever()
