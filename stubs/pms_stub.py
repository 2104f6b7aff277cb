#!/usr/bin/python3
# Stand-in for the hotel PMS API (/ghot/api/api.php) and the messaging server
# (/getMensajes), for tests and local runs. Not the real servers.
# Works from stubs/data.json: queries filter that data and actions change the state
# held in memory while this runs (the file is never rewritten).
# http on 127.0.0.1:80, https on 127.0.0.1:443 (certificate from stubs/tls/).
# Control it with stubs/stub.sh start|stop|run CMD...; tests use GET /reset and /fail?n=N.
import json
import os
import ssl
import sys
import threading
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import quote, urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
TLS = os.path.join(HERE, 'tls')
SENT = set()  # (device, message id) already delivered
FAIL = [0]  # api.php calls still to answer 500 (GET /fail?n=N)


def load():
    """Reads data.json into the state the stand-in starts from (also GET /reset, for tests)."""
    global USERS, ROOMS, PARTES, TIPOS, MENSAJES
    with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
        data = json.load(f)
    USERS, ROOMS, PARTES = data['users'], data['rooms'], data['partes']
    TIPOS, MENSAJES = data['tipos'], data['mensajes']
    for r in ROOMS:
        r['no_molestar'] = []  # do-not-disturb mark times "HH:mm"
    SENT.clear()
    FAIL[0] = 0


load()
LOCK = threading.Lock()
ROOM_KEYS = ['EMP', 'CNT', 'EDF', 'ID', 'ESTADO', 'OCU', 'BLOQ', 'ENT', 'SAL', 'GGOB', 'RET',
             'HENT', 'HSAL', 'GUARDA', 'PAX', 'VIP', 'EXTRAS', 'OBS', 'DLIB']
PARTE_KEYS = ['ID', 'FCH_APE', 'DESC', 'HOR_APE', 'USU_APE', 'TIP_PART', 'TIP_PART_NAME', 'ESTADO',
              'URG', 'CRI', 'HAB', 'ZON_COM', 'OBS', 'MOT_ESP', 'DIAS_ESP', 'ASIGNADO_A']
ESTADOS = {'S': 'Sucia', 'L': 'Limpia'}
ARRAY_ACTIONS = ('hab_kotlin_get', 'partes_kotlin_get', 'partes_tipo_kotlin_get')
SAFE = ''.join(chr(c) for c in range(33, 127))  # printable ASCII except space


def parse_vars(target):
    """The query's vars=k:v@k:v... parameter, URL-decoded as a web server does (so '&' ends it)."""
    out = {}
    for pair in parse_qs(urlsplit(target).query).get('vars', [''])[0].split('@'):
        key, sep, value = pair.partition(':')
        if sep:
            out[key] = value
    return out


def room_out(r):
    d = {k: r[k] for k in ROOM_KEYS}
    d['EXTRAS'] = ' | '.join(([r['EXTRAS']] if r['EXTRAS'] else []) +
                             ['No molestar ' + t for t in r['no_molestar']])
    return d


def find_rooms(v):
    return [r for r in ROOMS if r['ID'] == v.get('id')
            and ('emp' not in v or r['EMP'] == v['emp'])
            and ('cnt' not in v or str(r['CNT']) == v['cnt'])]


def find_partes(v):
    return [p for p in PARTES if p['ID'] == v.get('id')]


def set_rooms(v, key, value):
    rooms = find_rooms(v)
    for r in rooms:
        r[key] = value
    return rooms


def no_molestar(v, add):
    rooms = find_rooms(v)
    for r in rooms:
        if add:
            r['no_molestar'].append(datetime.now().strftime('%H:%M'))
        elif r['no_molestar']:
            r['no_molestar'].pop()
    return rooms


def estado_parte(v):
    partes = find_partes(v)
    for p in partes:
        p['ESTADO'] = v.get('estado', p['ESTADO'])
        p['MOT_ESP'] = v.get('motesp', p['MOT_ESP'])
        p['DIAS_ESP'] = v.get('dias_esp', p['DIAS_ESP'])
    return partes


def chat(v):
    line = '%s %s: %s' % (datetime.now().strftime('%d/%m/%y %H:%M'), v.get('usuario', ''), v.get('obs', ''))
    partes = find_partes(v)
    for p in partes:
        p['OBS'] = p['OBS'] + '#n#' + line if p['OBS'] else line
    return partes


def alta(v):
    edf = v.get('edf', '')
    tipo = v.get('tipo', '')
    tip_id = next((t['ID'] for t in TIPOS.get(edf, []) if t['TIPO'] == tipo), '0')
    now = datetime.now()
    new_id = str(max([int(p['ID']) for p in PARTES if p['ID'].isdigit()] + [0]) + 1)
    PARTES.append({
        'ID': new_id, 'EDF': edf, 'dst': v.get('ori_part', ''),
        'FCH_APE': now.strftime('%d/%m/%Y'), 'HOR_APE': now.strftime('%H:%M'),
        'USU_APE': v.get('usuario', ''), 'TIP_PART': tip_id, 'TIP_PART_NAME': tipo,
        'DESC': v.get('desc', ''), 'ESTADO': v.get('estado', 'A'), 'URG': '0', 'CRI': '0',
        'HAB': v.get('hab', ''), 'ZON_COM': v.get('zona', ''), 'OBS': v.get('obs', ''),
        'MOT_ESP': v.get('motesp', ''), 'DIAS_ESP': v.get('dias_esp', '') or '0', 'ASIGNADO_A': '0'})
    return [new_id]


