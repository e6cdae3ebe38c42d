#!/usr/bin/env python3
"""Stand-in for the app's catalogue backend (device registration, push token, home tabs, radio
database update, podcasts, search, statistics, IP geolocation, now-playing metadata and song
lookup). Serves http://127.0.0.1:18080 from its data file stubs/servers/data/backend.json; every
answer is computed from that data and from what the request sends. Python 3 stdlib only."""
import hashlib
import json
import os
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PORT = 18080
DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data', 'backend.json')

with open(DATA_FILE, encoding='utf-8') as fh:
    DATA = json.load(fh)

LOCK = threading.Lock()
DEVICES = {}        # device token -> registration body
PUSH_TOKENS = {}    # user id -> push token
STATS = {'radio_plays': 0, 'song_plays': 0, 'sessions': 0, 'podcast_plays': 0, 'extra_stats': 0}
FEEDBACK = []

COUNTRIES = {c['id']: c for c in DATA['countries']}
RADIOS = {r['id']: r for r in DATA['radios']}
PODCASTS = {p['id']: p for p in DATA['podcasts']}
SONGS = {s['id']: s for s in DATA['songs']}
GENRES = {g['id']: g for g in DATA['genres']}
CITIES = {c['id']: c for c in DATA['cities']}


def ok(**fields):
    reply = {'error_code': 0, 'error_message': ''}
    reply.update(fields)
    return 200, reply


def error(status, code, message):
    return status, {'error_code': code, 'error_message': message}


def country_by_code(code):
    code = (code or '').upper()
    for c in DATA['countries']:
        if c['country_code'] == code:
            return c
    return None


def country_from(body):
    """The country a request is about: its country_code, else the region of its locale."""
    code = (body.get('country_code') or '').strip()
    if not code:
        locale = (body.get('locale') or '').replace('-', '_')
        parts = locale.split('_')
        code = parts[1] if len(parts) > 1 else ''
    return country_by_code(code) or country_by_code(DATA['default_country'])


def podcast_summary(p):
    return {'id': p['id'], 'name': p['name'], 'artist_name': p['artist_name'], 'artwork_url': p['artwork_url']}


def podcast_info(p):
    return {'id': p['id'], 'name': p['name'], 'description': p['description'],
            'artist_name': p['artist_name'], 'artwork_url': p['artwork_url']}


def episode_summary(e):
    return {k: e[k] for k in ('id', 'title', 'description', 'url', 'duration', 'publish_date')}


def find_episode(episode_id):
    for p in DATA['podcasts']:
        for e in p['episodes']:
            if e['id'] == episode_id:
                return e
    return None


def radio_row(r):
    return {'id': r['id'], 'name': r['name'], 'ord': r['ord'], 'country_id': r['country_id'],
            'image_url': r['image_url'], 'has_metadata': r['has_metadata'], 'hidden': False, 'enabled': True,
            'ignore_metadata': False, 'regional_slug': r['regional_slug'],
            'geolocation_codes': r['geolocation_codes'], 'status': r['status'],
            'cities': r['cities'], 'genres': r['genres'], 'streams': r['streams']}


def radio_lists():
    lists = [{'id': l['id'], 'name': l['name'], 'rank': l['rank']} for l in DATA['radio_lists']]
    details = []
    for l in DATA['radio_lists']:
        for rank, radio_id in enumerate(l['radios'], 1):
            details.append({'radio_app_list_id': l['id'], 'radio_id': radio_id, 'rank': rank})
    return lists, details


def radios_update(query):
    """The radio database since the client's timestamp: everything when the client is older than
    the data or asks for a full update, else only the lists (which the client always replaces)."""
    try:
        client_ts = int(query.get('timestamp', ['0'])[0])
    except ValueError:
        return error(400, 2, 'invalid timestamp')
    if client_ts <= 0:
        return error(404, 3, 'invalid timestamp')
    # A client without a catalogue yet (the timestamp of a new database) gets a full update too
    full = query.get('full', ['0'])[0] == '1' or client_ts <= 1
    lists, details = radio_lists()
    reply = {'timestamp': DATA['timestamp'], 'is_full': full, 'global_ops': [],
             'radio_app_list': lists, 'radio_app_list_detail': details,
             'countries': [], 'states': [], 'cities': [], 'genres': [], 'radios': []}
    if full or client_ts < DATA['timestamp']:
        reply['countries'] = [dict(c, enabled=True) for c in DATA['countries']]
        reply['states'] = [dict(s, enabled=True) for s in DATA['states']]
        reply['cities'] = [dict(c, enabled=True) for c in DATA['cities']]
        reply['genres'] = [dict(g, enabled=True) for g in DATA['genres']]
        reply['radios'] = [radio_row(r) for r in DATA['radios']]
    return ok(**reply)


def home_tabs(body):
    """The home tabs of the request's country, with the tab types the app knows: recents, favourites
    and near me (filled by the app itself), the country's top stations, its top podcasts and one tab
    per editors' list with stations of that country."""
    country = country_from(body)
    radios = sorted((r for r in DATA['radios'] if r['country_id'] == country['id']), key=lambda r: r['ord'])
    podcasts = [p for p in DATA['podcasts'] if country['country_code'] in p['countries']]
    tabs = [{'type': 'RECENTS', 'name': 'Recents', 'items': []},
            {'type': 'FAVORITES', 'name': 'Favorites', 'items': []},
            {'type': 'REGIONAL_APP_COUNTRY_TOP', 'name': 'Top Stations in ' + country['name'],
             'items': [{'radio_id': r['id']} for r in radios]},
            {'type': 'NEAR_ME', 'name': 'Near me', 'items': []},
            {'type': 'PODCASTS_TOP', 'name': 'Top Podcasts',
             'items': [{'podcast': podcast_summary(p)} for p in podcasts]}]
    for l in DATA['radio_lists']:
        in_country = [rid for rid in l['radios'] if RADIOS[rid]['country_id'] == country['id']]
        if in_country:
            tabs.append({'type': 'RADIO_LIST_%d' % l['id'], 'name': l['name'],
                         'items': [{'radio_id': rid} for rid in in_country]})
    return ok(tabs=tabs)


def search(body):
    q = ' '.join((body.get('query') or '').lower().split())
    if not q:
        return error(400, 4, 'empty query')
    search_filter = (body.get('search_filter') or '').lower()
    country = country_from(body)
    results = []
    if search_filter in ('', 'radio', 'radios'):
        hits = []
        for r in DATA['radios']:
            words = [r['name']] + [GENRES[g]['name'] for g in r['genres']] + \
                    [CITIES[c['city_id']]['name'] for c in r['cities']]
            if any(q in w.lower() for w in words):
                hits.append(r)
        # Stations of the asking country first, then by their order
        hits.sort(key=lambda r: (r['country_id'] != country['id'], r['ord']))
        results += [{'type': 'radio', 'id': r['id'], 'name': r['name'],
                     'artist_name': COUNTRIES[r['country_id']]['name'], 'artwork_url': r['image_url']} for r in hits]
    if search_filter in ('', 'podcast', 'podcasts'):
        for p in DATA['podcasts']:
            if q in p['name'].lower() or q in p['artist_name'].lower():
                results.append({'type': 'podcast', 'id': p['id'], 'name': p['name'],
                                'artist_name': p['artist_name'], 'artwork_url': p['artwork_url']})
    return ok(search_results=results, search_uuid=str(uuid.uuid4()))


def now_playing(radio, at):
    playlist = radio.get('playlist') or []
    if not radio['has_metadata'] or not playlist:
        return None
    cycle = sum(SONGS[s]['duration'] for s in playlist)
    pos = at % cycle
    for s in playlist:
        song = SONGS[s]
        if pos < song['duration']:
            return song
        pos -= song['duration']
    return None


def metadata(query):
    try:
        at = int(query.get('time', [str(int(time.time()))])[0])
        ids = [int(i) for i in query.get('radio_ids', [''])[0].split(',') if i.strip()]
    except ValueError:
        return error(400, 2, 'invalid parameters')
    items = []
    for rid in ids:
        radio = RADIOS.get(rid)
        song = now_playing(radio, at) if radio else None
        if song is None:
            items.append({'radio_id': rid, 'no_metadata_available': True})
        else:
            items.append({'radio_id': rid, 'no_metadata_available': False, 'itunes_song_id': song['id'],
                          'artist_name': song['artist'], 'track_name': song['track'],
                          'metadata': song['artist'] + ' - ' + song['track'],
                          'artwork_url_small': 'http://127.0.0.1:18080/static/songs/%d-60.png' % song['id'],
                          'artwork_url_large': 'http://127.0.0.1:18080/static/songs/%d-600.png' % song['id'],
                          'preview_url': 'http://127.0.0.1:18081/preview/%d' % song['id']})
    return ok(metadata=items)