ACTIONS = {
    'hab_rango_reset_kotlin': lambda v: [r.update(GGOB=0) or r for r in ROOMS if str(r['EDF']) == v.get('edf')],
    'hab_rango_mod_kotlin': lambda v: set_rooms(v, 'GGOB', int(v.get('ggob') or 0)),
    'hab_obs_gober_mod_kotlin': lambda v: set_rooms(v, 'OBS', v.get('obs', '')),
    'hab_estado_mod_kotlin': lambda v: set_rooms(v, 'ESTADO', ESTADOS[v['estado']]) if v.get('estado') in ESTADOS else [],
    'no_molestar': lambda v: no_molestar(v, True),
    'del_no_molestar': lambda v: no_molestar(v, False),
    'partes_estado_mod_kotlin': estado_parte,
    'parte_alta_kotlin': alta,
    'partes_asignar_kotlin': lambda v: [p.update(ASIGNADO_A=v.get('asignado_a', '')) or p for p in find_partes(v)],
    'chat_kotlin': chat,
}


def api(v):
    """Returns the answer body (bytes) for one api.php call."""
    acc = v.get('acc', '')
    user = next((u for u in USERS if u['clave'] == v.get('clave') and u['password'] == v.get('psw')), None)
    if user is None:
        if acc == 'conf_get':
            return b''
        return [{'respuesta': 2}] if acc in ARRAY_ACTIONS else {'respuesta': 2}
    edf = v.get('edf', '')
    if acc == 'conf_get':
        return [dict(c, clave=user['clave'], password=user['password']) for c in user['configs']]
    if acc == 'hab_kotlin_get':
        return [room_out(r) for r in ROOMS if str(r['EDF']) == edf]
    if acc == 'partes_kotlin_get':
        dst = v.get('dst_part', '')
        return [{k: p[k] for k in PARTE_KEYS} for p in PARTES
                if p['EDF'] == edf and (dst == 'G' or p['dst'] == dst)]
    if acc == 'partes_tipo_kotlin_get':
        return TIPOS.get(edf, [])
    if acc in ACTIONS:
        return {'respuesta': 1 if ACTIONS[acc](v) else 0}  # 0: nothing matched
    return {'respuesta': 0}


def mensajes(device):
    out = []
    now = datetime.now()
    for m in MENSAJES.get(device, []):
        if (device, m['id']) in SENT:
            continue
        SENT.add((device, m['id']))
        creado = (now - timedelta(minutes=m['min_ago'])).strftime('%d/%m/%y - %H:%M')
        out.append({'id': m['id'], 'mensaje': m['mensaje'], 'asunto': m['asunto'],
                    'creado': creado, 'leido': 0})
    return out


class Handler(BaseHTTPRequestHandler):
    timeout = 30

    def setup(self):
        super().setup()
        if hasattr(self.request, 'do_handshake'):  # https: handshake here, not in accept()
            self.request.do_handshake()

    def parse_request(self):
        # Clients may send raw spaces or non-ASCII bytes in the target: quote them.
        line = self.raw_requestline.rstrip(b'\r\n')
        i, j = line.find(b' '), line.rfind(b' HTTP/')
        if 0 < i < j:
            target = quote(line[i + 1:j], safe=SAFE).encode('ascii')
            self.raw_requestline = line[:i + 1] + target + line[j:] + b'\r\n'
        return super().parse_request()

    def answer(self):
        n = int(self.headers.get('Content-Length') or 0)
        if n:
            self.rfile.read(n)
        path = urlsplit(self.path).path
        failing = False
        if path == '/ghot/api/api.php':
            with LOCK:
                failing, FAIL[0] = FAIL[0] > 0, max(FAIL[0] - 1, 0)
                body = {'error': 'server error'} if failing else api(parse_vars(self.path))
        elif path == '/getMensajes':
            device = parse_qs(urlsplit(self.path).query).get('clave', [''])[0]
            with LOCK:
                body = mensajes(device)
        elif path == '/reset':
            with LOCK:
                load()
            body = {'respuesta': 1}
        elif path == '/fail':  # tests: the next n api.php calls answer 500
            FAIL[0] = int(parse_qs(urlsplit(self.path).query).get('n', ['1'])[0])
            body = {'respuesta': 1}
        else:
            body = {'error': 'not found'}
        code = 500 if failing else 200 if path in ('/ghot/api/api.php', '/getMensajes', '/reset', '/fail') else 404
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.send_header('Connection', 'close')
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = answer


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        print('error serving %s: %r' % (client_address, sys.exc_info()[1]), file=sys.stderr)


def main():
    http_srv = Server(('127.0.0.1', 80), Handler)
    https_srv = Server(('127.0.0.1', 443), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(TLS, 'cert.pem'), os.path.join(TLS, 'key.pem'))
    https_srv.socket = ctx.wrap_socket(https_srv.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=https_srv.serve_forever, daemon=True).start()
    print('stub serving http :80 and https :443', file=sys.stderr, flush=True)
    http_srv.serve_forever()


if __name__ == '__main__':
    main()