def song_lookup(query):
    """Song search in the shape of the iTunes search API: matches artist or track."""
    term = ' '.join(query.get('term', [''])[0].lower().replace('+', ' ').split())
    results = []
    if term:
        for s in DATA['songs']:
            text = (s['artist'] + ' ' + s['track']).lower()
            if all(w in text for w in term.split()):
                results.append({'trackId': s['id'], 'artistName': s['artist'], 'trackName': s['track'],
                                'artworkUrl60': 'http://127.0.0.1:18080/static/songs/%d-60.png' % s['id'],
                                'previewUrl': 'http://127.0.0.1:18081/preview/%d' % s['id']})
    return 200, {'resultCount': len(results), 'results': results}


def geolocation(client_ip):
    loc = DATA['ip_locations'].get(client_ip) or DATA['ip_locations']['default']
    return ok(country_code=loc['country_code'], latitude=loc['latitude'], longitude=loc['longitude'],
              geocodes=loc['geocodes'])


def register_device(body):
    udid = body.get('udid')
    if not udid:
        return error(400, 5, 'udid missing')
    token = hashlib.sha1(('device:' + udid).encode()).hexdigest()
    with LOCK:
        DEVICES[token] = body
    return ok(device_token=token)


def push_token(body):
    if not body.get('push_token'):
        return error(400, 6, 'push token missing')
    with LOCK:
        PUSH_TOKENS[body.get('user_id') or body.get('device_token') or ''] = body['push_token']
    return ok()


def statistics(body):
    counted = 0
    with LOCK:
        for key in STATS:
            n = len(body.get(key) or [])
            STATS[key] += n
            counted += n
    if counted == 0:
        return error(400, 7, 'no statistics')
    return ok()


def search_feedback(body):
    if not body.get('query') or body.get('entity_type') not in ('radio', 'podcast'):
        return error(400, 8, 'invalid feedback')
    with LOCK:
        FEEDBACK.append(body)
    return ok()


def route(method, path, query, body, client_ip):
    if path.startswith('/api/'):
        path = path[4:]
    qint = lambda name: int(query.get(name, ['0'])[0] or 0)
    if method == 'POST':
        handlers = {'/v2/ituner/accounts/register-device': register_device, '/v2/ituner/push-token': push_token,
                    '/v2/ituner/home-tabs': home_tabs, '/v2/ituner/statistics': statistics,
                    '/v2/search': search, '/v2/search-feedback': search_feedback}
        if path in handlers:
            return handlers[path](body)
    elif method == 'GET':
        if path == '/v2/ituner/radios':
            return radios_update(query)
        if path == '/v2/ituner/geolocation':
            return geolocation(client_ip)
        if path == '/v2/ituner/podcasts/tops':
            country = country_by_code(query.get('country_code', [''])[0]) or country_by_code(DATA['default_country'])
            return ok(podcasts=[podcast_summary(p) for p in DATA['podcasts'] if country['country_code'] in p['countries']])
        if path == '/v2/ituner/podcasts/podcast-info':
            p = PODCASTS.get(qint('podcast_id'))
            return ok(podcast_info=podcast_info(p)) if p else error(404, 9, 'unknown podcast')
        if path == '/v2/ituner/podcasts/podcast-episodes':
            p = PODCASTS.get(qint('podcast_id'))
            return ok(episodes=[episode_summary(e) for e in p['episodes']]) if p else error(404, 9, 'unknown podcast')
        if path == '/v2/ituner/podcasts/podcast-episode-extended-info':
            e = find_episode(qint('episode_id'))
            if not e:
                return error(404, 10, 'unknown episode')
            return ok(extended_info={'chapters': e['chapters'], 'highlights': e['highlights'], 'transcript': e['transcript']})
        if path == '/v1/metadata-api/apps/metadata':
            return metadata(query)
        if path in ('/search', '/itunes/search'):
            return song_lookup(query)
    return error(404, 404, 'no such endpoint')


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def _serve(self, method):
        url = urlparse(self.path)
        body = {}
        length = int(self.headers.get('Content-Length') or 0)
        if length:
            try:
                body = json.loads(self.rfile.read(length) or b'{}')
            except ValueError:
                return self._send(400, {'error_code': 1, 'error_message': 'invalid json'})
        status, reply = route(method, url.path, parse_qs(url.query), body if isinstance(body, dict) else {},
                              self.client_address[0])
        self._send(status, reply)

    def _send(self, status, reply):
        data = json.dumps(reply).encode()
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self._serve('GET')

    def do_POST(self):
        self._serve('POST')

    def log_message(self, fmt, *args):
        print('backend: ' + fmt % args, flush=True)


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
